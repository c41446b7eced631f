/*
 * Wraps a Java-WebSocket client so that callers implement one Listener instead of subclassing the
 * library class. connect() builds an anonymous library client whose callbacks forward straight to
 * the Listener, then starts it. Both send methods go to whichever socket connect() created last.
 * All three public methods lock the instance, so the socket field is never replaced in the middle
 * of a send.
 */
package com.renbevia.networker.utils.socket;

import org.java_websocket.handshake.ServerHandshake;

import java.net.URI;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * WebSocket connection over Java-WebSocket; every connect() opens a fresh socket, and data sent
 * while it is not open is dropped.
 */
public class WebSocketClient {

    public interface Listener {
        void onConnect();

        void onMessage(String message);

        void onMessage(byte[] data);

        void onDisconnect(int code, String reason);

        void onError(Exception error);
    }

    private final URI uri;
    private final Listener listener;
    private final Map<String, String> extraHeaders;
    /**
     * Null until the first connect(); each connect() that finds it not open replaces it with a new
     * socket.
     */
    private org.java_websocket.client.WebSocketClient socket;

    public WebSocketClient(URI uri, Listener listener, Map<String, String> extraHeaders) {
        this.uri = uri;
        this.listener = listener;
        this.extraHeaders = extraHeaders;
    }

    public synchronized void connect() {
        // An open socket is kept as it is, so a repeated connect() does not open a second
        // connection.
        if (socket != null && socket.isOpen()) {
            return;
        }
        socket = new org.java_websocket.client.WebSocketClient(uri, extraHeaders) {
            @Override
            public void onOpen(ServerHandshake handshake) {
                listener.onConnect();
            }

            @Override
            public void onMessage(String message) {
                listener.onMessage(message);
            }

            @Override
            public void onMessage(ByteBuffer bytes) {
                // Copies only the bytes between position and limit: a buffer with 5 remaining
                // bytes gives a 5-byte array and is left with none remaining.
                byte[] data = new byte[bytes.remaining()];
                bytes.get(data);
                listener.onMessage(data);
            }

            @Override
            public void onClose(int code, String reason, boolean remote) {
                // The remote flag is dropped, so a listener cannot tell which side closed the
                // connection.
                listener.onDisconnect(code, reason);
            }

            @Override
            public void onError(Exception ex) {
                listener.onError(ex);
            }
        };
        // The library's connect() returns at once, and onOpen or onError reach the listener later.
        socket.connect();
    }

    public synchronized void send(String message) {
        if (socket != null && socket.isOpen()) {
            socket.send(message);
        }
    }

    public synchronized void send(byte[] data) {
        if (socket != null && socket.isOpen()) {
            socket.send(data);
        }
    }
}
