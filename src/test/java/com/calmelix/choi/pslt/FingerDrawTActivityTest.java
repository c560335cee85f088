/*
 * Runs the drawing screen as a user reaches it, from the launcher through the grid. It then feeds
 * button taps and synthetic touch strokes and checks paint state, pixels rendered from the drawing
 * view, toasts, broadcasts and started intents. Button taps idle the main looper afterwards, so
 * posted work has run before any assertion. Colours go through assertNear where stroke edges or
 * JPEG compression can shift them, and through exact equality where a picture's pixel is expected
 * unchanged.
 */
package com.calmelix.choi.pslt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FingerDrawTActivityTest {
	static final int PEN = 0xFFFFE3A9; // the pen's colour at the start

	/** Opens picture n (0 to 43) from the grid, as a tap on its thumbnail does. */
	static FingerDrawTActivity open(int n) {
		// Goes through the real start screen and grid, so it also depends on the paths
		// GridMenuTest covers. n is the grid position and reaches the activity as the namenum
		// extra.
		GridMenu grid = GridMenuTest.open();
		((android.widget.GridView) grid.findViewById(R.id.gridview)).performItemClick(null, n, 0);
		// The activity is built from the intent the grid actually started, so the extras it reads
		// are the ones the grid put in.
		return Robolectric.buildActivity(FingerDrawTActivity.class, shadowOf(grid).getNextStartedActivity()).setup().get();
	}

	static void tap(FingerDrawTActivity a, int id) {
		a.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void touch(View v, int action, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
	}

	/** A finger stroke along y from x = 20 to x = 300. */
	static void stroke(FingerDrawTActivity a, float y) {
		touch(a.mView, MotionEvent.ACTION_DOWN, 20, y);
		// Fourteen MOVE points at 20 px steps, from x = 40 to x = 300, so the path runs through
		// every x the tests sample, such as 40 and 160.
		for (int x = 40; x <= 300; x += 20) {
			touch(a.mView, MotionEvent.ACTION_MOVE, x, y);
		}
		touch(a.mView, MotionEvent.ACTION_UP, 300, y);
	}

	/** What the drawing view shows. */
	static Bitmap shown(FingerDrawTActivity a) {
		Bitmap b = Bitmap.createBitmap(a.mDisWidth, a.mDisHeight, Bitmap.Config.ARGB_8888);
		a.mView.draw(new Canvas(b));
		return b;
	}

	/** Each channel within 40 of the expected colour's. */
	static void assertNear(int expected, int actual) {
		// Shifts 0, 8 and 16 compare blue, green and red, and alpha is ignored. For example,
		// 0xFF808080 against 0xFF9A7060 differs by red 26, green 16 and blue 32, so it passes.
		for (int shift = 0; shift <= 16; shift += 8) {
			assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xFF) - (actual >> shift & 0xFF)) < 40);
		}
	}

	static File savedFile() {
		// share_img_number is read on each call, so calling this after a save or share names the
		// file that action wrote.
		return new File(Environment.getExternalStorageDirectory(),
				"DCIM/MyPictures/Draw_image_" + FingerDrawTActivity.share_img_number + ".jpg");
	}

	@Test
	public void strokeShowsWhereThePictureIsTransparent() {
		FingerDrawTActivity a = open(0);
		int disc = BitmapFactory.decodeResource(a.getResources(), R.drawable.balls01).getPixel(40, 60);
		stroke(a, 235);
		Bitmap b = shown(a);
		// The stroke shows through at (40, 235). (160, 235) lies on the same stroke but must still
		// show the picture, and (40, 400) is untouched white background.
		assertNear(PEN, b.getPixel(40, 235));
		assertEquals(disc, b.getPixel(160, 235));
		assertEquals(Color.WHITE, b.getPixel(40, 400));
	}

	@Test
	public void strokeButtonCyclesWidthAndIcon() {
		FingerDrawTActivity a = open(0);
		View button = a.findViewById(R.id.btn_strock);
		// Each pair is the width and then the button background after that tap; three taps wrap
		// round to 15.
		int[][] cycle = { { 5, R.drawable.strock0 }, { 30, R.drawable.strock2 }, { 15, R.drawable.strock1 } };
		for (int[] step : cycle) {
			tap(a, R.id.btn_strock);
			assertEquals(step[0], FingerDrawTActivity.mPaint.getStrokeWidth(), 0);
			assertEquals(step[1], WhoamIActivityTest.background(button));
		}
	}

	@Test
	public void effectButtonCyclesMaskAndIcon() {
		FingerDrawTActivity a = open(0);
		View button = a.findViewById(R.id.btn_effect);
		Object[][] cycle = { { a.mAlpha, R.drawable.eftline3 }, { null, R.drawable.eftline0 },
				{ a.mEmboss, R.drawable.eftline1 }, { a.mBlur, R.drawable.eftline2 } };
		for (Object[] step : cycle) {
			tap(a, R.id.btn_effect);
			assertSame(step[0], FingerDrawTActivity.mPaint.getMaskFilter());
			assertEquals(step[1], WhoamIActivityTest.background(button));
		}
	}

	@Test
	public void colourPickerOpensOnThePenColourAndGivesTheTappedColour() {
		FingerDrawTActivity a = open(0);
		tap(a, R.id.btn_color);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof ColorPickerDialog);
		View field = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		Bitmap b = Bitmap.createBitmap(field.getWidth(), field.getHeight(), Bitmap.Config.ARGB_8888);
		field.draw(new Canvas(b));
		// This point lies in the strip under the field, which shows the colour the dialog opened
		// on, so it proves the pen colour was passed in.
		assertEquals(PEN, b.getPixel(10, field.getHeight() - 5));

		touch(field, MotionEvent.ACTION_DOWN, 170, 150);
		touch(field, MotionEvent.ACTION_UP, 170, 150);
		// The expected colour is read from the rendered field at the lifted point, so the test
		// needs no knowledge of how colorAt maps position to hue.
		int picked = b.getPixel(170, 150);
		assertEquals(picked, FingerDrawTActivity.mPaint.getColor());
		assertFalse(dialog.isShowing());

		tap(a, R.id.btn_color); // opens on the picked colour, and a tap on it keeps it
		field = ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
		// Only UP is sent, since ColorField takes no action on other events. The strip point gives
		// back the opening colour, which is now the picked one.
		touch(field, MotionEvent.ACTION_UP, 10, field.getHeight() - 5);
		assertEquals(picked, FingerDrawTActivity.mPaint.getColor());
	}

	@Test
	public void eraserClearsStrokesAndPenDrawsAgain() {
		FingerDrawTActivity a = open(0);
		stroke(a, 400);
		tap(a, R.id.btn_eraser);
		stroke(a, 400);
		// (40, 400) is plain white before any drawing, so erasing the first stroke along the same
		// line brings it back to white.
		assertNear(Color.WHITE, shown(a).getPixel(40, 400));

		tap(a, R.id.btn_pen);
		// After the pen, the paint has no Xfermode, which is the Paint default, so strokes are
		// drawn normally over the picture again.
		assertNull(FingerDrawTActivity.mPaint.getXfermode());
		stroke(a, 400);
		assertNear(PEN, shown(a).getPixel(40, 400));
	}

	@Test
	public void saveWritesThePictureAndTellsWhere() {
		FingerDrawTActivity a = open(0);
		stroke(a, 235);
		tap(a, R.id.btn_save);
		Bitmap saved = BitmapFactory.decodeFile(savedFile().getPath());
		// The check is near rather than exact because the file is a JPEG, whose compression alters
		// pixel values.
		assertNear(PEN, saved.getPixel(40, 235));
		assertNear(BitmapFactory.decodeResource(a.getResources(), R.drawable.balls01).getPixel(40, 60), saved.getPixel(160, 235));
		assertNear(Color.WHITE, saved.getPixel(40, 400));
		assertTrue(ShadowToast.showedToast(a.getString(R.string.picsaveok)));
		assertTrue(ShadowToast.showedToast(a.getString(R.string.picfolder)));
		Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().get(0);
		assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
		assertEquals(Uri.fromFile(savedFile()), scan.getData());
	}

	@Test
	public void shareSavesAndOffersTheFile() {
		FingerDrawTActivity a = open(0);
		tap(a, R.id.btn_share);
		// Share saves first, so the stream it offers is the same file that savedFile names and
		// that now exists.
		Intent chooser = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/jpg", send.getType());
		assertEquals(Uri.fromFile(savedFile()), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertTrue(savedFile().isFile());
	}

	@Test
	public void saveAndShareThatCannotWriteSaySoAndOfferNothing() throws Exception {
		FingerDrawTActivity a = open(0);
		File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dcim.mkdirs();
		new File(dcim, "MyPictures").createNewFile(); // a file where the folder should be
		tap(a, R.id.btn_save);
		// With MyPictures a plain file, neither action can write. Save shows only the failure
		// toast, share starts nothing, and no media scan is broadcast.
		assertFalse(ShadowToast.showedToast(a.getString(R.string.picsaveok)));
		assertEquals(a.getString(R.string.picsavefail), ShadowToast.getTextOfLatestToast());
		tap(a, R.id.btn_share);
		assertNull(shadowOf(a).getNextStartedActivity());
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().isEmpty());
	}

	@Test
	public void arrowsMoveBetweenPicturesWithinTheFirstAndLast() {
		FingerDrawTActivity a = open(0);
		tap(a, R.id.btnGoleft);
		assertEquals(a.getString(R.string.picfirst), ShadowToast.getTextOfLatestToast());
		// At the first picture the left arrow only warns, and the static namenum stays 0.
		assertEquals(0, FingerDrawTActivity.namenum);

		tap(a, R.id.btn_strock);
		tap(a, R.id.btnGoright);
		assertEquals(1, FingerDrawTActivity.namenum);
		int disc = BitmapFactory.decodeResource(a.getResources(), R.drawable.balls02).getPixel(40, 60);
		assertEquals(disc, shown(a).getPixel(160, 235));
		// Moving to a new picture resets the width to 15 and the mask to mBlur, the values the
		// cycles above end on.
		assertEquals(15, FingerDrawTActivity.mPaint.getStrokeWidth(), 0);
		assertSame(a.mBlur, FingerDrawTActivity.mPaint.getMaskFilter());
		tap(a, R.id.btn_strock); // the cycle starts again from the default width
		assertEquals(5, FingerDrawTActivity.mPaint.getStrokeWidth(), 0);

		a = open(43);
		tap(a, R.id.btnGoright);
		assertEquals(a.getString(R.string.piclast), ShadowToast.getTextOfLatestToast());
		assertEquals(43, FingerDrawTActivity.namenum);
	}

	@Test
	public void listButtonAndBackCloseTheScreen() {
		FingerDrawTActivity a = open(0);
		tap(a, R.id.btngolist);
		assertTrue(a.isFinishing());
		a = open(0);
		a.onBackPressed();
		assertTrue(a.isFinishing());
	}

	@Test
	public void scratchButtonOpensScratchModeOnThisPicture() {
		FingerDrawTActivity a = open(5);
		tap(a, R.id.btn_change);
		Intent next = shadowOf(a).getNextStartedActivity();
		assertEquals(ScratchViewActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(5, next.getIntExtra("namenum", -1));
	}
}
