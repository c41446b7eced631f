/*
 * Keeps a single websocket client for the process and reconnects it as needed. connect stores the
 * listening NetworkConnector and posts a Runnable that creates the client on first use, checks
 * connectivity and connects. The client's callbacks forward messages and errors to that connector,
 * and on disconnect or error they post the same Runnable again after three seconds. Reconnects
 * only happen while the app is in the foreground, apart from the very first attempt.
 */
package com.renbevia.networker.utils.socket;

import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.renbevia.networker.NetworkConnector;
import com.renbevia.networker.utils.ConnectionChecker;
import com.sjl.foreground.Foreground;

import java.lang.ref.WeakReference;
import java.net.URI;

public class SocketHandler implements WebSocketClient.Listener {

    private static final String TAG = "SocketHandler";

    private NetworkConnector networkConnector;
    private WebSocketClient client;
    private ConnectionChecker connectionChecker;
    private Handler handler;
    private Runnable runnable;
    /**
     * Set only when no context is held or the held one was cleared, together with the
     * ConnectionChecker built from it.
     */
    private WeakReference<Context> context;
    private static SocketHandler instance;
    public static boolean firstConnect = true;

    private SocketHandler() {

    }

    public static SocketHandler getSocketHandler() {
        if (instance == null) {
            instance = new SocketHandler();
        }
        return instance;
    }

    public WebSocketClient getClient() {
        return this.client;
    }

    public void connect(final Context context, final String hostName, final NetworkConnector networkConnector) {
        if (this.context == null || this.context.get() == null) {
            this.context = new WeakReference<Context>(context);
            this.connectionChecker = new ConnectionChecker(context);
        }

        this.networkConnector = networkConnector;
        // A new Handler is made on each connect, bound to the calling thread's looper, and the
        // retry posts in the callbacks go to the latest one.
        handler = new Handler();
        runnable = new Runnable() {
            @Override
            public void run() {

                if (client == null) {
                    // Built once with the first host name, so later connect calls reuse this
                    // client.
                    client = new WebSocketClient(URI.create(hostName), instance, null);
                }

                // Without a connection, retry later while the app is in the foreground
                if (!connectionChecker.isConnectionExist(context)) {
                    handler.removeCallbacksAndMessages(null);
                    if (isInForeground()) {
                        handler.postDelayed(this, 8000);
                    }
                    // Reported with call id 2 on every failed check, whether or not a retry was
                    // posted.
                    networkConnector.onError("No internet", 2);
                    return;
                }

                if (isInForeground() || firstConnect) {
                    client.connect();
                    firstConnect = false;
                }
            }
        };

        handler.post(runnable);
    }

    @Override
    public void onConnect() {
        Log.v(TAG, "SocketHandler Connected! " + client);
        // Connection success reaches the connector as the message "connected" with call id 200,
        // while incoming frames use call id -1.
        networkConnector.onMessage("connected", 200);
    }

    @Override
    public void onMessage(String message) {
        networkConnector.onMessage(message, -1);
    }

    @Override
    public void onMessage(byte[] data) {
        networkConnector.onMessage(new String(data, java.nio.charset.Charset.forName("UTF-8")), -1);
    }

    @Override
    public void onDisconnect(int code, String reason) {
        networkConnector.onError(reason, code);

        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, 3000);
    }

    @Override
    public void onError(Exception error) {
        networkConnector.onError(error.getMessage(), -1);

        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(runnable, 3000);
    }

    public void send(String message) {
        if (client != null) {
            client.send(message);
        }
    }

    public void send(byte[] data) {
        if (client != null) {
            client.send(data);
        }
    }

    public boolean isInForeground() {
        return Foreground.get().isForeground();
    }
}
