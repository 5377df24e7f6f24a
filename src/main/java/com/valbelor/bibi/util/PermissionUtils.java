/*
 * Groups integer request codes, one per permission kind plus one for the settings screen, each
 * value distinct.
 */
package com.valbelor.bibi.util;

public class PermissionUtils {
	public static class REQUEST_CODE_PERMISSION {
		public static final int STORAGE = 10000;
		public static final int AUDIO = 10001;
		public static final int CALL_PHONE = 10002;
		public static final int CAMERA = 10003;
		public static final int SETTING = 9999;
	}
}
