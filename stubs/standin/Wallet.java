/*
 * Stand-in for the betting server's wallets (a test/demo double; not the real server). Each user of
 * users.json has a sport wallet ("balance") and a casino wallet ("casino_balance"), each with its
 * transactions ("transactions", "casino_transactions"; the data file gives "days_ago" in place of a
 * date). transfer moves money between the wallets, refusing more than the source wallet holds, and
 * records it in both; balance_history and casino_balance_history answer a wallet's transactions
 * between two dates (and of one type, when asked), newest first. Over HTTP (the operator's
 * endpoint) the user is the one the auth_token param was given to.
 */
package standin;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import org.java_websocket.WebSocket;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

final class Wallet {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    /** The sport wallet's operation codes of a transfer to and from the casino wallet. */
    static final int TO_CASINO = 9;
    static final int FROM_CASINO = 10;
    /** The sport wallet's operation codes of a bet, a deposit and a withdrawal (the app's labels trans_type_N). */
    static final int BET = 0;
    static final int DEPOSIT = 3;
    static final int WITHDRAWAL = 12;
    /** The casino wallet's operation ids of a transfer from and to the sport wallet. */
    static final String FROM_SPORT = "3";
    static final String TO_SPORT = "4";

    private Wallet() {
    }

    /** Registers transfer and the two histories with the server. */
    static void register(BettingServer server) {
        server.command("transfer", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode user = user(conn, params);
                boolean toCasino = "Casino".equals(params.path("to").asText());
                String from = toCasino ? "balance" : "casino_balance";
                String to = toCasino ? "casino_balance" : "balance";
                double amount = params.path("amount").asDouble();
                if (amount <= 0 || amount > user.path(from).asDouble()) {
                    throw new BettingServer.Refusal(20, "Insufficient balance");
                }
                user.put(from, cents(user.path(from).asDouble() - amount));
                user.put(to, cents(user.path(to).asDouble() + amount));
                ObjectNode sport = record(user, "transactions", "balance", toCasino ? -amount : amount);
                sport.put("operation", toCasino ? TO_CASINO : FROM_CASINO);
                ObjectNode casino = record(user, "casino_transactions", "casino_balance", toCasino ? amount : -amount);
                casino.put("id", toCasino ? FROM_SPORT : TO_SPORT);
                return MAPPER.createObjectNode().put("result", 0);
            }
        });
        server.command("balance_history", history("transactions"));
        server.command("casino_balance_history", history("casino_transactions"));
    }

    /**
     * Adds a transaction of now to a wallet's list (its balance named by balance): the amount and
     * the balance after it; the caller adds its operation.
     */
    static ObjectNode record(ObjectNode user, String list, String balance, double amount) {
        ObjectNode row = user.withArray(list).addObject();
        row.put("date_time", System.currentTimeMillis() / 1000);
        row.put("amount", cents(amount));
        row.put("balance", user.path(balance).asDouble());
        return row;
    }

    private static BettingServer.Command history(final String list) {
        return new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode user = user(conn, params);
                JsonNode where = params.path("where");
                List<ObjectNode> rows = new ArrayList<ObjectNode>();
                for (JsonNode transaction : user.path(list)) {
                    ObjectNode row = ((ObjectNode) transaction).deepCopy();
                    if (row.has("days_ago")) {
                        row.put("date_time", LocalDate.now().minusDays(row.remove("days_ago").asLong())
                                .atTime(12, 0).atZone(ZoneId.systemDefault()).toEpochSecond());
                    }
                    long date = row.path("date_time").asLong();
                    if (date >= where.path("from_date").asLong() && date <= where.path("to_date").asLong()
                            && (!where.has("type") || where.path("type").asInt() == row.path("operation").asInt(-1))) {
                        // the transactions are kept oldest first (record adds each at the end)
                        rows.add(0, row);
                    }
                }
                ObjectNode payload = MAPPER.createObjectNode();
                ArrayNode history = payload.putArray("history");
                history.addAll(new ArrayList<JsonNode>(rows));
                return payload;
            }
        };
    }

    /** The user signed in on the connection, or over HTTP the one the auth_token was given to. */
    private static ObjectNode user(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
        ObjectNode user = conn != null ? Accounts.user(conn) : Accounts.byToken(params.path("auth_token").asText());
        if (user == null) {
            throw new BettingServer.Refusal(7, "Not logged in");
        }
        return user;
    }

    static double cents(double amount) {
        return Math.round(amount * 100) / 100.0;
    }
}
