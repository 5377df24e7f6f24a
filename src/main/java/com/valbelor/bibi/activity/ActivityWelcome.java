/*
 * Splash screen. It shows either a cached launch ad with a countdown or a fixed background, and
 * then opens ActivityHome. initView first sends a server-environment request, then picks a path:
 * the cached ad Banner in SharedPreferenceManager drives the countdown UI, and otherwise a delayed
 * handler message opens home after 1500 ms. Every route to home goes through jump2HomeActivity,
 * either directly or via mHandler message 1. Each time, the fresh ad JSON is fetched and stored
 * for a later launch. Lifecycle callbacks cancel pending messages and the timer so home is not
 * opened after destroy.
 */
package com.valbelor.bibi.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.valbelor.bibi.R;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.Banner;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.manager.ActivityManager;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.manager.UMManager;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.CustomCountDownTimer;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.UIUtils;

import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 欢迎界面
 */

public class ActivityWelcome extends BaseActivity {

    @BindView(R.id.iv_splash_bg)
    ImageView mIvSplashBg;
    @BindView(R.id.layout_skip)
    View mLayoutSkip;
    @BindView(R.id.tv_time)
    TextView mTvTime;

    /**
     * Raw JSON of the cached ad, compared with the fetched JSON to decide whether to store a new
     * one.
     */
    private String mLaunchAdCache;
    /**
     * Starts as a default Banner with a duration of 1 second, and is replaced by the parsed cache
     * when there is one. A splash tap sends it to home as "launch_banner".
     */
    private Banner mLaunchAdBanner;
    private CustomCountDownTimer mCountDownTimer;

    /**
     * Set in onPause, so coming back through onRestart skips the rest of the splash and goes
     * straight home.
     */
    private boolean isCanJump = false;

    /**
     * Created along with the activity, so message 1 is handled on that thread even when it is
     * posted from the worker thread in jumpActivityDelay.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A null obj opens home with no extras; the splash tap passes a Bundle holding
                    // the banner.
                    Bundle bundle = msg.obj == null ? null : (Bundle) msg.obj;
                    jump2HomeActivity(bundle);
                    break;
            }
        }
    };

    @Override
    protected boolean isSwipeBackLayout() {
        return false;
    }

    @Override
    protected Boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_welcome;
    }

    @Override
    protected void initData() {
        // splash界面广告数据
        mLaunchAdBanner = new Banner();
        mLaunchAdBanner.setDuration(1);
    }

    @Override
    protected void initView() {
        initRequestServerEnv();
        initSplash();
    }

    private void initRequestServerEnv(){
        SimpleCallback simpleCallback = SimpleCallback.build(this, null);
        BBNetworking.requestServerEnvSuccess(simpleCallback);
    }

    private void initSplash() {
        // The two literals never match, so isWandoujia is false and only the tablet check sends
        // the flow to the plain delayed jump.
        Boolean isWandoujia = "xiaomi".equals("wandoujia");
        Boolean isPad = UIUtils.isPad(this);
        if (!isWandoujia && !isPad) {
            initLaunchAd();
        } else {
            jumpActivityDelay();
        }
    }

    private void initLaunchAd() {
        mLaunchAdCache = SharedPreferenceManager.getLaunchAdBanner();
        // An empty cache or unparseable JSON falls back to the fixed background with a 1500 ms
        // delay; a parsed banner gets the countdown UI.
        if (!StringUtils.isEmpty(mLaunchAdCache)) {
            mLaunchAdBanner = JackJsonUtil.fromJson2Object(mLaunchAdCache, Banner.class);
            if (mLaunchAdBanner != null) {
                initLaunchAdUi();
            } else {
                jumpActivityDelay();
            }
        } else {
            jumpActivityDelay();
        }
        // This runs on every call, whichever branch ran above. The result only updates storage for
        // a later launch, because this launch's UI has already been chosen.
        LoadCallback.OnCallbackListener onCallbackListener = new LoadCallback.OnCallbackListener() {

            @Override
            public void onSuccess(Map<String, String> data) {
                String launchAdJson = data.get("launchad_android");
                // The new JSON is stored only when it is non-empty and differs from the cached
                // string.
                if (!StringUtils.isEmpty(launchAdJson) && !mLaunchAdCache.equals(launchAdJson)) {
                    SharedPreferenceManager.putLaunchAdBanner(launchAdJson);
                    Banner banner = JackJsonUtil.fromJson2Object(launchAdJson, Banner.class);
                    String url = getLaunchAdUrl(banner);
                    if (!StringUtils.isEmpty(url)) {
                        // The image is requested now, but the target only logs the result and
                        // shows nothing.
                        GlideImageLoader.load(BBApp.getContext(), url, new SimpleTarget<Bitmap>() {

                            @Override
                            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                                LogUtils.d("onResourceReady");
                            }

                            @Override
                            public void onLoadFailed(Exception e, Drawable errorDrawable) {
                                LogUtils.d("onLoadFailed");
                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int errno, String msg) {

            }
        };
        SimpleCallback simpleCallback = SimpleCallback.build(this, onCallbackListener);
        BBNetworking.requestLaunchAdSuccess(simpleCallback);
    }

    private void initLaunchAdUi(){
        // 显示倒计时，启动计时器
        UIUtils.show(mLayoutSkip);
        // Total time is the banner duration in seconds times 1000, ticking every second.
        mCountDownTimer = new CustomCountDownTimer(mLaunchAdBanner.getDuration() * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                LogUtils.d("millisUntilFinished", millisUntilFinished + "");
                // Whole seconds left within the minute. For example, 2400 ms shows "2", while 800
                // ms gives 0 and opens home from the tick itself, since onFinish does nothing.
                int time = (int) (millisUntilFinished % (1000 * 60) / 1000);
                if (time == 0) {
                    jump2HomeActivity(null);
                } else {
                    mTvTime.setText(time + "");
                }
            }

            @Override
            public void onFinish() {

            }
        };
        mCountDownTimer.start();

        String url = getLaunchAdUrl(mLaunchAdBanner);
        if (!StringUtils.isEmpty(url)) {
            GlideImageLoader.loadAnimate(BBApp.getContext(), url, mIvSplashBg);
        }
    }

    private String getLaunchAdUrl(Banner banner) {
        // Returns "" when there is no banner or no image URL; otherwise it returns the Qiniu
        // thumbnail URL sized to the screen width.
        return banner == null || StringUtils.isEmpty(banner.getImgUrl()) ? "" : QiniuUtils.getQiniuThumbnail(banner.getImgUrl(), AppConstant.SCREEN_WIDTH);
    }

    private void jumpActivityDelay() {
        // Fallback splash: a fixed centered image, then home after 1500 ms. The delay is posted
        // from a new thread, but the message is handled by mHandler.
        mIvSplashBg.setImageResource(R.mipmap.splash_bg);
        mIvSplashBg.setScaleType(ImageView.ScaleType.CENTER);
        new Thread(new Runnable() {

            @Override
            public void run() {
                mHandler.sendEmptyMessageDelayed(1, 1500L);
            }
        }).start();
    }

    protected void jump2HomeActivity(Bundle bundle) {
        startActivity(ActivityHome.class, bundle, false);
        overridePendingTransition(R.anim.page_fade_in, R.anim.push_no);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isCanJump = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending message 1, so a delayed jump does not fire after the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Only true if the activity was paused earlier, for example when the ad was tapped.
        // Pending work is then cancelled and home opens at once.
        if (isCanJump) {
            mHandler.removeCallbacksAndMessages(null);
            if (mCountDownTimer != null) {
                mCountDownTimer.stop();
            }
            jump2HomeActivity(null);
        }
        isCanJump = true;
    }

    @OnClick({R.id.layout_splash, R.id.layout_skip})
    public void onViewClick(View view) {
        // The timer is stopped first, so a tick cannot open home a second time after the tap.
        if (mCountDownTimer != null) {
            mCountDownTimer.stop();
        }
        switch (view.getId()) {
            case R.id.layout_splash:
                // When the banner is null nothing else happens here; the delayed jump from
                // jumpActivityDelay still opens home.
                if (mLaunchAdBanner != null) {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("launch_banner", mLaunchAdBanner);

                    Message msg = mHandler.obtainMessage();
                    msg.what = 1;
                    msg.obj = bundle;
                    mHandler.sendMessage(msg);

                    // Analytics event for the ad tap, sent after the message is queued.
                    UMManager.umMobClickAgentEvent(this, "launchad_banner_click");
                }
                break;
            case R.id.layout_skip:
                mHandler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Consumes the back key, so it cannot leave the splash screen.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType event) {
        switch (event.getType()) {
            case EventHomeFinishWelcomePage:
                // The splash screen finishes itself only when this event arrives.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.page_fade_out, 0);
    }

    /**
     * Finishes whatever activity ActivityManager reports as current, which need not be this one,
     * and does nothing when there is none.
     */
    public static void backFinish() {
        if (ActivityManager.getInstance().getCurrentActivity() != null) {
            ActivityManager.getInstance().getCurrentActivity().finish();
        }
    }
}
