package com.calmelix.choi.pslt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch-off view. currentBitmap is shown on screen, and each finger move copies a disc of
 * newBitmap into it.
 */
public class ScratchView extends View{
	/**
	 * The side of the square brush and the diameter of its circle. The static pixel arrays hold
	 * 120*120 = 14400 ints and are shared by every instance.
	 */
	private static int diameter = 120;
	private boolean isFirst = true;
	private static int[] pixelArray = new int[diameter*diameter];
	private static int[] currentPixelArray = new int[diameter*diameter];
	private Bitmap maskBitmap;
	private Bitmap newBitmap;
	private Bitmap currentBitmap;
	private Paint currentBitmapPaint;
	
	public ScratchView(Context context) {
		super(context);
		
		// Posting delays setup until after layout. In the constructor getWidth and getHeight are
		// still 0, and createScaledBitmap rejects a zero size.
		post(new Runnable() {
			@Override
			public void run() {
				initSource();
			}
		});
	}
	
	public void initSource() {
		isFirst = false;
		int w = getWidth();
		int h = getHeight();
		BitmapFactory.Options opts = new BitmapFactory.Options();
		opts.inPurgeable = true;
		
		// namenum must be a valid index into both image arrays. Each has 44 entries, so 0 to 43.
		Bitmap temp = BitmapFactory.decodeResource(getResources(), ScratchViewActivity.bg_imagedalls[ScratchViewActivity.namenum], opts);
		currentBitmap = Bitmap.createScaledBitmap(temp, w, h, true);
		
		Bitmap _temp = BitmapFactory.decodeResource(getResources(), ScratchViewActivity.bg_imagecalls[ScratchViewActivity.namenum], opts);
		newBitmap = Bitmap.createScaledBitmap(_temp, w, h, true);
	
		
		Paint p = new Paint();
		p.setStyle(Paint.Style.FILL);
		p.setColor(Color.BLACK);
		
		// The mask is a black square with a white inscribed circle. Black pixels mark the corners
		// that keep the current image.
		maskBitmap = Bitmap.createBitmap(diameter, diameter, Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(maskBitmap);
		
		c.drawRect(0, 0, diameter, diameter, p);
		
		p.setColor(Color.WHITE);
		c.drawCircle(diameter/2, diameter/2, diameter/2, p);
		
		currentBitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		temp.recycle();
		_temp.recycle();
	}
	
	private void scratchBitmap(float x, float y) {
		// Reads the diameter-by-diameter square centred on (x, y). onTouchEvent clamps the centre
		// so this square stays inside the bitmap, since getPixels throws when out of bounds.
		newBitmap.getPixels(pixelArray, 0, diameter, (int)x-diameter/2, (int)y-diameter/2, diameter, diameter);
		currentBitmap.getPixels(currentPixelArray, 0, diameter, (int)x-diameter/2, (int)y-diameter/2, diameter, diameter);
		setRoundArea();
		currentBitmap.setPixels(pixelArray, 0, diameter, (int)x-diameter/2, (int)y-diameter/2, diameter, diameter);
		invalidate();
	}
	
	private void setRoundArea() {
		for(int i=0;i<pixelArray.length;i++) {
			// Index i is column i%diameter, row i/diameter; for example, i=121 is (1,1). Corner
			// pixels outside the circle are restored, so only the disc shows the new image.
			if(maskBitmap.getPixel(i%diameter, i/diameter) == Color.BLACK) {
				pixelArray[i] = currentPixelArray[i];
			}
		}
	}
	
	@Override
	public void onDraw(Canvas canvas) {
		if(currentBitmap != null) {
			canvas.drawBitmap(currentBitmap, 0, 0, currentBitmapPaint);
		}
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning true on ACTION_DOWN is what makes the later ACTION_MOVE events arrive.
		if(event.getAction() == MotionEvent.ACTION_DOWN) {
			return true;
		} else if(event.getAction() == MotionEvent.ACTION_MOVE) {
			float x =	event.getX();
			float y = event.getY();
			
			// Clamps the centre to [60, width-60] and [60, height-60] so the square never leaves
			// the view.
			if(x < diameter/2){
					x = diameter/2;}
			else if	(x > getWidth()-diameter/2) {
					x = getWidth()-diameter/2;}
			if(y < diameter/2) {
					y = diameter/2;}
			else if(y > getHeight()-diameter/2) {
					y = getHeight()-diameter/2;}
			
			scratchBitmap(x, y);
		}
		return super.onTouchEvent(event);
	}
	
	/**
	 * Afterwards onDraw skips drawing. Any further scratch would hit null bitmaps, so call this
	 * only when the view is finished.
	 */
	public void mFreeView() {
		if(currentBitmap != null){
				currentBitmap.recycle();
				currentBitmap = null;
		}
		if(newBitmap != null) {
				newBitmap.recycle();
				newBitmap = null;
		}
		if(maskBitmap != null) {
				maskBitmap.recycle();
				maskBitmap = null;
		}
	}
}
