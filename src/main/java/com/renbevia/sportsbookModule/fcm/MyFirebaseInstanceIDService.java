/*
 * Handles Firebase registration-token refreshes. When the platform reports a new token,
 * onTokenRefresh reads it from FirebaseInstanceId and passes it to the shared DataController
 * through setDeviceToken.
 */
package com.renbevia.sportsbookModule.fcm;

import android.util.Log;

import com.renbevia.sportsbookModule.controllers.DataController;
import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService extends FirebaseInstanceIdService {

    private static final String TAG = "MyFirebaseIIDService";

    @Override
    public void onTokenRefresh() {
        //Getting registration token
        Log.d(TAG, "onTokenRefresh");
        // Starts as an empty string, so an empty token is passed on if no FirebaseInstanceId is
        // available.
        String refreshedToken = "";
        FirebaseInstanceId instanceId=FirebaseInstanceId.getInstance();
        if (instanceId!=null) {
            refreshedToken = instanceId.getToken();
        }
        Log.d(TAG, "Refreshed token: " + refreshedToken);

        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        System.out.println("TOKEN_from serivce: " + token);
        DataController.getInstance().setDeviceToken(token);
    }
}
