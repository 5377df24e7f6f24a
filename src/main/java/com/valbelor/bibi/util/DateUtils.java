/*
 * Formats server times and durations, and turns a birthday into baby-age text. formateTime and
 * getTodayStartTime work in unix seconds, while format2Str and getTimeString take milliseconds.
 * The birthday methods go through parseBirth and startOfDay, so birthday and today are both
 * compared at local midnight, and getBabyRecommendTip builds on getBabyNick. toMap flattens one
 * JSON object into string pairs.
 */
package com.valbelor.bibi.util;

import com.valbelor.bibi.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * 日期/时间的格式化. 服务端的时间为 unix 秒, 时长为毫秒
 */
public class DateUtils {

    /**
     * 日期, 如 2018-05-01 (参数为毫秒)
     */
    public static String format2Str(long millis) {
        // SimpleDateFormat is not thread-safe, so each call makes its own.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 列表中显示的发布时间(参数为 unix 秒): 刚刚, N分钟前, N小时前, 昨天, MM-dd, 往年为 yyyy-MM-dd
     */
    public static String formateTime(long time) {
        long millis = time * 1000L;
        long now = System.currentTimeMillis();
        // Age in seconds. A time in the future gives a negative diff and so reads "刚刚".
        long diff = (now - millis) / 1000L;
        if (diff < 60) {
            return "刚刚";
        }
        if (diff < 3600) {
            return (diff / 60) + "分钟前";
        }
        // Past the first hour, a time from today shows whole hours, e.g. posted 10:00 and now
        // 15:30 gives 19800 s, which is "5小时前".
        long todayStart = getTodayStartTime() * 1000L;
        if (millis >= todayStart) {
            return (diff / 3600) + "小时前";
        }
        // Yesterday starts 24 h before today's midnight.
        if (millis >= todayStart - 24 * 3600 * 1000L) {
            return "昨天";
        }
        Calendar calendar = Calendar.getInstance();
        int thisYear = calendar.get(Calendar.YEAR);
        calendar.setTimeInMillis(millis);
        // The year is shown only when it differs from the current year.
        String pattern = calendar.get(Calendar.YEAR) == thisYear ? "MM-dd" : "yyyy-MM-dd";
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    /**
     * 播放时长(参数为毫秒): mm:ss, 满一小时为 h:mm:ss
     */
    public static String getTimeString(long time) {
        // Negative input counts as 0, e.g. 3725000 ms is 3725 s, "1:02:05", and 65000 ms is
        // "01:05".
        long totalSeconds = Math.max(0, time) / 1000L;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    /**
     * 今天0点的 unix 秒
     */
    public static long getTodayStartTime() {
        // startOfDay changes the calendar in place. A fresh instance is used here, so nothing
        // shared is touched.
        return startOfDay(Calendar.getInstance()).getTimeInMillis() / 1000L;
    }

    /**
     * 宝宝年龄的称呼, 生日为 "yyyy-M-d": 如 2岁3个月, 5个月, 12天; 未出生为 还有N天出生; 生日为空或无效时为 ""
     */
    public static String getBabyNick(String birth) {
        Calendar birthDay = parseBirth(birth);
        if (birthDay == null) {
            return "";
        }
        Calendar today = startOfDay(Calendar.getInstance());
        // Rounded, so a day changed by daylight saving still counts whole.
        long days = Math.round((birthDay.getTimeInMillis() - today.getTimeInMillis()) / (24 * 3600 * 1000.0));
        if (birthDay.after(today)) {
            // At least 1, so a birthday a few hours away after rounding never reads as 0 days.
            return "还有" + Math.max(1, days) + "天出生";
        }
        // Whole months lived, then whole years.
        int months = (today.get(Calendar.YEAR) - birthDay.get(Calendar.YEAR)) * 12
                + today.get(Calendar.MONTH) - birthDay.get(Calendar.MONTH);
        // A month whose day of month has not yet been reached is not complete, e.g. born
        // 2017-01-20, on 2018-04-10 gives 12 + 3 = 15, then 14, so "1岁2个月".
        if (today.get(Calendar.DAY_OF_MONTH) < birthDay.get(Calendar.DAY_OF_MONTH)) {
            months--;
        }
        if (months <= 0) {
            // Here days is 0 or negative, so -days is the age in days, e.g. born 12 days ago gives
            // "12天".
            return days == 0 ? "今天出生" : (-days) + "天";
        }
        if (months < 12) {
            return months + "个月";
        }
        int years = months / 12;
        int restMonths = months % 12;
        return restMonths == 0 ? years + "岁" : years + "岁" + restMonths + "个月";
    }

    /**
     * 发现页顶部的推荐提示: 没有生日时提示去设置(R.string.tip_recommend_baby), 否则按年龄推荐
     */
    public static String getBabyRecommendTip(String birth) {
        Calendar birthDay = parseBirth(birth);
        if (birthDay == null) {
            return ResourceUtils.getString(R.string.tip_recommend_baby);
        }
        // A birthday after today's midnight is an unborn baby.
        if (birthDay.after(startOfDay(Calendar.getInstance()))) {
            return "为即将出生的宝宝推荐";
        }
        return "为" + getBabyNick(birth) + "的宝宝推荐";
    }

    /**
     * 把一个 JSON 对象的顶层键值转为字符串 Map, 嵌套的对象和数组为其 JSON 文本; 无法解析时返回空 Map
     */
    public static Map<String, String> toMap(String json) {
        Map<String, String> result = new HashMap<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> it = jsonObject.keys();
            while (it.hasNext()) {
                String key = it.next();
                // getString gives nested objects and arrays as JSON text and turns numbers and
                // booleans into strings.
                result.put(key, jsonObject.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    private static Calendar parseBirth(String birth) {
        // "0" is treated as no birthday, like an empty string.
        if (StringUtils.isEmpty(birth) || "0".equals(birth)) {
            return null;
        }
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            // Non-lenient parsing rejects dates such as 2018-02-30 instead of rolling them into
            // March. When parsing, "MM" and "dd" still accept one digit, so "2018-5-1" parses.
            sdf.setLenient(false);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(sdf.parse(birth.trim()));
            return startOfDay(calendar);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Changes and returns the same instance, zeroing the time of day.
     */
    private static Calendar startOfDay(Calendar calendar) {
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }
}
