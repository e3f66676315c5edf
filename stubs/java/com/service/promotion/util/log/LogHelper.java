/*
 * Stand-in for the promotion SDK's log helper, an ad service that is not rebuilt. It writes through
 * android.util.Log: every level in debug mode, only errors and warnings after setDebug(false).
 */
package com.service.promotion.util.log;

import android.util.Log;

public class LogHelper {

	private static boolean debug = true;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
	}

	public static void e(String tag, String msg) {
		Log.e(tag, msg);
	}

	public static void w(String tag, String msg) {
		Log.w(tag, msg);
	}

	public static void d(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void i(String tag, String msg) {
		if (debug) {
			Log.i(tag, msg);
		}
	}

	public static void v(String tag, String msg) {
		if (debug) {
			Log.v(tag, msg);
		}
	}
}
