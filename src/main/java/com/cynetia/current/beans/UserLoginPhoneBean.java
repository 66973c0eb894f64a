/*
 * Phone-check reply whose isReg and isOld flags are real booleans, unlike the status strings used
 * in the other beans.
 */
package com.cynetia.current.beans;

/**
 * 用户输入手机号后 验证是否用户注册和是新用户还是老用户 信息
 */
public class UserLoginPhoneBean {
    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public boolean isReg;
        public boolean isOld;
    }
}
