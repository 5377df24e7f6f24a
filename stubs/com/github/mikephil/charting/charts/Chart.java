// Stand-in for MPAndroidChart's com.github.mikephil.charting.charts.Chart (library not served; a chart
// renderer, plain stand-in): what all charts share: description, legend, x axis, marker, entry animation.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.IMarker;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class Chart extends ViewGroup {

    private final Description mDescription = new Description();
    private final Legend mLegend = new Legend();
    private final XAxis mXAxis = new XAxis();
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected IMarker mMarker;
    /** Animation progress, 1 when still. */
    protected float mPhaseX = 1f;
    protected float mPhaseY = 1f;

    public Chart(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public Description getDescription() {
        return mDescription;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setMarker(IMarker marker) {
        mMarker = marker;
    }

    /** Grows the data in: phase x over durationMillisX, phase y over durationMillisY. */
    public void animateXY(int durationMillisX, int durationMillisY, Easing.EasingOption easingX, Easing.EasingOption easingY) {
        animatePhase(durationMillisX, easingX, true);
        animatePhase(durationMillisY, easingY, false);
    }

    private void animatePhase(int duration, final Easing.EasingOption easing, final boolean x) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(duration);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return Easing.ease(easing, input);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float phase = (Float) animation.getAnimatedValue();
                if (x)
                    mPhaseX = phase;
                else
                    mPhaseY = phase;
                invalidate();
            }
        });
        animator.start();
    }

    /**
     * Lays out nothing, unlike MPAndroidChart's Chart, whose onLayout lays each child view over
     * the chart's full bounds; a child added to this stub is never positioned.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // No child views: everything is drawn.
    }
}
