/*
 * Shows one text row of a gold list from a plain string map: the value under "title" goes to the
 * title view and the value under "addValue" to the amount view.
 */
package com.valbelor.bibi.viewholder;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.Map;

public class GoldListTextHolder extends BaseViewHolder<Map<String, String>> {
    private TextView tv_title = $(R.id.tv_title);
    private TextView tv_add = $(R.id.tv_add);
    private ImageView iv_line = $(R.id.line_item);
    private EasyCommonListAdapter adapter;

    public GoldListTextHolder(ViewGroup parent, EasyCommonListAdapter adapter) {
        super(parent, R.layout.adapter_item_gold);
        this.adapter = adapter;
    }

    @Override
    public void setData(Map<String, String> data) {
        // The keys must match exactly, because Map.get returns null for a key that is absent.
        tv_title.setText(data.get("title"));
        tv_add.setText(data.get("addValue"));
    }
}
