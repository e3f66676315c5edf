/*
 * Follows the real start path. The package's launch intent opens GodBubble, which finishes and
 * starts MyActivity. The test then checks the game screen's views and that a tap reaches the
 * native game's log.
 */
package com.talveria.game.top.best.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import net.ixsafen.forever.MyActivity;
import net.ixsafen.forever.MySurfaceView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as Android does: the launcher intent from the package manager, then each activity
 * that the started one starts. With -Drobolectric.logging=stdout it prints the app's log.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private static Activity start(Intent intent) throws Exception {
		// Loads the class named by the intent's component, so only explicit intents work here. The
		// launch intent and the one GodBubble starts both name their target.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup drives create, start, resume and visibility, as a real launch does.
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void launcherOpensTheGameScreen() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		Activity launcher = start(context.getPackageManager()
				.getLaunchIntentForPackage(context.getPackageName()));
		assertTrue(launcher instanceof GodBubble);
		// The splash screen finishes itself at once and leaves only the intent it started.
		assertTrue(launcher.isFinishing());

		Activity game = start(shadowOf(launcher).getNextStartedActivity());
		assertTrue(game instanceof MyActivity);
		FrameLayout main = game.findViewById(R.id.layout_main);
		assertTrue(main.getChildAt(0) instanceof MySurfaceView);
		// The ad frame starts hidden; MSG_SHOWAD makes it visible later.
		assertEquals(View.GONE, game.findViewById(R.id.layout_ad).getVisibility());

		// A tap on the screen goes through the window to the native game.
		game.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 6, 0));
		// In the logged line, type 1 is a touch and action 0 is ACTION_DOWN. x and y are the
		// event's 5 and 6.
		assertEquals("input type=1 pointer=0 action=0 x=5.0 y=6.0 z=0.0",
				ShadowLog.getLogsForTag("PiggyAdventure").get(0).msg);
	}
}
