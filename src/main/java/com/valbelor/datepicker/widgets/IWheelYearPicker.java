/*
 * Contract for a year wheel bounded by a start and end year, with access to the current and
 * selected year.
 */
package com.valbelor.datepicker.widgets;

public interface IWheelYearPicker {

    int getYearStart();

    void setYearStart(int yearStart);

    int getYearEnd();

    void setYearEnd(int yearEnd);

    void setYearFrame(int start, int end);

    int getCurrentYear();

    int getSelectedYear();

    void setSelectedYear(int selectedYear);
}
