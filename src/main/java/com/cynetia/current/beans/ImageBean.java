/*
 * Guide-image reply for the new-user verification page: code, msg and data carrying one image
 * link.
 */
package com.cynetia.current.beans;

/**
 * 新手认证页引导图片的链接
 */
public class ImageBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String imgUrl;
    }
}
