/*
 * Checks the scratch screen, opened from the drawing screen's mode button on a given picture. The
 * picture shows at first, and a touch reveals the matching hidden drawable in a disc around the
 * finger, also near the view's edges. Pixels are compared exactly against pixels decoded from the
 * two resources.
 */
package com.calmelix.choi.pslt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchViewActivityTest {

	/** Opens the scratch screen on picture n from the drawing screen's mode button. */
	static ScratchViewActivity open(int n) {
		FingerDrawTActivity draw = FingerDrawTActivityTest.open(n);
		FingerDrawTActivityTest.tap(draw, R.id.btn_change);
		ScratchViewActivity a = Robolectric.buildActivity(ScratchViewActivity.class,
				shadowOf(draw).getNextStartedActivity()).setup().get();
		// Idles after setup so that work the screen posts to the main looper is done before any
		// pixel is read.
		shadowOf(Looper.getMainLooper()).idle();
		return a;
	}

	static Bitmap shown(ScratchViewActivity a) {
		Bitmap b = Bitmap.createBitmap(a.sv.getWidth(), a.sv.getHeight(), Bitmap.Config.ARGB_8888);
		a.sv.draw(new Canvas(b));
		return b;
	}

	@Test
	public void scratchRevealsTheHiddenPictureInADisc() {
		ScratchViewActivity a = open(2);
		int picture = BitmapFactory.decodeResource(a.getResources(), R.drawable.balls03).getPixel(40, 60);
		int hidden = BitmapFactory.decodeResource(a.getResources(), R.drawable.calls03).getPixel(40, 60);
		int cx = a.sv.getWidth() / 2, cy = a.sv.getHeight() / 2;
		assertEquals(picture, shown(a).getPixel(cx, cy));
		// Before any scratching, the corner pixel is fully transparent (0).
		assertEquals(0, shown(a).getPixel(2, 2));

		FingerDrawTActivityTest.touch(a.sv, MotionEvent.ACTION_DOWN, cx, cy);
		// The reveal is checked after a MOVE; the DOWN on its own is not asserted on.
		FingerDrawTActivityTest.touch(a.sv, MotionEvent.ACTION_MOVE, cx, cy);
		Bitmap b = shown(a);
		assertEquals(hidden, b.getPixel(cx, cy));
		assertEquals(hidden, b.getPixel(cx + 55, cy));
		// Together these fix the disc radius between 55 and about 63.6. (cx + 55, cy) is revealed,
		// while (cx + 45, cy + 45) lies sqrt(4050), about 63.6, away and is not.
		assertEquals(picture, b.getPixel(cx + 45, cy + 45)); // in the square, outside the disc
		assertEquals(picture, b.getPixel(cx + 70, cy));
	}

	@Test
	public void scratchNearAnEdgeStaysInsideTheView() {
		ScratchViewActivity a = open(0);
		int hidden = BitmapFactory.decodeResource(a.getResources(), R.drawable.calls01).getPixel(0, 0);
		FingerDrawTActivityTest.touch(a.sv, MotionEvent.ACTION_MOVE, 5, 5);
		// A touch at (5, 5) still reveals (60, 3), about 55 px away inside the view, even though
		// the disc is cut by the edge.
		assertEquals(hidden, shown(a).getPixel(60, 3));
		FingerDrawTActivityTest.touch(a.sv, MotionEvent.ACTION_MOVE, a.sv.getWidth() - 2, a.sv.getHeight() - 2);
		assertEquals(hidden, shown(a).getPixel(a.sv.getWidth() - 60, a.sv.getHeight() - 3));
	}

	@Test
	public void modeButtonAndItsAreaCloseTheScreen() {
		ScratchViewActivity a = open(0);
		a.findViewById(R.id.btn_change).performClick();
		assertTrue(a.isFinishing());
		a = open(0);
		a.findViewById(R.id.btn_change_layout).performClick();
		assertTrue(a.isFinishing());
		a = open(0);
		a.sc_end();
		assertTrue(a.isFinishing());
		// sc_end also plays the drip2 sound through soundpool_menupen.
		assertTrue(shadowOf(a.soundpool_menupen).wasResourcePlayed(R.raw.drip2));
	}
}
