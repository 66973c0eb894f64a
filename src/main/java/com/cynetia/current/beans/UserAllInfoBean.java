/*
 * Full user-info reply; realStatus, bcStatus and hasPPw are status strings rather than booleans,
 * and bankCards is one string, not a list.
 */
package com.cynetia.current.beans;

/**
 * 获取用户全部信息
 */
public class UserAllInfoBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String phone;
        public String realName;
        public String realStatus;
        public String bankCards;
        public String bankPhone;
        public String bcStatus;
        public String hasPPw;
    }
}
