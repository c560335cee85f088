/*
 * Connects the drawing screen's top-bar buttons to a FingerDrawTActivity, so that each tap calls a
 * method on that activity. The stroke and effect buttons first let the activity change its mode.
 * They then read the activity's static value back to pick the matching icon, so the icon follows
 * the activity's state.
 */
package com.calmelix.choi.pslt;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

//전체적인 유저 컨트롤
public class TopMenu {
	/**
	 * ac must be a FingerDrawTActivity, because every listener casts to it when clicked. v must
	 * contain all six button ids. The int argument is not read.
	 */
	public static void setTopMenu(final Activity ac, final View v, int i){
		final ImageView btn_strock = (ImageView) v.findViewById(R.id.btn_strock);
		final ImageView btn_effect = (ImageView) v.findViewById(R.id.btn_effect);
		ImageView btn_save = (ImageView) v.findViewById(R.id.btn_save);
		ImageView btn_change= (ImageView) v.findViewById(R.id.btn_change);
		ImageView btngolist = (ImageView) v.findViewById(R.id.btngolist);
		ImageView btn_share = (ImageView) v.findViewById(R.id.btn_share);
		
		
		
		btn_strock.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((FingerDrawTActivity) ac).btn_strock();
				
				// The icons are swapped for the first two values: 0 shows strock1 and 1 shows
				// strock0, while 2 shows strock2. Any other value keeps the previous icon.
				switch (FingerDrawTActivity.setStroke) {
				case 0:
					btn_strock.setBackgroundResource(R.drawable.strock1);
					break;
				case 1:
					btn_strock.setBackgroundResource(R.drawable.strock0);
					break;
				case 2:
					btn_strock.setBackgroundResource(R.drawable.strock2);
					break;
				default:
					break;
				}
			}
		});

		btn_effect.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((FingerDrawTActivity) ac).changeEffect();

				// Effect values 0 to 3 map straight to eftline0 to eftline3; any other value keeps
				// the current icon.
				switch (FingerDrawTActivity.effect) {
				case 0:
					btn_effect.setBackgroundResource(R.drawable.eftline0);
					break;
				case 1:
					btn_effect.setBackgroundResource(R.drawable.eftline1);
					break;
				case 2:
					btn_effect.setBackgroundResource(R.drawable.eftline2);
					break;
				case 3:
					btn_effect.setBackgroundResource(R.drawable.eftline3);
					break;
				default:
					break;
				}
			
			}
		});

		btn_save.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((FingerDrawTActivity) ac).save_pic();
			}
		});
		btngolist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				((FingerDrawTActivity) ac).close_finish();
			}
		});
		btn_change.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((FingerDrawTActivity) ac).mode_change();
			}
		});
		btn_share.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((FingerDrawTActivity) ac).img_share();
			}
		});
	}
}
