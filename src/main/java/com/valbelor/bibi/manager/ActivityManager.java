/*
 * Holds the activity most recently registered as current and hands it back to callers without
 * keeping it alive, through a lazily created single instance. It also walks a chain of context
 * wrappers to find the Activity underneath.
 */
package com.valbelor.bibi.manager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import com.valbelor.bibi.activity.BaseActivity;

import java.lang.ref.WeakReference;

public class ActivityManager {
	private static ActivityManager sInstance = null;

	/**
	 * A weak reference lets the stored activity be garbage-collected once it is gone, after which
	 * getCurrentActivity returns null.
	 */
	private WeakReference<BaseActivity> sCurrentActivityWeakRef;

	private ActivityManager() {
	}

	public static ActivityManager getInstance() {
		if (sInstance == null) {
			sInstance = new ActivityManager();
		}

		return sInstance;
	}

	/**
	 * 获取当前Activity
	 * 
	 * @return
	 */
	public BaseActivity getCurrentActivity() {
		Activity currentActivity = null;
		if (sCurrentActivityWeakRef != null) {
			currentActivity = sCurrentActivityWeakRef.get();
		}
		// Null both before the first setCurrentActivity call and after the referenced activity has
		// been collected.
		return (BaseActivity) currentActivity;
	}

	/**
	 * 设置当前Activity
	 * 
	 * @param activity
	 */
	public void setCurrentActivity(BaseActivity activity) {
		sCurrentActivityWeakRef = new WeakReference<BaseActivity>(activity);
	}

	/**
	 * Recurses through getBaseContext of each ContextWrapper until an Activity turns up. Returns
	 * null when the chain ends in a context that is neither.
	 */
	public Activity scanForActivity(Context cont) {
		if (cont == null)
			return null;
		else if (cont instanceof Activity)
			return (Activity) cont;
		else if (cont instanceof ContextWrapper)
			return scanForActivity(
					((ContextWrapper) cont).getBaseContext());

		return null;
	}
}
