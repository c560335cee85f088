/*
 * Paints the choices and maps a lifted finger back to a colour with the same colorAt function, so
 * the colour reported for a point is the one drawn there. The field bitmap is built on the first
 * draw and then kept. One lift reports one colour to the constructor's listener and then closes
 * the dialog.
 */
package com.calmelix.choi.pslt;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;

/**
 * Colour picker of the drawing screen. A field runs through the hues from left to right, from white
 * at the top through the full colour to black at the bottom; below it a strip shows the colour the
 * dialog opened on. A tap hands the colour under the finger to the listener and closes the dialog.
 */
public class ColorPickerDialog extends Dialog {

	public interface OnColorChangedListener {
		void colorChanged(int color);
	}

	private final OnColorChangedListener mListener;
	private final int mInitialColor;

	public ColorPickerDialog(Context context, OnColorChangedListener listener, int initialColor) {
		super(context);
		mListener = listener;
		mInitialColor = initialColor;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(new ColorField(getContext()));
	}

	private class ColorField extends View {
		private final int mSize; // the field is mSize square; the strip below is a quarter of it
		private final Paint mStripPaint = new Paint();
		private Bitmap mField;

		ColorField(Context c) {
			super(c);
			// The size is 240 density-independent pixels, so at density 2.0 the field is 480 px
			// square and onMeasure makes the view 480 by 600.
			mSize = (int) (240 * c.getResources().getDisplayMetrics().density);
			mStripPaint.setColor(mInitialColor);
		}

		/** The colour shown at (x, y) of this view. */
		private int colorAt(int x, int y) {
			if (y >= mSize) {
				return mInitialColor;
			}
			float hue = 360f * x / mSize;
			float half = mSize / 2f;
			// With mSize 480, the top half raises saturation from 0 (white) at row 0 up to 1 at
			// row 240. Below that, value falls from 1 towards 0, so row 360 gives value 0.5.
			if (y < half) {
				return Color.HSVToColor(new float[] { hue, y / half, 1 });
			}
			return Color.HSVToColor(new float[] { hue, 1, (mSize - y) / half });
		}

		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			setMeasuredDimension(mSize, mSize + mSize / 4);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			// Filled only on the first draw, so the mSize by mSize loop of colorAt calls is not
			// repeated on each redraw.
			if (mField == null) {
				int[] pixels = new int[mSize * mSize];
				for (int y = 0; y < mSize; y++) {
					for (int x = 0; x < mSize; x++) {
						pixels[y * mSize + x] = colorAt(x, y);
					}
				}
				mField = Bitmap.createBitmap(pixels, mSize, mSize, Bitmap.Config.ARGB_8888);
			}
			canvas.drawBitmap(mField, 0, 0, null);
			canvas.drawRect(0, mSize, mSize, getHeight(), mStripPaint);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_UP) {
				// Clamping maps lifts outside the view to the nearest edge pixel. y may fall in
				// the strip, where colorAt returns mInitialColor, so a tap there keeps the current
				// colour.
				int x = Math.max(0, Math.min(mSize - 1, (int) event.getX()));
				int y = Math.max(0, Math.min(getHeight() - 1, (int) event.getY()));
				mListener.colorChanged(colorAt(x, y));
				dismiss();
			}
			return true;
		}
	}
}
