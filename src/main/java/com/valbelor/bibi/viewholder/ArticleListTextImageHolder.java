/*
 * Binds one Article to a list row showing title, update time, author, a counts line and the author
 * avatar, and gives the row a focus background when its data position equals the adapter's
 * selected position. The constructor inflates the row layout and caches the child views once.
 * setData then refills them on every bind and sets both sides of each visibility or background
 * choice, so a recycled row never keeps the previous article's state.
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
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 带图片的文章列表ITEM
 *
 */
public class ArticleListTextImageHolder extends BaseViewHolder<Article> {

    private TextView tv_title,tv_author,tv_info,tv_time;
	private ImageView iv_private, iv_author_avatar;

    //常用数据,静态变量放到一般变量前面,同属于类
    private static final String INFO_STORY= ResourceUtils.getString(R.string.article_time_info);

    /**
     * Held only so setData can read getSelectPosition().
     */
    private EasyCommonListAdapter adapter;

    public ArticleListTextImageHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, R.layout.adapter_item_article_text_image);
        this.adapter = adapter;

        /**
         *在此使用 $ 为view赋值，比起每次都使用 findViewById 效率可以提高很多
         */
		tv_title = $(R.id.tv_title);
		tv_time = $(R.id.tv_time);
		tv_author = $(R.id.tv_author);
		tv_info = $(R.id.tv_info);
		iv_private = $(R.id.iv_private);
		iv_author_avatar = $(R.id.iv_author_avatar);
    }

    @Override
    public void setData(Article data) {
		//标题
		tv_title.setText(data.getArticleTitle());
		//时间
        tv_time.setText(DateUtils.formateTime(data.getUpdateTime()));
		//作者
		tv_author.setText(data.getArticleAuthor());
		//详细数据
        tv_info.setText(String.format(INFO_STORY, data.getArticleReadNum(), data.getArticleRecNum(), data.getArticleContentLen()));

		//作者头像
		String authorUrl = QiniuUtils.getQiniuThumbnail(data.getArticleAuthorAvatar(), ResourceUtils.getDimens(R.dimen.avatar_circle_16));
		// The thumbnail is requested at the 16 avatar circle size; an empty result loads the round
		// logo instead of a network image.
		if (!StringUtils.isEmpty(authorUrl)) {
			GlideImageLoader.loadCircleAnimate(BBApp.getContext(), authorUrl, iv_author_avatar, R.mipmap.bg_user_head_2x);
		} else {
			GlideImageLoader.load(BBApp.getContext(), R.mipmap.logo_round_2x, iv_author_avatar);
		}

		// Only the exact value 1 shows this icon; 0 or any other value hides it with GONE, so it
		// takes no space.
		if(data.getArticleIsPraise() == 1) {
            iv_private.setVisibility(View.VISIBLE);
        } else {
            iv_private.setVisibility(View.GONE);
        }

		//选中状态
        if(adapter.getSelectPosition() == getDataPosition()) {
            itemView.setBackgroundResource(R.drawable.selector_article_item_focus_day);
        } else {
            itemView.setBackgroundResource(R.drawable.selector_article_item_day);
        }
    }
}
