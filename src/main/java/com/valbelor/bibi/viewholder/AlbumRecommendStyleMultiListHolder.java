/*
 * Recommendation row whose inner list shows albums in a two-column grid through the multi adapter.
 * The base class converts the block's items to Album on each bind.
 */
package com.valbelor.bibi.viewholder;

import android.support.v7.widget.GridLayoutManager;
import android.view.ViewGroup;

import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.adapter.RecyclerAlbumRecommendMultiAdapter;
import com.valbelor.bibi.adapter.RecyclerBaseAdapter;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.AlbumRecommend;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.decoration.SpaceDecoration;

import java.util.List;

public class AlbumRecommendStyleMultiListHolder extends AlbumRecommendStyleBaseListHolder {

    public AlbumRecommendStyleMultiListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, adapter);
        this.adapter = adapter;
    }

    @Override
    protected void settingRecyclerView() {
        // Two columns, with 13dp spacing and a 1dp item offset. Edge padding is on, while start
        // and header/footer padding are off. This runs only on the first bind.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        SpaceDecoration itemDecoration = new SpaceDecoration(UIUtils.dip2px(13));
        itemDecoration.setItemOffset(UIUtils.dip2px(1));
        itemDecoration.setPaddingEdgeSide(true);
        itemDecoration.setPaddingStart(false);
        itemDecoration.setPaddingHeaderFooter(false);
        recyclerView.addItemDecoration(itemDecoration);
    }

    @Override
    protected List<Album> getDataList(AlbumRecommend data) {
        return getDataListWithData(data, Album.class);
    }

    @Override
    protected RecyclerBaseAdapter getInnerAdapter() {
        return new RecyclerAlbumRecommendMultiAdapter();
    }
}
