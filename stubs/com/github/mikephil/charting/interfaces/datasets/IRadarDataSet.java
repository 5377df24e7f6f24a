// Stand-in for MPAndroidChart's ...interfaces.datasets.IRadarDataSet (library not served; plain stand-in):
// what a RadarChart reads from a data set to draw it.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.RadarEntry;

public interface IRadarDataSet {
    int getEntryCount();

    RadarEntry getEntryForIndex(int index);

    int getColor();

    int getFillColor();

    int getFillAlpha();

    boolean isDrawFilledEnabled();

    float getLineWidth();

    boolean isDrawHighlightCircleEnabled();

    boolean isDrawHighlightIndicatorsEnabled();
}
