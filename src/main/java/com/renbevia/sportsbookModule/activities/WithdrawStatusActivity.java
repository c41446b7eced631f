/*
 * Starts with an empty adapter and requests the withdrawal list, which replaces the adapter's list
 * when code 85 arrives. The cancel button on a row sends that request's id. Its reply, code 86,
 * triggers a fresh list request and a profile request. Row taps other than cancel do nothing.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.WithdrawStatusListAdapter;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.entities.WithdrawStatusData;
import com.renbevia.sportsbookModule.entities.WithdrawStatusRequest;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The user's withdrawal requests and their states; a request still waiting can be cancelled.
 */
public class WithdrawStatusActivity extends CashierActivity {

    private WithdrawStatusListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_status, R.string.withdraw_status);
        RecyclerView list = (RecyclerView) findViewById(R.id.withdraw_status_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        // Starts empty so the list can be shown before the reply arrives.
        adapter = new WithdrawStatusListAdapter(this, new ArrayList<WithdrawStatusRequest>());
        adapter.setOnWithdrawStatusAdapterClickListener(new WithdrawStatusListAdapter.OnWithdrawStatusAdapterClickListener() {
            @Override
            public void onItemClick(View v, int adapterPosition) {
            }

            @Override
            public void onButtonCancel(View v, int adapterPosition) {
                showError("");
                // The id is read from the adapter's current list at the tapped position and sent
                // as a string; any earlier error text is cleared first.
                NetworkController.getNetworkController().cancelWithdraw(
                        String.valueOf(adapter.getWithdrawStatusRequestList().get(adapterPosition).getId()));
            }
        });
        list.setAdapter(adapter);
        NetworkController.getNetworkController().getWithdrawStatus();
    }

    /**
     * The requests (85) have arrived, or one was cancelled (86): the list and the balance are
     * asked for again.
     */
    @Override
    public void performAction(int what, String json) {
        if (what == 85) {
            try {
                WithdrawStatusData data = new ObjectMapper().readValue(json, WithdrawStatusData.class);
                // Replaces the whole list instead of merging, so a reload shows only what the
                // server sent.
                adapter.setWithdrawStatusRequestList(data.getWithdrawalRequests().getWithdrawStatusRequest());
                adapter.notifyDataSetChanged();
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else if (what == 86) {
            // The list is asked for again rather than edited locally, so the cancelled request's
            // state comes from the server.
            NetworkController.getNetworkController().getWithdrawStatus();
            NetworkController.getNetworkController().getUserProfile();
        }
    }
}
