/*
 * Bank choices offered when binding a card: a String code and a list of DataBean, each with the
 * same fields as UserBankDefaultBean.DataBean.
 */
package com.cynetia.current.beans;

import java.util.List;

/**
 * 用户绑定银行卡时 选择银行 信息
 */
public class UserChooseBandCardBean {
    public String code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String cardNo;
        public String bankName;
        public String bankImg;
        public String limit;
    }
}
