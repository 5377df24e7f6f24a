/*
 * Stores and reads the app's saved settings and cached data, each under its own string key,
 * through SharedUtils.put and SharedUtils.get. Every getter passes a default value and casts the
 * returned Object back to the type it expects. Some keys are a fixed base plus a suffix (a
 * category id or an enum name), so one method pair serves many stored entries. Methods without a
 * Context parameter use the shared mContext, while those that take one use the caller's. Two pure
 * helpers at the middle convert between font-size constants and indexes 0 to 3.
 */
package com.valbelor.bibi.manager;

import android.content.Context;

import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.enums.BannerEnum;
import com.valbelor.bibi.enums.MoreUpdateTimeEnum;
import com.valbelor.bibi.util.SharedUtils;

/**
 * 保存所有的App Preference
 */
public class SharedPreferenceManager {
    /**
     * Read once, when the class is first initialised, and shared by every method that takes no
     * Context argument.
     */
    private static Context mContext = BBApp.getContext();

    /**
     * Key names are the real stored names, so changing a value here makes previously saved data
     * unreachable under the new key.
     */
    private static String SHARED_LAUNCH_AD_BANNER = "launch_ad_banner";
    /**
     * Public, unlike most keys, so other classes can build or match the same per-category key; the
     * category id is appended to it.
     */
    public static String SHARED_KEY_STORY_LIST_SCROLL_BASE = "story_list_scroll_";
    private static String SHARED_KEY_STORY_LIST_SELECT_BASE = "story_list_select_";
    private static String SHARED_KEY_IS_RECORD_FOCUS = "is_record_focus";
    private static String SHARED_KEY_IS_FREEDOM_REC = "is_freedom_rec";
    private static String SHARED_KEY_ARTICLE_FONT_SIZE = "article_font_size";
    private static String SHARED_KEY_RECORDRR_PLAY_IDS = "recorder_play_ids";
    private static String SHARED_KEY_RECORDRR_PLAY_POS = "recordrr_play_pos";
    private static String SHARED_KEY_VERSION_EVALUATED = "version_evaluated";
    private static String SHARED_KEY_IS_NIGHT = "is_night";
    private static String SHARED_KEY_PLAY_MODE = "playMode";
    private static String SHARED_KEY_VERSIONNAME = "versionName";
    private static String SHARED_KEY_SYNC_VERSIONNAME = "sync_versionName";


    //4g策略
    public static String SHARED_KEY_4G_OPEN_STATE = "4g_open_state"; //是否允许4g刷新
    //网络相关数据
    private static String SHARED_KEY_DATA_USER_INFO = "shared_key_data_user_info";
    private static String SHARED_KEY_DATA_USER_PROFILE = "shared_key_data_user_profile";
    private static String SHARED_KEY_DATA_SERVER_REC_LIST = "shared_key_data_server_rec_list";
    private static String SHARED_KEY_DATA_BANNER_LIST_BASE = "shared_key_data_banner_list_";
    private static String SHARED_KEY_DATA_FIND_DATA_LIST = "shared_key_data_find_data_list_";
    private static String SHARED_KEY_REFRESH_TIME_FOR_ME = "shared_key_refresh_time_for_me";
    private static String SHARED_KEY_REFRESH_TIME_FOR_FIND = "shared_key_refresh_time_for_find";
    private static String SHARED_KEY_REFRESH_TIME_FOR_FIND_MORE = "shared_key_refresh_time_for_find_more_";
    private static String SHARED_KEY_REFRESH_TIME_FOR_UPDATE = "shared_key_refresh_time_for_update_";
    private static String SHARED_KEY_CHILDREN_SONG_VERSION = "shared_key_children_song_version";
    private static String SHARED_KEY_TIME_OUT_ALARM = "shared_key_time_out_alarm";


    /**
     * 获取设置的时间
     *
     * @return
     */
    public static int getAlarmTimeOut() {
        // The default -1 is boxed as an Integer, so the (int) cast unboxes it. A value stored
        // under this key as another type would make the cast throw ClassCastException.
        return (int) SharedUtils.get(mContext, SHARED_KEY_TIME_OUT_ALARM, -1);
    }

    /**
     * 设置时间
     *
     * @param reminderId
     */
    public static void putAlarmTimeOut(int reminderId) {
        // Stored under the time-out key even though the parameter is named reminderId;
        // getAlarmTimeOut reads the same key back.
        SharedUtils.put(mContext, SHARED_KEY_TIME_OUT_ALARM, reminderId);
    }

    /**
     * 设置launch ad bannber
     *
     * @param launchAd
     */
    public static void putLaunchAdBanner(String launchAd) {
        SharedUtils.put(mContext, SHARED_LAUNCH_AD_BANNER, launchAd);
    }

    /**
     * 获取launch ad bannber
     *
     * @return
     */
    public static String getLaunchAdBanner() {
        return (String) SharedUtils.get(mContext, SHARED_LAUNCH_AD_BANNER, "");
    }

    /**
     * 获取文章滚动
     *
     * @param articleCategoryId
     * @return
     */
    public static String getArticleListScroll(int articleCategoryId) {
        // The key is the base plus the id, so category 7 reads "story_list_scroll_7". The stored
        // text is whatever saveArticleListScroll was given; its format is left to the caller.
        return (String) SharedUtils.get(mContext, SHARED_KEY_STORY_LIST_SCROLL_BASE + articleCategoryId, "");
    }

    /**
     * 保存listview的滚动
     *
     * @param articleCategoryId
     */
    public static void saveArticleListScroll(int articleCategoryId, String posAndTop) {
        // Must build the key exactly as getArticleListScroll does, or a saved scroll would never
        // be read back.
        SharedUtils.put(mContext, SHARED_KEY_STORY_LIST_SCROLL_BASE +
                articleCategoryId,
                posAndTop);
    }

    /**
     * 获取文章筛选条件
     *
     * @param articleCategoryId
     * @return
     */
    public static int getArticleListSelect(int articleCategoryId) {
        // Defaults to 0, the first filter position, when this category has never saved a
        // selection.
        return (int) SharedUtils.get(mContext, SHARED_KEY_STORY_LIST_SELECT_BASE + articleCategoryId, 0);
    }

    /**
     * 保存筛选条件
     *
     * @param articleCategoryId
     * @param position
     */
    public static void saveArticleListSelect(int articleCategoryId, int position) {
        SharedUtils.put(mContext, SHARED_KEY_STORY_LIST_SELECT_BASE +
                articleCategoryId,
                position);
    }

    /**
     * 自由录音
     *
     * @return
     */
    public static boolean getIsFreedomRec() {
        // Defaults to true, unlike the focus flag below, which defaults to false.
        return (boolean) SharedUtils.get(mContext, SHARED_KEY_IS_FREEDOM_REC, true);
    }

    /**
     * 设置自由录音
     *
     * @param isFreedom
     */
    public static void putIsFreedomRec(boolean isFreedom) {
        SharedUtils.put(mContext, SHARED_KEY_IS_FREEDOM_REC, isFreedom);
    }

    /**
     * 全局焦点事件
     *
     * @return
     */
    public static boolean getIsRecordFocus() {
        return (boolean) SharedUtils.get(mContext, SHARED_KEY_IS_RECORD_FOCUS, false);
    }

    /**
     * 设置全局焦点事件
     *
     * @param isFocus
     */
    public static void putIsRecordFocus(boolean isFocus) {
        SharedUtils.put(mContext, SHARED_KEY_IS_RECORD_FOCUS, isFocus);
    }

    /**
     * 获取文章详情的字体大小
     *
     * @return
     */
    public static int getArticleFontSize() {
        // An unsaved font size falls back to AppConstant.FONT_SIZE.NORMAL, which getEqByFontSize
        // maps to index 1.
        return (int) SharedUtils.get(mContext, SHARED_KEY_ARTICLE_FONT_SIZE, AppConstant.FONT_SIZE.NORMAL);
    }

    /**
     * 设置文章详情的字体大小
     *
     * @param fontSize
     */
    public static void putArticleFontSize(int fontSize) {
        SharedUtils.put(mContext, SHARED_KEY_ARTICLE_FONT_SIZE, fontSize);
    }

    /**
     * 设置播放录音组
     *
     * @param context
     * @param idsString
     */
    public static void putRecorderPlayIds(Context context, String idsString) {
        // Uses the caller's Context rather than mContext, but writes the same key, so either
        // Context reaches the same stored value.
        SharedUtils.put(context, SHARED_KEY_RECORDRR_PLAY_IDS, idsString);
    }

    /**
     * 获取播放录音组
     *
     * @param context
     * @return
     */
    public static String getRecorderPlayIds(Context context) {
        return (String) SharedUtils.get(context, SHARED_KEY_RECORDRR_PLAY_IDS, "");
    }

    /**
     * 设置录音的位置
     *
     * @param context
     * @param position
     */
    public static void putRecorderPlayPos(Context context, int position) {
        SharedUtils.put(context, SHARED_KEY_RECORDRR_PLAY_POS, position);
    }

    /**
     * 获取录音的位置
     *
     * @param context
     * @return
     */
    public static int getRecorderPlayPos(Context context) {
        // Defaults to 0, the first position in the id group, when none has been saved.
        return (int) SharedUtils.get(context, SHARED_KEY_RECORDRR_PLAY_POS, 0);
    }

    /**
     * 获取评价的版本
     *
     * @param context
     * @return
     */
    public static String getEvaluatedVersion(Context context) {
        // An empty string means no version has been saved as evaluated yet.
        return (String) SharedUtils.get(context, SHARED_KEY_VERSION_EVALUATED, "");
    }

    /**
     * 设置已经评价的版本
     *
     * @param context
     * @param evaluatedVersion
     */
    public static void putEvaluatedVersion(Context context, String evaluatedVersion) {
        SharedUtils.put(context, SHARED_KEY_VERSION_EVALUATED, evaluatedVersion);
    }

    /**
     * Maps the four FONT_SIZE constants to indexes 0 to 3, from SMALL to BIGGER. Any other value
     * keeps the starting value 1, the same index as NORMAL. The case labels require these
     * constants to be compile-time constants.
     */
    public static int getEqByFontSize(int fontSize) {
        int eq = 1;
        switch (fontSize) {
            case AppConstant.FONT_SIZE.SMALL:
                eq = 0;
                break;
            case AppConstant.FONT_SIZE.NORMAL:
                eq = 1;
                break;
            case AppConstant.FONT_SIZE.BIG:
                eq = 2;
                break;
            case AppConstant.FONT_SIZE.BIGGER:
                eq = 3;
                break;
        }
        return eq;
    }

    /**
     * Inverse of getEqByFontSize: index 2 gives FONT_SIZE.BIG. An index outside 0 to 3 gives
     * NORMAL, so getFontSizeByEq(getEqByFontSize(x)) returns x for the four known sizes and NORMAL
     * for anything else.
     */
    public static int getFontSizeByEq(int eq) {
        int fontSize = AppConstant.FONT_SIZE.NORMAL;
        switch (eq) {
            case 0:
                fontSize = AppConstant.FONT_SIZE.SMALL;
                break;
            case 1:
                fontSize = AppConstant.FONT_SIZE.NORMAL;
                break;
            case 2:
                fontSize = AppConstant.FONT_SIZE.BIG;
                break;
            case 3:
                fontSize = AppConstant.FONT_SIZE.BIGGER;
                break;
        }
        return fontSize;
    }

    public static boolean getIsNight(Context context) {
        // Night mode is off by default, when the key has never been written.
        return (boolean) SharedUtils.get(context, SHARED_KEY_IS_NIGHT, false);
    }

    /**
     * 设置是否夜间模式
     *
     * @param context
     * @param isNight
     */
    public static void putIsNight(Context context, boolean isNight) {
        SharedUtils.put(context, SHARED_KEY_IS_NIGHT, isNight);
    }

    /**
     * 获取播放模式
     *
     * @return
     */
    public static int getPlayMode() {
        // Defaults to 0 when no play mode has been saved.
        return (int) SharedUtils.get(mContext, SHARED_KEY_PLAY_MODE, 0);
    }

    /**
     * 设置播放模式
     */
    public static void putPlayMode(int playMode) {
        SharedUtils.put(mContext, SHARED_KEY_PLAY_MODE, playMode);
    }

    /**
     * 设置版本号
     *
     * @param versionName
     */
    public static void putVersionName(String versionName) {
        SharedUtils.put(mContext, SHARED_KEY_VERSIONNAME, versionName);
    }

    /**
     * 获取版本号
     */
    public static String getVersionName() {
        // Returns "" when nothing is stored. SyncLocalRecManager reads the sync version below, not
        // this one, to decide whether to rescan.
        return (String) SharedUtils.get(mContext, SHARED_KEY_VERSIONNAME, "");
    }

    /**
     * 设置已经同步过的版本
     *
     * @param versionName
     */
    public static void putSyncVersionName(String versionName) {
        // Written by SyncLocalRecManager after a full scan; getSyncVersionName is compared against
        // the running version to gate the next scan.
        SharedUtils.put(mContext, SHARED_KEY_SYNC_VERSIONNAME, versionName);
    }

    /**
     * 获取已经同步过的版本
     */
    public static String getSyncVersionName() {
        return (String) SharedUtils.get(mContext, SHARED_KEY_SYNC_VERSIONNAME, "");
    }

    /**
     * 设置用户信息
     *
     * @param userinfo
     */
    public static void putDataUserInfo(String userinfo) {
        SharedUtils.put(mContext, SHARED_KEY_DATA_USER_INFO, userinfo);
    }

    /**
     * 获取用户信息
     */
    public static String getDataUserInfo() {
        // The user data is kept as a single string; any parsing is left to the caller.
        return (String) SharedUtils.get(mContext, SHARED_KEY_DATA_USER_INFO, "");
    }

    /**
     * 设置用户资料
     *
     * @param userProfile
     */
    public static void putDataUserProfile(String userProfile) {
        SharedUtils.put(mContext, SHARED_KEY_DATA_USER_PROFILE, userProfile);
    }

    /**
     * 获取用户资料
     */
    public static String getDataUserProfile() {
        return (String) SharedUtils.get(mContext, SHARED_KEY_DATA_USER_PROFILE, "");
    }

    /**
     * 设置服务器内容列表
     *
     * @param serverRecList
     */
    public static void putDataServerRecList(String serverRecList) {
        SharedUtils.put(mContext, SHARED_KEY_DATA_SERVER_REC_LIST, serverRecList);
    }

    /**
     * 获取服务器内容列表
     */
    public static String getDataServerRecList() {
        // Returns "" when no list has been cached yet.
        return (String) SharedUtils.get(mContext, SHARED_KEY_DATA_SERVER_REC_LIST, "");
    }

    /**
     * Writes the public 4G key; get4GIsOpen reads it back with a default of false.
     */
    public static void set4GIsOpen(boolean isOpen) {
        SharedUtils.put(mContext, SHARED_KEY_4G_OPEN_STATE, isOpen);
    }

    public static boolean get4GIsOpen() {
        // The 4G option is off by default, until set4GIsOpen(true) is called.
        return (boolean) SharedUtils.get(mContext, SHARED_KEY_4G_OPEN_STATE, false);
    }

    public static void putBannerListWithType(BannerEnum bannerEnum, String serverRecList) {
        // One entry per banner type: the key is the base plus the enum constant's name(). Renaming
        // an enum constant therefore orphans its cached list.
        SharedUtils.put(mContext, SHARED_KEY_DATA_BANNER_LIST_BASE + bannerEnum.name(), serverRecList);
    }

    public static String getBannerListWithType(BannerEnum bannerEnum) {
        // Reads the same composed key as putBannerListWithType; an unknown type gives "".
        return (String) SharedUtils.get(mContext, SHARED_KEY_DATA_BANNER_LIST_BASE + bannerEnum.name(), "");
    }


    /**
     * 设置发现刷新时间
     *
     * @param updateTime
     */
    public static void putFindLastUpdateTime(long updateTime) {
        // Stored as a long, so getFindLastUpdateTime must cast back to long with a Long default.
        SharedUtils.put(mContext, SHARED_KEY_REFRESH_TIME_FOR_FIND, updateTime);
    }

    /**
     * 获取发现刷新时间
     *
     * @return
     */
    public static long getFindLastUpdateTime() {
        // Long.valueOf("-1") makes the default a boxed Long of -1, so the (long) cast unboxes it.
        // A stored Integer would throw ClassCastException instead.
        return (long) SharedUtils.get(mContext, SHARED_KEY_REFRESH_TIME_FOR_FIND, Long.valueOf("-1"));
    }

    /**
     * 设置我的页面最后更新时间
     *
     * @param refreshTime
     */
    public static void putMeLastUpdateTime(long refreshTime) {
        SharedUtils.put(mContext, SHARED_KEY_REFRESH_TIME_FOR_ME, refreshTime);
    }

    /**
     * 获取我的页面最后更新时间
     *
     * @return
     */
    public static long getMeLastUpdateTime() {
        // Same default of -1 as the find page, under a separate key.
        return (long) SharedUtils.get(mContext, SHARED_KEY_REFRESH_TIME_FOR_ME, Long.valueOf("-1"));
    }

    /**
     * 获取宝宝歌曲数据版本号
     *
     * @return
     */
    public static String getChildrenSongVersion() {
        // Returns "" until a song data version has been saved.
        return (String) SharedUtils.get(mContext, SHARED_KEY_CHILDREN_SONG_VERSION, "");
    }

    /**
     * 设置宝宝歌曲数据版本号
     *
     * @param songVersion
     */
    public static void putChildrenSongVersion(String songVersion) {
        SharedUtils.put(mContext, SHARED_KEY_CHILDREN_SONG_VERSION, songVersion);
    }


    public static void putMoreLastUpdateTimeWith(MoreUpdateTimeEnum updateTimeEnum, long refreshTime) {
        // Each MoreUpdateTimeEnum value gets its own time: the key is
        // "shared_key_refresh_time_for_update_" plus the constant's name().
        SharedUtils.put(mContext, SHARED_KEY_REFRESH_TIME_FOR_UPDATE + updateTimeEnum.name(), refreshTime);
    }

    public static long getMoreLastUpdateTimeWith(MoreUpdateTimeEnum updateTimeEnum) {
        // Returns -1 for any enum value whose time has never been stored.
        return (long) SharedUtils.get(mContext, SHARED_KEY_REFRESH_TIME_FOR_UPDATE + updateTimeEnum.name(), Long
                .valueOf("-1"));
    }

}
