/*
 * Version-update reply; needUpdate and isMust are held as strings rather than booleans, alongside
 * a message and a path.
 */
package com.cynetia.current.beans;

/**
 * 版本更新
 */
public class UpdateManagerBean {
    public int code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public String needUpdate;
        public String msg;
        public String isMust;
        public String path;
    }
}
