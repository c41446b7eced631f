/*
 * Lets the user move money between the main (sport) balance and the casino balance. onCreateView
 * wires the views, reads the currency from DataController's profile, registers the fragment with
 * ViewController and clicks the main-to-casino row so that from and to are set before any input.
 * The two direction rows set from, to, the radio state and the label styles. The Max button fills
 * the amount from the source balance. The transfer button checks the amount with isValidTransfer,
 * starts the wallet loader, disables itself and hands amount, from and to to
 * NetworkController.initBalanceTransfer.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserCasinoBalance;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.widget.Button;
import com.rey.material.widget.EditText;
import com.rey.material.widget.RadioButton;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TransferFragment extends Fragment implements View.OnClickListener {

    public final int TRANSFER_NULL_ERROR = -11;

    private View shadowView;
    private TextView mainToCasino, casinoToMain;
    private RelativeLayout mainToCasinoRadioCont, casinoToMainRadioCont;
    private ArrayAdapter<String> toSpinnerAdapter;
    /**
     * Index 0 is the main (sport) side and index 1 the casino side; from and to always hold one of
     * these strings after the first row click, and they are sent to the transfer call as they
     * stand.
     */
    private String[] transferData = {"Sport", "Casino"};
    private Button transferButton;
    private RadioGroup radioGroup;
    private TextView transferCurrency;
    private DataController dataController = DataController.getInstance();
    /**
     * Empty only until the simulated row click at the end of onCreateView sets the default
     * direction.
     */
    private String from = "", to = "";
    private EditText amount;
    private Context context;
    private String currency;
    private RadioButton radioBtnMainToCasino, radioBtnCasinoMain;
    private UserProfileGlobal userProfile;
    private ViewController viewController;
    private UserCasinoBalance userCasinoBalance;
    private Button maxButton;
    private DecimalFormat df;

    public static TransferFragment newInstance() {

        return new TransferFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View view = inflater.inflate(R.layout.fragment_transfer, container, false);
        viewController = ViewController.getViewController();
        viewController.setTransferFragment(this);
        // Keeps at most two decimals with a dot separator and truncates rather than rounds, so
        // 12.349 becomes "12.34".
        df = new DecimalFormat("#.##");
        df.setDecimalFormatSymbols(new DecimalFormatSymbols(Locale.US));
        df.setRoundingMode(RoundingMode.DOWN);

        // Kept for the pre-Marshmallow setTextAppearance overload used in onClick.
        context = container.getContext();
        shadowView = view.findViewById(R.id.shadow);
        shadowView.setVisibility(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS ? View.GONE : View.VISIBLE);
        transferButton = (Button) view.findViewById(R.id.transfer_button);
        radioGroup = (RadioGroup) view.findViewById(R.id.radio_group_transfer);
        mainToCasino = (TextView) view.findViewById(R.id.main_to_casino_text);
        casinoToMain = (TextView) view.findViewById(R.id.casino_to_main_text);
        transferCurrency = (TextView) view.findViewById(R.id.transfer_currency);
        mainToCasinoRadioCont = (RelativeLayout) view.findViewById(R.id.main_to_casino_radio_cont);
        casinoToMainRadioCont = (RelativeLayout) view.findViewById(R.id.casino_to_main_radio_cont);

        mainToCasinoRadioCont.setOnClickListener(this);
        casinoToMainRadioCont.setOnClickListener(this);

        radioBtnMainToCasino = (RadioButton) view.findViewById(R.id.main_to_casino_radio);
        radioBtnCasinoMain = (RadioButton) view.findViewById(R.id.casino_to_main_radio);
        // The radio buttons ignore direct taps, so the checked state changes only through the
        // container rows' onClick, which also updates from and to; this keeps the two in step.
        radioBtnMainToCasino.setClickable(false);
        radioBtnCasinoMain.setClickable(false);

        // Without profile data currency stays null and the currency label gets no text.
        if ((dataController.getProfileData() != null) && (dataController.getProfileData().getUserProfileGlobal() != null)) {
            currency = dataController.getProfileData().getUserProfileGlobal().getCurrencyName();
        }

        amount = (EditText) view.findViewById(R.id.transfer_amount);
        amount.setFilters(new InputFilter[]{UtilsDevice.CURRENCY_FORMAT_INPUT_FILTER});

        transferButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The same text is parsed again for the request, so it is the exact value that
                // passed validation.
                if (isValidTransfer(amount.getText().toString())) {
                    viewController.getWalletActivityLoaderView().start();
                    // Disabled so repeated taps cannot send duplicate transfers; it stays off
                    // until one of the enableTransferButton methods turns it back on.
                    enableTransferButton(false);
                    NetworkController.getNetworkController().initBalanceTransfer(Float.parseFloat(amount.getText().toString()), from, to);
                }
            }
        });
        transferCurrency.setText(currency);

        maxButton = (Button) view.findViewById(R.id.max_button);

        maxButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Any failure, such as missing profile data or no casino balance object, is
                // printed and leaves the amount field unchanged.
                try {
                    userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
                    // "Sport" as source takes the main balance; any other value of from takes the
                    // casino balance.
                    if (from.equals(transferData[0])) {
                        float mainBalance = userProfile.getBalance();
                        amount.setText("" + UtilsDevice.balanceWithFormat(mainBalance));
                    } else {
                        float casinoBalance = userProfile.getCasinoBalance().getBalance();
                        amount.setText("" + UtilsDevice.balanceWithFormat(casinoBalance));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Runs onClick for the main-to-casino row, which clears the amount, styles the labels and
        // sets from to "Sport" and to to "Casino".
        mainToCasinoRadioCont.performClick();
        return view;
    }

    public void enableTransferButton(boolean enable) {
        transferButton.setEnabled(enable);
    }

    /**
     * Returns true only when the amount is at least 1 and no larger than the balance of the source
     * side; otherwise it shows one message through ViewController.transferUnSuccess and returns
     * false. Empty text counts as 0 and fails the minimum. For example, from "Sport" with a main
     * balance of 50: "0.5" gives the minimum-value message, "75" gives the shortage message, and
     * "40" passes.
     */
    private boolean isValidTransfer(String amountText) {

        boolean status = false;

        float amount = 0;

        if (!amountText.equals("")){
            amount = Float.parseFloat(amountText);
        }

        userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        userCasinoBalance = userProfile.getCasinoBalance();
        float casinoBalance = 0, mainBalance = userProfile.getBalance();

        // With no casino balance object the casino balance counts as 0, so any transfer from the
        // casino side fails the shortage check.
        if (userCasinoBalance != null) {
            casinoBalance = userCasinoBalance.getBalance();
        }

        if (amount < 1) {
            ViewController.getViewController().transferUnSuccess(getResources().getString(R.string.amount_min_value));
        } else if (from.equals(transferData[0]) && (mainBalance < amount)) {
            ViewController.getViewController().transferUnSuccess(getResources().getString(R.string.amount_shortage));
        } else if (from.equals(transferData[1]) && (casinoBalance < amount)) {
            ViewController.getViewController().transferUnSuccess(getResources().getString(R.string.amount_shortage));
        } else {
            status = true;
        }
        return status;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void enableTransferButton() {
        transferButton.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Builds a new array of the entries not equal to value and keeps their order, so {"Sport",
     * "Casino"} without "Sport" gives {"Casino"}. Every match is dropped, and with no match all
     * entries are returned.
     */
    public String[] removeItemFromArray(String[] array, String value) {

        List<String> remaining = new ArrayList<String>();

        for (int i = 0; i < array.length; i++) {
            if (!array[i].equals(value)) {
                remaining.add(array[i]);
            }
        }
        return remaining.toArray(new String[remaining.size()]);
    }

    /**
     * Clears the amount first so a value typed for one source is not carried over to the other.
     * The chosen row's label gets the light title style and the other label the dark style. Below
     * API 23 the overload that takes a Context is used, because the one-argument setTextAppearance
     * only exists from that level.
     */
    @Override
    public void onClick(View v) {
        amount.setText("");
        int id = v.getId();
        if (id == R.id.main_to_casino_radio_cont) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mainToCasino.setTextAppearance(context, R.style.TextViewLightTitleStyle);
                casinoToMain.setTextAppearance(context, R.style.TextDarkBig);
            } else {
                mainToCasino.setTextAppearance(R.style.TextViewLightTitleStyle);
                casinoToMain.setTextAppearance(R.style.TextDarkBig);
            }
            radioBtnMainToCasino.setChecked(true);
            radioBtnCasinoMain.setChecked(false);
            from = transferData[0];
            to = transferData[1];
        } else if (id == R.id.casino_to_main_radio_cont) {

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                mainToCasino.setTextAppearance(context, R.style.TextDarkBig);
                casinoToMain.setTextAppearance(context, R.style.TextViewLightTitleStyle);
            } else {
                mainToCasino.setTextAppearance(R.style.TextDarkBig);
                casinoToMain.setTextAppearance(R.style.TextViewLightTitleStyle);
            }

            radioBtnMainToCasino.setChecked(false);
            radioBtnCasinoMain.setChecked(true);
            from = transferData[1];
            to = transferData[0];
        }
    }

}
