/*
 * Home-page reply: code and msg wrap one data object whose settings are all strings, plus a list
 * of RetaBean rate entries.
 */
package com.cynetia.current.beans;

import java.util.List;

/**
 * 首页信息
 */
public class HomeDateBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String baseRate;
        public String slogan;
        public String indexImg1;
        public String indexImg2;
        public String indexUrl;
        public String lockMin;
        public String lockMax;
        public String fixMin;
        public String curMin;
        public String lockDef;
        public String version;
        public String addRate;
        public List<RetaBean> rates;
    }

    /**
     * Unlike DataBean this is a non-static inner class, so an instance needs an enclosing
     * HomeDateBean; each entry pairs int from and to bounds with a string addRate.
     */
    public class RetaBean {
        public int from;
        public int to;
        public String addRate;
    }
}
