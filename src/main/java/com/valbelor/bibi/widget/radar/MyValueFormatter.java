/*
 * Formats chart values as whole numbers with digit grouping and shows nothing for zero.
 */
package com.valbelor.bibi.widget.radar;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

public class MyValueFormatter implements IValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        mFormat = new DecimalFormat("###,###,###,##0");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The cast truncates toward zero. For example, 1234.9 prints as 1,234, and any value
        // between -1 and 1 becomes 0 and is left blank.
        int val = (int) value;
        return val == 0 ? "" : mFormat.format((int) value);
    }
}
