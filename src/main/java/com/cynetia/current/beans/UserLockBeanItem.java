/*
 * One lock-term investment row: start and finish dates split into year, month and day strings,
 * plus cost, rate, days, earn and status, all as strings.
 */
package com.cynetia.current.beans;

public class UserLockBeanItem {
    public String fromOfy;
    public String fromOfm;
    public String fromOfd;
    public String finishOfy;
    public String finishOfm;
    public String finishOfd;
    public String cost;
    public String rate;
    public String days;
    public String earn;
    public String status;
}
