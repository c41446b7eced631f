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
import java.util.Random;
import java.util.Scanner;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

final class Accounts {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static ArrayNode users;
    /** The currencies of users.json, with their rates. */
    private static ArrayNode currencies;
    /** The users by the tokens given to them. */
    private static final Map<String, ObjectNode> tokens = new HashMap<String, ObjectNode>();
    /** The token each signed-in websocket connection uses. */
    private static final Map<WebSocket, String> connections = new HashMap<WebSocket, String>();

    private Accounts() {
    }

    /** Loads users.json and registers the account commands and the HTTP endpoint with the server. */
    static void register(final BettingServer server) throws IOException {
        JsonNode data = MAPPER.readTree(Accounts.class.getResourceAsStream("users.json"));
        users = (ArrayNode) data.get("users");
        currencies = (ArrayNode) data.get("currency");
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
                profile.remove(Arrays.asList("password", "details", "messages", "transactions", "casino_transactions", "bets", "free_bets"));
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

    /** The user with this user name, or null. */
    static ObjectNode byName(String userName) {
        for (JsonNode user : users) {
            if (user.path("username").asText().equals(userName)) {
                return (ObjectNode) user;
            }
        }
        return null;
    }

    /** The user a token was given to, or null once it was taken back. */
    static ObjectNode byToken(String token) {
        return tokens.get(token);
    }

    /** The users of users.json, each an ObjectNode that may be changed. */
    static ArrayNode users() {
        return users;
    }

    static ArrayNode currencies() {
        return currencies;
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

    // Registration and phone verification: register_user adds a user (kept in memory, shaped as
    // in users.json) unless the user name (result -1118) or e-mail (-1119) is taken;
    // send_sms_code keeps a new code for the user, which verify_phone checks (-1123 if wrong).

    /** The last code sent to each user name, until it is verified. */
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<String, String>();

    /** Registers the registration and verification commands; after register. */
    static void registerSignUp(BettingServer server) {
        smsCodes.clear();
        server.command("register_user", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) {
                JsonNode info = params.path("user_info");
                long lastId = 0;
                for (JsonNode user : users) {
                    if (user.path("username").asText().equalsIgnoreCase(info.path("username").asText())) {
                        return result(-1118);
                    }
                    if (user.path("details").path("email").asText().equalsIgnoreCase(info.path("email").asText())) {
                        return result(-1119);
                    }
                    lastId = Math.max(lastId, user.path("id").asLong());
                }
                ObjectNode user = users.addObject();
                user.put("id", lastId + 1);
                for (String field : new String[]{"username", "password", "first_name", "last_name", "currency_name"}) {
                    user.put(field, info.path(field).asText());
                }
                user.put("balance", 0.0);
                user.put("casino_balance", 0.0);
                ObjectNode details = user.putObject("details");
                for (String field : new String[]{"email", "birth_date", "gender", "country_code", "city", "address"}) {
                    details.put(field, info.path(field).asText());
                }
                details.put("phone", info.path("contact_number").asText());
                details.put("country_name", info.path("country").asText());
                user.putArray("messages");
                return result(0);
            }
        });
        server.command("send_sms_code", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                String userName = known(params.path("username").asText());
                smsCodes.put(userName, String.format("%06d", new Random().nextInt(1000000)));
                return result(0);
            }
        });
        server.command("verify_phone", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                String userName = known(params.path("username").asText());
                if (!params.path("code").asText().equals(smsCodes.get(userName))) {
                    return result(-1123);
                }
                smsCodes.remove(userName);
                return result(0);
            }
        });
    }

    /** The code last sent to the user and not yet verified, or null. */
    static String smsCode(String userName) {
        return smsCodes.get(userName);
    }

    /** The user name, if a user has it. */
    private static String known(String userName) throws BettingServer.Refusal {
        for (JsonNode user : users) {
            if (user.path("username").asText().equals(userName)) {
                return userName;
            }
        }
        throw new BettingServer.Refusal(12, "No such user");
    }

    private static JsonNode result(int code) {
        return MAPPER.createObjectNode().put("result", code);
    }
}
