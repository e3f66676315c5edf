/*
 * Keeps a first-run flag in private SharedPreferences and posts a status-bar notification.
 * isFirstLaunch reads the flag, and setLaunchFlags stores it. Tapping the notification sends the
 * ACTION_NOFITY_CLICK_BRO broadcast, which NotificationReceiver handles.
 */
package net.ixsafen.forever;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.openfeint.api.R;

public class ShowNotification {
	
	/**
	 * The notification's broadcast intent and NotificationReceiver's action check both use this
	 * value, so they stay matched.
	 */
	public static final String ACTION_NOFITY_CLICK_BRO = "com.ixsafen.utils.tracker.receiver";
	/**
	 * With a fixed id, posting again replaces the earlier notification instead of adding a second
	 * one.
	 */
	public static int NOTIFICATION_ID = 2132202;
	
	// Application SharedPreferences start
	private static final String PREF_FILE_NAME = "piggyadventure0304";
	private static final String KEY_APK_FIRST_RUN = "firstrun";
	private static final boolean DEFAULT_APK_RUN = true;

	private static SharedPreferences getPreferences(Context context) {
		if (null != context) {
			return context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE);
		} else {
			return null;
		}
	}
	
	/**
	 * Returns commit()'s result, so false means either a null context or a failed synchronous
	 * write.
	 */
	public static boolean setLaunchFlags(Context context, boolean isFirstRun) {
		boolean isSuccess = false;
		if (null == context) {
			isSuccess = false;
		} else {
			SharedPreferences prefs = getPreferences(context);  
			isSuccess = prefs
					.edit()
					.putBoolean(KEY_APK_FIRST_RUN, isFirstRun)
					.commit();
		}
		return isSuccess;
	}

	public static boolean isFirstLaunch(Context context) {
		boolean isFirstRun = false;
		if (null == context) {
			isFirstRun = false;
		} else {
			// Until setLaunchFlags stores a value, DEFAULT_APK_RUN makes this return true.
			isFirstRun = getPreferences(context).getBoolean(KEY_APK_FIRST_RUN, DEFAULT_APK_RUN);
		}
		return isFirstRun;
	}
	
	public static void showNotification(Context context) {
		NotificationManager notificationMgr = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);

		final Notification notification = new Notification(R.drawable.icon, "", System.currentTimeMillis());

		notification.flags = Notification.FLAG_AUTO_CANCEL;

		// 点击状态栏的图标处理
		Intent intent = new Intent(ACTION_NOFITY_CLICK_BRO);
		// Request code 0 and flags 0 mean a later call with an equal intent reuses the existing
		// PendingIntent.
		PendingIntent contentIntent = PendingIntent.getBroadcast(context, 0, intent, 0);
		
		notification.setLatestEventInfo(context, 
		        "Piggy in Tap Zoo",
				"#1 FREE ZOO Game with tons of exotic animals!",
				contentIntent);
		notificationMgr.notify(NOTIFICATION_ID, notification);
	}
}
