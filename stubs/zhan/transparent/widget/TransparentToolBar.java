// Stand-in for TransparentToolBar's zhan.transparent.widget.TransparentToolBar (library not served):
// a support Toolbar whose background colour fades in as the content under it scrolls, from transparent at
// offset 0 to opaque at the max offset, telling its listeners the fraction.
package zhan.transparent.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;

import java.util.ArrayList;
import java.util.List;

import zhan.transparent.OnTransparentListener;

public class TransparentToolBar extends Toolbar {

    private float mMaxOffset;
    private int mBackgroundColor = Color.WHITE;
    private float mFraction = -1;
    private final List<OnTransparentListener> mListeners = new ArrayList<>();

    public TransparentToolBar(Context context) {
        super(context);
    }

    public TransparentToolBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TransparentToolBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Scroll offset at which the background is fully shown. */
    public void setMaxOffset(float maxOffset) {
        mMaxOffset = maxOffset;
    }

    /** The colour the background fades into. */
    public void setColorToBackGround(int color) {
        mBackgroundColor = color;
    }

    public void addOnScrollStateListener(OnTransparentListener listener) {
        mListeners.add(listener);
    }

    /** top: how far the content has scrolled. */
    public void updateTop(float top) {
        float fraction = mMaxOffset > 0 ? top / mMaxOffset : (top > 0 ? 1 : 0);
        fraction = Math.max(0, Math.min(1, fraction));
        int alpha = Math.round(Color.alpha(mBackgroundColor) * fraction);
        setBackgroundColor((mBackgroundColor & 0x00FFFFFF) | (alpha << 24));

        float previous = mFraction;
        mFraction = fraction;
        for (OnTransparentListener listener : mListeners) {
            listener.onTransparentUpdateFraction(fraction);
            if (fraction == 0 && previous != 0)
                listener.onTransparentStart(fraction);
            else if (fraction == 1 && previous != 1)
                listener.onTransparentEnd(fraction);
        }
    }
}
