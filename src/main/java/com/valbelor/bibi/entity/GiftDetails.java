/*
 * Holds one line of gift details: its own id, the gid it belongs to, and a configuration's id,
 * count, value, title and icon URL. The accessors pass values through unchanged. The gid's
 * accessors are named getGift_detailsGid and setGift_detailsGid, so JavaBeans introspection
 * reports the property under that name.
 */
package com.valbelor.bibi.entity;

public class GiftDetails {

    private String gift_details_id;
    private String gift_details_gid;
    /**
     * An int here, while Gift and GiftCfg hold gift_config_id as a String; moving values between
     * them needs parsing or String.valueOf.
     */
    private int gift_details_config_id;
    /**
     * Count and value are separate ints and nothing here multiplies them, so a total such as 3
     * items at value 10 giving 30 is left to the caller; very large products can overflow int.
     */
    private int gift_details_config_num;
    private int gift_details_config_val;
    private String gift_details_config_title;
    private String gift_details_config_icon_url;

    public String getGiftDetailsConfigIconUrl() {
        return gift_details_config_icon_url;
    }

    public void setGiftDetailsConfigIconUrl(String gift_details_config_icon_url) {
        this.gift_details_config_icon_url = gift_details_config_icon_url;
    }

    public int getGiftDetailsConfigId() {
        return gift_details_config_id;
    }

    public void setGiftDetailsConfigId(int gift_details_config_id) {
        this.gift_details_config_id = gift_details_config_id;
    }

    public int getGiftDetailsConfigNum() {
        return gift_details_config_num;
    }

    public void setGiftDetailsConfigNum(int gift_details_config_num) {
        this.gift_details_config_num = gift_details_config_num;
    }

    public String getGiftDetailsConfigTitle() {
        return gift_details_config_title;
    }

    public void setGiftDetailsConfigTitle(String gift_details_config_title) {
        this.gift_details_config_title = gift_details_config_title;
    }

    public int getGiftDetailsConfigVal() {
        return gift_details_config_val;
    }

    public void setGiftDetailsConfigVal(int gift_details_config_val) {
        this.gift_details_config_val = gift_details_config_val;
    }

    public String getGift_detailsGid() {
        return gift_details_gid;
    }

    public void setGift_detailsGid(String gift_details_gid) {
        this.gift_details_gid = gift_details_gid;
    }

    public String getGiftDetailsId() {
        return gift_details_id;
    }

    public void setGiftDetailsId(String gift_details_id) {
        this.gift_details_id = gift_details_id;
    }
}
