package com.renbevia.sportsbookModule.utils;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.renbevia.sportsbookModule.controllers.DataController;

import com.renbevia.sportsbookModule.fragments.dialog.WarningDialogFragment;

/**
 * Shows the app's dialogs.
 */
public class DialogUtils {

    /**
     * A one-button warning with the message; with click set, its button also calls
     * ViewController.checkClicking.
     */
    public static void showWarningDialog(FragmentManager fragmentManager, String message, boolean click) {
        WarningDialogFragment dialog = WarningDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putString(WarningDialogFragment.KEY_MESSAGE, message);
        args.putBoolean(WarningDialogFragment.KEY_CLICK, click);
        dialog.setArguments(args);
        dialog.show(fragmentManager, WarningDialogFragment.class.getSimpleName());
    }

    /**
     * The one-button dialog over the activity, for an error.
     */
    public static void showErrorDialog(Activity activity, String message, boolean click) {
        showWarningDialog(((FragmentActivity) activity).getSupportFragmentManager(), message, click);
    }

    /**
     * The one-button dialog, for a success.
     */
    public static void showSuccessDialog(FragmentManager fragmentManager, String message, boolean click) {
        showWarningDialog(fragmentManager, message, click);
    }

    public static void showNoInternetMsg(Activity activity) {
        showErrorDialog(activity, DataController.getInstance().getNetworkConstants().getNoConnectionMsg(), false);
    }
}
