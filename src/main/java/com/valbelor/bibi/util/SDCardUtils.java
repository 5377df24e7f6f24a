/*
 * Resolves storage directory paths: the external storage root when checkSDCard() passes, otherwise
 * the app's private cache or files directory. Each directory path returned ends with the file
 * separator, except getRootDirectoryPath.
 */
package com.valbelor.bibi.util;

import android.Manifest;
import android.os.Environment;

import com.valbelor.bibi.app.BBApp;
import com.yanzhenjie.permission.AndPermission;

import java.io.File;

public class SDCardUtils {
	private SDCardUtils() {
		throw new UnsupportedOperationException("cannot be instantiated");
	}

	/**
	 * disk缓存跟目录，首选sd卡的跟目录，若sd卡不存在，disk缓存的根目录为“/data/data/包名/cache/”
	 */
	public static String getDiskCacheRootDir() {
		return checkSDCard() ? getStorageDir() : getCacheDir();
	}

	/**
	 * disk根目录，首选sd卡的根目录，若sd卡不存在，disk的根目录为“/data/data/包名/files/”
	 */
	public static String getDiskFileRootDir() {
		return checkSDCard() ? getStorageDir() : getFilesDir();
	}

	/**
	 * sd卡根目录
	 */
	public static String getStorageDir() {
		return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
	}

	/**
	 * “/data/data/包名/files/”
	 */
	public static String getFilesDir() {
		return ResourceUtils.getContext().getFilesDir() + File.separator;
	}

	/**
	 * “/data/data/包名/cache/”
	 */
	public static String getCacheDir() {
		return ResourceUtils.getContext().getCacheDir() + File.separator;
	}

	/**
	 * 检测SDCard是否存在
	 * 1.如果有读取存储权限且手机设备中存在，则返回true
	 * 2.否则返回false
	 *
	 * @return boolean
	 */
	public static boolean checkSDCard() {
		// Without read-storage permission the external root is never chosen, whatever the storage
		// state.
		Boolean hasReadStoragePermission = AndPermission.hasPermission(BBApp.getContext(), Manifest.permission.READ_EXTERNAL_STORAGE);
		if (hasReadStoragePermission) {
			// Mounted storage passes, and so does non-removable built-in storage even when it is
			// not reported as mounted.
			return (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()) || !Environment.isExternalStorageRemovable());
		}
		return false;
	}

	/**
	 * 获取根目录绝对路径
	 *
	 * @return String
	 */
	public static String getRootDirectoryPath() {
		// The system root directory, returned without a trailing separator.
		return Environment.getRootDirectory().getAbsolutePath();
	}
}
