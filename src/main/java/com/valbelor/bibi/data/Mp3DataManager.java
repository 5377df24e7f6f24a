/*
 * Builds the background-music list from two sources: six bundled raw tracks tagged 0, and device
 * audio read from MediaStore tagged 1. getMp3TypeList returns two section headers whose tags match
 * these. When permission is refused, or the device scan keeps nothing, the tag-1 section gets a
 * single placeholder entry whose id is AppConstant.NONE_TAG. getMp3ByTag rebuilds the whole list
 * on every call, using the permission flag saved by the last getAllMp3List call, and then filters
 * it by tag.
 */
package com.valbelor.bibi.data;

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

public class Mp3DataManager {

    private static volatile Mp3DataManager mInstance = null;
    private Context mContext;
    /**
     * Remembers the permission passed to the latest getAllMp3List. It starts true, so a
     * getMp3ByTag call made before any getAllMp3List call queries device storage.
     */
    private boolean mPermisson = true;

    public Mp3DataManager(Context context) {
        mContext = context;
    }

    /**
     * Only the first caller's context is stored. Later calls return the same instance and ignore
     * the context they pass.
     */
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
     * Returns a new list each call, with bundled tracks first and then device entries or the
     * placeholder.
     */
    public List<Mp3Info> getAllMp3List(boolean permission) {
        mPermisson = permission;

        List<Mp3Info> rawMusicList = getRawMusicList();
        List<Mp3Info> sdMusicList;
        if (permission) {
            sdMusicList = getSDMusicList(mContext);
        } else {
            // Without permission, the local section still gets one placeholder row, so that
            // section is never empty.
            sdMusicList = new ArrayList<Mp3Info>();
            Mp3Info mp3Info = new Mp3Info();
            mp3Info.setId(AppConstant.NONE_TAG);
            mp3Info.setTag(1);
            sdMusicList.add(mp3Info);
        }

        // Appending to the bundled list keeps the order: tag 0 entries, then tag 1 entries.
        rawMusicList.addAll(sdMusicList);

        return rawMusicList;
    }

    /**
     * Tags 0 and 1 here match the tags set on bundled and device entries, so each header pairs
     * with getMp3ByTag(tag).
     */
    public List<Mp3Type> getMp3TypeList() {
        List<Mp3Type> sections = new ArrayList<Mp3Type>();
        Mp3Type mp3Type1 = new Mp3Type();
        mp3Type1.setTag(0);
        mp3Type1.setName("已下载配乐");
        Mp3Type mp3Type2 = new Mp3Type();
        mp3Type2.setTag(1);
        mp3Type2.setName("本地音乐");
        sections.add(mp3Type1);
        sections.add(mp3Type2);

        return sections;
    }

    /**
     * Each bundled track is described as a map and then converted. Every value passes through
     * String.valueOf before it is parsed, so each numeric value must print as a plain number.
     */
    private List<Mp3Info> getRawMusicList() {
        List<HashMap<String, Object>> musicList = new ArrayList<HashMap<String, Object>>();
        HashMap<String, Object> music01 = new HashMap<String, Object>();
        music01.put("id", 1);
        music01.put("name", "安静");
        music01.put("timeLen", 38);
        music01.put("resId", R.raw.anjing_1);
        HashMap<String, Object> music02 = new HashMap<String, Object>();
        music02.put("id", 2);
        music02.put("name", "欢快");
        music02.put("timeLen", 21);
        music02.put("resId", R.raw.huankuai_2);
        HashMap<String, Object> music03 = new HashMap<String, Object>();
        music03.put("id", 3);
        music03.put("name", "舒缓");
        music03.put("timeLen", 53);
        music03.put("resId", R.raw.shuhuan_3);
        HashMap<String, Object> music04 = new HashMap<String, Object>();
        music04.put("id", 4);
        music04.put("name", "治愈");
        music04.put("timeLen", 30);
        music04.put("resId", R.raw.zhiyu_4);
        HashMap<String, Object> music05 = new HashMap<String, Object>();
        music05.put("id", 5);
        music05.put("name", "清新");
        music05.put("timeLen", 30);
        music05.put("resId", R.raw.qingxin_5);
        HashMap<String, Object> music06 = new HashMap<String, Object>();
        music06.put("id", 6);
        music06.put("name", "抒情");
        music06.put("timeLen", 27);
        music06.put("resId", R.raw.shuqing_6);

        musicList.add(music01);
        musicList.add(music02);
        musicList.add(music03);
        musicList.add(music04);
        musicList.add(music05);
        musicList.add(music06);

        List<Mp3Info> mp3Infos = new ArrayList<Mp3Info>();
        for (HashMap<String, Object> music : musicList) {
            Mp3Info mp3Info = new Mp3Info();
            int id = Integer.valueOf(String.valueOf(music.get("id")));
            String name = String.valueOf(music.get("name"));
            // timeLen is in seconds and duration is in milliseconds: a timeLen of 38 becomes
            // 38000.
            long duration = Long.valueOf(String.valueOf(music.get("timeLen"))) * 1000;
            int rawId = Integer.valueOf(String.valueOf(music.get("resId")));
            mp3Info.setId(id);
            mp3Info.setTitle(name);
            mp3Info.setDuration(duration);
            mp3Info.setRawId(rawId);
            // Tag 0 places bundled tracks in the first section.
            mp3Info.setTag(0);
            mp3Infos.add(mp3Info);
        }
        return mp3Infos;
    }

    /**
     *
     * 读取本地SD卡的音乐。（扫描sd，获得音乐名字，大小等信息）
     * 我们可以使用ContentProvider{API}提供的方法进行查询MediaStore.Audio.Media.EXTERNAL_CONTENT_URI表，将符合条件的音乐文件的各种信息读入。然后将这些信息存入Mp3Info类对象，并以类对象为元素，存入List<>集合
     *
     **/
    private List<Mp3Info> getSDMusicList(Context context) {
        ContentResolver cr = context.getContentResolver(); // 内容解析者
        Cursor cursor = cr.query(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null, null, MediaStore.Audio.Media.TITLE_KEY); // 得到一个游标

        List<Mp3Info> mp3Infos = new ArrayList<Mp3Info>();
        // The loop runs getCount times and calls moveToNext before reading, so the first read
        // lands on row 0 and the last on row count-1.
        for (int i = 0; i < cursor.getCount(); i++) {
            Mp3Info mp3Info = new Mp3Info();
            cursor.moveToNext(); // cursor游标，移到下一个
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media._ID));// 音乐id 根据字段名获取值
            String title = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.TITLE));// 音乐标题
            long duration = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.DURATION));// 时长
            long size = cursor.getLong(cursor.getColumnIndex(MediaStore.Audio.Media.SIZE)); // 文件大小
            String url = cursor.getString(cursor.getColumnIndex(MediaStore.Audio.Media.DATA));// 文件路径
            int isMusic = cursor.getInt(cursor.getColumnIndex(MediaStore.Audio.Media.IS_MUSIC));// 是否为音乐
            // A row is kept only when IS_MUSIC is nonzero, the duration is at least 2000 ms, and
            // the title does not contain "bb_". The duration test uses integer division: 1999/2000
            // is 0 and is rejected, while 2000/2000 is 1 and is kept.
            if (isMusic != 0 && duration / 2000 >= 1 && title.indexOf("bb_") == -1) { // 如果是音乐添加到mp3Infos中
                mp3Info.setId(id);
                mp3Info.setTitle(title);
                mp3Info.setDuration(duration);
                mp3Info.setSize(size);
                mp3Info.setUrl(url);
                mp3Info.setTag(1);
                mp3Infos.add(mp3Info);
            }

        }
        cursor.close();

        // If every row was filtered out, or there were no rows, the same placeholder used for
        // refused permission is added.
        if (mp3Infos.size() == 0) {
            Mp3Info mp3Info = new Mp3Info();
            mp3Info.setId(AppConstant.NONE_TAG);
            mp3Info.setTag(1);
            mp3Infos.add(mp3Info);
        }

        return mp3Infos;

    }

    /**
     * Each call runs a fresh MediaStore query through getAllMp3List, rather than reading a stored
     * list.
     */
    public List<Mp3Info> getMp3ByTag(int tag) {
        List<Mp3Info> allList = getAllMp3List(mPermisson);
        List<Mp3Info> findList = new ArrayList<>();
        for (Mp3Info mp3Info : allList) {
            if (mp3Info.getTag() == tag) {
                findList.add(mp3Info);
            }
        }
        return findList;
    }
}
