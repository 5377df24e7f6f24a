/*
 * Builds storage paths for voice, article template, image, download and article files under the
 * app's external files root, and creates each directory the first time it is asked for. Recording
 * file names come from an article id, a creation time and an optional name; the path helpers then
 * place those names inside the Voice directory. It also reads package, version, metadata and
 * device identifiers. A lazily created instance carries UI-facing actions: the login prompt, the
 * logout request, the network check, clipboard copy, and the feedback unread count, which it
 * publishes as an event.
 */
package com.valbelor.bibi.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.text.ClipboardManager;
import android.util.Base64;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.IUnreadCountCallback;
import com.valbelor.bibi.R;
import com.valbelor.bibi.activity.BaseActivity;
import com.valbelor.bibi.app.BBApp;
import com.valbelor.bibi.data.DataManager;
import com.valbelor.bibi.enums.MsgFromPageEnum;
import com.valbelor.bibi.eventbus.EventEnum;
import com.valbelor.bibi.eventbus.EventType;
import com.valbelor.bibi.okhttp3.BBNetworking;
import com.valbelor.bibi.okhttp3.callback.LoadCallback;
import com.valbelor.bibi.okhttp3.callback.SimpleCallback;
import com.valbelor.bibi.util.EventUtils;
import com.valbelor.bibi.util.FileUtils;
import com.valbelor.bibi.util.LogUtils;
import com.valbelor.bibi.util.NetUtils;
import com.valbelor.bibi.util.ResourceUtils;
import com.valbelor.bibi.util.SDCardUtils;
import com.valbelor.bibi.util.StringUtils;
import com.valbelor.bibi.util.ToastUtils;
import com.valbelor.bibi.widget.alertview.DialogViewManager;

import java.io.File;
import java.util.Map;
import java.util.UUID;

public class AppManager {
	/**
	 * Volatile, together with the second null check inside the synchronized block, ensures other
	 * threads only ever see a fully constructed instance.
	 */
	private static volatile AppManager mInstance;
	/**
	 * Bound to the main looper so the feedback success callback can post its event on the UI
	 * thread.
	 */
	private Handler handler = new Handler(Looper.getMainLooper());

	public static AppManager getInstance() {
		if (mInstance == null) {
			synchronized (AppManager.class) {
				if (mInstance == null) {
					mInstance = new AppManager();
				}
			}
		}

		return mInstance;
	}

	/**
	 * 获取sd卡应用缓存目录
	 * 
	 * @return
	 */
	public static String getSDResDir() {
		String path = SDCardUtils.getDiskFileRootDir();
		String packageName = getPackageName();
		// The package name is appended only if it does not already appear anywhere in the root, as
		// a substring match. Root "/x/" with package "p.q" gives "/x/p.q"; a root already
		// containing "p.q" is returned unchanged.
		if (path.indexOf(packageName) == -1) {
			path += packageName;
		}
		return path;
	}

	public static String getDirPathByName(String sPath) {
		String resDir = getSDResDir();
		return getDirPathByName(resDir, sPath);
	}

	/**
	 * Joins the two parts with exactly one separator and always ends in a separator, so callers
	 * can append a file name directly. "/a/b" plus "Voice" gives "/a/b/Voice/", and "/a/b/" plus
	 * "Voice" gives the same result.
	 */
	public static String getDirPathByName(String resDir, String sPath) {
		String newPath = "";
		int lastSeparatorIndex = resDir.lastIndexOf(File.separator);
		int len = resDir.length();
		if (lastSeparatorIndex == len - 1) {
			newPath = resDir + sPath + File.separator;
		} else {
			newPath = resDir + File.separator + sPath + File.separator;
		}
		return newPath;
	}

	/**
	 * Works like getDirPathByName, but first appends the package name to resDir when resDir lacks
	 * it, using the same substring test as getSDResDir.
	 */
	public static String getDirPathByPath(String resDir, String sPath) {
		String newPath = "";
		String packageName = getPackageName();

		if (resDir.indexOf(packageName) != -1) {
			newPath = resDir;
		} else {
			newPath += resDir + packageName;
		}

		int lastSeparatorIndex = newPath.lastIndexOf(File.separator);
		int len = newPath.length();
		if (lastSeparatorIndex == len - 1) {
			newPath = newPath + sPath + File.separator;
		} else {
			newPath = newPath + File.separator + sPath + File.separator;
		}

		return newPath;
	}

	public static String getVoicePath() {
		return getVoicePath("");
	}

	/**
	 * Creates the directory, but not the file, before returning. An empty name yields the
	 * directory path itself with its trailing separator, which is how the no-argument overload and
	 * the cache helpers get the bare directory.
	 */
	public static String getVoicePath(String file_name) {
		String base_dir = AppManager.getDirPathByName("Voice");
		File file = new File(base_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		return base_dir + file_name;
	}

	public static String getArticleTempletPath() {
		return getArticleTempletPath("");
	}

	public static String getArticleTempletPath(String file_name) {
		String base_dir = AppManager.getDirPathByName("ArticleTemplet");
		File file = new File(base_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		return base_dir + file_name;
	}

	/**
	 * Returns the Image directory as a File, unlike the String overload below, which appends a
	 * file name.
	 */
	public static File getImagePath() {
		String base_dir = AppManager.getDirPathByName("Image");
		File file = new File(base_dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file;
	}

	public static String getImagePath(String file_name) {
		String base_dir = AppManager.getDirPathByName("Image");
		File file = new File(base_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		return base_dir + file_name;
	}

	public static String getDownloadPath(String file_name) {
		String base_dir = AppManager.getDirPathByName("Download");
		File file = new File(base_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		return base_dir + file_name;
	}

	public static String getArticleFilePath() {
		String base_dir = AppManager.getDirPathByName("Article");

		File file = new File(base_dir);
		if (!file.exists()) {
			file.mkdirs();
		}

		return base_dir;
	}

	public static String getLocalRecFileTempName(
			long createTime,
			int articleId) {
		return getLocalRecFileTempName(createTime, articleId, "");
	}

	/**
	 * An empty recName selects the rec_temp_no_name format with (articleId, createTime). Otherwise
	 * the rec_temp_name format receives recName as a third argument. Both patterns are string
	 * resources, so the exact file name depends on them.
	 */
	public static String getLocalRecFileTempName(
			long createTime,
			int articleId,
			String recName) {
		String fileName = "";
		if (StringUtils.isEmpty(recName)) {
			fileName = String.format(
					ResourceUtils.getString(R.string.rec_temp_no_name),
					articleId,
					createTime);
		} else {
			String recNameEncode = Base64.encodeToString(recName.getBytes(), Base64.DEFAULT);
			fileName = String.format(
					ResourceUtils.getString(R.string.rec_temp_name),
					articleId,
					createTime,
					recName);
		}

		return fileName;
	}

	/**
	 * Makes the same choice as the temp variant, but between the rec_no_name and rec_name
	 * resources. Temp and final names for one recording are therefore built from separate
	 * patterns.
	 */
	public static String getLocalRecFileName(
			long createTime,
			int articleId,
			String recName) {
		String fileName = "";
		if (StringUtils.isEmpty(recName)) {
			fileName = String.format(
					ResourceUtils.getString(R.string.rec_no_name),
					articleId,
					createTime);
		} else {
			String recNameEncode = Base64.encodeToString(recName.getBytes(), Base64.DEFAULT);
			fileName = String.format(
					ResourceUtils.getString(R.string.rec_name),
					articleId,
					createTime,
					recName);
		}

		return fileName;
	}

	/**
	 * Resolves the temp name inside the Voice directory, creating that directory if it is missing.
	 */
	public static String getLocalRecFileTempPath(
			long createTime,
			int articleId,
			String recName) {
		String fileName = getLocalRecFileTempName(createTime, articleId, recName);
		return getVoicePath(fileName);
	}

	public static String getLocalRecFilePath(
			long createTime,
			int articleId,
			String recName) {
		String fileName = getLocalRecFileName(createTime, articleId, recName);
		return getVoicePath(fileName);
	}

	/**
	 * Removes only the final recording file named by these arguments; any temp file for the same
	 * recording stays.
	 */
	public static void deleteLocalRecFile(
			long createTime,
			int articleId,
			String recName) {

		String path = getLocalRecFilePath(createTime, articleId, recName);
		FileUtils.deleteFileWithPath(path);
	}

	/**
	 * Logs the resolved path, then checks whether the final recording file exists.
	 */
	public static boolean isExistRecFile(
			long createTime,
			int articleId,
			String recName) {

		String path = getLocalRecFilePath(createTime, articleId, recName);
		LogUtils.d("mp3FilePath", path);

		return FileUtils.isExistFile(path);
	}

	/**
	 * Builds a 15-character string: the fixed prefix followed by the last digit of the length of
	 * each of 13 Build fields. For example, a BOARD of length 12 contributes "2". The UUID takes
	 * its high 64 bits from that string's hashCode and its low 64 bits from the serial's hashCode,
	 * both sign-extended from int.
	 */
	public static String getDeviceCode() {
		String m_szDevIDShort =
				"35" + (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10)
						+ (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10)
						+ (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10)
						+ (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10)
						+ (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10)
						+ (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10)
						+ (Build.USER.length() % 10);
		String serial = null;
		String uuid = null;
		try {
			// The serial is read by reflection. On any exception the literal "serial" is used
			// instead, so the result is still the same on every call on one device.
			serial = android.os.Build.class.getField("SERIAL").get(null).toString();
			uuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		} catch (Exception exception) {
			serial = "serial";
			uuid = new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		}
		return uuid;
	}

	public static String getDeviceId(Context context) {

		String deviceId = "";
		TelephonyManager TelephonyMgr = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);
		deviceId = TelephonyMgr.getDeviceId();

		// Converts a null id to "" so callers never receive null.
		if (deviceId == null) {
			deviceId = "";
		}

		return deviceId;
	}

	/**
	 * Returns "" when the version name is unset or the package lookup fails.
	 */
	public static String getAppVersionName() {

		String versionName = "";
		try {
			PackageManager pm = BBApp.getContext().getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(BBApp.getContext()
					.getPackageName(), 0);
			versionName = pInfo.versionName;
			if (versionName == null || versionName.length() == 0) {
				versionName = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	public static String getAppHttpVersion() {
		return getAppVersionName();
	}

	/**
	 * The local variable named versionName actually holds the package name. The result is "" on
	 * lookup failure, and getSDResDir and getDirPathByPath append this value.
	 */
	public static String getPackageName() {
		String versionName = "";
		try {
			PackageManager pm = BBApp.getContext().getPackageManager();
			PackageInfo pInfo = pm.getPackageInfo(BBApp.getContext()
					.getPackageName(), 0);
			versionName = pInfo.packageName;
			if (versionName == null || versionName.length() == 0) {
				versionName = "";
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		return versionName;
	}

	/**
	 * if YES :弹出登陆操作窗口
	 * 
	 * @return
	 */
	public Boolean needLogin(final BaseActivity baseAct) {
		// True means the user is logged out and a login dialog was just shown. False means no UI
		// was touched.
		Boolean isNeedLogin = false;
		if (!DataManager.getInstance().userInfoModel.isLogin()) {
			isNeedLogin = true;

			DialogViewManager.getInstance().showDialogFragmentLogin(baseAct);
		}

		return isNeedLogin;
	}

	/**
	 * @param baseAct
	 *            请求退出接口
	 * @param needLogin
	 *            是否弹出登录框
	 */
	public void requestLogout(
			final BaseActivity baseAct,
			final Boolean needLogin) {
		// Success clears user data, shows the login prompt if requested, then posts
		// EventLogoutSuccess. Errors are silently ignored, so local user data survives a failed
		// request.
		LoadCallback.OnCallbackListener listener = new LoadCallback.OnCallbackListener() {

			@Override
			public void onSuccess(Map<String, String> data) {

				// Clearing user data first means the needLogin check below runs after the user
				// data is cleared, so it can prompt for login.
				DataManager.getInstance().clearUserData();

				if (needLogin) {
					AppManager.getInstance().needLogin(baseAct);
				}

				EventUtils.post(new EventType(EventEnum.EventLogoutSuccess));
			}

			@Override
			public void onError(int code, String msg) {
			}
		};
		BBNetworking.requestLogoutSuccess(
				null,
				SimpleCallback.build(baseAct, listener));
	}

	/**
	 * 获取Application节点的metadata配置节点中的配置值
	 * 
	 * @param key
	 *            比如 UMENG_CHANNEL
	 * @return
	 */
	public String getMeteaDataWithKey(String key) {
		// Returns null when the key is absent from the application's meta-data or when the lookup
		// fails.
		String value = null;
		ApplicationInfo appInfo = null;
		try {
			PackageManager pm = BBApp.getContext().getPackageManager();
			appInfo = pm.getApplicationInfo(BBApp.getContext()
							.getPackageName(),
					PackageManager.GET_META_DATA);
			value = appInfo.metaData.getString(key);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return value;
	}

	/**
	 * @return boolean是否可用 检测网络是否可用
	 */
	public boolean checkNetwork(BaseActivity baseAct) {
		// A null activity is treated as having a network: the result is true and no toast is
		// shown.
		boolean bResult = true;
		if (null != baseAct) {
			if (!NetUtils.checkNetworkAvailable(baseAct)) {
				ToastUtils.showShortToast(ResourceUtils.getString(R.string.tip_error_internet));
				bResult = false;
			}
		}

		return bResult;
	}

	/**
	 * 复制内容到剪切板
	 * 
	 * @param copyStr
	 */
	public void copyClipBoard(BaseActivity baseAct, String copyStr) {
		ClipboardManager cmb = (ClipboardManager) baseAct
				.getSystemService(Context.CLIPBOARD_SERVICE);
		cmb.setText(copyStr);
		ToastUtils.showShortToast(ResourceUtils.getString(R.string.tip_copy_success));
	}

	/**
	 * 获取前端反馈未读数
	 */
	public void getFeedbackUnreadCount(
			final MsgFromPageEnum pageEnum,
			final int msgNum) {

		// PageHome maps to the home event; every other page value maps to the message event.
		final EventEnum eventEnum =
				(pageEnum == MsgFromPageEnum.PageHome) ? EventEnum.EventUpdateFeedbackUnReadWithHome
						: EventEnum.EventUpdateFeedbackUnReadWithMessage;

		FeedbackAPI.getFeedbackUnreadCount(new IUnreadCountCallback() {
			@Override
			public void onSuccess(final int unreadCount) {
				// Delivers the event on the main thread through the handler. The value is the
				// SDK's count plus msgNum, so 3 unread with msgNum 2 posts 5.
				handler.post(new Runnable() {
					@Override
					public void run() {
						EventUtils.post(new EventType(eventEnum,
								Integer.valueOf(unreadCount + msgNum)));
					}
				});
			}

			@Override
			public void onError(int code, String msg) {

				// On error only msgNum is posted, and it is posted directly on the callback's
				// thread rather than through the handler.
				EventUtils.post(new EventType(eventEnum,
						Integer.valueOf(0 + msgNum)));
			}
		});
	}

}
