/*
 * Binds one Feed of the follow list: author nickname, push time, optional text, avatar, and a
 * bottom block that shows either a recording or an article. setData fills the shared header, then
 * hands the block to renderRecView or renderArticleView. Each of those fills the cover, title,
 * info line and button icon, then finishes with renderLevelView. Tap listeners are created again
 * on each bind and capture that bind's feed; the header and text post one event type and the
 * bottom block another, both carrying the current feed.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.entity.Feed;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.BBLevelView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 关注动态ITEM
 *
 */
public class FollowFeedListHolder extends BaseViewHolder<Feed> {

	/**
	 * Pixel sizes read once at class load and passed to the thumbnail helpers for the cover and
	 * the avatar.
	 */
	protected static final int COVER_WIDTH = ResourceUtils.getDimens(R.dimen.avatar_circle_64);
	protected static final int AVATAR_WIDTH = ResourceUtils.getDimens(R.dimen.avatar_circle_38);
	
	/**
	 * INFO_REC takes a time string and a gift value; INFO_STORY takes read count, rec count and
	 * content length.
	 */
	public static final String INFO_REC = ResourceUtils.getString(R.string.rec_info_num);
	public static final String INFO_STORY = ResourceUtils.getString(R.string.article_time_info);

	protected EasyCommonListAdapter adapter;

	private ImageView iv_avatar,iv_cover;
	private TextView tv_author,tv_time, tv_mood, tv_title,tv_info;
	private View btn_more, layout_top, layout_rec_bottom, layout_rec, layout_more;
	private BBLevelView view_level;

    /**
     * Left indent in pixels, applied to the recording block on every bind.
     */
    protected static final int DIM_46 = UIUtils.dip2px(46);

	public FollowFeedListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
		this(parent, adapter, R.layout.adapter_item_rec_server_style_2);
	}

	/**
	 * The given layout must contain every id looked up below, since setData calls methods on each
	 * of those views.
	 */
	public FollowFeedListHolder(ViewGroup parent, EasyCommonListAdapter adapter, int layoutId) {
		super(parent, layoutId);
		this.adapter = adapter;

		/**
		 *在此使用 $ 为view赋值，比起每次都使用 findViewById 效率可以提高很多
		 */
		iv_avatar = $(R.id.iv_avatar);
		iv_cover = $(R.id.iv_cover);
		tv_author = $(R.id.tv_author);
		view_level = $(R.id.view_level);
		tv_time = $(R.id.tv_time);
		tv_mood = $(R.id.tv_mood);
		tv_title = $(R.id.tv_title);
		tv_info = $(R.id.tv_info);
		btn_more = $(R.id.btn_more);
		layout_top = $(R.id.layout_top);
        layout_rec = $(R.id.layout_rec);
		layout_rec_bottom = $(R.id.layout_rec_bottom);
		layout_more = $(R.id.layout_more);
	}

	@Override
	public void setData(final Feed data) {
		//设置缩进
        layout_rec.setPadding(DIM_46, 0, 0, 0);

		//昵称
		tv_author.setText(data.getUserNick());
		//时间
		tv_time.setText(DateUtils.formateTime(data.getUserPushTime()));
		//文字描述
		if (StringUtils.isEmpty(data.getContent())) {
			UIUtils.hide(tv_mood);
		} else {
			tv_mood.setText(data.getContent());
			UIUtils.show(tv_mood);
		}

		//作者头像
		String authorUrl = QiniuUtils.getQiniuThumbnail(data.getUserAvatar(), AVATAR_WIDTH);
		GlideImageLoader.loadCircle(BBApp.getContext(), authorUrl, iv_avatar, R.mipmap.bg_user_head_2x);

		//录音
		if (data.getRecData() != null) {
			renderRecView(data);
		} else if (data.getArticleData() != null) {
			//文章
			renderArticleView(data);
        }

		//顶部点击
		layout_top.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//查看用户
				EventUtils.post(new EventType(EventEnum.EventItemFeedViewWithFindFollowFeedTop, data));
			}
		});
		tv_mood.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//查看用户
				EventUtils.post(new EventType(EventEnum.EventItemFeedViewWithFindFollowFeedTop, data));
			}
		});
		
		//录音或文章
		if (data.getRecData() == null && data.getArticleData() == null) {
			UIUtils.hide(layout_rec_bottom);
		} else {
			UIUtils.show(layout_rec_bottom);
		}
        layout_rec_bottom.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //查看录音或文章
                EventUtils.post(new EventType(EventEnum.EventItemFeedViewWithFindFollowFeedBottom, data));
            }
        });

		// The more layout is shown on every bind, whatever the content.
		UIUtils.show(layout_more);
	}

	/**
	 * 录音
	 */
	private void renderRecView(Feed feed) {
		ServerRec serverRec = feed.getRecData();

		//封面图
		String coverUrl = QiniuUtils.getRecCoverUrlWithServerRecModel(serverRec, COVER_WIDTH);
		GlideImageLoader.loadAnimate(BBApp.getContext(), coverUrl, iv_cover, R.mipmap.bg_empty_square);
		//标题
		tv_title.setText(serverRec.getRecTitle());

		//录音时长及礼物值
		String timeLen = DateUtils.getTimeString(serverRec.getRecTimelen() * 1000);
		// The recording length above is multiplied by 1000 before formatting, so 95 becomes 95000;
		// the gift value fills the second slot of INFO_REC.
		int giftVal = serverRec.getRecGiftVal();
		tv_info.setText(String.format(INFO_REC, timeLen, giftVal));

		//按钮图标
		btn_more.setBackgroundResource(R.mipmap.icon_home_attention_paly_2x);

		// The level comes from the recording's user data; when that is null, the level view is
		// hidden.
		renderLevelView(serverRec.getRecUserData());
	}

	/**
	 * 渲染等级图标
	 * @param userInfo
	 */
	private void renderLevelView(UserInfo userInfo) {
		// A null user hides the level view.
		if(userInfo != null){
			UIUtils.show(view_level);
			// A fresh builder on each bind carries the user info into notifyChanged.
			BBLevelView.Builder builderLv = BBLevelView.Builder.build();
			builderLv.setUserInfo(userInfo);
			view_level.notifyChanged(builderLv);
		} else {
			UIUtils.hide(view_level);
		}
	}
	
	/**
	 * 文章
	 */
	private void renderArticleView(Feed feed) {
		Article article = feed.getArticleData();

		//封面图
		String coverUrl = QiniuUtils.getQiniuThumbnail(article.getArticleImg(), COVER_WIDTH);
		// An empty thumbnail URL loads the local article icon directly; otherwise the same icon
		// serves as the placeholder while the cover loads.
		if (StringUtils.isEmpty(coverUrl)) {
			GlideImageLoader.load(BBApp.getContext(), R.mipmap.icon_feed_article, iv_cover);
		} else {
			GlideImageLoader.loadAnimate(BBApp.getContext(), coverUrl, iv_cover, R.mipmap.icon_feed_article);
		}

		//标题
		tv_title.setText(article.getArticleTitle());
		// A content length of 0 is shown as 1.
		int i = article.getArticleContentLen() == 0 ? 1:article.getArticleContentLen();
		tv_info.setText(String.format(INFO_STORY, article.getArticleReadNum(), article.getArticleRecNum(), i));

		//按钮图标
		btn_more.setBackgroundResource(R.mipmap.icon_home_attention_record_2x);

		// A new UserInfo holds only the feed's level, clamped to at least 1, so 0 or -2 becomes 1;
		// because it is never null, the level view is always shown for articles.
		UserInfo userInfo = new UserInfo();
		int level = feed.getUserLevel();
		userInfo.setUserLevel(Math.max(1, level));
		renderLevelView(userInfo);
	}
}
