// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.YAxis (library not served; plain
// stand-in): on a radar chart, the value range from the centre to the outer ring, and the rings.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
