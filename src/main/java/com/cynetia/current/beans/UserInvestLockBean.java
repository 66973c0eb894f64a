/*
 * Same shape as the UserInvestCurrentBean reply, with an added days string for the lock period.
 */
package com.cynetia.current.beans;

/**
 * 投资锁定期成功返回动画所需数据
 */
public class UserInvestLockBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String amount;
        public String interest;
        public String rate;
        public String days;
    }
}
