/*
 * Default-card reply fetched on the investment page: a String code and card fields matching
 * UserBankDefaultBean.DataBean, declared in a different order.
 */
package com.cynetia.current.beans;

/**
 * 用户投资时获取的 用户默认银行卡信息
 */
public class UserInvestPageInfoBean {
    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String bankName;
        public String id;
        public String cardNo;
        public String bankImg;
        public String limit;
    }
}
