// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Legend (library not served; plain
// stand-in): the chart's legend, which this chart never draws.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
