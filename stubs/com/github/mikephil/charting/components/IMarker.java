// Stand-in for MPAndroidChart's com.github.mikephil.charting.components.IMarker (library not served; plain
// stand-in): what a chart shows at the entry the user tapped.
package com.github.mikephil.charting.components;

import android.graphics.Canvas;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public interface IMarker {
    /** Where the marker's top left sits relative to the marked point. */
    MPPointF getOffset();

    /** Called with the tapped entry before the marker is drawn. */
    void refreshContent(Entry e, Highlight highlight);

    void draw(Canvas canvas, float posX, float posY);
}
