/*
 * Sets up the messages layout under a back-arrow toolbar and sends the inbox request; the activity
 * keeps no fields and receives no reply itself.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.utils.UtilsDevice;

/**
 * The signed-in user's messages: the inbox (InboxMessagesFragment), asked for anew on opening.
 */
public class MessagesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages);

        UtilsDevice.setBackToolbar(this);

        // Runs on each creation of the activity, so the inbox is fetched again rather than kept
        // from an earlier visit.
        NetworkController.getNetworkController().getInboxMessages();
    }
}
