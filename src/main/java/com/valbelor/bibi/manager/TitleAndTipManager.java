/*
 * Maps the app's enums to display strings and to empty-state views, reading each text from string
 * resources. Every lookup follows one pattern: null input gives an empty string, and a switch
 * picks a resource id. A constant the switch does not list keeps the sentinel -1 and also yields
 * an empty string. The two view builders create a BBEmptyView for the given activity and put the
 * looked-up tip on it.
 */
package com.valbelor.bibi.manager;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.enums.EmptyTipEnum;
import com.valbelor.bibi.enums.FriendEnum;
import com.valbelor.bibi.enums.GenderEnum;
import com.valbelor.bibi.enums.MenuItemEnum;
import com.valbelor.bibi.enums.SearchEnum;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.view.BBEmptyView;

public class TitleAndTipManager {

    /**
     * 通用菜单title
     *
     * @param menuItemEnum
     * @return
     */
    public static String getTitleWithMenuEnum(MenuItemEnum menuItemEnum) {
        if (menuItemEnum == null) {
            return "";
        }

        String title = "";
        // -1 marks "no mapping". For example, a MenuItemEnum constant other than vip, hot_article
        // or all_category leaves it unchanged, so the method returns "" without reading resources.
        int resId = -1;
        switch (menuItemEnum) {
            case vip:
                resId = R.string.head_vip;
                break;
            case hot_article:
                resId = R.string.head_hot;
                break;
            case all_category:
                resId = R.string.head_all_category;
                break;
        }
        if (resId == -1) {
            return title;
        }
        title = ResourceUtils.getString(resId);
        return title;
    }

    /**
     * 搜索提示语
     *
     * @param searchEnum
     * @return
     */
    public static String getHintWithSearchEnum(SearchEnum searchEnum) {
        if (searchEnum == null) {
            return "";
        }
        String hint = "";
        // Only article and user have hints, and other SearchEnum constants fall through to the
        // empty result.
        int resId = -1;
        switch (searchEnum) {
            case article:
                resId = R.string.tip_search_story;
                break;
            case user:
                resId = R.string.tip_search_user;
                break;
        }

        if (resId == -1) {
            return hint;
        }

        hint = ResourceUtils.getString(resId);
        return hint;
    }


    /**
     * Same sentinel pattern for the talent show, follow and fan list titles.
     */
    public static String getTitleWithFriendEnum(FriendEnum friendEnum) {
        if (friendEnum == null) {
            return "";
        }
        String title = "";
        int resId = -1;
        switch (friendEnum) {
            case TalentShow:
                resId = R.string.head_talent_show;
                break;
            case Follows:
                resId = R.string.head_follow;
                break;
            case Fans:
                resId = R.string.head_fans;
                break;
        }

        if (resId == -1) {
            return title;
        }
        title = ResourceUtils.getString(resId);
        return title;
    }

    /**
     * Private because callers reach it through the two view builders. Eight constants have tips,
     * and any other constant yields "".
     */
    private static String getTipWithEmptyEnum(EmptyTipEnum tipEnum) {
        if (tipEnum == null) {
            return "";
        }
        String title = "";
        int resId = -1;
        switch (tipEnum) {
            case TalentShow:
                resId = R.string.tip_talent_empty;
                break;
            case Follows:
                resId = R.string.tip_friend_empty;
                break;
            case Fans:
                resId = R.string.tip_fans_empty;
                break;
            case HotArticle:
                resId = R.string.tip_article_hot_empty;
                break;
            case AlbumPay:
                resId = R.string.tip_album_pay_empty;
                break;
            case RecLocal:
                resId = R.string.tip_rec_local_empty;
                break;
            case RecServer:
                resId = R.string.tip_rec_server_empty;
                break;
            case DailyTask:
                resId = R.string.tip_daily_task_empty;
                break;
        }

        if (resId == -1) {
            return title;
        }
        title = ResourceUtils.getString(resId);
        return title;
    }

    /**
     * Always returns a new view. An unmapped or null tipEnum still produces a view, just with an
     * empty tip.
     */
    public static BBEmptyView getEmptyTipView(BaseActivity basActivity, EmptyTipEnum tipEnum) {
        BBEmptyView bbEmptyView = new BBEmptyView(basActivity);
        String tipString = getTipWithEmptyEnum(tipEnum);
        bbEmptyView.setTip(tipString);
        return bbEmptyView;
    }


    /**
     * Translates a FriendEnum to the EmptyTipEnum constant of the same name. A friend constant
     * with no counterpart returns null and creates no view, unlike getEmptyTipView.
     */
    public static BBEmptyView getEmptyTipViewWithFriendEnum(BaseActivity activity, FriendEnum friendEnum) {
        EmptyTipEnum tipEnum = null;
        switch (friendEnum) {
            case TalentShow:
                tipEnum = EmptyTipEnum.TalentShow;
                break;
            case Follows:
                tipEnum = EmptyTipEnum.Follows;
                break;
            case Fans:
                tipEnum = EmptyTipEnum.Fans;
                break;
        }

        BBEmptyView bbEmptyView = null;
        if (tipEnum == null) {
            return bbEmptyView;
        }
        bbEmptyView = new BBEmptyView(activity);
        String tipString = getTipWithEmptyEnum(tipEnum);
        bbEmptyView.setTip(tipString);
        return bbEmptyView;
    }


    /**
     * 性别
     *
     * @param gender
     * @return
     */
    public static String getGender(int gender) {
        // Any int other than the man and woman codes, including unknown values, maps to the third
        // gender string, so this never returns an empty lookup.
        int resId;
        if (gender == GenderEnum.man.getGender()) {//男
            resId = R.string.gender_baby_man;
        } else if (gender == GenderEnum.woman.getGender()) {//女
            resId = R.string.gender_baby_woman;
        } else {
            resId = R.string.gender_baby_being;
        }
        return ResourceUtils.getString(resId);
    }
}
