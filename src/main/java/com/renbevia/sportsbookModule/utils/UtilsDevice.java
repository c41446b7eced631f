package com.renbevia.sportsbookModule.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.content.res.Configuration;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.renbevia.sportsbookModule.R;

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
     * Gives the status bar the toolbar's colour (API 21 on); the toolbar keeps the layout params of
     * its layout, which are returned.
     */
    public static ViewGroup.LayoutParams setStatusBar(Toolbar toolbar, Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.status_bar_color));
        }
        return toolbar.getLayoutParams();
    }

    /**
     * Shows the activity in the language of the code, e.g. "en".
     */
    public static void setLocale(Activity activity, String code) {
        Locale locale = new Locale(code);
        Locale.setDefault(locale);
        Configuration config = activity.getResources().getConfiguration();
        config.locale = locale;
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }
}
