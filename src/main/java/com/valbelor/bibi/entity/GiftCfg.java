/*
 * Holds one gift configuration entry: an id, a title, an int value and an icon URL, each stored
 * and returned unchanged.
 */
package com.valbelor.bibi.entity;

public class GiftCfg {

    private String gift_config_id;
    private String gift_config_title;
    /**
     * There is no range check, so zero or negative values are stored as given.
     */
    private int gift_config_val;
    private String gift_config_icon_url;

    public String getGiftConfigId() {
        return gift_config_id;
    }

    public void setGiftConfigId(String gift_config_id) {
        this.gift_config_id = gift_config_id;
    }

    public String getGiftConfigTitle() {
        return gift_config_title;
    }

    public void setGiftConfigTitle(String gift_config_title) {
        this.gift_config_title = gift_config_title;
    }

    public int getGiftConfigVal() {
        return gift_config_val;
    }

    public void setGiftConfigVal(int gift_config_val) {
        this.gift_config_val = gift_config_val;
    }

    public String getGiftConfigIconUrl() {
        return gift_config_icon_url;
    }

    public void setGiftConfigIconUrl(String gift_config_icon_url) {
        this.gift_config_icon_url = gift_config_icon_url;
    }
}
