/*
 * Shows a wheel date picker dialog. getInstance takes a Bundle whose "user_select_date" value, in
 * yyyy-MM-dd form, preselects the wheels. initView sets the year range from 100 years back up to
 * the year ten months from now. When that last year is selected, the month wheel is capped at the
 * month ten months ahead, and this is reapplied whenever the year wheel changes. Confirming posts
 * EventSureSelectDatePicker with the chosen date as text, and cancelling only closes the dialog.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.ActivityChargeExchange;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.datepicker.WheelPicker;
import com.valbelor.datepicker.widgets.WheelDatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogFragmentDatePicker extends BaseAnimationDialogFragment implements BaseAnimationDialogFragment.OnDialogFragmentListener {

    @BindView(R.id.wheel_date_picker)
    WheelDatePicker wheelPicker;

    private String mSelectDate;

    /**
     * The bundle must not be null, because initData reads from getArguments directly.
     */
    public static DialogFragmentDatePicker getInstance(Bundle bundle) {
        DialogFragmentDatePicker fragment = new DialogFragmentDatePicker();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_date_picker;
    }

    @Override
    public void initData() {
        // If the key is absent, mSelectDate is null and the wheels keep their default selection.
        mSelectDate = getArguments().getString("user_select_date");
    }

    @Override
    protected void disposeView() {
        initView();
    }


    private void initView() {

        Calendar now = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        // 可选范围：往前 100 年，往后 10 个月
        int minYear = now.get(Calendar.YEAR) - 100;
        // Adding 10 months can roll into the next year. For example, month 3 of year Y becomes
        // month 1 of Y+1, so maxYear is Y+1 and maxMonth is 1. minYear is taken before this shift.
        now.add(Calendar.MONTH, 10);
        final int maxYear = now.get(Calendar.YEAR);
        // Calendar months are zero-based, so 1 is added to match the 1-to-12 range used by
        // setMonthFrame.
        final int maxMonth = now.get(Calendar.MONTH) + 1;
        wheelPicker.getWheelYearPicker().setYearFrame(minYear, maxYear);

        // The month cap applies only when the selected year equals maxYear; the day wheel is not
        // limited here.
        if (maxYear == wheelPicker.getCurrentYear()) {
            wheelPicker.getWheelMonthPicker().setMonthFrame(1, maxMonth);
        } else {
            wheelPicker.getWheelMonthPicker().setMonthFrame(1, 12);
        }

        wheelPicker.getWheelYearPicker().setOnItemSelectedListener(new WheelPicker.OnItemSelectedListener() {
            @Override
            public void onItemSelected(WheelPicker picker, Object data, int position) {

                LogUtils.d("onItemSelected", (maxYear == wheelPicker.getCurrentYear()) + "");

                // Repeats the initial cap check, because moving into or out of maxYear must widen
                // or narrow the months.
                if (maxYear == wheelPicker.getCurrentYear()) {
                    wheelPicker.getWheelMonthPicker().setMonthFrame(1, maxMonth);
                } else {
                    wheelPicker.getWheelMonthPicker().setMonthFrame(1, 12);
                }
            }
        });

        if (!StringUtils.isEmpty(mSelectDate)) {
            try {
                // A value that fails to parse is swallowed, leaving the default selection in
                // place.
                Date date = sdf.parse(mSelectDate);
                Calendar c = Calendar.getInstance();
                c.setTime(date);
                int year = c.get(Calendar.YEAR);
                int month = (c.get(Calendar.MONTH) + 1);
                int day = c.get(Calendar.DATE);
                wheelPicker.setSelectedYear(year);
                wheelPicker.setSelectedMonth(month);
                wheelPicker.setSelectedDay(day);
            } catch (Exception e) {
            }
        }

        wheelPicker.setCyclic(true);
        wheelPicker.setCurved(true);
        // A negative item spacing draws the wheel rows closer together than their natural height.
        wheelPicker.setItemSpace(UIUtils.dip2px(-4));
        wheelPicker.setItemTextSize(UIUtils.sp2px(36));
        wheelPicker.setItemTextColor(ResourceUtils.getColor(R.color.picker_normal));
        wheelPicker.setSelectedItemTextColor(ResourceUtils.getColor(R.color.picker_select));
    }

    @OnClick({R.id.tv_cancel, R.id.tv_sure})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                closeAnimation();
                break;
            case R.id.tv_sure:
                // The wheel values are read after closeAnimation is started, and the view is still
                // bound at that point.
                closeAnimation();
                int selectYear = wheelPicker.getCurrentYear();
                int selectMonth = wheelPicker.getCurrentMonth();
                int selectDay = wheelPicker.getCurrentDay();

                // The parts are not zero-padded. For example, year Y, month 3 and day 7 become
                // "Y-3-7", unlike the yyyy-MM-dd text that initView parses.
                String selectDate = String.format("%1$s-%2$s-%3$s", selectYear, selectMonth, selectDay);

                EventUtils.post(new EventType(EventEnum.EventSureSelectDatePicker, selectDate));
                break;
        }
    }

    @Override
    public void onShow(BaseAnimationDialogFragment fragment, Boolean isEnd) {

    }

    @Override
    public void onHide(BaseAnimationDialogFragment fragment, Boolean isEnd) {

        if (isEnd) {
            // Starts the activity only when the hide callback reports isEnd as true.
            mActivity.startActivity(ActivityChargeExchange.class);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        // Forwards every event to the base handler before this class checks it.
        super.onEvent(eventType);

        switch (eventType.getType()) {
            case EventLoginSuccess:

                break;
        }
    }

    @Override
    protected boolean isSupportedClickClose() {
        return true;
    }
}
