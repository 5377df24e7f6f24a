/*
 * Plain dialog that animates its content in on open and out on close, with a close button.
 * initData loads the in animation that disposeView plays. closeAnimation plays the out animation
 * with a mask fade and dismisses only when the out animation ends.
 */
package com.valbelor.bibi.fragment;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.share.AnimationLoader;
import com.valbelor.bibi.util.AnimatorUtils;

public class DialogFragmentStoryLibrary extends BaseDialogFragment {

    @BindView(R.id.layout_out)
    View layout_out;
    @BindView(R.id.layout_mask)
    View layout_mask;
    @BindView(R.id.btn_close)
    View btn_close;

    private AnimationSet mAnimIn;

    public static DialogFragmentStoryLibrary create() {
        return new DialogFragmentStoryLibrary();
    }

    @Override
    protected String getTAG() {
        return toString();
    }

    @Override
    protected void initData() {
        // Loaded here because disposeView starts it on the content view.
        mAnimIn = AnimationLoader.getInAnimation(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_story_library;
    }

    @Override
    protected void disposeView() {

        // Only the content fades in; the mask is not animated on open, though closeAnimation fades
        // it out.
        layout_out.startAnimation(mAnimIn);
        AnimatorUtils.createAnimator(layout_out, "alpha", 0.0f, 1.0f, 300L);
    }

    @OnClick(R.id.btn_close)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                closeAnimation();
                break;
        }
    }

    @Override
    protected void closeAnimation() {
        AnimationSet animFadeOut = AnimationLoader.getOutAnimation(getContext());
        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Dismissing only at the end lets the exit animation finish.
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // Keeps the end state, so the content stays hidden until the dismiss runs.
        animFadeOut.setFillAfter(true);
        layout_out.startAnimation(animFadeOut);

        AnimatorUtils.createAnimator(layout_mask, "alpha", 1.0f, 0.0f, 300L);
    }
}
