/*
 * Shows a quick-bet stake dialog: onCreate fills the stake field and currency label from
 * DataController, and both buttons route through onClick. Save refuses an empty stake with a shake
 * while quick bet is on; otherwise it turns zero stakes into "0.0", stores the stake through
 * DataController and reports the mode to the QuickBetModeInterface. Cancel closes the dialog and
 * then runs quickBetChecker, which may switch quick bet off. The mode itself is DataController's
 * static isQuickBetChecked flag, which this class both reads and writes.
 */
package com.renbevia.sportsbookModule.utils;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.interfaces.QuickBetModeInterface;
import com.rey.material.widget.EditText;

public class CustomDialogClass extends Dialog implements
        android.view.View.OnClickListener {

    public Context context;
    public TextView save, cancelBet;
    private Animation shakeThisThingBabyYeahh;
    private TextView stakeCurrencyTextView;
    private EditText stakeAmountEditText;
    private DataController dataController;
    /**
     * Holds the last text read from the stake field; onClick sets it on every click and
     * quickBetChecker reads it.
     */
    private String stakeAmount;
    /**
     * "0.0" marks no stake: a zero or empty save stores it, and a stored value equal to it opens
     * as an empty field.
     */
    private static String defaltStakeValue = "0.0";
    private String currencyName;
    private final QuickBetModeInterface dialogInterface;

    /**
     * dialogInterface is told the quick bet mode after each save, and again whenever cancel
     * switches the mode off.
     */
    public CustomDialogClass(Context context, QuickBetModeInterface dialogInterface) {
        super(context);
        this.context = context;
        this.dialogInterface = dialogInterface;
    }

    /**
     * Matches zero written as "0", "0.", "0.0" up to "0.000", with or without the "0" (a lone "."
     * too); any of these on save counts as no stake.
     */
    private String zeroStakePattern = "0?(\\.0{0,3})?";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before setContentView, because Android rejects window features requested
        // after the content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_quickbet);

        dataController = DataController.getInstance();
        currencyName = dataController.getCurrencyName();
        save = (TextView) findViewById(R.id.dialog_quickbet_save);
        cancelBet = (TextView) findViewById(R.id.dialog_quickbet_cancel);

        save.setOnClickListener(this);
        cancelBet.setOnClickListener(this);

        shakeThisThingBabyYeahh = AnimationUtils.loadAnimation(context, R.anim.anim_shake);

        stakeAmountEditText = (EditText) findViewById(R.id.dialog_quickbet_stack_amount);
        stakeCurrencyTextView = (TextView) findViewById(R.id.dialog_quickbet_stake_currency);

        // With no currency name, the label keeps the text from the layout.
        if (currencyName != null) stakeCurrencyTextView.setText(currencyName);
        stakeAmountEditText.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});
        // A stored "0.0" means no stake, so the field starts empty instead of showing zero.
        if (defaltStakeValue.equals(DataController.quickBetStakeAmount)) {
            stakeAmountEditText.setText("");
        } else {
            stakeAmountEditText.setText(DataController.quickBetStakeAmount);
        }
        // Puts the cursor after any prefilled stake.
        stakeAmountEditText.setSelection(stakeAmountEditText.getText().length());
    }


    @Override
    public void onClick(View v) {
        // The field is read on every click, so quickBetChecker sees its value at cancel time.
        stakeAmount = stakeAmountEditText.getText().toString();

        int id = v.getId();
        if (id == R.id.dialog_quickbet_save) {
            // While quick bet is on, only a fully empty field is refused: the field shakes and the
            // dialog stays open. A lone "." goes to the branch below.
            if (DataController.isQuickBetChecked && stakeAmount.length() == 0) {
                stakeAmountEditText.startAnimation(shakeThisThingBabyYeahh);
            } else {
                // A zero, a lone "." or an empty stake is saved as "0.0" and quick bet mode is turned off.
                if (stakeAmount.matches(zeroStakePattern) || stakeAmount.equals("")) {
                    stakeAmount = defaltStakeValue;
                    DataController.isQuickBetChecked = false;
                }
                // With the listener removed, a second tap while the dialog closes triggers no
                // second save.
                v.setOnClickListener(null);

                dataController.saveQuickBetStakeInfo(stakeAmount);
                // Reports the flag after any zero-stake reset, so the listener receives false when
                // the stake was zero.
                dialogInterface.onQuickBetModeChange(DataController.isQuickBetChecked);

                dismiss();
                closeKeyboard();
            }
        } else if (id == R.id.dialog_quickbet_cancel) {
            v.setOnClickListener(null);
            dismiss();
            closeKeyboard();
            // Runs after dismiss, using the stake read at the start of this click.
            quickBetChecker();
        }
    }

    /**
     * This method is public; if no click has read the field yet, it reads the field here.
     */
    public void quickBetChecker() {
        if (stakeAmount == null) {
            stakeAmount = stakeAmountEditText.getText().toString();
        }
        // Because the whole test also needs isQuickBetChecked to be true, it passes when quick bet
        // is on and the stored stake is "0.0". In that case it switches the mode off and reports
        // false.
        if ((stakeAmount.equals("")
                && !DataController.isQuickBetChecked
                || DataController.quickBetStakeAmount.equals(defaltStakeValue))
                && DataController.isQuickBetChecked) {
            DataController.isQuickBetChecked = false;
            dialogInterface.onQuickBetModeChange(DataController.isQuickBetChecked);
        }
    }


    private void closeKeyboard() {
        ViewController.getViewController().closeKeyboard();
    }

}
