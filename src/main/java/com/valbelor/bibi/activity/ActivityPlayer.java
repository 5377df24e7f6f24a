/*
 * Shared base for screens that play a music list through playerService; subclasses draw the UI in
 * renderPlayerUi and renderPublishUi. PlayerManager holds the list and the current position.
 * play() copies both into the service and, depending on the PlayPageEnum from the intent,
 * restarts, resumes or only reports state. EventBus events drive pause, prev, next, seek and play,
 * and the player callbacks keep PlayerManager's position in step. A RealmHelper created in
 * initData serves the download check and is closed in onDestroy.
 */
package com.valbelor.bibi.activity;

import android.os.Bundle;

import com.valbelor.bibi.audio.PlayPageEnum;
import com.valbelor.bibi.audio.PlayStateEnum;
import com.valbelor.bibi.entity.MusicModel;
import com.valbelor.bibi.enums.DownloadStateEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.realm.RealmHelper;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.ToastUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class ActivityPlayer extends BaseActivity {

    protected PlayerManager mPlayerManager;
    /**
     * Whether the last track change was automatic; when it was, startPlayWithPos skips its own
     * play call.
     */
    protected Boolean mIsAuto;
    protected PlayPageEnum pageEnum;
    /**
     * Set on pause so that the next onPlayerChange callback is ignored once.
     */
    protected Boolean mIsResume = false;
    protected boolean mIsFromCache;
    /**
     * Pause state captured when seek tracking starts, used after the seek to decide whether to
     * resume.
     */
    private boolean mTrackingState;
    protected RealmHelper mRealmHelper;

    @Override
    protected void initData() {
        mRealmHelper = new RealmHelper(this);
        mPlayerManager = PlayerManager.getInstance();
        Bundle bundle = getIntent().getExtras();
        // Missing extras, or a missing key, fall back to the item page mode.
        if (bundle != null && bundle.getSerializable("play_page_enum") != null) {
            pageEnum = (PlayPageEnum) bundle.getSerializable("play_page_enum");
        } else {
            pageEnum = PlayPageEnum.item;
        }
    }

    @Override
    protected void onPlayerPublish(int progress) {
        // 子类实现渲染Ui
        renderPublishUi(progress);
    }

    @Override
    protected void onPlayerChange(int position, Boolean isAuto) {
        // Example: onPause sets the flag, so the next change callback only clears it and returns,
        // and neither the position nor the UI is updated for that one change.
        if (mIsResume) {
            mIsResume = false;
            return;
        }
        LogUtils.d("onChange", "" + position);
        mIsAuto = isAuto;
        mPlayerManager.setPlayerPosition(position);
        // 子类实现渲染Ui
        renderPlayerUi(position);
    }

    @Override
    protected void onPlayerState(PlayStateEnum stateEnum) {
        switch (stateEnum) {
            case error:
                ToastUtils.showShortToast("非法播放状态~");
                break;
            case fileNotFind:
                ToastUtils.showShortToast("录音文件不存在~");
                break;
        }
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBus(EventType eventType) {
        switch (eventType.getType()) {
            case playerTrack:
                // Example: while playing, tracking records false and pauses, and the following
                // seek then resumes. If playback was already paused, it stays paused after the
                // seek.
                mTrackingState = playerService.getIsPause();
                playerService.pause();
                break;
            case playerPause:
                playerService.pause();
                break;
            case playerPrev:
                // Prev and next switch the mode to item before the service changes track.
                pageEnum = PlayPageEnum.item;
                playerService.prev(false);
                break;
            case playerNext:
                pageEnum = PlayPageEnum.item;
                playerService.next(false);
                break;
            case playerSeekTo:
                int progress = (int) eventType.getData();
                playerService.seekTo(progress);
                if (!mTrackingState) {
                    playerService.resume();
                }
                break;
            case playerPlay:
                if (playerService.getIsPause()) {
                    playerService.resume();
                } else {
                    playerService.play();
                }
                break;
            case EventJumpPlayRec:
                pageEnum = PlayPageEnum.item;
                // Replays the stored position through the change path with isAuto set to false.
                onPlayerChange(mPlayerManager.getPlayerPosition(), false);
                break;
        }
    }

    protected void play() {
        List<MusicModel> musicModelList = mPlayerManager.getMusicList();
        int playerPosition = mPlayerManager.getPlayerPosition();
        // The service receives the current list and position before any branch runs, so every mode
        // acts on the same data.
        playerService.setMusicList(musicModelList);
        playerService.setCurrentPosition(playerPosition);
        switch (pageEnum) {
            case item:
                MusicModel newPlayModel = musicModelList.get(playerPosition);
                MusicModel oldPlayModel = playerService.getPlayMusicModel();
                // Tracks are compared by original path: a missing or different current track
                // restarts playback, while the same track is resumed or only has its state
                // reported.
                if (oldPlayModel == null || !oldPlayModel.getOriginalPath().equals(newPlayModel.getOriginalPath())) {
                    startPlayWithPos(playerPosition);
                } else {
                    if (!playerService.getIsPlaying()) {
                        playerService.resume();
                    } else {
                        onPlayerState(PlayStateEnum.resume);
                    }
                    onPlayerState(PlayStateEnum.playTime);
                }
                break;
            case toolbar:
                newPlayModel = musicModelList.get(playerPosition);
                oldPlayModel = playerService.getPlayMusicModel();
                if (oldPlayModel == null || !oldPlayModel.getOriginalPath().equals(newPlayModel.getOriginalPath())) {
                    startPlayWithPos(playerPosition);
                } else {
                    if (playerService.getIsPlaying()) {
                        playerService.resume();
                    }
                    onPlayerState(PlayStateEnum.playTime);
                }
                break;
            case record:
                // Record mode plays the position directly, without the download check.
                playerService.play(playerPosition);
                break;
            case publish:
                // Publish mode always restarts through the download check.
                startPlayWithPos(playerPosition);
                break;
        }
    }

    private void startPlayWithPos(int position) {
        // download starts fetching through PlayerManager. isExist lets PlayerManager rework the
        // list for this position, and the result is pushed to the service again. In either case,
        // play(position) runs only when the last change was not automatic.
        DownloadStateEnum stateEnum = mPlayerManager.checkDownLoadState(mRealmHelper);
        switch (stateEnum) {
            case download:
                mPlayerManager.downloadRecMp3(this, mIsFromCache);
                break;
            case isExist:
                List<MusicModel> musicModelList = mPlayerManager.getMusicList();
                mPlayerManager.handleData(musicModelList, position);
                playerService.setMusicList(mPlayerManager.getMusicList());
                break;
        }
        if (!mIsAuto) {
            playerService.play(position);
        }
    }

    @Override
    protected Boolean isAllowBindPlayer() {
        return true;
    }

    protected abstract void renderPublishUi(int progress);

    protected abstract void renderPlayerUi(int position);

    @Override
    protected void onPause() {
        super.onPause();
        // Arms the one-shot skip in onPlayerChange.
        mIsResume = true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closed after super.onDestroy, and only if initData created it.
        if (mRealmHelper != null) {
            mRealmHelper.close();
        }
    }
}
