/*
 * Drives the local player screen: the parent class reports player states, and this class turns
 * them into control changes, seek bar and time label updates, and a spinning disc view while audio
 * plays. Button clicks are posted as EventBus events rather than calling the player, except in the
 * prepared state, which calls playerService.resume directly. initView sizes the background, album
 * and circle views from the screen height minus a bottom bar height chosen by playerEnum, so it
 * relies on initData having already set playerEnum and mPlayModeManager. The disc rotation saves
 * its elapsed time on pause and restores it on play.
 */
package com.valbelor.bibi.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindColor;
import butterknife.BindString;
import butterknife.BindView;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.audio.PlayPageEnum;
import com.valbelor.bibi.audio.PlayStateEnum;
import com.valbelor.bibi.entity.LocalRec;
import com.valbelor.bibi.entity.MusicModel;
import com.valbelor.bibi.enums.PageRecEnum;
import com.valbelor.bibi.enums.PlayerEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.PlayModeManager;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.manager.rec.RecUploadManager;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.ListUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBLightButton;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地播放器
 */
public class ActivityPlayerLocal extends ActivityPlayer implements View.OnClickListener {
    @BindView(R.id.iv_bg)
    ImageView mIvBg;//背景
    @BindView(R.id.iv_circle)
    View mIvCircle;
    @BindView(R.id.layout_circle)
    View mLayoutCircle;
    @BindView(R.id.iv_avatar_bg)
    View mIvAvatarBg;//专辑 大 图
    @BindView(R.id.layout_bottom_bar)
    View mLayoutBottomBar;
    @BindView(R.id.layout_publish)
    View mLayoutPublish;
    @BindView(R.id.iv_loading)
    View mIvLoading;
    @BindView(R.id.btn_play)
    View mBtnPlay;
    @BindView(R.id.btn_mode)
    BBLightButton mBtnMode;
    @BindView(R.id.btn_pause)
    View mBtnPause;
    @BindView(R.id.btn_prev)
    View mBtnPrev;
    @BindView(R.id.btn_next)
    View mBtnNext;
    @BindView(R.id.btn_list)
    View mBtnList;
    @BindView(R.id.layout_btn)
    View mLayoutBtn;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_total)
    TextView mTvTotal;
    @BindView(R.id.sb_progress)
    SeekBar mSeekBar;

    @BindColor(R.color.transparent)
    int transparent;

    @BindString(R.string.tip_audio_buffering)
    String strTipAudioBuffering;

    /**
     * Read from the "player_enum" extra, defaulting to local; it picks a 180dp or 90dp bottom bar
     * and decides whether the publish button stays visible.
     */
    private PlayerEnum playerEnum;
    private PlayModeManager mPlayModeManager;
    private MusicModel mMusicModel;
    /**
     * Set while buffering; it makes showLoading and hideLoading act only on a real change, and
     * makes play clicks show a toast instead of posting an event.
     */
    private boolean isLoading;
    /**
     * Built on the first showLoading call and reused after that.
     */
    private ObjectAnimator mAnimatorLoading;

    private ObjectAnimator mAnimatorRotate;
    /**
     * Elapsed rotation time saved when the disc stops, so the next start resumes at the same angle
     * instead of 0 degrees.
     */
    private long mCurrentRotateTime;
    /**
     * Keeps startRotateCircle and stopRotateCircle from running twice in a row, which would
     * restart the animator or overwrite the saved time.
     */
    private boolean isRotateCircle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_player_local;
    }

    @Override
    protected void initData() {
        super.initData();
        Bundle bundle = getIntent().getExtras();
        // A missing bundle or a missing key both fall back to the local player.
        if (bundle != null && bundle.getSerializable("player_enum") != null) {
            playerEnum = (PlayerEnum) bundle.getSerializable("player_enum");
        } else {
            playerEnum = PlayerEnum.local;
        }
        mPlayModeManager = PlayModeManager.getInstance();
    }

    @Override
    protected void initView() {
        mToolbar.setBackgroundColor(transparent);
        mPlayModeManager.setPlayModeBtnUi(mBtnMode, PlayerEnum.local);
        initRotateCircle();
        initBgHeight();
    }

    private void initHeadUi() {
        mToolbar.setTitle(mMusicModel.getName());
    }

    @Override
    protected void setListener() {
        mBtnPlay.setOnClickListener(this);
        mBtnPause.setOnClickListener(this);
        mBtnMode.setOnClickListener(this);
        mBtnPrev.setOnClickListener(this);
        mBtnNext.setOnClickListener(this);
        mBtnList.setOnClickListener(this);
        mLayoutPublish.setOnClickListener(this);
    }

    private void initRotateCircle() {
        // Linear, endless rotation at one full turn per 20000 ms; it is only configured here and
        // starts from playUi.
        mAnimatorRotate = ObjectAnimator.ofFloat(mIvCircle, "rotation", 0f, 360f);
        mAnimatorRotate.setDuration(20000);
        mAnimatorRotate.setInterpolator(new LinearInterpolator());
        mAnimatorRotate.setRepeatCount(ValueAnimator.INFINITE);
    }

    private void startRotateCircle() {
        if (mAnimatorRotate != null && !isRotateCircle) {
            isRotateCircle = true;
            mAnimatorRotate.start();
            // Seeks after start so the animation jumps to the saved offset; for example, 5000 ms
            // saved resumes at 5000/20000 of a turn, which is 90 degrees.
            mAnimatorRotate.setCurrentPlayTime(mCurrentRotateTime);
        }
    }

    private void stopRotateCircle() {
        if (mAnimatorRotate != null && isRotateCircle) {
            isRotateCircle = false;
            // The offset is read before cancel so it reflects where the disc stopped.
            mCurrentRotateTime = mAnimatorRotate.getCurrentPlayTime();
            mAnimatorRotate.cancel();
        }
    }

    @Override
    protected void onDestroy() {
        // An infinite animator runs until cancelled, so it is stopped here before the screen goes
        // away.
        if (mAnimatorRotate != null) {
            mAnimatorRotate.cancel();
        }
        super.onDestroy();
    }

    /**
     * As an example, assume a 1920px screen, 3 px per dp and a 168px toolbar. The local player
     * reserves 540px, so h is 1380, the album view gets 1212px and the circle's top margin is
     * (1380 - 714) / 2 = 333.
     */
    private void initBgHeight() {
        int h;
        int topHeight;
        int bottomHeight;

        UIUtils.measureView(mToolbar);
        topHeight = mToolbar.getMeasuredHeight();
        // The two branches differ only in how much height the bottom bar reserves.
        if (playerEnum != PlayerEnum.local) {
            bottomHeight = 90;
            h = AppConstant.SCREEN_HEIGHT - UIUtils.dip2px(bottomHeight);
        } else {
            bottomHeight = 180;
            h = AppConstant.SCREEN_HEIGHT - UIUtils.dip2px(bottomHeight);
        }

        LinearLayout.LayoutParams layoutParamsAvatar = (LinearLayout.LayoutParams) mIvAvatarBg.getLayoutParams();
        layoutParamsAvatar.width = AppConstant.SCREEN_WIDTH;
        layoutParamsAvatar.height = h - topHeight;
        layoutParamsAvatar.setMargins(0, 0, 0, 0);
        // INVISIBLE hides the album view while it still takes its sized space in the LinearLayout.
        mIvAvatarBg.setVisibility(View.INVISIBLE);
        mIvAvatarBg.setLayoutParams(layoutParamsAvatar);

        RelativeLayout.LayoutParams layoutParamsCircle = (RelativeLayout.LayoutParams) mLayoutCircle.getLayoutParams();
        // Centers the 238dp circle layout vertically within the height h.
        layoutParamsCircle.setMargins(0, (h - UIUtils.dip2px(238)) / 2, 0, 0);
        mLayoutCircle.setLayoutParams(layoutParamsCircle);
        mLayoutCircle.invalidate();

        setBgSize(h, 0);
        // Non-local players hide publishing and give the bottom bar a negative bottom margin equal
        // to the 90dp that h left for it.
        if (playerEnum != PlayerEnum.local) {
            UIUtils.hide(mLayoutPublish);
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) mLayoutBottomBar.getLayoutParams();
            params.setMargins(0, 0, 0, -UIUtils.dip2px(bottomHeight));
            mLayoutBottomBar.setLayoutParams(params);
        }
    }

    /**
     * Sizes the background to full screen width and the given height, offset by headHeight;
     * CENTER_INSIDE scales the image down to fit without cropping.
     */
    private void setBgSize(int height, int headHeight) {
        RelativeLayout.LayoutParams layoutParamsDefault = (RelativeLayout.LayoutParams) mIvBg.getLayoutParams();
        layoutParamsDefault.width = AppConstant.SCREEN_WIDTH;
        layoutParamsDefault.height = height;
        layoutParamsDefault.setMargins(0, headHeight, 0, 0);
        mIvBg.setLayoutParams(layoutParamsDefault);
        mIvBg.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        mIvBg.invalidate();
    }

    /**
     * Shows the spinner with the play button and hides the pause button and button row while audio
     * buffers; the spinner turns once per second until hideLoading.
     */
    public void showLoading() {
        if (!isLoading) {
            isLoading = true;
            UIUtils.show(mIvLoading);
            UIUtils.show(mBtnPlay);
            UIUtils.hide(mBtnPause);
            UIUtils.hidden(mLayoutBtn);
            if (mAnimatorLoading == null) {
                mAnimatorLoading = ObjectAnimator.ofFloat(mIvLoading, "rotation", 0f, 360f);
                mAnimatorLoading.setDuration(1000);
                mAnimatorLoading.setInterpolator(new LinearInterpolator());
                mAnimatorLoading.setRepeatCount(ValueAnimator.INFINITE);
            }
            mAnimatorLoading.start();
        }
    }

    /**
     * Hides only the spinner and play button; the pause button and button row come back through
     * playUi or pauseUi.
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
        startRotateCircle();
    }

    public void pauseUi() {
        UIUtils.hide(mBtnPause);
        UIUtils.show(mBtnPlay);
        UIUtils.show(mLayoutBtn);
        stopRotateCircle();
    }

    @Override
    protected void onPlayerState(PlayStateEnum stateEnum) {
        super.onPlayerState(stateEnum);
        switch (stateEnum) {
            case init:
                showLoading();
                break;
            case prepared:
                hideLoading();
                // Prepared audio plays at once only when pageEnum is item; on any other page it
                // waits with paused controls.
                if (pageEnum == PlayPageEnum.item) {
                    playerService.resume();
                } else {
                    pauseUi();
                }
                break;
            case pause:
                pauseUi();
                break;
            case start:
            case resume:
                playUi();
                break;
            case next:
            case prev:
                setPlayerTime(0);
                setSeekBarBuffering(0);//重置缓存进度
                break;
            case playTime:
                int playProgress = playerService.getCurrentProgress(false);
                setPlayerTime(playProgress);
                break;
        }
    }

    @Override
    protected void onPlayerBufferingUpdate(int percent) {
        setSeekBarBuffering(percent);
    }

    @Override
    protected void renderPublishUi(int progress) {
        setPlayerTime(progress);
    }

    public void setPlayerTime(int progress) {
        mSeekBar.setProgress(progress);
        mTvTime.setText(DateUtils.getTimeString(progress));
    }

    public void setPlayerTotal(int total) {
        mSeekBar.setMax(total);
        mTvTotal.setText(DateUtils.getTimeString(total));
    }

    /**
     * Scales a buffering percent to the seek bar's current max, so setPlayerTotal must run first;
     * for example, max 180000 at 50 gives 90000. The multiply runs before the divide, so max times
     * percent must stay within int range.
     */
    public void setSeekBarBuffering(int percent) {
        mSeekBar.setSecondaryProgress(mSeekBar.getMax() * percent / 100);
    }

    /**
     * An empty music list leaves the UI unchanged; otherwise it sets the title and total length
     * for the track at position, then calls play.
     */
    @Override
    protected void renderPlayerUi(int position) {
        List<MusicModel> musicModelList = mPlayerManager.getMusicList();
        if (ListUtils.size(musicModelList) != 0) {
            mMusicModel = mPlayerManager.getMusicList().get(position);

            initHeadUi();
            // The track length becomes the seek bar max and must share units with the progress
            // passed to setPlayerTime.
            setPlayerTotal((int) mMusicModel.getTimeLen());
            play();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_publish:
                EventUtils.post(new EventType(EventEnum.playerPause));
                // Playback is paused first; only an item that is a LocalRec is sent for upload,
                // tagged as coming from the local player page.
                Object data = mPlayerManager.getAudioList().get(mPlayerManager.getPlayerPosition());
                if (data != null && data instanceof LocalRec) {
                    LocalRec localRec = (LocalRec) data;
                    RecUploadManager.getInstance().uploadLocalRecWithPage(this, localRec, PageRecEnum.recLocalPlayer, false);
                }
                break;
            case R.id.btn_pause:
                EventUtils.post(new EventType(EventEnum.playerPause));
                break;
            case R.id.btn_play:
                if (isLoading) {
                    ToastUtils.showShortToast(strTipAudioBuffering);
                    return;
                }
                EventUtils.post(new EventType(EventEnum.playerPlay));
                break;
            case R.id.btn_prev:
                EventUtils.post(new EventType(EventEnum.playerPrev));
                break;
            case R.id.btn_next:
                EventUtils.post(new EventType(EventEnum.playerNext));
                break;
            case R.id.btn_mode:
                // The mode manager cycles the local play mode and redraws mBtnMode itself.
                mPlayModeManager.btnUpdatePlayMode(this, mBtnMode, PlayerEnum.local);
                break;
            case R.id.btn_list:
                DialogViewManager.getInstance().showFragmentPlayerList(this);
                break;
        }
    }

    /**
     * Runs on the main thread after the parent's handling; a successful publish closes the screen.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventBus(EventType eventType) {
        super.onEventBus(eventType);
        switch (eventType.getType()) {
            case EventLocalRecPublishSuccess:
                finish();
                break;
            case EventLocalRecDeleteSuccess:
                LocalRec deleteRec = (LocalRec) eventType.getData();
                // Pauses only when the manager reports that the deleted recording affected the
                // player and the service is bound.
                Boolean isUpdatePlayer = PlayerManager.getInstance().updateListWithLocalRec(deleteRec);
                if (isUpdatePlayer && playerService != null) playerService.pause();
                break;
        }
    }
}
