/*
 * Stand-in for the betting server's accounts and the operator's sign-in endpoint (a test/demo
 * double; not the real server). The users come from users.json: login checks the user name and
 * password and gives a token, restore_login signs a connection in again with a token, logout takes
 * the token back, and a get from the source "user" answers the signed-in user's profile. The HTTP
 * endpoint (/api/mobile/auth, next port) answers the same commands in the same envelope.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.java_websocket.WebSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.UUID;

final class Accounts {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static ArrayNode users;
    /** The users by the tokens given to them. */
    private static final Map<String, ObjectNode> tokens = new HashMap<String, ObjectNode>();
    /** The token each signed-in websocket connection uses. */
    private static final Map<WebSocket, String> connections = new HashMap<WebSocket, String>();

    private Accounts() {
    }

    /** Loads users.json and registers the account commands and the HTTP endpoint with the server. */
    static void register(final BettingServer server) throws IOException {
        users = (ArrayNode) MAPPER.readTree(Accounts.class.getResourceAsStream("users.json")).get("users");
        tokens.clear();
        connections.clear();
        server.command("login", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                for (JsonNode user : users) {
                    if (user.path("username").asText().equals(params.path("username").asText())
                            && user.path("password").asText().equals(params.path("password").asText())) {
                        return signIn(conn, UUID.randomUUID().toString(), (ObjectNode) user);
                    }
                }
                throw new BettingServer.Refusal(12, "Wrong login or password");
            }
        });
        server.command("restore_login", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                String token = params.path("auth_token").asText();
                ObjectNode user = byToken(token);
                if (user == null || !user.path("id").asText().equals(params.path("user_id").asText())) {
                    throw new BettingServer.Refusal(12, "The session has expired");
                }
                return signIn(conn, token, user);
            }
        });
        server.command("logout", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) {
                tokens.remove(conn != null ? connections.remove(conn) : params.path("auth_token").asText());
                return MAPPER.createObjectNode();
            }
        });
        server.command("get user", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode user = user(conn);
                if (user == null) {
                    throw new BettingServer.Refusal(7, "Not logged in");
                }
                ObjectNode profile = user.deepCopy();
                profile.remove(Arrays.asList("password", "details", "messages"));
                profile.setAll((ObjectNode) user.get("details"));
                ObjectNode payload = MAPPER.createObjectNode();
                payload.putObject("data").putArray("profile").add(profile);
                return payload;
            }
        });
        server.route("/api/mobile/auth", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                byte[] reply = MAPPER.writeValueAsBytes(server.answer(null, body.hasNext() ? body.next() : ""));
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
    }

    /** The user signed in on a websocket connection, or null. */
    static ObjectNode user(WebSocket conn) {
        return tokens.get(connections.get(conn));
    }

    /** The user a token was given to, or null once it was taken back. */
    static ObjectNode byToken(String token) {
        return tokens.get(token);
    }

    /** The user with the user name, or null. */
    static ObjectNode byName(String username) {
        for (JsonNode user : users) {
            if (user.path("username").asText().equals(username)) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    /** Gives the user the token, on the connection too when there is one (not over HTTP). */
    private static JsonNode signIn(WebSocket conn, String token, ObjectNode user) {
        tokens.put(token, user);
        if (conn != null) {
            connections.put(conn, token);
        }
        ObjectNode payload = MAPPER.createObjectNode();
        payload.put("auth_token", token);
        payload.put("user_id", user.path("id").asLong());
        return payload;
    }
}
