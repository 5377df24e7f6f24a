/*
 * Wraps a toolbar around one inflated custom layout holding left and right icon buttons, a second
 * right icon, left and right text buttons, a title, a search field, a segment control, a tab
 * indicator and a tip badge. Construction inflates and attaches that layout, wires four click
 * areas to an OnToolbarClickListener, then applies the styled attributes, which decide which
 * pieces start visible. Callers then adjust the pieces through chainable show, hide and set
 * methods, each skipping its work when the target view is null, or reach the child views through
 * getters.
 */
package com.valbelor.bibi.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelor.bibi.R;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;

import zhan.transparent.widget.TransparentToolBar;

public class BBToolbar extends TransparentToolBar {

    /**
     * Read from attributes only; it stays null when the toolbar is built without an AttributeSet,
     * so getIsPlayer can return null.
     */
    private Boolean isPlayer;// 是否播放page
    /**
     * Title text from attributes, re-applied by setTitle().
     */
    private String titleText;

    private final Context mContext;
    /**
     * Root of the inflated layout; initView inflates only while it is null.
     */
    private RelativeLayout mView;
    private View mRight2;
    /**
     * mLeft, mRight and mRight2 are the clickable containers; the ImageView fields below are the
     * icons inside them, and the set-icon methods also make the container visible.
     */
    private View mLeft;
    private View mRight;
    private ImageView mLeftBtn;
    private ImageView mRightBtn;
    private ImageView mRightBtn2;
    private TextView mTvTitle;
    private BBSearchEditText mSearchEditText;
    private TextView mLeftText;
    private TextView mRightText;
    private BBSegmentControl mSegmentControl;
    private MagicIndicator mTabLayout;
    private OnToolbarClickListener mToolbarClickListener;
    /**
     * Badge container holding the tv_tip number and the iv_tip dot, sized and positioned by
     * showTip.
     */
    private View mTipView;

    public void setOnToolbarClickListener(OnToolbarClickListener listener) {
        this.mToolbarClickListener = listener;
    }

    public Boolean getIsPlayer() {
        return isPlayer;
    }

    public BBToolbar(Context context) {
        this(context, null);
    }

    public BBToolbar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BBToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;

        // initView must run before setListener and the attribute handling, since both use the
        // child views it looks up.
        initView();
        setListener();

        // Removes Toolbar's default start and end content insets so the custom layout can span the
        // full width.
        setContentInsetsRelative(0, 0);
        if (attrs != null) {
            // The numbers passed to the getters below are positional indexes into
            // R.styleable.BBToolbar and must stay in step with that array's order.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BBToolbar, defStyleAttr, 0);
            Drawable leftIcon = a.getDrawable(0);
            if (leftIcon != null) setLeftButtonIcon(leftIcon);

            Drawable rightIcon = a.getDrawable(2);
            if (rightIcon != null) setRightButtonIcon(rightIcon);

            Drawable rightIcon2 = a.getDrawable(3);
            if (rightIcon2 != null) setRightButtonIcon2(rightIcon2);

            boolean isPlayer = a.getBoolean(4, false);
            this.isPlayer = isPlayer;

            // Defaults to true, so the toolbar_bg drawable is used unless the attribute is set to
            // false.
            boolean isShowBg = a.getBoolean(10, true);
            if (isShowBg) {
                setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.toolbar_bg));
            } else {
                setBackgroundResource(R.color.transparent);
            }

            String leftText = a.getString(1);
            if (leftText != null) setLeftButtonText(leftText);

            // The title is applied before the search and segment options because setTitle shows
            // the title view and those options hide it again.
            String titleText = a.getString(6);
            this.titleText = titleText;
            if (titleText != null) setTitle(titleText);

            String rightText = a.getString(5);
            if (rightText != null) setRightButtonText(rightText);

            boolean isShowSearchView = a.getBoolean(7, false);
            if (isShowSearchView) {
                hideTitleView();
                showSearchView();
                settingSearchView();
            }

            // An empty array is treated like a missing one and leaves the title in place.
            CharSequence[] mItemTexts = a.getTextArray(8);
            if (mItemTexts != null) {
                if (mItemTexts.length != 0) {
                    hideTitleView();
                    setSegmentControll(mItemTexts);
                }
            }

            boolean isShowTabLayout = a.getBoolean(9, false);
            if (isShowTabLayout) {
                showTabLayout();
            }
            // Returns the TypedArray to the framework; no attribute reads may follow this call.
            a.recycle();
        }
    }


    /**
     * Each click area passes its own view to the matching listener method; the listener is read at
     * click time, so it may be set or replaced after construction, and clicks are ignored while it
     * is null.
     */
    private void setListener() {
        mLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToolbarClickListener != null) {
                    mToolbarClickListener.onLeftBtnClick(v);
                }
            }
        });
        mRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToolbarClickListener != null) {
                    mToolbarClickListener.onRightBtnClick(v);
                }
            }
        });
        mLeftText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToolbarClickListener != null) {
                    mToolbarClickListener.onLeftTextClick(v);
                }
            }
        });
        mRightText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mToolbarClickListener != null) {
                    mToolbarClickListener.onRightTextClick(v);
                }
            }
        });
    }

    private void initView() {
        if (mView == null) {
            // Inflated without a parent, so layout params are supplied when it is added: full
            // width, wrapped height, centred horizontally.
            mView = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.toolbar, null);
            mTipView = mView.findViewById(R.id.toolbar_tip);
            mLeft = mView.findViewById(R.id.toolbar_left);
            mRight = mView.findViewById(R.id.toolbar_right);
            mRight2 = mView.findViewById(R.id.toolbar_right2);
            mLeftBtn = mView.findViewById(R.id.toolbar_left_btn);
            mRightBtn = mView.findViewById(R.id.toolbar_right_btn);
            mRightBtn2 = mView.findViewById(R.id.toolbar_right_btn2);
            mLeftText = mView.findViewById(R.id.toolbar_left_text);
            mRightText = mView.findViewById(R.id.toolbar_right_text);
            mTvTitle = mView.findViewById(R.id.toolbar_title);
            mSearchEditText = mView.findViewById(R.id.toolbar_search);
            mSegmentControl = mView.findViewById(R.id.toolbar_segment_control);
            mTabLayout = mView.findViewById(R.id.toolbar_tab_layout);

            Toolbar.LayoutParams lp = new Toolbar.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.CENTER_HORIZONTAL);
            addView(mView, lp);
        }
    }

    public RelativeLayout getView() {
        return mView;
    }

    public BBSearchEditText getSearchView() {
        return mSearchEditText;
    }

    public ImageView getLeftBtn() {
        return mLeftBtn;
    }

    public ImageView getRightBtn() {
        return mRightBtn;
    }

    public TextView getRightText() {
        return mRightText;
    }

    public ImageView getRightBtn2() {
        return mRightBtn2;
    }

    public View getLayoutRight2(){return mRight2;}

    public BBSegmentControl getSegmentControl() {
        return mSegmentControl;
    }

    public MagicIndicator getTabLayout() {
        return mTabLayout;
    }

    /**
     * Re-applies the title captured from attributes; if none was given, the title view gets null
     * text and is still made visible.
     */
    public void setTitle() {
      setTitle(titleText);
    }

    @Override
    public void setTitle(int resId) {
        // Resolves the string resource and delegates, so resource titles also go to the custom
        // title view.
        setTitle(getContext().getText(resId));
    }

    @Override
    public void setTitle(CharSequence title) {
        // The null check covers calls that arrive before initView has run, such as one from a
        // superclass constructor; the text goes to the custom title view, which is made visible on
        // every call.
        if (mTvTitle != null) {
            mTvTitle.setText(title);
            showTitleView();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Zeroes the bottom padding on every measure pass, overriding any bottom padding set
        // elsewhere.
        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), 0);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * Hides the whole left container, so both the icon and its click area disappear.
     */
    public BBToolbar hideLeftBtn() {
        if (mLeft != null) {
            UIUtils.hide(mLeft);
        }
        return this;
    }

    public BBToolbar showLeftBtn() {
        if (mLeft != null) {
            UIUtils.show(mLeft);
        }
        return this;
    }

    public TextView getTitleView() {
        return mTvTitle;
    }

    public BBToolbar hideTitleView() {
        if (mTvTitle != null) {
            UIUtils.hide(mTvTitle);
        }
        return this;
    }

    public BBToolbar showTitleView() {
        if (mTvTitle != null) {
            UIUtils.show(mTvTitle);
        }
        return this;
    }

    public BBToolbar showSearchView() {
        if (mSearchEditText != null) {
            UIUtils.show(mSearchEditText);
        }
        return this;
    }

    public BBToolbar hideSearchView() {
        if (mSearchEditText != null) {
            UIUtils.hide(mSearchEditText);
        }
        return this;
    }

    /**
     * Passes the items to the segment control and shows it; the caller hides the title view
     * beforehand.
     */
    private void setSegmentControll(CharSequence[] mItemTexts) {
        if (mSegmentControl != null) {
            mSegmentControl.setItems(mItemTexts);
            UIUtils.show(mSegmentControl);
        }
    }

    private void settingSearchView() {
        if (mSearchEditText != null) {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mSearchEditText.getLayoutParams();
            // Right margin is header_bar_height plus 10dp; e.g. a height resolving to 96.0 pixels
            // and dip2px(10) returning 20 give 96 + 20 = 116 pixels, the float being truncated by
            // the cast.
            params.setMargins(params.leftMargin, params.topMargin, (int) getContext().getResources().getDimension(R.dimen.header_bar_height) + UIUtils.dip2px(10), params.bottomMargin);
            mSearchEditText.setLayoutParams(params);
        }
    }

    public void showTabLayout() {
        if (mTabLayout != null) {
            UIUtils.show(mTabLayout);
        }
    }

    public void hideTabLayout() {
        if (mTabLayout != null) {
            UIUtils.hide(mTabLayout);
        }
    }

    /**
     * Setting an icon also shows the container mRight, so the icon and its click area appear
     * together.
     */
    public BBToolbar setRightButtonIcon(int rightResId) {
        if (mRightBtn != null) {
            mRightBtn.setImageResource(rightResId);
            UIUtils.show(mRight);
        }
        return this;
    }

    public BBToolbar setRightButtonIcon(Drawable icon) {
        if (mRightBtn != null) {
            mRightBtn.setImageDrawable(icon);
            UIUtils.show(mRight);
        }
        return this;
    }

    public BBToolbar setLeftButtonIcon(int leftResId) {
        if (mLeftBtn != null) {
            mLeftBtn.setImageResource(leftResId);
            UIUtils.show(mLeft);
        }
        return this;
    }

    /**
     * Hides only the image; the mRight container keeps its visibility and click listener.
     */
    public BBToolbar hideRightButtonIcon() {
        if (mRightBtn != null) {
            UIUtils.hide(mRightBtn);
        }
        return this;
    }

    public BBToolbar setRightButtonIcon2(int rightResId) {
        if (mRightBtn2 != null) {
            mRightBtn2.setImageResource(rightResId);
            UIUtils.show(mRight2);
        }
        return this;
    }

    public BBToolbar setRightButtonIcon2(Drawable icon) {
        if (mRightBtn2 != null) {
            mRightBtn2.setImageDrawable(icon);
            UIUtils.show(mRight2);
        }
        return this;
    }

    /**
     * Hides only the image; the mRight2 container keeps its visibility.
     */
    public BBToolbar hideRightButtonIcon2() {
        if (mRightBtn2 != null) {
            UIUtils.hide(mRightBtn2);
        }
        return this;
    }

    public BBToolbar setLeftButtonIcon(Drawable icon) {
        if (mLeftBtn != null) {
            mLeftBtn.setImageDrawable(icon);
            UIUtils.show(mLeft);
        }
        return this;
    }

    public BBToolbar hideLeftButtonIcon() {
        if (mLeft != null) {
            UIUtils.hide(mLeft);
        }
        return this;
    }

    /**
     * Rotates the icon by the given degrees about its pivot and also sets its left margin to 5dp.
     */
    public BBToolbar setLeftButtonRotate(int rotate) {
        if (mLeftBtn != null) {
            mLeftBtn.setRotation(rotate);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLeftBtn.getLayoutParams();
            params.setMargins(UIUtils.dip2px(5), params.topMargin, params.rightMargin, params.bottomMargin);
            mLeftBtn.setLayoutParams(params);
        }
        return this;
    }

    /**
     * Resolves the resource string and delegates to the String overload.
     */
    public BBToolbar setLeftButtonText(int leftTextResId) {
        return setLeftButtonText(getContext().getResources().getString(leftTextResId));
    }

    /**
     * Sets visibility directly, so a later hideLeftButtonText hides it again.
     */
    public BBToolbar setLeftButtonText(String leftText) {
        if (mLeftText != null) {
            mLeftText.setText(leftText);
            mLeftText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public BBToolbar hideLeftButtonText() {
        if (mLeftText != null) {
            mLeftText.setVisibility(View.GONE);
        }
        return this;
    }

    public BBToolbar setRightButtonText(int rightTextResId) {
        return setRightButtonText(getContext().getResources().getString(rightTextResId));
    }

    public BBToolbar setRightButtonText(String rightText) {
        if (mRightText != null) {
            mRightText.setText(rightText);
            mRightText.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public BBToolbar hideRightButtonText() {
        if (mRightText != null) {
            mRightText.setVisibility(View.GONE);
        }
        return this;
    }

    /**
     * tipNum 0 shows a small plain dot; any other value, negatives included, shows a larger badge
     * with the number, e.g. tipNum 3 gives a 12dp dot, margins of -20dp left and 10dp top, and the
     * text "3".
     */
    public void showTip(int tipNum) {
        if (mTipView != null) {
            setTip();
        }
        TextView tv_tip = ButterKnife.findById(mTipView, R.id.tv_tip);
        View iv_tip = ButterKnife.findById(mTipView, R.id.iv_tip);
        RelativeLayout.LayoutParams ivParams = (RelativeLayout.LayoutParams) iv_tip.getLayoutParams();
        RelativeLayout.LayoutParams tipParams = (RelativeLayout.LayoutParams) mTipView.getLayoutParams();

        int size;
        int left;
        int top;
        if (tipNum == 0) {
            size = UIUtils.dip2px(8);
            left = UIUtils.dip2px(-18);
            top = UIUtils.dip2px(14);
            UIUtils.hide(tv_tip);
        } else {
            size = UIUtils.dip2px(12);
            left = UIUtils.dip2px(-20);
            top = UIUtils.dip2px(10);
            UIUtils.show(tv_tip);
            tv_tip.setText("" + tipNum);
        }

        // Width and height use the same value so the dot stays square.
        ivParams.width = size;
        ivParams.height = size;
        iv_tip.setLayoutParams(ivParams);

        // The negative left margin moves the badge left of its laid-out position.
        tipParams.leftMargin = left;
        tipParams.topMargin = top;
        mTipView.setLayoutParams(tipParams);

        UIUtils.show(mTipView);
    }

    /**
     * Acts only while the badge is visible.
     */
    public void hideTip() {
        if (mTipView != null && isTipShow()) {
            UIUtils.hide(mTipView);
        }
    }

    public Boolean isTipShow() {
        return mTipView != null ? mTipView.getVisibility() == VISIBLE : false;
    }

    private void setTip() {

    }

    /**
     * Each method receives the clicked view: the left or right container, or the left or right
     * text.
     */
    public interface OnToolbarClickListener {
        void onLeftBtnClick(View leftBtn);

        void onRightBtnClick(View rightBtn);

        void onLeftTextClick(View leftText);

        void onRightTextClick(View rightText);
    }
}
