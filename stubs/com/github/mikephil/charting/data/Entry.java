// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.Entry (library not served; plain
// stand-in): one value (y) at a position (x).
package com.github.mikephil.charting.data;

public class Entry {
    private float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    void setX(float x) {
        this.x = x;
    }
}
