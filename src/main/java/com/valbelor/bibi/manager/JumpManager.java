/*
 * Opens app pages by packing arguments into an Android Bundle and handing the target activity
 * class, with or without that bundle, to BaseActivity.startActivity. The nested BundleKey
 * constants name every extra written here, so a receiving page must read them with the same
 * strings and the same types (int, String, Serializable, Parcelable). Many overloads only build an
 * entity from loose fields or fill in a default, such as a follow uid of 0 or
 * AlbumPathEnum.Default. They then delegate to the overload that writes the bundle, so each target
 * page has one place where its extras are assembled.
 */
package com.valbelor.bibi.manager;

import android.os.Bundle;

import com.valbelor.bibi.activity.ActivityAccount;
import com.valbelor.bibi.activity.ActivityAlbumArticleList;
import com.valbelor.bibi.activity.ActivityAlbumCate;
import com.valbelor.bibi.activity.ActivityAlbumCateList;
import com.valbelor.bibi.activity.ActivityAnchorRecList;
import com.valbelor.bibi.activity.ActivityArticleDetails;
import com.valbelor.bibi.activity.ActivityBabyInfo;
import com.valbelor.bibi.activity.ActivityFriendList;
import com.valbelor.bibi.activity.ActivityGiftList;
import com.valbelor.bibi.activity.ActivityGiftRankList;
import com.valbelor.bibi.activity.ActivityPerfectInfo;
import com.valbelor.bibi.activity.ActivityPublish;
import com.valbelor.bibi.activity.ActivityRecHotNew;
import com.valbelor.bibi.activity.ActivityRecRankList;
import com.valbelor.bibi.activity.ActivitySearch;
import com.valbelor.bibi.activity.ActivitySongList;
import com.valbelor.bibi.activity.ActivityWebView;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.AlbumCate;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.entity.GiftRank;
import com.valbelor.bibi.entity.HotClassify;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.entity.ShareContent;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.entity.UserPerfectInfo;
import com.valbelor.bibi.enums.AccountEnum;
import com.valbelor.bibi.enums.AlbumPathEnum;
import com.valbelor.bibi.enums.FriendEnum;
import com.valbelor.bibi.enums.PageRecEnum;
import com.valbelor.bibi.util.ListUtils;

import java.util.List;

/**
 * Activity Page jump
 */
public class JumpManager {
    /**
     * Extra names shared between these jump methods and the pages that read them; several are
     * spelled with EKY and must be used exactly as spelled. Being compile-time String constants,
     * they are allowed in this non-static inner class and are read as BundleKey.X without any
     * instance. Some keys serve more than one page: ARTICLE_ID_KEY goes to both the details and
     * the rec rank page, and USER_PERFECT_INFO_EKY to both info pages.
     */
    public class BundleKey {
        public static final String USER_INFO_DATA_EKY = "user_info_data";
        public static final String REC_UID_KEY = "rec_uid";
        public static final String FOLLOW_UID_EKY = "follow_uid";
        public static final String FRIEND_TYPE_EKY = "friend_type";
        public static final String REC_DATA_KEY = "rec_data";
        public static final String REC_CLASSIFY_KEY = "rec_classify";
        public static final String SHEET_LIST_KEY = "sheet_list";
        public static final String USER_SELECT_DATE_KEY = "user_select_date";
        public static final String USER_PERFECT_INFO_EKY = "user_perfect_info";
        public static final String PUBLISH_REC_KEY = "publish_rec";
        public static final String PUBLISH_FROM_KEY = "publish_from";
        public static final String PUBLISH_TITLE_KEY = "publish_title";
        public static final String SHARE_CONTENT_KEY = "share_content";
        public static final String GIFT_REC_KEY = "gift_rec";
        public static final String GIFT_RANK_KEY = "gift_rank";
        public static final String ALBUM_CATE_DATA_KEY = "album_cate_data";
        public static final String ALBUM_DATA_KEY = "album_data";
        public static final String ALBUM_PATH_ENUM_KEY = "album_path_enum";
        public static final String ACCOUNT_ENUM_KEY = "account_enum";
        public static final String INIT_TELEPHONE_KEY = "init_telephone";
        public static final String ARTICLE_ID_KEY = "article_id";
        public static final String ALBUM_ID_KEY = "album_id";
        public static final String ARTICLE_REC_NUM_KEY = "article_rec_num";
        public static final String AUTO_REC_KEY = "auto_rec";
    }

    /**
     * Jump 2 user rec list page
     * @param baseActivity
     * @param recUid
     */
    public static void jump2UserRecListPage(BaseActivity baseActivity, String recUid, String avatar) {
        // Wraps the uid in a ServerRec so the ServerRec overload below is the single place that
        // writes this page's bundle.
        ServerRec serverRec = new ServerRec();
        serverRec.setRecUid(recUid);
        UserInfo userInfo = new UserInfo();
        userInfo.setUserAvatar(avatar);
        serverRec.setRecUserData(userInfo);
        jump2UserRecListPage(baseActivity, serverRec);
    }

    /**
     * Jump 2 user rec list page
     * @param baseActivity
     * @param serverRec
     */
    public static void jump2UserRecListPage(BaseActivity baseActivity, ServerRec serverRec) {
        Bundle bundle = new Bundle();
        // Only the rec uid is written, as a String under REC_UID_KEY; the rest of the ServerRec
        // does not go into the bundle.
        bundle.putString(BundleKey.REC_UID_KEY, serverRec.getRecUid());
        baseActivity.startActivity(ActivityAnchorRecList.class, bundle);
    }

    /**
     * Jump 2 friend page
     * @param baseActivity
     */
    public static void jump2FriendPage(BaseActivity baseActivity, FriendEnum friendEnum) {
        // Passes 0, so FOLLOW_UID_EKY is present in every friend-page bundle and holds 0 when the
        // caller gives no uid.
        jump2FriendPage(baseActivity, friendEnum, 0);
    }

    /**
     * Jump 2 friend page
     * @param baseActivity
     * @param friendEnum friendEnum
     * @param follow_uid follow_uid
     */
    public static void jump2FriendPage(BaseActivity baseActivity,
                                       FriendEnum friendEnum, int follow_uid) {
        Bundle bundle = new Bundle();
        // The enum travels as Serializable and the uid as an int, both under the keys the friend
        // list page reads.
        bundle.putSerializable(BundleKey.FRIEND_TYPE_EKY, friendEnum);
        bundle.putInt(BundleKey.FOLLOW_UID_EKY, follow_uid);
        baseActivity.startActivity(ActivityFriendList.class, bundle);
    }

    /**
     * Jump 2 rec new page
     * @param baseActivity baseActivity
     * @param hotClassify hotClassify
     */
    public static void jump2RecNewHotPage(BaseActivity baseActivity,
                                   HotClassify hotClassify) {
        Bundle bundle = new Bundle();
        // Written with putSerializable, so HotClassify must implement Serializable for this to
        // compile.
        bundle.putSerializable(BundleKey.REC_CLASSIFY_KEY, hotClassify);
        baseActivity.startActivity(ActivityRecHotNew.class, bundle);
    }

    /**
     * Jump 2 SongList Page
     * @param baseActivity
     */
    public static void jump2SongListPage(BaseActivity baseActivity) {
        // No bundle is built, so the song list page gets no extras from here.
        baseActivity.startActivity(ActivitySongList.class);
    }

    /**
     * Jump 2 publish rec page
     * @param baseActivity
     * @param localRec
     * @param recFrom
     */
    public static void jump2PublishRecPage(BaseActivity baseActivity, LocalRec localRec,
                                         PageRecEnum recFrom) {
        Bundle bundle = new Bundle();
        // This overload writes no PUBLISH_TITLE_KEY at all; the four-argument overload below is
        // the one that adds a title.
        bundle.putSerializable(BundleKey.PUBLISH_REC_KEY, localRec);
        bundle.putSerializable(BundleKey.PUBLISH_FROM_KEY, recFrom);
        baseActivity.startActivity(ActivityPublish.class, bundle);
    }

    public static void jump2PublishRecPage(BaseActivity baseActivity, LocalRec localRec,
                                         String recTitle, PageRecEnum recFrom) {
        Bundle bundle = new Bundle();
        // Same extras as the overload above plus the title as a String under PUBLISH_TITLE_KEY.
        bundle.putString(BundleKey.PUBLISH_TITLE_KEY, recTitle);
        bundle.putSerializable(BundleKey.PUBLISH_REC_KEY, localRec);
        bundle.putSerializable(BundleKey.PUBLISH_FROM_KEY, recFrom);
        baseActivity.startActivity(ActivityPublish.class, bundle);
    }

    /**
     * 跳转歌词详情
     * @param baseActivity baseActivity
     */
    public static void jump2ArticleDetails(BaseActivity baseActivity) {
        // Starts the details page with no ARTICLE_ID_KEY, unlike the overloads below that pass an
        // id.
        baseActivity.startActivity(ActivityArticleDetails.class);
    }

    public static void jump2ArticleDetails(BaseActivity baseActivity, Article article) {
        // Only the article id is forwarded; a null article throws NullPointerException on
        // getArticleId.
        jump2ArticleDetails(baseActivity, article.getArticleId());
    }

    /**
     * 跳转歌词详情
     * @param baseActivity baseActivity
     */
    public static void jump2ArticleDetails(BaseActivity baseActivity, int articleId) {
        Bundle bundle = new Bundle();
        // Only ARTICLE_ID_KEY is written; ALBUM_ID_KEY and AUTO_REC_KEY are absent from this
        // bundle.
        bundle.putInt(BundleKey.ARTICLE_ID_KEY, articleId);
        baseActivity.startActivity(ActivityArticleDetails.class, bundle);
    }

    /**
     * 跳转歌词详情
     * @param baseActivity baseActivity
     */
    public static void jump2ArticleDetails(BaseActivity baseActivity, int articleId, int albumId) {
        Bundle bundle = new Bundle();
        bundle.putInt(BundleKey.ARTICLE_ID_KEY, articleId);
        // Adds ALBUM_ID_KEY next to the article id, while AUTO_REC_KEY stays absent.
        bundle.putInt(BundleKey.ALBUM_ID_KEY, albumId);
        baseActivity.startActivity(ActivityArticleDetails.class, bundle);
    }

    /**
     * 跳转歌词详情
     * @param baseActivity baseActivity
     */
    public static void jump2ArticleDetailsAutoRec(BaseActivity baseActivity, int articleId, int albumId) {
        Bundle bundle = new Bundle();
        bundle.putInt(BundleKey.ARTICLE_ID_KEY, articleId);
        bundle.putInt(BundleKey.ALBUM_ID_KEY, albumId);
        // The only jump that writes AUTO_REC_KEY, and always as true; the other details overloads
        // leave the key out.
        bundle.putBoolean(BundleKey.AUTO_REC_KEY, true);
        baseActivity.startActivity(ActivityArticleDetails.class, bundle);
    }

    /**
     * jump2 SearchPage
     * @param baseActivity
     */
    public static void jump2SearchPage(BaseActivity baseActivity) {
        baseActivity.startActivity(ActivitySearch.class);
    }

    /**
     * jump2 WebViewPage
     * @param baseActivity
     */
    public static void jump2WebViewPage(BaseActivity baseActivity, ShareContent shareContent) {
        Bundle bundle = new Bundle();
        // The whole ShareContent is passed as Serializable under SHARE_CONTENT_KEY.
        bundle.putSerializable(BundleKey.SHARE_CONTENT_KEY, shareContent);
        baseActivity.startActivity(ActivityWebView.class, bundle);
    }

    /**
     * Jump 2 GiftRank listPage
     * @param baseActivity
     * @param serverRec
     */
    public static void jump2GiftRankListPage(BaseActivity baseActivity, ServerRec serverRec) {
        Bundle bundle = new Bundle();
        // Unlike jump2UserRecListPage, the whole ServerRec goes into the bundle here, under
        // GIFT_REC_KEY.
        bundle.putSerializable(BundleKey.GIFT_REC_KEY, serverRec);
        baseActivity.startActivity(ActivityGiftRankList.class, bundle);
    }

    /**
     * Jump 2 giftPage
     * @param baseActivity
     * @param giftRank giftRank
     */
    public static void jump2GiftListPage(BaseActivity baseActivity, GiftRank giftRank) {
        Bundle bundle = new Bundle();
        // The GiftRank travels as Serializable under GIFT_RANK_KEY.
        bundle.putSerializable(BundleKey.GIFT_RANK_KEY, giftRank);
        baseActivity.startActivity(ActivityGiftList.class, bundle);
    }

    /**
     * 跳转二级分类页
     * @param baseActivity 页面
     * @param topicId      topic ID
     * @param topicName    topicName
     */
    public static void jump2AlbumCateListPageWithTopic(BaseActivity baseActivity,
                                              int topicId, String topicName) {
        // The AlbumCate gets only a topic id and name; its category fields keep whatever AlbumCate
        // starts with.
        AlbumCate albumCate = new AlbumCate();
        albumCate.setTopicId(topicId);
        albumCate.setTopicName(topicName);

        jump2AlbumCateListPage(baseActivity, albumCate);
    }

    /**
     * 跳转二级分类页
     * @param baseActivity 页面
     * @param cateId      category ID
     * @param cateName    categoryName
     */
    public static void jump2AlbumCateListPageWithCate(BaseActivity baseActivity,
                                               String cateId, String cateName) {
        AlbumCate albumCate = new AlbumCate();
        // Here the category id is a String while the topic id above is an int; the topic fields
        // are left unset.
        albumCate.setCategoryId(cateId);
        albumCate.setCategoryName(cateName);
        jump2AlbumCateListPage(baseActivity, albumCate);
    }

    /**
     * 跳转二级分类页
     * @param baseActivity 页面
     * @param albumCate    AlbumCate
     */
    public static void jump2AlbumCateListPage(BaseActivity baseActivity,
                                              AlbumCate albumCate) {
        Bundle bundle = new Bundle();
        // Both the topic and the category variants end here, so every call to this page puts an
        // AlbumCate under ALBUM_CATE_DATA_KEY.
        bundle.putSerializable(BundleKey.ALBUM_CATE_DATA_KEY, albumCate);
        baseActivity.startActivity(ActivityAlbumCateList.class, bundle);
    }

    /**
     * jump2AlbumArticleListPage
     * @param baseActivity
     * @param dataList
     * @param position
     */
    public static void jump2AlbumArticleListPage(BaseActivity baseActivity,
                                                 List<Album> dataList, int position) {
        // Supplies AlbumPathEnum.Default as the path.
        jump2AlbumArticleListPage(baseActivity, dataList, position, AlbumPathEnum.Default);
    }

    /**
     * jump2AlbumArticleListPage
     * @param baseActivity
     * @param dataList
     * @param position
     */
    public static void jump2AlbumArticleListPage(BaseActivity baseActivity,
                                                 List<Album> dataList, int position,
                                                 AlbumPathEnum albumPathEnum) {
        // The size test runs first so an empty list never reaches get. For a list of three albums,
        // position 1 sends the second album on, a null element at position starts nothing, and
        // position 3 passes the size test but get throws IndexOutOfBoundsException.
        if ((ListUtils.size(dataList) == 0) || dataList.get(position) == null) {
            return;
        }

        jump2AlbumArticleListPageWithAlbum(baseActivity, dataList.get(position), albumPathEnum);
    }

    /**
     * jump2AlbumArticleListPage
     * @param baseActivity
     * @param albumId
     * @param albumTitle
     */
    public static void jump2AlbumArticleListPageWithAlbum(BaseActivity baseActivity,
                                                          int albumId, String albumTitle) {
        // Builds an Album with only id and title set, then delegates with the Default path.
        Album album = new Album();
        album.setAlbumId(albumId);
        album.setAlbumTitle(albumTitle);
        jump2AlbumArticleListPageWithAlbum(baseActivity, album, AlbumPathEnum.Default);
    }

    /**
     * jump2AlbumArticleListPage
     * @param baseActivity
     * @param album
     */
    public static void jump2AlbumArticleListPageWithAlbum(BaseActivity baseActivity,
                                                          Album album) {
        jump2AlbumArticleListPageWithAlbum(baseActivity, album, AlbumPathEnum.Default);
    }

    /**
     * jump2AlbumArticleListPage
     * @param baseActivity
     * @param album
     */
    public static void jump2AlbumArticleListPageWithAlbum(BaseActivity baseActivity,
                                                          Album album, AlbumPathEnum albumPathEnum) {
        Bundle bundle = new Bundle();
        // Album is written with putParcelable, unlike the Serializable extras elsewhere, so it
        // must implement Parcelable and the page must read it as a Parcelable; the path enum goes
        // alongside as Serializable.
        bundle.putParcelable(BundleKey.ALBUM_DATA_KEY, album);
        bundle.putSerializable(BundleKey.ALBUM_PATH_ENUM_KEY, albumPathEnum);
        baseActivity.startActivity(ActivityAlbumArticleList.class, bundle);
    }

    /**
     * 跳转至帐号相关操作
     * @param baseActivity
     * @param accountEnum
     */
    public static void jump2AccountPageWithAccount(BaseActivity baseActivity,
                                                   AccountEnum accountEnum,
                                                   String initTelephone) {
        Bundle bundle = new Bundle();
        // The telephone string is written as given under INIT_TELEPHONE_KEY, next to the
        // AccountEnum.
        bundle.putSerializable(BundleKey.ACCOUNT_ENUM_KEY, accountEnum);
        bundle.putString(BundleKey.INIT_TELEPHONE_KEY, initTelephone);
        baseActivity.startActivity(ActivityAccount.class, bundle);
    }

    /**
     * 跳转完善信息界面
     * @param baseActivity
     * @param perfectInfo
     */
    public static void jump2PerfectInfoWithAccount(BaseActivity baseActivity,
                                                   UserPerfectInfo perfectInfo) {
        Bundle bundle = new Bundle();
        // Same key and value type as jump2BabyInfoWithAccount; only the target page differs.
        bundle.putSerializable(BundleKey.USER_PERFECT_INFO_EKY, perfectInfo);
        baseActivity.startActivity(ActivityPerfectInfo.class, bundle);
    }

    /**
     * 跳转完善宝宝信息界面
     * @param baseActivity
     * @param perfectInfo
     */
    public static void jump2BabyInfoWithAccount(BaseActivity baseActivity,
                                                UserPerfectInfo perfectInfo) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(BundleKey.USER_PERFECT_INFO_EKY, perfectInfo);
        baseActivity.startActivity(ActivityBabyInfo.class, bundle);
    }

    /**
     * jump2 ArticleCategory page
     * @param baseActivity
     */
    public static void jump2ArticleCategoryPage(BaseActivity baseActivity) {
        // Starts ActivityAlbumCate with no extras.
        baseActivity.startActivity(ActivityAlbumCate.class);
    }

    /**
     * 跳转 文章排行页
     * @param baseActivity
     * @param articleId
     * @param articleRecNum
     */
    public static void jump2ArticleRecRankPage(BaseActivity baseActivity,
                                               int articleId, int articleRecNum) {
        Bundle bundle = new Bundle();
        // ARTICLE_ID_KEY here is the same key the details page receives, with the rec count as an
        // int under ARTICLE_REC_NUM_KEY.
        bundle.putInt(BundleKey.ARTICLE_ID_KEY, articleId);
        bundle.putInt(BundleKey.ARTICLE_REC_NUM_KEY, articleRecNum);
        baseActivity.startActivity(ActivityRecRankList.class, bundle);
    }
}
