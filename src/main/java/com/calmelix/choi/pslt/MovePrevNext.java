/*
 * Wires the left and right buttons inside a given inflated view to step back or forward through
 * images in the drawing activity. The activity passed in must be a FingerDrawTActivity, because
 * each click casts to it before calling newImageShowBefore or newImageShowAfter.
 */
package com.calmelix.choi.pslt;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

public class MovePrevNext {
    public static void setMoveContent(final Activity activity, View view,
            int currentMenu) {

        ImageView btnGoleft = (ImageView) view.findViewById(R.id.btnGoleft);
        ImageView btnGoright = (ImageView) view.findViewById(R.id.btnGoright);

        btnGoleft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FingerDrawTActivity fingerDrawActivity = (FingerDrawTActivity) activity;
                fingerDrawActivity.newImageShowBefore();
            }
        });

        btnGoright.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FingerDrawTActivity fingerDrawActivity = (FingerDrawTActivity) activity;
                fingerDrawActivity.newImageShowAfter();
            }
        });
    }

}
