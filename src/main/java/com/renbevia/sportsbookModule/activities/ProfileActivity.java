package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.fragments.AccountDetailsFragment;
import com.renbevia.sportsbookModule.utils.UtilsDevice;

/**
 * The signed-in user's profile: the personal details (PersonalFragment) above the account details
 * that the user may change (AccountDetailsFragment).
 */
public class ProfileActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come first: the account details fragment is declared in this layout and is
        // found by id below.
        setContentView(R.layout.activity_profile);

        UtilsDevice.setBackToolbar(this);

        // The account details fill their fields from the profile once their view exists.
        ((AccountDetailsFragment) getSupportFragmentManager().findFragmentById(R.id.profile_account_details)).setData();
    }
}
