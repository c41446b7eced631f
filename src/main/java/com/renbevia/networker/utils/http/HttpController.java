/*
 * Holds the settings for HTTP calls and runs each request through a fresh HttpSender task.
 * sendData(HttpObject) builds the task from the current receiver and context, and the task reports
 * its result straight to that receiver. onMessage and onError here forward to the same receiver
 * for callers using the NetworkConnector interface. resetCall swaps all settings so one controller
 * can serve another call.
 */
package com.renbevia.networker.utils.http;

import android.content.Context;

import com.renbevia.networker.NetworkConnector;
import com.renbevia.networker.entity.HttpObject;
import com.renbevia.networker.utils.ConnectionType;
import com.renbevia.networker.utils.interfaces.DataReceiver;

public class HttpController implements NetworkConnector {

    private Context context;
    /**
     * Stored and returned by getHostName, but the request URL itself is built from the HttpObject.
     */
    private String hostName;
    private ConnectionType type;
    private DataReceiver receiver;
    private RequestMethods method;
    private HttpSender sender;

    public HttpController(ConnectionType type, Context context, String hostName, DataReceiver receiver, RequestMethods method) {
        this.type = type;
        this.context = context;
        this.hostName = hostName;
        this.receiver = receiver;
        this.method = method;
    }

    @Override
    public void init() {

    }

    /**
     * Replaces settings only, so a sender already running keeps the receiver and context it was
     * built with.
     */
    public void resetCall(ConnectionType type, Context context, String hostName, DataReceiver receiver, RequestMethods method) {
        this.type = type;
        this.context = context;
        this.hostName = hostName;
        this.receiver = receiver;
        this.method = method;

    }

    /**
     * Does nothing for HTTP; requests go through the HttpObject overload.
     */
    @Override
    public void sendData(String message) {
    }

    @Override
    public void onMessage(String message, int callId) {
        receiver.onMessage(message, callId);
    }

    @Override
    public void onError(String message, int callId) {
        receiver.onError(message, callId);
    }

    public ConnectionType getType() {
        return type;
    }

    public Context getContext() {
        return context;
    }

    public String getHostName() {
        return hostName;
    }

    public HttpSender getSender() {
        return sender;
    }

    public void setSender(HttpSender sender) {
        this.sender = sender;
    }

    /**
     * Each call starts a new AsyncTask, kept as the sender; the receiver and context are the ones
     * set at that moment.
     */
    public void sendData(HttpObject httpObject) {
        setSender(new HttpSender(httpObject, receiver, context));
        sender.execute();
    }
}
