package com.renbevia.networker;

import com.renbevia.networker.utils.interfaces.DataReceiver;

/**
 * A connection that sends data and hands back what arrives through the DataReceiver calls.
 */
public interface NetworkConnector extends DataReceiver {

    void init();

    /**
     * No result is returned; any reply arrives through the inherited DataReceiver methods.
     */
    void sendData(String message);
}
