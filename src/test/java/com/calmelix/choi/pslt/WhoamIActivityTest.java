/*
 * Checks the start screen reached through the launcher intent. It covers the English art by
 * default and the Korean art under the ko qualifier, and backgrounds that swap while Start or More
 * is held. It also covers the screen each button opens, the Start button's sound, and the
 * confirmation dialog on back.
 */
package com.calmelix.choi.pslt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class WhoamIActivityTest {

	/** Starts the app as the launcher does. */
	static WhoamIActivity start() {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.calmelix.choi.pslt");
		// Asserts that the launcher entry is WhoamIActivity, so every test path through start()
		// also checks the manifest's launcher setup.
		assertEquals(WhoamIActivity.class.getName(), launch.getComponent().getClassName());
		return Robolectric.buildActivity(WhoamIActivity.class, launch).setup().get();
	}

	static int background(View v) {
		// Gives the resource id the background drawable was inflated from, as Robolectric records
		// it. Tests compare it with R.drawable ids or resolve its entry name.
		return shadowOf(v.getBackground()).getCreatedFromResId();
	}

	static void touch(View v, int action) {
		long t = SystemClock.uptimeMillis();
		// Touches at (10, 10) in the view's own coordinates and idles the looper, so whatever the
		// handler posted has run before any assertion.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 10, 10, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void launcherOpensEnglishStartScreen() {
		WhoamIActivity a = start();
		assertNotNull(a.findViewById(R.id.adView));
		assertEquals(R.drawable.eng_mainbg_start_non, background(a.findViewById(R.id.bgStart)));
		assertEquals(R.drawable.eng_mainbg_helf_non, background(a.findViewById(R.id.bgHelp)));
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, a.getRequestedOrientation());
	}

	@Test
	public void startButtonSwapsBackgroundAndOpensGridWithSound() {
		WhoamIActivity a = start();
		View bg = a.findViewById(R.id.bgStart);
		View button = a.findViewById(R.id.btStart);
		touch(button, MotionEvent.ACTION_DOWN);
		// DOWN shows the selected art, and UP restores the normal art and starts the grid.
		assertEquals(R.drawable.eng_mainbg_start_sel, background(bg));
		touch(button, MotionEvent.ACTION_UP);
		assertEquals(R.drawable.eng_mainbg_start_non, background(bg));

		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(GridMenu.class.getName(), next.getComponent().getClassName());
		// The grid gets menu extra 0, and Start leaves the start screen running, unlike More
		// below.
		assertEquals(0, next.getIntExtra("menu", -1));
		assertTrue(shadowOf(a.soundpool_button).wasResourcePlayed(R.raw.buttonsound));
		assertFalse(a.isFinishing());
	}

	@Test
	public void moreButtonOpensEnglishMenuOnReleaseAndCloses() {
		WhoamIActivity a = start();
		View bg = a.findViewById(R.id.bgHelp);
		touch(a.findViewById(R.id.btHelp), MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.eng_mainbg_helf_sel, background(bg));
		// Nothing starts on DOWN; on UP the menu opens and the start screen finishes.
		assertEquals(null, shadowOf(a).getNextStartedActivity());
		touch(a.findViewById(R.id.btHelp), MotionEvent.ACTION_UP);
		assertEquals(R.drawable.eng_mainbg_helf_non, background(bg));
		assertEquals(EngMoreMenu.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		assertTrue(a.isFinishing());
	}

	@Test
	@Config(qualifiers = "ko")
	public void koreanStartScreenHasItsOwnLayoutAndMenu() {
		WhoamIActivity a = start();
		View start = a.findViewById(R.id.bgStart);
		assertEquals(R.drawable.mainbg_start_non, background(start));
		touch(a.findViewById(R.id.btStart), MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.mainbg_start_sel, background(start));
		touch(a.findViewById(R.id.btHelp), MotionEvent.ACTION_DOWN);
		assertEquals(R.drawable.mainbg_helf_sel, background(a.findViewById(R.id.bgHelp)));
		touch(a.findViewById(R.id.btHelp), MotionEvent.ACTION_UP);
		assertEquals(R.drawable.mainbg_helf_non, background(a.findViewById(R.id.bgHelp)));
		assertEquals(MoreMenu.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void backAsksBeforeClosing() {
		WhoamIActivity a = start();
		a.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(a.getString(R.string.gamestop), shadowOf(dialog).getMessage());
		assertEquals(a.getString(R.string.sm_app_name), shadowOf(dialog).getTitle());
		// The dialog is not cancelable, so only its two buttons close it. The negative button
		// dismisses it and keeps the screen, and the positive button finishes the screen.
		assertFalse(shadowOf(dialog).isCancelable());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertFalse(a.isFinishing());

		a.onBackPressed();
		// A second back makes a new dialog, so the latest one is fetched again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(a.isFinishing());
	}
}
