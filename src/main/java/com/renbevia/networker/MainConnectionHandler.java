/*
 * Factory for the library's connectors: it builds an HttpController for HTTP or HTTPS requests or
 * a SocketController for a websocket, passing each the context, host name and DataReceiver that
 * will get results.
 */
package com.renbevia.networker;

import android.content.Context;

import com.renbevia.networker.utils.ConnectionType;
import com.renbevia.networker.utils.http.HttpController;
import com.renbevia.networker.utils.http.RequestMethods;
import com.renbevia.networker.utils.interfaces.DataReceiver;
import com.renbevia.networker.utils.socket.SocketController;

public class MainConnectionHandler{

    /**
     * Holds the last controller made by initConnection, and each HTTP or HTTPS call there replaces
     * it, while initHttpConnection leaves it untouched.
     */
    public static HttpController httpController;

    public NetworkConnector initConnection(ConnectionType type, Context context, String hostName, DataReceiver receiver, RequestMethods method){

        NetworkConnector connector;

        switch (type){
            case HTTP:
            case HTTPS:
                connector = new HttpController(type, context, hostName, receiver, method);
                httpController = (HttpController) connector;
                break;

            // Any other type yields null, so callers must check the result.
            default:
                connector = null;
        }
        return connector;
    }

    public HttpController initHttpConnection(ConnectionType type, Context context, String hostName, DataReceiver receiver, RequestMethods method){
        return new HttpController(type, context, hostName, receiver, method);
    }

    public SocketController initSocketController(Context context, String hostName, DataReceiver receiver){
        return new SocketController(context, hostName, receiver);
    }
}
