/*
 * Drives the connection layer against local servers on loopback: a WebSocket server that echoes
 * each request's rid, a JDK HttpServer that records method, path, an X-Token header and body, and
 * port 1 for a failed connection. Every controller is given a Recorder as its DataReceiver, which
 * turns replies and errors into "callId:text" strings. The tests idle Robolectric's main looper
 * between short sleeps until the expected string appears, and check that errors arrive once and on
 * the main thread. The last test checks the texts ResponseCodeValidator picks for known and
 * unknown codes.
 */
package com.renbevia.networker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.renbevia.networker.entity.HttpObject;
import com.renbevia.networker.utils.ConnectionType;
import com.renbevia.networker.utils.http.HttpController;
import com.renbevia.networker.utils.http.RequestMethods;
import com.renbevia.networker.utils.interfaces.DataReceiver;
import com.renbevia.networker.utils.socket.SocketController;
import com.renbevia.networker.utils.socket.SocketHandler;
import com.renbevia.networker.validators.ResponseCodeValidator;
import com.sjl.foreground.Foreground;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class NetworkerTest {

    /** Collects what a connector hands on, as "callId:text". */
    static class Recorder implements DataReceiver {
        /**
         * Appended to under the Recorder's lock, since callbacks may come from any thread; entries
         * keep arrival order.
         */
        final List<String> events = new ArrayList<>();
        /**
         * Set once any onError runs off the main looper's thread and never cleared, so a single
         * such call fails the main-thread checks.
         */
        boolean errorOffTheMainThread;

        @Override
        public synchronized void onMessage(String message, int callId) {
            events.add(callId + ":" + message);
        }

        @Override
        public synchronized void onError(String message, int callId) {
            events.add("error " + callId + ":" + message);
            // Looper.myLooper is null on a plain worker thread, which also counts as off the main
            // thread.
            errorOffTheMainThread |= Looper.myLooper() != Looper.getMainLooper();
        }

        synchronized boolean has(String event) {
            return events.contains(event);
        }
    }

    /**
     * Polls for up to ten seconds: each pass runs what is queued on the main looper, then sleeps
     * 20 ms so network threads can progress; the final assert shows the events seen so far.
     */
    private static void idleUntil(Recorder recorder, String event) throws InterruptedException {
        long deadline = System.currentTimeMillis() + 10000;
        while (!recorder.has(event) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(event + " not in " + recorder.events, recorder.has(event));
    }

    @Test
    public void socketSessionConnectsSendsAndHandsTheReplyOn() throws Exception {
        // Port 0 lets the OS pick a free port; each incoming message is answered with code 0 and
        // the request's rid.
        WebSocketServer server = new WebSocketServer(new InetSocketAddress("127.0.0.1", 0)) {
            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                // For a request containing "rid":"31" the replacement keeps only 31, giving
                // {"code":0,"rid":"31","data":{}}; with no rid the pattern does not match and the
                // whole message is placed in the rid field.
                conn.send("{\"code\":0,\"rid\":\"" + message.replaceAll(".*\"rid\":\"([^\"]*)\".*", "$1") + "\",\"data\":{}}");
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
            }

            @Override
            public void onStart() {
            }
        };
        server.setReuseAddr(true);
        server.start();
        try {
            // start binds on a background thread and getPort stays 0 until the socket is bound, so
            // the URL can only be built after this loop.
            while (server.getPort() == 0) {
                Thread.sleep(10);
            }
            // Foreground and the static firstConnect flag are process-wide, so they are set before
            // the controller is built rather than left as an earlier test put them.
            Foreground.init((Application) RuntimeEnvironment.getApplication());
            SocketHandler.firstConnect = true;
            Recorder recorder = new Recorder();
            SocketController socket = new MainConnectionHandler().initSocketController(
                    RuntimeEnvironment.getApplication(), "ws://127.0.0.1:" + server.getPort() + "/", recorder);

            // A successful connection is reported as callId 200 with the text connected.
            idleUntil(recorder, "200:connected");
            socket.sendData("{\"command\":\"get\",\"params\":{},\"rid\":\"31\"}");
            // Socket replies come with callId -1 and the raw reply text, so the echoed rid 31
            // proves the round trip.
            idleUntil(recorder, "-1:{\"code\":0,\"rid\":\"31\",\"data\":{}}");
        } finally {
            server.stop(1000);
        }
    }

    @Test
    public void httpRequestReachesTheServerAndItsBodyComesBack() throws Exception {
        final List<String> seen = new ArrayList<>();
        // Backlog 0 means the system default; the handler runs on the server's own thread, hence
        // the lock on seen.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws java.io.IOException {
                InputStream in = exchange.getRequestBody();
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[1024];
                // Reads until read returns -1; a GET has no body, so its line ends in a trailing
                // space.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    body.write(buffer, 0, n);
                }
                synchronized (seen) {
                    seen.add(exchange.getRequestMethod() + " " + exchange.getRequestURI() + " "
                            + exchange.getRequestHeaders().getFirst("X-Token") + " " + body.toString("UTF-8"));
                }
                byte[] reply = ("reply to " + exchange.getRequestMethod()).getBytes(StandardCharsets.UTF_8);
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
        server.start();
        try {
            String host = "http://127.0.0.1:" + server.getAddress().getPort();
            Recorder recorder = new Recorder();
            // The connector for the HTTP type is cast to HttpController; each HttpObject below
            // carries its own host, path, method, headers, body and callId.
            HttpController http = (HttpController) new MainConnectionHandler().initConnection(ConnectionType.HTTP,
                    RuntimeEnvironment.getApplication(), host, recorder, RequestMethods.POST);
            java.util.Map<String, String> headers = new java.util.HashMap<>();
            headers.put("X-Token", "t1");
            http.sendData(new HttpObject(host, "/auth", RequestMethods.POST, headers, "{\"a\":1}", 79));
            // The reply body is handed on as the message under the request's callId, 79.
            idleUntil(recorder, "79:reply to POST");

            // null headers and body are accepted for a GET, and the header lookup then records the
            // string null.
            http.sendData(new HttpObject(host, "/races/7", RequestMethods.GET, null, null, 5));
            idleUntil(recorder, "5:reply to GET");
            synchronized (seen) {
                assertEquals("POST /auth t1 {\"a\":1}", seen.get(0));
                assertEquals("GET /races/7 null ", seen.get(1));
            }
            // Exactly two events means neither request produced an extra error or a second
            // delivery.
            assertEquals(2, recorder.events.size());
        } finally {
            server.stop(0);
        }
    }

    @Test
    public void failedHttpRequestReportsOnlyAnError() throws Exception {
        Recorder recorder = new Recorder();
        // Nothing listens on loopback port 1, so the connection is refused.
        HttpController http = new MainConnectionHandler().initHttpConnection(ConnectionType.HTTP,
                RuntimeEnvironment.getApplication(), "http://127.0.0.1:1", recorder, RequestMethods.POST);
        http.sendData(new HttpObject("http://127.0.0.1:1", "/", RequestMethods.POST, null, "x", 9));
        long deadline = System.currentTimeMillis() + 10000;
        // Waits only for the first event, then idles once more so that anything posted after it is
        // counted by the size check.
        while (recorder.events.isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorder.events.size());
        assertTrue(recorder.events.get(0).startsWith("error 9:"));
        // The error callback must have run on the main looper's thread.
        assertFalse(recorder.errorOffTheMainThread);
    }

    @Test
    public void httpRequestWithoutAConnectionReportsOnlyAnErrorOnTheMainThread() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the controller see no connection, for which it reports
        // No Internet Connection.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        Recorder recorder = new Recorder();
        HttpController http = new MainConnectionHandler().initHttpConnection(ConnectionType.HTTP,
                RuntimeEnvironment.getApplication(), "http://127.0.0.1:1", recorder, RequestMethods.POST);
        http.sendData(new HttpObject("http://127.0.0.1:1", "/", RequestMethods.POST, null, "x", 9));
        idleUntil(recorder, "error 9:No Internet Connection");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, recorder.events.size());
        assertFalse(recorder.errorOffTheMainThread);
    }

    @Test
    public void responseCodeValidatorGivesTheTextsOfKnownAndUnknownCodes() throws Exception {
        // Known codes map to fixed texts; unknown ones get the fallback text plus a suffix that
        // shows which lookup missed.
        ResponseCodeValidator validator = ResponseCodeValidator.getInstance(RuntimeEnvironment.getApplication());
        String fallback = "Service is unreachable, please try later";

        assertEquals("Invalid command", validator.getSwarmCodeinfo("2"));
        // Swarm code 12 has no text of its own, so it falls back with ": code 12", just like the
        // unknown 77.
        assertEquals(fallback + ": code 12", validator.getSwarmCodeinfo("12"));
        assertEquals(fallback + ": code 77", validator.getSwarmCodeinfo("77"));
        assertEquals("Wrong login or password", validator.getExceptionInfo("-1002"));
        assertEquals(fallback + ": code -5", validator.getExceptionInfo("-5"));

        // For code 12 the text comes from data.status looked up as an exception code: -1003 is
        // known, while -42 further down gives the fallback with ": swm -42".
        assertEquals("User is blocked", validator.validateSwarmResponseCode(
                new JSONObject("{\"code\":12,\"data\":{\"status\":\"-1003\"}}")));
        // For code 5 the reply's own msg is returned.
        assertEquals("Session expired", validator.validateSwarmResponseCode(
                new JSONObject("{\"code\":5,\"msg\":\"Session expired\"}")));
        assertEquals(fallback + ": swm -42", validator.validateSwarmResponseCode(
                new JSONObject("{\"code\":12,\"data\":{\"status\":\"-42\"}}")));

        // result -1002 gives its text and stores the code without the minus sign, which
        // getErrorCode reads back, so it belongs right after the validate call.
        assertEquals("Wrong login or password", validator.validateBasaltResponseCode("{\"result\":-1002}"));
        assertEquals("1002", validator.getErrorCode());
        // result may also be a string; an unknown "31" falls back with ": 31".
        assertEquals(fallback + ": 31", validator.validateBasaltResponseCode("{\"result\":\"31\"}"));
        // result 0 gives null, and text that is not JSON also gives null instead of throwing.
        assertEquals(null, validator.validateBasaltResponseCode("{\"result\":0,\"details\":{}}"));
        assertEquals(null, validator.validateBasaltResponseCode("not json"));
    }
}
