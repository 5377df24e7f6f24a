/*
 * Holds a gift record with the same field names as Gift, but every id, value, diamond and gold
 * field is an int, and only the icon URL, avatar and nick are Strings. Because gift_diamond and
 * gift_config_id are Strings in Gift, the two classes cannot be filled from each other without
 * parsing. The class is Serializable, so Java serialization writes its field names and types, and
 * changing either changes the serialized form.
 */
package com.valbelor.bibi.entity;

import java.io.Serializable;

public class GiftRank implements Serializable{

    private int gift_id;
    private int gift_uid;
    private int gift_middle_id;
    private int gift_val;
    /**
     * An int here, so a diamond amount read from Gift's String field must be parsed first;
     * Integer.parseInt throws on null or non-numeric text.
     */
    private int gift_diamond;
    private int gift_gold;
    private int gift_config_id;
    private String gift_config_icon_url;
    private String user_avatar;
    private String user_nick;

    public String getGiftConfigIconUrl() {
        return gift_config_icon_url;
    }

    public void getGiftConfigIconUrl(String gift_config_icon_url) {
        this.gift_config_icon_url = gift_config_icon_url;
    }

    public int getGiftConfigId() {
        return gift_config_id;
    }

    public void setGiftConfigId(int gift_config_id) {
        this.gift_config_id = gift_config_id;
    }

    public int getGiftDiamond() {
        return gift_diamond;
    }

    public void setGiftDiamond(int gift_diamond) {
        this.gift_diamond = gift_diamond;
    }

    public int getGiftGold() {
        return gift_gold;
    }

    public void setGiftGold(int gift_gold) {
        this.gift_gold = gift_gold;
    }

    public int getGiftId() {
        return gift_id;
    }

    public void setGiftId(int gift_id) {
        this.gift_id = gift_id;
    }

    public int getGiftMiddleId() {
        return gift_middle_id;
    }

    public void setGiftMiddleId(int gift_middle_id) {
        this.gift_middle_id = gift_middle_id;
    }

    public int getGiftUid() {
        return gift_uid;
    }

    public void setGiftUid(int gift_uid) {
        this.gift_uid = gift_uid;
    }

    public int getGiftVal() {
        return gift_val;
    }

    public void setGiftVal(int gift_val) {
        this.gift_val = gift_val;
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
