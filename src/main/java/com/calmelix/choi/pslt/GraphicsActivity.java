package com.calmelix.choi.pslt;

import android.app.Activity;

/**
 * Base of the drawing screen; the screen uses nothing beyond what Activity gives.
 */
public class GraphicsActivity extends Activity {
}
