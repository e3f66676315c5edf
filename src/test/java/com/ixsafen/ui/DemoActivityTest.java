/*
 * Checks two DemoActivity classes from different packages the same way. Each must set its content
 * view and write an error and a warning before onCreate throws ArithmeticException.
 */
package com.ixsafen.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.app.Activity;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DemoActivityTest {

	private static void check(Class<? extends Activity> screen) {
		// Both screens log under the same tag, so the log is cleared before each one, or the
		// second check would also count the first screen's entries.
		ShadowLog.reset();
		ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen);
		// The instance exists before create runs, so controller.get() below still returns it after
		// the throw.
		assertThrows(ArithmeticException.class, controller::create);

		ViewGroup content = controller.get().findViewById(android.R.id.content);
		// One child under the content frame proves the layout was set before the exception.
		assertEquals(1, content.getChildCount());
		List<Integer> levels = new ArrayList<Integer>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("DemoActivity")) {
			assertEquals("onCreate()", item.msg);
			levels.add(item.type);
		}
		// Debug logging is off after app start-up: only errors and warnings pass.
		assertEquals(List.of(android.util.Log.ERROR, android.util.Log.WARN), levels);
	}

	@Test
	public void bothDemoScreensShowTheirLayoutLogAndThenThrow() {
		check(DemoActivity.class);
		check(com.demo.ui.DemoActivity.class);
	}
}
