/*
 * Holds one static int, initially 3, and a static method whose body does nothing.
 */
package com.calmelix.choi.pslt;

import android.app.Activity;
import android.view.View;

public class EngBottomMenu2{

	static int penNumber = 3;
	
public static void setBottomMenu3(final Activity ac,View v,int currentTab){
}


}
