/*
 * Recommendation row whose inner list shows albums one per line in a linear list, using the single
 * adapter. The base class hides the more button for blocks whose style is single.
 */
package com.valbelor.bibi.viewholder;

import android.support.v7.widget.LinearLayoutManager;
import android.view.ViewGroup;

import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.adapter.RecyclerAlbumRecommendSingleAdapter;
import com.valbelor.bibi.adapter.RecyclerBaseAdapter;
import com.valbelor.bibi.entity.Album;
import com.valbelor.bibi.entity.AlbumRecommend;

import java.util.List;

public class AlbumRecommendStyleSingleListHolder extends AlbumRecommendStyleBaseListHolder {

    public AlbumRecommendStyleSingleListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, adapter);
        this.adapter = adapter;
    }

    @Override
    protected void settingRecyclerView() {
        // A vertical linear list with no item decoration, so items sit without extra spacing.
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    @Override
    protected List<Album> getDataList(AlbumRecommend data) {
        return getDataListWithData(data, Album.class);
    }

    @Override
    protected RecyclerBaseAdapter getInnerAdapter() {
        return new RecyclerAlbumRecommendSingleAdapter();
    }
}
