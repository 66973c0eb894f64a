/*
 * Home-slogan reply: code and msg plus data holding a list of slogan strings, null until assigned.
 */
package com.cynetia.current.beans;

import java.util.List;

/**
 * 首页标语
 */
public class SloganBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public List<String> slogans;
    }
}
