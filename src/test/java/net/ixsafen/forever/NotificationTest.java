/*
 * Checks the promotional notification and the first-launch flag that ShowNotification keeps. A tap
 * on the notification must open the promoted game's market page and record exactly one
 * Notification_Click event. The flag starts true for a fresh app, stays false once cleared, and a
 * null context gives false.
 */
package net.ixsafen.forever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.ixsafen.utils.tracker.receiver.NotificationReceiver;
import com.talveria.game.top.best.free.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	private final Application app = RuntimeEnvironment.getApplication();

	@Test
	public void notificationIsPostedAndItsTapOpensTheMarketAndTracksOneClick() throws Exception {
		// The notification is posted under NOTIFICATION_ID, which is how it is found below.
		ShowNotification.showNotification(app);
		NotificationManager manager = (NotificationManager) app
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = shadowOf(manager).getNotification(ShowNotification.NOTIFICATION_ID);
		assertEquals(R.drawable.icon, notification.icon);
		assertEquals("Piggy in Tap Zoo", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
		assertEquals("#1 FREE ZOO Game with tons of exotic animals!",
				notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// The tap is replayed by sending the content intent. Running the looper delivers it before
		// the started activity is checked.
		notification.contentIntent.send();
		ShadowLooper.idleMainLooper();
		Intent market = shadowOf(app).getNextStartedActivity();
		assertEquals("market://details?id=com.pocketgems.android.tapzoo&referrer=dolphin",
				market.getDataString());
		// The market page is started from a non-activity context, which needs
		// FLAG_ACTIVITY_NEW_TASK.
		assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
		assertEquals(1, ShadowLog.getLogsForTag("Tracker").stream()
				.filter(item -> item.msg.contains("action=Notification_Click")).count());

		// Any other action reaching the receiver starts nothing.
		new NotificationReceiver().onReceive(app, new Intent("another.action"));
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void firstLaunchFlag() {
		assertFalse(ShowNotification.isFirstLaunch(null));
		// With a null context both calls return false and touch no stored flag.
		assertFalse(ShowNotification.setLaunchFlags(null, false));
		assertTrue(ShowNotification.isFirstLaunch(app));
		// true reports that the flag was stored; the next read sees false.
		assertTrue(ShowNotification.setLaunchFlags(app, false));
		assertFalse(ShowNotification.isFirstLaunch(app));
	}
}
