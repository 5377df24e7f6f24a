/*
 * A plain serializable holder for one banner or launch-ad entry. Fields keep the snake_case names
 * of the JSON keys while the accessors use camelCase, which is why the two readers fill it
 * differently. banner_enum is not part of the server data and must be set by the caller.
 */
package com.valbelor.bibi.entity;

import com.valbelor.bibi.enums.BannerEnum;

import java.io.Serializable;

/**
 * Banner及启动广告, 封装了服务器端返回的数据
 * Gson (cached banner lists) reads the snake_case fields, Jackson (launch ad) the setters.
 */
public class Banner implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized banners readable across builds as long as the
     * fields stay compatible.
     */
    private static final long serialVersionUID = 3108406212771536912L;

    /*
     * "type": 跳转类型, 3300/3303/4501 网页, 3301 用户, 3304 文章, 3306 专辑, 3308 专题
     * "target_value": 跳转目标(网址或id)
     * "duration": 启动广告显示的秒数
     */
    private int type;
    private String title;
    private String img_url;
    private String target_value;
    private String icon;
    private String desc;
    private int duration;
    // 所属的Banner位置, 本地设置
    private BannerEnum banner_enum;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImgUrl() {
        return img_url;
    }

    public void setImgUrl(String img_url) {
        this.img_url = img_url;
    }

    public String getTargetValue() {
        return target_value;
    }

    public void setTargetValue(String target_value) {
        this.target_value = target_value;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * Returns null until setBannerEnum is called, since nothing from the server fills it.
     */
    public BannerEnum getBannerEnum() {
        return banner_enum;
    }

    public void setBannerEnum(BannerEnum banner_enum) {
        this.banner_enum = banner_enum;
    }

    /**
     * Lists every field: BBBannerModel compares banners by this text to see a change.
     */
    @Override
    public String toString() {
        // A field added to the class but not listed here would change without the text comparison
        // noticing.
        return "Banner{type=" + type + ", title=" + title + ", img_url=" + img_url
                + ", target_value=" + target_value + ", icon=" + icon + ", desc=" + desc
                + ", duration=" + duration + ", banner_enum=" + banner_enum + "}";
    }
}
