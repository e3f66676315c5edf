/*
 * Stand-in for the promotion SDK's package helper, an ad service that is not rebuilt.
 */
package com.service.promotion.util.apk;

import android.content.Context;

public class ApkUtil {

	public static String getPackageName(Context context) {
		return context.getPackageName();
	}
}
