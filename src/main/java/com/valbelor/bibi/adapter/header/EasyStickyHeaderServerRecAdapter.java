/*
 * Supplies one sticky header for the list of server recordings, showing two counts side by side.
 * The decoration asks getHeaderId per row, inflates header_list, and binds both text views from
 * the first map of the shared data list. That map must hold "left_num", "right_num" and "max_num".
 * The left text formats left_num, and the right text formats right_num against max_num.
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
 * 服务端 录音Fragment的Header列表Adapter
 */
public class EasyStickyHeaderServerRecAdapter implements StickyHeaderDecoration.IStickyHeaderAdapter<EasyStickyHeaderServerRecAdapter.HeaderHolder> {

    private LayoutInflater mInflater;
    private List<Map<String, Integer>> mDataList;

    public EasyStickyHeaderServerRecAdapter(Context context, List<Map<String, Integer>> dataList) {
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
        // One id for all positions gives one header for the whole list.
        return 1;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.header_list, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewHolder, int position) {
        Map<String, Integer> data = mDataList.get(0);
        // Unboxing into int throws NullPointerException when the map has no "max_num" entry, so
        // callers must always set it.
        int max = data.get("max_num");
        String leftStr = String.format(ResourceUtils.getString(R.string.rec_publish_num), data.get("left_num"));
        // Arguments go in order count, then limit; with right_num 3 and max_num 10 the string
        // receives 3 and 10.
        String rightStr = String.format(ResourceUtils.getString(R.string.rec_private_num), data.get("right_num"), max);
        viewHolder.tvLeftNum.setText(leftStr);
        viewHolder.tvRightNum.setText(rightStr);
    }

    class HeaderHolder extends RecyclerView.ViewHolder {
        public TextView tvLeftNum;
        public TextView tvRightNum;

        public HeaderHolder(View itemView) {
            super(itemView);
            tvLeftNum = (TextView) itemView.findViewById(R.id.tv_left_num);
            // Both views come from header_list, so that layout must contain tv_right_num as well
            // as tv_left_num.
            tvRightNum = (TextView) itemView.findViewById(R.id.tv_right_num);
        }
    }
}
