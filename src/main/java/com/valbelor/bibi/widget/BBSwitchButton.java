/*
 * Draws a two-state switch as a pill-shaped track and a white knob, choosing colour and knob side
 * from one boolean at each draw. The view listens to its own clicks, so a tap goes through
 * toggle(), which flips the flag, redraws and notifies the listener.
 */
package com.valbelor.bibi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

/**
 * On/off switch: a rounded track with a round knob, knob on the right and track in the accent
 * colour when on. It starts off. A tap or toggle() flips it and reports the new state.
 */
public class BBSwitchButton extends View implements View.OnClickListener {

    public interface OnToggleChanged {
        void onToggle(BBSwitchButton view, boolean on);
    }

    private static final int DEFAULT_WIDTH = UIUtils.dip2px(50);
    private static final int DEFAULT_HEIGHT = UIUtils.dip2px(30);
    /**
     * Gap in pixels between the knob's edge and the track's edge.
     */
    private static final int KNOB_INSET = UIUtils.dip2px(2);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mTrackRect = new RectF();
    private final int mOnColor = ResourceUtils.getColor(R.color.colorZS);
    private final int mOffColor = ResourceUtils.getColor(R.color.color3);

    private boolean mToggleOn = false;
    private OnToggleChanged mListener;

    public BBSwitchButton(Context context) {
        this(context, null);
    }

    public BBSwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registers itself, so a later setOnClickListener by a caller would replace this and taps
        // would stop toggling.
        setOnClickListener(this);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        mListener = listener;
    }

    public boolean getToggleOn() {
        return mToggleOn;
    }

    /**
     * Flips the state and tells the listener, whether the change came from a tap or from code.
     */
    public void toggle() {
        // Nothing is drawn or reported when the listener is null except the redraw.
        mToggleOn = !mToggleOn;
        invalidate();
        if (mListener != null) {
            mListener.onToggle(this, mToggleOn);
        }
    }

    @Override
    public void onClick(View v) {
        toggle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(DEFAULT_WIDTH, widthMeasureSpec),
                resolveSize(DEFAULT_HEIGHT, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // Skips drawing until there is room inside the padding.
        if (w <= 0 || h <= 0) return;
        // Half the height as corner radius gives the track round ends.
        float radius = h / 2f;
        mTrackRect.set(getPaddingLeft(), getPaddingTop(), getPaddingLeft() + w, getPaddingTop() + h);
        mPaint.setColor(mToggleOn ? mOnColor : mOffColor);
        canvas.drawRoundRect(mTrackRect, radius, radius, mPaint);

        float knobRadius = radius - KNOB_INSET;
        // At the default 50 by 30 dp with no padding, the radius is 15 dp, so the knob centre sits
        // 15 dp in from the left when off and from the right when on, with a 13 dp radius.
        float cx = mToggleOn ? mTrackRect.right - radius : mTrackRect.left + radius;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(cx, mTrackRect.centerY(), knobRadius, mPaint);
    }
}
