/*
 * Binds one recommendation block: a title, an inner RecyclerView whose adapter and layout a
 * subclass supplies, and an optional more button. On the first bind the subclass adapter is
 * created, given this holder as its click listener, attached and configured. Later binds reuse the
 * attached adapter and only refresh its data. Raw block items are turned into the subclass's item
 * type through JSON. Both inner item taps and the more button post events on the event bus.
 */
package com.valbelor.bibi.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.adapter.RecyclerBaseAdapter;
import com.valbelor.bibi.entity.AlbumRecommend;
import com.valbelor.bibi.enums.AlbumRecommendEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.JsonUtil;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.UIUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class AlbumRecommendStyleBaseListHolder extends BaseViewHolder<AlbumRecommend>
    implements RecyclerBaseAdapter.OnItemClickListener, View.OnClickListener {

    protected EasyCommonListAdapter adapter;
    protected RecyclerBaseAdapter mInnerAdapter;

    protected TextView tv_title;
    protected RecyclerView recyclerView;
    protected ImageView iv_more;

    public AlbumRecommendStyleBaseListHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, R.layout.adapter_item_album_recommend);
        tv_title = $(R.id.tv_title);
        iv_more = $(R.id.iv_more);
        recyclerView = $(R.id.recyclerView);
        this.adapter = adapter;
    }

    protected abstract RecyclerBaseAdapter getInnerAdapter();

    protected abstract void settingRecyclerView();

    protected abstract <T> List<T> getDataList(AlbumRecommend data);


    @Override
    public void setData(AlbumRecommend data) {
        tv_title.setText(data.getAlbumRecommendTitle());
        // A recycled holder already has an adapter on its RecyclerView, so settingRecyclerView
        // runs only once and decorations are not added twice.
        RecyclerView.Adapter innerAdapter = recyclerView.getAdapter();
        if (innerAdapter == null) {
            // If a subclass returns null, mInnerAdapter stays unset and the data refresh below is
            // skipped.
            RecyclerBaseAdapter getAdapter = getInnerAdapter();
            if (getAdapter != null) {
                mInnerAdapter = getAdapter;
                mInnerAdapter.setOnItemClickListener
                    (this);
                recyclerView.setAdapter(getAdapter);
                settingRecyclerView();
            }
        } else {
            // Recovers the adapter reference from the view; the cast relies on this class having
            // set that adapter.
            mInnerAdapter = (RecyclerBaseAdapter) innerAdapter;
        }

        if (mInnerAdapter != null) {
            // getDataList returns null when the block has no items, and refreshData gets that null
            // as it is.
            mInnerAdapter.refreshData(getDataList(data));
        }

        // The more button is hidden for the single style or when the trigger id is 0. Otherwise
        // the block itself becomes the tag that is posted on click.
        Boolean isSingle = data.getAlbumStyle() == AlbumRecommendEnum.single.getType();
        if (isSingle || data.getAlbumTriggerId() == 0) {
            UIUtils.hide(iv_more);
        } else {
            UIUtils.show(iv_more);
            iv_more.setTag(data);
            iv_more.setOnClickListener(this);
        }
    }

    /**
     * Each element is serialized to JSON and read back as clazz, which turns the block's generic
     * objects into typed items; three entries become three instances of clazz. Empty or null data
     * returns null rather than an empty list.
     */
    protected <T> List<T> getDataListWithData(AlbumRecommend data, Class<T> clazz) {
        List<Object> dataList = data.getAlbumData();
        int size = ListUtils.size(dataList);
        List<T> list = null;
        if (size == 0) {

        } else {
            list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                String dataStr = JsonUtil.beanToJson(dataList.get(i));
                T t = JackJsonUtil.fromJson2Object(dataStr, clazz);
                list.add(t);
            }
        }
        return list;
    }

    @Override
    public void onItemClick(Object data, int viewID, int position) {
        // A null item posts nothing.
        if (data != null) {
            EventUtils.post(new EventType(EventEnum.EventItemClickWithRecommendView, data));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_more:
                EventUtils.post(new EventType(EventEnum.EventItemClickWithRecommendMore, v
                    .getTag()));
                break;
        }
    }
}
