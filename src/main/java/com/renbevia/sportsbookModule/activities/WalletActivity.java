/*
 * Registers the activity with ViewController, then places the balances and transfer fragments in
 * their containers in a single transaction. The loader is exposed through getLoader for code that
 * reaches the activity through the controller.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.fragments.InfoFragment;
import com.renbevia.sportsbookModule.fragments.TransferFragment;

/**
 * The signed-in user's wallet: the balances (InfoFragment) above the transfer between the sport
 * and casino wallets (TransferFragment), with the loader both share.
 */
public class WalletActivity extends AppCompatActivity {

    private CircularProgress loader;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        loader = (CircularProgress) findViewById(R.id.loading_view);
        // Registered before the fragments are added, so they can find this activity's loader
        // through the controller.
        ViewController.getViewController().setWalletActivity(this);
        InfoFragment info = InfoFragment.newInstance();
        // The info fragment is given the main activity as its context, not this one.
        info.setContext(ViewController.getViewController().getMainActivity());
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.wallet_info, info)
                .replace(R.id.wallet_transfer, TransferFragment.newInstance())
                .commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Makes this activity the controller's context again whenever it returns to the front.
        ViewController.getViewController().setContext(this);
    }

    public CircularProgress getLoader() {
        return loader;
    }
}
