/*
 * RecyclerView adapter built on RecyclerArrayAdapter that chooses one of many row holder classes
 * from an integer style code. getViewType returns the style given at construction for every
 * position, and subclasses override it to vary the style per row. OnCreateViewHolder maps that
 * code to a holder, passing this adapter and, for a few styles, the extra params object. The
 * adapter also keeps a selected position that callers set and read, and it remembers the most
 * recently created holder so that one holder type can be fetched back.
 */
package com.valbelor.bibi.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.valbelor.bibi.viewholder.AlbumArticleListHolder;
import com.valbelor.bibi.viewholder.AlbumCateListHolder;
import com.valbelor.bibi.viewholder.AlbumListCommonHolder;
import com.valbelor.bibi.viewholder.AlbumRecommendStyleArticleListHolder;
import com.valbelor.bibi.viewholder.AlbumRecommendStyleMultiListHolder;
import com.valbelor.bibi.viewholder.AlbumRecommendStyleSingleListHolder;
import com.valbelor.bibi.viewholder.AlbumTodayAchieveListHolder;
import com.valbelor.bibi.viewholder.AlbumTodayRecommendListHolder;
import com.valbelor.bibi.viewholder.AlbumTodayTaskListHolder;
import com.valbelor.bibi.viewholder.AlbumTopicListHolder;
import com.valbelor.bibi.viewholder.AnchorListHolder;
import com.valbelor.bibi.viewholder.ArticleListTextHolder;
import com.valbelor.bibi.viewholder.ArticleListTextImageHolder;
import com.valbelor.bibi.viewholder.ArticleSearchListHolder;
import com.valbelor.bibi.viewholder.ChargeExchangeListHolder;
import com.valbelor.bibi.viewholder.DailyTaskListHolder;
import com.valbelor.bibi.viewholder.FollowFeedListHolder;
import com.valbelor.bibi.viewholder.GiftContributionListHolder;
import com.valbelor.bibi.viewholder.GiftListHolder;
import com.valbelor.bibi.viewholder.GiftRankListHolder;
import com.valbelor.bibi.viewholder.GoldListTextHolder;
import com.valbelor.bibi.viewholder.MsgCommentListHolder;
import com.valbelor.bibi.viewholder.MsgGiftListHolder;
import com.valbelor.bibi.viewholder.RecCommentListHolder;
import com.valbelor.bibi.viewholder.RecGiftRankListHolder;
import com.valbelor.bibi.viewholder.RecGridFirstHolder;
import com.valbelor.bibi.viewholder.RecGridListHolder;
import com.valbelor.bibi.viewholder.RecLocalListHolder;
import com.valbelor.bibi.viewholder.RecPlayerListHolder;
import com.valbelor.bibi.viewholder.RecServerStyleOneListHolder;
import com.valbelor.bibi.viewholder.RecServerStyleThreeListHolder;
import com.valbelor.bibi.viewholder.RecServerStyleTwoListHolder;
import com.valbelor.bibi.viewholder.SongListHolder;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.security.InvalidParameterException;

/**
 * 通用适配器
 */

public class EasyCommonListAdapter<T> extends RecyclerArrayAdapter<T> {

    /**
     * Style codes that the constructor's viewType and getViewType return; each one needs a case in
     * OnCreateViewHolder, and the values must stay distinct because a switch cannot hold duplicate
     * case labels.
     */
    public static class EASY_STYLE_TYPE {
        //关注
        public static final int STYLE_FOLLOW_LIST = 3400;
        //专辑文章列表
        public static final int STYLE_ALBUM_ARTICLE_LIST = 995;
        //专辑列表普通
        public static final int STYLE_ALBUM_LIST = 994;
        //专辑分类列表
        public static final int STYLE_ALBUM_CATEGORY_LIST = 1018;
        //专辑列表头topic
        public static final int STYLE_ALBUM_TOPIC_LIST = 993;
        //推荐单专辑
        public static final int STYLE_ALBUM_RECOMMEND_SINGLE_LIST = 5000;
        //推荐多专辑
        public static final int STYLE_ALBUM_RECOMMEND_MULTI_LIST = 5010;
        //推荐多文章
        public static final int STYLE_ALBUM_RECOMMEND_ARTICLE_LIST = 5020;
        //今日任务
        public static final int STYLE_ALBUM_TOADY_TASK_LIST = 1013;
        //今日推荐
        public static final int STYLE_ALBUM_TOADY_RECOMMEND_LIST = 1014;
        //今日成就
        public static final int STYLE_ALBUM_TOADY_ACHIEVE_LIST = 1015;
        //配音
        public static final int STYLE_SONG_LIST = 1016;
        //主播
        public static final int STYLE_ANCHOR_LIST = 3300;
        //创作文章
        public static final int STYLE_ARTICLE_TEXT = 4200;
        //创作文章列表
        public static final int STYLE_ARTICLE_TEXT_IMAGE = 4201;
        //创作搜索文章列表
        public static final int STYLE_ARTICLE_SEARCH = 4299;
        //收到评论
        public static final int STYLE_MSG_RECEIVE = 3200;
        //发出评论
        public static final int STYLE_MSG_SEND = 3201;
        //收到打赏
        public static final int STYLE_MSG_GIFT = 3202;
        //发现列表格子推荐专辑
        public static final int STYLE_REC_GRID_RECOMMEND = 10000;
        //发现推荐列表格子 专辑
        public static final int STYLE_REC_GRID_LIST = 1012;
        //发现推荐送礼排行榜
        public static final int STYLE_REC_GIFT_RANK_LIST = 1010;
        //发现推荐评论
        public static final int STYLE_REC_COMMENT = 998;
        //本地
        public static final int STYLE_REC_LOCAL = 999;
        //发现推荐播放
        public static final int STYLE_PLAYER_LIST = 997;
        //发现推荐第一种样式
        public static final int STYLE_REC_SERVER_STYLE_1 = 1000;
        //发现推荐第二种样式
        public static final int STYLE_REC_SERVER_STYLE_2 = 1001;
        //发现推荐第三种样式
        public static final int STYLE_REC_SERVER_STYLE_3 = 1002;
        //发现推荐第四种样式
        public static final int STYLE_REC_SERVER_STYLE_4 = 1003;
        //充值金币
        public static final int STYLE_GOLD_ITEM = 1004;
        //兑换
        public static final int STYLE_CHARGE_PAY = 1005;
        //打赏贡献榜单列表
        public static final int STYLE_GIFT_CONTRIBUTION_LIST = 1006;
        //打赏排行榜单列表
        public static final int STYLE_GIFT_RANK_LIST = 1007;
        //礼物列表
        public static final int STYLE_GIFT_LIST = 1008;
        //每日任务列表
        public static final int STYLE_DAILY_TASK_LIST = 1009;
    }

    /**
     * Style used for every row unless a subclass overrides getViewType; it is protected so
     * subclasses can fall back to it.
     */
    protected int viewType;
    /**
     * Extra argument passed on to the holders that take one; STYLE_REC_SERVER_STYLE_1 reads it as
     * a Boolean.
     */
    private Object params;
    /**
     * Last holder created by OnCreateViewHolder, overwritten on each creation, so it tracks the
     * newest holder rather than any particular row.
     */
    private BaseViewHolder mBaseViewHolder;
    /**
     * Starts at -1, a value no adapter position takes, so nothing counts as selected until
     * setSelectPosition is called.
     */
    private int selectPosition = -1;

    public void setSelectPosition(int position) {
        // Rebinds every row through notifyDataSetChanged so rows can redraw against the new
        // selection; the previous value is not kept.
        selectPosition = position;
        notifyDataSetChanged();
    }

    public int getSelectPosition() {
        return selectPosition;
    }

    /**
     * Main constructor; the shorter ones delegate here with params null and, in the one-argument
     * form, viewType 0.
     */
    public EasyCommonListAdapter(Context context, int viewType, Object params) {
        super(context);
        this.viewType = viewType;
        this.params = params;
    }

    /**
     * viewType 0 has no case in OnCreateViewHolder, so this form works only when a subclass
     * overrides getViewType, as the recommend and today adapters do.
     */
    public EasyCommonListAdapter(Context context) {
        this(context, 0, null);
    }

    public EasyCommonListAdapter(Context context, int viewType) {
        this(context, viewType, null);
    }

    @Override
    public int getViewType(int position) {
        // Ignores position, so every row shares the constructor's style and therefore one holder
        // class for the whole list.
        return viewType;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        BaseViewHolder baseViewHolder;
        // Here viewType is the value getViewType returned for a row, and it shadows the field of
        // the same name.
        switch (viewType) {
            case EASY_STYLE_TYPE.STYLE_FOLLOW_LIST:
                baseViewHolder = new FollowFeedListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_SONG_LIST:
                baseViewHolder = new SongListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_ANCHOR_LIST:
                baseViewHolder = new AnchorListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_ALBUM_TOPIC_LIST:
                baseViewHolder = new AlbumTopicListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_ALBUM_CATEGORY_LIST:
                baseViewHolder = new AlbumCateListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_ALBUM_LIST:
                baseViewHolder = new AlbumListCommonHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_ALBUM_RECOMMEND_SINGLE_LIST:
                baseViewHolder = new AlbumRecommendStyleSingleListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_ALBUM_RECOMMEND_MULTI_LIST:
                baseViewHolder = new AlbumRecommendStyleMultiListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_ALBUM_RECOMMEND_ARTICLE_LIST:
                baseViewHolder = new AlbumRecommendStyleArticleListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_ALBUM_TOADY_TASK_LIST:
                baseViewHolder = new AlbumTodayTaskListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_ALBUM_TOADY_RECOMMEND_LIST:
                baseViewHolder = new AlbumTodayRecommendListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_ALBUM_TOADY_ACHIEVE_LIST:
                baseViewHolder = new AlbumTodayAchieveListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_ALBUM_ARTICLE_LIST:
                // The album article and article text holders are the only ones handed params
                // itself.
                baseViewHolder = new AlbumArticleListHolder(parent, this, params);
                break;
            case EASY_STYLE_TYPE.STYLE_ARTICLE_TEXT:
                baseViewHolder = new ArticleListTextHolder(parent, this, params);
                break;
            case EASY_STYLE_TYPE.STYLE_ARTICLE_SEARCH:
                baseViewHolder = new ArticleSearchListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_ARTICLE_TEXT_IMAGE:
                baseViewHolder = new ArticleListTextImageHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_PLAYER_LIST:
                baseViewHolder = new RecPlayerListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_REC_COMMENT:
                baseViewHolder = new RecCommentListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_REC_LOCAL:
                baseViewHolder = new RecLocalListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_REC_GIFT_RANK_LIST:
                baseViewHolder = new RecGiftRankListHolder(parent, this);
                break;
            // Received and sent comment styles fall through to the same holder class, built with
            // the same arguments.
            case EASY_STYLE_TYPE.STYLE_MSG_RECEIVE:
            case EASY_STYLE_TYPE.STYLE_MSG_SEND:
                baseViewHolder = new MsgCommentListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_MSG_GIFT:
                baseViewHolder = new MsgGiftListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_REC_SERVER_STYLE_1:
                // Defaults to true, and params replaces it only when params is a Boolean, so a
                // null or otherwise-typed params keeps true. Example: params Boolean.FALSE gives
                // isMore false.
                boolean isMore = true;
                if (params != null && params instanceof Boolean) {
                    isMore = (boolean) params;
                }
                baseViewHolder = new RecServerStyleOneListHolder(parent, this, isMore);
                break;
            case EASY_STYLE_TYPE.STYLE_REC_SERVER_STYLE_2:
                baseViewHolder = new RecServerStyleTwoListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_REC_SERVER_STYLE_3:
                // Styles 3 and 4 share RecServerStyleThreeListHolder and differ only in the
                // boolean passed: true for 3, false for 4.
                baseViewHolder = new RecServerStyleThreeListHolder(parent, this, true);
                break;
            case EASY_STYLE_TYPE.STYLE_REC_SERVER_STYLE_4:
                baseViewHolder = new RecServerStyleThreeListHolder(parent, this, false);
                break;
            case EASY_STYLE_TYPE.STYLE_REC_GRID_LIST:
                baseViewHolder = new RecGridListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_REC_GRID_RECOMMEND:
                baseViewHolder = new RecGridFirstHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_GOLD_ITEM:
                baseViewHolder = new GoldListTextHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_CHARGE_PAY:
                baseViewHolder = new ChargeExchangeListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_GIFT_CONTRIBUTION_LIST:
                baseViewHolder = new GiftContributionListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_GIFT_RANK_LIST:
                baseViewHolder = new GiftRankListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_GIFT_LIST:
                baseViewHolder = new GiftListHolder(parent, this);
                break;
            case EASY_STYLE_TYPE.STYLE_DAILY_TASK_LIST:
                baseViewHolder = new DailyTaskListHolder(parent, this);
                break;
            default:
                // Any code without a case throws here when that row's holder is created, such as 0
                // from the one-argument constructor or -1 from the recommend adapter.
                throw new InvalidParameterException();
        }
        // Stored after every successful creation; RecyclerView creates holders only as needed and
        // reuses them, so this is the newest one made, not the one shown at a given position.
        mBaseViewHolder = baseViewHolder;
        return baseViewHolder;
    }

    public AlbumArticleListHolder getAlbumArticleListHolder() {
        // Returns the remembered holder only if the most recent creation was an
        // AlbumArticleListHolder; otherwise it returns null, even when such a holder was created
        // earlier.
        if (mBaseViewHolder != null && mBaseViewHolder instanceof AlbumArticleListHolder) {
            return (AlbumArticleListHolder) this.mBaseViewHolder;
        }
        return null;
    }

}
