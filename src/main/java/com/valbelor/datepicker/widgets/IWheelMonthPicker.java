/*
 * Contract for a month wheel exposing its selected and current month.
 */
package com.valbelor.datepicker.widgets;

public interface IWheelMonthPicker {

    int getSelectedMonth();

    void setSelectedMonth(int selectedMonth);

    int getCurrentMonth();
}
