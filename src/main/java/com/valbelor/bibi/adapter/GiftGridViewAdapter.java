/*
 * Grid adapter that shows one page of a shared gift list. Page mIndex holds up to mPagerSize items
 * starting at mIndex * mPagerSize, and getItem, getItemId and getView all turn page-local
 * positions into indexes in the full list. getView fills each cell with a name, a cost and an
 * icon, and it tracks one selected gift by its full-list index. Clicking another cell moves the
 * highlight from the remembered holder to the clicked one and reports that index to the listener.
 */
package com.valbelor.bibi.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.GiftCfg;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.EEExtendGridView;

import java.util.List;

/**
 * 礼物格子分页适配器
 */

public class GiftGridViewAdapter extends BaseAdapter {
    private Context context;
    private EEExtendGridView gridView;
    /**
     * Full list shared across pages and not sliced; every lookup adds the page offset.
     */
    private List<GiftCfg> mDataList;
    private OnItemClickListener mOnItemClickListener;
    private int mIndex;
    private int mPagerSize;
    /**
     * Selected gift as an index into the full list, not the page; starting at 0 highlights the
     * list's first gift when it is bound on page 0.
     */
    private int selectPosition = 0;

    public GiftGridViewAdapter(GridView gv, Context context, List<GiftCfg> lists, int index, int pagerSize) {
        // The grid passed in must be an EEExtendGridView, because the cast fails otherwise and
        // getView reads its onMeasure flag.
        gridView = (EEExtendGridView) gv;
        this.context = context;
        mDataList = lists;
        mIndex = index;
        mPagerSize = pagerSize;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        // Gives a full page when items remain past this page, otherwise the remainder. Example:
        // with 10 gifts and a page size of 8, page 0 gets 8 because 10 > 8, and page 1 gets 10 - 8
        // = 2 because 10 > 16 is false.
        return mDataList.size() > (mIndex + 1) * mPagerSize ? mPagerSize : mDataList.size() - mIndex * mPagerSize;
    }

    @Override
    public GiftCfg getItem(int pos) {
        return mDataList.get(mIndex * mPagerSize + pos);
    }

    @Override
    public long getItemId(int pos) {
        return mIndex * mPagerSize + pos;
    }

    /**
     * Holder of the cell currently highlighted, kept so the next selection can clear it without a
     * rebind.
     */
    private ViewHolder selectHolder;
    static class ViewHolder {
        private TextView tv_name;
        private ImageView iv_cost;
        private TextView tv_cost;
        private ImageView iv_icon;
        private View layout_item;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup paraent) {
        final ViewHolder holder;
        // On first use, inflates the cell and caches its view lookups in the tag; reused cells get
        // their holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = View.inflate(context, R.layout.adapter_item_gift_view, null);
            holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.tv_cost = (TextView) convertView.findViewById(R.id.tv_cost);
            holder.iv_icon = (ImageView) convertView.findViewById(R.id.iv_icon);
            holder.iv_cost = (ImageView) convertView.findViewById(R.id.iv_cost);
            holder.layout_item = convertView.findViewById(R.id.layout_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // While the grid reports onMeasure, the cell is returned as it is, with no data, click
        // handling or highlight bound.
        if (!gridView.onMeasure) {
            final int pos = position + mIndex * mPagerSize;
            LogUtils.d("--position--", "position：" + position + "==== " + pos);

            GiftCfg giftData = mDataList.get(pos);

            holder.tv_name.setText(giftData.getGiftConfigTitle());
            int cost = giftData.getGiftConfigVal();
            // Parses the id to an integer, divides it by 100000 and truncates; a result of 31
            // selects diamond styling and any other result gold. Example: 3100005 / 100000.0 is
            // 31.00005, which truncates to 31.
            if ((int) (Integer.valueOf(giftData.getGiftConfigId()) / 100000.0)  == 31) {
                holder.iv_cost.setImageResource(R.mipmap.icon_user_diamond_2x);
                holder.tv_cost.setTextColor(ResourceUtils.getColor(R.color.diamond));
                holder.tv_cost.setText(cost + "钻石");
            } else {
                holder.iv_cost.setImageResource(R.mipmap.icon_user_gold_2x);
                holder.tv_cost.setTextColor(ResourceUtils.getColor(R.color.gold));
                holder.tv_cost.setText(cost + "金币");
            }

            String iconUrl = giftData.getGiftConfigIconUrl();
            // With no icon URL, the icon comes from a mipmap named icon_gift_<id>_2x in this
            // package; getIdentifier returns 0 when no such resource exists.
            if (StringUtils.isEmpty(iconUrl)) {
                String name = "icon_gift_" + giftData.getGiftConfigId() + "_2x";
                int resID = context.getResources().getIdentifier(name, "mipmap", AppManager.getPackageName());
                holder.iv_icon.setImageResource(resID);
            } else {
                // Asks QiniuUtils for a 60dp square thumbnail URL, then loads it through
                // GlideImageLoader.loadCircle with icon_empty_2x as the placeholder.
                iconUrl = QiniuUtils.getQiniuThumbnail(iconUrl, UIUtils.dip2px(60), UIUtils.dip2px(60));
                GlideImageLoader.loadCircle(BBApp.getContext(), iconUrl, holder.iv_icon, R.mipmap.icon_empty_2x);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clicking the cell that is already selected does nothing. Otherwise the old
                    // highlight is cleared first so only one cell shows as selected, and the
                    // listener gets the full-list index.
                    if (selectPosition != pos) {
                        setUnSelectView();
                        selectPosition = pos;
                        setSelectView(holder);
                        if (mOnItemClickListener != null) {
                            mOnItemClickListener.onItemClick(pos);
                        }
                    }
                }
            });

            // Puts the highlight back when the selected gift is rebound, which also makes this
            // holder the one setUnSelectView clears.
            if (selectPosition == pos) {
                setSelectView(holder);
            }
        }
        return convertView;
    }

    private void setSelectView(final ViewHolder holder) {
        selectHolder = holder;
        holder.layout_item.setBackgroundResource(R.drawable.selector_gift_item_select);
    }

    /**
     * Clears only the holder this adapter last highlighted and forgets it; selectPosition stays
     * unchanged.
     */
    public void setUnSelectView() {
        if (selectHolder != null) {
            selectHolder.layout_item.setBackgroundResource(R.color.transparent);
            selectHolder = null;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }
}
