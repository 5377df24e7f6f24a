/*
 * Loads the level display resources and the experience table once, then maps a level number to
 * them. The private constructor fills five parallel resource lists from the arrays that
 * R.array.baby_rank refers to, and parses LevelCfg.json into mBabyLevelList. The getters turn a
 * level into a list index. Titles, icons and level backgrounds advance every five levels and stop
 * at the last entry. Music backgrounds and colours advance every ten levels up to 35, and any
 * higher level uses the last entry. The experience methods read mBabyLevelList and, past its end,
 * extrapolate at 5 experience per level.
 */
package com.valbelor.bibi.manager;

import android.content.res.Resources;
import android.content.res.TypedArray;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.entity.LevelCfg;
import com.valbelor.bibi.util.FileUtils;
import com.valbelor.bibi.util.JackJsonUtil;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 等级管理(读取等级资源文件)
 *
 */
public class LevelManager {
	
	/**
	 * File name handed to FileUtils.getJson with the app context; its parsed rows become
	 * mBabyLevelList.
	 */
	private static String LEVEL_CONFIG = "LevelCfg.json";
	
	private static LevelManager sInstance = null;

	/**
	 * These five lists are parallel, filled in the constructor and never changed afterwards.
	 * Names, icons and level backgrounds are indexed with a five-level step, and backgrounds and
	 * colours with a ten-level step.
	 */
	private List<String> mBabyNameList =new ArrayList<String>();
	private List<Integer> mBabyIconList = new ArrayList<Integer>();
	private List<Integer> mBabyLvBgList = new ArrayList<Integer>();
	private List<Integer> mBabyBgList = new ArrayList<Integer>();
	private List<Integer> mBabyColorList = new ArrayList<Integer>();
	/**
	 * Row i serves as the entry for level i+1 in the experience methods. It stays empty when the
	 * JSON text is empty.
	 */
	private List<LevelCfg> mBabyLevelList = new ArrayList<LevelCfg>();
	
	public static LevelManager getInstance() {
		if (sInstance == null) {
			sInstance = new LevelManager();
		}
		return sInstance;
	}
	
	private LevelManager() {
		
		// 获取等级相关资源配置表
		Resources resource = ResourceUtils.getResources();
		TypedArray babyTypeArray = resource.obtainTypedArray(R.array.baby_rank);
		// Entries 0 to 4 of baby_rank must be references to the name, icon, level-background,
		// background and colour arrays, in that order. A missing reference reads as -1.
		int nameResId = babyTypeArray.getResourceId(0, -1);
		int iconResId = babyTypeArray.getResourceId(1, -1);
		int lvBgRedId = babyTypeArray.getResourceId(2, -1);
		int bgResId = babyTypeArray.getResourceId(3, -1);
		int colorResId = babyTypeArray.getResourceId(4, -1);

		// 宝宝等级表
		String[] nameArr = resource.getStringArray(nameResId);
		for (int i = 0, size = nameArr.length; i < size; i++) {
			mBabyNameList.add(nameArr[i]);
		}

		// 宝宝等级图标
		TypedArray iconTypeArray = resource.obtainTypedArray(iconResId);
		// getResourceId(i, 0) stores 0 for any entry that is not a resource reference.
		for (int i = 0, size = iconTypeArray.length(); i < size; i++) {
			mBabyIconList.add(iconTypeArray.getResourceId(i, 0));
		}

		// 宝宝等级背景
		TypedArray lvBgTypeArray = resource.obtainTypedArray(lvBgRedId);
		for (int i = 0, size = lvBgTypeArray.length(); i < size; i++) {
			mBabyLvBgList.add(lvBgTypeArray.getResourceId(i, 0));
		}

		// 配乐背景图
		TypedArray bgTypeArray = resource.obtainTypedArray(bgResId);
		for (int i = 0, size = bgTypeArray.length(); i < size; i++) {
			mBabyBgList.add(bgTypeArray.getResourceId(i, 0));
		}

		// 配乐背景颜色
		TypedArray colorTypeArray = resource.obtainTypedArray(colorResId);
		// These are resource ids, as in the other lists, not resolved colour values.
		for (int i = 0, size = colorTypeArray.length(); i < size; i++) {
			mBabyColorList.add(colorTypeArray.getResourceId(i, 0));
		}
		
		// 读取LevelCfg.json数据
		String levelCfgStr = FileUtils.getJson(BBApp.getContext(),LEVEL_CONFIG);
		if (!StringUtils.isEmpty(levelCfgStr)) {
			// Replaces the initial empty list only when the file produced text.
			mBabyLevelList = JackJsonUtil.fromJson2List(levelCfgStr, LevelCfg.class);
		}

		// recycle
		babyTypeArray.recycle();
		iconTypeArray.recycle();
		lvBgTypeArray.recycle();
		bgTypeArray.recycle();
		colorTypeArray.recycle();
	}

	/**
	 * 获取LevelCfg配置列表
	 *
	 * @return
	 */
	public List<LevelCfg> getLevelCfgList() {
		// Returns the field's own list, so changes made by a caller also change what the
		// experience methods read.
		return mBabyLevelList;
	}
	
	
	/**
	 * 根据等级获得背景和颜色配置
	 * @param level
	 * @return
	 */
	public Map<String, Integer> getBgAndColorWithLevel(int level) {

		Map<String, Integer> bgColorMap = new HashMap<String, Integer>();
		int index = 0;
		// Ten levels per background here, from (level - 1) / 10: level 10 gives 0, 11 gives 1, 35
		// gives 3. Any level above 35 uses the last entry.
		if (level <= 35) {
			index = (level-1) / 10;
		} else {
			index = mBabyBgList.size() - 1;
		}
		bgColorMap.put("bg", mBabyBgList.get(index));
		bgColorMap.put("color", mBabyColorList.get(index));
		return bgColorMap;
	}

	/**
	 * 根据等级获得名称
	 * @param level
	 * @return
	 */
	public String getNameWithLevel(int level) {
		// For example, with 4 titles, level 5 gives index 0, level 6 gives 1, and level 30 gives
		// 5, which falls back to index 3.
		int index = (level-1) / 5;// 这里设计是5级一个等级称号
		int lastIndex = mBabyNameList.size() - 1;
		return index > lastIndex ? mBabyNameList.get(lastIndex) : mBabyNameList.get(index);
	}

	/**
	 * 根据等级获得图标
	 * @param level
	 * @return
	 */
	public int getIconWithLevel(int level) {
		// Uses the same five-level index as getNameWithLevel, bounded by the icon list.
		int index = (level-1) / 5;// 这里设计是5级一个等级称号
		int lastIndex = mBabyIconList.size() - 1;
		return index > lastIndex ? mBabyIconList.get(lastIndex) : mBabyIconList.get(index);
	}

	/**
	 * 根据等级获得等级背景
	 * @param level
	 * @return
	 */
	public int getLvBgWithLevel(int level) {
		// Uses the same five-level index, bounded by the level-background list.
		int index = (level-1) / 5;// 这里设计是5级一个等级称号
		int lastIndex = mBabyLvBgList.size() - 1;
		return index > lastIndex ? mBabyLvBgList.get(lastIndex) : mBabyLvBgList.get(index);
	}

	/**
	 * 根据等级获得配乐背景
	 * @param level
	 * @return
	 */
	public int getBgWithLevel(int level) {
		int index = 0;
		// Uses the same ten-level mapping as getBgAndColorWithLevel and getColorWithLevel; the
		// three must keep the same cut-off at 35 so that backgrounds and colours stay paired.
		if (level <= 35) {
			index = (level-1) / 10;
		} else {
			index = mBabyBgList.size() - 1;
		}
		return mBabyBgList.get(index);
	}

	/**
	 * 根据等级获得配乐背景色
	 * @param level
	 * @return
	 */
	public int getColorWithLevel(int level) {
		int index = 0;
		if (level <= 35) {
			index = (level-1) / 10;
		} else {
			index = mBabyColorList.size() - 1;
		}
		return mBabyColorList.get(index);
	}
	
	/**
	 * 根据宝宝当前等级，获得宝宝等级范围内(通过LevelCfg.json读取)当前经验值
	 * @param level
	 * @param totalExp
	 * @return
	 */
	public int getCurrExpWithLevel(int level, int totalExp){
		
		int totalLv = mBabyLevelList.size();// LevelCfg.json中记录的最大等级
		int currLvNeedExp = 0;
		// Past the table, the experience threshold grows by 5 per level from the last row. If that
		// row is level 30 with exp 900, level 33 gets 900 + 3*5 = 915.
		if (level > totalLv) {
			int lastIndex = totalLv - 1;
			LevelCfg lastCfg = mBabyLevelList.get(lastIndex);
			int diffLevel = level - lastCfg.getLevel();
			currLvNeedExp = lastCfg.getExp() + diffLevel* 5;// 5经验值数量可调整
		} else {
			// Inside the table, row level-1 holds the threshold, so level 1 reads row 0. The
			// result is the experience gained since reaching the current level.
			currLvNeedExp = mBabyLevelList.get(level-1).getExp();
		}
		// 获得当前等级在所有等级中总经验值
		return totalExp - currLvNeedExp;
	}

	/**
	 * 根据宝宝当前等级，获得到下一等级需要的总经验值(通过LevelCfg.json读取)
	 * @param level
	 * @return
	 */
	public int getNeedExpWithLevel(int level){
		
		int totalLv = mBabyLevelList.size();// LevelCfg.json中记录的最大等级
		int currLvNeedExp = 0;
		int nextLvNeedExp = 0;
		// This uses >= rather than the > in getCurrExpWithLevel, because the last row has no
		// following row to read. In this branch the gap is always 5.
		if (level >= totalLv) {
			int lastIndex = totalLv - 1;
			LevelCfg lastCfg = mBabyLevelList.get(lastIndex);
			int diffLevel = level - lastCfg.getLevel();
			currLvNeedExp = lastCfg.getExp() + diffLevel * 5;// 5经验值数量可调整
			nextLvNeedExp = lastCfg.getExp() + diffLevel * 5 + 5;// 5经验值数量可调整
		} else {
			currLvNeedExp = mBabyLevelList.get(level-1).getExp();
			// Reads row level, the threshold of the next level, so this branch needs level below
			// the table size.
			nextLvNeedExp = mBabyLevelList.get(level).getExp();
		}
		return nextLvNeedExp - currLvNeedExp;
	}

	/**
	 * 根据宝宝当前等级，获得宝宝所在阶段的所有等级中最大总经验值范围
	 * @param level
	 * @return
	 */
	public int getLevelNeedMax(int level){
		// LevelCfg.json中记录的最大等级
		int totalLv = mBabyLevelList.size();
		// 获得当前阶段等级,一个阶段10个等级
		int currRankMaxIndex = ((level / 10) + 1) * 10 - 1;
		// The index is the last slot of the level's block of ten: level 7 gives 9, level 10 gives
		// 19, level 19 gives 19. An index beyond the table reads the last row instead.
		return (currRankMaxIndex > totalLv - 1) ? mBabyLevelList.get(
				totalLv - 1).getExp() : mBabyLevelList.get(currRankMaxIndex)
				.getExp();
	}

	/**
	 * 获取等级在name,icon,bg资源的列表索引
	 * @param level
	 * @return
	 */
	public int getLevelIndex(int level) {
		int index = (level-1) / 5;// 这里设计是5级一个等级称号
		// Same five-level index as the title lookup, limited to the level-background list. With 6
		// entries, level 40 gives 7, which becomes 5.
		return Math.min(index, mBabyLvBgList.size()-1);
	}
}
