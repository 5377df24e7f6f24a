// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.RadarChart (library not served; a chart
// renderer, plain stand-in): keeps its data and draws it plainly: a web of spokes and rings, one polygon
// per data set, value and axis labels; a tap picks the nearest entry and shows the marker there.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.data.RadarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

import java.text.DecimalFormat;
import java.util.List;

public class RadarChart extends Chart {

    private final YAxis mYAxis = new YAxis();
    private RadarData mData;
    private Highlight mHighlight;

    private float mWebLineWidth = 1f;
    private float mInnerWebLineWidth = 1f;
    private int mWebColor = Color.LTGRAY;
    private int mWebColorInner = Color.LTGRAY;
    private int mWebAlpha = 150;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final DecimalFormat mDefaultFormat = new DecimalFormat("#.#");

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    public void setData(RadarData data) {
        mData = data;
        mHighlight = null;
        invalidate();
    }

    /** Width in dp of the spokes. */
    public void setWebLineWidth(float width) {
        mWebLineWidth = width;
    }

    public void setWebColor(int color) {
        mWebColor = color;
    }

    /** Width in dp of the rings. */
    public void setWebLineWidthInner(float width) {
        mInnerWebLineWidth = width;
    }

    public void setWebColorInner(int color) {
        mWebColorInner = color;
    }

    /** Alpha (0..255) of spokes and rings. */
    public void setWebAlpha(int alpha) {
        mWebAlpha = alpha;
    }

    /** This chart never rotates by touch, so there is nothing to turn off. */
    public void setRotationEnabled(boolean enabled) {
    }

    // ---- geometry ----

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private int entryCount() {
        int count = 0;
        if (mData != null)
            for (IRadarDataSet set : mData.getDataSets())
                count = Math.max(count, set.getEntryCount());
        return count;
    }

    private float radius() {
        XAxis xAxis = getXAxis();
        float labelSpace = xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() ? dp(xAxis.getTextSize()) * 2 : dp(8);
        return Math.max(0, Math.min(getWidth(), getHeight()) / 2f - labelSpace);
    }

    private float yMin() {
        float min = mYAxis.getAxisMinimum();
        if (!Float.isNaN(min))
            return min;
        min = 0;
        for (IRadarDataSet set : mData.getDataSets())
            for (int i = 0; i < set.getEntryCount(); i++)
                min = Math.min(min, set.getEntryForIndex(i).getY());
        return min;
    }

    private float yMax(float min) {
        float max = mYAxis.getAxisMaximum();
        if (Float.isNaN(max)) {
            max = min;
            for (IRadarDataSet set : mData.getDataSets())
                for (int i = 0; i < set.getEntryCount(); i++)
                    max = Math.max(max, set.getEntryForIndex(i).getY());
        }
        return max > min ? max : min + 1;
    }

    /** The point at distance r from the centre on spoke index; spoke 0 points up. */
    private PointF point(int index, int count, float r) {
        double angle = Math.toRadians(-90 + index * 360f / count * mPhaseX);
        return new PointF(getWidth() / 2f + (float) (r * Math.cos(angle)),
                getHeight() / 2f + (float) (r * Math.sin(angle)));
    }

    private PointF entryPoint(RadarEntry entry, int index, int count, float min, float max) {
        float r = (entry.getY() - min) / (max - min) * radius() * mPhaseY;
        return point(index, count, Math.max(0, r));
    }

    // ---- drawing ----

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = entryCount();
        // With no entries, or no data set at all, this stub draws nothing, whereas MPAndroidChart
        // draws its no-data text when no data has been set.
        if (count == 0)
            return;
        float radius = radius();
        float min = yMin();
        float max = yMax(min);
        PointF center = new PointF(getWidth() / 2f, getHeight() / 2f);
        int steps = mYAxis.getLabelCount();

        // Web: spokes, then one ring per y step.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(mWebLineWidth));
        mPaint.setColor(withAlpha(mWebColor, mWebAlpha));
        for (int i = 0; i < count; i++) {
            PointF p = point(i, count, radius);
            canvas.drawLine(center.x, center.y, p.x, p.y, mPaint);
        }
        mPaint.setStrokeWidth(dp(mInnerWebLineWidth));
        mPaint.setColor(withAlpha(mWebColorInner, mWebAlpha));
        for (int step = 1; step <= steps; step++) {
            mPath.reset();
            for (int i = 0; i < count; i++) {
                PointF p = point(i, count, radius * step / steps);
                if (i == 0)
                    mPath.moveTo(p.x, p.y);
                else
                    mPath.lineTo(p.x, p.y);
            }
            mPath.close();
            canvas.drawPath(mPath, mPaint);
        }

        // One polygon per data set, with its values.
        List<IRadarDataSet> sets = mData.getDataSets();
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        for (int s = 0; s < sets.size(); s++) {
            IRadarDataSet set = sets.get(s);
            if (set.getEntryCount() == 0)
                continue;
            mPath.reset();
            for (int i = 0; i < set.getEntryCount(); i++) {
                PointF p = entryPoint(set.getEntryForIndex(i), i, count, min, max);
                if (i == 0)
                    mPath.moveTo(p.x, p.y);
                else
                    mPath.lineTo(p.x, p.y);
            }
            mPath.close();
            if (set.isDrawFilledEnabled()) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(withAlpha(set.getFillColor(), set.getFillAlpha()));
                canvas.drawPath(mPath, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(mPath, mPaint);

            if (mData.isDrawValuesEnabled()) {
                IValueFormatter formatter = mData.getValueFormatter();
                mTextPaint.setTextSize(dp(mData.getValueTextSize()));
                mTextPaint.setColor(mData.getValueTextColor());
                for (int i = 0; i < set.getEntryCount(); i++) {
                    RadarEntry entry = set.getEntryForIndex(i);
                    String text = formatter != null
                            ? formatter.getFormattedValue(entry.getY(), entry, s, mViewPortHandler)
                            : mDefaultFormat.format(entry.getY());
                    PointF p = entryPoint(entry, i, count, min, max);
                    canvas.drawText(text, p.x, p.y - dp(4), mTextPaint);
                }
            }
        }

        // Labels around the web, then up the first spoke.
        XAxis xAxis = getXAxis();
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled()) {
            IAxisValueFormatter formatter = xAxis.getValueFormatter();
            mTextPaint.setTextSize(dp(xAxis.getTextSize()));
            mTextPaint.setColor(xAxis.getTextColor());
            for (int i = 0; i < count; i++) {
                String text = formatter != null ? formatter.getFormattedValue(i, xAxis) : String.valueOf(i);
                PointF p = point(i, count, radius + mTextPaint.getTextSize());
                canvas.drawText(text, p.x + dp(xAxis.getXOffset()),
                        p.y + mTextPaint.getTextSize() / 3 + dp(xAxis.getYOffset()), mTextPaint);
            }
        }
        if (mYAxis.isEnabled() && mYAxis.isDrawLabelsEnabled()) {
            IAxisValueFormatter formatter = mYAxis.getValueFormatter();
            mTextPaint.setTextSize(dp(mYAxis.getTextSize()));
            mTextPaint.setColor(mYAxis.getTextColor());
            for (int step = 0; step <= steps; step++) {
                float value = min + (max - min) * step / steps;
                String text = formatter != null ? formatter.getFormattedValue(value, mYAxis) : mDefaultFormat.format(value);
                canvas.drawText(text, center.x + dp(mYAxis.getXOffset()), center.y - radius * step / steps, mTextPaint);
            }
        }

        // The tapped entry and its marker.
        if (mHighlight != null && mHighlight.getDataSetIndex() < sets.size()) {
            IRadarDataSet set = sets.get(mHighlight.getDataSetIndex());
            int index = (int) mHighlight.getX();
            if (index < set.getEntryCount()) {
                PointF p = entryPoint(set.getEntryForIndex(index), index, count, min, max);
                mPaint.setStyle(Paint.Style.STROKE);
                mPaint.setStrokeWidth(dp(1));
                mPaint.setColor(set.getColor());
                if (set.isDrawHighlightIndicatorsEnabled())
                    canvas.drawLine(center.x, center.y, p.x, p.y, mPaint);
                if (set.isDrawHighlightCircleEnabled())
                    canvas.drawCircle(p.x, p.y, dp(4), mPaint);
                if (mMarker != null)
                    mMarker.draw(canvas, p.x, p.y);
            }
        }
    }

    private static int withAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (Math.max(0, Math.min(255, alpha)) << 24);
    }

    // ---- touch ----

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only a finger lift is acted on, so a drag never turns the web, whereas MPAndroidChart's
        // RadarChart rotates with a drag by default.
        if (mData == null || entryCount() == 0)
            return super.onTouchEvent(event);
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            highlightNearest(event.getX(), event.getY());
            performClick();
        }
        return true;
    }

    /** Picks the entry drawn nearest to (x, y), if within 40dp, and refreshes the marker with it. */
    private void highlightNearest(float x, float y) {
        int count = entryCount();
        float min = yMin();
        float max = yMax(min);
        List<IRadarDataSet> sets = mData.getDataSets();
        RadarEntry nearest = null;
        int nearestSet = -1;
        int nearestIndex = -1;
        double best = dp(40);
        for (int s = 0; s < sets.size(); s++) {
            IRadarDataSet set = sets.get(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                RadarEntry entry = set.getEntryForIndex(i);
                PointF p = entryPoint(entry, i, count, min, max);
                double distance = Math.hypot(p.x - x, p.y - y);
                if (distance <= best) {
                    best = distance;
                    nearest = entry;
                    nearestSet = s;
                    nearestIndex = i;
                }
            }
        }
        if (nearest == null) {
            mHighlight = null;
        } else {
            mHighlight = new Highlight(nearestIndex, nearest.getY(), nearestSet);
            if (mMarker != null)
                mMarker.refreshContent(nearest, mHighlight);
        }
        invalidate();
    }
}
