/*
 * Shows a portrait, title-less grid of nine image buttons, each tied to another app's package
 * name. On creation, each button's background is picked by asking the PackageManager whether that
 * package is installed, and a single-stream SoundPool is loaded for click feedback. A click plays
 * the sound, checks through isInstalledApplication again, and either launches the installed app or
 * opens its store listing through a market URI. Back launches the package in CHECK_PACKAGE_NAME
 * instead of popping the stack, and onDestroy releases the SoundPool built in onCreate.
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
import android.view.Window;
import android.widget.ImageButton;

import java.util.Locale;

public class EngMoreMenu extends Activity implements View.OnClickListener {

	/**
	 * Created in onCreate and released in onDestroy, and onClick plays through it, so it is only
	 * usable between those two calls.
	 */
	SoundPool soundpool_menubox;
	/**
	 * Sound ID returned by SoundPool.load, and it stays 0 until onCreate runs.
	 */
	int menuboxsound = 0;
	
	/**
	 * Captured once when the instance is constructed and not read again afterwards.
	 */
	String iso_lang = Locale.getDefault().getLanguage(); // 언어설정
	
	
	/**
	 * Package that onBackPressed launches; unlike the nine below, it has no button.
	 */
	private static final String CHECK_PACKAGE_NAME  = "com.calmelix.choi.pslt";
	/**
	 * Nine target packages, one per button of the same digit: CHECK_PACKAGE_NAMEn pairs with
	 * btnMenu0n in both onCreate and onClick.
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
	private ImageButton btnMenu01, btnMenu02, btnMenu03, btnMenu04, btnMenu05, btnMenu06, btnMenu07, btnMenu08, btnMenu09;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must come before setContentView, because requesting a window feature after the content
		// is set throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);	
		
		setContentView(R.layout.eng_more);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		// 효과음
		soundpool_menubox = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		// The pool was built with a single stream, so a quick second click stops the first sound;
		// the ID returned here is what onClick passes to play.
		menuboxsound = soundpool_menubox.load(this, R.raw.buttonsound, 1);
		// 버튼 설정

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
		// comparing the view reference.
		btnMenu01.setOnClickListener(this);
		btnMenu02.setOnClickListener(this);
		btnMenu03.setOnClickListener(this);
		btnMenu04.setOnClickListener(this);
		btnMenu05.setOnClickListener(this);
		btnMenu06.setOnClickListener(this);
		btnMenu07.setOnClickListener(this);
		btnMenu08.setOnClickListener(this);
		btnMenu09.setOnClickListener(this);
		/*
		 * 공주놀이터1
		 */
		try {
			// getPackageInfo throws NameNotFoundException when the package is absent, so the try
			// branch sets the eng_menubox drawable and the catch sets eng_menuboxout; the same
			// pattern repeats for each of the nine buttons.
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME1.trim(), PackageManager.GET_META_DATA);
			btnMenu01.setBackgroundResource(R.drawable.eng_menubox01);
			
		} catch (NameNotFoundException e) {
			btnMenu01.setBackgroundResource(R.drawable.eng_menuboxout01);

		}
		

		/*
		 * 공주놀이터2
		 */
		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME2.trim(), PackageManager.GET_META_DATA);
			btnMenu02.setBackgroundResource(R.drawable.eng_menubox02);
			
		} catch (NameNotFoundException e) {
			btnMenu02.setBackgroundResource(R.drawable.eng_menuboxout02);

		}
		
		
		
		/*
		 * 공룡놀이터1
		 */
		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME3.trim(), PackageManager.GET_META_DATA);
			btnMenu03.setBackgroundResource(R.drawable.eng_menubox03);
		
		} catch (NameNotFoundException e) {
			btnMenu03.setBackgroundResource(R.drawable.eng_menuboxout03);

		}
		

		/*
		 * 스크래치
		 */
		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME4.trim(), PackageManager.GET_META_DATA);
			btnMenu04.setBackgroundResource(R.drawable.eng_menubox04);
			
		} catch (NameNotFoundException e) {
			btnMenu04.setBackgroundResource(R.drawable.eng_menuboxout04);

		}
		

		/*
		 * 꽃동산
		 */
		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME5.trim(), PackageManager.GET_META_DATA);
			btnMenu05.setBackgroundResource(R.drawable.eng_menubox05);
			
		} catch (NameNotFoundException e) {
			btnMenu05.setBackgroundResource(R.drawable.eng_menuboxout05);

		}
		

		// Same installed check for package 6, paired with button 6.
		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME6.trim(), PackageManager.GET_META_DATA);
			btnMenu06.setBackgroundResource(R.drawable.eng_menubox06);
			
		} catch (NameNotFoundException e) {
			btnMenu06.setBackgroundResource(R.drawable.eng_menuboxout06);

		}
		
		/*
		 * 곤충
		 */
		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME7.trim(), PackageManager.GET_META_DATA);
			btnMenu07.setBackgroundResource(R.drawable.eng_menubox07);
			
		} catch (NameNotFoundException e) {
			btnMenu07.setBackgroundResource(R.drawable.eng_menuboxout07);

		}

		/*
		 * 맛있는요리
		 */
		try {
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME8.trim(), PackageManager.GET_META_DATA);
			btnMenu08.setBackgroundResource(R.drawable.eng_menubox08);
			
		} catch (NameNotFoundException e) {
			btnMenu08.setBackgroundResource(R.drawable.eng_menuboxout08);

		}
		
		/*
		 * ABC송
		 */
		try {
			// Last of the nine checks; these backgrounds are set only here in onCreate and are not
			// refreshed if a package is installed or removed while the menu is open.
			PackageManager pm = getPackageManager();
			pm.getPackageInfo(CHECK_PACKAGE_NAME9.trim(), PackageManager.GET_META_DATA);
			btnMenu09.setBackgroundResource(R.drawable.eng_menubox09);
			
		} catch (NameNotFoundException e) {
			btnMenu09.setBackgroundResource(R.drawable.eng_menuboxout09);

		}
		
		
		
	}

	/**
	 * Returns true when getApplicationInfo finds the package and false when it throws
	 * NameNotFoundException. onClick calls it fresh on each click, so an install made after
	 * onCreate is still seen even though that button's background is not updated.
	 */
	private boolean isInstalledApplication(String packageName)
    {
    boolean installed  = false;
    PackageManager pmanager = getPackageManager();
    try {
       pmanager.getApplicationInfo(packageName, PackageManager.GET_META_DATA);
       installed = true;
    } catch (NameNotFoundException e) {
       // The trace is only logged; the false result is what callers act on.
       e.printStackTrace();
       installed = false;

    }
        return installed;
    }
	
	/**
	 * Every branch starts another activity and then finishes this one, so the menu is not left on
	 * the back stack. When nothing can open the store listing, the menu stays open.
	 */
	@Override
	public void onClick(View v) {
		// 효과음 설정
		soundpool_menubox.play(menuboxsound, 1, 1, 0, 0, 1);
		// btnMenu01을 눌렀을때
		try {
		// Buttons are matched by identity against the fields set in onCreate; a view that is none
		// of the nine skips every branch but still gets the transition at the end.
		if (v == btnMenu01) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME1);
		    Intent i = null;
		    if(isApp){
		        // Installed packages are opened through their launcher entry point.
		        i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME1);
		    }else{
		    	Uri uri = Uri.parse("market://details?id="+CHECK_PACKAGE_NAME1);
				i = new Intent(Intent.ACTION_VIEW, uri);
				
		    }
		    startActivity(i);
		    finish();
		
		// btnMenu02을 눌렀을때
		} else if (v == btnMenu02) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME2);
		    Intent i = null;
		    if(isApp){
		        i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME2);
		    }else{
		    	Uri uri = Uri.parse("market://details?id="+CHECK_PACKAGE_NAME2);
				i = new Intent(Intent.ACTION_VIEW, uri);
		    }
		    startActivity(i);
		    finish();
		
		} else if (v == btnMenu03) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME3);
		    Intent i = null;
		    if(isApp){
		        i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME3);
		    }else{
		    	Uri uri = Uri.parse("market://details?id="+CHECK_PACKAGE_NAME3);
				i = new Intent(Intent.ACTION_VIEW, uri);
		    }
		    startActivity(i);
		    finish();
		
		} else if (v == btnMenu04) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME4);
		    Intent i = null;
		    if(isApp){
		        i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME4);
		    }else{
		    	Uri uri = Uri.parse("market://details?id="+CHECK_PACKAGE_NAME4);
				i = new Intent(Intent.ACTION_VIEW, uri);
		    }
		    startActivity(i);
		    finish();

		} else if (v == btnMenu05) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME5);
		    Intent i = null;
		    if(isApp){
		        i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME5);
		    }else{
		    	Uri uri = Uri.parse("market://details?id="+CHECK_PACKAGE_NAME5);
				i = new Intent(Intent.ACTION_VIEW, uri);
		    }
		    startActivity(i);
		    finish();

		} else if (v == btnMenu06) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME6);
		    Intent i = null;
		    if(isApp){
		        i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME6);
		    }else{
		    	Uri uri = Uri.parse("market://details?id="+CHECK_PACKAGE_NAME6);
				i = new Intent(Intent.ACTION_VIEW, uri);
		    }
		    startActivity(i);
		    finish();

		} else if (v == btnMenu07) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME7);
		    Intent i = null;
		    if(isApp){
		        i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME7);
		    }else{
		    	Uri uri = Uri.parse("market://details?id="+CHECK_PACKAGE_NAME7);
				i = new Intent(Intent.ACTION_VIEW, uri);
		    }
		    startActivity(i);
		    finish();

		} else if (v == btnMenu08) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME8);
		    Intent i = null;
		    if(isApp){
		        i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME8);
		    }else{
		    	Uri uri = Uri.parse("market://details?id="+CHECK_PACKAGE_NAME8);
				i = new Intent(Intent.ACTION_VIEW, uri);
		    }
		    startActivity(i);
		    finish();

		} else if (v == btnMenu09) {
			boolean isApp = isInstalledApplication(CHECK_PACKAGE_NAME9);
		    Intent i = null;
		    if(isApp){
		        i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME9);
		    }else{
		    	Uri uri = Uri.parse("market://details?id="+CHECK_PACKAGE_NAME9);
				i = new Intent(Intent.ACTION_VIEW, uri);
		    }
		    startActivity(i);
		    finish();

		} 
		} catch (ActivityNotFoundException e) {
			// No app store to open the listing: the menu stays open.
		}
		// Runs after the try in every case, so the fade_in/hold animation is requested even when
		// the store listing could not be opened and the menu stays.
		overridePendingTransition(R.anim.fade_in, R.anim.hold);
	}
	
	@Override
	public void onBackPressed() {
		// super.onBackPressed is not called, so back does not simply pop this activity; it
		// launches the launcher activity of CHECK_PACKAGE_NAME and then finishes this one.
		Intent i = getPackageManager().getLaunchIntentForPackage(CHECK_PACKAGE_NAME);
	    startActivity(i);
	    finish();


		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the pool created in onCreate; the pool must not be played after this point.
		soundpool_menubox.release();
	}
}
