/*
 * Recommendation row whose inner list shows articles in a three-column grid. The base class calls
 * getInnerAdapter and then settingRecyclerView on the first bind, and on every bind it converts
 * the block's raw items to Article objects.
 */
package com.valbelor.bibi.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.adapter.RecyclerAlbumRecommendArticleAdapter;
import com.valbelor.bibi.adapter.RecyclerBaseAdapter;
import com.valbelor.bibi.entity.AlbumRecommend;
import com.valbelor.bibi.entity.Article;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.List;

public class AlbumRecommendStyleArticleListHolder extends
    AlbumRecommendStyleBaseListHolder {

    public AlbumRecommendStyleArticleListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, adapter);
        this.adapter = adapter;
    }

    @Override
    protected void settingRecyclerView() {
        // The cast needs the RecyclerView's layout params to be margin params; 5dp side margins
        // are then applied.
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) recyclerView.getLayoutParams();
        params.leftMargin = UIUtils.dip2px(5);
        params.rightMargin = UIUtils.dip2px(5);
        recyclerView.setLayoutParams(params);
        // Three columns, with 9dp spacing between items. Padding is set on the edge sides but
        // turned off for the start and for headers and footers.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3));
        SpaceDecoration itemDecoration = new SpaceDecoration(UIUtils.dip2px(9));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(false);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected List<Article> getDataList(AlbumRecommend data) {
        // Each raw item is converted to an Article through the base class's JSON round trip.
        return getDataListWithData(data, Article.class);
    }

    @Override
    protected RecyclerBaseAdapter getInnerAdapter() {
        return new RecyclerAlbumRecommendArticleAdapter();
    }
}
