/*
 * Keeps the signed-in user's profile in memory and mirrors it to shared preferences as JSON.
 * loadDataFromLocalStorage rebuilds the profile from the stored string. setData merges a JSON
 * object into it field by field, posts event-bus updates for unread and task counts, reports
 * changes in the five sensitive scores to LevelUpManager, and saves the result. clearData drops
 * the profile and empties the stored copy. Each getter returns a fixed default while no profile is
 * held, so callers need no null check.
 */
package com.valbelor.bibi.data.model;

import com.valbelor.bibi.entity.UserProfile;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.LevelUpManager;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.util.EventUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BBUserProfileModel extends BBBaseModel{
    private static final long serialVersionUID = 3873396503290209550L;
    private UserProfile mUserProfile;

    /**
     * Hands the string saved by the last setData to getObj and replaces mUserProfile with the
     * result; after clearData the stored string is empty.
     */
    protected void loadDataFromLocalStorage(){
        String jsonStr = SharedPreferenceManager.getDataUserProfile();
        mUserProfile = getObj(UserProfile.class,jsonStr);
    }

    public UserProfile getUserProfile(){
        return mUserProfile;
    }

    /**
     * Partial merge: only keys present in jsonStr overwrite a field, so absent keys keep their
     * earlier values, and a profile is created first if none is held. A JSONException, such as a
     * malformed string or a non-numeric value read with getInt, jumps to the catch, keeping the
     * fields set and events posted before it and skipping the save at the end.
     */
    public void setData(String jsonStr) {
        if (mUserProfile == null) {
            mUserProfile = new UserProfile();
        }
        try {
            JSONObject jsonInfo = new JSONObject(jsonStr);

            if (jsonInfo.has("user_id")) {
                mUserProfile.setUserId(jsonInfo.getInt("user_id"));
            }
            if (jsonInfo.has("rec_private_num")) {
                mUserProfile.setRecPrivateNum(jsonInfo.getInt("rec_private_num"));
            }
            if (jsonInfo.has("rec_private_limit")) {
                mUserProfile.setRecPrivateLimit(jsonInfo.getInt("rec_private_limit"));
            }
            if (jsonInfo.has("user_baby_sex")) {
                mUserProfile.setUserBabySex(jsonInfo.getInt("user_baby_sex"));
            }
            if (jsonInfo.has("article_read_num")) {
                mUserProfile.setArticleReadNum(jsonInfo.getInt("article_read_num"));
            }
            if (jsonInfo.has("article_read_len")) {
                mUserProfile.setArticleReadLen(jsonInfo.getLong("article_read_len"));
            }

            if (jsonInfo.has("user_baby_nick")) {
                mUserProfile.setUserBabyNick(jsonInfo.getString("user_baby_nick"));
            }
            if (jsonInfo.has("user_baby_age")) {
                mUserProfile.setUserBabyAge(jsonInfo.getString("user_baby_age"));
            }
            if (jsonInfo.has("user_introduce")) {
                mUserProfile.setUserIntroduce(jsonInfo.getString("user_introduce"));
            }
            if (jsonInfo.has("feed_new_dynamic")) {
                mUserProfile.setFeedNewDynamic(jsonInfo.getInt("feed_new_dynamic"));
            }
            // Each count is stored before its event is posted, so the model already holds the new
            // value when the event goes out.
            if (jsonInfo.has("un_receive_task_num")) {
                int un_receive_task_num = jsonInfo.getInt("un_receive_task_num");
                mUserProfile.setUnReceiveTaskNum(un_receive_task_num);
                EventUtils.post(new EventType(EventEnum.EventUpdateReceiveTaskWithHome, un_receive_task_num));
            }
            if (jsonInfo.has("un_read_rct_num")) {
                int un_read_rct_num = jsonInfo.getInt("un_read_rct_num");
                mUserProfile.setUnReadRctNum(un_read_rct_num);
                EventUtils.post(new EventType(EventEnum.EventUpdateReadRecMessage, un_read_rct_num));
            }
            if (jsonInfo.has("un_read_gift_num")) {
                int un_read_gift_num = jsonInfo.getInt("un_read_gift_num");
                mUserProfile.setUnReadGiftNum(un_read_gift_num);
                EventUtils.post(new EventType(EventEnum.EventUpdateReadGiftMessage, un_read_gift_num));
            }
            // The home total is posted after both single updates and sums the two stored counts,
            // so a payload with only one of them still adds the other's stored value: new
            // un_read_rct_num 3 with a stored gift count of 2 posts 5.
            if (jsonInfo.has("un_read_rct_num") || jsonInfo.has("un_read_gift_num")) {
                int un_read_msg_num = mUserProfile.getUnReadRctNum() + mUserProfile.getUnReadGiftNum();
                EventUtils.post(new EventType(EventEnum.EventUpdateReadMessageWithHome, un_read_msg_num));
            }

            // Each checkSensitive call catches its own JSONException, so one bad sensitive value
            // does not stop the later keys or the save.
            checkSensitive(jsonInfo, "user_sensitive_iq", 50001);
            checkSensitive(jsonInfo, "user_sensitive_lang", 50002);
            checkSensitive(jsonInfo, "user_sensitive_mood", 50003);
            checkSensitive(jsonInfo, "user_sensitive_sport", 50004);
            checkSensitive(jsonInfo, "user_sensitive_creativity", 50005);

            SharedPreferenceManager.putDataUserProfile(toJSONString(mUserProfile));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the value for one sensitive key and, if it changed, reports the signed difference
     * with cate to LevelUpManager. Only the five names below are handled; any other key stores
     * nothing and compares against 0.
     */
    private void checkSensitive(JSONObject jsonInfo, String key, int cate) {
        try {
            if (jsonInfo.has(key)) {
                int val = jsonInfo.getInt(key);
                int oldVal = 0;

                if ("user_sensitive_iq".equals(key)) {
                    oldVal = mUserProfile.getUserSensitiveIq();
                    mUserProfile.setUserSensitiveIq(val);
                } else if ("user_sensitive_lang".equals(key)) {
                    oldVal = mUserProfile.getUserSensitiveLang();
                    mUserProfile.setUserSensitiveLang(val);
                } else if ("user_sensitive_mood".equals(key)) {
                    oldVal = mUserProfile.getUserSensitiveMood();
                    mUserProfile.setUserSensitiveMood(val);
                } else if ("user_sensitive_sport".equals(key)) {
                    oldVal = mUserProfile.getUserSensitiveSport();
                    mUserProfile.setUserSensitiveSport(val);
                } else if ("user_sensitive_creativity".equals(key)) {
                    oldVal = mUserProfile.getUserSensitiveCreativity();
                    mUserProfile.setUserSensitiveCreativity(val);
                }
                // A stored old value of -1, a cate of 0 or an unchanged value suppresses the
                // report. Example: stored 40, new 45 for user_sensitive_iq reports 5 with 50001; a
                // new 35 would report -5.
                if (cate != 0 && oldVal != -1 && oldVal != val) {
                    LevelUpManager.getInstance().setSensitiveAddCateAndVal(val - oldVal, cate);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * After this every getter returns its default and isLogin is false until setData supplies a
     * profile with a positive id.
     */
    public void clearData() {
        mUserProfile = null;
        SharedPreferenceManager.putDataUserProfile("");
    }


    public int getUserId() {
        return (mUserProfile == null) ? 0 : mUserProfile.getUserId();
    }

    public String getUserIntro(){
        return (mUserProfile == null) ? "" : mUserProfile.getUserIntroduce();
    }
    public String getUserBabyNick(){
        return (mUserProfile == null) ? "" : mUserProfile.getUserBabyNick();
    }
    /**
     * -1 is the default here, while the other int getters fall back to 0.
     */
    public int getUserBabySex(){
        return (mUserProfile == null) ? -1 : mUserProfile.getUserBabySex();
    }
    public String getUserBabyAge(){
        return (mUserProfile == null) ? "" : mUserProfile.getUserBabyAge();
    }
    public int getUserRecPrivateNum() {
        return (mUserProfile == null) ? 0 : mUserProfile.getRecPrivateNum();
    }
    /**
     * Falls back to 20, not 0, while no profile is held.
     */
    public int getUserRecPrivateLimit() {
        return (mUserProfile == null) ? 20 : mUserProfile.getRecPrivateLimit();
    }

    public int getUnReadRctNum() {
        return (mUserProfile == null) ? 0 : mUserProfile.getUnReadRctNum();
    }
    public int getUnReadGiftNum() {
        return (mUserProfile == null) ? 0 : mUserProfile.getUnReadGiftNum();
    }
    public int getUnReceiveTaskNum() {
        return (mUserProfile == null) ? 0 : mUserProfile.getUnReceiveTaskNum();
    }

    public int getSensitiveIq() {
        return (mUserProfile == null)? 0 : mUserProfile.getUserSensitiveIq();
    }
    public int getSensitiveLang() {
        return (mUserProfile == null)? 0 : mUserProfile.getUserSensitiveLang();
    }
    public int getSensitiveMood() {
        return (mUserProfile == null)? 0 : mUserProfile.getUserSensitiveMood();
    }
    public int getSensitiveSport() {
        return (mUserProfile == null)? 0 : mUserProfile.getUserSensitiveSport();
    }
    public int getSensitiveCreativity() {
        return (mUserProfile == null)? 0 : mUserProfile.getUserSensitiveCreativity();
    }

    /**
     * True only for a held profile whose user id is above 0; no profile yields id 0 and therefore
     * false.
     */
    public boolean isLogin() {
        return (getUserId() > 0);
    }
}
