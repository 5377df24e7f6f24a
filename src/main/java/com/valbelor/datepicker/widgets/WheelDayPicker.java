/*
 * Holds the year and month it is showing and lists that month's days. Position i stands for day i
 * + 1. Each change of year or month reads the selected day first, rebuilds the list, then selects
 * that day again, clamped to the new length. For example, day 31 with the month set to 2 in 2023
 * becomes day 28.
 */
package com.valbelor.datepicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.valbelor.datepicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheel of the days of one month of one year (28 to 31 of them). It starts on today.
 */
public class WheelDayPicker extends WheelPicker implements IWheelDayPicker {
    private int mYear;
    private int mMonth;

    public WheelDayPicker(Context context) {
        this(context, null);
    }

    public WheelDayPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        Calendar today = Calendar.getInstance();
        mYear = today.get(Calendar.YEAR);
        mMonth = today.get(Calendar.MONTH) + 1;
        updateDays(today.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Rebuilds the days; a selected day past the month's end becomes its last day.
     */
    private void updateDays(int selectedDay) {
        Calendar calendar = Calendar.getInstance();
        // Clearing drops the fields taken from the current time, so only the year, month and day 1
        // set next count.
        calendar.clear();
        // Calendar counts months from 0, while this class keeps them from 1 to 12.
        calendar.set(mYear, mMonth - 1, 1);
        int dayCount = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        List<Integer> days = new ArrayList<>();
        for (int day = 1; day <= dayCount; day++) {
            days.add(day);
        }
        setData(days);
        setSelectedDay(selectedDay);
    }

    @Override
    public void setYear(int year) {
        setYearAndMonth(year, mMonth);
    }

    @Override
    public void setMonth(int month) {
        setYearAndMonth(mYear, month);
    }

    @Override
    public void setYearAndMonth(int year, int month) {
        // Read before the list is replaced, because setData would already clamp the position to
        // the new month.
        int selectedDay = getSelectedDay();
        mYear = year;
        mMonth = month;
        updateDays(selectedDay);
    }

    @Override
    public int getYear() {
        return mYear;
    }

    @Override
    public int getMonth() {
        return mMonth;
    }

    @Override
    public int getSelectedDay() {
        return getSelectedItemPosition() + 1;
    }

    @Override
    public void setSelectedDay(int selectedDay) {
        setSelectedItemPosition(selectedDay - 1);
    }

    @Override
    public int getCurrentDay() {
        // The day in the middle now, which can differ from getSelectedDay while the wheel turns.
        return getCurrentItemPosition() + 1;
    }
}
