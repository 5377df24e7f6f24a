/*
 * Carries one gift record in message form: ids linking it to a uid, a details entry, a gift, a res
 * entry and a middle id, plus a long creation time, a config title and count, a user's avatar and
 * nick, and a res title. CommentMsg holds it as gift_data, so one wrapper can carry a gift with or
 * without a comment. The creation time is the only numeric field; every id and the count are
 * Strings. All accessors pass values through unchanged.
 */
package com.valbelor.bibi.entity;

public class GiftMsg {

    /**
     * The ids are held as Strings, so comparing them needs equals rather than ==.
     */
    private String gift_rev_id;
    private String gift_rev_uid;
    private String gift_rev_details_id;
    private String gift_rev_gift_id;
    private String gift_rev_res_id;
    private String gift_rev_middle_id;
    /**
     * A long, the same type Comment uses for its creation time, so records of both kinds can be
     * ordered with one numeric comparison.
     */
    private long create_time;
    private String gift_rev_config_title;
    /**
     * A String here, while GiftDetails keeps gift_details_config_num as an int, so copying between
     * them needs a conversion, for example Integer.parseInt("3") to get 3 and String.valueOf(3) to
     * go back.
     */
    private String gift_rev_config_num;
    private String gift_user_avatar;
    private String gift_user_nick;
    private String gift_rev_res_title;

    public String getGiftRevId() {
        return gift_rev_id;
    }

    public void setGiftRevId(String gift_rev_id) {
        this.gift_rev_id = gift_rev_id;
    }

    public String getGiftRevUid() {
        return gift_rev_uid;
    }

    public void setGiftRevUid(String gift_rev_uid) {
        this.gift_rev_uid = gift_rev_uid;
    }

    public String getGiftRevDetailsId() {
        return gift_rev_details_id;
    }

    public void setGiftRevDetailsId(String gift_rev_details_id) {
        this.gift_rev_details_id = gift_rev_details_id;
    }

    public String getGiftRevGiftId() {
        return gift_rev_gift_id;
    }

    public void setGiftRevGiftId(String gift_rev_gift_id) {
        this.gift_rev_gift_id = gift_rev_gift_id;
    }

    public String getGiftRevResId() {
        return gift_rev_res_id;
    }

    public void setGiftRevResId(String gift_rev_res_id) {
        this.gift_rev_res_id = gift_rev_res_id;
    }

    public String getGiftRevMiddleId() {
        return gift_rev_middle_id;
    }

    public void setGiftRevMiddleId(String gift_rev_middle_id) {
        this.gift_rev_middle_id = gift_rev_middle_id;
    }

    public long getCreateTime() {
        return create_time;
    }

    public void setCreateTime(long create_time) {
        this.create_time = create_time;
    }

    public String getGiftRevConfigTitle() {
        return gift_rev_config_title;
    }

    public void setGiftRevConfigTitle(String gift_rev_config_title) {
        this.gift_rev_config_title = gift_rev_config_title;
    }

    public String getGiftRevConfigNum() {
        return gift_rev_config_num;
    }

    public void setGiftRevConfigNum(String gift_rev_config_num) {
        this.gift_rev_config_num = gift_rev_config_num;
    }

    public String getGiftUserAvatar() {
        return gift_user_avatar;
    }

    public void setGiftUserAvatar(String gift_user_avatar) {
        this.gift_user_avatar = gift_user_avatar;
    }

    public String getGiftUserNick() {
        return gift_user_nick;
    }

    public void setGiftUserNick(String gift_user_nick) {
        this.gift_user_nick = gift_user_nick;
    }

    public String getGiftRevResTitle() {
        return gift_rev_res_title;
    }

    public void setGiftRevResTitle(String gift_rev_res_title) {
        this.gift_rev_res_title = gift_rev_res_title;
    }
}
