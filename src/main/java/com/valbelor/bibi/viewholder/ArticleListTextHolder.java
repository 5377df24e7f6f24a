/*
 * Binds an Article to a text row with its title and reading time, and highlights the row that the
 * adapter marks as selected. The params object passed at construction decides whether titles get a
 * position number.
 */
package com.valbelor.bibi.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.util.ResourceUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

/**
 * 故事文案列表
 */
public class ArticleListTextHolder extends BaseViewHolder<Article> {


    private EasyCommonListAdapter adapter;
    private TextView tv_title, tv_time;
    /**
     * The format string is read once for each holder.
     */
    private String articleReadTime = ResourceUtils.getString(R.string.read_time);
    private Object params;

    public ArticleListTextHolder(ViewGroup parent, EasyCommonListAdapter adapter, Object params) {
        super(parent, R.layout.adapter_item_article_text);
        this.adapter = adapter;
        tv_title = $(R.id.tv_article_title);
        tv_time = $(R.id.tv_article_time);
        this.params = params;
    }

    @Override
    public void setData(Article article) {
        // Numbering is turned off only when params is the value 1015. A null params keeps the
        // numbering.
        Boolean isXiYouJi = params != null && (int) params == 1015;
        // Numbered titles are 1-based, so position 0 shows as "1.Title".
        tv_title.setText(isXiYouJi ? article.getArticleTitle() : (getDataPosition() + 1) + "." + article.getArticleTitle());
        int minute = article.getArticleContentLen();
        // A content length of 0 is shown as 1 minute.
        tv_time.setText(String.format(articleReadTime, minute == 0 ? 1 : minute));
        // Each bind sets the background, so a recycled row drops an old highlight when the
        // selection moves.
        if (adapter.getSelectPosition() == getDataPosition()) {
            itemView.setBackgroundResource(R.drawable.selector_article_item_focus_day);
        } else {
            itemView.setBackgroundResource(R.drawable.selector_article_item_day);
        }

    }
}
