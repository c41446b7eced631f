package com.renbevia.sportsbookModule.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.renbevia.sportsbookModule.controllers.DataController;

import com.renbevia.sportsbookModule.fragments.dialog.WarningDialogFragment;
import com.renbevia.sportsbookModule.interfaces.QuickBetModeInterface;

/**
 * Shows the app's dialogs.
 */
public class DialogUtils {

    /**
     * A one-button warning with the message; with click set, its button also calls
     * ViewController.checkClicking.
     */
    public static void showWarningDialog(FragmentManager fragmentManager, String message, boolean click) {
        // The message and the flag go in the arguments, which the fragment manager restores if the
        // dialog is recreated.
        WarningDialogFragment dialog = WarningDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putString(WarningDialogFragment.KEY_MESSAGE, message);
        args.putBoolean(WarningDialogFragment.KEY_CLICK, click);
        dialog.setArguments(args);
        dialog.show(fragmentManager, WarningDialogFragment.class.getSimpleName());
    }

    /**
     * The same one-button warning; its button does not call checkClicking.
     */
    public static void showFaulureDialog(FragmentActivity activity, String message) {
        showWarningDialog(activity.getSupportFragmentManager(), message, false);
    }

    public static void showSignInDialog(FragmentActivity activity, String message) {
        showWarningDialog(activity.getSupportFragmentManager(), message, false);
    }

    /**
     * The warning dialog over the activity, which must be a FragmentActivity.
     */
    public static void showErrorDialog(Activity activity, String message, boolean click) {
        // Throws ClassCastException when the activity is not a FragmentActivity.
        showWarningDialog(((FragmentActivity) activity).getSupportFragmentManager(), message, click);
    }

    /**
     * The one-button dialog, for a success.
     */
    public static void showSuccessDialog(FragmentManager fragmentManager, String message, boolean click) {
        showWarningDialog(fragmentManager, message, click);
    }

    /**
     * The warning dialog with the title on a line above the message.
     */
    public static void showVerifyMessage(FragmentManager fragmentManager, String message, boolean click, String title) {
        showWarningDialog(fragmentManager, title + "\n" + message, click);
    }

    public static void showToast(Context context, String message) {
        ToastUtils.t(context, message);
    }

    public static void showNoInternetMsg(Activity activity) {
        // The message comes from the network constants; the button does nothing more.
        showErrorDialog(activity, DataController.getInstance().getNetworkConstants().getNoConnectionMsg(), false);
    }

    /**
     * Asks for the quick bet's stake; the game page is told when quick bet goes on or off.
     */
    public static void showQuickBetDialog(Context context, QuickBetModeInterface host) {
        // Shown on the given context, which must be able to host a dialog.
        new CustomDialogClass(context, host).show();
    }
}
