// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.RadarDataSet (library not served; plain
// stand-in): one polygon of a radar chart: its entries and how it is drawn.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.util.ArrayList;
import java.util.List;

public class RadarDataSet implements IRadarDataSet {

    private final List<RadarEntry> mEntries;
    private final String mLabel;
    private int mColor = Color.GRAY;
    private int mFillColor = Color.GRAY;
    private int mFillAlpha = 100;
    private boolean mDrawFilled;
    private float mLineWidth = 1f;
    private boolean mDrawHighlightCircle;
    /**
     * Starts false here, whereas MPAndroidChart draws highlight indicators by default.
     */
    private boolean mDrawHighlightIndicators;

    public RadarDataSet(List<RadarEntry> entries, String label) {
        mEntries = entries == null ? new ArrayList<RadarEntry>() : entries;
        mLabel = label;
        for (int i = 0; i < mEntries.size(); i++)
            mEntries.get(i).setX(i);
    }

    public void setColor(int color) {
        mColor = color;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    public void setLineWidth(float width) {
        // Stored as given, while MPAndroidChart clamps the width to 0–10 dp and converts it to
        // pixels.
        mLineWidth = width;
    }

    public void setDrawHighlightCircleEnabled(boolean enabled) {
        mDrawHighlightCircle = enabled;
    }

    public void setDrawHighlightIndicators(boolean enabled) {
        mDrawHighlightIndicators = enabled;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public RadarEntry getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    @Override
    public int getColor() {
        return mColor;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    @Override
    public int getFillAlpha() {
        return mFillAlpha;
    }

    @Override
    public boolean isDrawFilledEnabled() {
        return mDrawFilled;
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    @Override
    public boolean isDrawHighlightCircleEnabled() {
        return mDrawHighlightCircle;
    }

    @Override
    public boolean isDrawHighlightIndicatorsEnabled() {
        return mDrawHighlightIndicators;
    }
}
