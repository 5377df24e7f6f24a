package com.valbelor.bibi.widget.radar;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;
import com.valbelor.bibi.R;
import com.valbelor.bibi.widget.bubble.BubbleLayout;

/**
 * Radar chart marker: a bubble with a text, drawn centred above the tapped point. The layout must
 * hold a BubbleLayout bubble_layout with a TextView tv_content. Before the marker is laid out, the
 * CallBack gets the entry's index, its value formatted like the chart's values (0 gives "") and
 * the marker's width, so it can fill the text and place the arrow.
 */
public class RadarMarkerView extends MarkerView {

    public interface CallBack {
        void onCallBack(float x, String value, int width);
    }

    private final TextView tvContent;
    private final BubbleLayout bubbleLayout;
    private final MyValueFormatter mValueFormatter = new MyValueFormatter();
    private CallBack mCallBack;

    public RadarMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvContent = (TextView) findViewById(R.id.tv_content);
        bubbleLayout = (BubbleLayout) findViewById(R.id.bubble_layout);
    }

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public TextView getTvContent() {
        return tvContent;
    }

    public BubbleLayout getBubbleLayout() {
        return bubbleLayout;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (mCallBack != null) {
            String value = mValueFormatter.getFormattedValue(e.getY(), e, highlight.getDataSetIndex(), null);
            mCallBack.onCallBack(highlight.getX(), value, getWidth());
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // The bubble's arrow tip sits on the point.
        return new MPPointF(-getWidth() / 2f, -getHeight());
    }
}
