/*
 * Login reply with a String code; data carries the access token and its expiredTime, the status
 * strings realStatus, bcStatus and hasPPw, and the same profile fields as
 * UserAllInfoBean.DataBean.
 */
package com.cynetia.current.beans;

/**
 * 用户验证登录 信息
 */
public class UserLoginBean {
    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String accessToken;
        public String expiredTime;
        public String realStatus;
        public String realName;
        public String bcStatus;
        public String hasPPw;
        public String bankPhone;
        public String bankCards;
        public String phone;
    }
}
