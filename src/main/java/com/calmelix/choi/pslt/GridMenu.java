/*
 * Shows a grid of picture thumbnails and opens the drawing screen for the one tapped. ImageAdapter
 * supplies one ImageView per entry of mThumbIds, and the click listener passes the tapped position
 * as namenum, with the menu extra from this activity's own intent as group, to
 * FingerDrawTActivity. The grid holds 44 entries, the same count as bg_image0 there, so each
 * position is a valid index into it.
 */
package com.calmelix.choi.pslt;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

public class GridMenu extends Activity{
	/**
	 * Group value forwarded to the drawing screen; it is read from the intent at click time and
	 * defaults to 0.
	 */
	int menu = 0;
	SoundPool soundpool_menubox;
	int menuboxsound = 0;
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gridmenu);
		
		soundpool_menubox = new SoundPool(1,AudioManager.STREAM_MUSIC,0);
		// load returns the sound id that play needs on each click.
		menuboxsound = soundpool_menubox.load(this, R.raw.buttonsound, 1);
		
		GridView gridview = (GridView) findViewById(R.id.gridview);
		gridview.setAdapter(new ImageAdapter(this));

		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// getIntent returns the intent that started this grid, so the menu extra comes
				// from the caller.
				Intent intent = getIntent();
				menu = intent.getIntExtra("menu", 0);
				
				soundpool_menubox.play(menuboxsound, 1.0f, 1.0f, 0, 0, 1.0f);
				
				Intent i = new Intent(GridMenu.this, FingerDrawTActivity.class);
				i.putExtra("group", menu);
				i.putExtra("namenum", position);
				startActivity(i);
				overridePendingTransition(R.anim.fade_in, R.anim.hold);
			}
		});
	}

	public class ImageAdapter extends BaseAdapter {

		private Context mContext;

		public ImageAdapter(Context c) {
			mContext = c;
		}

		@Override
		public int getCount() {
			return mThumbIds.length;
		}

		/**
		 * Cells are looked up by position in mThumbIds, so getItem and getItemId carry no data.
		 */
		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImageView imageView;
			// Recycled views already have their size and scale set, so only the image is changed.
			if (convertView == null) {

				imageView = new ImageView(mContext);

				Display display = getWindowManager().getDefaultDisplay();
				int displayWidth = display.getWidth();
				int displayHeight = display.getHeight();
				
				// Each cell takes a fifth of the display width and a sixth of its height, e.g.
				// 1080x1920 gives 216x320 pixels, with 8 pixels of padding on each side.
				imageView.setLayoutParams(new AbsListView.LayoutParams(displayWidth/5, displayHeight/6));
				imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
				imageView.setPadding(8, 8, 8, 8);
			} else {
				imageView = (ImageView) convertView;
			}
			imageView.setImageResource(mThumbIds[position]);
			return imageView;
		}
		/**
		 * Order here decides the position, and thus the namenum, sent on a click.
		 */
		private Integer[] mThumbIds = { 
				R.drawable.balla01, R.drawable.balla02, R.drawable.balla03,
				R.drawable.balla04, R.drawable.balla05, R.drawable.balla06,
				R.drawable.balla07, R.drawable.balla08, R.drawable.balla09,
				R.drawable.balla10, R.drawable.balla11, R.drawable.balla12,
				R.drawable.balla13, R.drawable.balla14, R.drawable.balla15,
				R.drawable.balla16, R.drawable.balla17, R.drawable.balla18,
				R.drawable.balla19, R.drawable.balla20, R.drawable.balla21,
				R.drawable.balla22, R.drawable.balla23, R.drawable.balla24,
				R.drawable.balla25, R.drawable.balla26, R.drawable.balla27,
				R.drawable.balla28, R.drawable.balla29, R.drawable.balla30,
				R.drawable.balla31, R.drawable.balla32, R.drawable.balla33,
				R.drawable.balla34, R.drawable.balla35, R.drawable.balla36,
				R.drawable.balla37, R.drawable.balla38, R.drawable.balla39,
				R.drawable.balla40, R.drawable.balla41, R.drawable.balla42,
				R.drawable.balla43, R.drawable.balla44, 
				};
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Frees the sound pool loaded in onCreate.
		soundpool_menubox.release();
	}
}
