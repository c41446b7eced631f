package com.renbevia.sportsbookModule.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.content.res.Configuration;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.renbevia.sportsbookModule.R;
import android.view.WindowManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;


import java.util.Locale;

/**
 * Helpers that depend on the device's screen.
 */
public class UtilsDevice {

    public static final InputFilter PHONE_NUMBER_INPUT_FILTER = keepOnly("[0-9]");
    /**
     * Digits and the spaces the contact number's watcher puts between them.
     */
    public static final InputFilter CONTACT_NUMBER_INPUT_FILTER = keepOnly("[0-9 ]");
    public static final InputFilter DOC_SERIES_INPUT_FILTER = keepOnly("[A-Za-z0-9]");
    public static final InputFilter DOC_NUMBER_INPUT_FILTER = keepOnly("[0-9]");
    /**
     * Digits and the '-' the issue code's watcher puts after the third.
     */
    public static final InputFilter DOC_ISSUED_CODE_INPUT_FILTER = keepOnly("[0-9-]");

    public static int dp2px(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
    }

    /**
     * A phone number of 6 to 15 digits, spaces allowed between them.
     */
    public static String getContactNumberRegex() {
        // As a whole-string pattern: 6 to 20 characters that start and end with a digit, e.g. "12
        // 345 6789".
        return "[0-9][0-9 ]{4,18}[0-9]";
    }

    /**
     * The toolbar's layout params for a window drawn under a translucent status bar (from API
     * 19 on), moved down by the status bar's height.
     */
    public static ViewGroup.LayoutParams setStatusBar(Toolbar toolbar, Activity activity) {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
        // FLAG_TRANSLUCENT_STATUS needs API 19; on older versions the params come back unchanged.
        if (Build.VERSION.SDK_INT >= 19) {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // The window now draws under the status bar, so the toolbar is pushed below it.
            params.topMargin = getStatusBarHeight(activity);
        }
        return params;
    }

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the resource does not exist; the height is then 0.
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /**
     * Drops the typed characters that do not match the one-character pattern.
     */
    private static InputFilter keepOnly(final String pattern) {
        return new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                StringBuilder kept = new StringBuilder();
                for (int i = start; i < end; i++) {
                    // Each typed or pasted character is tested alone against the pattern.
                    if (String.valueOf(source.charAt(i)).matches(pattern)) {
                        kept.append(source.charAt(i));
                    }
                }
                // null keeps the input as typed (the InputFilter rule). Otherwise only the kept
                // characters go in, e.g. pasting "12a3" into a digit filter inserts "123".
                return kept.length() == end - start ? null : kept;
            }
        };
    }

    /**
     * A balance with two decimals.
     */
    public static String balanceWithFormat(float balance) {
        // Locale.US keeps the dot as the separator whatever the device language; 3.456f gives
        // "3.46".
        return String.format(Locale.US, "%.2f", balance);
    }

    /**
     * Lets an amount be typed with at most two decimals.
     */
    public static final InputFilter CURRENCY_FORMAT_INPUT_FILTER = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // The whole text as it would read after the edit.
            String amount = dest.subSequence(0, dstart).toString() + source.subSequence(start, end)
                    + dest.subSequence(dend, dest.length());
            // "", ".5" and "12.34" pass. "12.345" or "1,5" is refused by inserting nothing.
            return amount.matches("\\d*(\\.\\d{0,2})?") ? null : "";
        }
    };

    /**
     * Shows the activity in the language of the code, e.g. "en".
     */
    public static void setLocale(Activity activity, String code) {
        Locale locale = new Locale(code);
        // Also the process's default locale, which String.format and similar calls use when given
        // no locale.
        Locale.setDefault(locale);
        Configuration config = activity.getResources().getConfiguration();
        config.locale = locale;
        activity.getResources().updateConfiguration(config, activity.getResources().getDisplayMetrics());
    }

    /**
     * Makes the activity's toolbar (main_toolbar) its action bar, with a back arrow that closes it.
     */
    public static void setBackToolbar(final AppCompatActivity activity) {
        // The layout must hold a Toolbar with id main_toolbar.
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.main_toolbar);
        activity.setSupportActionBar(toolbar);
        // Set after setSupportActionBar, so this listener is the one left on the toolbar.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        // Non-null only because setSupportActionBar ran first.
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
