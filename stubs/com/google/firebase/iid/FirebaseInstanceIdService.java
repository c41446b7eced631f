/*
 * Stand-in for the push messaging client's token service (the served versions need AndroidX).
 * Started with an Intent, it tells the app that the device token is (re)issued.
 */
package com.google.firebase.iid;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FirebaseInstanceIdService extends Service {

    public void onTokenRefresh() {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Every start calls this, whatever the Intent; Firebase calls it only when the token is
        // refreshed.
        onTokenRefresh();
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
