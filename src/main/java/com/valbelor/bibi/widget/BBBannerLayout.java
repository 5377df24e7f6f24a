/*
 * Shows a carousel of banner images from a list of URLs, each page created on demand by an inner
 * adapter that maps pager positions onto the list. With two or more URLs the pager is given a very
 * large page count and started in its middle, so both directions seem endless, and every page
 * index is folded back onto the list with a modulo. A main-thread Handler moves one page forward
 * every AUTO_PLAY_DELAY; touches, detaching and stopAutoPlay cancel the pending move, and
 * isAutoPlay decides whether it is posted again. setViewUrls must be called to show anything, with
 * the loader set first so the images get loaded.
 */
package com.valbelor.bibi.widget;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner carousel: a pager of images with a row of dots at the bottom. With two or more images it
 * loops without end and turns to the next image every few seconds, pausing while touched. Images
 * are loaded through the ImageLoader; a tap reports the image's index in the URL list.
 */
public class BBBannerLayout extends RelativeLayout {

    /**
     * Supplied by the caller; without it the pages stay empty image views.
     */
    public interface ImageLoader {
        void displayImage(Context context, String path, ImageView imageView);
    }

    /**
     * Receives the index in the URL list, not the pager position.
     */
    public interface OnBannerItemClickListener {
        void onItemClick(int position);
    }

    /**
     * Time each image stays, in milliseconds.
     */
    private static final int AUTO_PLAY_DELAY = 3000;
    /**
     * Pages on each side of the start, so a looping banner can be swiped for a very long time.
     */
    private static final int LOOP_PAGES = 10000;
    /**
     * Dot diameter in pixels, also used to derive the gap between dots.
     */
    private static final int DOT_SIZE = UIUtils.dip2px(6);

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    /**
     * Bound to the main looper, so the auto-play task always runs on the UI thread where it may
     * touch the pager.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * A private copy: setViewUrls copies the caller's list in, so later changes to that list are
     * not seen.
     */
    private final List<String> mUrls = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerItemClickListener mItemClickListener;
    /**
     * True only while auto-play is wanted and there are at least two images; the touch and attach
     * handlers read it to decide whether to post the task again.
     */
    private boolean isAutoPlay;

    private final Runnable mPlayTask = new Runnable() {
        @Override
        public void run() {
            // A task already queued before stopAutoPlay bails out here and does not reschedule
            // itself.
            if (!isAutoPlay) return;
            // Smooth-scrolls one page on; the loop count keeps the next page in range for a long
            // time.
            mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1, true);
            // Reposts itself, so one post keeps the banner turning until it is cancelled.
            mHandler.postDelayed(this, AUTO_PLAY_DELAY);
        }
    };

    public BBBannerLayout(Context context) {
        this(context, null);
    }

    public BBBannerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        // Added first so the dots, added next, are drawn on top of the images.
        addView(mViewPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        mIndicator.setGravity(Gravity.CENTER);
        LayoutParams indicatorParams = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        indicatorParams.addRule(ALIGN_PARENT_BOTTOM);
        indicatorParams.bottomMargin = UIUtils.dip2px(8);
        addView(mIndicator, indicatorParams);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Pager positions run far past the list size, so they are folded back before a dot
                // is picked.
                selectDot(toRealPosition(position));
            }
        });
    }

    public void setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
    }

    public void setOnBannerItemClickListener(OnBannerItemClickListener listener) {
        mItemClickListener = listener;
    }

    /**
     * Shows these images from the first one, replacing any shown before.
     */
    public void setViewUrls(List<String> urls) {
        // Cancels any pending move, which may refer to the old page count.
        stopAutoPlay();
        mUrls.clear();
        if (urls != null) {
            mUrls.addAll(urls);
        }
        initIndicator();
        mViewPager.setAdapter(new BannerAdapter());
        // With 3 URLs the pager starts at 10000 * 3 = 30000, which folds to 30000 % 3 = 0, the
        // first image, with 30000 pages to swipe on either side.
        mViewPager.setCurrentItem(isLoop() ? LOOP_PAGES * mUrls.size() : 0, false);
        // Colours the dots here as well, because initIndicator creates them with no background.
        selectDot(0);
        // Starts the timer again only if the new list has two or more images.
        startAutoPlay();
    }

    public void startAutoPlay() {
        // Cancels any queued run first, so repeated calls never leave two tasks turning pages.
        mHandler.removeCallbacks(mPlayTask);
        // One image or none never auto-plays, whatever the caller asks.
        isAutoPlay = isLoop();
        if (isAutoPlay) {
            mHandler.postDelayed(mPlayTask, AUTO_PLAY_DELAY);
        }
    }

    public void stopAutoPlay() {
        isAutoPlay = false;
        mHandler.removeCallbacks(mPlayTask);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Holding the banner pauses the turning; letting go restarts the wait.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // The pending move is dropped while a finger is down, but isAutoPlay stays true so
                // the release can restart it.
                if (isAutoPlay) {
                    mHandler.removeCallbacks(mPlayTask);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isAutoPlay) {
                    // A full AUTO_PLAY_DELAY is counted from the release, not from the last page
                    // turn.
                    mHandler.removeCallbacks(mPlayTask);
                    mHandler.postDelayed(mPlayTask, AUTO_PLAY_DELAY);
                }
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the task while off screen but leaves isAutoPlay as it is, so onAttachedToWindow
        // can resume.
        mHandler.removeCallbacks(mPlayTask);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a banner that was playing when it was detached.
        if (isAutoPlay) {
            mHandler.removeCallbacks(mPlayTask);
            mHandler.postDelayed(mPlayTask, AUTO_PLAY_DELAY);
        }
    }

    private boolean isLoop() {
        // Looping, dots and auto-play all need at least two images.
        return mUrls.size() > 1;
    }

    private int toRealPosition(int position) {
        // An empty list folds to 0, avoiding a division by zero in the modulo.
        return mUrls.isEmpty() ? 0 : position % mUrls.size();
    }

    private void initIndicator() {
        mIndicator.removeAllViews();
        // A single image gets no dots.
        if (!isLoop()) return;
        for (int i = 0; i < mUrls.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DOT_SIZE, DOT_SIZE);
            // Half a dot on each side gives a gap of one dot diameter between neighbours.
            params.leftMargin = DOT_SIZE / 2;
            params.rightMargin = DOT_SIZE / 2;
            mIndicator.addView(dot, params);
        }
    }

    private void selectDot(int realPosition) {
        int count = mIndicator.getChildCount();
        for (int i = 0; i < count; i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            // Each dot gets a new drawable so its colour does not depend on any other dot; the
            // selected one is accent coloured and the rest white.
            dot.setColor(i == realPosition ? ResourceUtils.getColor(R.color.colorZS) : ResourceUtils.getColor(R.color.white));
            mIndicator.getChildAt(i).setBackground(dot);
        }
    }

    private class BannerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // With 3 images: 3 * 10000 * 2 = 60000 pages; without looping, one page per image.
            return isLoop() ? mUrls.size() * LOOP_PAGES * 2 : mUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The index is fixed when the page is created, so the click handler reports that image
            // even after the pager moves on.
            final int realPosition = toRealPosition(position);
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mItemClickListener != null) {
                        // Taps are ignored if no listener was set.
                        mItemClickListener.onItemClick(realPosition);
                    }
                }
            });
            if (mImageLoader != null) {
                mImageLoader.displayImage(getContext(), mUrls.get(realPosition), imageView);
            }
            // A new view is made for each page, and destroyItem removes it.
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
