/*
 * Provides an abstract fragment that animates a bottom panel and a background mask: initView
 * slides the panel in and fades the mask in over 300 ms, and closeAnimation reverses both, then
 * hides the container view and removes the fragment in a transaction. It relies on BaseFragment
 * calling initView from onCreateView after ButterKnife binding, with mContainerView already set.
 * The isShowing and isHiding flags, shared by the animator callbacks and closeAnimation, block
 * closing during either fade. A tap on the mask always closes.
 */
package com.valbelor.bibi.fragment;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.support.v4.app.FragmentTransaction;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;

/**
 * Suppresses lint's ClickableViewAccessibility warning for the touch listeners in initView, which
 * consume touches without calling performClick.
 */
@SuppressLint("ClickableViewAccessibility")
public abstract class BaseAnimationFragment extends BaseFragment{

    protected BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /**
     * Optional listener; each onShow and onHide call is null-checked and made once with false
     * right after an animator starts and once with true when it ends.
     */
    private OnAnimationFragmentListener mAnimationFragmentListener;

    public void setOnAnimationFragmentListener(OnAnimationFragmentListener animationFragmentListener) {
        mAnimationFragmentListener = animationFragmentListener;
    }

    @BindView(R.id.layout_bottom_area)
    View bottomArea;

    @BindView(R.id.layout_bottom_bg)
    View bgMaskView;

    private Animation pushUp, pushDown;
    /**
     * isShowing starts true, so closeAnimation is ignored until the show fade has finished.
     */
    private boolean isShowing = true, isHiding = false;

    @Override
    protected void initView(){
        pushUp = AnimationUtils.loadAnimation(getActivity(), R.anim.push_up);
        pushDown = AnimationUtils.loadAnimation(getActivity(), R.anim.push_down);



        bottomArea.startAnimation(pushUp);

        // 背景渐显
        ObjectAnimator showAnimator;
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
                    mAnimationFragmentListener.onShow(BaseAnimationFragment.this, true);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                // Nothing
            }
        });
        // Fixed 300 ms, matching the hide fade below.
        showAnimator.setDuration(300);
        showAnimator.start();

        if (mAnimationFragmentListener != null) {
            mAnimationFragmentListener.onShow(BaseAnimationFragment.this, false);
        }

        // Unlike the dialog base, mask taps always close here: ACTION_UP closes unless a hide is
        // running, and both listeners return true so touches on the panel are consumed and never
        // close it.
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


    public void closeAnimation() {
        // Returns early during either fade or once mContainerView is GONE after a completed close,
        // so repeated taps start only one hide.
        if (isShowing || isHiding || mContainerView.getVisibility() == View.GONE) {
            return;
        }


        // Holds the panel at its end position while the mask finishes fading.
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
                // Setting GONE first makes later closeAnimation calls stop at the guard even
                // before the queued removal takes effect.
                mContainerView.setVisibility(View.GONE);
                if (mAnimationFragmentListener != null) {
                    mAnimationFragmentListener.onHide(BaseAnimationFragment.this, true);
                }

                /**
                 * 删除当前的Fragment
                 */
                BaseActivity activity = getBaseActivity();
                if (activity != null) {
                    FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
                    transaction.remove(BaseAnimationFragment.this);
                    transaction.commitAllowingStateLoss();
                }
            }
            @Override
            public void onAnimationCancel(Animator animation) {
                // Nothing
            }
        });
        hideAnimator.setDuration(300);
        hideAnimator.start();

        if (mAnimationFragmentListener != null) {
            mAnimationFragmentListener.onHide(BaseAnimationFragment.this, false);
        }

    }

    public interface OnAnimationFragmentListener {
        void onShow(BaseAnimationFragment animationFragment, Boolean isUserAction);
        void onHide(BaseAnimationFragment animationFragment, Boolean isUserAction);
    }

    /**
     * Adds nothing to BaseFragment, which handles the event bus unregistration.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}
