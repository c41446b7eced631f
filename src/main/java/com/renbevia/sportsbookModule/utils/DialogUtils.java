package com.renbevia.sportsbookModule.utils;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;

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
        WarningDialogFragment dialog = WarningDialogFragment.newInstance();
        Bundle args = new Bundle();
        args.putString(WarningDialogFragment.KEY_MESSAGE, message);
        args.putBoolean(WarningDialogFragment.KEY_CLICK, click);
        dialog.setArguments(args);
        dialog.show(fragmentManager, WarningDialogFragment.class.getSimpleName());
    }

    /**
     * Asks for the quick bet's stake; the game page is told when quick bet goes on or off.
     */
    public static void showQuickBetDialog(Context context, QuickBetModeInterface host) {
        new CustomDialogClass(context, host).show();
    }
}
