/*
 * Keeps the current play mode as an int from 0 to 2, cycled by setPlayMode and saved through
 * SharedPreferenceManager. The UI helpers pick button art and a toast text by comparing it with
 * PlayModeEnum values. btnUpdatePlayMode chains the three steps for a button tap.
 */
package com.valbelor.bibi.manager;

import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.enums.PlayModeEnum;
import com.valbelor.bibi.enums.PlayerEnum;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.widget.BBLightButton;

/**
 * @Description 播放模式:(列表循环、单曲循环 Single、乱序播放 Random)
 *
 */
public class PlayModeManager {

	private static volatile PlayModeManager mInstance = null;
	/**
	 * Read from preferences when the manager is made; setPlayMode writes each change back.
	 */
	private int mPlayMode;

	
	public static PlayModeManager getInstance() {
		if (mInstance == null) {
			synchronized (PlayModeManager.class) {
				if (mInstance == null) {
					mInstance = new PlayModeManager();
				}
			}
		}
		return mInstance;
	}
	
	
	// The mode chosen last time, as stored by setPlayMode.
	private PlayModeManager() {
		mPlayMode = SharedPreferenceManager.getPlayMode();
	}

	public int getPlayMode(){
		return mPlayMode;
	}
	
	public void setPlayMode() {
		// Steps through 0, 1, 2 and back to 0, so 2 becomes 0, and saves each new value right
		// away. PlayModeEnum decides which number means which mode.
		mPlayMode++;
		if (mPlayMode > 2) {
			mPlayMode = 0;
		}
		SharedPreferenceManager.putPlayMode(mPlayMode);
	}
	
	/**
	 * @Description 设置播放器模式按钮ui
	 * @param btnMode
	 * @param playerEnum
	 */
	public void setPlayModeBtnUi(BBLightButton btnMode,PlayerEnum playerEnum) {
		// Any value that is neither Random nor Single shows the loop art. The server player uses
		// the drawables with "_1_" in their names.
		int modeDrawableId = R.mipmap.btn_play_mode_loop_2x;
		if (mPlayMode == PlayModeEnum.Random.getPlayMode()) {
			// 随机播放(乱序播放)
			if(playerEnum==PlayerEnum.server){
				modeDrawableId = R.mipmap.btn_play_mode_shuffle_1_2x;
			}else{
				modeDrawableId = R.mipmap.btn_play_mode_shuffle_2x;
			}
		} else if (mPlayMode == PlayModeEnum.Single.getPlayMode()) {
			// 单曲循环
			if(playerEnum==PlayerEnum.server){
				modeDrawableId = R.mipmap.btn_play_mode_one_1_2x;
			}else{
				modeDrawableId = R.mipmap.btn_play_mode_one_2x;
			}
		}else{
			// 顺序循环
			if(playerEnum==PlayerEnum.server){
				modeDrawableId = R.mipmap.btn_play_mode_loop_1_2x;
			}else{
				modeDrawableId = R.mipmap.btn_play_mode_loop_2x;
			}
		}
		// The plain drawable is set first, then the background is replaced with the result of the
		// button's newSelector.
		btnMode.setBackgroundResource(modeDrawableId);
		btnMode.setBackgroundDrawable(btnMode.newSelector());
	}

	/**
	 * @Description Toast tip播放模式
	 * @param baseActivity
	 */
	private void showPlayModeTip(BaseActivity baseActivity) {
		// The list-mode text is the default for any value that is not Random or Single, matching
		// the button art.
		int tipResId = R.string.tip_mode_list;
		if (mPlayMode == PlayModeEnum.Random.getPlayMode()) {
			tipResId = R.string.tip_mode_random;
		} else if (mPlayMode == PlayModeEnum.Single.getPlayMode()) {
			tipResId = R.string.tip_mode_single;
		}
		ToastUtils.showShortToast(ResourceUtils.getString(tipResId));
	}

	/**
	 * @Description 切换播放模式，更新按钮并提示
	 * @param baseActivity
	 * @param btnMode
	 * @param playerEnum
	 */
	public void btnUpdatePlayMode(BaseActivity baseActivity,BBLightButton btnMode,PlayerEnum playerEnum) {
		// The mode changes first, so the button and the toast both show the new mode.
		setPlayMode();
		setPlayModeBtnUi(btnMode,playerEnum);
		showPlayModeTip(baseActivity);
	}

}
