// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.Description (library not served;
// plain stand-in): the chart's description text, which this chart never draws.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
