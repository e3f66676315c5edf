/*
 * Sends each of MyActivity's handler messages and checks what follows. Covered are deferred ad and
 * promotion start-up, release on destroy, the ad frame's visibility and position, sharing, market
 * links, top apps and the download prompt. Ad calls are seen through the log lines that
 * DefaultMopubCenter writes.
 */
package net.ixsafen.forever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.view.View;
import android.widget.FrameLayout;

import com.mopub.mobileads.MoPubView;
import com.talveria.game.top.best.free.R;

import java.io.InputStream;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

	private ActivityController<MyActivity> controller;
	private MyActivity activity;
	private FrameLayout adFrame;

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		activity = controller.get();
		adFrame = activity.findViewById(R.id.layout_ad);
	}

	private void send(int what) {
		activity.mHandler.sendEmptyMessage(what);
		// Running the main looper makes the handler process the message before the assertions.
		// Work that is posted with a delay still waits.
		ShadowLooper.idleMainLooper();
	}

	/**
	 * Counts DefaultMopubCenter log lines starting with the given prefix.
	 */
	private static long adLog(String message) {
		return ShadowLog.getLogsForTag("DefaultMopubCenter").stream()
				.filter(item -> item.msg.startsWith(message)).count();
	}

	@Test
	public void initLoadsTheAdsAndPromotionTwoSecondsLaterAndDestroyReleasesThemOnce() {
		send(MyActivity.MSG_INITOPENFEINT);
		// The init message only schedules the work, so right after it the ad frame is still empty.
		assertEquals(0, adFrame.getChildCount());

		// Two seconds later the banner view sits in the ad frame, one interstitial has loaded, and
		// USER_LAUNCH_APP has been broadcast with the app's own package.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertTrue(adFrame.getChildAt(0) instanceof MoPubView);
		assertEquals(1, adLog("load interstitial"));
		Intent launch = shadowOf(activity.getApplication()).getBroadcastIntents().get(0);
		assertEquals("com.promotion.action.USER_LAUNCH_APP", launch.getAction());
		assertEquals(activity.getPackageName(), launch.getStringExtra("keyExtraContent"));

		controller.pause().stop().destroy();
		// Destroying the activity releases the ads exactly once.
		assertEquals(1, adLog("destroyed"));
	}

	@Test
	public void initDoesNothingOnceTheActivityIsDestroyed() {
		send(MyActivity.MSG_INITOPENFEINT);
		controller.pause().stop().destroy();
		// The delayed work finds the activity destroyed, so no banner view is added and
		// initBannerAds is never called.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(0, adFrame.getChildCount());
		assertEquals(0, adLog("banner"));
	}

	@Test
	public void adFrameShowsHidesAndMovesToTheBottomCentre() {
		send(MyActivity.MSG_SHOWAD);
		assertEquals(View.VISIBLE, adFrame.getVisibility());
		send(MyActivity.MSG_HIDEAD);
		assertEquals(View.GONE, adFrame.getVisibility());
		send(MyActivity.MSG_SET_AD_POS);
		// 81 is Gravity.BOTTOM (80) combined with CENTER_HORIZONTAL (1).
		assertEquals(81, ((FrameLayout.LayoutParams) adFrame.getLayoutParams()).gravity);
	}

	@Test
	public void shareSendsTheTextAndAReadableImageThroughAChooser() throws Exception {
		send(MyActivity.MSG_SHOWSHARE);
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real ACTION_SEND intent as its EXTRA_INTENT.
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)
				.contains("details?id=com.talveria.game.top.best.free"));
		Uri image = share.getParcelableExtra(Intent.EXTRA_STREAM);
		// The stream URI must open and give at least one byte, which proves the resource URI
		// resolves inside this app.
		try (InputStream in = activity.getContentResolver().openInputStream(image)) {
			assertTrue(in.read() >= 0);
		}
	}

	@Test
	public void rateLinkAndTopAppsOpenTheirPages() {
		send(MyActivity.MSG_RATE);
		assertEquals("market://details?id=com.talveria.game.top.best.free",
				shadowOf(activity).getNextStartedActivity().getDataString());
		// MSG_RATE opens the app's own market page, and MSG_LINKTOAPP opens the promoted battery
		// saver.
		send(MyActivity.MSG_LINKTOAPP);
		assertEquals("market://details?id=com.easy.battery.saver",
				shadowOf(activity).getNextStartedActivity().getDataString());

		send(MyActivity.MSG_OPENURL);
		List<ShadowLog.LogItem> topApps = ShadowLog.getLogsForTag("PSServicesHelper");
		// Earlier PSServicesHelper entries come from app start, so only the last one belongs to
		// MSG_OPENURL.
		assertEquals("handleTopAppClickEvent theme=red newMark=false",
				topApps.get(topApps.size() - 1).msg);
	}

	@Test
	public void downloadDialogAsksOnlyWhileTheAppIsMissingAndYesLinksToIt() {
		send(MyActivity.MSG_SHOWDOWNLOAD);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Declining starts nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());

		send(MyActivity.MSG_SHOWDOWNLOAD);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals("market://details?id=com.easy.battery.saver",
				shadowOf(activity).getNextStartedActivity().getDataString());

		PackageInfo installed = new PackageInfo();
		installed.packageName = "com.piggyadventure.game.top.best.free";
		shadowOf(activity.getPackageManager()).installPackage(installed);
		// Clearing the last dialog makes the null below prove that no dialog was shown once the
		// game was installed.
		ShadowAlertDialog.reset();
		send(MyActivity.MSG_SHOWDOWNLOAD);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
