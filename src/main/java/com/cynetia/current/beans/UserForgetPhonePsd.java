/*
 * Forgotten-login-password check reply whose data carries only a realStatus string.
 */
package com.cynetia.current.beans;

/**
 * 忘记登录密码检查
 */
public class UserForgetPhonePsd {
    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String realStatus;
    }
}
