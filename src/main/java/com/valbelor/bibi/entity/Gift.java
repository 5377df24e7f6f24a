/*
 * Holds one gift record: its id, uid and middle id, its value, diamond and gold amounts, the id
 * and icon URL of its configuration, and a user's nick and avatar. The config id and icon URL are
 * the same pair of values that GiftCfg holds. All accessors pass values through unchanged.
 */
package com.valbelor.bibi.entity;

public class Gift {

    private String gift_id;
    private String gift_uid;
    private String gift_middle_id;
    private int gift_val;
    /**
     * Held as a String while gift_val and gift_gold are ints, so totalling diamond amounts needs
     * parsing first; Integer.parseInt throws on null or non-numeric text.
     */
    private String gift_diamond;
    private int gift_gold;
    /**
     * Kept as a String here; GiftDetails stores its config id as an int, so matching the two needs
     * a conversion.
     */
    private String gift_config_id;
    private String gift_config_icon_url;
    private String user_avatar;
    private String user_nick;

    public String getGiftId() {
        return gift_id;
    }

    public void setGiftId(String gift_id) {
        this.gift_id = gift_id;
    }

    public String getGiftUid() {
        return gift_uid;
    }

    public void setGiftUid(String gift_uid) {
        this.gift_uid = gift_uid;
    }

    public String getGiftMiddleId() {
        return gift_middle_id;
    }

    public void setGiftMiddleId(String gift_middle_id) {
        this.gift_middle_id = gift_middle_id;
    }

    public int getGiftVal() {
        return gift_val;
    }

    public void setGiftVal(int gift_val) {
        this.gift_val = gift_val;
    }

    public String getGiftDiamond() {
        return gift_diamond;
    }

    public void setGiftDiamond(String gift_diamond) {
        this.gift_diamond = gift_diamond;
    }

    public int getGiftGold() {
        return gift_gold;
    }

    public void setGiftGold(int gift_gold) {
        this.gift_gold = gift_gold;
    }

    public String getGiftConfigId() {
        return gift_config_id;
    }

    public void setGiftConfigId(String gift_config_id) {
        this.gift_config_id = gift_config_id;
    }

    public String getGiftConfigIconUrl() {
        return gift_config_icon_url;
    }

    public void setGiftConfigIconUrl(String gift_config_icon_url) {
        this.gift_config_icon_url = gift_config_icon_url;
    }

    public String getUserAvatar() {
        return user_avatar;
    }

    public void setUserAvatar(String user_avatar) {
        this.user_avatar = user_avatar;
    }

    public String getUserNick() {
        return user_nick;
    }

    public void setUserNick(String user_nick) {
        this.user_nick = user_nick;
    }
}
