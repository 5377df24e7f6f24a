/*
 * Binds a parent category row: a classify item shows the parent's icon and name, and a flow tag
 * layout lists its child categories. Each bind builds a fresh tag adapter, sets it on the layout
 * and then fills it. A tap on a tag posts that child category on the event bus.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.adapter.FlowTagAdapter;
import com.valbelor.bibi.entity.AlbumCate;
import com.valbelor.bibi.entity.AlbumParentCate;
import com.valbelor.bibi.entity.IconImage;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.flowtag.FlowTagLayout;
import com.valbelor.bibi.flowtag.OnTagClickListener;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.view.album.BBClassifyItemView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public class AlbumCateListHolder extends BaseViewHolder<AlbumParentCate> implements OnTagClickListener {
    protected EasyCommonListAdapter adapter;
    private BBClassifyItemView view_classify;
    private FlowTagLayout flow_tag;

    public AlbumCateListHolder(ViewGroup parent,  EasyCommonListAdapter adapter) {
        super(parent, R.layout.adapter_item_album_cate);
        view_classify = $(R.id.view_classify);
        flow_tag = $(R.id.flow_tag);
        this.adapter = adapter;
    }

    @Override
    public void setData(AlbumParentCate data) {
        // The IconImage is built here only to carry the parent's url and title to the classify
        // view.
        IconImage iconImage = new IconImage();
        iconImage.setIconUrl(data.getCategoryParentIcon());
        iconImage.setTitle(data.getCategoryParentName());
        view_classify.notifyChanged(iconImage, R.color.color1, BBClassifyItemView.Direction.vertical);
        // The icon size is set after notifyChanged, as 24dp converted to pixels.
        view_classify.setIconSize(UIUtils.dip2px(24));

        // A new anonymous adapter is created on every bind; it inflates the album category tag
        // layout and writes each child category's name into the tag text.
        FlowTagAdapter<AlbumCate> flowAdapter = new FlowTagAdapter<AlbumCate>(adapter.getContext()) {
            @Override
            public int getLayoutId() {
                return R.layout.flow_tag_item_album_cate;
            }

            @Override
            public void setData(ViewHolder viewHolder, AlbumCate data, int position) {
                viewHolder.tvTag.setText(data.getCategoryName());
            }
        };
        // The adapter and the click listener are attached before the child list is added.
        flow_tag.setAdapter(flowAdapter);
        flow_tag.setOnTagClickListener(this);
        flowAdapter.onlyAddAll(data.getCategoryList());
    }

    @Override
    public void onItemClick(FlowTagLayout parent, View view, int position) {
        // The item is read back from the layout's current adapter at the tapped position, so it
        // matches the list given in the latest setData.
        AlbumCate cate = (AlbumCate) parent.getAdapter().getItem(position);
        EventUtils.post(new EventType(EventEnum.EventItemClickWithAlbumCateTag, cate));
    }
}
