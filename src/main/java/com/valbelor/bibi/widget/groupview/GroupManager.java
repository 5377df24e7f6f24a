/*
 * Builds the row-and-group descriptions behind several list screens: the personal page, messages,
 * settings, profile editing and cache cleaning. One shared instance converts the row height (50dp)
 * and the gap between groups (32dp) to pixels when it is first created, and the builder methods
 * reuse those values. Each builder reads current values at call time from the DataManager user
 * models, shared preferences and the cache helper. It wraps them in row entities, each carrying a
 * RowActionEnum, and packs the rows into GroupEntity objects with a top spacing and a GroupEnum
 * tag. It returns a new list each time, so a caller must call again to see changed data.
 */
package com.valbelor.bibi.widget.groupview;

import com.valbelor.bibi.R;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.data.model.BBUserInfoModel;
import com.valbelor.bibi.data.model.BBUserProfileModel;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.manager.DataCleanManager;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.manager.TitleAndTipManager;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

public class GroupManager {
    /**
     * Pixel values converted from dp once, in the constructor, and passed to every row that takes
     * an explicit height or group spacing.
     */
    private int rowHeight;
    private int groupSpace;

    /**
     * Private, so getInstance is the only way to get an instance; the conversion uses whatever
     * density UIUtils reports on first access.
     */
    private GroupManager() {
        rowHeight = UIUtils.dip2px(50);
        groupSpace = UIUtils.dip2px(32);
    }

    /**
     * volatile, so a thread that sees a non-null reference outside the lock also sees the fields
     * the constructor set.
     */
    private static volatile GroupManager mInstance;

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two racing threads from each building one.
     */
    public static GroupManager getInstance() {
        if (mInstance == null) {
            synchronized (GroupManager.class) {
                if (mInstance == null) {
                    mInstance = new GroupManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * localRecNum is the local draft count, supplied by the caller rather than read from the user
     * model; it fills the draft row's format string, so 3 puts 3 into the menu_draft text. Returns
     * four groups: wealth and wallet, recordings and collection, follow and fans, then settings.
     */
    public List<GroupEntity> getGroupListWithMe(int localRecNum) {
        List<GroupEntity> groupEntityList = new ArrayList<>();

        int goldNum = DataManager.getInstance().userInfoModel.getUserGold();
        int diamondNum = DataManager.getInstance().userInfoModel.getUserDiamond();
        // The wealth row is built without a height argument, unlike the rows below, which get
        // rowHeight.
        WealthRowEntity row_wealth = new WealthRowEntity(R.mipmap.icon_user_treasure, ResourceUtils.getString(R.string.head_wealth), RowActionEnum.ME_WEALTH, goldNum, diamondNum);
        NormalRowEntity row_wallet = new NormalRowEntity(R.mipmap.icon_user_wallet_2x, rowHeight, ResourceUtils.getString(R.string.head_wallet), "", true, RowActionEnum.ME_WALLET);
        List<BaseRowEntity> entityList1 = new ArrayList<BaseRowEntity>();
        entityList1.add(row_wealth);
        entityList1.add(row_wallet);
        // The first group has spacing 0 so it sits flush at the top; each later group gets
        // groupSpace.
        GroupEntity groupEntity1 = new GroupEntity(0, entityList1, GroupEnum.First);

        NormalRowEntity row_draft = new NormalRowEntity(R.mipmap.icon_user_draft_2x, rowHeight, String.format(ResourceUtils.getString(R.string.menu_draft), localRecNum), "", true, RowActionEnum.ME_DRAFT);
        int recNum = DataManager.getInstance().userInfoModel.getUserRecCount();
        // The server recording count comes from the user model, while the draft count above comes
        // from the argument.
        VoiceRowEntity row_server_rec = new VoiceRowEntity(R.mipmap.icon_user_voice_2x, rowHeight, String.format(ResourceUtils.getString(R.string.menu_voice_format), recNum), RowActionEnum.ME_SERVER_REC);
        NormalRowEntity row_storage = new NormalRowEntity(R.mipmap.icon_user_collect_2x, rowHeight, ResourceUtils.getString(R.string.menu_collect), "", true, RowActionEnum.ME_COLLECT);
        NormalRowEntity row_achieve = new NormalRowEntity(R.mipmap.icon_user_achieve, rowHeight, ResourceUtils.getString(R.string.menu_achieve), "", true, RowActionEnum.ME_ACHIEVE);
        List<BaseRowEntity> entityList2 = new ArrayList<BaseRowEntity>();
        entityList2.add(row_draft);
        entityList2.add(row_server_rec);
        entityList2.add(row_storage);
        entityList2.add(row_achieve);
        GroupEntity groupEntity2 = new GroupEntity(groupSpace, entityList2, GroupEnum.Second);

        int followNum = DataManager.getInstance().userInfoModel.getUserFollowCount();
        NormalRowEntity row_follow = new NormalRowEntity(R.mipmap.icon_user_attention_2x, rowHeight, String.format(ResourceUtils.getString(R.string.head_follow_format), followNum), "", true, RowActionEnum.ME_FOLLOW);
        int fansNum = DataManager.getInstance().userInfoModel.getUserFansCount();
        NormalRowEntity row_fans = new NormalRowEntity(R.mipmap.icon_user_fans_2x, rowHeight, String.format(ResourceUtils.getString(R.string.head_fans_format), fansNum), "", true, RowActionEnum.ME_FANS);
        List<BaseRowEntity> entityList3 = new ArrayList<BaseRowEntity>();
        entityList3.add(row_follow);
        entityList3.add(row_fans);
        GroupEntity groupEntity3 = new GroupEntity(groupSpace, entityList3, GroupEnum.Third);

        NormalRowEntity row_setting = new NormalRowEntity(R.mipmap.icon_user_setting_2x, rowHeight, ResourceUtils.getString(R.string.head_setting), "", true, RowActionEnum.ME_SETTING);
        List<BaseRowEntity> entityList4 = new ArrayList<BaseRowEntity>();
        entityList4.add(row_setting);
        GroupEntity groupEntity4 = new GroupEntity(groupSpace, entityList4, GroupEnum.Fourth);

        groupEntityList.add(groupEntity1);
        groupEntityList.add(groupEntity2);
        groupEntityList.add(groupEntity3);
        groupEntityList.add(groupEntity4);
        return groupEntityList;
    }

    /**
     * Builds a single group of three message rows. The gift and comment counts become strings by
     * concatenation, so a count of 0 shows as "0"; the service row is given the fixed text "0".
     */
    public List<GroupEntity> getGroupListWithMsg() {
        List<GroupEntity> groupEntityList = new ArrayList<>();
        String unReadGiftNum = "" + DataManager.getInstance().UserProfileModel.getUnReadGiftNum();
        MsgRowEntity row_gift = new MsgRowEntity(R.mipmap.icon_user_message_gift_2x, ResourceUtils.getString(R.string.menu_gift), unReadGiftNum, true, RowActionEnum.MESSAGE_GIFT);
        // The MsgRowEntity constructor takes no height, so each message row's height is set
        // afterwards with setHeight.
        row_gift.setHeight(rowHeight);
        String unReadRctNum = "" + DataManager.getInstance().UserProfileModel.getUnReadRctNum();
        MsgRowEntity row_comment = new MsgRowEntity(R.mipmap.icon_user_message_message_2x, ResourceUtils.getString(R.string.menu_comment), unReadRctNum, true, RowActionEnum.MESSAGE_COMMENT);
        row_comment.setHeight(rowHeight);
        MsgRowEntity row_service = new MsgRowEntity(R.mipmap.icon_user_message_service_2x, ResourceUtils.getString(R.string.menu_story_service), "0", true, RowActionEnum.MESSAGE_SERVICES);
        row_service.setHeight(rowHeight);

        List<BaseRowEntity> entityList1 = new ArrayList<BaseRowEntity>();
        entityList1.add(row_gift);
        entityList1.add(row_comment);
        entityList1.add(row_service);

        GroupEntity groupEntity1 = new GroupEntity(0, entityList1, GroupEnum.First);
        groupEntityList.add(groupEntity1);
        return groupEntityList;
    }

    /**
     * Returns four groups: noise; cache and the 4G switch; the informational entries; then the
     * log-in/log-out row. Every row here passes 0 as its icon argument.
     */
    public List<GroupEntity> getGroupListWithSetting() {
        List<GroupEntity> groupEntityList = new ArrayList<>();
        NormalRowEntity row_white = new NormalRowEntity(0, rowHeight, ResourceUtils.getString(R.string.menu_noise), "", true, RowActionEnum.SETTING_NOISE);
        List<BaseRowEntity> entityList1 = new ArrayList<BaseRowEntity>();
        entityList1.add(row_white);

        double cacheSize = DataCleanManager.getAllCacheSize();
        // A positive size is formatted and given an "M" suffix; zero or a negative size falls back
        // to "0.00M" without calling formatSize.
        String s = cacheSize > 0 ? DataCleanManager.formatSize(cacheSize) + "M" : "0.00M";
        NormalRowEntity row_clean = new NormalRowEntity(0, rowHeight, ResourceUtils.getString(R.string.menu_clean), s, true, RowActionEnum.SETTING_CLEAN);
        boolean is4GOpen = SharedPreferenceManager.get4GIsOpen();
        // The switch starts in the state stored in shared preferences, so the row reflects the
        // last saved choice.
        SwitchRowEntity row_4g = new SwitchRowEntity(0, rowHeight, ResourceUtils.getString(R.string.menu_4g), "", false, RowActionEnum.SETTING_4G, is4GOpen);
        List<BaseRowEntity> entityList2 = new ArrayList<BaseRowEntity>();
        entityList2.add(row_clean);
        entityList2.add(row_4g);

        NormalRowEntity row_rate = new NormalRowEntity(0, rowHeight, ResourceUtils.getString(R.string.menu_rate), "", true, RowActionEnum.SETTING_RATE);
        // The update row shows the installed version name as its right-hand text.
        String updateVersion = AppManager.getInstance().getAppVersionName();
        NormalRowEntity row_update = new NormalRowEntity(0, rowHeight, ResourceUtils.getString(R.string.menu_update), updateVersion, true, RowActionEnum.SETTING_UPDATE);
        NormalRowEntity row_service = new NormalRowEntity(0, rowHeight, ResourceUtils.getString(R.string.menu_weChat_service), ResourceUtils.getString(R.string.weChat_service), true, RowActionEnum.SETTING_WeChat_SERVICE);
        NormalRowEntity row_accounts = new NormalRowEntity(0, rowHeight, ResourceUtils.getString(R.string.menu_weChat_accounts), ResourceUtils.getString(R.string.app), true, RowActionEnum.SETTING_WeChat_ACCOUNTS);
        NormalRowEntity row_about_us = new NormalRowEntity(0, rowHeight, ResourceUtils.getString(R.string.menu_about), "000-0000-0000", true, RowActionEnum.SETTING_ABOUT_US);
        List<BaseRowEntity> entityList3 = new ArrayList<BaseRowEntity>();
        entityList3.add(row_rate);
        entityList3.add(row_update);
        entityList3.add(row_service);
        entityList3.add(row_accounts);
        entityList3.add(row_about_us);

        // The boxed login flag is handed to LoginRowEntity, and LoginRowView later uses it to
        // choose between the log-in and log-out title.
        Boolean isLogin = DataManager.getInstance().userInfoModel.isLogin();
        LoginRowEntity row_login = new LoginRowEntity(RowActionEnum.SETTING_LOGIN, isLogin);
        // The last row on the screen draws no divider; GroupView adds a line only when
        // getBottomLine is true.
        row_login.setBottomLine(false);
        List<BaseRowEntity> entityList4 = new ArrayList<BaseRowEntity>();
        entityList4.add(row_login);

        GroupEntity groupEntity1 = new GroupEntity(0, entityList1, GroupEnum.First);
        GroupEntity groupEntity2 = new GroupEntity(groupSpace, entityList2, GroupEnum.Second);
        GroupEntity groupEntity3 = new GroupEntity(groupSpace, entityList3, GroupEnum.Third);
        GroupEntity groupEntity4 = new GroupEntity(groupSpace, entityList4, GroupEnum.Fourth);

        groupEntityList.add(groupEntity1);
        groupEntityList.add(groupEntity2);
        groupEntityList.add(groupEntity3);
        groupEntityList.add(groupEntity4);
        return groupEntityList;
    }

    /**
     * Returns two groups for editing the profile: avatar, nick and intro, then the baby name,
     * gender and birth value. Both groups use a 30dp top spacing instead of groupSpace.
     */
    public List<GroupEntity> getGroupListWithUserInfo() {
        List<GroupEntity> groupEntityList = new ArrayList<>();
        BBUserInfoModel userInfoModel = DataManager.getInstance().userInfoModel;
        BBUserProfileModel userProfileModel = DataManager.getInstance().UserProfileModel;
        int avatarSize = UIUtils.dip2px(56);
        // The avatar URL is converted using the same 56dp pixel size that the avatar row receives
        // as its image size.
        String userAvatar = QiniuUtils.getQiniuThumbnail(userInfoModel.getUserAvatar(), avatarSize);
        String userNick = userInfoModel.getUserNick();
        String userIntro = userProfileModel.getUserIntro();
        String babyName = userProfileModel.getUserBabyNick();
        // TitleAndTipManager turns the raw sex value into the display text.
        String babyGender = TitleAndTipManager.getGender(userProfileModel.getUserBabySex());

        String babyBirth = userProfileModel.getUserBabyAge();

        // This row gets height 0 rather than rowHeight and is the only one here that carries an
        // image URL and size.
        NormalRowEntity row_avatar = new NormalRowEntity(0, 0, ResourceUtils.getString(R.string.head_avatar), "", true, userAvatar, avatarSize, true, RowActionEnum.USER_AVATAR);
        NormalRowEntity row_nick = new NormalRowEntity(0, rowHeight, ResourceUtils.getString(R.string.head_nick), userNick, true, RowActionEnum.USER_NICK);
        NormalRowEntity row_intro = new NormalRowEntity(0, rowHeight, ResourceUtils.getString(R.string.head_intro), userIntro, true, RowActionEnum.USER_INTRO);
        List<BaseRowEntity> entityList1 = new ArrayList<BaseRowEntity>();
        entityList1.add(row_avatar);
        entityList1.add(row_nick);
        entityList1.add(row_intro);

        NormalRowEntity row_baby_name = new NormalRowEntity(0, rowHeight, ResourceUtils.getString(R.string.head_baby_name), babyName, true, RowActionEnum.USER_BABY_NAME);
        NormalRowEntity row_baby_gender = new NormalRowEntity(0, rowHeight, ResourceUtils.getString(R.string.head_baby_gender), babyGender, true, RowActionEnum.USER_BABY_GENDER);

        // An empty value and the string "0" are both normalised to "", so getBabyNick receives a
        // single form for "no birth value".
        if (StringUtils.isEmpty(babyBirth) || babyBirth.equals("0"))
            babyBirth = "";

        String babyBirthNick = DateUtils.getBabyNick(babyBirth);

        NormalRowEntity row_baby_birth = new NormalRowEntity(0, rowHeight, ResourceUtils.getString(R.string.head_baby_birthday), babyBirthNick, true, RowActionEnum.USER_BABY_BIRTH);

        List<BaseRowEntity> entityList2 = new ArrayList<BaseRowEntity>();
        entityList2.add(row_baby_name);
        entityList2.add(row_baby_gender);
        entityList2.add(row_baby_birth);

        GroupEntity groupEntity1 = new GroupEntity(UIUtils.dip2px(30), entityList1, GroupEnum.First);
        GroupEntity groupEntity2 = new GroupEntity(UIUtils.dip2px(30), entityList2, GroupEnum.Second);

        groupEntityList.add(groupEntity1);
        groupEntityList.add(groupEntity2);

        return groupEntityList;
    }


    /**
     * cacheSizeArr must have at least five entries: indices 0 to 3 are recordings, articles,
     * images and other, and index 4 is the total shown on the clean-all row. A shorter array
     * throws ArrayIndexOutOfBoundsException.
     */
    public List<GroupEntity> getGroupListWithClean(double[] cacheSizeArr) {
        List<GroupEntity> groupEntityList = new ArrayList<>();

        // The clean-all row always gets false for its flag, whereas each category row below gets
        // true only when its size is above zero.
        CleanRowEntity row_all = new CleanRowEntity(ResourceUtils.getString(R.string.menu_clean_all), RowActionEnum.CLEAN_ALL, false, StringUtils.getCacheUnit(cacheSizeArr[4]));

        List<BaseRowEntity> entityList1 = new ArrayList<BaseRowEntity>();
        entityList1.add(row_all);

        double cacheRec = cacheSizeArr[0];
        double cacheArticle = cacheSizeArr[1];
        double cacheImage = cacheSizeArr[2];
        double cacheOther = cacheSizeArr[3];

        // For example, cacheRec 0 gives false and cacheRec 1.5 gives true;
        // StringUtils.getCacheUnit formats each size for display.
        CleanRowEntity row_rec = new CleanRowEntity(ResourceUtils.getString(R.string.menu_clean_rec), RowActionEnum.CLEAN_REC, cacheRec > 0, StringUtils.getCacheUnit(cacheRec));
        CleanRowEntity row_article = new CleanRowEntity(ResourceUtils.getString(R.string.menu_clean_article), RowActionEnum.CLEAN_ARTICLE, cacheArticle > 0, StringUtils.getCacheUnit(cacheArticle));
        CleanRowEntity row_image = new CleanRowEntity(ResourceUtils.getString(R.string.menu_clean_image), RowActionEnum.CLEAN_IMAGE, cacheImage > 0, StringUtils.getCacheUnit(cacheImage));
        CleanRowEntity row_other = new CleanRowEntity(ResourceUtils.getString(R.string.menu_clean_other), RowActionEnum.CLEAN_OTHER, cacheOther > 0, StringUtils.getCacheUnit(cacheOther));

        entityList1.add(row_rec);
        entityList1.add(row_article);
        entityList1.add(row_image);
        entityList1.add(row_other);

        // The spacing is the literal 20, not converted through dip2px like the spacings in the
        // other builders.
        GroupEntity groupEntity1 = new GroupEntity(20, entityList1, GroupEnum.First);
        groupEntityList.add(groupEntity1);
        return groupEntityList;
    }
}
