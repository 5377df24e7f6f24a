package com.valbelor.datepicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.valbelor.datepicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheel of months 1 to 12, or of the smaller range set with setMonthFrame. It starts on the
 * current month.
 */
public class WheelMonthPicker extends WheelPicker implements IWheelMonthPicker {
    private int mMonthStart = 1;
    private int mMonthEnd = 12;

    public WheelMonthPicker(Context context) {
        this(context, null);
    }

    public WheelMonthPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateMonths(Calendar.getInstance().get(Calendar.MONTH) + 1);
    }

    /**
     * Limits the months offered, e.g. 1 to 5 for a year that may only be picked up to May. The
     * selected month is kept when it is still offered, else the nearest end is selected.
     */
    public void setMonthFrame(int start, int end) {
        int selectedMonth = getSelectedMonth();
        mMonthStart = Math.max(1, start);
        mMonthEnd = Math.max(mMonthStart, Math.min(end, 12));
        updateMonths(selectedMonth);
    }

    private void updateMonths(int selectedMonth) {
        List<Integer> months = new ArrayList<>();
        for (int month = mMonthStart; month <= mMonthEnd; month++) {
            months.add(month);
        }
        setData(months);
        setSelectedMonth(selectedMonth);
    }

    @Override
    public int getSelectedMonth() {
        return mMonthStart + getSelectedItemPosition();
    }

    @Override
    public void setSelectedMonth(int selectedMonth) {
        setSelectedItemPosition(Math.max(mMonthStart, Math.min(selectedMonth, mMonthEnd)) - mMonthStart);
    }

    @Override
    public int getCurrentMonth() {
        return mMonthStart + getCurrentItemPosition();
    }
}
