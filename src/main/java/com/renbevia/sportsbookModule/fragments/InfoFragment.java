/*
 * Shows the user's main, casino and total balances and points from the cached profile, then asks
 * the network for fresh data. onCreateView binds the views, draws the cached values at once,
 * registers the fragment with the ViewController and sends a profile request and a balance
 * request. initInfo must run before drawInfoView, because drawing writes to the views that
 * initInfo finds. The casino and total rows are hidden when the app config has no casino.
 */
package com.renbevia.sportsbookModule.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserCasinoBalance;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.utils.UtilsDevice;

import java.math.BigDecimal;

public class InfoFragment extends Fragment {

    private TextView mainBalanceTextView;
    private TextView casinoBalanceTextView;
    private TextView totalBalanceTextView;
    private TextView mainCurrency;
    private TextView casinoCurrency;
    private TextView pokerCurrency;
    private TextView totalCurrency;
    private TextView mainPointsTextView;
    private TextView casinoPointsTextView;
    private TextView totalPointsTextView;
    private RelativeLayout infoCasinoItem;
    private RelativeLayout infoTotalItem;
    private MainActivity context;
    /**
     * Kept between draws; it is set only when the profile has a casino balance.
     */
    private BigDecimal totalBalance;
    private View view;

    public InfoFragment() {
    }

    public static InfoFragment newInstance() {
        return new InfoFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_info, container, false);
        ViewController.getViewController().getWalletActivityLoaderView().setIsStarted(true);
        ViewController.getViewController().getWalletActivityLoaderView().end();
        initInfo();
        drawInfoView();
        ViewController.getViewController().setInfoFragment(this);
        // The refreshes are requested after registration, with the cached values already on
        // screen.
        DataController.getInstance().getUserProfileFromNetworkController();
        NetworkController.getNetworkController().getUserBalanceCall();

        return view;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Looks up each view in the inflated layout, so it needs the view field that onCreateView
     * sets.
     */
    public void initInfo() {
        mainBalanceTextView = (TextView) view.findViewById(R.id.info_main_value);
        mainCurrency = (TextView) view.findViewById(R.id.main_currency);
        mainPointsTextView = (TextView) view.findViewById(R.id.info_main_points_value);
        casinoBalanceTextView = (TextView) view.findViewById(R.id.info_casino_value);
        casinoCurrency = (TextView) view.findViewById(R.id.info_casino_currency);
        casinoPointsTextView = (TextView) view.findViewById(R.id.info_casino_points_value);
        pokerCurrency = (TextView) view.findViewById(R.id.info_poker_currency);
        totalBalanceTextView = (TextView) view.findViewById(R.id.info_total_value);
        totalCurrency = (TextView) view.findViewById(R.id.info_total_currency);
        totalPointsTextView = (TextView) view.findViewById(R.id.info_total_points_value);
        infoCasinoItem = (RelativeLayout) view.findViewById(R.id.info_casino_item);
        infoTotalItem = (RelativeLayout) view.findViewById(R.id.info_total_item);

        AppConfig config = DataController.getInstance().getAppConfig();
        // With no config, both rows keep the visibility set in the layout.
        if (config != null) {
            if (!config.getPayment().isHaveCasino()) {
                infoCasinoItem.setVisibility(View.GONE);
                infoTotalItem.setVisibility(View.GONE);
            } else {
                infoCasinoItem.setVisibility(View.VISIBLE);
                infoTotalItem.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void drawInfoView() {
        String currencyValue;
        BigDecimal totalPoint;
        UserCasinoBalance userCasinoBalance;
        BigDecimal casinoBalance;
        BigDecimal casinoPoint;

        UserProfileGlobal userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        if (userProfile != null) {

            userCasinoBalance = userProfile.getCasinoBalance();
            currencyValue = userProfile.getCurrencyName();
            // Float.toString keeps the float's shortest decimal form, so 0.1f becomes 0.1 rather
            // than the long binary expansion that new BigDecimal(0.1f) would give.
            BigDecimal mainBalance = new BigDecimal(Float.toString(userProfile.getBalance()));
            BigDecimal mainPoint = new BigDecimal(Float.toString(userProfile.getPointsBalance()));

            // Casino values default to zero, so a profile without a casino balance shows 0 for
            // casino, and total points equal main points.
            casinoBalance = new BigDecimal("0");
            casinoPoint = new BigDecimal("0");

            if (userCasinoBalance != null) {

                // Each draw builds the total from the profile's main and casino balances, which a
                // balance refresh has just set. For example, a main of 10 and a casino of 5 give a
                // total of 15.
                casinoBalance = new BigDecimal(userCasinoBalance.getBalance());
                totalBalance = mainBalance.add(casinoBalance);

                casinoPoint = new BigDecimal(Float.toString(userCasinoBalance.getPointsBalance()));

            }
            // For example, 2.5 main points and 1 casino point give a total of 3.5.
            totalPoint = mainPoint.add(casinoPoint);

            mainBalanceTextView.setText(UtilsDevice.balanceWithFormat(userProfile.getBalance()));
            mainPointsTextView.setText(String.valueOf(userProfile.getPointsBalance()));

            casinoBalanceTextView.setText(UtilsDevice.balanceWithFormat(casinoBalance.floatValue()));
            casinoPointsTextView.setText(String.valueOf(casinoPoint));

            // Without a casino balance, totalBalance is not updated here. It keeps an earlier
            // draw's value or, if it was never set, shows 0.
            totalBalanceTextView.setText(totalBalance == null ? "0" : UtilsDevice.balanceWithFormat(totalBalance.floatValue()));
            // Each points field is formatted its own way: main from the float, casino from the
            // BigDecimal and total from its float value.
            totalPointsTextView.setText(String.valueOf(totalPoint.floatValue()));

            // The currency labels change only for a non-empty name; otherwise they keep their
            // current text. The poker label gets the currency even though no poker balance is
            // drawn.
            if (currencyValue != null && !currencyValue.equals("")) {
                mainCurrency.setText(currencyValue);
                casinoCurrency.setText(currencyValue);
                pokerCurrency.setText(currencyValue);
                totalCurrency.setText(currencyValue);
            }
        }
    }

    @Override
    public MainActivity getContext() {
        return context;
    }

    public void setContext(MainActivity context) {
        this.context = context;
    }


}
