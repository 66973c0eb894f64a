package com.cynetia.current.constants;

/**
 * 应用常量；UserRedPacketAdapter 持有它的一个引用
 */
public class AppConstants {
}
