/*
 * Stand-in for the promotion SDK's platform settings, an ad service that is not rebuilt.
 */
package com.service.promotion;

import android.util.Log;

public class SDKPlatform {

	public static void setDebug(boolean isDebug) {
		Log.i("SDKPlatform", "debug=" + isDebug);
	}
}
