package com.renbevia.sportsbookModule.utils;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.view.WindowManager;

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

    /**
     * Lets an amount be typed with at most two decimals.
     */
    public static final InputFilter CURRENCY_FORMAT_INPUT_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String amount = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            return amount.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        }
    };

    /**
     * The toolbar's layout params, moved below the status bar when the window draws under it.
     */
    public static ViewGroup.LayoutParams setStatusBar(Toolbar toolbar, Activity activity) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
            int id = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
            params.topMargin = id > 0 ? activity.getResources().getDimensionPixelSize(id) : 0;
        }
        return params;
    }
}
