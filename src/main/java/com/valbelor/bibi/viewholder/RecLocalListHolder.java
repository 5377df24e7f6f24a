/*
 * Binds a locally stored recording into a list row that shows its title, its creation time and its
 * duration. The duration is formatted through a localised template. Tapping either the "more" area
 * or the "more" button posts the same event on the app's event bus, carrying this row's recording,
 * so the screen that listens can open its options.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

//本地录音列表
public class RecLocalListHolder extends BaseViewHolder<LocalRec> {

    private TextView tv_title = $(R.id.tv_title);
    private TextView tv_time = $(R.id.tv_time);
    private TextView tv_time_len = $(R.id.tv_time_len);
    private View layout_more = $(R.id.layout_more);
    private View btn_more = $(R.id.btn_more);


    /**
     * The adapter is stored at construction but is not read in setData.
     */
    private EasyCommonListAdapter adapter;

    public RecLocalListHolder(ViewGroup itemView, EasyCommonListAdapter adapter) {
        super(itemView, R.layout.adapter_item_rec_local);
        this.adapter = adapter;
    }


    @Override
    public void setData(final LocalRec localRec) {
        tv_title.setText(localRec.getTitle());
        // The stored creation time is divided by 1000 to give the seconds value that
        // DateUtils.formateTime receives. RecServerStyleTwoListHolder passes server times to the
        // same method, and RecServerStyleOneListHolder treats those as seconds.
        tv_time.setText(DateUtils.formateTime(localRec.getCreateTime() / 1000L));
        // The rec_local_time string is used as a format string with the formatted duration as its
        // argument.
        tv_time_len.setText(String.format(ResourceUtils.getString(R.string.rec_local_time), DateUtils.getTimeString(localRec.getTimeLen())));

        // The listeners are replaced on every bind, so a recycled row posts the recording it
        // currently shows rather than an earlier one.
        layout_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.post(new EventType(EventEnum.EventItemClickWithMoreAtRecLocalList, localRec));
            }
        });

        // The button posts the same event as the surrounding layout, so taps that land on either
        // view are handled alike.
        btn_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventUtils.post(new EventType(EventEnum.EventItemClickWithMoreAtRecLocalList, localRec));
            }
        });
    }


}
