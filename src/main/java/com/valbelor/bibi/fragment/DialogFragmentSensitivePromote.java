/*
 * Shows the result of a level-up read from LevelUpManager. 500 ms after the view is set up,
 * mDelayRunnable reads the level data and compares the level indexes of the old and new level. If
 * they match, it fills the attribute gain panel and schedules an automatic close after 2500 ms;
 * otherwise it shows a promotion panel with a title, an icon and a close button. closeAnimation
 * picks the exit animation by which panel is visible and dismisses when it ends. onDestroy removes
 * both pending runnables and clears the level-up data, which the back key also clears.
 */
package com.valbelor.bibi.fragment;

import android.animation.Animator;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.entity.LevelUp;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.LevelManager;
import com.valbelor.bibi.manager.LevelUpManager;
import com.valbelor.bibi.manager.album.AlbumManager;
import com.valbelor.bibi.share.AnimationLoader;
import com.valbelor.bibi.util.AnimatorUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DialogFragmentSensitivePromote extends BaseDialogFragment {

    @BindView(R.id.layout_out)
    View layout_out;
    @BindView(R.id.layout_mask)
    View layout_mask;
    @BindView(R.id.btn_close)
    View btn_close;
    @BindView(R.id.layout_premote)
    View layout_premote;
    @BindView(R.id.iv_icon)
    ImageView iv_icon;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.layout_attr)
    View layout_attr;
    @BindView(R.id.iv_cate)
    ImageView iv_cate;
    @BindView(R.id.tv_cate_val)
    TextView tv_cate_val;
    @BindView(R.id.tv_cate_name)
    TextView tv_cate_name;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.iv_upgrade)
    View iv_upgrade;
    @BindView(R.id.tv_sensitive)
    TextView tv_sensitive;

    /**
     * Created only in the same-index branch, so it stays null after a promotion; onDestroy checks
     * it for that reason.
     */
    private Runnable mCloseRunnable;
    /**
     * Fills and animates the content; it is posted once from disposeView.
     */
    private Runnable mDelayRunnable;
    /**
     * Created in initData so that it exists before disposeView posts to it; the no-argument
     * Handler runs its posts on the creating thread's looper.
     */
    private Handler mHandler;
    private AnimationSet mAnimIn;

    public static DialogFragmentSensitivePromote create() {
        return new DialogFragmentSensitivePromote();
    }

    @Override
    protected String getTAG() {
        return toString();
    }

    @Override
    protected void initData() {
        mHandler = new Handler();
        mAnimIn = AnimationLoader.getInAnimation(getContext());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_sensitive_promote;
    }

    @Override
    protected void disposeView() {

        // The content is filled in and animated in only when this runs, after the delay.
        mDelayRunnable = new Runnable() {
            @Override
            public void run() {
                LevelUp levelUp = LevelUpManager.getInstance().getLevelUp();

                int sensitiveVal = levelUp.getSensitiveVal();
                int sensitiveLv = levelUp.getSensitiveLevel();
                int sensitivePreLv = levelUp.getSensitivePreLevel();
                int sensitiveAddCate = levelUp.getSensitiveAddCate();
                int sensitiveAddVal = levelUp.getSensitiveAddVal();

                // Equal indexes for the previous and new level choose the attribute panel, and
                // different indexes choose the promotion panel.
                int levelTag1 = LevelManager.getInstance().getLevelIndex(sensitivePreLv);
                int levelTag2 = LevelManager.getInstance().getLevelIndex(sensitiveLv);

                if (levelTag1 == levelTag2) {

                    int iconId = AlbumManager.getInstance().getIconIdWithCateId("btn_find_storyku_", sensitiveAddCate);
                    int colorId = AlbumManager.getInstance().getColorIdWithCateId(sensitiveAddCate);
                    int nameId = AlbumManager.getInstance().getStringIdWithCateId(sensitiveAddCate);

                    UIUtils.show(layout_attr);
                    iv_cate.setImageResource(iconId);
                    tv_cate_val.setText("+" + sensitiveAddVal);
                    tv_cate_name.setText(ResourceUtils.getString(nameId));
                    tv_cate_val.setTextColor(ResourceUtils.getColor(colorId));
                    tv_cate_name.setTextColor(ResourceUtils.getColor(colorId));
                    tv_level.setText("Lv." + sensitiveLv);

                    // Within the same index, the upgrade mark appears only when the level number
                    // itself changed.
                    if (sensitiveLv != sensitivePreLv) {
                        UIUtils.show(iv_upgrade);
                    }

                    // The new value fills the first argument of the format string.
                    tv_sensitive.setText(String.format("能力值提升至%1$s", sensitiveVal));

                    mCloseRunnable = new Runnable() {
                        @Override
                        public void run() {
                            closeAnimation();
                        }
                    };

                    // Only this branch closes on its own after 2.5 s; the promotion branch waits
                    // for the close button or a share-success event.
                    mHandler.postDelayed(mCloseRunnable, 2500);

                } else {

                    //升级提示
                    UIUtils.show(btn_close);
                    UIUtils.show(layout_premote);

                    tv_title.setText(LevelManager.getInstance().getNameWithLevel(sensitiveLv));

                    // The promotion icon is looked up with the new index plus one, e.g. index 2
                    // looks up 3 under the "icon_levelup_" prefix.
                    int levelTemp1 = levelTag2 + 1;
                    int iconId = AlbumManager.getInstance().getIconIdWithCateId("icon_levelup_", levelTemp1);

                    iv_icon.setImageResource(iconId);
                }

                // Both branches share one entrance: the in animation on the content plus 255 ms
                // fade-ins of the content and the mask.
                layout_out.startAnimation(mAnimIn);
                AnimatorUtils.createAnimator(layout_out, "alpha", 0.0f, 1.0f, 255L);
                AnimatorUtils.createAnimator(layout_mask, "alpha", 0.0f, 1.0f, 255L);
            }
        };

        // Content appears 500 ms after the view is set up.
        mHandler.postDelayed(mDelayRunnable, 500);
    }

    @OnClick(R.id.btn_close)
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.btn_close:
                closeAnimation();
                break;
        }
    }

    /**
     * A share-success event closes the dialog; MAIN thread mode delivers it on the main thread, so
     * the view calls in closeAnimation are allowed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        switch (eventType.getType()) {
            case EventShareSuccessCallback:
                closeAnimation();
                break;
        }
    }

    /**
     * With the attribute panel visible, it moves the content up 100 dp from the vertical center
     * while fading it over 300 ms, then dismisses. Example: a 1920 px screen, a 72 px status bar
     * and 64 dp = 192 px give (1920-72-192)/2 = 828 px. Otherwise it plays the out animation and
     * dismisses at its end.
     */
    @Override
    protected void closeAnimation() {

        if (UIUtils.isShow(layout_attr)) {
            int heightFull = AppConstant.SCREEN_HEIGHT;
            int heightFa = UIUtils.getStatusBarHeight(getBaseActivity());
            int heightDialog = UIUtils.dip2px(64);
            int heightCenter = (heightFull - heightFa - heightDialog) / 2;

            AnimatorUtils.createAnimator(layout_out, View.Y, heightCenter, heightCenter - UIUtils.dip2px(100), 300L);
            AnimatorUtils.createAnimator(layout_out, "alpha", 1.0f, 0.0f, 300L, new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dismiss();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });

        } else {
            AnimationSet animFadeOut = AnimationLoader.getOutAnimation(getContext());
            animFadeOut.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    dismiss();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });

            // Keeps the faded-out state so the content does not reappear between the animation's
            // end and the dismiss.
            animFadeOut.setFillAfter(true);
            layout_out.startAnimation(animFadeOut);
        }

        // The mask fades out on both paths, over the same 300 ms.
        AnimatorUtils.createAnimator(layout_mask, "alpha", 1.0f, 0.0f, 300L);

    }

    /**
     * Removing the callbacks stops a pending open or auto-close from touching views after destroy;
     * clearing the data keeps the same level-up from being shown again.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        if (mHandler != null && mCloseRunnable != null) {
            mHandler.removeCallbacks(mCloseRunnable);
        }

        if (mHandler != null && mDelayRunnable != null) {
            mHandler.removeCallbacks(mDelayRunnable);
        }

        LevelUpManager.getInstance().clearData();
    }

    /**
     * The back key path also clears the level-up data before the default handling.
     */
    @Override
    protected Boolean onKeyBackEvent() {
        LevelUpManager.getInstance().clearData();
        return super.onKeyBackEvent();
    }
}
