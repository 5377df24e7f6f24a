/*
 * Measures and clears the cache directories that AppManager resolves for downloads, articles and
 * images, plus the temporary recordings in the voice directory. Each size is rounded to two
 * decimals before it is summed. In the voice directory, only files directly inside it that have
 * the mp3 extension and contain "bb_temp_" in their name are counted or deleted; finished
 * recordings are left alone.
 */
package com.valbelor.bibi.manager;

import com.valbelor.bibi.util.FileUtils;
import com.valbelor.bibi.util.SDCardUtils;
import com.valbelor.bibi.util.StringUtils;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class DataCleanManager {

	// 获取所有缓存再加
	public static double getAllCacheSize() {
		// Adds four values that are each already rounded, so the total can differ slightly from
		// rounding the raw sum.
		double cacheSize = 0;

		cacheSize += getDownloadCacheSize();
		cacheSize += getArticleCacheSize();
		cacheSize += getImageCacheSize();
		cacheSize += getTempRecordCacheSize();

		return cacheSize;
	}

	/**
	 * 获取下载缓存大小
	 */
	public static double getDownloadCacheSize() {
		// Resolving the path creates the download directory if it is missing, so measuring it also
		// makes it exist.
		String base_dir = AppManager.getDownloadPath("");
		return formatSize(FileUtils.getFileSize(base_dir));
	}

	/**
	 * 获取文稿缓存大小
	 */
	public static double getArticleCacheSize() {
		String base_dir = AppManager.getArticleFilePath();
		return formatSize(FileUtils.getFileSize(base_dir));
	}

	/**
	 * 获取图片缓存大小
	 */
	public static double getImageCacheSize() {
		String base_dir = AppManager.getImagePath("");
		return formatSize(FileUtils.getFileSize(base_dir));
	}

	/**
	 * 获取临时录音缓存大小
	 * 
	 * @return
	 */
	public static double getTempRecordCacheSize() {
		float cacheSize = 0.0F;
		String base_dir = AppManager.getVoicePath();

		// Without an SD card the result is 0 and nothing is inspected, although getVoicePath above
		// has already tried to create the directory.
		if (!SDCardUtils.checkSDCard()) {
			return 0;
		}
		File file = new File(base_dir);
		if (!file.exists()) {
			return formatSize(cacheSize);
		}

		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();

			// An empty or unlistable directory returns 0 without going through formatSize.
			if (childFiles == null || childFiles.length == 0) {
				return cacheSize;
			}

			for (File itemFile : childFiles) {
				if (itemFile.isFile()) {
					String fileExtension = FileUtils.getFileExtension(itemFile);
					if (!StringUtils.isEmpty(fileExtension)
							&& fileExtension.equals("mp3") && itemFile.getName().indexOf("bb_temp_") != -1) {

						cacheSize += FileUtils.getFileSize(itemFile);
					}
				}
			}
		}
		return formatSize(cacheSize);

	}

	/**
	 * 格式化单位
	 * 
	 * @param size
	 * @return
	 */
	public static double formatSize(double size) {
		// Locale.US symbols force a '.' decimal separator so Double.valueOf can parse the text;
		// for example 1.236 becomes "1.24" and then 1.24. Under a comma locale the text would not
		// parse.
		DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
		return Double.valueOf(df.format(size));
	}

	/**
	 * 清除下载缓存
	 */
	public static void clearDownloadCache() {
		String base_dir = AppManager.getDownloadPath("");
		FileUtils.clearFileWithPath(base_dir);
	}

	/**
	 * 清除文稿缓存
	 */
	public static void clearArticleCache() {
		String base_dir = AppManager.getArticleFilePath();
		FileUtils.clearFileWithPath(base_dir);
	}

	/**
	 * 清除图片缓存
	 */
	public static void clearImageCache() {
		String base_dir = AppManager.getImagePath("");
		FileUtils.clearFileWithPath(base_dir);
	}

	/**
	 * 清除临时录音缓存
	 */
	public static void clearTempRecordCache() {
		String base_dir = AppManager.getVoicePath();

		if (!SDCardUtils.checkSDCard()) {
			return;
		}

		File file = new File(base_dir);
		if (!file.exists()) {
			return;
		}

		if (file.isDirectory()) {
			File[] childFiles = file.listFiles();
			if (childFiles == null || childFiles.length == 0) {
				return;
			}

			for (File itemFile : childFiles) {
				// Subdirectories are skipped, and the result of each delete is ignored.
				if (itemFile.isFile()
						&& FileUtils.getFileExtension(itemFile).equals("mp3") && itemFile.getName().indexOf("bb_temp_") != -1) {

					itemFile.delete();
				}
			}
		}
	}

	// 临时头像文件
	public static File getTempAvatarFile() {
		// Makes sure the image directory exists, then returns a fixed-name File inside it without
		// creating the file.
		String base_dir = AppManager.getImagePath("");
		File file = new File(base_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		return new File(base_dir + "temp_avatar_img.jpg");
	}
}
