/*
 * Handles the broadcast that ShowNotification's notification sends when tapped. For that action
 * only, it opens the market details page of a fixed target package with a referrer parameter. It
 * then records a click event through GATrackHelper, which is initialised with the application
 * context just before.
 */
package com.ixsafen.utils.tracker.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.service.promotion.util.apk.ApkUtil;

import net.ixsafen.forever.GATrackHelper;
import net.ixsafen.forever.ShowNotification;

public class NotificationReceiver extends BroadcastReceiver {
	private static final String TAG = NotificationReceiver.class.getSimpleName();
	private final String PROMOTE_DEST_APP_PACKAGE_NAME = "com.pocketgems.android.tapzoo"; 

	@Override
	public void onReceive(Context context, Intent intent) {
		// Broadcasts with any other action are ignored.
		if (intent.getAction().equals(ShowNotification.ACTION_NOFITY_CLICK_BRO)) {
			GATrackHelper.init(context.getApplicationContext());
			jumpMarket(context);
			GATrackHelper.trackEventForNotificationCheckAccount(context.getApplicationContext(),
					ApkUtil.getPackageName(context.getApplicationContext()), 
					PROMOTE_DEST_APP_PACKAGE_NAME,
					GATrackHelper.Action.Notification_Click.toString(), 1);
		}
	}

	private void jumpMarket(Context context) {
		String dataStr = "market://details?id=" + PROMOTE_DEST_APP_PACKAGE_NAME + "&referrer=dolphin";
		Uri uri = Uri.parse(dataStr);
		Intent intent = new Intent(Intent.ACTION_VIEW, uri);
		// NEW_TASK is needed because the activity is started from a receiver's context, not from
		// an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);

	}
}
