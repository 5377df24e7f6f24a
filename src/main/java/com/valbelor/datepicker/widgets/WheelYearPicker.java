/*
 * Lists every year from mYearStart to mYearEnd, and maps position i to the year mYearStart + i. A
 * change of range reads the selected year, rebuilds the list, and selects that year again clamped
 * into the new range. For example, with 2024 selected, the range 2000 to 2010 selects 2010.
 */
package com.valbelor.datepicker.widgets;

import android.content.Context;
import android.util.AttributeSet;

import com.valbelor.datepicker.WheelPicker;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Wheel of the years from yearStart to yearEnd, both included. It starts on the current year.
 */
public class WheelYearPicker extends WheelPicker implements IWheelYearPicker {
    /**
     * The default range lists 201 years.
     */
    private int mYearStart = 1900;
    private int mYearEnd = 2100;

    public WheelYearPicker(Context context) {
        this(context, null);
    }

    public WheelYearPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        updateYears(Calendar.getInstance().get(Calendar.YEAR));
    }

    /**
     * Rebuilds the years, keeping the given year selected when it is still in the range, else the
     * nearest end.
     */
    private void updateYears(int selectedYear) {
        List<Integer> years = new ArrayList<>();
        for (int year = mYearStart; year <= mYearEnd; year++) {
            years.add(year);
        }
        setData(years);
        setSelectedYear(selectedYear);
    }

    @Override
    public int getYearStart() {
        return mYearStart;
    }

    @Override
    public void setYearStart(int yearStart) {
        setYearFrame(yearStart, mYearEnd);
    }

    @Override
    public int getYearEnd() {
        return mYearEnd;
    }

    @Override
    public void setYearEnd(int yearEnd) {
        setYearFrame(mYearStart, yearEnd);
    }

    @Override
    public void setYearFrame(int start, int end) {
        int selectedYear = getSelectedYear();
        mYearStart = start;
        // An end before the start becomes the start, so the list always holds at least one year.
        mYearEnd = Math.max(start, end);
        updateYears(selectedYear);
    }

    @Override
    public int getCurrentYear() {
        // The year in the middle now. It follows the wheel while it turns, unlike getSelectedYear.
        return mYearStart + getCurrentItemPosition();
    }

    @Override
    public int getSelectedYear() {
        return mYearStart + getSelectedItemPosition();
    }

    @Override
    public void setSelectedYear(int selectedYear) {
        // Clamps first and then makes the position: with the default range, 1899 becomes 1900,
        // which is position 0.
        setSelectedItemPosition(Math.max(mYearStart, Math.min(selectedYear, mYearEnd)) - mYearStart);
    }
}
