/*
 * Lock-term investment reply: a String code, a total count and rows of the top-level
 * UserLockBeanItem class.
 */
package com.cynetia.current.beans;

import java.util.List;

/**
 * 用户锁定期投资
 */
public class UserLockBean {
    public String code;
    public String msg;
    public DataBean data;

    public static class DataBean {
        public int total;
        public List<UserLockBeanItem> rows;
    }
}
