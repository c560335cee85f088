/*
 * Builds a nine-button menu in which each button stands for another app package. onCreate looks up
 * each package once with the PackageManager and picks one of two backgrounds per button, depending
 * on whether that package is installed. onClick checks the package again through
 * isInstalledApplication, then either starts that app's launch intent or opens its details page
 * through a market: URI, and finishes this screen. The button fields, the sound pool and its sound
 * id are set in onCreate and read by onClick, and onDestroy releases the pool. Back leaves by
 * launching the package named in CHECK_PACKAGE_NAME.
 */
package com.calmelix.choi.pslt;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;

import java.util.Locale;

public class MoreMenu extends Activity implements OnClickListener {
	String iso_lang = Locale.getDefault().getLanguage();

	/**
	 * Same string as this class's Java package; onBackPressed asks the PackageManager for its
	 * launch intent.
	 */
	private static final String CHECK_PACKAGE_NAME = "com.calmelix.choi.pslt";
	/**
	 * CHECK_PACKAGE_NAME1 to CHECK_PACKAGE_NAME9 pair by number with btnMenu01 to btnMenu09, with
	 * the drawables menuboxNN and menuboxoutNN, and with one click branch each, so changing one
	 * entry means changing all four together.
	 */
	private static final String CHECK_PACKAGE_NAME1 = "com.magicprincess1.choi.pslt";
	private static final String CHECK_PACKAGE_NAME2 = "com.magicprincess2.choi.pslt";
	private static final String CHECK_PACKAGE_NAME3 = "com.dino.choi.pslt";
	private static final String CHECK_PACKAGE_NAME4 = "com.scratch.choi.pslt";
	private static final String CHECK_PACKAGE_NAME5 = "com.flower.choi.pslt";
	private static final String CHECK_PACKAGE_NAME6 = "com.drawkor.choi";
	private static final String CHECK_PACKAGE_NAME7 = "com.insect.choi.pslt";
	private static final String CHECK_PACKAGE_NAME8 = "com.food.choi.pslt";
	private static final String CHECK_PACKAGE_NAME9 = "com.drawabc.choi";

	SoundPool soundpool_menubox;
	/**
	 * Sound id returned by load in onCreate and passed to play on every click; it is 0 until
	 * onCreate sets it.
	 */
	int menuboxsound = 0;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, because Android rejects window features requested after
		// the content is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.more);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		// The pool plays at most one stream at a time.
		soundpool_menubox = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		menuboxsound = soundpool_menubox.load(this, R.raw.buttonsound,
				1);

		// These lookups need setContentView to have run first; otherwise findViewById finds
		// nothing and the setOnClickListener calls below fail.
		btnMenu01 = (ImageButton) findViewById(R.id.btnMenu01);
		btnMenu02 = (ImageButton) findViewById(R.id.btnMenu02);
		btnMenu03 = (ImageButton) findViewById(R.id.btnMenu03);
		btnMenu04 = (ImageButton) findViewById(R.id.btnMenu04);
		btnMenu05 = (ImageButton) findViewById(R.id.btnMenu05);
		btnMenu06 = (ImageButton) findViewById(R.id.btnMenu06);
		btnMenu07 = (ImageButton) findViewById(R.id.btnMenu07);
		btnMenu08 = (ImageButton) findViewById(R.id.btnMenu08);
		btnMenu09 = (ImageButton) findViewById(R.id.btnMenu09);

		// All nine buttons share this activity as their listener, and onClick tells them apart by
		// comparing the clicked view with each field.
		btnMenu01.setOnClickListener(this);
		btnMenu02.setOnClickListener(this);
		btnMenu03.setOnClickListener(this);
		btnMenu04.setOnClickListener(this);
		btnMenu05.setOnClickListener(this);
		btnMenu06.setOnClickListener(this);
		btnMenu07.setOnClickListener(this);
		btnMenu08.setOnClickListener(this);
		btnMenu09.setOnClickListener(this);

		// Each block asks for the package's info, and a NameNotFoundException means it is absent,
		// so the catch picks the "out" drawable. The lookups run only here, so a package installed
		// or removed while the menu is open keeps its old background until onCreate runs again.
		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME1.trim(),
					PackageManager.GET_META_DATA);
			btnMenu01.setBackgroundResource(R.drawable.menubox01);
		} catch (final NameNotFoundException e) {
			btnMenu01.setBackgroundResource(R.drawable.menuboxout01);
		}

		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME2.trim(),
					PackageManager.GET_META_DATA);
			btnMenu02.setBackgroundResource(R.drawable.menubox02);
		} catch (final NameNotFoundException e) {
			btnMenu02.setBackgroundResource(R.drawable.menuboxout02);
		}

		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME3.trim(),
					PackageManager.GET_META_DATA);
			btnMenu03.setBackgroundResource(R.drawable.menubox03);
		} catch (final NameNotFoundException e) {
			btnMenu03.setBackgroundResource(R.drawable.menuboxout03);
		}

		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME4.trim(),
					PackageManager.GET_META_DATA);
			btnMenu04.setBackgroundResource(R.drawable.menubox04);
		} catch (final NameNotFoundException e) {
			btnMenu04.setBackgroundResource(R.drawable.menuboxout04);
		}

		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME5.trim(),
					PackageManager.GET_META_DATA);
			btnMenu05.setBackgroundResource(R.drawable.menubox05);
		} catch (final NameNotFoundException e) {
			btnMenu05.setBackgroundResource(R.drawable.menuboxout05);
		}

		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME6.trim(),
					PackageManager.GET_META_DATA);
			btnMenu06.setBackgroundResource(R.drawable.menubox06);
		} catch (final NameNotFoundException e) {
			btnMenu06.setBackgroundResource(R.drawable.menuboxout06);
		}
		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME7.trim(),
					PackageManager.GET_META_DATA);
			btnMenu07.setBackgroundResource(R.drawable.menubox07);
		} catch (final NameNotFoundException e) {
			btnMenu07.setBackgroundResource(R.drawable.menuboxout07);
		}
		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME8.trim(),
					PackageManager.GET_META_DATA);
			btnMenu08.setBackgroundResource(R.drawable.menubox08);
		} catch (final NameNotFoundException e) {
			btnMenu08.setBackgroundResource(R.drawable.menuboxout08);
		}

		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME9.trim(),
					PackageManager.GET_META_DATA);
			btnMenu09.setBackgroundResource(R.drawable.menubox09);
		} catch (final NameNotFoundException e) {
			btnMenu09.setBackgroundResource(R.drawable.menuboxout09);
		}
	}

	/**
	 * Returns true when getApplicationInfo returns for the name and false when it throws
	 * NameNotFoundException, whose trace is printed. For example, a name absent from the device
	 * gives false, and onClick then falls back to the market URI.
	 */
	private boolean isInstalledApplication(String packageName) {

		// 패키지 매니저 인스턴스 얻어오기
		PackageManager packageManager = getPackageManager();

		boolean isInstalled = false;

		try {

			// 패키지 풀네임으로 애플리케이션의 설정값들을 얻어오기
			packageManager.getApplicationInfo(packageName,
					PackageManager.GET_META_DATA);
			isInstalled = true;

		} catch (NameNotFoundException e) {

			e.printStackTrace();
		}

		return isInstalled;
	}

	/**
	 * Assigned in onCreate from the layout more; onClick matches clicked views against these by
	 * reference.
	 */
	private ImageButton btnMenu01;
	private ImageButton btnMenu02;
	private ImageButton btnMenu03;
	private ImageButton btnMenu04;
	private ImageButton btnMenu05;
	private ImageButton btnMenu06;
	private ImageButton btnMenu07;
	private ImageButton btnMenu08;
	private ImageButton btnMenu09;

	@Override
	public void onClick(final View v) {
		// Plays the click sound at full left and right volume, priority 0, no loop, normal rate,
		// before any branch runs, so every click sounds even when nothing opens.
		soundpool_menubox.play(menuboxsound, 1.0f, 1.0f, 0, 0, 1.0f);
		Intent i;

		// Only ActivityNotFoundException from startActivity is caught here.
		try {
		if (v == btnMenu01) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME1);
			if (isApp) {
				i = getPackageManager().getLaunchIntentForPackage(
						CHECK_PACKAGE_NAME1);
			} else {
				Uri uri = Uri.parse("market://details?id="
						+ CHECK_PACKAGE_NAME1);
				i = new Intent(Intent.ACTION_VIEW, uri);
			}

			// finish runs only after startActivity returns without throwing, so when no activity
			// can handle the intent the catch skips it.
			startActivity(i);
			finish();
		} else if (v == btnMenu02) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME2);
			if (isApp) {
				i = getPackageManager().getLaunchIntentForPackage(
						CHECK_PACKAGE_NAME2);
			} else {
				Uri uri = Uri.parse("market://details?id="
						+ CHECK_PACKAGE_NAME2);
				i = new Intent(Intent.ACTION_VIEW, uri);
			}

			startActivity(i);
			finish();
		} else if (v == btnMenu03) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME3);
			if (isApp) {
				i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME3);
			} else {
				Uri uri = Uri.parse("market://details?id=" + CHECK_PACKAGE_NAME3);
				i = new Intent(Intent.ACTION_VIEW, uri);
			}

			startActivity(i);
			finish();
		} else if (v == btnMenu04) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME4);
			if (isApp) {
				i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME4);
			} else {
				Uri uri = Uri.parse("market://details?id=" + CHECK_PACKAGE_NAME4);
				i = new Intent(Intent.ACTION_VIEW, uri);
			}

			startActivity(i);
			finish();
		} else if (v == btnMenu05) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME5);
			if (isApp) {
				i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME5);
			} else {
				Uri uri = Uri.parse("market://details?id=" + CHECK_PACKAGE_NAME5);
				i = new Intent(Intent.ACTION_VIEW, uri);
			}

			startActivity(i);
			finish();
		} else if (v == btnMenu06) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME6);
			if (isApp) {
				i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME6);
			} else {
				Uri uri = Uri.parse("market://details?id=" + CHECK_PACKAGE_NAME6);
				i = new Intent(Intent.ACTION_VIEW, uri);
			}
			startActivity(i);
			finish();
		} else if (v == btnMenu07) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME7);
			if (isApp) {
				i = getPackageManager().getLaunchIntentForPackage(
						CHECK_PACKAGE_NAME7);
			} else {
				Uri uri = Uri.parse("market://details?id="
						+ CHECK_PACKAGE_NAME7);
				i = new Intent(Intent.ACTION_VIEW, uri);
			}

			startActivity(i);
			finish();
		} else if (v == btnMenu08) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME8);
			if (isApp) {
				i = getPackageManager().getLaunchIntentForPackage(
						CHECK_PACKAGE_NAME8);
			} else {
				Uri uri = Uri.parse("market://details?id="
						+ CHECK_PACKAGE_NAME8);
				i = new Intent(Intent.ACTION_VIEW, uri);
			}

			startActivity(i);
			finish();
		} else if (v == btnMenu09) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME9);
			if (isApp) {
				i = getPackageManager().getLaunchIntentForPackage(
						CHECK_PACKAGE_NAME9);
			} else {
				Uri uri = Uri.parse("market://details?id="
						+ CHECK_PACKAGE_NAME9);
				i = new Intent(Intent.ACTION_VIEW, uri);
			}
			startActivity(i);
			finish();
		}
		} catch (ActivityNotFoundException e) {
			// No app store to open the listing: the menu stays open.
		}
		
		// Runs after every click, including one that matched no button or hit the catch, and
		// applies the fade to whatever transition is pending.
		overridePendingTransition(R.anim.fade_in, R.anim.hold);
	}

	@Override
	public void onBackPressed() {
		Intent i;
		// Back does not return to the previous activity in the stack; it starts the launch intent
		// for CHECK_PACKAGE_NAME and then finishes this menu.
		i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME);
		startActivity(i);
		finish();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Frees the click sound's native resources; soundpool_menubox must not be played after
		// this.
		soundpool_menubox.release();
	}
}
