/*
 * Opens a screen with no title bar; it sets no content view of its own.
 */
package com.calmelix.choi.pslt;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public class Help extends Activity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}
}
