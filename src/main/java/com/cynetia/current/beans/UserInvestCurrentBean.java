/*
 * Reply after a successful current-term investment, giving amount, interest and rate strings for
 * the success animation.
 */
package com.cynetia.current.beans;

/**
 * 投资 容菁宝（活期）成功返回动画所需数据
 */
public class UserInvestCurrentBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String amount;
        public String interest;
        public String rate;
    }
}
