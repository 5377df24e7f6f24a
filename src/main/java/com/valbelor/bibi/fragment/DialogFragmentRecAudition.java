/*
 * Plays a recorded audio file in a dialog with a play/pause toggle, a circular seek bar and
 * current/total time labels. initData reads the path from the "rec_path" argument, and disposeView
 * builds the Player and starts playback at once, so the dialog opens already playing. Player timer
 * callbacks push the position into the labels and seek bar, and touch changes on the seek bar go
 * back to the player through onChanged. mAuditionState decides what the next toggle click does,
 * and onDestroy stops and drops the player.
 */
package com.valbelor.bibi.fragment;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valbelor.bibi.R;
import com.valbelor.bibi.audio.Player;
import com.valbelor.bibi.util.DateUtils;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.UIUtils;
import com.valbelor.bibi.widget.BBCircleSeekBar;
import com.valbelor.bibi.widget.BBLightButton;

public class DialogFragmentRecAudition extends BaseAnimationDialogFragment implements Player.OnPlayerTimerListener, BBCircleSeekBar.OnSeekBarChangeListener {

    /**
     * Path of the recording, read in initData; it must be set before initAuditionMusic builds the
     * Player from it.
     */
    private String mRecPath;
    /**
     * Null until initAuditionMusic runs and again after stopAuditionMusic, so every use of it
     * checks for null first.
     */
    private Player mPlayerAudition;
    /**
     * Set to play as soon as playback starts; onViewClick reads it to choose between playing and
     * pausing.
     */
    private AuditionState mAuditionState;

    @BindView(R.id.tv_curr)
    TextView tvCurr;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn_audition)
    BBLightButton btnAudition;
    @BindView(R.id.seekBar)
    BBCircleSeekBar seekBar;

    /**
     * The bundle should carry the recording path as a string under "rec_path", the key initData
     * reads.
     */
    public static DialogFragmentRecAudition getInstance(Bundle bundle) {
        DialogFragmentRecAudition fragment = new DialogFragmentRecAudition();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_fragment_rec_audition;
    }

    @Override
    public void initData() {
        Bundle bundle = getArguments();
        mRecPath = bundle.getString("rec_path");
    }

    @Override
    protected boolean isSupportedClickClose() {
        return true;
    }

    /**
     * Playback begins here, as part of setting up the view.
     */
    @Override
    protected void disposeView() {
        initView();
    }

    private void initView() {
        initAuditionMusic();
    }

    @Override
    protected void setListener() {
        seekBar.setOnSeekBarChangeListener(this);
    }

    /**
     * 试听音乐
     */
    private void initAuditionMusic() {
        mPlayerAudition = new Player(mRecPath, 0x03);
        // The listener is registered before playAuditionMusic so that the first timer ticks
        // already reach onTimerTask.
        mPlayerAudition.setOnPlayerTimerListener(this);
        playAuditionMusic();
    }

    /**
     * Calls play only when the player is not already playing, but it always sets the state and the
     * stop icon, so a repeated call leaves the UI consistent.
     */
    private void playAuditionMusic() {
        if (mPlayerAudition != null && !mPlayerAudition.isPlaying()) {
            mPlayerAudition.play();
        }
        mAuditionState = AuditionState.play;
        UIUtils.switchLightButton(btnAudition, R.mipmap.btn_story_listen_stop);
    }

    /**
     * Mirror of playAuditionMusic: it pauses only if playing, then always shows the play icon and
     * records the pause state.
     */
    private void pauseAuditionMusic() {
        if (mPlayerAudition != null && mPlayerAudition.isPlaying()) {
            mPlayerAudition.pause();
        }
        mAuditionState = AuditionState.pause;
        UIUtils.switchLightButton(btnAudition, R.mipmap.btn_story_listen_play);
    }

    /**
     * After this the player is null, so later play, pause or seek calls skip the player entirely.
     */
    private void stopAuditionMusic() {
        if (mPlayerAudition != null) {
            mPlayerAudition.stop();
            mPlayerAudition = null;
        }
    }

    /**
     * Maps the player position onto the seek bar in proportion; 1f forces float division, since
     * int division would stay 0 until the end. Example: duration 200000 and position 50000 give
     * deg 0.25, and a max of 360 gives progress 90.
     */
    @Override
    public void onTimerTask(int duration, int position) {
        tvCurr.setText(DateUtils.getTimeString(position));
        tvTotal.setText(DateUtils.getTimeString(duration));

        float deg = position * 1f / duration;
        int curProgress = (int) (seekBar.getMaxProcess() * deg);
        seekBar.setCurProcess(curProgress);
        LogUtils.d("onTimerTask：" + duration + "====" + curProgress + "：deg：" + deg);
    }

    /**
     * On completion the state becomes pause, so the next click plays again, and the label and seek
     * bar are reset to the start.
     */
    @Override
    public void onTimerEnd(int duration) {
        LogUtils.d("onTimerEnd：" + duration);
        pauseAuditionMusic();
        tvCurr.setText("00:00");
        seekBar.setCurProcess(0);
    }

    /**
     * Buffering progress is not shown.
     */
    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
    }

    /**
     * Turns a seek bar value back into a player position, e.g. 90 of a max of 360 with duration
     * 200000 gives 50000. The label always follows, but the player seeks only on touch, so
     * progress set through code does not seek.
     */
    @Override
    public void onChanged(BBCircleSeekBar seekbar, int curValue, Boolean isTouch) {
        LogUtils.d("onChanged：" + curValue);
        if (mPlayerAudition != null) {
            float deg = curValue * 1f / seekbar.getMaxProcess();
            int seekToTime = (int) (mPlayerAudition.getDuration() * deg);
            tvCurr.setText(DateUtils.getTimeString(seekToTime));
            if (isTouch) {
                mPlayerAudition.seekTo(seekToTime);
            }
        }
    }

    /**
     * Both close targets run the close animation; the audition area toggles playback based on
     * mAuditionState.
     */
    @OnClick({R.id.layout_close, R.id.btn_close, R.id.layout_audition})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.layout_close:
            case R.id.btn_close:
                closeAnimation();
                break;
            case R.id.layout_audition:
                if (mAuditionState.equals(AuditionState.pause)) {
                    playAuditionMusic();
                } else {
                    pauseAuditionMusic();
                }
                break;
        }
    }

    /**
     * Stops playback when the fragment goes away, so audio does not outlive the dialog.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        stopAuditionMusic();
    }

    /**
     * 试听状态
     */
    protected enum AuditionState {play, pause;}
}
