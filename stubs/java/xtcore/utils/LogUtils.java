// Stand-in for the maker's xtcore library (xtcore.utils.LogUtils): debug and error logging to
// android.util.Log.
package xtcore.utils;

import android.util.Log;

/**
 * Logs under one tag; a null message is logged as "null".
 */
public class LogUtils {

	private static final String TAG = "xtcore";

	public static void d(String msg) {
		Log.d(TAG, String.valueOf(msg));
	}

	public static void e(String msg) {
		Log.e(TAG, String.valueOf(msg));
	}
}
