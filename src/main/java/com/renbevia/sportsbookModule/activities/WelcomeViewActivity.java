package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;

import java.io.IOException;

/**
 * The launcher: loads the config, settings and icons, connects, then opens MainActivity.
 */
public class WelcomeViewActivity extends AppCompatActivity {

    /**
     * Starts the app again from here; restart clears the task, for callers that lost the app's
     * state.
     */
    public static void startActivity(Context context, boolean restart) {
        Intent intent = new Intent(context, WelcomeViewActivity.class);
        if (restart) {
            // CLEAR_TASK takes effect only together with NEW_TASK. Together they remove every
            // activity of the task before this one starts, and they also allow a context that is
            // not an activity to start it.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        try {
            // The config must be loaded before the network controller is initialised and
            // MainActivity opens. If it cannot be read, the app stops here.
            DataController.getInstance().init(this);
        } catch (IOException e) {
            throw new IllegalStateException("The app config cannot be read", e);
        }
        NetworkController.getNetworkController().init(this);
        startActivity(new Intent(this, MainActivity.class));
        // Finished, so that going back from MainActivity does not return to this screen.
        finish();
    }
}
