/*
 * Supplies one sticky header for the rank list through the library's header decoration. The
 * decoration asks getHeaderId for each row, creates the header from the header_list layout, then
 * binds it. Binding fills one text view with the "left_num" count from the first map in the shared
 * data list, formatted by the rank_num string.
 */
package com.valbelor.bibi.adapter.header;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;
import com.jude.easyrecyclerview.decoration.StickyHeaderDecoration;

import java.util.List;
import java.util.Map;

/**
 * Rank页面的Header列表Adapter
 */
public class EasyStickyHeaderRankAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<EasyStickyHeaderRankAdapter.HeaderHolder> {

    private LayoutInflater mInflater;
    private List<Map<String, Integer>> mDataList;

    public EasyStickyHeaderRankAdapter(Context context, List<Map<String, Integer>> dataList) {
        this.mInflater = LayoutInflater.from(context);
        this.mDataList = dataList;
    }

    /**
     * 这里的id必须是long类型, 且不能等于-1, RecyclerView会根据id来判断是否是同一个header
     *
     * @param position item position
     * @return header id
     */
    @Override
    public long getHeaderId(int position) {
        // Returning 1 for every position makes all rows share one header, so a single header stays
        // pinned above the list.
        return 1;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.header_list, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewHolder, int position) {
        // Only the first map is used whatever the position, so an empty list fails here with an
        // index error.
        Map<String, Integer> data = mDataList.get(0);
        // If the caller replaces the map's value, the header shows the new count only after the
        // decoration binds it again.
        String leftStr = String.format(ResourceUtils.getString(R.string.rank_num), data.get("left_num"));
        viewHolder.tvLeftNum.setText(leftStr);
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView tvLeftNum;

        public HeaderHolder(View itemView) {
            super(itemView);
            tvLeftNum = (TextView) itemView.findViewById(R.id.tv_left_num);
        }
    }
}
