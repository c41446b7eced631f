/*
 * Stand-in for the betting server's cashier and the payment service (a test/demo double; not the
 * real server). From cashier.json: get_bet_shops answers the bet shops by city; withdraw takes
 * the amount from the signed-in user's balance (refusing more than it holds) and records a
 * pending request, get_withdrawals lists the user's requests and withdraw_cancel gives a pending
 * one back; payment_services lists the payment methods and their fields; buddy_to_buddy_transfer
 * moves money to another user, converted to their currency; get_bonus_details answers the user's
 * bonuses. The payment service (POST /payment, next port) checks the fields sent for a method, then
 * records the deposit or the withdrawal request. Each move of money is a transaction of the wallet.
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
import java.util.Locale;
import java.util.Scanner;

final class Cashier {

    private static final ObjectMapper MAPPER = new ObjectMapper();
    /** Result code of an action refused for want of money. */
    private static final int INSUFFICIENT_BALANCE = 2403;
    private static final int PENDING = 2;
    private static final int CANCELLED = -1;
    private static JsonNode data;
    /** Every user's withdrawal requests, with the user's id. */
    private static ArrayNode requests;
    /** The deposits made through the payment service. */
    private static ArrayNode deposits;

    private Cashier() {
    }

    /** Loads cashier.json and registers the cashier's commands and the payment service with the server. */
    static void register(final BettingServer server) throws IOException {
        data = MAPPER.readTree(Cashier.class.getResourceAsStream("cashier.json"));
        requests = MAPPER.createArrayNode();
        deposits = MAPPER.createArrayNode();
        server.command("get_bet_shops", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                signedIn(Accounts.user(conn));
                return result(0).setAll((ObjectNode) data.get("bet_shops"));
            }
        });
        server.command("withdraw", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode user = signedIn(Accounts.user(conn));
                JsonNode shop = betShop(params.path("payee").path("office_id").asLong());
                if (shop == null) {
                    throw new BettingServer.Refusal(1, "No such bet shop");
                }
                return withdraw(user, params.path("amount").asDouble(), "Cash at " + shop.path("address").asText())
                        ? result(0) : result(INSUFFICIENT_BALANCE);
            }
        });
        server.command("get_withdrawals", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode user = signedIn(Accounts.user(conn));
                ObjectNode answer = MAPPER.createObjectNode();
                answer.put("result_status", "OK");
                answer.putNull("result_text");
                ArrayNode list = answer.putObject("withdrawal_requests").putArray("request");
                for (JsonNode request : requests) {
                    if (request.path("user_id").equals(user.path("id"))) {
                        list.add(request);
                    }
                }
                return answer;
            }
        });
        server.command("withdraw_cancel", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode user = signedIn(Accounts.user(conn));
                for (JsonNode request : requests) {
                    if (request.path("id").asText().equals(params.path("id").asText())
                            && request.path("user_id").equals(user.path("id")) && request.path("status").asInt() == PENDING) {
                        ((ObjectNode) request).put("status", CANCELLED);
                        ((ObjectNode) request).put("name", "Cancelled");
                        user.put("balance", user.path("balance").asDouble() + request.path("amount").asDouble());
                        Wallet.record(user, "transactions", "balance", request.path("amount").asDouble())
                                .put("operation", Wallet.WITHDRAWAL).put("operation_name", "Withdrawal cancelled");
                        return result(0);
                    }
                }
                throw new BettingServer.Refusal(1, "No pending withdrawal request " + params.path("id").asText());
            }
        });
        server.command("payment_services", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                signedIn(Accounts.user(conn));
                ObjectNode answer = MAPPER.createObjectNode();
                answer.put("status", "ok");
                answer.set("get_payment_list", data.get("payment_methods"));
                return answer;
            }
        });
        server.command("buddy_to_buddy_transfer", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode user = signedIn(Accounts.user(conn));
                ObjectNode to = Accounts.byName(params.path("to_user").asText());
                double amount = params.path("amount").asDouble();
                if (to == null || to == user || amount <= 0) {
                    throw new BettingServer.Refusal(1, "No such user or amount");
                }
                if (amount > user.path("balance").asDouble()) {
                    return result(INSUFFICIENT_BALANCE);
                }
                // a currency's rate is its worth in the base (EUR, rate 1): 1 USD = 0.92 EUR
                double received = Wallet.cents(amount * rate(user) / rate(to));
                user.put("balance", user.path("balance").asDouble() - amount);
                to.put("balance", Wallet.cents(to.path("balance").asDouble() + received));
                // the app labels no code of a transfer between users: the rows carry their name
                Wallet.record(user, "transactions", "balance", -amount).put("operation_name", "Transfer to " + to.path("username").asText());
                Wallet.record(to, "transactions", "balance", received).put("operation_name", "Transfer from " + user.path("username").asText());
                return result(0);
            }
        });
        server.command("get_bonus_details", new BettingServer.Command() {
            @Override
            public JsonNode run(WebSocket conn, JsonNode params) throws BettingServer.Refusal {
                ObjectNode user = signedIn(Accounts.user(conn));
                ObjectNode answer = result(0);
                answer.set("bonuses", data.path("bonuses").path(user.path("username").asText()));
                return answer;
            }
        });
        server.route("/payment", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                Scanner body = new Scanner(exchange.getRequestBody(), "UTF-8").useDelimiter("\\A");
                ObjectNode answer;
                synchronized (server) {
                    answer = pay(MAPPER.readTree(body.hasNext() ? body.next() : "{}"));
                }
                byte[] reply = MAPPER.writeValueAsBytes(answer);
                exchange.getResponseHeaders().set("Content-Type", "application/json");
                exchange.sendResponseHeaders(200, reply.length);
                OutputStream out = exchange.getResponseBody();
                out.write(reply);
                out.close();
            }
        });
    }

    /**
     * Checks a payment's user, method, fields and amount, then makes the deposit or records the
     * withdrawal request; the answer is the payment service's status and message.
     */
    private static ObjectNode pay(JsonNode payment) {
        ObjectNode user = Accounts.byToken(payment.path("auth_token").asText());
        JsonNode method = null;
        for (JsonNode candidate : data.path("payment_methods")) {
            if (candidate.path("PaymentSystem_id").equals(payment.path("PaymentSystem_id"))) {
                method = candidate;
            }
        }
        if (user == null || method == null) {
            return refusal("Please sign in and choose a payment method");
        }
        for (JsonNode field : method.path("fields")) {
            if (payment.path("fields").path(field.path("key").asText()).asText().trim().isEmpty()) {
                return refusal(field.path("title").asText() + " is required");
            }
        }
        double amount = payment.path("amount").asDouble();
        if (amount < method.path("min_amount").asDouble() || amount > method.path("max_amount").asDouble()) {
            return refusal("The amount must be between " + method.path("min_amount").asText() + " and "
                    + method.path("max_amount").asText());
        }
        String done = String.format(Locale.US, "%.2f %s", amount, user.path("currency_name").asText());
        if ("deposit".equals(payment.path("action").asText())) {
            user.put("balance", user.path("balance").asDouble() + amount);
            Wallet.record(user, "transactions", "balance", amount).put("operation", Wallet.DEPOSIT);
            ObjectNode deposit = deposits.addObject();
            deposit.set("user_id", user.path("id"));
            deposit.put("amount", amount);
            deposit.set("payment_system_name", method.path("name"));
            return finished("Deposit of " + done + " made");
        } else if (withdraw(user, amount, method.path("name").asText())) {
            return finished("Withdrawal of " + done + " requested");
        }
        return refusal("Insufficient balance");
    }

    /** Takes the amount from the balance and records a pending request, unless the balance is short. */
    private static boolean withdraw(ObjectNode user, double amount, String paymentSystemName) {
        if (amount <= 0) {
            throw new IllegalArgumentException("A withdrawal needs an amount");
        }
        if (amount > user.path("balance").asDouble()) {
            return false;
        }
        user.put("balance", user.path("balance").asDouble() - amount);
        Wallet.record(user, "transactions", "balance", -amount).put("operation", Wallet.WITHDRAWAL);
        ObjectNode request = requests.addObject();
        request.put("id", 9001 + requests.size() - 1);
        request.set("user_id", user.path("id"));
        request.put("amount", amount);
        request.put("date", System.currentTimeMillis() / 1000);
        request.put("status", PENDING);
        request.put("name", "Pending");
        request.put("payment_system_name", paymentSystemName);
        return true;
    }

    private static double rate(JsonNode user) throws BettingServer.Refusal {
        for (JsonNode currency : Accounts.currencies()) {
            if (currency.path("name").equals(user.path("currency_name"))) {
                return currency.path("rate").asDouble();
            }
        }
        throw new BettingServer.Refusal(1, "No rate for " + user.path("currency_name").asText());
    }

    private static JsonNode betShop(long id) {
        for (JsonNode city : data.path("bet_shops").path("cities")) {
            for (JsonNode shop : city.path("bet_shops")) {
                if (shop.path("id").asLong() == id) {
                    return shop;
                }
            }
        }
        return null;
    }

    private static ObjectNode signedIn(ObjectNode user) throws BettingServer.Refusal {
        if (user == null) {
            throw new BettingServer.Refusal(7, "Not logged in");
        }
        return user;
    }

    private static ObjectNode result(int code) {
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("result", code);
        answer.putNull("result_text");
        return answer;
    }

    private static ObjectNode finished(String message) {
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("status", "finish_status");
        answer.put("message", message);
        return answer;
    }

    /** A refused payment: the payment service answers an error with the fields to send again. */
    private static ObjectNode refusal(String message) {
        ObjectNode answer = MAPPER.createObjectNode();
        answer.put("status", "error");
        answer.put("message", message);
        answer.putObject("send_payment_fields");
        return answer;
    }
}
