/*
 * Stand-in for the betting server's account settings and messages (a test/demo double; not the
 * real server). On the users of users.json (Accounts): update_user saves the country, city, address
 * and phone given with the right current password, update_user_password changes the password,
 * get_user answers the profile settings, user_limits and set_user_limits keep the deposit limits,
 * set_self_exclusion and set_client_self_exclusion the self-exclusion, user_messages lists the inbox
 * (type 0) or the sent messages (type 1), read_user_message marks one read and add_user_message
 * sends one; the profile's unread_count follows. A get from the source "config.currency" answers
 * the currencies of users.json by name. Over HTTP the user is the one of the request's auth_token.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.java_websocket.WebSocket;

import java.util.Arrays;
import java.util.List;

public final class Profiles {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    private static final List<String> DETAILS = Arrays.asList("country_code", "country_name", "city", "address", "phone");
    private static final List<String> LIMITS = Arrays.asList("max_day_deposit", "max_week_deposit",
            "max_month_deposit", "max_single_deposit");

    private Profiles() {
    }

    /** Gives each user their unique id and unread count, and registers the commands (after Accounts). */
    static void register(BettingServer server) {
        final ArrayNode currencies = Accounts.currencies();
        for (JsonNode user : Accounts.users()) {
            ((ObjectNode) user).put("unique_id", user.path("id").asText());
            countUnread((ObjectNode) user);
        }
        server.command("update_user", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode user = user(conn, params);
                JsonNode info = params.path("user_info");
                checkPassword(user, info.path("password"));
                for (String field : DETAILS) {
                    user.with("details").put(field, info.path(field).asText());
                }
                return result();
            }
        });
        server.command("update_user_password", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode user = user(conn, params);
                checkPassword(user, params.path("password"));
                user.put("password", params.path("new_password").asText());
                return result();
            }
        });
        server.command("get_user", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode user = user(conn, params);
                ObjectNode settings = MAPPER.createObjectNode();
                for (String field : Arrays.asList("username", "first_name", "last_name", "currency_name")) {
                    settings.set(field, user.get(field));
                }
                settings.setAll(user.with("details"));
                settings.set("contact_number", settings.remove("phone"));
                settings.set("country", settings.remove("country_name"));
                return settings;
            }
        });
        server.command("user_limits", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                return user(conn, params).with("deposit_limits");
            }
        });
        server.command("set_user_limits", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode limits = user(conn, params).with("deposit_limits");
                for (String field : LIMITS) {
                    limits.set(field, params.get(field));
                }
                return result();
            }
        });
        BettingServer.Command selfExclusion = new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                user(conn, params).put("self_exclusion", params.path("exc_type").asText());
                return result();
            }
        };
        server.command("set_self_exclusion", selfExclusion);
        server.command("set_client_self_exclusion", selfExclusion);
        server.command("user_messages", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode payload = MAPPER.createObjectNode();
                ArrayNode messages = payload.putArray("messages");
                for (JsonNode message : user(conn, params).withArray("messages")) {
                    if (message.path("type").asInt() == params.path("where").path("type").asInt()) {
                        messages.add(message);
                    }
                }
                return payload;
            }
        });
        server.command("read_user_message", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode user = user(conn, params);
                for (JsonNode message : user.withArray("messages")) {
                    if (message.path("id").asText().equals(params.path("message_id").asText())) {
                        ((ObjectNode) message).put("checked", "1");
                        countUnread(user);
                        return result();
                    }
                }
                throw new BettingServer.Refusal(6, "Message not found");
            }
        });
        server.command("add_user_message", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ArrayNode messages = user(conn, params).withArray("messages");
                long id = 0;
                for (JsonNode message : messages) {
                    id = Math.max(id, message.path("id").asLong());
                }
                ObjectNode message = messages.addObject();
                message.put("id", id + 1);
                message.put("type", 1);
                message.set("subject", params.get("subject"));
                message.set("body", params.get("body"));
                message.put("date", System.currentTimeMillis() / 1000);
                message.put("checked", "1");
                return result();
            }
        });
        server.command("get config.currency", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) {
                ObjectNode payload = MAPPER.createObjectNode();
                ArrayNode found = payload.putObject("data").putArray("currency");
                for (JsonNode currency : currencies) {
                    if (currency.path("name").equals(params.path("where").path("currency").path("name"))) {
                        found.add(currency);
                    }
                }
                return payload;
            }
        });
    }

    /** The stored record of a user (details, messages, deposit limits, self-exclusion), or null. */
    public static JsonNode user(String username) {
        for (JsonNode user : Accounts.users()) {
            if (user.path("username").asText().equals(username)) {
                return user.deepCopy();
            }
        }
        return null;
    }

    /** The user signed in on the connection, or over HTTP the one of the auth_token. */
    private static ObjectNode user(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
        ObjectNode user = conn != null ? Accounts.user(conn) : Accounts.byToken(params.path("auth_token").asText());
        if (user == null) {
            throw new BettingServer.Refusal(7, "Not logged in");
        }
        return user;
    }

    private static void checkPassword(ObjectNode user, JsonNode password) throws BettingServer.Refusal {
        if (!user.path("password").asText().equals(password.asText())) {
            throw new BettingServer.Refusal(12, "Wrong password");
        }
    }

    private static void countUnread(ObjectNode user) {
        int unread = 0;
        for (JsonNode message : user.withArray("messages")) {
            if (message.path("type").asInt() == 0 && !"1".equals(message.path("checked").asText())) {
                unread++;
            }
        }
        user.put("unread_count", unread);
    }

    private static ObjectNode result() {
        ObjectNode result = MAPPER.createObjectNode();
        result.put("result", 0);
        return result;
    }
}
