package com.valbelor.bibi.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

/**
 * Progress ring: a grey circle with an accent arc that starts at 12 o'clock and runs clockwise
 * from 0 to getMaxProcess(). Once a listener is set the ring can also be dragged: the touched
 * angle becomes the progress and is reported with isTouch true. Progress set from code is
 * reported with isTouch false.
 */
public class BBCircleSeekBar extends View {

    public interface OnSeekBarChangeListener {
        void onChanged(BBCircleSeekBar seekbar, int curValue, Boolean isTouch);
    }

    private static final int DEFAULT_SIZE = UIUtils.dip2px(100);
    private static final int RING_WIDTH = UIUtils.dip2px(4);
    private static final int THUMB_RADIUS = UIUtils.dip2px(7);

    private final Paint mRingPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mThumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private final int mRingColor = ResourceUtils.getColor(R.color.color3);
    private final int mProgressColor = ResourceUtils.getColor(R.color.colorZS);

    private int mMaxProcess = 100;
    private int mCurProcess = 0;
    /**
     * True while a finger drags the ring; progress from code is ignored meanwhile, so a running
     * timer does not pull the thumb away from the finger.
     */
    private boolean mIsTouching = false;
    private OnSeekBarChangeListener mListener;

    public BBCircleSeekBar(Context context) {
        this(context, null);
    }

    public BBCircleSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRingPaint.setStyle(Paint.Style.STROKE);
        mRingPaint.setStrokeWidth(RING_WIDTH);
        mRingPaint.setStrokeCap(Paint.Cap.ROUND);
        mThumbPaint.setColor(mProgressColor);
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener listener) {
        mListener = listener;
    }

    public int getMaxProcess() {
        return mMaxProcess;
    }

    /**
     * Values are kept within 0..getMaxProcess().
     */
    public void setCurProcess(int process) {
        if (mIsTouching) return;
        mCurProcess = Math.max(0, Math.min(process, mMaxProcess));
        invalidate();
        if (mListener != null) {
            mListener.onChanged(this, mCurProcess, false);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(DEFAULT_SIZE, widthMeasureSpec),
                resolveSize(DEFAULT_SIZE, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The ring is the largest circle that fits, centred, with room for the thumb.
        float size = Math.min(w - getPaddingLeft() - getPaddingRight(), h - getPaddingTop() - getPaddingBottom());
        float radius = size / 2f - Math.max(RING_WIDTH, THUMB_RADIUS);
        float cx = getPaddingLeft() + (w - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (h - getPaddingTop() - getPaddingBottom()) / 2f;
        mArcRect.set(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mArcRect.width() <= 0) return;
        mRingPaint.setColor(mRingColor);
        canvas.drawArc(mArcRect, 0, 360, false, mRingPaint);

        float sweep = mMaxProcess == 0 ? 0 : 360f * mCurProcess / mMaxProcess;
        mRingPaint.setColor(mProgressColor);
        canvas.drawArc(mArcRect, -90, sweep, false, mRingPaint);

        if (mListener != null) {
            double angle = Math.toRadians(sweep - 90);
            float radius = mArcRect.width() / 2f;
            canvas.drawCircle(mArcRect.centerX() + (float) (radius * Math.cos(angle)),
                    mArcRect.centerY() + (float) (radius * Math.sin(angle)), THUMB_RADIUS, mThumbPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null || !isEnabled()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                mIsTouching = true;
                updateWithTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_MOVE:
                updateWithTouch(event.getX(), event.getY());
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsTouching = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                return true;
        }
        return super.onTouchEvent(event);
    }

    private void updateWithTouch(float x, float y) {
        // Angle clockwise from 12 o'clock: to the right of the centre is 90 degrees.
        double degree = Math.toDegrees(Math.atan2(x - mArcRect.centerX(), mArcRect.centerY() - y));
        if (degree < 0) degree += 360;
        mCurProcess = (int) Math.round(degree / 360 * mMaxProcess);
        invalidate();
        mListener.onChanged(this, mCurProcess, true);
    }
}
