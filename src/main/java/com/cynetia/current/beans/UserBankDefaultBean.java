/*
 * Default withdrawal-card reply with a single DataBean, which has the same card fields as
 * UserBankCardBean.DataBean except that limit replaces balance.
 */
package com.cynetia.current.beans;

/**
 * 取现时选择的默认银行卡以及取现默认银行卡信息
 */
public class UserBankDefaultBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String id;
        public String cardNo;
        public String bankName;
        public String bankImg;
        public String limit;
    }
}
