/*
 * Keeps one shared LevelUp record that callers fill through the setters and read back with
 * getLevel or getLevelUp.
 */
package com.valbelor.bibi.manager;

import com.valbelor.bibi.entity.LevelUp;

public class LevelUpManager {
	
	private static LevelUpManager sInstance = null;
	private LevelUp mLevelUp = new LevelUp();
	
	public static LevelUpManager getInstance() {
		if (sInstance == null) {
			sInstance = new LevelUpManager();
		}
		return sInstance;
	}
	
	private LevelUpManager() {
		
	}
	
	public void setSensitiveLevel(int level) {
		mLevelUp.setSensitiveLevel(level);
	}
	
	public void setSensitivePreLevel(int preLevel) {
		mLevelUp.setSensitivePreLevel(preLevel);
	}
	
	public void setSensitiveVal(int val) {
		mLevelUp.setSensitiveVal(val);
	}
	
	public int getLevel() {
		return mLevelUp.getSensitiveLevel();
	}
	
	public void setSensitiveAddCateAndVal(int addVal, int addCate){
		mLevelUp.setSensitiveAddVal(addVal);
		mLevelUp.setSensitiveAddCate(addCate);
	}
	
	public LevelUp getLevelUp(){
		return this.mLevelUp;
	}
	
	public void clearData(){
		// This swaps in a new object instead of resetting the old one, so a LevelUp obtained
		// earlier from getLevelUp keeps its old values.
		mLevelUp= new LevelUp();
	}
}
