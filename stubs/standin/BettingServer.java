/*
 * Stand-in for the betting server (a test/demo double; not the real server).
 * A websocket server on 127.0.0.1 that answers request_session, get (with subscriptions) and
 * unsubscribe from the data in betting-data.json, and pushes changes after addGame; the accounts
 * (Accounts, users.json) answer sign-in commands here and on the HTTP side, the wallets (Wallet)
 * transfers and transaction histories, Bets places bets, the cashier (Cashier, cashier.json)
 * withdrawals, payments and bonuses. The HTTP side also serves the "Our apps" images (apps/*.png).
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.NullNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.java_websocket.WebSocket;
import org.java_websocket.exceptions.WebsocketNotConnectedException;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class BettingServer {

    private final ObjectMapper mapper = new ObjectMapper();
    private final long startSeconds = System.currentTimeMillis() / 1000;
    private final ObjectNode data;
    private final Map<String, Subscription> subscriptions = new LinkedHashMap<String, Subscription>();
    private int lastSubid;
    private final CountDownLatch listening = new CountDownLatch(1);
    private volatile Exception startError;
    private final WebSocketServer socket;
    /**
     * Java-WebSocket's selector can lose a write demand that comes while it is writing, and then
     * holds a reply until the client sends again; this asks again for each connection whose data
     * still waits.
     */
    private final Timer flusher = new Timer("stand-in flusher", true);
    private HttpServer http;
    private final Map<String, Command> commands = new LinkedHashMap<String, Command>();

    /** A command beyond get/subscribe: answers one request's params on one connection. */
    interface Command {
        JsonNode run(WebSocket conn, JsonNode params) throws Refusal;
    }

    /** A refusal answered as {"code":code,"msg":text}. */
    static final class Refusal extends Exception {
        final int code;

        Refusal(int code, String text) {
            super(text);
            this.code = code;
        }
    }

    private static final class Subscription {
        final WebSocket conn;
        final JsonNode params;
        ObjectNode tree;

        Subscription(WebSocket conn, JsonNode params, ObjectNode tree) {
            this.conn = conn;
            this.params = params;
            this.tree = tree;
        }
    }

    private BettingServer(int port) throws IOException {
        InputStream in = BettingServer.class.getResourceAsStream("betting-data.json");
        if (in == null) {
            throw new IOException("betting-data.json is not on the classpath");
        }
        try {
            data = (ObjectNode) mapper.readTree(in);
        } finally {
            in.close();
        }
        for (JsonNode sport : data.path("sport")) {
            for (JsonNode region : sport.path("region")) {
                for (JsonNode competition : region.path("competition")) {
                    for (JsonNode game : competition.path("game")) {
                        setStartTime((ObjectNode) game);
                    }
                }
            }
        }
        socket = new WebSocketServer(new InetSocketAddress("127.0.0.1", port)) {
            @Override
            public void onStart() {
                listening.countDown();
            }

            @Override
            public void onOpen(WebSocket conn, ClientHandshake handshake) {
            }

            @Override
            public void onMessage(WebSocket conn, String message) {
                handle(conn, message);
            }

            @Override
            public void onClose(WebSocket conn, int code, String reason, boolean remote) {
                dropSubscriptions(conn);
            }

            @Override
            public void onError(WebSocket conn, Exception ex) {
                if (conn == null && listening.getCount() > 0) {
                    startError = ex;
                    listening.countDown();
                }
            }
        };
        socket.setReuseAddr(true);
    }

    /** Binds 127.0.0.1:port (websocket) and port + 1 (HTTP), loads betting-data.json and returns once listening. */
    public static BettingServer start(int port) throws Exception {
        BettingServer server = new BettingServer(port);
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port + 1), 0);
        server.route("/cms/json", new Cms());
        server.route("/horses/", new Horses(server));
        server.route("/images/apps/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String name = exchange.getRequestURI().getPath().substring("/images/apps/".length());
                InputStream in = name.matches("\\w+\\.png") ? BettingServer.class.getResourceAsStream("apps/" + name) : null;
                if (in == null) {
                    exchange.sendResponseHeaders(404, -1);
                } else {
                    exchange.getResponseHeaders().set("Content-Type", "image/png");
                    exchange.sendResponseHeaders(200, 0);
                    OutputStream out = exchange.getResponseBody();
                    byte[] buffer = new byte[4096];
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    in.close();
                }
                exchange.close();
            }
        });
        Accounts.register(server);
        Accounts.registerSignUp(server);
        Wallet.register(server);
        Profiles.register(server);
        Bets.register(server);
        Cashier.register(server);
        History.register(server);
        Video.register(server);
        server.http.start();
        server.socket.start();
        server.flusher.schedule(new TimerTask() {
            @Override
            public void run() {
                for (WebSocket conn : server.socket.getConnections()) {
                    if (conn.hasBufferedData()) {
                        server.socket.onWriteDemand(conn);
                    }
                }
            }
        }, 50, 50);
        if (!server.listening.await(10, TimeUnit.SECONDS)) {
            server.stop();
            throw new IOException("The betting stand-in did not start listening on port " + port);
        }
        if (server.startError != null) {
            server.stop();
            throw server.startError;
        }
        return server;
    }

    public void stop() throws Exception {
        flusher.cancel();
        http.stop(0);
        socket.stop(1000);
    }

    /** The phone verification code last sent to the user and not yet verified, or null. */
    public String smsCode(String userName) {
        return Accounts.smsCode(userName);
    }

    void command(String name, Command command) {
        commands.put(name, command);
    }

    void route(String path, HttpHandler handler) {
        http.createContext(path, handler);
    }

    ObjectNode data() {
        return data;
    }

    /** Adds a game (JSON object text, same shape as games in the data file) to a competition, then pushes the changes to every subscription. */
    public void addGame(long competitionId, String gameJson) throws Exception {
        JsonNode game = mapper.readTree(gameJson);
        if (game == null || !game.isObject()) {
            throw new IllegalArgumentException("Not a JSON object: " + gameJson);
        }
        setStartTime((ObjectNode) game);
        synchronized (this) {
            findCompetition(competitionId).withArray("game").add(game);
            push();
        }
    }

    /** Merges a JSON object into a game (objects key by key, lists of objects by id), then pushes the changes to every subscription. */
    public void changeGame(long gameId, String patchJson) throws Exception {
        JsonNode patch = mapper.readTree(patchJson);
        if (patch == null || !patch.isObject()) {
            throw new IllegalArgumentException("Not a JSON object: " + patchJson);
        }
        synchronized (this) {
            merge(findGame(gameId), (ObjectNode) patch);
            push();
        }
    }

    private static void merge(ObjectNode target, ObjectNode patch) {
        Iterator<Map.Entry<String, JsonNode>> it = patch.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            JsonNode old = target.get(e.getKey());
            if (old instanceof ObjectNode && e.getValue().isObject()) {
                merge((ObjectNode) old, (ObjectNode) e.getValue());
            } else if (old instanceof ArrayNode && e.getValue().isArray()) {
                for (JsonNode item : e.getValue()) {
                    JsonNode match = null;
                    for (JsonNode o : old) {
                        if (o.path("id").equals(item.path("id"))) {
                            match = o;
                        }
                    }
                    if (match == null) {
                        ((ArrayNode) old).add(item);
                    } else {
                        merge((ObjectNode) match, (ObjectNode) item);
                    }
                }
            } else {
                target.set(e.getKey(), e.getValue());
            }
        }
    }

    ObjectNode findGame(long id) {
        for (JsonNode sport : data.path("sport")) {
            for (JsonNode region : sport.path("region")) {
                for (JsonNode competition : region.path("competition")) {
                    for (JsonNode game : competition.path("game")) {
                        if (game.path("id").asLong() == id) {
                            return (ObjectNode) game;
                        }
                    }
                }
            }
        }
        throw new IllegalArgumentException("No game " + id + " in the betting data");
    }

    private void setStartTime(ObjectNode game) {
        ObjectNode copy = mapper.createObjectNode();
        Iterator<Map.Entry<String, JsonNode>> it = game.fields();
        while (it.hasNext()) {
            Map.Entry<String, JsonNode> e = it.next();
            if ("start_in".equals(e.getKey())) {
                copy.put("start_ts", startSeconds + e.getValue().asLong());
            } else {
                copy.set(e.getKey(), e.getValue());
            }
        }
        game.removeAll();
        game.setAll(copy);
    }

    private ObjectNode findCompetition(long id) {
        for (JsonNode sport : data.path("sport")) {
            for (JsonNode region : sport.path("region")) {
                for (JsonNode competition : region.path("competition")) {
                    if (competition.path("id").asLong() == id) {
                        return (ObjectNode) competition;
                    }
                }
            }
        }
        throw new IllegalArgumentException("No competition " + id + " in the betting data");
    }

    private synchronized void handle(WebSocket conn, String message) {
        send(conn, answer(conn, message));
    }

    /** The reply to one request (conn is null for a request over HTTP). */
    synchronized ObjectNode answer(WebSocket conn, String message) {
        JsonNode request;
        try {
            request = mapper.readTree(message);
        } catch (IOException e) {
            request = null;
        }
        if (request == null || !request.isObject()) {
            return error(NullNode.getInstance(), 1, "Bad request");
        }
        JsonNode rid = request.has("rid") ? request.get("rid") : NullNode.getInstance();
        JsonNode params = request.path("params").isObject() ? request.get("params") : mapper.createObjectNode();
        String command = request.path("command").asText();
        // a get from another source than the betting data goes to the command "get <source>"
        if (commands.containsKey(command + " " + params.path("source").asText())) {
            command = command + " " + params.path("source").asText();
        }
        try {
            if ("request_session".equals(command)) {
                ObjectNode payload = mapper.createObjectNode();
                payload.put("sid", UUID.randomUUID().toString());
                return reply(rid, payload);
            } else if ("get".equals(command)) {
                ObjectNode tree = Query.run(data, params, nowSeconds());
                ObjectNode payload = mapper.createObjectNode();
                if (params.path("subscribe").asBoolean()) {
                    String subid = String.valueOf(++lastSubid);
                    subscriptions.put(subid, new Subscription(conn, params, tree));
                    payload.put("subid", subid);
                }
                payload.set("data", tree);
                return reply(rid, payload);
            } else if ("unsubscribe".equals(command)) {
                Subscription subscription = subscriptions.get(params.path("subid").asText());
                if (subscription == null || subscription.conn != conn) {
                    return error(rid, 6, "Subscription not found");
                } else {
                    subscriptions.remove(params.path("subid").asText());
                    return reply(rid, mapper.createObjectNode());
                }
            } else if (commands.containsKey(command)) {
                return reply(rid, commands.get(command).run(conn, params));
            } else {
                return error(rid, 2, "Invalid command");
            }
        } catch (Refusal e) {
            return error(rid, e.code, e.getMessage());
        } catch (RuntimeException e) {
            return error(rid, 1, "Bad request");
        }
    }

    /** Sends each subscription the changes of the data since its last answer. */
    synchronized void push() {
        long now = nowSeconds();
        for (Map.Entry<String, Subscription> e : subscriptions.entrySet()) {
            Subscription subscription = e.getValue();
            ObjectNode tree = Query.run(data, subscription.params, now);
            ObjectNode delta = Delta.diff(subscription.tree, tree);
            subscription.tree = tree;
            if (delta != null) {
                ObjectNode payload = mapper.createObjectNode();
                payload.set(e.getKey(), delta);
                ObjectNode message = reply(mapper.getNodeFactory().numberNode(0), payload);
                send(subscription.conn, message);
            }
        }
    }

    private synchronized void dropSubscriptions(WebSocket conn) {
        Iterator<Subscription> it = subscriptions.values().iterator();
        while (it.hasNext()) {
            if (it.next().conn == conn) {
                it.remove();
            }
        }
    }

    private ObjectNode reply(JsonNode rid, JsonNode payload) {
        ObjectNode message = mapper.createObjectNode();
        message.put("code", 0);
        message.set("rid", rid);
        message.set("data", payload);
        return message;
    }

    private ObjectNode error(JsonNode rid, int code, String text) {
        ObjectNode message = mapper.createObjectNode();
        message.put("code", code);
        message.set("rid", rid);
        message.put("msg", text);
        return message;
    }

    private void send(WebSocket conn, ObjectNode message) {
        if (!conn.isOpen()) {
            return;
        }
        try {
            conn.send(mapper.writeValueAsString(message));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        } catch (WebsocketNotConnectedException e) {
            // the client went away meanwhile
        }
    }

    private static long nowSeconds() {
        return System.currentTimeMillis() / 1000;
    }
}
