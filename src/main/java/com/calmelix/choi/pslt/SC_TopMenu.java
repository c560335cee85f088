/*
 * Hooks the close control of the scratch screen's top menu. The btn_change image and its
 * btn_change_layout container both finish the activity, so a tap on the icon or on its surrounding
 * area closes the screen. The activity passed in must be a ScratchViewActivity, because both
 * handlers cast to it.
 */
package com.calmelix.choi.pslt;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class SC_TopMenu {
    public static void scsetTopMenu(final Activity activity, View view,
            int currentMenu) {

        ImageView btnChange = (ImageView) view.findViewById(R.id.btn_change);
        LinearLayout btnChangeLayout = (LinearLayout) view
                .findViewById(R.id.btn_change_layout);

        btnChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScratchViewActivity scratchActivity = (ScratchViewActivity) activity;
                scratchActivity.finish();
            }
        });
        btnChangeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ScratchViewActivity scratchActivity = (ScratchViewActivity) activity;
                scratchActivity.finish();
            }
        });
    }
}
