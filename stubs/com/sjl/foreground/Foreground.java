package com.sjl.foreground;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Stand-in for the Foreground library (not served by any registry): tells whether one of the
 * app's activities is started. init(Application) must run before get(); each application it is
 * given reports its activities to the one instance.
 */
public class Foreground implements Application.ActivityLifecycleCallbacks {

    private static Foreground instance;
    private int started;

    public static Foreground init(Application application) {
        if (instance == null) {
            instance = new Foreground();
        }
        application.registerActivityLifecycleCallbacks(instance);
        return instance;
    }

    public static Foreground get() {
        if (instance == null) {
            throw new IllegalStateException("Foreground is not initialised, call init(Application) first");
        }
        return instance;
    }

    /**
     * True as soon as any activity is started; the library goes by resume and pause, with a delay.
     */
    public boolean isForeground() {
        return started > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        started--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
