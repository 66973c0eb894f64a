/*
 * Bound-card list reply: unlike most sibling beans, data is a list of DataBean, each card carrying
 * id, number, bank name, image and a balance string.
 */
package com.cynetia.current.beans;

import java.util.List;

/**
 * 绑定银行卡列表 信息
 */
public class UserBankCardBean {
    public int code;
    public String msg;
    public List<DataBean> data;

    public static class DataBean {
        public String id;
        public String cardNo;
        public String bankName;
        public String bankImg;
        public String balance;
    }
}
