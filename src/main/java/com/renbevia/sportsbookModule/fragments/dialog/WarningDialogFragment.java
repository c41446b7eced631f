package com.renbevia.sportsbookModule.fragments.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.rey.material.app.Dialog;
import com.rey.material.app.DialogFragment;
import com.rey.material.app.SimpleDialog;

/**
 * Single-button warning popup; pressing the button dismisses it and, if the click flag was passed,
 * also notifies the view controller.
 */
public class WarningDialogFragment extends DialogFragment {

    public static final String KEY_MESSAGE = "key";
    public static final String KEY_CLICK = "click";

    private String mMessage;
    private boolean mIsCheck;

    @Override
    public void show(FragmentManager manager, String tag) {
        // Skips showing when a fragment with this tag is already attached, so repeated calls do
        // not stack duplicate dialogs.
        if (manager.findFragmentByTag(tag) == null) {
            // Fragment doesn't exist, so safe to add it.
            super.show(manager, tag);
        }
    }

    public static WarningDialogFragment newInstance() {
        return new WarningDialogFragment();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Bundle bundle = getArguments();
        if (bundle != null) {
            // When no arguments are given, the message stays null and the click flag stays false.
            mMessage = bundle.getString(KEY_MESSAGE, "");
            mIsCheck = bundle.getBoolean(KEY_CLICK, false);
        }

        final Dialog dialog = new SimpleDialog(getActivity(),R.style.SimpleDialogLight);
        dialog.setContentView(R.layout.warning_popup);
        dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView textMsg = (TextView) dialog.findViewById(R.id.error_msg);
        textMsg.setText(mMessage);

        TextView btnTextView = (TextView) dialog.findViewById(R.id.dialog_btn);
        btnTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (mIsCheck) {
                    ViewController.getViewController().checkClicking();
                }
            }
        });

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The base class hands the dismissal and cancelling on to its builder; this dialog is made
        // in onCreateDialog, so a plain builder takes them.
        mBuilder = new Dialog.Builder();
        // The instance is kept across configuration changes, so the message and flag read from the
        // arguments survive rotation.
        setRetainInstance(true);
    }

    /**
     * rey's DialogFragment hands a cancel or dismissal on to the Builder that made its dialog; this
     * fragment makes its dialog itself and has none. A dialog closed other than by its button
     * removes the fragment, as the support library's DialogFragment does.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        dismissAllowingStateLoss();
    }

    @Override
    public void onDestroyView() {
        // Clearing the dismiss message stops the dialog from being dismissed when the retained
        // fragment's view is torn down during a configuration change.
        if (getDialog() != null && getRetainInstance()) {
            getDialog().setDismissMessage(null);
        }
        super.onDestroyView();
    }
}
