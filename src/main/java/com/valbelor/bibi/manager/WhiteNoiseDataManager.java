/*
 * Supplies a fixed, built-in catalog of white noise tracks, split into four groups tagged 100 to
 * 103, with a label for each group. Each group method builds its tracks from literal maps into new
 * Mp3Info objects. Each object gets a title, a URL passed through ServiceConfig.local, a duration
 * in milliseconds and the group tag. getAllWhiteList joins the groups in tag order, and
 * getWhiteByTag, getWhiteTypeList and getHeaderName all use the same numbering. The order of
 * whiteNoiseNames must therefore match the tags. Every call rebuilds its lists, so callers never
 * share Mp3Info objects.
 */
package com.valbelor.bibi.manager;

import android.content.Context;

import com.valbelor.bibi.entity.Mp3Info;
import com.valbelor.bibi.entity.Mp3Type;
import com.valbelor.bibi.okhttp3.ServiceConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 白噪声 数据管理类
 */
@SuppressWarnings("unused")
public class WhiteNoiseDataManager {

    // 单例对象
    private static volatile WhiteNoiseDataManager mInstance = null;

    // 分组名称，下标对应标签 100 起
    private String[] whiteNoiseNames = {
            "不满6个月的宝宝",
            "6-18个月的宝宝",
            "18个月以上的宝宝",
            "适合父母"
    };

    /**
     * 获取实例
     */
    public static WhiteNoiseDataManager getInstance(Context context) {
        // Double-checked locking: once the instance exists, the unlocked read skips the lock, and
        // volatile makes other threads see a fully built object. Only the first caller's context
        // reaches the constructor; later contexts are ignored.
        if (mInstance == null) {
            synchronized (WhiteNoiseDataManager.class) {
                if (mInstance == null) {
                    mInstance = new WhiteNoiseDataManager(context);
                }
            }
        }
        return mInstance;
    }

    /**
     * 初始化
     */
    public WhiteNoiseDataManager(Context context) {
    }

    /**
     * 默认获取所有的白噪声音
     */
    public List<Mp3Info> getAllWhiteList() {
        // Each getter returns a new list, so appending into these lists does not change later
        // results.
        List<Mp3Info> white6List = getWhite6List();
        List<Mp3Info> white6And18List = getWhite6And18List();
        List<Mp3Info> white18List = getWhite18List();
        List<Mp3Info> whiteOtherList = getWhiteOtherList();
        // Appends from the last group backwards, so the returned list is ordered by tag 100, 101,
        // 102, 103, holding 4 + 4 + 4 + 3 = 15 tracks.
        white18List.addAll(whiteOtherList);
        white6And18List.addAll(white18List);
        white6List.addAll(white6And18List);
        return white6List;
    }

    /**
     * 获取标签的名称
     */
    public String getHeaderName(int tag) {
        // Tags map to array indexes by subtracting 100, so only 100 to 103 are valid; tag 104
        // gives index 4 and throws ArrayIndexOutOfBoundsException.
        return whiteNoiseNames[tag - 100];
    }

    public List<Mp3Type> getWhiteTypeList() {
        List<Mp3Type> sections = new ArrayList<>();
        // One Mp3Type per label with tag = index + 100, so the section list and getHeaderName
        // agree on numbering.
        for (int index = 0; index < whiteNoiseNames.length; index++) {
            Mp3Type mp3Type = new Mp3Type();
            mp3Type.setTag(index + 100);
            mp3Type.setName(whiteNoiseNames[index]);
            sections.add(mp3Type);
        }
        return sections;
    }

    //[0-6]
    private List<Mp3Info> getWhite6List() {
        // Track data as maps with the keys id, name, timeLen in seconds, and url. Ids restart at 1
        // in each group, so only tag and id together identify a track.
        List<HashMap<String, Object>> musicList = new ArrayList<>();
        HashMap<String, Object> music01 = new HashMap<>();
        music01.put("id", 1);
        music01.put("name", "吸尘器");
        music01.put("timeLen", 10);
        music01.put("url", "http://res.whitenoise.example/xichenqi.mp3");
        HashMap<String, Object> music02 = new HashMap<>();
        music02.put("id", 2);
        music02.put("name", "吹风机");
        music02.put("timeLen", 18);
        music02.put("url", "http://res.whitenoise.example/chuifengji.mp3");
        HashMap<String, Object> music03 = new HashMap<>();
        music03.put("id", 3);
        music03.put("name", "嘘");
        music03.put("timeLen", 7);
        music03.put("url", "http://res.whitenoise.example/xu.mp3");
        HashMap<String, Object> music04 = new HashMap<>();
        music04.put("id", 4);
        music04.put("name", "子宫");
        music04.put("timeLen", 72);
        music04.put("url", "http://res.whitenoise.example/zigong.mp3");
        musicList.add(music01);
        musicList.add(music02);
        musicList.add(music03);
        musicList.add(music04);

        List<Mp3Info> mp3InfoList = new ArrayList<>();
        // Each value goes through String.valueOf before parsing, so a map entry may hold a number
        // or a numeric string.
        for (HashMap<String, Object> music : musicList) {
            Mp3Info mp3Info = new Mp3Info();
            int id = Integer.valueOf(String.valueOf(music.get("id")));
            String name = String.valueOf(music.get("name"));
            String url = String.valueOf(music.get("url"));
            // timeLen is in seconds; multiplying by 1000 gives milliseconds, for example 72
            // becomes 72000.
            long duration = Long.valueOf(String.valueOf(music.get("timeLen"))) * 1000;
            // Tag 100 marks the first group and matches whiteNoiseNames[0].
            int tag = 100;
            mp3Info.setId(id);
            mp3Info.setTitle(name);
            // The stored URL is whatever ServiceConfig.local returns for the literal address.
            mp3Info.setUrl(ServiceConfig.local(url));
            mp3Info.setDuration(duration);
            mp3Info.setTag(tag);
            mp3InfoList.add(mp3Info);
        }
        return mp3InfoList;
    }

    //[6-18]
    private List<Mp3Info> getWhite6And18List() {
        // Built the same way as getWhite6List, with the second group's four tracks.
        List<HashMap<String, Object>> musicList = new ArrayList<>();
        HashMap<String, Object> music01 = new HashMap<>();
        music01.put("id", 1);
        music01.put("name", "山间溪流");
        music01.put("timeLen", 15);
        music01.put("url", "http://res.whitenoise.example/shanjianxiliu.mp3");
        HashMap<String, Object> music02 = new HashMap<>();
        music02.put("id", 2);
        music02.put("name", "电风扇");
        music02.put("timeLen", 15);
        music02.put("url", "http://res.whitenoise.example/dianfengshan.mp3");
        HashMap<String, Object> music03 = new HashMap<>();
        music03.put("id", 3);
        music03.put("name", "车");
        music03.put("timeLen", 15);
        music03.put("url", "http://res.whitenoise.example/che.mp3");
        HashMap<String, Object> music04 = new HashMap<>();
        music04.put("id", 4);
        music04.put("name", "雨");
        music04.put("timeLen", 24);
        music04.put("url", "http://res.whitenoise.example/yu.mp3");
        musicList.add(music01);
        musicList.add(music02);
        musicList.add(music03);
        musicList.add(music04);

        List<Mp3Info> mp3InfoList = new ArrayList<>();
        for (HashMap<String, Object> music : musicList) {
            Mp3Info mp3Info = new Mp3Info();
            int id = Integer.valueOf(String.valueOf(music.get("id")));
            String name = String.valueOf(music.get("name"));
            String url = String.valueOf(music.get("url"));
            long duration = Long.valueOf(String.valueOf(music.get("timeLen"))) * 1000;
            // Tag 101 links these tracks to whiteNoiseNames[1].
            int tag = 101;
            mp3Info.setId(id);
            mp3Info.setTitle(name);
            mp3Info.setUrl(ServiceConfig.local(url));
            mp3Info.setDuration(duration);
            mp3Info.setTag(tag);
            mp3InfoList.add(mp3Info);
        }
        return mp3InfoList;
    }

    //[18-]
    private List<Mp3Info> getWhite18List() {
        // Third group, with the same layout and conversion as the first two.
        List<HashMap<String, Object>> musicList = new ArrayList<>();
        HashMap<String, Object> music01 = new HashMap<>();
        music01.put("id", 1);
        music01.put("name", "池塘");
        music01.put("timeLen", 61);
        music01.put("url", "http://res.whitenoise.example/chitang.mp3");
        HashMap<String, Object> music02 = new HashMap<>();
        music02.put("id", 2);
        music02.put("name", "海洋");
        music02.put("timeLen", 50);
        music02.put("url", "http://res.whitenoise.example/haiyang.mp3");
        HashMap<String, Object> music03 = new HashMap<>();
        music03.put("id", 3);
        music03.put("name", "海滨");
        music03.put("timeLen", 35);
        music03.put("url", "http://res.whitenoise.example/haibin.mp3");
        HashMap<String, Object> music04 = new HashMap<>();
        music04.put("id", 4);
        music04.put("name", "集市");
        music04.put("timeLen", 58);
        music04.put("url", "http://res.whitenoise.example/jishi.mp3");
        musicList.add(music01);
        musicList.add(music02);
        musicList.add(music03);
        musicList.add(music04);

        List<Mp3Info> mp3InfoList = new ArrayList<>();
        for (HashMap<String, Object> music : musicList) {
            Mp3Info mp3Info = new Mp3Info();
            int id = Integer.valueOf(String.valueOf(music.get("id")));
            String name = String.valueOf(music.get("name"));
            String url = String.valueOf(music.get("url"));
            long duration = Long.valueOf(String.valueOf(music.get("timeLen"))) * 1000;
            // Tag 102 links these tracks to the third label.
            int tag = 102;
            mp3Info.setId(id);
            mp3Info.setTitle(name);
            mp3Info.setUrl(ServiceConfig.local(url));
            mp3Info.setDuration(duration);
            mp3Info.setTag(tag);
            mp3InfoList.add(mp3Info);
        }
        return mp3InfoList;
    }

    /**
     * The fourth group holds three tracks instead of four, which gives the total of 15.
     */
    private List<Mp3Info> getWhiteOtherList() {
        List<HashMap<String, Object>> musicList = new ArrayList<>();
        HashMap<String, Object> music01 = new HashMap<>();
        music01.put("id", 1);
        music01.put("name", "暖暖的壁炉");
        music01.put("timeLen", 43);
        music01.put("url", "http://res.whitenoise.example/nuannuandebilu.mp3");
        HashMap<String, Object> music02 = new HashMap<>();
        music02.put("id", 2);
        music02.put("name", "潺潺的小溪");
        music02.put("timeLen", 38);
        music02.put("url", "http://res.whitenoise.example/chanchanxiaoxi.mp3");
        HashMap<String, Object> music03 = new HashMap<>();
        music03.put("id", 3);
        music03.put("name", "雷雨");
        music03.put("timeLen", 32);
        music03.put("url", "http://res.whitenoise.example/leiyu.mp3");
        musicList.add(music01);
        musicList.add(music02);
        musicList.add(music03);

        List<Mp3Info> mp3InfoList = new ArrayList<>();
        for (HashMap<String, Object> music : musicList) {
            Mp3Info mp3Info = new Mp3Info();
            int id = Integer.valueOf(String.valueOf(music.get("id")));
            String name = String.valueOf(music.get("name"));
            String url = String.valueOf(music.get("url"));
            long duration = Long.valueOf(String.valueOf(music.get("timeLen"))) * 1000;
            // Tag 103 is the last tag getHeaderName accepts.
            int tag = 103;
            mp3Info.setId(id);
            mp3Info.setTitle(name);
            mp3Info.setUrl(ServiceConfig.local(url));
            mp3Info.setDuration(duration);
            mp3Info.setTag(tag);
            mp3InfoList.add(mp3Info);
        }
        return mp3InfoList;
    }

    public List<Mp3Info> getWhiteByTag(int tag) {
        // Rebuilds all 15 tracks on every call and keeps those whose tag matches; a tag outside
        // 100 to 103 returns an empty list rather than throwing.
        List<Mp3Info> allList = getAllWhiteList();
        List<Mp3Info> findList = new ArrayList<>();
        for (Mp3Info mp3Info : allList) {
            if (mp3Info.getTag() == tag) {
                findList.add(mp3Info);
            }
        }
        return findList;
    }
}
