// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.XAxis (library not served; plain
// stand-in): on a radar chart, the labels around the web, one per entry index.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {
}
