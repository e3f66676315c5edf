/*
 * Stand-in for the promotion SDK's services, an ad service that is not rebuilt: it keeps what it
 * is given and logs each call. It fetches no promotions and opens no top-apps screen.
 */
package com.service.promotion.service;

import android.app.Activity;
import android.util.Log;

public class PSServicesHelper {

	private static final String TAG = "PSServicesHelper";

	private static String topAppThemeType = null;

	public static void appInit(int iconResId, int defaultAdResId) {
		Log.i(TAG, "appInit icon=" + iconResId + " defaultAd=" + defaultAdResId);
	}

	public static void setUseDophinTopApp(boolean use) {
		Log.i(TAG, "setUseDophinTopApp " + use);
	}

	public static void start(Activity activity) {
		Log.i(TAG, "start " + activity.getPackageName());
	}

	public static void setTopAppThemeType(String themeType) {
		topAppThemeType = themeType;
	}

	public static void handleTopAppClickEvent(Activity activity, boolean isNewMark) {
		Log.i(TAG, "handleTopAppClickEvent theme=" + topAppThemeType + " newMark=" + isNewMark);
	}
}
