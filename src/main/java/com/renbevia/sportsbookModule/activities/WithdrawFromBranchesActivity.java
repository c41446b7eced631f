/*
 * Requests the bet shops on creation, and the reply in performAction fills the list. The list
 * adapter reports taps to makeSelection, which keeps only the shop that is currently selected. The
 * withdraw button checks that a shop and an amount are present, then sends both. When the
 * withdrawal is accepted, the amount input is cleared and the profile is asked for again.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.BetShopListAdapter;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.entities.BetshopChild;
import com.renbevia.sportsbookModule.entities.BetshopCities;

import java.io.IOException;

/**
 * Withdrawal in cash at a bet shop: the bet shops by city, the amount and the withdraw button.
 */
public class WithdrawFromBranchesActivity extends CashierActivity {

    private RecyclerView betShopsList;
    private EditText amountEditText;
    private BetshopChild selectedBranch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_from_branches, R.string.withdraw_to_bet_shop);
        betShopsList = (RecyclerView) findViewById(R.id.bet_shops_list);
        betShopsList.setLayoutManager(new LinearLayoutManager(this));
        amountEditText = (EditText) findViewById(R.id.withdraw_amount);
        findViewById(R.id.withdraw_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                withdraw();
            }
        });
        NetworkController.getNetworkController().getBetShops();
    }

    /**
     * The bet shop tapped in the list, which the withdrawal goes to while it stays selected.
     */
    public void makeSelection(BetshopChild branch) {
        // Tapping a selected shop again arrives here with isSelected false, which clears the
        // choice to null.
        selectedBranch = branch.isSelected() ? branch : null;
    }

    private void withdraw() {
        String amount = amountEditText.getText().toString();
        // An empty amount or no shop shows the same message; the amount is not otherwise checked
        // and is sent as typed.
        if (selectedBranch == null || amount.isEmpty()) {
            showError(getString(R.string.withdraw_choose_bet_shop));
            return;
        }
        // Clears any earlier error before sending.
        showError("");
        NetworkController.getNetworkController().withdrawToBranch(selectedBranch.getId(), amount);
    }

    /**
     * The bet shops (59) have arrived, or the withdrawal (60) was accepted.
     */
    @Override
    public void performAction(int what, String json) {
        if (what == 59) {
            try {
                BetshopCities cities = new ObjectMapper().readValue(json, BetshopCities.class);
                // The adapter gets both the city list and the whole parsed object. If parsing
                // fails, the trace is only printed and the list stays as it was.
                betShopsList.setAdapter(new BetShopListAdapter(this, cities.getCities(), cities));
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (what == 60) {
            amountEditText.setText("");
            showToast(getString(R.string.withdraw_sent));
            // Asks for the profile again so the balance reflects the withdrawal.
            NetworkController.getNetworkController().getUserProfile();
        }
    }
}
