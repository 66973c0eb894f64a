/*
 * Fund-state reply: a String code, then a total count and a list of rows.
 */
package com.cynetia.current.beans;

import java.util.List;

/**
 * 资金状态
 */
public class UserIncomeStateBean {

    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int total;
        public List<RowsBean> rows;

        /**
         * Each row splits the trade date into year, month and day strings like UserBileDetailsBean
         * rows, but has a single type field instead of typen and typev.
         */
        public static class RowsBean {
            public String tradeOfy;
            public String tradeOfm;
            public String tradeOfd;
            public String time;
            public String type;
            public String money;
        }
    }
}
