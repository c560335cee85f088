/*
 * Start screen: it picks a Korean or English layout from the device language, loads a banner ad,
 * locks portrait and swaps button backgrounds on press and release. Start opens GridMenu with a
 * menu extra of 0. Releasing Help plays a sound and replaces this screen with the language's
 * more-apps menu. One SoundPool is created in onCreate, shared by both buttons and released in
 * onDestroy. Back asks for confirmation before closing.
 */
package com.calmelix.choi.pslt;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Locale;

public class WhoamIActivity extends Activity {

	/**
	 * Built to play one stream at a time.
	 */
	SoundPool soundpool_button;
	/**
	 * Sound id returned by load; it stays 0 until onCreate loads the sample.
	 */
	int buttonsound=0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		Locale locale = getBaseContext().getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		// Only the language code "ko" selects Korean resources; every other language gets the
		// English layout and drawables. Each handler below repeats this check when it runs.
		if (language.equals("ko")) {
			setContentView(R.layout.main);
		}else{
			setContentView(R.layout.eng_main);
		}

		// The arguments are at most one stream, the music stream and a quality value of 0. load
		// runs asynchronously, so a play call may do nothing until the sample is ready.
		soundpool_button = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		buttonsound = soundpool_button.load(this, R.raw.buttonsound, 1);
	
		AdView adView = (AdView) findViewById(R.id.adView);

		
				 AdRequest adRequest = new AdRequest.Builder().build();				 
				 adView.loadAd(adRequest);
				 //가로 세로 고정 해놓기
				 setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

				 ImageButton btStart = (ImageButton) findViewById(R.id.btStart);
				 ImageButton btHelp = (ImageButton) findViewById(R.id.btHelp);

			final LinearLayout bgStart = (LinearLayout) findViewById(R.id.bgStart);
			final LinearLayout bgHelp = (LinearLayout) findViewById(R.id.bgHelp);



			// Only switches the background between the selected and normal images. Returning false
			// leaves the event unconsumed, so the button still handles the click and the onClick
			// below runs.
			btStart.setOnTouchListener(new OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Locale locale = getBaseContext().getResources().getConfiguration().locale;
						String language = locale.getLanguage();
						if (language.equals("ko")) {
							bgStart.setBackgroundResource(R.drawable.mainbg_start_sel);
						}else{
							bgStart.setBackgroundResource(R.drawable.eng_mainbg_start_sel);
						}

					}else if (event.getAction() == MotionEvent.ACTION_UP) {
						Locale locale = getBaseContext().getResources().getConfiguration().locale;
						String language = locale.getLanguage();
						if (language.equals("ko")) {
							bgStart.setBackgroundResource(R.drawable.mainbg_start_non);
						}else{
							bgStart.setBackgroundResource(R.drawable.eng_mainbg_start_non);
						}
					}
					return false;
				}
			});
			
			btHelp.setOnTouchListener(new OnTouchListener() {
				
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						Locale locale = getBaseContext().getResources().getConfiguration().locale;
						String language = locale.getLanguage();
						if (language.equals("ko")) {
							bgHelp.setBackgroundResource(R.drawable.mainbg_helf_sel);
						}else{
							bgHelp.setBackgroundResource(R.drawable.eng_mainbg_helf_sel);
						}
					}else if (event.getAction() == MotionEvent.ACTION_UP) {
						Locale locale = getBaseContext().getResources().getConfiguration().locale;
						String language = locale.getLanguage();
						if (language.equals("ko")) {
							bgHelp.setBackgroundResource(R.drawable.mainbg_helf_non);
						}else{
							bgHelp.setBackgroundResource(R.drawable.eng_mainbg_helf_non);
						}
					}
					
					return false;
				}
			});
			
		btStart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The arguments are sound id, left and right volume 1, priority 0, no loop and
				// normal rate 1.
				soundpool_button.play(buttonsound, 1, 1, 0, 0, 1);

				// intent->grid view
				Intent intent_menu = new Intent(WhoamIActivity.this,
						GridMenu.class);
				// GridMenu receives the int extra "menu" set to 0.
				intent_menu.putExtra("menu", 0);
				startActivity(intent_menu);
				// Applies the fade_in and hold animation pair to the activity just started.
				overridePendingTransition(R.anim.fade_in, R.anim.hold);
			}
		});
		// Help has no click listener, so its action runs from ACTION_UP in this handler. A gesture
		// that ends in ACTION_CANCEL neither restores the background nor opens the menu, and moves
		// are ignored.
		btHelp.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Locale locale = getBaseContext().getResources().getConfiguration().locale;
					String language = locale.getLanguage();
					if (language.equals("ko")) {
						bgHelp.setBackgroundResource(R.drawable.mainbg_helf_sel);
					}else{
						bgHelp.setBackgroundResource(R.drawable.eng_mainbg_helf_sel);
					}
				}else if (event.getAction() == MotionEvent.ACTION_UP) {
					Locale locale = getBaseContext().getResources().getConfiguration().locale;
					String language = locale.getLanguage();
					if (language.equals("ko")) {
						bgHelp.setBackgroundResource(R.drawable.mainbg_helf_non);
					}else{
						bgHelp.setBackgroundResource(R.drawable.eng_mainbg_helf_non);
					}
					// open the menu once per tap, on release
					moreApp();
				}

				return false;
			}
		});

	}
	/**
	 * Plays the button sound, then starts MoreMenu for Korean or EngMoreMenu otherwise. It then
	 * finishes this activity, so Back from that menu does not return here.
	 */
	private void moreApp() {
		soundpool_button.play(buttonsound, 1, 1, 0, 0, 1);

		Locale locale = getBaseContext().getResources().getConfiguration().locale;
		String language = locale.getLanguage();
		if (language.equals("ko")) {
			Intent intent_menu = new Intent(WhoamIActivity.this, MoreMenu.class);
			startActivity(intent_menu);
			finish();
		}else{
			Intent intent_menu = new Intent(WhoamIActivity.this, EngMoreMenu.class);
			startActivity(intent_menu);
			finish();
		}

		// Runs after finish and sets the transition for whichever menu either branch started.
		overridePendingTransition(R.anim.fade_in, R.anim.hold);

	}
	@Override
	public void onBackPressed() {
		exitDialog();
	}
	/**
	 * With setCancelable(false), Back or a tap outside cannot dismiss the dialog. Only Yes, which
	 * finishes the activity, or No, which cancels the dialog, closes it.
	 */
	private void exitDialog() {
		AlertDialog.Builder alt_bld = new AlertDialog.Builder(this);
		alt_bld.setMessage(R.string.gamestop)
				.setCancelable(false)
				.setPositiveButton(R.string.yes,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								finish();
							}
						})
				.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
		AlertDialog alert = alt_bld.create();
		alert.setTitle(R.string.sm_app_name);
		alert.setIcon(R.drawable.icon);
		alert.show();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the sound pool's resources when the screen is destroyed.
		soundpool_button.release();
	}
}
