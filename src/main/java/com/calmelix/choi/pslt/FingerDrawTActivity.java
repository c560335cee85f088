/*
 * Runs a finger-painting screen over a chosen background picture. onCreate reads the picture index
 * from the intent, builds MyView, stacks the menu overlays with setLayout and resets the shared
 * brush with setPaint. The menu callbacks then change the static mPaint, which MyView uses both
 * for the stroke in progress and when it commits a finished stroke into mBitmap. onDraw paints
 * white, mBitmap, the live path and then bm2 on top, so strokes show only where bm2 is transparent
 * or translucent. Saving flattens the same layers into a JPEG, and switching pictures rebuilds the
 * view and its overlays.
 */
package com.calmelix.choi.pslt;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class FingerDrawTActivity extends GraphicsActivity implements ColorPickerDialog.OnColorChangedListener {
	
	/**
	 * The drawing view currently shown; it is replaced whenever another picture is picked.
	 */
	MyView mView;
	
	/**
	 * Display size in pixels, read in onCreate before MyView is built because every background
	 * bitmap is scaled to exactly this size.
	 */
	int mDisWidth, mDisHeight;
	static Paint   mPaint;
	MaskFilter     mEmboss;
	MaskFilter     mBlur;
	MaskFilter     mAlpha;
	/**
	 * Index into the mask filter cycle in changeEffect(): 0 none, 1 emboss, 2 blur, 3 outer blur. It
	 * starts at 2 to match the blur filter that setPaint applies.
	 */
	static int effect = 2;
	/**
	 * Index into btn_strock's width cycle: 0 is width 15, 1 is width 5, 2 is width 30.
	 */
	static int setStroke = 0;
	/**
	 * bm is the decoded resource, mBitmap is the scaled bitmap that receives committed strokes,
	 * and bm2 is a scaled bitmap that is only drawn, over the strokes.
	 */
	private Bitmap  mBitmap, bm, bm2;
	
	int deviceWidth, deviceHeight;
	float dpi;
	
    SoundPool soundpool_menubox;
    SoundPool soundpool_menupen;
    int menuboxsound = 0;
    int menupensound = 0;
    /**
     * Position of the picture in bg_image0 when group is 0; the prev/next handlers keep it within
     * 0..43 for that group.
     */
    static int namenum = 0;
    /**
     * Single slot holding the resource MyView decodes; it keeps its first value unless group is 0,
     * in which case it is overwritten from bg_image0.
     */
    int [] bg_image = { R.drawable.balla01 };
    /**
     * Picture set taken from the intent; only 0 selects from bg_image0 and enables the upper bound
     * in newImageShowAfter.
     */
    int group = 0;
    int[] bg_image0 = { R.drawable.balls01, R.drawable.balls02, R.drawable.balls03,
			R.drawable.balls04, R.drawable.balls05, R.drawable.balls06,
			R.drawable.balls07, R.drawable.balls08, R.drawable.balls09,
			R.drawable.balls10, R.drawable.balls11, R.drawable.balls12,
			R.drawable.balls13, R.drawable.balls14, R.drawable.balls15,
			R.drawable.balls16, R.drawable.balls17, R.drawable.balls18,
			R.drawable.balls19, R.drawable.balls20, R.drawable.balls21,
			R.drawable.balls22, R.drawable.balls23, R.drawable.balls24,
			R.drawable.balls25, R.drawable.balls26, R.drawable.balls27,
			R.drawable.balls28, R.drawable.balls29, R.drawable.balls30,
			R.drawable.balls31,R.drawable.balls32, R.drawable.balls33, 
			R.drawable.balls34,R.drawable.balls35, R.drawable.balls36,
			R.drawable.balls37, R.drawable.balls38, R.drawable.balls39,
			R.drawable.balls40, R.drawable.balls41, R.drawable.balls42,
			R.drawable.balls43, R.drawable.balls44
	};
	
	/**
	 * Millisecond timestamp used in the last save's file name, so img_share can rebuild the same
	 * path.
	 */
	static long	share_img_number = 0;
	static String title_name;
	
	/**
	 * 1 when the system language is Korean, otherwise 2; it picks the chooser title in img_share.
	 */
	static int nara = 2;
	
	@Override protected void onCreate(Bundle savedInstanceState) { // 그림판 실행
		super.onCreate(savedInstanceState);
		
		//디스플레이 정보를 가져옴
		// 가로x세로
		Display dis = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay(); 
		mDisWidth = dis.getWidth() ;
		mDisHeight = dis.getHeight() ;
		
		// group and namenum must be read before MyView is constructed, since its constructor picks
		// the background from them.
		Intent i = getIntent();
		group = i.getIntExtra("group", 0);
		namenum = i.getIntExtra("namenum", 0);
		
		//시스템 언어 파악
		Locale locale = getBaseContext().getResources().getConfiguration().locale;
        String lancode = locale.getLanguage();
        nara = 2;
        if(lancode.equals("ko")){
        	nara = 1;
        }else{
        	nara = 2;
        }
		
		// setContentView replaces the content with the drawing view and setLayout then adds the
		// menus on top of it, so this order must hold.
		mView = new MyView(this);
		setContentView(mView);
		setLayout();
		setPaint();
		
		//싸운드풀 설정
		soundpool_menubox = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// The id returned by load is what play needs later; this sound plays on picture changes,
		// the pen sound on tool actions.
		menuboxsound = soundpool_menubox.load(this, R.raw.beforenext, 1);
		
        soundpool_menupen = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
        menupensound = soundpool_menupen.load(this, R.raw.drip2, 1);
        
	}
	/**
	 * Plays the tool-action sound once, at full volume on both channels and normal rate.
	 */
	public void sound2(){
		soundpool_menupen.play(menupensound, 1.0f, 1.0f, 0, 0, 1.0f);
	}
	/**
	 * Each overlay is added full screen over what is already there, so the bottom menu ends up
	 * above the prev/next layer, which is above the top menu.
	 */
	public void setLayout(){ // 기본 레이아웃을 설정(상,하,left,right 버튼)
		View v;
		
		v = LayoutInflater.from(this).inflate(R.layout.topmenu, null);
		this.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		TopMenu.setTopMenu(this, v, 0);
		
		v = LayoutInflater.from(this).inflate(R.layout.moveprevnext, null);
		this.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		MovePrevNext.setMoveContent(this, v, 0);
		
		v = LayoutInflater.from(this).inflate(R.layout.bottommenu, null);
		this.addContentView(v, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,ViewGroup.LayoutParams.FILL_PARENT));
		BottomMenu.setBottomMenu(this, v, 0);
		
//AdView 설정
		AdView adView = (AdView) this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
	}
	public class MyView extends View { // 화면 그리기 작업
		
		/**
		 * Minimum movement in pixels on either axis before a touch move extends the path; smaller
		 * jitter is ignored.
		 */
		private static final float TOUCH_TOLERANCE = 4;
		
		private Canvas  mCanvas; // 그림을 구성하는 데이터 정보
		private Path    mPath; // 사용자가 그린 경로를 가지고 있는 객체
		private Paint   mBitmapPaint; // 화면에 그리는 능력을 가진 객체
		
		public MyView(Context c) { // 생성자를 통해서 비트맵이미지로 변환 후 캔버스를 그 이미지에 연결
			super(c);

			// When group is 0 the background comes from bg_image0[namenum]; any other group keeps
			// whatever bg_image[0] already holds.
			if(group == 0){
				bg_image[0] = bg_image0[namenum];
			}
			
			bm = BitmapFactory.decodeResource(this.getResources(), bg_image[0]);
    		bm2 = Bitmap.createScaledBitmap(bm, mDisWidth, mDisHeight, true);
    		// Strokes are committed through mCanvas into mBitmap, so it is the bitmap the canvas
    		// wraps; bm2 stays free of strokes.
    		mBitmap = Bitmap.createScaledBitmap(bm, mDisWidth, mDisHeight, true);
    		
			mCanvas = new Canvas(mBitmap);
			mPath = new Path();
			mBitmapPaint = new Paint(Paint.DITHER_FLAG);
		}
		/**
		 * Repeats the constructor's setup, which discards every committed stroke and starts with
		 * an empty path.
		 */
		public void mRefreshView() { // 비트맵이미지를 다시 만든 후 캔버스를 그 이미지에 연결

			if(group == 0){
				bg_image[0] = bg_image0[namenum];
			}
			
			bm = BitmapFactory.decodeResource(this.getResources(), bg_image[0]);
    		bm2 = Bitmap.createScaledBitmap(bm, mDisWidth, mDisHeight, true);
    		mBitmap = Bitmap.createScaledBitmap(bm, mDisWidth, mDisHeight, true);
    		
			mCanvas = new Canvas(mBitmap);
			mPath = new Path();
			mBitmapPaint = new Paint(Paint.DITHER_FLAG);

		}
		@Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
			super.onSizeChanged(w, h, oldw, oldh);
		}
		@Override protected void onDraw(Canvas canvas) { // 화면에 그림을 그림
			
			
			canvas.drawColor(Color.WHITE); // 배경색을 흰색으로 설정
			// Layer order: white, background with committed strokes, the stroke being drawn, then
			// bm2 over all of them, so strokes stay visible only through transparent or
			// translucent parts of bm2.
			canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint); // 배경그림 그리기
			canvas.drawPath(mPath, mPaint); // 사용자가 그린 선을 미리 선언해놓은 paint로 그리기
			canvas.drawBitmap(bm2, 0, 0, mBitmapPaint); // 2layer같은 개념
		}
		
		/**
		 * Begins a new stroke: clears any leftover path and records the point as the last accepted
		 * one.
		 */
		private void touch_start(float x, float y) {
			mPath.reset();
			mPath.moveTo(x, y);
			mX = x;
			mY = y;
		}
		
		private void touch_move(float x, float y) {
			float dx = Math.abs(x - mX);
			float dy = Math.abs(y - mY);
			// Example: with the last point at (10,10), a move to (13,12) has dx 3 and dy 2, both
			// under 4, and is skipped; a move to (16,12) has dx 6 and adds a curve.
			if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
				// Curves through the previous point to the midpoint of it and the new one; (10,10)
				// and (16,12) give control (10,10) and end (13,11), which smooths the line.
				mPath.quadTo(mX, mY, (x + mX)/2, (y + mY)/2);
				mX = x;
				mY = y;
			}
		}
		
		private void touch_up() {
			// Extends to the last accepted point, since each quadTo only reached the midpoint
			// before it.
			mPath.lineTo(mX, mY);
			
			// commit the path to our offscreen
			mCanvas.drawPath(mPath, mPaint);
			// kill this so we don't double draw
			mPath.reset();
		}
		
		/**
		 * Last accepted touch point, updated only by touch_start and by moves past the tolerance.
		 */
		private float mX, mY; // 터치위치 정보
		
		@Override public boolean onTouchEvent(MotionEvent event) { // 터치시의 위치값을 가져와 선 그리기
			float x = event.getX();
			float y = event.getY();
	
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					touch_start(x, y);
					invalidate();
					break;
				case MotionEvent.ACTION_MOVE:
					touch_move(x, y);
					invalidate();
					break;
				case MotionEvent.ACTION_UP:
					touch_up();
					invalidate();
					break;
			}
			// Returning true for every event keeps the gesture's move and up events coming to this
			// view; other actions are ignored.
			return true;
		}
	}
	public void title_name(){
	}
	/**
	 * Defaults: width 15, blur filter, no xfermode, with setStroke 0 and effect 2 to match.
	 */
	public void setPaint(){ // 이미지 설정(외곽선, 색 등)을 결정
		// setStroke and effect are reset so the next press of each button continues from the width
		// and filter set below.
		setStroke = 0;
		effect = 2;
		mPaint = new Paint();
		mPaint.setAntiAlias(true);
		mPaint.setDither(true);
		mPaint.setColor(0xFFFFE3A9); // 기본 start 페인트
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setStrokeJoin(Paint.Join.ROUND);
		mPaint.setStrokeCap(Paint.Cap.ROUND);
		mPaint.setStrokeWidth(15);
		
		// The three filters are built here; changeEffect only swaps between these instances.
		mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 }, 0.4f, 6, 3.5f); // 엠보싱효과
		mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL); // 블러 효과
		mAlpha = new BlurMaskFilter(8, BlurMaskFilter.Blur.OUTER); // 알파 효과
		mPaint.setMaskFilter(mBlur); // 기본 입력 치환
	}
	public void changeColor(){// 색깔 바꾸기 함수
		// Each tool action clears the xfermode and restores full alpha, which takes the brush out
		// of eraser mode.
		mPaint.setXfermode(null);
		mPaint.setAlpha(0xFF);
		// The dialog starts at the current brush color and reports the pick through colorChanged.
		ColorPickerDialog cp = new ColorPickerDialog(this, this, mPaint.getColor());
		cp.show();
		sound2();
	}
	public void btn_strock(){// 선굵기 바꾸기 함수
		mPaint.setXfermode(null); 
		mPaint.setAlpha(0xFF);
		// Example from the default 0: presses go to 1 (width 5), then 2 (width 30), then back to 0
		// (width 15).
		if(setStroke >= 2){
			setStroke = 0;
		}else{
			setStroke += 1;
		}
		switch(setStroke){
		
			case 0:
				mPaint.setStrokeWidth(15);
				break;
				
			case 1:
				mPaint.setStrokeWidth(5);
				break;
				
			case 2:
				mPaint.setStrokeWidth(30);
				break;
			
		}	
		sound2();
	}

	
	public void changeEffect(){
		mPaint.setXfermode(null);
		mPaint.setAlpha(0xFF);
		// Example from the default 2: presses give 3 (outer blur), 0 (no filter), 1 (emboss), then
		// 2 (blur) again.
		if(effect >= 3){
			effect = 0;
		}else{
			effect = effect + 1;
		}
		switch(effect){
		
			case 0:
				mPaint.setMaskFilter(null);
				break;
				
			case 1:
				mPaint.setMaskFilter(mEmboss);
				break;
				
			case 2:
				mPaint.setMaskFilter(mBlur);
				break;
				
			case 3:
				mPaint.setMaskFilter(mAlpha);
				break;
				
		}
		sound2();
	
	}
	public void usePen(){
		mPaint.setXfermode(null);
		mPaint.setAlpha(0xFF);
		sound2();
	}
	public void useEraser(){
		mPaint.setXfermode(null);
		mPaint.setAlpha(0xFF);
		// With CLEAR, committed strokes turn pixels of mBitmap transparent, so the white fill
		// drawn first in onDraw shows through wherever bm2 does not cover it.
		mPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		sound2();
	}
	
	public void img_share(){ // 저장한 이미지 공유하기
		// Saves first so a fresh file exists; if saving fails, nothing is shared.
		if(!save_default()){
			return;
		}
		final File dirName = new File( Environment.getExternalStorageDirectory().getPath() + "/DCIM/MyPictures");
		// Rebuilds the exact name save_default just wrote, from the timestamp it stored in
		// share_img_number.
		final File file = new File(dirName, "Draw_image_"+ share_img_number + ".jpg");
		final Uri mSaveImageUri = Uri.fromFile(file);
		Intent msg = new Intent(Intent.ACTION_SEND);
		msg.setType("image/jpg");
		
		msg.putExtra(Intent.EXTRA_STREAM, mSaveImageUri);
		msg.putExtra(Intent.EXTRA_TEXT, title_name);
		
		if(nara == 1){
			startActivity(Intent.createChooser(msg, "그림을 공유할 방법을 고르세요"));
		}else{
			startActivity(Intent.createChooser(msg, "Choose"));
		}
	}
	public void save_pic(){
		if(!save_default()){
			return;
		}
		// The second, longer toast follows the success message.
		Toast.makeText(getApplication(), R.string.picsaveok, Toast.LENGTH_SHORT).show();
		Toast.makeText(getApplication(), R.string.picfolder, Toast.LENGTH_LONG).show();
		sound2();
	}
	/**
	 * Writes white, then mBitmap, then bm2 (the same order as onDraw, without the live path) to
	 * DCIM/MyPictures/Draw_image_<millis>.jpg at JPEG quality 100. When the file could not be
	 * written, it says so and returns false.
	 */
	public boolean save_default(){
		
		// Leaves the brush out of eraser mode after a save, as the other tool actions do.
		mPaint.setXfermode(null);
		mPaint.setAlpha(0xFF);
		
		// The flattened image has the display size and mBitmap's pixel config.
		Bitmap result_bmp = Bitmap.createBitmap(mDisWidth, mDisHeight, mBitmap.getConfig());
		Canvas canvas = new Canvas(result_bmp);
		canvas.drawColor(Color.WHITE);
		// The stroke in progress is left out, because only committed strokes are in mBitmap.
		canvas.drawBitmap(mBitmap, 0, 0, null);
		canvas.drawBitmap(bm2, 0, 0, null);
		
        File path = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/MyPictures");
        if (!path.isDirectory()) {
          path.mkdirs();
        }
        
		long fn_time = System.currentTimeMillis();
		// Stored before writing, so it holds the attempted name even when the write fails; callers
		// check the return value before using it.
		share_img_number = fn_time;
		
		try{
            FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory().getPath() + "/DCIM/MyPictures/Draw_image_"+ fn_time + ".jpg");

			if (fos != null){
            	boolean written = result_bmp.compress(Bitmap.CompressFormat.JPEG,100, fos);
            	fos.close();
            	// A false result from compress is turned into an exception so it takes the same
            	// failure path as an I/O error.
            	if (!written) throw new IOException("JPEG not written");
           }
         }
		 catch(Exception e){
			Toast.makeText(getApplication(), R.string.picsavefail, Toast.LENGTH_LONG).show();
			return false;
         }
		// just save asked photo
		Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
		File f = new File(Environment.getExternalStorageDirectory().getPath() + "/DCIM/MyPictures/Draw_image_"+ fn_time + ".jpg");
		Uri contentUri = Uri.fromFile(f); 
		mediaScanIntent.setData(contentUri);
		sendBroadcast(mediaScanIntent);
		return true;
	}
	public void close_finish(){
		finish();
	}
	public void mode_change(){
		gotoScratch();
		sound2();
	}
	public void gotoScratch(){ // mode change
		Intent i = new Intent(this,ScratchViewActivity.class);
		// Only namenum is passed on; group is not.
		i.putExtra("namenum", namenum);
		startActivity(i);
		overridePendingTransition(R.anim.fade_in, R.anim.hold);
	}
	/**
	 * Called by ColorPickerDialog; the color applies to every stroke drawn with the shared mPaint
	 * from now on.
	 */
	@Override
	public void colorChanged(int color) { // 사용자가 컬러 선택 window에서 선택한 색을 바탕으로 색 지정
		mPaint.setColor(color);
		sound2();
	}
	/**
	 * Frees the bitmap memory and the sound pools. The fields are nulled so they are not recycled
	 * twice.
	 */
	@Override public void onDestroy(){
		super.onDestroy();
		soundpool_menubox.release();
		soundpool_menupen.release();
		if(bm != null){
			bm.recycle();
			bm = null;
		}
		if(bm2 != null){
			bm2.recycle();
			bm2 = null;
		}
		if(mBitmap != null){
			mBitmap.recycle();	
			mBitmap = null;
		}
	}
	@Override
	public void onBackPressed() {
		finish();
	}
    public void newImageShowBefore(){
    	soundpool_menubox.play(menuboxsound, 1.0f, 1.0f, 0, 0, 1.0f);
    	// At the first picture it shows a notice and stays at 0; otherwise it steps back one.
    	if(namenum == 0){
    		Toast.makeText(getApplication(), R.string.picfirst, Toast.LENGTH_SHORT).show();
    		namenum = 0;
    	}else{
    		namenum--;
    	}
		// The view is rebuilt even when the index did not change, which drops all strokes;
		// setContentView removes the old overlays, so setLayout re-adds them and setPaint resets
		// the brush.
		mView = null;
		mView = new MyView(this);
		setContentView(mView);
		setLayout();
		setPaint();
    	
    }
    public void newImageShowAfter(){
    	soundpool_menubox.play(menuboxsound, 1.0f, 1.0f, 0, 0, 1.0f);
    	if(group == 0){
        	// 43 is the last index of the 44-entry bg_image0; for other groups namenum is left
        	// unchanged here.
        	if(namenum == 43){
        		Toast.makeText(getApplication(), R.string.piclast, Toast.LENGTH_SHORT).show();
        		namenum = 43;
        	}else if(namenum >= 0){
        		namenum++;
        	}
    	}
		mView = null;
		mView = new MyView(this);
		setContentView(mView);
		setLayout();
		setPaint();
    }
    
}
