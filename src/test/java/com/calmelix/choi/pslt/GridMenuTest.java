/*
 * Checks the picture grid: it offers 44 thumbnails, each made from the drawable named balla plus a
 * two-digit number, and a tap starts the drawing screen on that position. The grid is reached from
 * the launched start screen, so these tests also run its Start button.
 */
package com.calmelix.choi.pslt;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GridMenuTest {

	/** Opens the grid as the start screen's Start button does. */
	static GridMenu open() {
		WhoamIActivity start = WhoamIActivityTest.start();
		// DOWN then UP is the same pair with which WhoamIActivityTest sees the grid started.
		WhoamIActivityTest.touch(start.findViewById(R.id.btStart), MotionEvent.ACTION_DOWN);
		WhoamIActivityTest.touch(start.findViewById(R.id.btStart), MotionEvent.ACTION_UP);
		return Robolectric.buildActivity(GridMenu.class, shadowOf(start).getNextStartedActivity()).setup().get();
	}

	@Test
	public void tapOnThumbnailOpensThatPicture() {
		GridMenu grid = open();
		GridView view = (GridView) grid.findViewById(R.id.gridview);
		assertEquals(44, view.getAdapter().getCount());
		for (int n = 0; n < 44; n++) {
			ImageView thumb = (ImageView) view.getAdapter().getView(n, null, view);
			// Position n maps to name number n + 1, so position 0 expects balla01 and position 43
			// expects balla44.
			int expected = grid.getResources().getIdentifier(String.format("balla%02d", n + 1), "drawable", grid.getPackageName());
			assertEquals(expected, shadowOf(thumb.getDrawable()).getCreatedFromResId());
		}

		view.performItemClick(null, 7, 0);
		Intent next = shadowOf(grid).getNextStartedActivity();
		assertEquals(FingerDrawTActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("group", -1));
		assertEquals(7, next.getIntExtra("namenum", -1));
	}
}
