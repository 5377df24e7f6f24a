// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.MPPointF (library not served; plain
// stand-in): a point, e.g. a marker's offset from the point it marks.
package com.github.mikephil.charting.utils;

public class MPPointF {
    public float x;
    public float y;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        this.x = x;
        this.y = y;
    }
}
