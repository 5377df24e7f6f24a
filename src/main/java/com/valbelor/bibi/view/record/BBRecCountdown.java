/*
 * Shows a full-screen transparent dialog that counts down 3, 2, 1, 0 before recording, then posts
 * EventRecCountDownStartRecord and dismisses itself. onCreate sets the inflated layout and posts
 * runnable on handler. runnable sends one MSG_TIME per second carrying TIME_OUT and reschedules
 * itself until TIME_OUT reaches 0, when it sends MSG_END instead. Each MSG_TIME redraws the digit
 * image and tip text and starts four animations sized to fit the one-second tick. onStop removes
 * the pending tick, so a dialog stopped early never posts the start event.
 */
package com.valbelor.bibi.view.record;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.AppManager;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.UIUtils;

public class BBRecCountdown extends Dialog {
    //缩小动画
    private static final float SCALE_INIT = 1.0f;
    /**
     * Non-static; the constructor overwrites it with a scale factor computed from the screen size.
     */
    private float SCALE_MAX = 1.0f;
    //倒计时时间
    private static final int DURATION_FIRST = 1000;//第一次闪烁动画时长
    /**
     * Seconds left. The runnable sends it and then decrements it, and nothing resets it, so each
     * instance counts down once; build() makes a fresh dialog per use.
     */
    private int TIME_OUT = 3;
    //handler标识
    private static final int MSG_END = 10000;
    /**
     * Message what codes that handleMessage dispatches on; MSG_TIME carries the second in arg1.
     */
    private static final int MSG_TIME = 10001;

    private View customView;
    private View mLayoutOut, mLayoutInner, mLayoutAbove;
    private ImageView mIvTimer;
    private TextView mTvTimerTip;


    private Context context;


    public BBRecCountdown(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        this.context = context;
        customView = LayoutInflater.from(context).inflate(R.layout.view_rec_count_down, null);
        //提前初值
        int statusBarH = UIUtils.getStatusBarHeight(BBApp.getContext());
        int screenH = AppConstant.SCREEN_HEIGHT;
        int spaceH = screenH - statusBarH;
        int scaleH = UIUtils.dip2px(150);
        SCALE_MAX = spaceH * 1f / scaleH;
    }

    public static BBRecCountdown build(Context context) {
        BBRecCountdown dialog = new BBRecCountdown(context);
        // Casts context to Activity, so build needs an Activity context; this owner activity is
        // what show() checks.
        dialog.setOwnerActivity((Activity) context);
        return dialog;
    }

    public BBRecCountdown(@NonNull Context context) {
        this(context, R.style.Theme_Transparent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The view is set before initView, which looks its children up by id and then starts the
        // countdown, so the first tick comes only once the dialog is created.
        setContentView(customView);
        initView();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the pending runnable stops the one-second rescheduling, so a dialog dismissed
        // or cancelled before the last tick never sends MSG_END.
        if (handler != null && runnable != null) {
            handler.removeCallbacks(runnable);
            handler = null;
            runnable = null;
        }
    }

    private void initView() {
        // Outside touches don't close the dialog; the window is SCREEN_WIDTH wide and full height
        // with zero decor padding so the rings can grow across the whole screen.
        setCanceledOnTouchOutside(false);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        Window win = getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        lp.width = AppConstant.SCREEN_WIDTH;
        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);


        mLayoutOut = customView.findViewById(R.id.layout_circle_out);
        mLayoutInner = customView.findViewById(R.id.layout_circle_inner);
        mLayoutAbove = customView.findViewById(R.id.layout_circle_above);
        mIvTimer = (ImageView) customView.findViewById(R.id.iv_timer);
        mTvTimerTip = (TextView) customView.findViewById(R.id.tv_timer_tip);

        // Runs the first tick on the next loop pass, so 3 appears right away.
        handler.post(runnable);
    }


    private void updateTimerUI(int second) {
        //update bg
        int resID = ResourceUtils.getResources().getIdentifier("bg_story_countdown" + second, "mipmap", AppManager.getPackageName());
        mIvTimer.setImageResource(resID);
        //update tip
        mTvTimerTip.setText(second + "秒后开始录音");

        //动画部分
        animatorAbove();
        animatorTitle();
        animatorOut();
        animatorInner();
    }

    @Override
    public void show() {
        // Shows only while the owner activity exists and is not finishing, so no window is added
        // for an activity that is going away; otherwise the call does nothing.
        Activity activity = getOwnerActivity();
        if (activity != null && !activity.isFinishing()) {
            super.show();
        }
    }

    //out
    private void animatorOut() {
        // The outer ring grows from 1 to SCALE_MAX while fading from 0.5 to 0, starting 50ms after
        // the tick and ending at 1050ms.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", SCALE_INIT, SCALE_MAX);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", SCALE_INIT, SCALE_MAX);
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("alpha", 0.5f, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mLayoutOut, p1, p2, p3);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(DURATION_FIRST);
        animator.setStartDelay(50);
        animator.start();
    }

    //inner
    private void animatorInner() {
        // Same growth as the outer ring but fainter (0.2 to 0) and starting 300ms in, so it trails
        // it; it ends at 1300ms, inside the next tick.
        PropertyValuesHolder p1 = PropertyValuesHolder.ofFloat("scaleX", SCALE_INIT, SCALE_MAX);
        PropertyValuesHolder p2 = PropertyValuesHolder.ofFloat("scaleY", SCALE_INIT, SCALE_MAX);
        PropertyValuesHolder p3 = PropertyValuesHolder.ofFloat("alpha", 0.2f, 0);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(mLayoutInner, p1, p2, p3);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setStartDelay(300);
        animator.setDuration(DURATION_FIRST);
        animator.start();
    }

    //above
    private void animatorAbove() {
        // A 100ms swell to 1.05 followed by a 600ms settle back to 1, played in sequence: 700ms in
        // all.
        PropertyValuesHolder p1a = PropertyValuesHolder.ofFloat("scaleX", SCALE_INIT, 1.05f);
        PropertyValuesHolder p2a = PropertyValuesHolder.ofFloat("scaleY", SCALE_INIT, 1.05f);
        ObjectAnimator animatorA = ObjectAnimator.ofPropertyValuesHolder(mLayoutAbove, p1a, p2a);
        animatorA.setDuration(100);

        PropertyValuesHolder p1b = PropertyValuesHolder.ofFloat("scaleX", 1.05f, 1f);
        PropertyValuesHolder p2b = PropertyValuesHolder.ofFloat("scaleY", 1.05f, 1f);
        ObjectAnimator animatorB = ObjectAnimator.ofPropertyValuesHolder(mLayoutAbove, p1b, p2b);
        animatorB.setDuration(600);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animatorA, animatorB);
        animatorSet.start();
        // The listener is added after start() yet still gets the end callback, because the set
        // finishes on later frames; it resets the tip text's scale, not mLayoutAbove's.
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                mTvTimerTip.setScaleX(1);
                mTvTimerTip.setScaleY(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    //title
    private void animatorTitle() {
        // Digit image: 100ms up to 1.1, 600ms back to 1, then 300ms shrink to 0; 100 + 600 + 300 =
        // 1000ms, one full tick.
        PropertyValuesHolder p1a = PropertyValuesHolder.ofFloat("scaleX", SCALE_INIT, 1.1f);
        PropertyValuesHolder p2a = PropertyValuesHolder.ofFloat("scaleY", SCALE_INIT, 1.1f);
        ObjectAnimator animatorA = ObjectAnimator.ofPropertyValuesHolder(mIvTimer, p1a, p2a);
        animatorA.setDuration(100);

        PropertyValuesHolder p1b = PropertyValuesHolder.ofFloat("scaleX", 1.1f, 1f);
        PropertyValuesHolder p2b = PropertyValuesHolder.ofFloat("scaleY", 1.1f, 1f);
        ObjectAnimator animatorB = ObjectAnimator.ofPropertyValuesHolder(mIvTimer, p1b, p2b);
        animatorB.setDuration(600);

        PropertyValuesHolder p1c = PropertyValuesHolder.ofFloat("scaleX", SCALE_INIT, 0f);
        PropertyValuesHolder p2c = PropertyValuesHolder.ofFloat("scaleY", SCALE_INIT, 0f);
        ObjectAnimator animatorC = ObjectAnimator.ofPropertyValuesHolder(mIvTimer, p1c, p2c);
        animatorC.setDuration(300);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playSequentially(animatorA, animatorB, animatorC);
        animatorSet.start();
        animatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Restores scale 1 after the shrink to 0 so the next digit image is visible.
                mIvTimer.setScaleX(1);
                mIvTimer.setScaleY(1);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * The no-argument constructor binds it to the looper of the thread that builds the dialog, so
     * updateTimerUI and dismiss run on that thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_TIME:
                    int time = msg.arg1;
                    updateTimerUI(time);
                    break;
                case MSG_END:
                    // The start event is posted before dismissing, while the dialog is still
                    // showing.
                    EventUtils.post(new EventType(EventEnum.EventRecCountDownStartRecord));
                    BBRecCountdown.this.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                // 通知程序界面更新
                Message msg = Message.obtain();
                msg.what = MSG_TIME;
                msg.arg1 = TIME_OUT;
                handler.sendMessage(msg);

                //未到零则一秒后继续倒计时，否则通知倒计时结束
                if (TIME_OUT > 0) {
                    handler.postDelayed(this, DURATION_FIRST);
                } else {
                    handler.sendEmptyMessage(MSG_END);
                }
                TIME_OUT--;
            } catch (Exception e) {
                // Any failure stops further ticks, so the countdown then ends without MSG_END.
                handler.removeCallbacks(runnable);
                e.printStackTrace();
            }
        }
    };
}
