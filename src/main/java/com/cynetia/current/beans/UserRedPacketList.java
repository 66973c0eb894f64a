/*
 * Red-packet list reply: an int code and msg, then a total count and rows of UserRedPacketBean.
 */
package com.cynetia.current.beans;

import java.util.List;

/**
 * 用户红包列表
 */
public class UserRedPacketList {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int total;
        public List<UserRedPacketBean> rows;
    }
}
