/*
 * Builds the music selection list. It has six bundled raw tracks tagged 0, then device audio from
 * MediaStore tagged 1. A placeholder item with id NONE_TAG stands in when device music is not
 * allowed or nothing qualifies. getAllMp3List records the permission flag, and getMp3ByTag reuses
 * it to rebuild the whole list and filter it by tag. getMp3TypeList returns the two section
 * headers, whose tags 0 and 1 match those items.
 */
package com.valbelor.bibi.manager;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.valbelor.bibi.R;
import com.valbelor.bibi.app.AppConstant;
import com.valbelor.bibi.entity.Mp3Info;
import com.valbelor.bibi.entity.Mp3Type;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * mp3音乐数据管理
 *
 */
public class Mp3DataManager {

	/**
	 * The instance keeps the first context passed to getInstance, and later contexts are ignored.
	 * The constructor is public, so separate instances can also be made.
	 */
	private static volatile Mp3DataManager mInstance = null;
	private Context mContext;
	/**
	 * Starts as true, so calling getMp3ByTag before getAllMp3List queries MediaStore.
	 */
	private boolean mPermission = true;

	public Mp3DataManager(Context context) {
		mContext = context;
	}

	public static Mp3DataManager getInstance(Context context) {
		if (mInstance == null) {
			synchronized (Mp3DataManager.class) {
				if (mInstance == null) {
					mInstance = new Mp3DataManager(context);
				}
			}
		}
		return mInstance;
	}

	/**
	 * 获取所有mp3音乐，包括rawMp3，还有SD卡的mp3
	 * 
	 * @return
	 */
	public List<Mp3Info> getAllMp3List(boolean permission) {
		// Stored for getMp3ByTag, which has no permission argument.
		mPermission = permission;
		List<Mp3Info> rawMusicList = getRawMusicList();
		List<Mp3Info> sdMusicList = null;
		if (permission) {
			sdMusicList = getSDMusicList(mContext);
		} else {
			// Without permission, the tag-1 section gets one placeholder item so it is never
			// empty.
			sdMusicList = new ArrayList<Mp3Info>();
			Mp3Info mp3Info = new Mp3Info();
			mp3Info.setId(AppConstant.NONE_TAG);
			mp3Info.setTag(1);
			sdMusicList.add(mp3Info);
		}
		// Raw tracks come first. getRawMusicList builds a new list on each call, so addAll never
		// grows a shared list.
		rawMusicList.addAll(sdMusicList);
		return rawMusicList;
	}

	/**
	 * 音乐分类类型数据
	 * @return
	 */
	public List<Mp3Type> getMp3TypeList() {
		List<Mp3Type> sections = new ArrayList<Mp3Type>();

		Mp3Type mp3Type = new Mp3Type();
		mp3Type.setTag(0);
		mp3Type.setName("已下载配乐");
		Mp3Type mp3Type2 = new Mp3Type();
		mp3Type2.setTag(1);
		mp3Type2.setName("本地音乐");

		sections.add(mp3Type);
		sections.add(mp3Type2);
		return sections;
	}

	/**
	 * 获取本地RawMp3
	 * 
	 * @return
	 */
	private List<Mp3Info> getRawMusicList() {
		// id, name, timeLen, resId
		List<HashMap<String, Object>> musicList = new ArrayList<HashMap<String, Object>>();
		HashMap<String, Object> map1 = new HashMap<String, Object>();
		map1.put("id", 1);
		map1.put("name", "安静");
		map1.put("timeLen", 38);
		map1.put("resId", R.raw.anjing_1);// raw资源文件
		HashMap<String, Object> map2 = new HashMap<String, Object>();
		map2.put("id", 2);
		map2.put("name", "欢快");
		map2.put("timeLen", 21);
		map2.put("resId", R.raw.huankuai_2);
		HashMap<String, Object> map3 = new HashMap<String, Object>();
		map3.put("id", 3);
		map3.put("name", "舒缓");
		map3.put("timeLen", 53);
		map3.put("resId", R.raw.shuhuan_3);
		HashMap<String, Object> map4 = new HashMap<String, Object>();
		map4.put("id", 4);
		map4.put("name", "治愈");
		map4.put("timeLen", 30);
		map4.put("resId", R.raw.zhiyu_4);
		HashMap<String, Object> map5 = new HashMap<String, Object>();
		map5.put("id", 5);
		map5.put("name", "清新");
		map5.put("timeLen", 30);
		map5.put("resId", R.raw.qingxin_5);
		HashMap<String, Object> map6 = new HashMap<String, Object>();
		map6.put("id", 6);
		map6.put("name", "抒情");
		map6.put("timeLen", 27);
		map6.put("resId", R.raw.shuqing_6);

		musicList.add(map1);
		musicList.add(map2);
		musicList.add(map3);
		musicList.add(map4);
		musicList.add(map5);
		musicList.add(map6);

		List<Mp3Info> infos = new ArrayList<Mp3Info>();
		for (HashMap<String, Object> map : musicList) {
			Mp3Info mp3Info = new Mp3Info();
			int id = Integer.valueOf(String.valueOf(map.get("id")));
			String name = String.valueOf(map.get("name"));
			// Values go through String.valueOf and then parse back to numbers. timeLen is in
			// seconds and becomes milliseconds, so 38 becomes 38000.
			long timeLen = Long.valueOf(String.valueOf(map.get("timeLen")))* 1000L;// second(*1000)
			int resId = Integer.valueOf(String.valueOf(map.get("resId")));
			int tag = 0;
			mp3Info.setId(id);
			mp3Info.setTitle(name);
			mp3Info.setDuration(timeLen);
			mp3Info.setRawId(resId);
			mp3Info.setTag(tag);
			infos.add(mp3Info);
		}
		return infos;
	}

	/**
	 * 获取SD卡Mp3
	 * 
	 * @param context
	 * @return
	 */
	private List<Mp3Info> getSDMusicList(Context context) {
		int tag = 1;
		ContentResolver cr = context.getContentResolver();
		// A null projection returns all columns, and the rows come sorted by TITLE_KEY.
		Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null,
				null, MediaStore.Audio.Media.TITLE_KEY); // 按标题排序

		int id;
		long duration;
		long size;
		String title, url;
		List<Mp3Info> infos = new ArrayList<Mp3Info>();
		for (int i = 0; i < cursor.getCount(); i++) {
			Mp3Info mp3Info = new Mp3Info();
			// The cursor starts before the first row, so it has to move before each read. The loop
			// runs exactly getCount times.
			cursor.moveToNext();
			id = cursor
					.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID)); // 音乐id
			title = cursor
					.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE)); // 音乐标题
			duration = cursor.getLong(cursor
					.getColumnIndex(MediaStore.Audio.Media.DURATION)); // 时长
			size = cursor
					.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)); // 文件大小
			url = cursor.getString(cursor
					.getColumnIndex(MediaStore.Audio.Media.DATA)); // 文件路径
			int isMusic = cursor.getInt(cursor
					.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));
			// Keeps rows flagged as music that last at least 2000 ms and whose title does not
			// contain "bb_". With integer division, 1999 ms gives 0 and is dropped, while 2000 ms
			// gives 1 and is kept.
			if (isMusic != 0 && duration / 2000 >= 1 && title.indexOf("bb_") == -1) { // 只把音乐加在list中
				mp3Info.setId(id);
				mp3Info.setTitle(title);
				mp3Info.setDuration(duration);
				mp3Info.setSize(size);
				mp3Info.setUrl(url);
				mp3Info.setTag(tag);
				infos.add(mp3Info);
			}
		}
		cursor.close();
		// When no row qualifies, the same NONE_TAG placeholder is used as in the no-permission
		// case.
		if (infos.size() == 0) {
			Mp3Info mp3Info = new Mp3Info();
			mp3Info.setId(AppConstant.NONE_TAG);
			mp3Info.setTag(tag);
			infos.add(mp3Info);
		}
		return infos;
	}

	/**
	 * 根据标志Id返回Mp3数据(0.rawMusicList 1.sdMusicList)
	 * 
	 * @param tag
	 * @return
	 */
	public List<Mp3Info> getMp3ByTag(int tag) {
		// Rebuilds everything on each call, including a new MediaStore query when permission is
		// set, and then filters. Tag 0 yields the six raw tracks; tag 1 yields device tracks or
		// the placeholder.
		List<Mp3Info> mp3InfoList = getAllMp3List(mPermission);
		List<Mp3Info> result = new ArrayList<Mp3Info>();
		for (Mp3Info mp3Info : mp3InfoList) {
			if (mp3Info.getTag() == tag) {
				result.add(mp3Info);
			}
		}
		return result;
	}

}
