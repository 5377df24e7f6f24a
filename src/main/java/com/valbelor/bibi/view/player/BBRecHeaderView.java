/*
 * Draws the player header for a server recording: a square cover image sized to the screen width,
 * playback buttons, a seek bar and time labels. Play, pause, previous, next and seek gestures are
 * not handled here. They are posted as EventType events through EventUtils. The mode button goes
 * to PlayModeManager and the list button to DialogViewManager. The player side drives the view
 * back through showLoading/hideLoading, playUi/pauseUi and the time, total and buffering setters.
 * The isLoading flag is shared state between these paths: it blocks play taps and makes a seek
 * that ends during loading snap back instead of seeking.
 */
package com.valbelor.bibi.view.player;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.ServerRec;
import com.valbelor.bibi.enums.PlayerEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.glide.GlideImageLoader;
import com.valbelor.bibi.manager.PlayModeManager;
import com.valbelor.bibi.util.AnimatorUtils;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.QiniuUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBLightButton;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

@SuppressWarnings("all")
public class BBRecHeaderView extends RelativeLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    protected Context mContext;
    protected LayoutInflater mInflate;

    private BaseActivity mBaseActivity;

    private PlayModeManager mPlayModeManager;

    /**
     * True between showLoading and hideLoading; read by the play button and by
     * onStopTrackingTouch.
     */
    private boolean isLoading;
    private int mHeight;
    private int mWidth;

    private ImageView mIvBg;
    private View mIvLoading;
    private View mLayoutBtn;
    private View mBtnPlay;
    private View mBtnPause;
    private TextView mTvTime;
    private SeekBar mSeekBar;
    private TextView mTvTotal;
    private BBLightButton mBtnMode;
    private ObjectAnimator mAnimatorLoading;

    public BBRecHeaderView(Context context) {
        this(context, null);
    }

    public BBRecHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Throws ClassCastException unless the view is created inside a BaseActivity.
        mBaseActivity = (BaseActivity) mContext;
        mInflate = LayoutInflater.from(context);
        mWidth = AppConstant.SCREEN_WIDTH;
        // Height copies width, so the header is square; on a 1080-pixel-wide screen every layer is
        // 1080 by 1080.
        mHeight = mWidth;
        initView();
    }

    protected void initView() {
        initData();
        initHeaderView();
    }

    private void initData() {
        mPlayModeManager = PlayModeManager.getInstance();
    }

    private void initHeaderView() {

        //布局主体
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, mHeight);
        // Inflated with no root, so the XML root's size is ignored and the square params below set
        // it instead.
        ViewGroup mHeaderView = (ViewGroup) mInflate.inflate(R.layout.view_player_header, null);
        mHeaderView.setLayoutParams(layoutParams);
        addView(mHeaderView);

        // 布局:背景层
        RelativeLayout.LayoutParams paramsLayout = new RelativeLayout.LayoutParams(mWidth, mHeight);
        View mLayoutBg = ButterKnife.findById(mHeaderView, R.id.layout_bg);
        mLayoutBg.setLayoutParams(paramsLayout);

        //背景
        RelativeLayout.LayoutParams paramsBg = new RelativeLayout.LayoutParams(mWidth, mHeight);
        mIvBg = ButterKnife.findById(mHeaderView, R.id.iv_bg);
        mIvBg.setLayoutParams(paramsBg);

        //控制视图
        View mControllView = mInflate.inflate(R.layout.view_player_server_controll, null);
        // Added after the background so the controls sit on top of the cover image.
        mHeaderView.addView(mControllView);
        mLayoutBtn = ButterKnife.findById(mControllView, R.id.layout_btn);
        mIvLoading = ButterKnife.findById(mControllView, R.id.iv_loading);

        mBtnPlay = ButterKnife.findById(mControllView, R.id.btn_play);
        mBtnPause = ButterKnife.findById(mControllView, R.id.btn_pause);

        mTvTime = ButterKnife.findById(mControllView, R.id.tv_time);
        mTvTotal = ButterKnife.findById(mControllView, R.id.tv_total);

        mBtnMode = ButterKnife.findById(mControllView, R.id.btn_mode);

        mSeekBar = ButterKnife.findById(mControllView, R.id.sb_progress);

        //control 初始化
        mPlayModeManager.setPlayModeBtnUi(mBtnMode, PlayerEnum.server);

        mBtnPlay.setOnClickListener(this);
        mBtnPause.setOnClickListener(this);
        mBtnMode.setOnClickListener(this);
        // These buttons keep no field; they are distinguished only by id inside onClick.
        ButterKnife.findById(mControllView, R.id.btn_prev).setOnClickListener(this);
        ButterKnife.findById(mControllView, R.id.btn_next).setOnClickListener(this);
        ButterKnife.findById(mControllView, R.id.btn_list).setOnClickListener(this);

        mSeekBar.setOnSeekBarChangeListener(this);
    }

    public void updateHeaderAvatar(ServerRec serverRec) {
        // Requests a cover sized to the header width so the image matches the square it fills.
        String url = QiniuUtils.getRecCoverUrlWithServerRecModel(serverRec, mWidth);
        GlideImageLoader.load(BBApp.getContext(), url, mIvBg);
        AnimatorUtils.createAnimator(mIvBg, "alpha", 0, 1, 1000);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_pause:
                EventUtils.post(new EventType(EventEnum.playerPause));
                break;
            case R.id.btn_play:
                // A play tap during buffering shows a toast instead of posting playerPlay.
                if (isLoading) {
                    ToastUtils.showShortToast("录音正在缓冲中...");
                } else {
                    EventUtils.post(new EventType(EventEnum.playerPlay));
                }
                break;
            case R.id.btn_prev:
                EventUtils.post(new EventType(EventEnum.playerPrev));
                break;
            case R.id.btn_next:
                EventUtils.post(new EventType(EventEnum.playerNext));
                break;
            case R.id.btn_mode:
                // The mode button changes the play mode itself through PlayModeManager instead of
                // posting an event.
                mPlayModeManager.btnUpdatePlayMode(mBaseActivity, mBtnMode, PlayerEnum.server);
                break;
            case R.id.btn_list:
                DialogViewManager.getInstance().showFragmentPlayerList(mBaseActivity);
                break;
        }
    }

    public void showLoading() {
        // The guard makes repeated calls harmless and stops the animator from being restarted
        // while it already spins.
        if (!isLoading) {
            isLoading = true;
            UIUtils.show(mIvLoading);
            UIUtils.show(mBtnPlay);
            UIUtils.hide(mBtnPause);
            UIUtils.hidden(mLayoutBtn);
            // Created once and reused; it turns the spinner a full circle every 1000 ms, at
            // constant speed, forever, until hideLoading cancels it.
            if (mAnimatorLoading == null) {
                mAnimatorLoading = ObjectAnimator.ofFloat(mIvLoading, "rotation", 0.0f, 360.0f);
                mAnimatorLoading.setDuration(1000);
                mAnimatorLoading.setInterpolator(new LinearInterpolator());
                mAnimatorLoading.setRepeatCount(ValueAnimator.INFINITE);
            }
            mAnimatorLoading.start();
        }
    }

    /**
     * Does not show mLayoutBtn or mBtnPause again; playUi or pauseUi must follow to show the
     * controls.
     */
    public void hideLoading() {
        if (isLoading) {
            isLoading = false;
            UIUtils.hide(mIvLoading);
            UIUtils.hide(mBtnPlay);
            if (mAnimatorLoading != null) {
                mAnimatorLoading.cancel();
            }
        }
    }

    public void playUi() {
        UIUtils.show(mBtnPause);
        UIUtils.hide(mBtnPlay);
        UIUtils.show(mLayoutBtn);
    }

    public void pauseUi() {
        UIUtils.hide(mBtnPause);
        UIUtils.show(mBtnPlay);
        UIUtils.show(mLayoutBtn);
    }

    /**
     * Takes a position in the same units as setPlayerTotal, since both write the same seek bar.
     */
    public void setPlayerTime(int illustration) {
        mSeekBar.setProgress(illustration);
        mTvTime.setText(DateUtils.getTimeString(illustration));
    }

    public void setPlayerTotal(int totalTime) {
        mSeekBar.setMax(totalTime);
        mTvTotal.setText(DateUtils.getTimeString(totalTime));
    }

    public void setSeekBarBuffering(int percent) {
        // Converts a percent into seek-bar units; with max 200000 and 50 percent, the secondary
        // progress becomes 100000.
        mSeekBar.setSecondaryProgress(mSeekBar.getMax() * percent / 100);
    }

    /**
     * trackingProgress is the latest position the user dragged to; startTrackingProgress is where
     * the drag began, kept for the snap-back.
     */
    private int trackingProgress, startTrackingProgress;

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // setPlayerTime calls setProgress, which raises this callback with fromUser false; the
        // check keeps playback updates from overwriting trackingProgress.
        if (fromUser) {
            trackingProgress = progress;
            setPlayerTime(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // Both values start at the current position, so a touch with no drag seeks to where the
        // bar already is.
        startTrackingProgress = trackingProgress = seekBar.getProgress();
        EventUtils.post(new EventType(EventEnum.playerTrack));
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // During loading the bar and label go back to the drag's start; dragging from 30000 to
        // 90000 leaves 30000 and posts no seek.
        if (isLoading) {
            setPlayerTime(startTrackingProgress);
        } else {
            EventUtils.post(new EventType(EventEnum.playerSeekTo, trackingProgress));
        }
    }

}
