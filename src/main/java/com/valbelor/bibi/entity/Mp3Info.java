/*
 * Mutable description of one track, filled through setters. rawId stays 0 for tracks that are not
 * built in, and any other unset field stays 0 or null. duration is a long in milliseconds.
 */
package com.valbelor.bibi.entity;

/**
 * 配乐/白噪音的一首音乐
 */
public class Mp3Info {
    private int id;
    private int rawId;//res/raw 中的资源id, 内置音乐才有
    /**
     * Links the track to the Mp3Type with the same tag.
     */
    private int tag;//所属分类的tag
    private String title;
    private String url;//文件路径或地址
    private long duration;//时长, 毫秒
    private long size;//文件大小

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRawId() {
        return rawId;
    }

    public void setRawId(int rawId) {
        this.rawId = rawId;
    }

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
