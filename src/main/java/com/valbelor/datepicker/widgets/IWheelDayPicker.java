/*
 * Contract for a day wheel whose year and month set the context for selecting and reading a day.
 */
package com.valbelor.datepicker.widgets;

public interface IWheelDayPicker {
    void setYear(int year);

    void setMonth(int month);

    void setYearAndMonth(int year, int month);

    int getYear();

    int getMonth();

    int getSelectedDay();

    void setSelectedDay(int selectedDay);

    int getCurrentDay();
}
