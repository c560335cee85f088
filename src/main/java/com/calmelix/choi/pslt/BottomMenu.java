/*
 * Connects the colour, pen and eraser image buttons found under a given view to the drawing
 * activity, so that each tap calls one matching method on it. Nothing is stored: the three
 * anonymous listeners are the only link kept to the activity.
 */
package com.calmelix.choi.pslt;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

/**
 * Wires the bottom-bar buttons found in v to the activity: colour, pen and eraser. As in TopMenu,
 * ac must be a FingerDrawTActivity, or the first tap throws ClassCastException.
 */
public class BottomMenu {
	public static void setBottomMenu(final Activity ac, View v, int i){
		// Each of the three ids must exist under v, because findViewById gives null otherwise and
		// the matching setOnClickListener call then throws NullPointerException.
		ImageView btn_color = (ImageView) v.findViewById(R.id.btn_color);
		ImageView btn_pen = (ImageView) v.findViewById(R.id.btn_pen);
		ImageView btn_eraser = (ImageView) v.findViewById(R.id.btn_eraser);

		btn_color.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((FingerDrawTActivity) ac).changeColor();
			}
		});
		btn_pen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((FingerDrawTActivity) ac).usePen();
			}
		});
		btn_eraser.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((FingerDrawTActivity) ac).useEraser();
			}
		});
	}
}
