/*
 * Personal-centre reply with a String code; phone, amount, drawCash1, drawCash2, yesEarn and
 * totalEarn all arrive as strings.
 */
package com.cynetia.current.beans;

/**
 * 个人中心信息
 */
public class UserInfoCenterBean {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String phone;
        public String amount;
        public String drawCash1;
        public String drawCash2;
        public String yesEarn;
        public String totalEarn;
    }
}
