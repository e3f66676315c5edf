/*
 * Sends analytics events through one static Tracker per process. init must run before any event is
 * sent, because the send method uses the field as it stands.
 */
package net.ixsafen.forever;

import android.content.Context;

import com.google.analytics.tracking.android.Tracker;

public class GATrackHelper {

	/**
	 * The constant's name serves as an event action: NotificationTest finds
	 * action=Notification_Click in the tracker log after a notification tap.
	 */
	public enum Action {
		Notification_Click
	}

	private static final String TRACKING_ID = "YOUR_GA_TRACKING_ID";

	private static Tracker tracker = null;

	// Sets the tracker up once; later calls keep the same one.
	public static void init(Context context) {
		if (tracker == null) {
			tracker = new Tracker(TRACKING_ID);
		}
	}

	// Called after init. The app's own package is the event's category, the promoted package its label.
	public static void trackEventForNotificationCheckAccount(Context context,
			String packageName, String destPackageName, String action, int value) {
		tracker.sendEvent(packageName, action, destPackageName, value);
	}
}
