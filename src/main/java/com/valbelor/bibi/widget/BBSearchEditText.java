/*
 * Sets up an EditText as a one-line search box with a clear button as its right compound drawable.
 * A text watcher shows the button whenever there is text, whether or not the field has focus, and
 * the touch handler clears the field and notifies the clean listener when the button is tapped.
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
import android.view.inputmethod.EditorInfo;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

/**
 * One-line search field. The keyboard's search key arrives as an Enter key event, so an
 * OnKeyListener sees it. A clear button shows at the right end while there is text; a tap on it
 * empties the field and tells the OnEditTextCleanListener.
 */
public class BBSearchEditText extends AppCompatEditText {

    public interface OnEditTextCleanListener {
        void onCleanClick(View view);
    }

    private static final int CLEAR_SIZE = UIUtils.dip2px(16);

    private Drawable mClearDrawable;
    private OnEditTextCleanListener mCleanListener;

    public BBSearchEditText(Context context) {
        super(context);
        init();
    }

    public BBSearchEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // Single line, so Enter cannot add a line break to the query.
        setSingleLine(true);
        // Asks the soft keyboard to label its action key for search.
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        mClearDrawable = getCompoundDrawables()[2];
        if (mClearDrawable == null) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(ResourceUtils.getColor(R.color.color3));
            dot.setSize(CLEAR_SIZE, CLEAR_SIZE);
            mClearDrawable = dot;
        }
        // Bounds must be set because setCompoundDrawables draws with them; the dot takes its size
        // from setSize.
        mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(), mClearDrawable.getIntrinsicHeight());
        // Text set in the layout shows the button at once.
        setClearIconVisible(length() > 0);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the clear field, focus is not checked here, so text set from code shows
                // the button too.
                setClearIconVisible(s.length() > 0);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnEditTextCleanListener(OnEditTextCleanListener listener) {
        mCleanListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null) {
            int right = getWidth() - getPaddingRight();
            // Only the x position is tested, over a band as wide as the button that ends at the
            // right padding edge.
            if (event.getX() >= right - mClearDrawable.getBounds().width() && event.getX() <= right) {
                // Clearing fires the text watcher, which hides the button.
                setText("");
                if (mCleanListener != null) {
                    mCleanListener.onCleanClick(this);
                }
                // The release is consumed here and does not reach the EditText's own touch
                // handling.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    private void setClearIconVisible(boolean visible) {
        Drawable[] drawables = getCompoundDrawables();
        // Only the right slot is replaced; the other compound drawables set on the field are kept.
        setCompoundDrawables(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }
}
