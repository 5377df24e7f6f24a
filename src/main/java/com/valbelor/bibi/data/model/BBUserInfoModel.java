/*
 * Holds the signed-in user's info, restored from preferences at construction and merged from
 * server JSON by setData. setData copies only the keys present in the JSON. It compares new gold,
 * diamond, fan, follow, level and experience values with the old ones to show change toasts, post
 * events or inform LevelUpManager, and then saves the whole object. Many getters treat a null
 * object or a user id of 0 or less as logged out and return defaults. clearData drops the object
 * and the cached string.
 */
package com.valbelor.bibi.data.model;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.LevelUpManager;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class BBUserInfoModel extends BBBaseModel {
    private static final long serialVersionUID = 3873396503290209550L;
    /**
     * Null means no stored user. setData creates it on its first call.
     */
    private UserInfo mUserInfo;

    /**
     * An empty cached string makes getObj return null, leaving the user logged out.
     */
    protected void loadDataFromLocalStorage(){
        String userInfo = SharedPreferenceManager.getDataUserInfo();
        mUserInfo = getObj(UserInfo.class,userInfo);
    }

    public UserInfo getUserInfo(){
        return mUserInfo;
    }

    public void setData(String userInfoStr){

        // When the object is created here, the call counts as a new login. Gold and diamond
        // changes then show no toast, but events still post when values differ from the fresh
        // object's starting values.
        boolean isNewLogin = false;

        if(mUserInfo == null){
            mUserInfo = new UserInfo();
            isNewLogin = true;
        }

        try {
            // Malformed JSON, or a present key of the wrong type, throws a JSONException that is
            // caught below. Fields set before the failing key stay changed in memory, but the
            // final save is skipped.
            JSONObject userInfo = new JSONObject(userInfoStr);

            // Each field changes only when its key exists, so a partial response leaves the other
            // fields as they were.
            if(userInfo.has("user_id")){
                mUserInfo.setUserId(userInfo.getInt("user_id"));
            }

            if(userInfo.has("user_actid")){
                mUserInfo.setUserActid(userInfo.getInt("user_actid"));
            }

            if(userInfo.has("user_phone")){
                mUserInfo.setUserPhone(userInfo.getString("user_phone"));
            }

            if(userInfo.has("user_sex")){
                mUserInfo.setUserSex(userInfo.getInt("user_sex"));
            }

            if(userInfo.has("user_source")){
                mUserInfo.setUserSource(userInfo.getInt("user_source"));
            }

            if(userInfo.has("user_gold")){
                int newGold = userInfo.getInt("user_gold");
                // The old value is read before the setter overwrites it, because the toast and the
                // event both depend on the difference.
                int oldGold = mUserInfo.getUserGold();

                if(!isNewLogin && newGold != oldGold){
                    // Sign prefix for the toast: gold going from 100 to 130 shows "+30", and from
                    // 130 to 100 shows "-30", because the negative difference already carries its
                    // minus.
                    String s = newGold > oldGold ? "+" : "";
                    ToastUtils.showShortToast(String.format(ResourceUtils.getString(R.string.gold_num),s + (newGold - oldGold)));
                }

                mUserInfo.setUserGold(newGold);

                if(newGold != oldGold){
                    EventUtils.post(new EventType(EventEnum.EventUpdateGold));
                }

            }

            if(userInfo.has("user_diamond")){
                int newDiamond = userInfo.getInt("user_diamond");
                int oldDiamond = mUserInfo.getUserDiamond();

                // Same rule as gold: no toast on a new login or when the value is unchanged.
                if(!isNewLogin && newDiamond != oldDiamond){
                    String s = newDiamond > oldDiamond ? "+" : "";
                    ToastUtils.showShortToast(String.format(ResourceUtils.getString(R.string.diamond_num),s + (newDiamond - oldDiamond)));
                }

                mUserInfo.setUserDiamond(newDiamond);

                if(newDiamond != oldDiamond){
                    EventUtils.post(new EventType(EventEnum.EventUpdateDiamond));
                }
            }

            if(userInfo.has("user_is_star")){
                mUserInfo.setUserIsStar(userInfo.getInt("user_is_star"));
            }

            if(userInfo.has("user_state")){
                mUserInfo.setUserState(userInfo.getInt("user_state"));
            }

            if(userInfo.has("user_sign_time")){
                mUserInfo.setUserSignTime(userInfo.getLong("user_sign_time"));
            }

            if(userInfo.has("create_time")){
                mUserInfo.setCreateTime(userInfo.getLong("create_time"));
            }

            if(userInfo.has("update_time")){
                mUserInfo.setUpdateTime(userInfo.getLong("update_time"));
            }

            if(userInfo.has("user_nick")){
                mUserInfo.setUserNick(userInfo.getString("user_nick"));
            }

            if(userInfo.has("user_avatar")){
                mUserInfo.setUserAvatar(userInfo.getString("user_avatar"));
            }

            if(userInfo.has("user_token")){
                mUserInfo.setUserToken(userInfo.getString("user_token"));
            }

            if(userInfo.has("user_rec_count")){
                mUserInfo.setUserRecCount(userInfo.getInt("user_rec_count"));
            }

            if(userInfo.has("user_rec_fav_count")){
                mUserInfo.setUserRecFavCount(userInfo.getInt("user_rec_fav_count"));
            }

            if(userInfo.has("user_fans_count")){
                int newFans = userInfo.getInt("user_fans_count");
                int oldFans = mUserInfo.getUserFansCount();
                mUserInfo.setUserFansCount(newFans);
                // The fan event posts only on a real change, so repeated identical responses stay
                // quiet.
                if(newFans != oldFans){
                    EventUtils.post(new EventType(EventEnum.EventUpdateFansNum));
                }

            }

            if(userInfo.has("user_follow_count")){
                int newFollow = userInfo.getInt("user_follow_count");
                int oldFollow = mUserInfo.getUserFollowCount();
                mUserInfo.setUserFollowCount(newFollow);
                if(newFollow != oldFollow){
                    EventUtils.post(new EventType(EventEnum.EventUpdateFollowNum));
                }

            }

            if(userInfo.has("user_follow_status")){
                mUserInfo.setUserFollowStatus(userInfo.getInt("user_follow_status"));
            }

            if(userInfo.has("user_introduce")){
                mUserInfo.setUserIntroduce(userInfo.getString("user_introduce"));
            }

            if(userInfo.has("user_article_count")){
                mUserInfo.setUserArticleCount(userInfo.getInt("user_article_count"));
            }

            if(userInfo.has("user_level")){
                int newLevel = userInfo.getInt("user_level");
                int preLevel = mUserInfo.getUserLevel();

                mUserInfo.setUserLevel(newLevel);

                // A previous level of 0 counts as no earlier level, as on a fresh object.
                // LevelUpManager is given both values only after a real level was known: a change
                // from 3 to 4 passes 3 and 4.
                if(preLevel != 0){
                    LevelUpManager.getInstance().setSensitivePreLevel(preLevel);
                    LevelUpManager.getInstance().setSensitiveLevel(newLevel);
                }

            }

            if(userInfo.has("user_sensitive_val")){
                int newVal = userInfo.getInt("user_sensitive_val");
                int preVal = mUserInfo.getUserSensitiveVal();

                mUserInfo.setUserSensitiveVal(newVal);
                // The same guard as for level: the experience value is forwarded only once an
                // earlier nonzero value existed.
                if(preVal != 0){
                    LevelUpManager.getInstance().setSensitiveVal(newVal);
                }

            }

            // Saved once, after all fields are merged. This JSON is what loadDataFromLocalStorage
            // reads on the next start.
            SharedPreferenceManager.putDataUserInfo(toJSONString(mUserInfo));

        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    public void clearData(){
        mUserInfo = null;
        // Together with the null object, this makes the next launch start logged out.
        SharedPreferenceManager.putDataUserInfo("");
    }



    public int getUserId(){
        return (mUserInfo == null ? 0 : mUserInfo.getUserId());
    }

    public String getUserNick(){
        // Gated on isLogin, so a stored user whose id is 0 shows an empty nickname.
        return (mUserInfo == null || (!isLogin()) ? "" : mUserInfo.getUserNick());
    }

    public String getUserToken(){
        return (mUserInfo == null ? "" : mUserInfo.getUserToken());
    }

    public int getUserGold(){
        return (mUserInfo == null || (!isLogin()) ? 0 : mUserInfo.getUserGold());
    }

    public int getUserDiamond(){
        return (mUserInfo == null || (!isLogin()) ? 0 : mUserInfo.getUserDiamond());
    }

    public int getUserArticleCount(){
        return (mUserInfo == null ? 0 : mUserInfo.getUserArticleCount());
    }

    public String getUserIntroduce(){
        return (mUserInfo == null ? "" : mUserInfo.getUserIntroduce());
    }

    public void setUserFollowCount(int num){
        if(mUserInfo == null || (!isLogin())){
            return;
        }
        mUserInfo.setUserFollowCount(num);
    }

    public void setUserFansCount(int num){
        if(mUserInfo == null || (!isLogin())){
            return;
        }
        mUserInfo.setUserFansCount(num);
    }

    public int getUserFollowCount(){
        return (mUserInfo == null || (!isLogin()) ? 0 : mUserInfo.getUserFollowCount());
    }

    public int getUserFansCount(){
        return (mUserInfo == null || (!isLogin()) ? 0 : mUserInfo.getUserFansCount());
    }

    public int getUserRecCount(){
        return (mUserInfo == null || (!isLogin()) ? 0 : mUserInfo.getUserRecCount());
    }

    public int getUserLevel(){
        // The level is never below 1: being logged out and having a stored level of 0 both give 1.
        return (mUserInfo == null || (!isLogin()) ? 1 : Math.max(1,mUserInfo.getUserLevel()));
    }

    public int getUserExp(){
        return (mUserInfo == null || (!isLogin()) ? 0 : mUserInfo.getUserSensitiveVal());
    }

    /**
     * Counts as signed today only when the stored sign time is strictly after today's start time
     * from DateUtils. Unlike most getters here, it does not check isLogin.
     */
    public boolean hasSignedToday(){
        if(mUserInfo != null){
            long lastSignTime = mUserInfo.getUserSignTime();
            long todayStartTime = DateUtils.getTodayStartTime();
            return lastSignTime > todayStartTime;
        }else{
            return false;
        }
    }

    /**
     * Logged in means a user id above 0. A stored object whose id is 0 counts as logged out, and
     * the gated getters rely on this.
     */
    public boolean isLogin(){
        int userId = getUserId();
        return userId > 0;
    }

    public String getUserAvatar(){
        return (mUserInfo == null ? "" : mUserInfo.getUserAvatar());
    }
}
