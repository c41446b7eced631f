/*
 * Websocket connector that, on construction, joins the shared SocketHandler singleton, which
 * starts connecting at once and reports back through this object's onMessage and onError, both
 * forwarded to the receiver. sendData writes through the same shared socket, so every
 * SocketController talks over one connection.
 */
package com.renbevia.networker.utils.socket;

import android.content.Context;

import com.renbevia.networker.NetworkConnector;
import com.renbevia.networker.utils.interfaces.DataReceiver;

public class SocketController implements NetworkConnector {

    private String hostName;
    private DataReceiver receiver;
    private final SocketHandler socketClient;

    public SocketController(Context context, String hostName, DataReceiver receiver) {
        this.hostName = hostName;
        this.receiver = receiver;
        this.socketClient = SocketHandler.getSocketHandler();
        // Makes this the handler's only listener, replacing any earlier controller.
        this.socketClient.connect(context, hostName, this);
    }

    @Override
    public void init() {
    }

    @Override
    public void sendData(String message) {
        this.socketClient.send(message);
    }

    @Override
    public void onMessage(String message, int callId) {
        receiver.onMessage(message, callId);
    }

    @Override
    public void onError(String message, int callId) {
        receiver.onError(message, callId);
    }
    public SocketHandler getSocketClient() {
        return this.socketClient;
    }
}
