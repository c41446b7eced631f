package com.renbevia.sportsbookModule.utils;

import android.content.Context;
import android.util.TypedValue;

import java.util.Locale;

/**
 * Helpers that depend on the device's screen.
 */
public class UtilsDevice {

    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * A balance with two decimals.
     */
    public static String balanceWithFormat(float balance) {
        return String.format(Locale.US, "%.2f", balance);
    }
}
