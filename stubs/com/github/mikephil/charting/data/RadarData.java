// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.RadarData (library not served; plain
// stand-in): the data sets of a radar chart and how their values are labelled.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

public class RadarData {

    private final List<IRadarDataSet> mDataSets;
    private float mValueTextSize = 10f;
    private boolean mDrawValues = true;
    private IValueFormatter mValueFormatter;
    private int mValueTextColor = Color.BLACK;

    public RadarData(List<IRadarDataSet> dataSets) {
        mDataSets = dataSets == null ? new ArrayList<IRadarDataSet>() : dataSets;
    }

    /** Size in dp. */
    public void setValueTextSize(float size) {
        // These setters only store the value here, while MPAndroidChart passes size, color,
        // formatter and draw-values on to every data set present at the call.
        mValueTextSize = size;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public void setValueFormatter(IValueFormatter formatter) {
        mValueFormatter = formatter;
    }

    public void setValueTextColor(int color) {
        mValueTextColor = color;
    }

    public List<IRadarDataSet> getDataSets() {
        return mDataSets;
    }

    public float getValueTextSize() {
        return mValueTextSize;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public IValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    public int getValueTextColor() {
        return mValueTextColor;
    }
}
