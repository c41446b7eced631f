package com.renbevia.sportsbookModule;

import android.app.Application;

import com.sjl.foreground.Foreground;

/**
 * Starts telling the websocket session whether the app is in the foreground.
 */
public class SportsbookApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        // Runs before any activity starts, so no foreground change goes unseen.
        Foreground.init(this);
    }
}
