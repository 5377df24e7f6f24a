/*
 * Builds on RecBaseStyleNewListHolder to add a date column to a server recording row. It shows the
 * zero-padded day, a localised month and the year, with the year shown only when it differs from
 * the current one. It also shows a private marker, and an optional "more" button that posts the
 * row's recording on the event bus.
 */
package com.valbelor.bibi.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.adapter.EasyCommonListAdapter;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

import java.util.Calendar;

/**
 * 处理数据的样式 样式一
 * 包含时间
 */
public class RecServerStyleOneListHolder extends RecBaseStyleNewListHolder {

    private TextView tv_day;
    private TextView tv_month;
    private TextView tv_year;
    private View iv_private;
    private Boolean isShowMore;
    /**
     * This is a format string that receives the month number, from 1 to 12.
     */
    protected static final String MONTH = ResourceUtils.getString(R.string.month);

    private View layout_more;

    //是否需要显示more按钮
    public RecServerStyleOneListHolder(ViewGroup parent, EasyCommonListAdapter adapter, Boolean isShowMore) {
        super(parent, adapter, R.layout.adapter_item_rec_server_style_1);
        this.isShowMore = isShowMore;
        tv_day = $(R.id.tv_day);
        tv_month = $(R.id.tv_month);
        tv_year = $(R.id.tv_year);
        iv_private = $(R.id.iv_private);
        // layout_more is only looked up when the flag is set, and setData only touches it under
        // the same flag.
        if (this.isShowMore) {
            layout_more = $(R.id.layout_more);
        }
    }

    @Override
    public void setData(final ServerRec data) {
        super.setData(data);
        long time;
        // A creation time of 0 counts as missing, so the update time is used instead.
        if (data.getCreateTime() == 0) {
            time = data.getUpdateTime();
        } else {
            time = data.getCreateTime();
        }

        // The current year is read before setTimeInMillis overwrites the calendar's initial "now"
        // value.
        Calendar calendar = Calendar.getInstance();
        int currYear = calendar.get(Calendar.YEAR);
        // The times are stored in seconds and are converted to milliseconds here.
        calendar.setTimeInMillis(time * 1000);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int year = calendar.get(Calendar.YEAR);

        // Single-digit days are padded, so the 5th shows as "05".
        tv_day.setText(day < 10 ? "0" + day : "" + day);
        // Calendar.MONTH counts from 0, so March (2) is shown as 3.
        tv_month.setText(String.format(MONTH, calendar.get(Calendar.MONTH) + 1));

        // The year is hidden for recordings from the current year and shown otherwise, for example
        // "2015".
        if (currYear == year) {
            UIUtils.hide(tv_year);
        } else {
            UIUtils.show(tv_year);
            tv_year.setText(String.valueOf(year));
        }

        // Only the value 1 marks a recording as private. Any other value hides the marker.
        if (data.getRecPrivate() == 1) {
            UIUtils.show(iv_private);
        } else {
            UIUtils.hide(iv_private);
        }

        if (isShowMore) {
            UIUtils.show(layout_more);
            layout_more.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventUtils.post(new EventType(EventEnum.EventItemClickWithMoreAtServerRecList, data));
                }
            });
        }

    }
}
