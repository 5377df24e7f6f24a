package com.valbelor.bibi.widget.shadow;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Background that fills a (rounded) rectangle with bgColor and casts a blurred shadow on the
 * sides the ShadowProperty names. The shadow takes shadowRadius pixels inside the bounds on those
 * sides. Blurred shadows need the view drawn in a software layer.
 */
public class ShadowViewDrawable extends Drawable {
    private final Paint mPaint;
    private final ShadowProperty mShadowProperty;
    private final float mRx, mRy;
    private final RectF mDrawRect = new RectF();

    public ShadowViewDrawable(ShadowProperty shadowProperty, int color, float rx, float ry) {
        mShadowProperty = shadowProperty;
        mRx = rx;
        mRy = ry;
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(color);
        mPaint.setShadowLayer(shadowProperty.getShadowRadius(), 0, 0, shadowProperty.getShadowColor());
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        int radius = mShadowProperty.getShadowRadius();
        int side = mShadowProperty.getShadowSide();
        mDrawRect.set(bounds);
        if ((side & ShadowProperty.LEFT) != 0) mDrawRect.left += radius;
        if ((side & ShadowProperty.TOP) != 0) mDrawRect.top += radius;
        if ((side & ShadowProperty.RIGHT) != 0) mDrawRect.right -= radius;
        if ((side & ShadowProperty.BOTTOM) != 0) mDrawRect.bottom -= radius;
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawRoundRect(mDrawRect, mRx, mRy, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
