package com.renbevia.networker.utils.interfaces;

/**
 * Gets what a connector receives; callId tells which call or event it belongs to.
 */
public interface DataReceiver {

    void onMessage(String message, int callId);

    /**
     * An error carries the callId of the call that failed.
     */
    void onError(String message, int callId);
}
