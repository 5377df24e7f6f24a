/*
 * Bound Android service that owns one MediaPlayer and plays entries of a caller-supplied list by
 * index. play() hands a worker to the executor that resets the player, sets the track path and
 * prepares it asynchronously; PreparedListener then records the track and starts it only when
 * isCompletionAutoPlay is set. onCompletion chooses the next track from the play mode, and a
 * single-thread loop asks the main-thread Handler every second to publish the position to the one
 * registered listener. setMusicList must be called before play, prev, next or completion, since
 * each of them indexes into that list.
 */
package com.valbelor.bibi.audio;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.MediaPlayer;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.SystemClock;

import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.MusicModel;
import com.valbelor.bibi.entity.Reminder;
import com.valbelor.bibi.enums.PlayModeEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.manager.PlayModeManager;
import com.valbelor.bibi.manager.SharedPreferenceManager;
import com.valbelor.bibi.manager.player.PlayerManager;
import com.valbelor.bibi.util.AlarmUtil;
import com.valbelor.bibi.util.ArrayUtils;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayerService extends Service implements
		MediaPlayer.OnCompletionListener,MediaPlayer.OnErrorListener {
	private static final String TAG = "PlayerService";
	/**
	 * Message codes handled by mHandler; worker and progress threads post these instead of calling
	 * the listener directly.
	 */
	private static final int MESSAGE_MEDIA_PLAYER_ERROR = 101;
	private static final int MESSAGE_MEDIA_PLAYER_CHANGE = 102;
	private static final int MESSAGE_FILE_NOT_FIND_REQUEST = 104;
	/**
	 * Registered in onCreate and unregistered in onDestroy.
	 */
	private AlarmReceiver alarmReceiver;
	private static final int MESSAGE_MEDIA_PROGRESS_TIME = 1003;
	
	//音乐播放器
	private MediaPlayer mPlayer;
	//音乐列表,传递
	private List<MusicModel> mMusicList;
	//是否暂停
	private boolean isPause = false;
	//是否SeekTo了
	private Boolean isSeekTo = false;
	//准备完成后是否自动开始播放
	private Boolean isCompletionAutoPlay = false;
	private MusicModel mPlayMusicModel;
	private String musicPath;
	private OnMusicEventListener mMusicListener;
	//设置当前播放音乐索引
	private int currentPosition;

	/**
	 * Runs progressRunnable for the life of the service; shutdownNow in onDestroy interrupts its
	 * loop.
	 */
	private ExecutorService progressExecutor = Executors.newSingleThreadExecutor();
	/**
	 * Runs one PlayMusicThread per play call, so player setup never blocks the caller's thread.
	 */
	public ExecutorService executor = Executors.newCachedThreadPool();

	/**
	 * 设置监听事件
	 * @param listener
	 */
	public void setOnMusicEventListener(OnMusicEventListener listener){
		// Holds a single listener; a later call replaces the earlier one, and null makes every
		// trigger method a no-op.
		this.mMusicListener = listener;
	}

	/**
	 * 设置歌曲信息列表
	 * @param musicList
	 */
	public void setMusicList(List<MusicModel> musicList){
		// The list is kept by reference, and currentPosition, prev, next and PlayMusicThread all
		// index into it.
		this.mMusicList = musicList;
	}

	/**
	 * 播放音乐信息
	 * @return
	 */
	public MusicModel getPlayMusicModel(){
		// Null from the moment play() is called until the new track finishes preparing.
		return mPlayMusicModel;
	}

	/**
	 * 获取播放地址
	 * @return
	 */
	public String getMusicPath(){
		return musicPath;
	}

	/**
	 * 返回当前播放的索引
	 */
	public int getCurrentPosition() {
		// Index into the music list of the last requested track, not a time; getCurrentProgress
		// gives the position in milliseconds.
		return currentPosition;
	}

	/**
	 * 设置当前播放索引
	 */
	public void setCurrentPosition(int currentPosition){
		this.currentPosition = currentPosition;
	}

	/**
	 * 获取是否暂停
	 * @return
	 */
	public boolean getIsPause(){
		return isPause;
	}

	/**
	 * 获取是否播放
	 * @return
	 */
	public boolean getIsPlaying() {
		// Returns false when there is no player or when isPlaying throws IllegalStateException; in
		// that case the broken player is replaced by a fresh one with the same listeners, which
		// has no data source until the next play.
		Boolean isPlaying = false;
		if(mPlayer != null){
			try{
				isPlaying = mPlayer.isPlaying();
			}catch(IllegalStateException ex){
				mPlayer.release();
				mPlayer = null;
				mPlayer = new MediaPlayer();
				mPlayer.setOnCompletionListener(this);
				mPlayer.setOnErrorListener(this);
			}
		}
		return isPlaying;
	}

	public class AlarmReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try{
				String action = intent.getAction();
				// On the pause broadcast, playback is paused, the reminder whose id is the stored
				// alarm time-out is cancelled, and the stored value is set to -1; any exception is
				// only printed.
				if ("com.valbelor.bibi.audio.PlayerService.ACTION_PAUSE".equals(action)) {//定时播放服务暂停
					pause();
					Reminder reminder = new Reminder();
					reminder.setId(SharedPreferenceManager.getAlarmTimeOut());
					AlarmUtil.cancelAlarm(BBApp.getContext(), reminder);
					SharedPreferenceManager.putAlarmTimeOut(-1);
				}
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}

	/**
	 * Hands bound clients this service instance, so they call its public methods directly in the
	 * same process.
	 */
	public class PlayBinder extends Binder {
		public PlayerService getService() {
			return PlayerService.this;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return new PlayBinder();
	}

	@Override
	public void onCreate() {
		super.onCreate();
		alarmReceiver = new AlarmReceiver();
		IntentFilter mFilter = new IntentFilter();
		mFilter.addAction("com.valbelor.bibi.audio.PlayerService.ACTION_PAUSE");
		registerReceiver(alarmReceiver, mFilter);

		this.mPlayer = new MediaPlayer();
		this.mPlayer.setOnCompletionListener(this);
		this.mPlayer.setOnErrorListener(this);
		// The progress loop starts with the service and runs until onDestroy interrupts it.
		this.progressExecutor.execute(progressRunnable);
	}

	/**
	 * Forwards the buffering percentage reported by MediaPlayer to the listener.
	 */
	private final class BufferingListener implements MediaPlayer.OnBufferingUpdateListener{

		@Override
		public void onBufferingUpdate(MediaPlayer mp, int percent) {
			if(mMusicListener != null){
				mMusicListener.onPlayerBufferingUpdate(percent);
			}
		}

	}

	//音频准备完成后执行
	private final class PreparedListener implements MediaPlayer.OnPreparedListener {
		/**
		 * Set by PlayMusicThread right after construction, before the listener is attached.
		 */
		private int pos;

		public PreparedListener() {
		}

		@Override
		public void onPrepared(MediaPlayer mp) {
			// A prepared track that has not been started counts as paused; the auto-play branch
			// below clears this flag when it starts it.
			isPause = true;
			// This reads the index the prepare thread was started with.
			mPlayMusicModel = mMusicList.get(pos);
			musicPath = mPlayMusicModel.getPath();
			triggerStateListener(PlayStateEnum.prepared);
			//是否自动播放，如果设置自动播放，则执行
			if(isCompletionAutoPlay){
				// Cleared first so only this one prepare auto-starts; later prepares wait for
				// resume() unless prev, next, random completion or a failed resume set the flag again.
				isCompletionAutoPlay = false;
				PlayerManager.getInstance().setPlayerPosition(currentPosition);
				mPlayer.start();
				isPause = false;
				triggerStateListener(PlayStateEnum.start);
				EventUtils.post(new EventType(EventEnum.playerToolbarPlay));//通知工具条
			}
		}

	}

	private class PlayMusicThread extends Thread {
		private MediaPlayer player;
		private int pos;
		private String path;

		/**
		 * The path is read on the calling thread, so mMusicList must be set and pos in range, or
		 * play() itself throws.
		 */
		public PlayMusicThread(MediaPlayer player, int pos) {
			this.player = player;
			this.pos = pos;
			this.path = mMusicList.get(pos).getPath();
		}

		@Override
		public void run() {
			LogUtils.d("开始播放：", "类型为：+" + " --开始播放：" + pos + "---playerPath：" + path);
			// Locks on the player so two workers for the same player cannot interleave reset,
			// setDataSource and prepareAsync.
			synchronized (player) {
				try {
					player.reset();//重置，恢复到刚创建的状态
					player.setDataSource(path);
					player.prepareAsync();
					PreparedListener preparedListener = new PreparedListener();
					preparedListener.pos = pos;
					player.setOnPreparedListener(preparedListener);
					player.setOnBufferingUpdateListener(new BufferingListener());
				} catch (IllegalArgumentException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(MESSAGE_MEDIA_PLAYER_ERROR);
				} catch (SecurityException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(MESSAGE_MEDIA_PLAYER_ERROR);
				} catch (IllegalStateException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(MESSAGE_MEDIA_PLAYER_ERROR);
				} catch (IOException e) {
					e.printStackTrace();
					mHandler.sendEmptyMessage(MESSAGE_FILE_NOT_FIND_REQUEST);
				}
			}
		}
	}

	private void triggerStateListener(PlayStateEnum stateEnum) {
		if (this.mMusicListener != null) {
			mMusicListener.onPlayerState(stateEnum);
		}
	}

	private void triggerChangeListener(int position,Boolean isAuto){
		if (this.mMusicListener != null) {
			mMusicListener.onPlayerChange(position, isAuto);
		}
	}

	private void triggerPublishListener(int progress){
		if (this.mMusicListener != null) {
			mMusicListener.onPlayerPublish(progress);
		}
	}

	/**
	 * A Handler built without a Looper binds to the thread that constructs the service, so
	 * messages from the worker and progress threads are handled there.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case MESSAGE_MEDIA_PLAYER_ERROR:
					triggerStateListener(PlayStateEnum.error);
					break;
				case MESSAGE_MEDIA_PLAYER_CHANGE:
					triggerChangeListener(currentPosition,false);
					break;
				case MESSAGE_FILE_NOT_FIND_REQUEST:
					triggerStateListener(PlayStateEnum.fileNotFind);
					break;
				//播放中，发送进度信息
				case MESSAGE_MEDIA_PROGRESS_TIME:
					// Progress is published only while playing; getIsPlaying may also replace a
					// player that is in a bad state.
					if (mPlayer != null && getIsPlaying()) {
						int time = getCurrentProgress(true);
						triggerPublishListener(time);
					}
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Restarts the track at currentPosition from the beginning.
	 */
	public void play(){
		play(currentPosition);
	}

	/**
	 * 播放音乐
	 * @param mPosition
	 *     指定音乐播放位置
	 *            参数
	 */
	public void play(int mPosition) {
		// Pauses the current track, switches the index, clears the model and reports init before
		// the async prepare; for example play(3) with the auto-play flag false leaves track 3
		// prepared and paused until resume().
		if (this.mPlayer != null) {
			pause();
			currentPosition = mPosition;
			mPlayMusicModel = null;

			triggerStateListener(PlayStateEnum.init);
			PlayMusicThread thread = new PlayMusicThread(this.mPlayer, mPosition);
			executor.execute(thread);
		}else{
			// After onError has released the player, a new one is built and the call repeats once,
			// now taking the first branch.
			mPlayer = null;
			this.mPlayer = new MediaPlayer();
			this.mPlayer.setOnCompletionListener(this);
			this.mPlayer.setOnErrorListener(this);
			play(mPosition);
		}
	}

	/**
	 * 暂停音乐
	 */
	public void pause() {
		// Pauses only when playing, but always reports pause and posts the toolbar event; on
		// IllegalStateException the player is rebuilt and the current index replayed without
		// auto-play.
		if (mPlayer != null) {
			try {
				Boolean isPlaying = mPlayer.isPlaying();
				if (isPlaying) {
					this.mPlayer.pause();
					this.isPause = true;
				}
				triggerStateListener(PlayStateEnum.pause);
				EventUtils.post(new EventType(EventEnum.playerToolbarPause));//通知工具条
			} catch (IllegalStateException ex) {
				mPlayer.release();
				mPlayer = null;
				this.mPlayer = new MediaPlayer();
				this.mPlayer.setOnCompletionListener(this);
				this.mPlayer.setOnErrorListener(this);
				play();
			}
		}
	}

	/**
	 * 继续播放
	 */
	public void resume() {
		// Clearing isSeekTo here means a completion that arrives after resuming is handled
		// normally.
		this.isSeekTo = false;
		if (this.mPlayer != null) {
			try {
				Boolean isPlaying = mPlayer.isPlaying();
				if (!isPlaying) {
					this.mPlayer.start();
					this.isPause = false;
				}
				triggerStateListener(PlayStateEnum.resume);
				EventUtils.post(new EventType(EventEnum.playerToolbarPlay));//通知工具条
			} catch (IllegalStateException ex) {
				mPlayer.release();
				mPlayer = null;
				this.mPlayer = new MediaPlayer();
				this.mPlayer.setOnCompletionListener(this);
				this.mPlayer.setOnErrorListener(this);
				// Set before play() so the rebuilt player starts as soon as it is prepared rather
				// than waiting for another resume.
				this.isCompletionAutoPlay = true;
				play();
			}
		}
	}

	/**
	 * 重新播放上一首
	 */
	public void prev(Boolean isAuto) {
		// Wraps backwards: with five tracks and currentPosition 0 the new index is 4.
		int position = 0;
		if (currentPosition - 1 < 0) {
			position = mMusicList.size() - 1;
		} else {
			position = currentPosition - 1;
		}
		this.isCompletionAutoPlay = true;//准备完成后自动播放
		currentPosition = position;
		triggerStateListener(PlayStateEnum.prev);
		// With isAuto false only the index moves and listeners are told; the auto-play flag is
		// already set, so whichever later play() prepares this track starts it.
		if(isAuto){
			play();
		}
		//通知切换
		triggerChangeListener(position, isAuto);
	}

	/**
	 * 重新播放下一首
	 */
	public void next(Boolean isAuto) {
		// Wraps forwards: with five tracks and currentPosition 4 the new index is 0.
		int position = 0;
		if (currentPosition + 1 > mMusicList.size() - 1) {
			position = 0;
		} else {
			position = currentPosition + 1;
		}
		this.isCompletionAutoPlay = true;
		currentPosition = position;
		triggerStateListener(PlayStateEnum.next);
		if(isAuto){
			play();
		}
		//通知切换
		triggerChangeListener(position, isAuto);
	}

	/**
	 * 通知定时播放进度,判断是否获取
	 */
	private Runnable progressRunnable = new Runnable() {
		@Override
		public void run() {
			// Asks the handler once a second to post the position in milliseconds, only while the
			// player is playing.
			while (!Thread.currentThread().isInterrupted()) {
				// Taken from the handler's message pool rather than allocated each second.
				Message msg = mHandler.obtainMessage();
				msg.what = MESSAGE_MEDIA_PROGRESS_TIME;
				mHandler.sendMessage(msg);
				// 每一秒检查一次，来更新进度条
				SystemClock.sleep(1000);
			}
		}
	};

	/**
	 * 停止播放
	 */
	public void stop() {
		// Stops, then prepares synchronously so a later start() can play again without a reset;
		// prepare failures are only printed.
		if (mPlayer != null) {
			mPlayer.stop();
			try {
				mPlayer.prepare(); // 在调用stop后如果需要再次通过start进行播放,需要之前调用prepare函数
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 获取音频当前播放位置
	 * @param checkPlaying
	 *     是否在播放之后才获取
	 *                   参数
	 * @return
	 * 返回结果
	 */
	public int getCurrentProgress(Boolean checkPlaying) {
		// Position in milliseconds; with checkPlaying true a paused or stopped player yields 0.
		int position = 0;
		if (mPlayer != null) {
			if (checkPlaying) {
				if (getIsPlaying())
					position = mPlayer.getCurrentPosition();
			} else {
				position = mPlayer.getCurrentPosition();
			}
		}
		return position;
	}

	/**
	 * 获取当前音频时长
	 * @return
	 */
	public int getDuration() {
		if (mPlayer != null) {
			// Duration in milliseconds as reported by MediaPlayer, or 0 without a player.
			return mPlayer.getDuration();
		} else {
			return 0;
		}
	}


	/**
	 * 跳转到指定播放位置
	 * @param time
	 * 			时长毫秒
	 * 			参数
	 */
	public void seekTo(int time){
		// The flag stays set until this seek's completion callback runs; a new callback replaces
		// the old one on each call.
		if (mPlayer != null) {
			this.isSeekTo = true;
			mPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
				@Override
				public void onSeekComplete(MediaPlayer mp) {
					isSeekTo = false;
				}
			});
			mPlayer.seekTo(time);
		}
	}

	/**
	 * 播放完成
	 */
	@Override
	public void onCompletion(MediaPlayer mp) {
		// A completion that arrives before a seekTo completes is ignored; seek completion and
		// resume() clear the flag.
		if(isSeekTo){
			isSeekTo = false;
		}else{
			// List mode advances with wrap-around, Random mode prepares a random index and
			// auto-starts it, and any other mode restarts the current track on the same player.
			int playMode = PlayModeManager.getInstance().getPlayMode();
			if(playMode == PlayModeEnum.List.getPlayMode()){
				next(true);
			}else if(playMode == PlayModeEnum.Random.getPlayMode()){//随机
				//下取一条数据
				isCompletionAutoPlay = true;//完成后，自动播放
				int position = ArrayUtils.getRandom(0, mMusicList.size() - 1);
				play(position);
				//通知切换
				triggerChangeListener(position, true);
			}else if (mPlayer != null){//其他模式，重新播放当前音频
				mPlayer.start();
				isPause = false;
			}
		}
	}

	/**
	 * 播放器错误处理
	 * @param mp
	 * @param what
	 * @param extra
	 * @return
     */
	public boolean onError(MediaPlayer mp, int what, int extra)
	{
		// Releases and drops the player so the next play() builds a new one; returning false makes
		// MediaPlayer call onCompletion as well, which in list or random mode triggers play() and
		// that rebuild.
		if (mPlayer != null){
			mPlayer.reset();
			mPlayer.release();
			mPlayer = null;
		}
		LogUtils.d(TAG, "OnError - Error code: " + what + " Extra code: " + extra);
		return false;
	}

	@Override
	public void onDestroy() {
		// Unregisters the receiver, interrupts the progress loop, interrupts running play workers
		// and releases the player, in that order.
		super.onDestroy();
		if (alarmReceiver != null) {
			unregisterReceiver(alarmReceiver);
		}
		// 定期获取播放进度
		if(progressExecutor != null && !progressExecutor.isShutdown()) {
			progressExecutor.shutdownNow();
			progressExecutor = null;
		}
		executor.shutdownNow();
		if (mPlayer != null) {
			mPlayer.release();
			mPlayer = null;
		}
	}


	//音乐事件代理
	public interface OnMusicEventListener{

		//准备
		void onPlayerReady(PlayerService playerService);

		//播放状态
		void onPlayerState(PlayStateEnum playState);

		//切换
		void onPlayerChange(int currentPosition,Boolean isAuto);

		//播放进度
		void onPlayerPublish(int currentProgress);

		//缓冲进度
		void onPlayerBufferingUpdate(int bufferingPercent);

	}
}
