/*
 * Hosts the scratch screen. onCreate reads which picture pair to show and loads the pen sound,
 * then builds the screen: it layers a top menu, a previous/next bar and a bottom menu over the
 * content, adds a ScratchView into the root layout and loads a banner ad. The static namenum and
 * the two 44-entry image arrays are shared with ScratchView, whose posted initSource reads them to
 * pick the picture shown first and the picture revealed by scratching. onDestroy releases the pen
 * sound pool and the view's bitmaps.
 */
package com.calmelix.choi.pslt;

import android.app.Activity;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ScratchViewActivity extends Activity {

	ScratchView sv;
	/**
	 * Static so that ScratchView can read it without a reference to this activity; valid values
	 * are 0 to 43, the indexes of bg_imagedalls and bg_imagecalls.
	 */
	static int namenum=0;

	static int[] bg_imagec = {
		R.drawable.calls01
	};
	
	static int[] bg_imaged = {
		R.drawable.dalls01
	};

	/**
	 * The picture drawn first; entry k pairs with entry k of bg_imagecalls, so both arrays must
	 * keep the same length and order.
	 */
	static int[] bg_imagedalls = {
		R.drawable.balls01,R.drawable.balls02,R.drawable.balls03,
		R.drawable.balls04,R.drawable.balls05,R.drawable.balls06,
		R.drawable.balls07,R.drawable.balls08,R.drawable.balls09,
		R.drawable.balls10,R.drawable.balls11,R.drawable.balls12,
		R.drawable.balls13,R.drawable.balls14,R.drawable.balls15,
		R.drawable.balls16,R.drawable.balls17,R.drawable.balls18,
		R.drawable.balls19,R.drawable.balls20,R.drawable.balls21,
		R.drawable.balls22,R.drawable.balls23,R.drawable.balls24,
		R.drawable.balls25,R.drawable.balls26,R.drawable.balls27,
		R.drawable.balls28,R.drawable.balls29,R.drawable.balls30,
		R.drawable.balls31,R.drawable.balls32,R.drawable.balls33,
		R.drawable.balls34,R.drawable.balls35,R.drawable.balls36,
		R.drawable.balls37,R.drawable.balls38,R.drawable.balls39,
		R.drawable.balls40,R.drawable.balls41,R.drawable.balls42,
		R.drawable.balls43,R.drawable.balls44
	};
	
	/**
	 * The picture revealed under the round brush as the user scratches.
	 */
	static int[] bg_imagecalls = {
		R.drawable.calls01,R.drawable.calls02,R.drawable.calls03,
		R.drawable.calls04,R.drawable.calls05,R.drawable.calls06,
		R.drawable.calls07,R.drawable.calls08,R.drawable.calls09,
		R.drawable.calls10,R.drawable.calls11,R.drawable.calls12,R.drawable.calls13,
		R.drawable.calls14,R.drawable.calls15,R.drawable.calls16,R.drawable.calls17,
		R.drawable.calls18,R.drawable.calls19,R.drawable.calls20,R.drawable.calls21,
		R.drawable.calls22,R.drawable.calls23,R.drawable.calls24,R.drawable.calls25,
		R.drawable.calls26,R.drawable.calls27,R.drawable.calls28,R.drawable.calls29,
		R.drawable.calls30,R.drawable.calls31,R.drawable.calls32,R.drawable.calls33,
		R.drawable.calls34,R.drawable.calls35,R.drawable.calls36,R.drawable.calls37,
		R.drawable.calls38,R.drawable.calls39,R.drawable.calls40,R.drawable.calls41,
		R.drawable.calls42,R.drawable.calls43,R.drawable.calls44 
	};
	
	SoundPool soundpool_menubox; // 버튼음
	SoundPool soundpool_menupen; // 펜소리
	
	int menuboxsound = 0;
	int menupensound = 0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.scmain);
		// Uses extra "namenum", defaulting to 0. It must be set before the ScratchView created in
		// addScratchView runs its posted initSource.
		namenum = getIntent().getIntExtra("namenum", 0);
		// The pool plays at most one stream at a time; sound2 plays menupensound through it.
		soundpool_menupen = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		menupensound = soundpool_menupen.load(this, R.raw.drip2, 1);
		setLayout();
		
	}
	public void setLayout() {
		View view1 = LayoutInflater.from(this)
				.inflate(R.layout.sc_topmenu, null);
		// Each addContentView stacks a full-size layer over the content already set, so later
		// layers draw above earlier ones.
		addContentView(view1, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		SC_TopMenu.scsetTopMenu(ScratchViewActivity.this, view1, 0);

		View view2 = LayoutInflater.from(this).inflate(
				R.layout.sc_moveprevnext, null);
		addContentView(view2, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		
		View view3 = LayoutInflater.from(this).inflate(
				R.layout.bottommenu2, null);
		addContentView(view3, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT));
		EngBottomMenu2.setBottomMenu3(ScratchViewActivity.this, view3, 0);

		// Adds the scratch view inside the root of scmain, which places it below the three menu
		// layers added above.
		addScratchView();
		
		// Expects a view with id adView in one of the inflated layouts; the request loads
		// asynchronously.
		final AdView adView = (AdView) findViewById(R.id.adView);   
        final AdRequest adRequest = new AdRequest.Builder().build(); 
        adView.loadAd(adRequest);   
	}
	void addScratchView(){
		sv = new ScratchView(this);
		// Full size with zero margins, so the view fills root; initSource scales both pictures to
		// the view's width and height when the posted call runs after layout.
		RelativeLayout.LayoutParams tl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
		tl.setMargins(0,0,0,0);
		RelativeLayout rl = (RelativeLayout)findViewById(R.id.root);
		rl.addView(sv, tl);
		
	}
	
    public void sound2() {// 펜음

    	soundpool_menupen.play(menupensound, 1.0f, 1.0f, 0, 0, 1.0f);
    
    }

	/**
	 * Closes the screen with the pen sound and a fade-in transition.
	 */
	public void sc_end() {
		finish();
    	sound2();
		finish();
		overridePendingTransition(R.anim.fade_in, R.anim.hold);
		
	}
	
	/**
	 * sv is null only if onCreate never reached addScratchView. Freeing here releases the three
	 * bitmaps when the screen closes. The pen sound pool is released with them.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		soundpool_menupen.release();
		
		if(sv != null) {
			sv.mFreeView();
		}
	}

	
}
