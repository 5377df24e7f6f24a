/*
 * Shows a pop-up dialog whose content panel animates in. It animates the panel back out and
 * dismisses itself when the close button is tapped or a share-success event arrives on the event
 * bus. The factory stores the user info in the arguments bundle, and initData reads it back and
 * preloads the entrance animation. disposeView then plays that animation while the panel's alpha
 * rises. The button and the event both go through closeAnimation, which calls dismiss only after
 * its fade-out animation ends.
 */
package com.valbelor.bibi.fragment;

import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.entity.UserInfo;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.share.AnimationLoader;
import com.valbelor.bibi.util.AnimatorUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 版本更新
 */

public class DialogFragmentVersionUpgrade extends BaseDialogFragment {
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.layout_mask)
    View layout_mask;
    @BindView(R.id.layout_out)
    View layout_out;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_close)
    View btn_close;

    private UserInfo mUserInfo;
    private AnimationSet mAnimIn;

    /**
     * Build the dialog through this factory: initData reads the user info back from the arguments
     * under the same key, so a fragment made any other way has no arguments to read there.
     */
    public static DialogFragmentVersionUpgrade create(UserInfo userInfo) {
        DialogFragmentVersionUpgrade fragment = new DialogFragmentVersionUpgrade();
        Bundle bundle = new Bundle();
        bundle.putSerializable("user_info_data", userInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTAG() {
        return toString();
    }

    @Override
    protected void initData() {
        mUserInfo = (UserInfo) getArguments().getSerializable("user_info_data");
        // The entrance animation is kept in a field because disposeView starts it, so it must be
        // set before disposeView runs.
        mAnimIn = AnimationLoader.getInAnimation(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_sensitive_promote;
    }

    @Override
    protected void disposeView() {
        mUserInfo.getUserLevel();
        iv_icon.setImageResource(R.mipmap.icon_levelup_2);
        tv_title.setText("海绵宝宝");
        // The view animation and a 0 to 1 alpha animator over 300 ms run on the panel at the same
        // time.
        layout_out.startAnimation(mAnimIn);
        AnimatorUtils.createAnimator(layout_out, "alpha", 0, 1, 300);
    }

    @OnClick({R.id.btn_close})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                closeAnimation();
                break;
        }
    }

    /**
     * Delivered on the main thread because closeAnimation starts view animations; event types
     * other than the share-success one are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        switch(eventType.getType()) {
            case EventShareSuccessCallback: {
                closeAnimation();
                break;
            }
        }
    }

    @Override
    protected void closeAnimation() {
        AnimationSet animFadeOut = AnimationLoader.getOutAnimation(getContext());
        animFadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animP1) { }

            @Override public void onAnimationEnd(Animation animP1) {
                dismiss();
            }

            @Override public void onAnimationRepeat(Animation animP1) { }
        });
        // Fill-after keeps the panel in its end state until dismiss removes the dialog, so it does
        // not jump back to its start state before closing.
        animFadeOut.setFillAfter(true);
        layout_out.startAnimation(animFadeOut);
        // The mask fades from 1 to 0 over the same 300 ms while the panel animates out.
        AnimatorUtils.createAnimator(layout_mask, "alpha", 1, 0, 300);
    }
}
