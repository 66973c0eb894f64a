/*
 * Advert-page reply: an int code and msg, plus a data object holding an image link and a target
 * link.
 */
package com.cynetia.current.beans;

/**
 * 广告页图片链接
 */
public class AdvertImageBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String imgUrl;
        public String url;
    }
}
