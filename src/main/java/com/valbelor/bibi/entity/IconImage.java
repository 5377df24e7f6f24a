package com.valbelor.bibi.entity;

import java.io.Serializable;

/**
 * 图标入口(分类/热门分类), 封装了服务器端返回的数据
 */
public class IconImage implements Serializable {
    private static final long serialVersionUID = -6072410378413362218L;

    /*
     * "type": 入口类型, 110 录音分类, 130 儿歌列表
     * "icon_url": 图标地址, 为空时按 icon_key + target_value 取本地图标
     * "target_value": 分类id
     */
    private int type;
    private String title;
    private String icon_url;
    private String icon_key;//本地图标名前缀, 本地设置
    private String target_value;

    public IconImage() {
    }

    public int getType() {
        return type;
    }

    // Used by Jackson when a grid list is read.
    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIconUrl() {
        return icon_url;
    }

    public void setIconUrl(String icon_url) {
        this.icon_url = icon_url;
    }

    public String getIconKey() {
        return icon_key;
    }

    public void setIconKey(String icon_key) {
        this.icon_key = icon_key;
    }

    public String getTargetValue() {
        return target_value;
    }

    public void setTargetValue(String target_value) {
        this.target_value = target_value;
    }
}
