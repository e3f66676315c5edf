/*
 * Stand-in for the promotion SDK's platform settings, an ad service that is not rebuilt.
 */
package com.service.promotion;

import android.util.Log;

public class SDKPlatform {

	private static boolean debug = true;

	public static void setDebug(boolean isDebug) {
		debug = isDebug;
		Log.i("SDKPlatform", "debug=" + debug);
	}
}
