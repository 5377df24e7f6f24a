// Stand-in for MPAndroidChart's com.github.mikephil.charting.utils.ViewPortHandler (library not served;
// plain stand-in): handed to value formatters as the real one is; this chart neither zooms nor pans, so it
// carries nothing.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
}
