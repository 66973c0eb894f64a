/*
 * Bill-detail reply with a String code; data gives a total count, an inProcess list of strings and
 * the rows themselves.
 */
package com.cynetia.current.beans;

import java.util.List;

/**
 * 账单详情
 */
public class UserBileDetailsBean {

    public String code;
    public String msg;
    public DataBean data;


    public static class DataBean {
        public int total;
        public List<String> inProcess;
        public List<RowsBean> rows;

        /**
         * One bill row: the trade date arrives split into separate year, month and day strings,
         * and typen, typev, money and time are strings too.
         */
        public static class RowsBean {
            public String tradeOfy;
            public String tradeOfm;
            public String tradeOfd;
            public String typen;
            public String typev;
            public String money;
            public String time;
        }
    }
}
