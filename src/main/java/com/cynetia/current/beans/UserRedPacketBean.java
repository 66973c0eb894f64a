/*
 * One red-packet entry; used is a boolean, reDays and expired are ints, and every other field,
 * money and the time fields included, is a string.
 */
package com.cynetia.current.beans;

public class UserRedPacketBean {

    public String id;
    public String name;
    public String money;
    public boolean used;
    public String useLimit;
    public String useTime;
    public String startTime;
    public String endTime;
    public String from;
    public int reDays;
    public int expired;
}
