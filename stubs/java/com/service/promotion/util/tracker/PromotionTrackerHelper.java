/*
 * Stand-in for the promotion SDK's tracker, an ad service that is not rebuilt: it logs the call and
 * sends nothing.
 */
package com.service.promotion.util.tracker;

import android.content.Context;
import android.util.Log;

public class PromotionTrackerHelper {

	public static void init(Context context, boolean enable) {
		Log.i("PromotionTrackerHelper", "init " + context.getPackageName() + " enable=" + enable);
	}
}
