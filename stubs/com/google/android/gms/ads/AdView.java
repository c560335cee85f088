/*
 * Stand-in for the ad SDK's banner view, which no reachable registry serves. It inflates from a
 * layout like the real one and serves no ads: loadAd takes the request and shows nothing.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context) {
		super(context);
	}

	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * The body is empty, whereas the SDK's loadAd requests an ad and shows it in the banner.
	 */
	public void loadAd(AdRequest request) {
	}
}
