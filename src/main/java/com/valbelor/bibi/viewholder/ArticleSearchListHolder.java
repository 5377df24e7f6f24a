/*
 * Shows an Article as a search result with its title and a read-time line, and turns a tap on its
 * button into an event that carries that article. setData stores the article as the button's tag
 * and registers this holder as the listener, and onClick reads the tag back when it posts.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 文章搜索列表ITEM
 *
 */
public class ArticleSearchListHolder extends BaseViewHolder<Article> implements View.OnClickListener {

    private TextView tv_title;
    private TextView tv_info;
	private View layout_btn;

    //常用数据,静态变量放到一般变量前面,同属于类
    protected static String readTime = ResourceUtils.getString(R.string.read_time);

    private EasyCommonListAdapter adapter;

    public ArticleSearchListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, R.layout.adapter_item_article_search);
        this.adapter = adapter;

        /**
         *在此使用 $ 为view赋值，比起每次都使用 findViewById 效率可以提高很多
         */
		tv_title = $(R.id.tv_title);
		tv_info = $(R.id.tv_info);
		layout_btn = $(R.id.layout_btn);
    }

    /**
     * A content length of 0 is passed to the format as 1, so the read time never shows zero.
     */
    @Override
    public void setData(Article data) {
		//标题
		tv_title.setText(data.getArticleTitle());
		//详细数据
		tv_info.setText(String.format(readTime, data.getArticleContentLen()==0 ? 1 : data.getArticleContentLen()));

		//按钮
		layout_btn.setTag(data);
		// Registering the holder itself reuses one listener per row across binds instead of
		// creating a new one each time.
		layout_btn.setOnClickListener(this);
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
			case R.id.layout_btn:
				EventUtils.post(new EventType(EventEnum.EventItemClickWithSearchArticleRecBtn, view.getTag()));
				break;
		}
	}
}
