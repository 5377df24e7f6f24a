package com.valbelor.bibi.widget.expandTextview;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Text that folds to a few lines (ending in "...") and unfolds to all of them. It starts folded;
 * switchs() flips between the two, and isExpand() tells which one shows.
 */
public class ExpandTextView extends LinearLayout {
    private final TextView mTextView;
    private int mMaxLine = Integer.MAX_VALUE;
    private boolean isExpand = false;

    public ExpandTextView(Context context) {
        this(context, null);
    }

    public ExpandTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mTextView = new TextView(context);
        mTextView.setEllipsize(TextUtils.TruncateAt.END);
        addView(mTextView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setTextColor(int color) {
        mTextView.setTextColor(color);
    }

    /**
     * In sp, like TextView.setTextSize.
     */
    public void setTextSize(float size) {
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /**
     * Lines shown while folded.
     */
    public void setTextMaxLine(int maxLine) {
        mMaxLine = maxLine;
        applyLines();
    }

    public boolean isExpand() {
        return isExpand;
    }

    public void switchs() {
        isExpand = !isExpand;
        applyLines();
    }

    private void applyLines() {
        mTextView.setMaxLines(isExpand ? Integer.MAX_VALUE : mMaxLine);
    }
}
