/*
 * Offers logging methods named like android.util.Log, but every body is empty, so calls log
 * nothing. The private constructor prevents instances.
 */
package com.renbevia.sportsbookModule.utils;

public class LogUtils {
    public final static boolean isDebug = false;

    // Tag
    private final static String TAG = "vvv: ";

    private LogUtils() {
    }

    public static void v(String tag, String message) {
    }

    public static void w(String tag, String message) {
    }

    public static void i(String tag, String message) {
    }

    public static void e(String tag, String message) {
    }

    public static void wtf(String tag, String message) {
    }

}
