/*
 * Adds a clear button to an EditText, placed as its right compound drawable and shown only while
 * the field has focus and is not empty. Focus changes and a text watcher both update the button,
 * and a tap inside its horizontal band clears the text. Each edit, including that clearing, is
 * then passed to the optional listener.
 */
package com.valbelor.bibi.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

/**
 * EditText with a clear button at its right end, shown while it has focus and holds text. A tap
 * on the button empties the field. Every text change is passed on as an Editable.
 */
public class BBClearEditText extends AppCompatEditText implements View.OnFocusChangeListener {

    public interface OnTextChangedListener {
        void onTextChanged(Editable editable);
    }

    /**
     * Size in pixels of the grey dot used when the layout gives no right drawable.
     */
    private static final int CLEAR_SIZE = UIUtils.dip2px(16);

    private Drawable mClearDrawable;
    private boolean mHasFocus;
    private OnTextChangedListener mOnTextChangedListener;

    public BBClearEditText(Context context) {
        super(context);
        init();
    }

    public BBClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // A right drawable from the layout is used as the button; otherwise a plain grey dot.
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ResourceUtils.getColor(R.color.color3));
            dot.setSize(CLEAR_SIZE, CLEAR_SIZE);
            mClearDrawable = dot;
        }
        // setCompoundDrawables uses the drawable's own bounds, so they are set from its intrinsic
        // size; for the dot that is CLEAR_SIZE from setSize.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Starts hidden; it appears once the field has focus and holds text.
        setClearIconVisible(false);
        setOnFocusChangeListener(this);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Without focus the button stays as it is, so typing from code into an unfocused
                // field does not show it.
                if (mHasFocus) {
                    setClearIconVisible(s.length() > 0);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, so clearing the field also reports an empty Editable.
                if (mOnTextChangedListener != null) {
                    mOnTextChangedListener.onTextChanged(s);
                }
            }
        });
    }

    public void setOnTextChangedListener(OnTextChangedListener listener) {
        mOnTextChangedListener = listener;
    }

    /**
     * Also called by hand with true to show the button for text filled in from code.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Recorded for the text watcher, which shows the button only while focused.
        mHasFocus = hasFocus;
        setClearIconVisible(hasFocus && length() > 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only checked on release and only while the button is shown, so a hidden button cannot be
        // tapped.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // Only the x position is tested: with width 300, right padding 10 and a 48-pixel
            // button, taps from 242 to 290 clear the text.
            boolean onButton = event.getX() >= right - mClearDrawable.getBounds().width() && event.getX() <= right;
            if (onButton) {
                // Clearing fires the text watcher, which hides the button and passes the empty
                // text on.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot changes; the other three drawables set on the field are kept.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
