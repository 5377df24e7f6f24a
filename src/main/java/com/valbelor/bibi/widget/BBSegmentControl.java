/*
 * A row of equal-width text segments built from a text array, given either by XML attributes or by
 * setItems. Their backgrounds and text color selectors depend on mType and on ThemeInit's day or
 * night mode. A click marks one segment selected and notifies the listener. A ViewObserver
 * registered with ThemeInit's observable rebuilds the segments on each notification and then
 * reapplies the saved selection, because rebuilding creates fresh, unselected views. Only the
 * attribute constructor reads settings and builds segments; the one-argument constructor leaves
 * the row empty until setItems.
 */
package com.valbelor.bibi.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.dayornight.ThemeInit;

import java.util.ArrayList;
import java.util.List;
import java.util.Observable;
import java.util.Observer;

/**
 * 用于切换界面内容的segment view，可以设置每个item的文字。
 * <p/>
 */
public class BBSegmentControl extends LinearLayout implements View.OnClickListener {

    private CharSequence[] mItemTexts;
    private TextView lefTextView;

    private TextView rightTextView;

    /**
     * segment的点击监听
     */
    private OnSegmentControlClickListener mSegmentListener;
    /**
     * Read from attribute index 1 with a default of 1; 1 picks the standard drawables and
     * selectors, any other value the record variants.
     */
    private int mType;
    /**
     * Font size in pixels; getDimension returns pixels, which is why segments apply it with
     * COMPLEX_UNIT_PX.
     */
    private float mFontSize;

    /**
     * -1 means nothing is selected; passing it to setSelected clears every segment.
     */
    private int mSelectIndex = -1;
    private List<TextView> mTextViews;
    private boolean isDisable = false;
    /**
     * Lets the first click through even on an already selected segment; after that, clicks on the
     * selected one are ignored.
     */
    private boolean isFirst = true;

    private ViewObserver mObserver;

    public BBSegmentControl(Context context) {
        super(context);
    }

    public BBSegmentControl(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.SegmentControllItems);
        mItemTexts = arr.getTextArray(0);
        mType = arr.getInt(1, 1);

        // The default of 14sp is converted to pixels, e.g. 28px at a scaled density of 2.
        mFontSize = arr.getDimension(2, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        arr.recycle();

        init();

        // Runs regardless of the preference check in changeBackground, so segments exist after
        // construction whenever the attribute gave texts.
        initViewVersion();
    }

    /**
     * 获取当前选中的索引
     *
     * @return 当前选中的索引
     */
    public int getSelectIndex() {
        return mSelectIndex;
    }

    public void setDisable(boolean isDisable) {
        this.isDisable = isDisable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true while disabled keeps every touch from reaching the segments, so no click
        // or selection happens.
        return isDisable;
    }

    private void init() {
        if (ThemeInit.mViewObservable != null) {
            // One observer is added per instance; it is removed while the view is detached from
            // its window and added again when it is attached.
            mObserver = new ViewObserver();
            ThemeInit.mViewObservable.addObserver(mObserver);
        }
        changeBackground();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Observable ignores an observer it already holds, so adding it again after init's
        // registration does not double notifications.
        if (mObserver != null && ThemeInit.mViewObservable != null) {
            ThemeInit.mViewObservable.addObserver(mObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (mObserver != null && ThemeInit.mViewObservable != null) {
            ThemeInit.mViewObservable.deleteObserver(mObserver);
        }
        super.onDetachedFromWindow();
    }

    public void changeBackground() {
        // Segments are rebuilt only once ThemeInit has its preferences.
        if (ThemeInit.sharedPreferences != null) {
            initViewVersion();
        }
    }

    //设置各项文字
    public void setItems(CharSequence[] itemTexts) {
        mItemTexts = itemTexts;
        initViewVersion();
    }

    /**
     * Each call discards all children and creates new TextViews, so earlier selection state and
     * the old list are lost.
     */
    private void initViewVersion() {
        if (mItemTexts != null) {

            int len = mItemTexts.length;
            mTextViews = new ArrayList<>();
            removeAllViews();
            for (int i = 0; i < len; i++) {
                String mName = mItemTexts[i].toString();

                TextView tView = new TextView(getContext());
                tView.setClickable(true);
                // Zero width with weight 1 splits the row equally among the segments.
                tView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f));
                tView.setText(mName);
                boolean isDay = ThemeInit.isDay();

                XmlResourceParser colorState = null;

                if (!isDay) {
                    colorState = getResources().getXml(mType == 1 ? R.xml.seg_text_color_selector_night : R.xml.seg_text_color_selector_record_night);
                } else {
                    colorState = getResources().getXml(mType == 1 ? R.xml.seg_text_color_selector_day : R.xml.seg_text_color_selector_record_day);
                }

                // select背景在样式文件中
                tView.setGravity(Gravity.CENTER);

                // The first segment gets the left-rounded background, the last the right one, the
                // others the middle one; a single segment takes the left one.
                if (i == 0) {
                    tView.setBackgroundResource(mType == 1 ? (isDay ? R.drawable.seg_left_day : R.drawable.seg_left_night) : (isDay ? R.drawable.seg_left_record_day : R.drawable.seg_left_record_night));

                } else if (i == len - 1) {
                    tView.setBackgroundResource(mType == 1 ? (isDay ? R.drawable.seg_right_day : R.drawable.seg_right_night) : (isDay ? R.drawable.seg_right_record_day : R.drawable.seg_right_record_night));
                } else {
                    tView.setBackgroundResource(mType == 1 ? (isDay ? R.drawable.seg_middle_day : R.drawable.seg_middle_night) : (isDay ? R.drawable.seg_middle_record_day : R.drawable.seg_middle_record_night));
                }

                try {
                    ColorStateList colorStateList = ColorStateList.createFromXml(getResources(), colorState);
                    tView.setTextColor(colorStateList);
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The parser is closed whether or not the color list could be built.
                    colorState.close();
                }
                // The tag carries the index that onClick reads back.
                tView.setTag(i);

                tView.setTextSize(TypedValue.COMPLEX_UNIT_PX, this.mFontSize);

                tView.setOnClickListener(this);
                addView(tView);
                mTextViews.add(tView);
            }

            invalidate();

        }
    }

    private void setSegmentTextSize(int size) {
        lefTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
        rightTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
    }

    public void setOnSegmentViewClickListener(OnSegmentControlClickListener l) {
        mSegmentListener = l;
    }

    public void triggerSegmentClick(int index) {
        // Needs the segments built and an index in range; performClick runs onClick, so the
        // listener fires as it does for a user tap.
        TextView view = mTextViews.get(index);
        view.performClick();
    }

    private void setSelected(int index) {

        if (mTextViews != null) {

            int len = mTextViews.size();

            for (int i = 0; i < len; i++) {

                if (i == index) {

                    mTextViews.get(i).setSelected(true);

                } else {

                    mTextViews.get(i).setSelected(false);

                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (!isFirst && v.isSelected()) {
            return;
        }
        // mSelectIndex is set before the listener runs, so getSelectIndex already returns the new
        // index inside the callback.
        int index = (int) v.getTag();
        mSelectIndex = index;
        isFirst = false;
        setSelected(index);
        if (mSegmentListener != null) {
            mSegmentListener.onSegmentViewClick(v, index);
        }
    }

    public class ViewObserver implements Observer {

        @Override
        public void update(Observable observable, Object data) {
            changeBackground();
            BBSegmentControl.this.setSelected(mSelectIndex);
        }
    }

    public interface OnSegmentControlClickListener {
        public void onSegmentViewClick(View view, int index);
    }
}
