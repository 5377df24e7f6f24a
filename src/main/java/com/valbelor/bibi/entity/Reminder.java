/*
 * Mutable bean with no validation: any int id and any long time are stored as given, and both
 * default to 0.
 */
package com.valbelor.bibi.entity;

/**
 * 定时提醒(定时暂停播放), id 同时是闹钟的请求码
 */
public class Reminder {
    private int id;
    private long time;//触发时间, 毫秒

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
