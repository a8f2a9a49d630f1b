// Stand-in for the toast helper of the com.glzc.opentool utility library: each call shows a Toast.
package com.glzc.opentool.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	public static void show(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void showToast(Context context, String text, int duration) {
		Toast.makeText(context, text, duration).show();
	}
}
