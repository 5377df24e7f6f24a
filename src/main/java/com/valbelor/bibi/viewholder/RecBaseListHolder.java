/*
 * Abstract base for rows that show one recording. Subclasses pass the layout, and setData fills in
 * the title, the time, a line with the formatted length and gift value, and the selection
 * background. The focused row is the one whose data position equals the adapter's select position.
 */
package com.valbelor.bibi.viewholder;

import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.bubble.BubbleLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

public abstract class RecBaseListHolder extends BaseViewHolder<ServerRec> {
    /**
     * These static values are computed once, when the class is first loaded, and are shared by
     * every holder.
     */
    protected static final int COVER_WIDTH = UIUtils.dip2px(64);
    protected static final String INFO_REC = ResourceUtils.getString(R.string.rec_info_num);
    protected TextView tv_title = $(R.id.tv_title);
    private TextView tv_time = $(R.id.tv_time);
    private TextView tv_info = $(R.id.tv_info);
    protected BubbleLayout bubble_mood = $(R.id.bubble_mood);
    protected EasyCommonListAdapter adapter;

    public RecBaseListHolder(ViewGroup parent, EasyCommonListAdapter adapter, int layoutId) {
        super(parent, layoutId);

        this.adapter = adapter;
    }

    @Override
    public void setData(ServerRec data) {
        tv_title.setText(data.getRecTitle());
        // fall back to the update time when no creation time is set
        tv_time.setText(DateUtils.formateTime(data.getCreateTime() == 0 ? data.getUpdateTime() : data.getCreateTime()));

        String recTimeLen = DateUtils.getTimeString(data.getRecTimelen() * 1000);
        int recGiftVal = data.getRecGiftVal();
        // INFO_REC receives the formatted length first and the gift value second; a stored length
        // of 90 reaches the formatter as 90000.
        tv_info.setText(String.format(INFO_REC, recTimeLen, recGiftVal));

        // Both backgrounds are set explicitly, because a recycled row could otherwise keep the
        // focused look from an earlier position.
        if (adapter.getSelectPosition() == getDataPosition()) {
            itemView.setBackgroundResource(R.drawable.selector_article_item_focus_day);
        } else {
            itemView.setBackgroundResource(R.drawable.selector_article_item_day);
        }
    }
}
