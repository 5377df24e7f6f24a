package com.valbelor.dayornight;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Observable;

/**
 * Day/night theme state, set up once by the application. The choice is kept in preferences under
 * "isDay" (day when never saved); themed views observe mViewObservable and restyle themselves when
 * it reports a change.
 */
public class ThemeInit {

    private static final String PREFERENCES_NAME = "day_or_night";
    private static final String KEY_IS_DAY = "isDay";

    public static SharedPreferences sharedPreferences;
    public static ViewObservable mViewObservable;

    public ThemeInit(Context context) {
        sharedPreferences = context.getApplicationContext()
                .getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
        mViewObservable = new ViewObservable();
    }

    public static boolean isDay() {
        return sharedPreferences == null || sharedPreferences.getBoolean(KEY_IS_DAY, true);
    }

    public static void saveBoolean(String key, boolean value) {
        if (sharedPreferences != null) {
            sharedPreferences.edit().putBoolean(key, value).apply();
        }
    }

    /**
     * Tells every registered themed view that the theme changed.
     */
    public static class ViewObservable extends Observable {

        public void observableChange() {
            setChanged();
            notifyObservers();
        }
    }
}
