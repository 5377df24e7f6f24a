// Stand-in for SwipeBackLayout's me.imid.swipebacklayout.lib.app.SwipeBackActivity (library not served):
// an activity the user closes by dragging its content from the left edge to the right, past a third of
// the width; setSwipeBackEnable turns that on or off.
package me.imid.swipebacklayout.lib.app;

import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Only the content view is dragged, with no edge shadow or dimming behind it, unlike
 * SwipeBackLayout, which wraps the window's content and draws both; the activity also closes only
 * when the content is released past a third of its width, where the library also closes on a
 * rightward fling.
 */
public class SwipeBackActivity extends FragmentActivity {

    private static final int EDGE_DP = 20;

    private boolean mSwipeBackEnable = true;
    private boolean mTracking;
    private boolean mDragging;
    private float mDownX;
    private float mDownY;

    public void setSwipeBackEnable(boolean enable) {
        mSwipeBackEnable = enable;
        if (!enable && mDragging)
            settle(false);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!mSwipeBackEnable)
            return super.dispatchTouchEvent(ev);
        View content = findViewById(android.R.id.content);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                mDownY = ev.getY();
                mTracking = content != null && mDownX < EDGE_DP * getResources().getDisplayMetrics().density;
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (mTracking && !mDragging) {
                    float dx = ev.getX() - mDownX;
                    float dy = Math.abs(ev.getY() - mDownY);
                    if (dx > ViewConfiguration.get(this).getScaledTouchSlop() && dx > dy) {
                        // From here the drag is ours: the views below see it end.
                        mDragging = true;
                        MotionEvent cancel = MotionEvent.obtain(ev);
                        cancel.setAction(MotionEvent.ACTION_CANCEL);
                        super.dispatchTouchEvent(cancel);
                        cancel.recycle();
                    }
                }
                if (mDragging) {
                    content.setTranslationX(Math.max(0, ev.getX() - mDownX));
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mTracking = false;
                if (mDragging) {
                    settle(ev.getActionMasked() == MotionEvent.ACTION_UP
                            && content.getTranslationX() > content.getWidth() / 3f);
                    return true;
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Slides the content out and finishes, or slides it back. */
    private void settle(boolean close) {
        mDragging = false;
        View content = findViewById(android.R.id.content);
        if (content == null)
            return;
        if (close) {
            content.animate().translationX(content.getWidth()).setDuration(200).withEndAction(new Runnable() {
                @Override
                public void run() {
                    finish();
                    overridePendingTransition(0, 0);
                }
            });
        } else {
            content.animate().translationX(0).setDuration(200);
        }
    }
}
