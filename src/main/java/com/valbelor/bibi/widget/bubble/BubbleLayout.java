package com.valbelor.bibi.widget.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

/**
 * Speech bubble around its children: a rounded box in the accent colour with an 8dp-wide arrow
 * under it pointing down. setArrowPosition moves the arrow's left edge, in pixels from the left;
 * by default the arrow is centred.
 */
public class BubbleLayout extends FrameLayout {
    private static final int ARROW_WIDTH = UIUtils.dip2px(8);
    private static final int ARROW_HEIGHT = UIUtils.dip2px(5);
    private static final int CORNER = UIUtils.dip2px(4);
    private static final int PADDING = UIUtils.dip2px(6);

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();
    /**
     * Negative until set, meaning centred.
     */
    private float mArrowPosition = -1;

    public BubbleLayout(Context context) {
        this(context, null);
    }

    public BubbleLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        mPaint.setColor(ResourceUtils.getColor(R.color.colorZS));
        // The bottom padding keeps the children clear of the arrow.
        setPadding(PADDING, PADDING, PADDING, PADDING + ARROW_HEIGHT);
    }

    public BubbleLayout setArrowPosition(float arrowPosition) {
        mArrowPosition = arrowPosition;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        if (w <= 0 || h <= ARROW_HEIGHT) return;
        mRect.set(0, 0, w, h - ARROW_HEIGHT);
        canvas.drawRoundRect(mRect, CORNER, CORNER, mPaint);

        float left = mArrowPosition < 0 ? (w - ARROW_WIDTH) / 2f : mArrowPosition;
        left = Math.max(0, Math.min(left, w - ARROW_WIDTH));
        mPath.reset();
        mPath.moveTo(left, mRect.bottom);
        mPath.lineTo(left + ARROW_WIDTH, mRect.bottom);
        mPath.lineTo(left + ARROW_WIDTH / 2f, h);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
        super.onDraw(canvas);
    }
}
