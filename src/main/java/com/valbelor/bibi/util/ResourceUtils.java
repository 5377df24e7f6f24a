/*
 * Resolves resources by id or name against the context returned by BBApp.getContext, so callers
 * need no Context of their own; every method goes through getContext and depends on what it
 * returns at call time.
 */
package com.valbelor.bibi.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;

import com.valbelor.bibi.app.BBApp;

/**
 * 通过App的Context获取资源
 */
public class ResourceUtils {

    public static Context getContext() {
        return BBApp.getContext();
    }

    public static Resources getResources() {
        return getContext().getResources();
    }

    public static String getString(int id) {
        return getResources().getString(id);
    }

    public static int getColor(int id) {
        // ContextCompat picks the platform call suited to the running API level for colors, color
        // lists and drawables.
        return ContextCompat.getColor(getContext(), id);
    }

    public static ColorStateList getColorStateList(int id) {
        return ContextCompat.getColorStateList(getContext(), id);
    }

    public static Drawable getDrawable(int id) {
        return ContextCompat.getDrawable(getContext(), id);
    }

    /**
     * 尺寸, 像素
     */
    public static int getDimens(int id) {
        // getDimensionPixelSize converts to whole pixels for the current density, e.g. 10dp at
        // density 2 gives 20.
        return getResources().getDimensionPixelSize(id);
    }

    public static int getInteger(int id) {
        return getResources().getInteger(id);
    }

    /**
     * 按名称查找字符串资源的id, 没有时为 0
     */
    public static int getStringId(String name) {
        // getIdentifier searches by name at runtime in this package only, so "app_name" finds
        // R.string.app_name.
        return getResources().getIdentifier(name, "string", getContext().getPackageName());
    }

    /**
     * 按名称查找颜色资源的id, 没有时为 0
     */
    public static int getColorId(String name) {
        return getResources().getIdentifier(name, "color", getContext().getPackageName());
    }
}
