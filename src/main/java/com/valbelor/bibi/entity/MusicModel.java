/*
 * One playable entry in the play list. path is what the player actually opens. originalPath keeps
 * the source address, so two entries can be recognised as the same audio even when their paths
 * point at different copies. extraData holds the object the entry was built from, typed as Object,
 * so readers must cast it back.
 */
package com.valbelor.bibi.entity;

/**
 * 播放列表中的一项, 由 PlayerManager 从本地录音, 作品或音乐生成
 */
public class MusicModel {
    private int position;//在播放列表中的位置
    private String name;
    private String path;//实际播放的路径(本地文件或网址)
    private String originalPath;//原始地址, 用于判断是否同一音频
    private long timeLen;//时长, 毫秒
    private Object extraData;//生成它的原始对象

    public void setPosition(int position) {
        this.position = position;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public long getTimeLen() {
        return timeLen;
    }

    public void setTimeLen(long timeLen) {
        this.timeLen = timeLen;
    }

    public Object getExtraData() {
        return extraData;
    }

    public void setExtraData(Object extraData) {
        this.extraData = extraData;
    }
}
