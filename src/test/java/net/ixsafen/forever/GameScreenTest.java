/*
 * Drives a resumed MyActivity and checks it through the native game's log lines under
 * PiggyAdventure. These cover its views, accelerometer, update timer and wake lock across pause
 * and resume, touch forwarding, exit dialog, saved values and promotion data. Private fields are
 * read by reflection, so renaming timer or stopTimer breaks these tests.
 */
package net.ixsafen.forever;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;
import android.widget.FrameLayout;

import com.talveria.game.top.best.free.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {

	private ActivityController<MyActivity> controller;
	private MyActivity activity;

	@Before
	public void setUp() {
		// The accelerometer must be registered before the activity is built. Without it the
		// activity would find no default sensor and register no listener.
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sensors).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		// setup leaves the activity resumed, so the timer, wake lock and sensor listener are
		// already running when each test starts.
		controller = Robolectric.buildActivity(MyActivity.class).setup();
		activity = controller.get();
	}

	private static List<String> gameLog() {
		List<String> messages = new ArrayList<String>();
		// Messages stay in the order logged, so the expected lists are order-sensitive.
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("PiggyAdventure")) {
			messages.add(item.msg);
		}
		return messages;
	}

	/**
	 * x, y and z are passed as strings because the log prints floats with Java's toString. For
	 * example, 10f prints as "10.0".
	 */
	private static String input(int type, int pointer, int action, String x, String y, String z) {
		return "input type=" + type + " pointer=" + pointer + " action=" + action + " x=" + x
				+ " y=" + y + " z=" + z;
	}

	/**
	 * Makes one pointer per x,y pair, with pointer id equal to its index. touch(ACTION_MOVE, 10,
	 * 20, 30, 40) gives pointer 0 at (10,20) and pointer 1 at (30,40). An odd trailing value is
	 * dropped by the division.
	 */
	private static MotionEvent touch(int action, float... xy) {
		int count = xy.length / 2;
		PointerProperties[] properties = new PointerProperties[count];
		PointerCoords[] coords = new PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new PointerProperties();
			properties[i].id = i;
			coords[i] = new PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
		}
		// After the coordinates come meta state 0, button state 0, x and y precision 1, device 0,
		// edge flags 0, source 0 and flags 0.
		return MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void screenShowsTheGlSurfaceUnderAHiddenAdFrameAndListensToTheAccelerometer() {
		FrameLayout main = activity.findViewById(R.id.layout_main);
		FrameLayout ad = activity.findViewById(R.id.layout_ad);
		assertTrue(main.getChildAt(0) instanceof MySurfaceView);
		assertEquals(85, ((FrameLayout.LayoutParams) ad.getLayoutParams()).gravity);
		// The hardware volume keys adjust the music stream while this screen is in front.
		assertEquals(AudioManager.STREAM_MUSIC, activity.getVolumeControlStream());

		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder
				.newBuilder(accelerometer, new float[] {1, 2, 3}).build());
		// An accelerometer reading is logged as input type 5, with its three values as x, y and z.
		assertEquals(List.of(input(5, 0, 0, "1.0", "2.0", "3.0")), gameLog());
	}

	@Test
	public void resumeRunsTheUpdateTimerWakeLockAndAccelerometerAndPauseStopsThem() {
		assertNotNull(ReflectionHelpers.getField(activity, "timer"));
		// The wake lock is held while the activity is resumed.
		assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
		SensorManager sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);

		controller.pause();
		// Pausing sets stopTimer, releases the wake lock and unregisters the sensor listener.
		assertTrue(ReflectionHelpers.<Boolean>getField(activity, "stopTimer"));
		assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
		assertTrue(shadowOf(sensors).getListeners().isEmpty());
		controller.resume();
		// Resuming registers exactly one listener, so repeated resumes do not stack listeners.
		assertEquals(1, shadowOf(sensors).getListeners().size());
		controller.pause();

		// pauseTimer drops the timer altogether. resumeTimer then makes a new one and clears
		// stopTimer.
		activity.pauseTimer();
		assertNull(ReflectionHelpers.getField(activity, "timer"));
		activity.resumeTimer();
		assertNotNull(ReflectionHelpers.getField(activity, "timer"));
		assertFalse(ReflectionHelpers.<Boolean>getField(activity, "stopTimer"));
		// Stops the timer so it does not outlive the test.
		activity.pauseTimer();
	}

	@Test
	public void touchesReachTheNativeGame() {
		activity.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 10, 20));
		activity.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 10, 20, 30, 40));
		// The pointer index is packed into the action: ACTION_POINTER_DOWN (5) with 1 << 8 gives
		// 261, meaning pointer 1 went down.
		activity.onTouchEvent(touch(MotionEvent.ACTION_POINTER_DOWN
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 20, 30, 40));
		activity.onTouchEvent(touch(MotionEvent.ACTION_POINTER_UP
				| (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 10, 20, 30, 40));
		activity.onTouchEvent(touch(MotionEvent.ACTION_UP, 10, 20));

		// The trace reads as follows. The down gives one line with action 0. The move is framed by
		// pointer=-1 and pointer=-2 lines, with one action 2 line per pointer between them,
		// carrying the count 2. Pointer 1 going down and up gives action 0 and action 1 at its own
		// (30,40). The final up gives action 1 at (10,20).
		assertEquals(List.of(input(1, 0, 0, "10.0", "20.0", "0.0"),
				input(1, -1, 2, "0.0", "0.0", "0.0"),
				input(1, 2, 2, "10.0", "20.0", "0.0"),
				input(1, 2, 2, "30.0", "40.0", "0.0"),
				input(1, -2, 2, "0.0", "0.0", "0.0"),
				input(1, 0, 0, "30.0", "40.0", "0.0"),
				input(1, 0, 1, "30.0", "40.0", "0.0"),
				input(1, 0, 1, "10.0", "20.0", "0.0")), gameLog());
	}

	@Test
	public void exitConfirmEndsTheGameOnlyOnYes() {
		activity.popAlertDialog();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		// Button clicks post their work, so the looper runs before finishing is checked.
		ShadowLooper.idleMainLooper();
		assertFalse(activity.isFinishing());

		activity.popAlertDialog();
		// Only the positive button finishes the activity.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void savedDataReadsBackAndAMissingKeyReadsZero() {
		activity.setIntData("level", 7);
		// 1234567890123 is beyond int range, so this shows longs are stored whole.
		activity.setLongData("time", 1234567890123L);
		assertEquals(7, activity.getIntData("level"));
		assertEquals(1234567890123L, activity.getLongData("time"));
		// A key never written reads back as 0 for both int and long.
		assertEquals(0, activity.getIntData("missing"));
		assertEquals(0, activity.getLongData("missing"));
	}

	@Test
	public void promotionDataPicksTheChapterEntryAndKeepsValuesForEmptyOnes() {
		assertEquals(0, activity.hasInstallApp());
		// Text that is not JSON is ignored without an exception and leaves picURL unset.
		activity.parseJson("not json", 2);
		assertNull(activity.picURL);

		// The second argument picks the entry whose grade_id is "2". Its image becomes picURL and
		// its package becomes the one hasInstallApp checks.
		activity.parseJson("{\"policy_group\":["
				+ "{\"grade_id\":\"1\",\"promotion_package_name\":\"com.other\",\"market_url\":\"market://other\",\"image_url\":\"one.png\"},"
				+ "{\"grade_id\":\"2\",\"promotion_package_name\":\"com.promo\",\"market_url\":\"\",\"image_url\":\"two.png\"}]}", 2);
		assertEquals("two.png", activity.picURL);
		assertEquals(0, activity.hasInstallApp());

		PackageInfo promo = new PackageInfo();
		promo.packageName = "com.promo";
		shadowOf(activity.getPackageManager()).installPackage(promo);
		// hasInstallApp turns 1 once the chosen entry's package com.promo is installed; a null
		// context reports not installed.
		assertEquals(1, activity.hasInstallApp());
		assertTrue(MyActivity.isInstalled(activity, "com.promo"));
		assertFalse(MyActivity.isInstalled(null, "com.promo"));

		// That entry's market_url is empty, so the link keeps the battery saver market page it had
		// before.
		activity.linkToApp();
		assertEquals("market://details?id=com.easy.battery.saver",
				shadowOf(activity).getNextStartedActivity().getDataString());
	}
}
