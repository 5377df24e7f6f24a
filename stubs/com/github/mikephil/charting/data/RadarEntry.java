// Stand-in for MPAndroidChart's com.github.mikephil.charting.data.RadarEntry (library not served; plain
// stand-in): a radar value; its x is its index in the data set.
package com.github.mikephil.charting.data;

public class RadarEntry extends Entry {

    public RadarEntry(float value) {
        super(0, value);
    }
}
