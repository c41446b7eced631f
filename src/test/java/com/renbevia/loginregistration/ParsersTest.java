/*
 * Checks that the account parser and the payment parser turn fixed JSON replies into entities with
 * the expected field values. Each test feeds literal strings and reads the results back through
 * getters, so a change in a parser's key names or type conversions shows up as a failed equality.
 * The Robolectric runner supplies the application that the payment parser is built with.
 */
package com.renbevia.loginregistration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.loginregistration.entity.Message;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.loginregistration.utils.LoginRegJsonParser;
import com.renbevia.payment.entities.ActionType;
import com.renbevia.payment.entities.PaymentMethod;
import com.renbevia.payment.entities.PaymentResponse;
import com.renbevia.payment.entities.ResponseStatus;
import com.renbevia.payment.utils.JsonParserPayment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** Replies of the account and payment services turned into their entities. */
@RunWith(RobolectricTestRunner.class)
public class ParsersTest {

    /**
     * Taken from the static getter rather than built, and used by the account test only through
     * its parse and convert calls.
     */
    private final LoginRegJsonParser parser = LoginRegJsonParser.getJsonParser();

    @Test
    public void accountRepliesBecomeEntities() throws Exception {
        // The profile list sits under data.profile and the test takes its first entry;
        // casino_balance 30 ends up in a nested object, read back as 30f through
        // getCasinoBalance().getBalance().
        UserProfileGlobal profile = parser.parseUserProfile("{\"subid\":\"5\",\"data\":{\"profile\":[{\"id\":9,"
                + "\"username\":\"anna\",\"balance\":120.5,\"casino_balance\":30,\"currency_name\":\"USD\","
                + "\"unread_count\":2,\"gender\":\"F\",\"last_login\":\"x\"}]}}").get(0);
        assertEquals("anna", profile.getUsername());
        // Float fields are compared with delta 0, so 120.5 must come through exactly, which it can
        // because 120.5 is exact in binary.
        assertEquals(120.5f, profile.getBalance(), 0);
        assertEquals(30f, profile.getCasinoBalance().getBalance(), 0);
        assertEquals("USD", profile.getCurrencyName());
        assertEquals(2, profile.getUnreadCount());

        assertEquals(7.5f, parser.convertUserBalance("{\"data\":{\"profile\":[{\"id\":41,\"balance\":7.5,"
                + "\"bonus_balance\":1}]}}").getBalance(), 0);

        // The history row gives amount and balance as strings but date_time as a number; the
        // string "-5.5" comes back as -5.5f through getFloatAmount and 86400 stays a long.
        List<History> history = parser.convertTransactionHistory("{\"history\":[{\"date_time\":86400,"
                + "\"amount\":\"-5.5\",\"balance\":\"94.5\",\"operation\":\"1\",\"operation_name\":\"Bet\","
                + "\"bet_id\":\"77\",\"game\":\"Roulette\",\"round\":\"3\",\"id\":\"12\",\"currency\":\"USD\"}]}");
        History row = history.get(0);
        assertEquals(86400L, row.getDateTime());
        assertEquals("77", row.getBet_id());
        assertEquals(-5.5f, row.getFloatAmount(), 0);
        assertEquals("Bet", row.getOperationName());
        assertEquals("Roulette", row.getGame());
        assertEquals("12", row.getId());

        // checked arrives as the string "1" or "0" and becomes a boolean; the second message has
        // no body or date and is still returned.
        List<Message> messages = parser.convertMessages("{\"messages\":[{\"id\":\"1\",\"subject\":\"Hi\","
                + "\"body\":\"<b>x</b>\",\"date\":0,\"checked\":\"1\"},{\"id\":\"2\",\"subject\":\"New\",\"checked\":\"0\"}]}");
        assertTrue(messages.get(0).isChecked());
        assertFalse(messages.get(1).isChecked());
        // A reply without a messages key yields null, not an empty list, so callers must check for
        // null.
        assertNull(parser.convertMessages("{\"result\":0}"));

        assertEquals("anna", parser.convertUserProfile("{\"data\":{\"profile\":[{\"username\":\"anna\","
                + "\"birth_date\":\"1990-05-20\"}]}}").get(0).getUserName());
    }

    @Test
    public void paymentRepliesBecomeEntities() throws Exception {
        // The payment parser needs a Context, here the Robolectric application.
        JsonParserPayment payment = new JsonParserPayment(RuntimeEnvironment.getApplication());

        // Methods arrive as a bare JSON array; each entry's fields array becomes field objects,
        // and an extra key such as extra does not stop the parse.
        List<PaymentMethod> methods = payment.getPaymentMethodList("[{\"name\":\"Card\",\"PaymentSystem_id\":3,"
                + "\"fields\":[{\"type\":\"number\",\"title\":\"Card:\",\"key\":\"card\",\"max\":16}],\"extra\":1}]");
        assertEquals("Card", methods.get(0).getName());
        assertEquals("number", methods.get(0).getFields().get(0).getType());

        // The action follows from which key sits beside status: get_payment_list gives
        // GET_PAYMENT_FIELDS and its value is kept as raw JSON text, here "[1]".
        PaymentResponse list = payment.getPaymentData("{\"status\":\"ok\",\"get_payment_list\":[1]}");
        assertEquals(ActionType.GET_PAYMENT_FIELDS, list.getActionType());
        assertEquals("[1]", list.getDataString());
        PaymentResponse sent = payment.getPaymentData("{\"status\":\"ok\",\"send_payment_fields\":{\"a\":1}}");
        assertEquals(ActionType.SEND_PAYMENT_FIELDS, sent.getActionType());
        PaymentResponse finished = payment.getPaymentData("{\"status\":\"finish_status\",\"message\":\"Done\"}");
        assertEquals(ResponseStatus.FINISH, finished.getResponseStatus());
        assertEquals("Done", finished.getDataString());
        // With no status key the response is an ERROR carrying a fixed generic text instead of the
        // reply's own message.
        PaymentResponse broken = payment.getPaymentData("{\"message\":\"no status\"}");
        assertEquals(ResponseStatus.ERROR, broken.getResponseStatus());
        assertEquals("Something went wrong. Please try again.", broken.getDataString());

        // send_payment_fields holds a JSON object encoded as a string; the deposit parser decodes
        // that inner string and reads its status.
        assertEquals("pending", payment.getDepositPaymentFields("{\"status\":\"ok\",\"send_payment_fields\":"
                + "\"{\\\"status\\\":\\\"pending\\\",\\\"url\\\":\\\"u\\\"}\"}").getStatus());
        assertEquals("Paid", payment.getWithdrawPaymentFields("{\"status\":\"finish_status\",\"message\":\"Paid\"}")
                .getMessage());
        // Built without any reply, with payment system id 9999.
        assertEquals(9999, payment.getBuddyToBuddyData().getPaymentSystemId());
    }
}
