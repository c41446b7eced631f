/*
 * Shows a short toast with the given text only while the static isToastOn switch, true by default,
 * is set.
 */
package com.renbevia.sportsbookModule.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {
	private static boolean isToastOn = true;

	public static void t(Context context, String text) {
		if (isToastOn) {
			Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
		}

	}
}
