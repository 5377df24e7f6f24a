/*
 * Provides an abstract dialog fragment whose layout holds a bottom panel and a background mask:
 * when the view is created the panel slides in while the mask fades in, and closeAnimation plays
 * the reverse and dismisses the dialog once the fade ends. Setup runs in order: onCreate applies
 * the style and calls initData, onCreateView inflates the subclass layout and calls init, and
 * onActivityCreated calls setListener. The isShowing and isHiding flags, shared by the animator
 * callbacks and closeAnimation, make close requests during either fade do nothing. The back key,
 * the toolbar's left items and, if enabled, a mask tap all call closeAnimation.
 */
package com.valbelor.bibi.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.dialogui.DialogUIUtils;
import com.valbelor.bibi.dialogui.bean.BuildBean;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.widget.BBToolbar;

import org.greenrobot.eventbus.Subscribe;

/**
 * 带进出动画效果的dialog,子类开启后点击背景可关闭dialog
 */
public abstract class BaseAnimationDialogFragment extends DialogFragmentExt implements BBToolbar.OnToolbarClickListener, DialogInterface.OnKeyListener {

    /**
     * Set in onCreate by casting the host activity, so a host that is not a BaseActivity throws
     * ClassCastException there.
     */
    protected BaseActivity mActivity;
    protected View mFragmentView;


    /**
     * Optional listener set through setOnDialogFragmentListener; every use of it is null-checked.
     */
    private OnDialogFragmentListener mAnimationFragmentListener;

    /**
     * Holds the current loading dialog so showLoading can dismiss it before opening another and
     * hideLoading can close it.
     */
    private BuildBean mBuildBean;

    /**
     * Bound as optional, so layouts without R.id.toolbar leave it null; initListener checks for
     * null before attaching the toolbar listener.
     */
    @Nullable
    @BindView(R.id.toolbar)
    protected BBToolbar mToolbar;

    /**
     * Required binding: a layout lacking R.id.layout_bottom_area makes ButterKnife.bind throw.
     * This panel receives the slide animations.
     */
    @BindView(R.id.layout_bottom_area)
    View bottomArea;

    /**
     * Required mask view whose alpha is animated between 0 and 1 and which, when click-close is
     * enabled, closes the dialog on tap.
     */
    @BindView(R.id.layout_bottom_bg)
    View bgMaskView;

    private Animation pushUp, pushDown;
    /**
     * isShowing starts true, so closeAnimation is ignored until the show fade ends; isHiding is
     * true from the hide fade's start to its end.
     */
    private boolean isShowing = true, isHiding = false;

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    public void setOnDialogFragmentListener(OnDialogFragmentListener animationFragmentListener) {
        mAnimationFragmentListener = animationFragmentListener;
    }

    @Override
    public void onStart() {
        super.onStart();
        EventUtils.register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventUtils.unregister(this);
    }

    @Subscribe
    public void onEvent(EventType event) {
    }


    /**
     * 将使用的布局文件id写在这里
     */
    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mActivity = (BaseActivity) getActivity();
        // The style has to be set here, before the dialog is built; initData runs next, before any
        // view exists, so overrides must not touch bound views.
        setStyle(STYLE_NORMAL, R.style.dialogFragment);

        initData();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so setListener overrides can use the bound views.
        setListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view;

        // -1 means no theme override; any other value is used as a theme resource, and a cloned
        // inflater resolves the layout's attributes against it.
        if (getViewTheme() != -1) {
            Context contextThemeWrapper = new ContextThemeWrapper(getActivity(), getViewTheme());
            LayoutInflater localInflater = inflater.cloneInContext(contextThemeWrapper);
            view = localInflater.inflate(getLayoutId(), container);
        } else {
            view = inflater.inflate(getLayoutId(), container);
        }
        init(view);
        return view;
    }

    protected int getViewTheme() {
        return -1;
    }

    /**
     * Order matters: views are bound first because initListener and initViewAnimation dereference
     * bottomArea and bgMaskView, and disposeView runs last, after the show animation has started.
     */
    private void init(View view) {
        mFragmentView = view;
        ButterKnife.bind(this, view);
        initListener();
        initViewAnimation();
        disposeView();
    }

    private void initListener() {
        getDialog().setOnKeyListener(this);

        if (mToolbar != null) {
            mToolbar.setOnToolbarClickListener(this);
        }

        // Only when a subclass enables click-close: a mask touch closes on ACTION_UP unless a hide
        // is running, and both listeners return true so touches are consumed and not passed on,
        // which keeps taps on the panel from closing the dialog.
        if (isSupportedClickClose()) {
            bgMaskView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    if (!isHiding && event.getAction() == MotionEvent.ACTION_UP) {
                        closeAnimation();
                    }
                    return true;
                }
            });

            bottomArea.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return true;
                }
            });
        }
    }

    /**
     * Returns false, so tap-outside closing is off unless a subclass overrides this to return
     * true.
     */
    protected boolean isSupportedClickClose() {
        return false;
    }


    /**
     * Hook called at the end of init, after binding and after the show animation has started.
     */
    protected void disposeView() {

    }

    /**
     * 初始化数据
     */
    protected void initData() {
    }

    /**
     * 设置事件监听
     */
    protected void setListener() {
    }


    /**
     * Both left toolbar actions close with animation; the right-side actions below do nothing
     * unless overridden.
     */
    @Override
    public void onLeftTextClick(View clickView) {
        closeAnimation();
    }

    @Override
    public void onLeftBtnClick(View clickView) {
        closeAnimation();
    }

    @Override
    public void onRightTextClick(View clickView) {

    }

    @Override
    public void onRightBtnClick(View clickView) {

    }

    protected void initViewAnimation() {
        // push_bottom_in slides the panel in right away; push_top_out is kept for closeAnimation.
        pushUp = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);

        pushDown = AnimationUtils.loadAnimation(getActivity(), R.anim.push_top_out);



        bottomArea.startAnimation(pushUp);

        // 背景渐显
        ObjectAnimator showAnimator;
        // The mask fades from 0 to 1 alongside the panel; the listener clears isShowing at the
        // end, which is what first lets closeAnimation proceed.
        showAnimator = ObjectAnimator.ofFloat(bgMaskView, "alpha", 0f, 1f);

        showAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isShowing = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Nothing
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isShowing = false;
                if (mAnimationFragmentListener != null) {
                    mAnimationFragmentListener.onShow(BaseAnimationDialogFragment.this, true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Nothing
            }
        });
        // Duration comes from R.integer.animation_dialog_push, the same value the hide fade uses,
        // so both fades take the same time.
        showAnimator.setDuration(ResourceUtils.getInteger(R.integer.animation_dialog_push));
        showAnimator.start();

        // This call runs right after start(), before the fade ends, which is why it passes false.
        if (mAnimationFragmentListener != null) {
            mAnimationFragmentListener.onShow(BaseAnimationDialogFragment.this, false);
        }
    }

    /**
     * Guard examples: a mask tap during the show fade finds isShowing true and returns; a second
     * close during the hide finds isHiding true; a call after a finished close finds the view
     * GONE.
     */
    public void closeAnimation() {
        if (isShowing || isHiding || mFragmentView.getVisibility() == View.GONE) {
            return;
        }

        // Keeps the panel at the animation's end position instead of snapping back while the mask
        // finishes fading.
        pushDown.setFillAfter(true);
        bottomArea.startAnimation(pushDown);

        // 动画执行后关闭Fragment
        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(bgMaskView, "alpha", 1f, 0f);
        hideAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                isHiding = true;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                // Nothing
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                isHiding = false;
                // Hiding the view before dismissing makes any later closeAnimation call stop at
                // the GONE check.
                mFragmentView.setVisibility(View.GONE);
                if (mAnimationFragmentListener != null) {
                    mAnimationFragmentListener.onHide(BaseAnimationDialogFragment.this, true);
                }
                // Allows dismissal even when the animation ends after the host state has been
                // saved, where a plain dismiss would throw.
                dismissAllowingStateLoss();
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                // Nothing
            }
        });
        hideAnimator.setDuration(ResourceUtils.getInteger(R.integer.animation_dialog_push));
        hideAnimator.start();

        if (mAnimationFragmentListener != null) {
            mAnimationFragmentListener.onHide(BaseAnimationDialogFragment.this, false);
        }

    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only the back key's ACTION_DOWN is routed to onKeyBackEvent; every other key event
        // returns false and gets the dialog's default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            return onKeyBackEvent().booleanValue();
        }
        return false;
    }

    /**
     * The default closes with animation and consumes the key. The result is unboxed with
     * booleanValue, so an override returning null throws NullPointerException.
     */
    protected Boolean onKeyBackEvent() {
        closeAnimation();
        return true;
    }

    /**
     * 显示加载框
     *
     * @param message 文案
     */
    protected void showLoading(final String message) {
        if (mBuildBean != null) {
            // Dismisses the previous loader first, so at most one loader opened through this field
            // is showing at a time.
            DialogUIUtils.dismiss(mBuildBean);
        }
        mBuildBean = DialogUIUtils
                .showLoadingHorizontal(getBaseActivity(), message, true, false, true);
        mBuildBean.show();
    }

    /**
     * 隐藏加载框
     */
    protected void hideLoading() {
        if (mBuildBean != null && mBuildBean.dialog != null) {
            // Dismisses only when a dialog exists and is showing; mBuildBean itself is kept.
            if (mBuildBean.dialog.isShowing()) {
                DialogUIUtils.dismiss(mBuildBean);
            }
        }
    }

    /**
     * In both callbacks isUserAction is false for the call made right after the animator starts
     * and true for the call made when it ends.
     */
    public interface OnDialogFragmentListener {
        void onShow(BaseAnimationDialogFragment animationFragment, Boolean isUserAction);
        void onHide(BaseAnimationDialogFragment animationFragment, Boolean isUserAction);
    }
}
