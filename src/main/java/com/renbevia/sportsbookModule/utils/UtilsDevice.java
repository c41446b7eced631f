package com.renbevia.sportsbookModule.utils;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;

import java.util.Locale;

/**
 * Helpers that depend on the device's screen.
 */
public class UtilsDevice {

    /**
     * Lets only an amount with at most two decimals be typed.
     */
    public static final InputFilter CURRENCY_FORMAT_INPUT_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String text = dest.subSequence(0, dstart) + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length());
            return text.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        }
    };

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
