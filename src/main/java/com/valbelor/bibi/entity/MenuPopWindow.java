/*
 * A mutable item with no defaults: icon stays 0 and text and key stay null until set, so an entry
 * needs all three filled before use.
 */
package com.valbelor.bibi.entity;

/**
 * 弹出菜单(BBPopMenuWindow)的一项: 图标, 文字及点击时回传的key
 */
public class MenuPopWindow {
    private int icon;
    private String text;
    private String key;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
