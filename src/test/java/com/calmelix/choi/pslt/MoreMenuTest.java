/*
 * Checks the Korean and English app menus, each with nine buttons, one per listed package. A
 * button shows one background when its package is installed and another when it is not, and a tap
 * either launches the installed app or opens its store page. Packages are faked in Robolectric's
 * package manager, each with a launcher activity that a launch intent can resolve to.
 */
package com.calmelix.choi.pslt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;
import android.view.Window;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class MoreMenuTest {
	static final String[] PACKAGES = { "com.magicprincess1.choi.pslt", "com.magicprincess2.choi.pslt",
			"com.dino.choi.pslt", "com.scratch.choi.pslt", "com.flower.choi.pslt", "com.drawkor.choi",
			"com.insect.choi.pslt", "com.food.choi.pslt", "com.drawabc.choi" };

	/** Installs package N (1 to 9) with a launcher activity, as a test's own call. */
	static void install(int n) {
		// n is 1-based, hence PACKAGES[n - 1]; n = 3 installs the third entry.
		String name = PACKAGES[n - 1];
		ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
		PackageInfo info = new PackageInfo();
		info.packageName = name;
		info.applicationInfo = new ApplicationInfo();
		info.applicationInfo.packageName = name;
		pm.installPackage(info);
		ComponentName main = new ComponentName(name, name + ".Main");
		// The activity plus a MAIN filter with the LAUNCHER category lets a query for the
		// package's launcher activity return name.Main.
		pm.addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		pm.addIntentFilterForActivity(main, filter);
	}

	/** Opens the menu as the start screen's More button does. */
	static Activity open(Class<? extends Activity> expected) {
		WhoamIActivity start = WhoamIActivityTest.start();
		// Only UP is sent, since WhoamIActivityTest shows the More button starts nothing on DOWN.
		WhoamIActivityTest.touch(start.findViewById(R.id.btHelp), MotionEvent.ACTION_UP);
		Intent intent = shadowOf(start).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(expected, intent).setup().get();
	}

	/** Package 3 is installed, the others are not: backgrounds, taps and back. */
	static void checkMenu(Activity menu, String prefix) {
		for (int n = 1; n <= 9; n++) {
			int id = menu.getResources().getIdentifier("btnMenu0" + n, "id", menu.getPackageName());
			// The installed package 3 expects menubox03 and the others menuboxout0n. The English
			// prefix gives names such as eng_menuboxout01.
			String art = prefix + (n == 3 ? "menubox0" : "menuboxout0") + n;
			assertEquals(art, menu.getResources().getResourceEntryName(WhoamIActivityTest.background(menu.findViewById(id))));
			menu.findViewById(id).performClick();
			// Each click's intent is taken from the queue right away, so the next iteration reads
			// only its own.
			Intent next = shadowOf(menu).getNextStartedActivity();
			if (n == 3) {
				assertEquals(new ComponentName(PACKAGES[2], PACKAGES[2] + ".Main"), next.getComponent());
			} else {
				assertEquals(Intent.ACTION_VIEW, next.getAction());
				assertEquals("market://details?id=" + PACKAGES[n - 1], next.getDataString());
			}
		}
		// The menu is already finishing after these taps, yet back still starts the start screen.
		assertTrue(menu.isFinishing());

		menu.onBackPressed();
		assertEquals(WhoamIActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
	}

	/**
	 * The ko qualifier selects Korean resources, under which the start screen opens MoreMenu;
	 * without it, the start screen opens EngMoreMenu.
	 */
	@Test
	@Config(qualifiers = "ko")
	public void koreanMenuShowsInstallStateAndLaunchesOrOpensStore() {
		install(3);
		checkMenu(open(MoreMenu.class), "");
	}

	@Test
	public void englishMenuShowsInstallStateAndLaunchesOrOpensStore() {
		install(3);
		checkMenu(open(EngMoreMenu.class), "eng_");
	}

	@Test
	public void helpOpensFromAnExplicitIntent() {
		// Resolving the explicit intent checks that the manifest declares Help, before the
		// activity is built from it.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), Help.class);
		assertEquals(Help.class.getName(), RuntimeEnvironment.getApplication().getPackageManager()
				.resolveActivity(intent, 0).activityInfo.name);
		Help help = Robolectric.buildActivity(Help.class, intent).setup().get();
		assertTrue(help.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
	}
}
