/*
 * Lays out year, month and day wheels in a row of equal widths, and keeps the day wheel matched to
 * the other two. The year and month wheels are anonymous subclasses whose onSelectionChanged calls
 * updateDays. That hook runs both when a value is set in code and when a wheel comes to rest after
 * a touch, so both paths rebuild the days. The style setters pass the same value to all three
 * wheels.
 */
package com.valbelor.datepicker.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * Year, month and day wheels side by side. The day wheel follows the year and month in the
 * middle, so it always offers the right number of days. It starts on today.
 */
public class WheelDatePicker extends LinearLayout {
    private final WheelYearPicker mYearPicker;
    private final WheelMonthPicker mMonthPicker;
    private final WheelDayPicker mDayPicker;

    public WheelDatePicker(Context context) {
        this(context, null);
    }

    public WheelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        mYearPicker = new WheelYearPicker(context) {
            @Override
            protected void onSelectionChanged(int position) {
                updateDays();
            }
        };
        mMonthPicker = new WheelMonthPicker(context) {
            @Override
            protected void onSelectionChanged(int position) {
                updateDays();
            }
        };
        mDayPicker = new WheelDayPicker(context);
        // A width of 0 with weight 1 splits the row equally. Each wheel gets its own copy of the
        // params, so later changes to one wheel's params leave the others alone.
        LayoutParams params = new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        addView(mYearPicker, params);
        addView(mMonthPicker, new LayoutParams(params));
        addView(mDayPicker, new LayoutParams(params));
        // The first sync, made once all three wheels exist. In a February of a leap year it leaves
        // 29 days.
        updateDays();
    }

    private void updateDays() {
        // Called while the wheels are still being made, before all of them exist.
        if (mYearPicker == null || mMonthPicker == null || mDayPicker == null) return;
        // Reads the middle items. These equal the selected items whenever onSelectionChanged runs,
        // because both the jump and the stop move the offset onto the selection first.
        mDayPicker.setYearAndMonth(mYearPicker.getCurrentYear(), mMonthPicker.getCurrentMonth());
    }

    public WheelYearPicker getWheelYearPicker() {
        return mYearPicker;
    }

    public WheelMonthPicker getWheelMonthPicker() {
        return mMonthPicker;
    }

    public int getCurrentYear() {
        return mYearPicker.getCurrentYear();
    }

    public int getCurrentMonth() {
        return mMonthPicker.getCurrentMonth();
    }

    public int getCurrentDay() {
        return mDayPicker.getCurrentDay();
    }

    /**
     * The change reaches updateDays through onSelectionChanged. A day beyond the new month's end
     * is clamped: March 31 moved to April becomes April 30.
     */
    public void setSelectedYear(int year) {
        mYearPicker.setSelectedYear(year);
    }

    public void setSelectedMonth(int month) {
        mMonthPicker.setSelectedMonth(month);
    }

    public void setSelectedDay(int day) {
        mDayPicker.setSelectedDay(day);
    }

    /**
     * Each wheel wraps on its own. Turning the day wheel past the end of the month does not change
     * the month.
     */
    public void setCyclic(boolean isCyclic) {
        mYearPicker.setCyclic(isCyclic);
        mMonthPicker.setCyclic(isCyclic);
        mDayPicker.setCyclic(isCyclic);
    }

    public void setCurved(boolean isCurved) {
        mYearPicker.setCurved(isCurved);
        mMonthPicker.setCurved(isCurved);
        mDayPicker.setCurved(isCurved);
    }

    public void setItemSpace(int space) {
        mYearPicker.setItemSpace(space);
        mMonthPicker.setItemSpace(space);
        mDayPicker.setItemSpace(space);
    }

    public void setItemTextSize(int size) {
        mYearPicker.setItemTextSize(size);
        mMonthPicker.setItemTextSize(size);
        mDayPicker.setItemTextSize(size);
    }

    public void setItemTextColor(int color) {
        mYearPicker.setItemTextColor(color);
        mMonthPicker.setItemTextColor(color);
        mDayPicker.setItemTextColor(color);
    }

    public void setSelectedItemTextColor(int color) {
        mYearPicker.setSelectedItemTextColor(color);
        mMonthPicker.setSelectedItemTextColor(color);
        mDayPicker.setSelectedItemTextColor(color);
    }
}
