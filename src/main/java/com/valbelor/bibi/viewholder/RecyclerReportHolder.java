/*
 * Binds one report option, a map whose "title" entry is shown as text, to a list row. The check
 * view appears only on the row whose position equals the adapter's selected position. A row click
 * hands the map, the clicked view's id and the bound position to the listener given at bind time.
 */
package com.valbelor.bibi.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.RecyclerBaseAdapter;

import java.util.Map;

public class RecyclerReportHolder extends RecyclerBaseViewHolder<Map<String, String>> {

    @BindView(R.id.tv_title)    TextView mTvReport; //举报类型
    @BindView(R.id.iv_select)   View iv_select;

    public RecyclerReportHolder(Context context, ViewGroup root, RecyclerBaseAdapter adapter) {
        super(context, root, R.layout.adapter_item_article_report, adapter);
    }

    @Override
    protected void bindData(final Map<String, String> itemData, final int position, final RecyclerBaseAdapter.OnItemClickListener listener) {
        if (itemData != null) {
            mTvReport.setText(itemData.get("title"));
        }

        // Checked on every bind so a recycled row hides a check it showed for another position.
        if (mAdapter.getSelectPosition() == position) {
            iv_select.setVisibility(View.VISIBLE);
        }else{
            iv_select.setVisibility(View.GONE);
        }

        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(itemData, v.getId(), position);
                }
            }
        });
    }
}
