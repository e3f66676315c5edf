/*
 * Checks that Back opens the promotion quit dialog instead of closing the game, and that each
 * choice does its job. More opens top apps, Share and the centre ad share, and only Exit finishes.
 * A second test checks that app start ran onAppCreate once and left debug logs off.
 */
package net.ixsafen.forever.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.service.promotion.ui.quitpromote.GameQuitDialog;

import java.util.ArrayList;
import java.util.List;

import net.ixsafen.forever.MyActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class QuitDialogTest {

	private MyActivity activity;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(MyActivity.class).setup().get();
	}

	private Dialog pressBack() {
		// onKeyDown must consume Back (return true) and show the quit dialog rather than finish.
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof GameQuitDialog);
		assertTrue(dialog.isShowing());
		return dialog;
	}

	private static View button(Dialog dialog, String word) {
		ArrayList<View> found = new ArrayList<View>();
		// Each button is found by its label. Exactly one match is required, so a second view with
		// the same text fails the test.
		dialog.getWindow().getDecorView().findViewsWithText(found, word, View.FIND_VIEWS_WITH_TEXT);
		assertEquals(1, found.size());
		return found.get(0);
	}

	private static String lastTopAppsLog() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("PSServicesHelper");
		// App start writes earlier PSSServicesHelper lines, so only the last one shows what a
		// click did.
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void backShowsTheQuitDialogWithItsArtAndEachChoiceDoesItsJob() {
		Dialog dialog = pressBack();
		// The Exit button sits in the button row inside the dialog's root. The root's first two
		// children are the head logo and the centre ad, and both must show an image.
		ViewGroup root = (ViewGroup) button(dialog, "Exit").getParent().getParent();
		assertNotNull(((ImageView) root.getChildAt(0)).getDrawable());
		assertNotNull(((ImageView) root.getChildAt(1)).getDrawable());
		assertNotNull(button(dialog, "Share").getBackground());

		button(dialog, "More").performClick();
		// Every choice dismisses the dialog before acting.
		assertFalse(dialog.isShowing());
		assertEquals("handleTopAppClickEvent theme=red newMark=false", lastTopAppsLog());

		button(pressBack(), "Share").performClick();
		Intent share = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, share.getAction());

		dialog = pressBack();
		((ViewGroup) button(dialog, "Exit").getParent().getParent()).getChildAt(1).performClick();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
		assertFalse(activity.isFinishing());

		button(pressBack(), "Exit").performClick();
		// Exit's finish runs through the main looper, so the looper is idled before the check.
		ShadowLooper.idleMainLooper();
		assertTrue(activity.isFinishing());
	}

	@Test
	public void appStartRunsOnAppCreateOnceSoDebugLogsAreOff() {
		// One PromotionTrackerHelper entry shows onAppCreate ran once, even though the activity
		// started after it.
		assertEquals(1, ShadowLog.getLogsForTag("PromotionTrackerHelper").size());
		assertTrue(ShadowLog.getLogsForTag("PSServicesHelper").get(0).msg.startsWith("appInit"));

		ShadowLog.reset();
		// After start-up, debug lines are dropped and warnings still pass.
		com.service.promotion.util.log.LogHelper.d("Check", "hidden");
		com.service.promotion.util.log.LogHelper.w("Check", "shown");
		assertEquals(1, ShadowLog.getLogsForTag("Check").size());
	}
}
