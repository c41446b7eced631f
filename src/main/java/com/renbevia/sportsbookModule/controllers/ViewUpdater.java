package com.renbevia.sportsbookModule.controllers;

import android.content.Context;

/**
 * A screen that asked the server for something: what comes back is shown through these.
 */
public interface ViewUpdater {

    Context getContext();

    /**
     * The data the screen shows has arrived (isUpdate false) or changed (true).
     */
    void notifyViewUpdate(boolean isUpdate);

    /**
     * A reply of kind what, passed as its JSON text for the screen to read.
     */
    void performAction(int what, String json);

    void showError(String error);

    void showToast(String message);
}
