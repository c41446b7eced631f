/*
 * Robolectric tests that drive the cashier screens through the main activity's menu while alice is
 * signed in. Before each test the app is launched and alice signs in. After each test she signs
 * out, the app closes and the server stops, so balances always start at 150.00 EUR. The helpers
 * open a screen, wait with AppRun.idleUntil for content that loads later, and fill or tap views.
 * The tests then check the cashier message, the drawer's name and balance, and list rows. AppRun
 * matches a row by the texts of the given view ids joined with single spaces.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renbevia.sportsbookModule.activities.BonusesActivity;
import com.renbevia.sportsbookModule.activities.HistoryActivityTabs;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.PaymentActivity;
import com.renbevia.sportsbookModule.activities.ShowBonusActivity;
import com.renbevia.sportsbookModule.activities.WithdrawFromBranchesActivity;
import com.renbevia.sportsbookModule.activities.WithdrawStatusActivity;
import com.renbevia.sportsbookModule.controllers.DataController;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

/** Money out and bonuses: bet-shop withdrawals, withdrawal requests, payments, transfers and bonuses. */
@RunWith(RobolectricTestRunner.class)
public class CashierTest {

    /**
     * Each bet-shop row has two texts, used for city rows such as "Lyon" and for shop rows such as
     * "7 Marktplatz".
     */
    private static final int[] SHOP = {R.id.recipe_textview, R.id.ingredient_text_view};
    /**
     * A request row reads as one string, e.g. "Cash at 7 Marktplatz Pending 20.0 EUR" (payment
     * system, status, amount, currency).
     */
    private static final int[] REQUEST = {R.id.payment_system_name, R.id.withdraw_status_name,
            R.id.withdraw_status_amount, R.id.withdraw_status_currency};
    /**
     * An empty view still adds its separator: the welcome bet has no wagering value, so its row
     * reads "Welcome free bet 30 days  10 EUR" with two spaces.
     */
    private static final int[] BONUS = {R.id.bonus_title_text, R.id.bonus_wager_value,
            R.id.bonus_wagering_req_value, R.id.bonus_amount_value};

    /**
     * Set in signIn before every test; the helpers and tests open each screen from its menu.
     */
    private MainActivity main;

    @Before
    public void signIn() throws Exception {
        main = AppRun.launch();
        // Sign-in needs the launched activity, so it has to come after launch.
        AppRun.signIn(main, "alice", "Alice2024");
    }

    /** Signs out and starts the stand-in again, so that every test finds the balances of its data. */
    @After
    public void closeTheApp() throws Exception {
        // Signing out goes first, while the app is still open, so the next test's launch starts as
        // a guest.
        DataController.getInstance().signOut();
        AppRun.close();
        AppRun.stopServer();
    }

    /** Opens the bet shops, picks one in a city and withdraws the amount there. */
    private WithdrawFromBranchesActivity withdrawAtBetShop(String city, String shop, String amount) throws Exception {
        AppRun.clickMenu(main, "Withdraw at a bet shop");
        // The bet-shop activity is the one that main started from the menu tap.
        WithdrawFromBranchesActivity withdraw = AppRun.startedActivity(main, WithdrawFromBranchesActivity.class);
        ViewGroup list = (ViewGroup) withdraw.findViewById(R.id.bet_shops_list);
        // The two city rows must be shown before a row can be tapped.
        AppRun.expectRows(withdraw, R.id.bet_shops_list, SHOP, "Lyon", "Basel");
        // Tapping a city shows that city's shops in the same list, but only after they load.
        AppRun.row(list, city, SHOP).performClick();
        // Waits for the shop row, because AppRun.row would not find it while it is still loading.
        AppRun.idleUntil("the bet shops of " + city, rowShown(list, shop, SHOP));
        // The shop is chosen through its selection view, not through the row itself.
        AppRun.row(list, shop, SHOP).findViewById(R.id.selection_text_view).performClick();
        ((EditText) withdraw.findViewById(R.id.withdraw_amount)).setText(amount);
        // Returned so the caller can read cashier_message, e.g. the refusal in
        // aWithdrawalAboveTheBalanceIsRefused.
        withdraw.findViewById(R.id.withdraw_button).performClick();
        return withdraw;
    }

    /**
     * Polled by idleUntil; it is true only when some row's joined text equals the text exactly, so
     * a partial match returns false.
     */
    private static Callable<Boolean> rowShown(final ViewGroup list, final String text, final int... textIds) {
        return new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.rows(list, textIds).contains(text);
            }
        };
    }

    /**
     * Waits for the whole text to equal the expected one, so a message that is still showing its
     * earlier value keeps the wait going.
     */
    private static void expectText(final TextView view, final String text) throws Exception {
        AppRun.idleUntil("the text " + text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(view.getText().toString());
            }
        });
    }

    /**
     * The rows must match in order and exactly.
     */
    private WithdrawStatusActivity openRequests(String... rows) throws Exception {
        AppRun.clickMenu(main, "Withdrawal requests");
        WithdrawStatusActivity requests = AppRun.startedActivity(main, WithdrawStatusActivity.class);
        AppRun.expectRows(requests, R.id.withdraw_status_list, REQUEST, rows);
        return requests;
    }

    /** Opens the balance history and expects its rows (operation, amount, balance). */
    private void expectHistory(String... rows) throws Exception {
        AppRun.clickMenu(main, "History");
        // Rows are listed newest first: "Bet -25 145", then "Win 5 150", then "Deposit 25 175"
        // follow each other in balance.
        AppRun.expectRows(AppRun.startedActivity(main, HistoryActivityTabs.class), R.id.history_listView,
                new int[]{R.id.game_id, R.id.amount, R.id.balance}, rows);
    }

    /** Opens the payments, waits for the method's fields, fills them in (by key, value) and the amount. */
    private PaymentActivity fillPayment(int method, String amount, final String... fields) throws Exception {
        AppRun.clickMenu(main, "Payments");
        final PaymentActivity payment = AppRun.startedActivity(main, PaymentActivity.class);
        final Spinner methods = (Spinner) payment.findViewById(R.id.payment_methods);
        AppRun.idleUntil("the payment methods", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for all three methods: 0 is the card, 1 the e-wallet and 2 the transfer to
                // another user.
                return methods.getCount() == 3;
            }
        });
        // Choosing a method loads its fields, so the lookup of those fields must come after this
        // and wait for them.
        methods.setSelection(method);
        AppRun.idleUntil("the fields", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Reads fields[0], so at least one key is required; the fields are found by their
                // tags.
                return payment.findViewById(R.id.payment_fields).findViewWithTag(fields[0]) != null;
            }
        });
        // Fields come in key, value pairs; an odd count would throw when fields[i + 1] is read.
        for (int i = 0; i < fields.length; i += 2) {
            ((EditText) payment.findViewById(R.id.payment_fields).findViewWithTag(fields[i])).setText(fields[i + 1]);
        }
        ((EditText) payment.findViewById(R.id.payment_amount)).setText(amount);
        // Nothing is sent yet; each test taps send or withdraw itself.
        return payment;
    }

    @Test
    public void aWithdrawalAtABetShopIsPendingUntilCancelled() throws Exception {
        // 150.00 − 20 = 130.00 is expected in the drawer while the request is pending.
        withdrawAtBetShop("Basel", "7 Marktplatz", "20");
        SignInTest.expectDrawer(main, "Alice Moreau", "130.00 EUR");

        WithdrawStatusActivity requests = openRequests("Cash at 7 Marktplatz Pending 20.0 EUR");
        ViewGroup list = (ViewGroup) requests.findViewById(R.id.withdraw_status_list);
        // The request is the only row, so it is child 0.
        list.getChildAt(0).findViewById(R.id.button_cancel).performClick();
        AppRun.expectRows(requests, R.id.withdraw_status_list, REQUEST, "Cash at 7 Marktplatz Cancelled 20.0 EUR");
        // Cancelling gives back the 20, and the balance returns to 150.00.
        SignInTest.expectDrawer(main, "Alice Moreau", "150.00 EUR");
    }

    @Test
    public void aWithdrawalAboveTheBalanceIsRefused() throws Exception {
        // 150.01 is one cent above the 150.00 balance.
        WithdrawFromBranchesActivity withdraw = withdrawAtBetShop("Lyon", "3 Place Bellecour", "150.01");
        expectText((TextView) withdraw.findViewById(R.id.cashier_message), "Insufficient balance");
    }

    @Test
    public void aPaymentIsMadeOnceItsFieldsAreFilledIn() throws Exception {
        // The holder is filled in but the card number is left empty, so the first send must fail.
        PaymentActivity payment = fillPayment(0, "25", "holder", "Alice Moreau", "card_number", "");
        TextView status = (TextView) payment.findViewById(R.id.cashier_message);
        payment.findViewById(R.id.payment_send).performClick();
        expectText(status, "Card number is required");

        ((EditText) payment.findViewById(R.id.payment_fields).findViewWithTag("card_number")).setText("4111111111111111");
        payment.findViewById(R.id.payment_send).performClick();
        expectText(status, "Deposit of 25.00 EUR made");
        // 150 + 25 = 175.00 EUR.
        SignInTest.expectDrawer(main, "Alice Moreau", "175.00 EUR");
        expectHistory("Deposit 25 175", "Win 5 150", "Bet -25 145");
    }

    /** The card holder's field in the row of the card number, as when the list recycles it, takes text. */
    @Test
    public void aTextFieldInTheRowOfANumberFieldTakesText() throws Exception {
        // Only the card number is filled in, leaving its row's field to be rebound below.
        PaymentActivity payment = fillPayment(0, "25", "card_number", "4111");
        ListView fields = (ListView) payment.findViewById(R.id.payment_fields);
        EditText number = (EditText) fields.findViewWithTag("card_number");
        // Binds position 0, the holder's field, into the card number's row; the assertion shows
        // that the same EditText now carries the tag "holder".
        fields.getAdapter().getView(0, (View) number.getParent(), fields);
        // Text typed after the rebind must be kept, not filtered out by the number field's earlier
        // settings.
        number.setText("Alice Moreau");
        assertEquals("holder Alice Moreau", number.getTag() + " " + number.getText());
    }

    @Test
    public void moneyIsSentToAnotherUser() throws Exception {
        // Method 2 sends 10 EUR to the user bruno.
        PaymentActivity payment = fillPayment(2, "10", "to_user", "bruno");
        payment.findViewById(R.id.payment_send).performClick();
        expectText((TextView) payment.findViewById(R.id.cashier_message), "The money has been sent");
        // 150 − 10 = 140.00 EUR.
        SignInTest.expectDrawer(main, "Alice Moreau", "140.00 EUR");

        // Signing out shows a guest with no balance before bruno signs in.
        AppRun.clickMenu(main, "Sign out");
        SignInTest.expectDrawer(main, "Guest", null);
        AppRun.signIn(main, "bruno", "Bruno2024");
        SignInTest.expectDrawer(main, "Bruno Keller", "53.37 USD");
        // Bruno's account is in USD: the 10 EUR arrives as 10.87, and 42.5 + 10.87 = 53.37.
        expectHistory("Transfer from alice 10.87 53.37", "Deposit 42.5 42.5");
    }

    @Test
    public void theBonusesListOpensABonusesDetails() throws Exception {
        AppRun.clickMenu(main, "Bonuses");
        BonusesActivity bonuses = AppRun.startedActivity(main, BonusesActivity.class);
        // The second bonus's row fills every field: wager "14 days", requirement "x5", amount "25
        // EUR".
        AppRun.expectRows(bonuses, R.id.bonuses_list, BONUS, "Welcome free bet 30 days  10 EUR", "Weekend reload 14 days x5 25 EUR");

        ListView list = (ListView) bonuses.findViewById(R.id.bonuses_list);
        // the first bonus, of no wagering, in the row of the second, as when the list recycles it
        View reload = AppRun.row(list, "Weekend reload 14 days x5 25 EUR", BONUS);
        // The row view is reused for position 0, as a list does when it recycles rows.
        list.getAdapter().getView(0, reload, list);
        // The exact match checks that the empty wagering field was cleared; a leftover "x5" would
        // fail it.
        assertEquals("Welcome free bet 30 days  10 EUR", AppRun.text(reload, BONUS));
        // Binds the row back to the reload bonus, so that the lookup below finds it again.
        list.getAdapter().getView(1, reload, list);
        AppRun.row(list, "Weekend reload 14 days x5 25 EUR", BONUS).findViewById(R.id.bonus_item_layout).performClick();
        // Details are started from the bonuses activity, not from main.
        ShowBonusActivity details = AppRun.startedActivity(bonuses, ShowBonusActivity.class);
        ViewPager pager = (ViewPager) details.findViewById(R.id.bonus_pager);
        // The pager opens on the tapped bonus, whose position is 1.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Bonus details", details.getSupportActionBar().getTitle());
        // The pager page is found by its title, and then its description is read.
        assertEquals("25 added to your balance, to be wagered 5 times before it can be withdrawn.",
                AppRun.text(AppRun.row(pager, "Weekend reload", R.id.bonus_title_text), R.id.bonus_description_value));
    }

    /** A withdrawal through the payment service is a pending request under the method's name. */
    @Test
    public void aWithdrawalThroughThePaymentServiceIsARequest() throws Exception {
        // Method 1 takes an email; 40 EUR is the amount.
        PaymentActivity payment = fillPayment(1, "40", "email", "alice@example.test");
        // The withdraw control is tapped before send, so the send becomes a withdrawal request
        // instead of a deposit.
        payment.findViewById(R.id.payment_withdraw).performClick();
        payment.findViewById(R.id.payment_send).performClick();
        expectText((TextView) payment.findViewById(R.id.cashier_message), "Withdrawal of 40.00 EUR requested");
        // 150 − 40 = 110.00 EUR, taken while the request is pending.
        SignInTest.expectDrawer(main, "Alice Moreau", "110.00 EUR");
        // The request is listed under the method's name, "E-wallet", not under a bet shop.
        openRequests("E-wallet Pending 40.0 EUR");
    }
}
