/*
 * Runs the whole app through Robolectric against the local betting server that AppRun starts, and
 * checks the bet slip end to end: tapping prices in the live soccer list or on a game page,
 * opening the sliding slip, choosing single, multiple or system, and placing bets. Each test
 * checks both what the screen shows and what the server recorded, read back through Bets.of for
 * the signed-in user. Slip contents, bet type, quick-bet settings and sign-in are static
 * controller state that outlives an activity, so startTheApp resets them before launching and
 * closeTheApp destroys the game page and the main activity. The qualifiers give a 400 by 1000 dp
 * screen.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.fasterxml.jackson.databind.JsonNode;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.LoginActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.BetTypes;
import com.renbevia.sportsbookModule.fragments.dialog.WarningDialogFragment;
import com.renbevia.sportsbookModule.utils.CustomDialogClass;

import com.sothree.slidinguppanel.SlidingUpPanelLayout;
import com.sothree.slidinguppanel.SlidingUpPanelLayout.PanelState;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;
import java.util.concurrent.Callable;

import standin.Bets;

/** The bet slip: prices added from the lists and the game page, bets placed from it, quick bet. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class BetSlipTest {

    /**
     * The three text views of a slip row; AppRun.text joins the visible ones with spaces, giving
     * rows like game, market and pick, then price.
     */
    private static final int[] SELECTION = {R.id.bet_slip_item_game, R.id.bet_slip_item_event, R.id.bet_slip_item_price};

    private MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        // Statics of the controllers that survive between tests: a leftover selection, bet type,
        // badge count or quick-bet stake would change what the next test sees.
        BetSlipController.getBetSlip().getBetItems().clear();
        BetSlipController.getBetSlip().setBetType(BetTypes.SINGLE);
        DataController.betSlipCount = 0;
        DataController.isQuickBetChecked = false;
        DataController.quickBetStakeAmount = "0.0";
        // Signs out only when signed in; the tests that need a user sign in themselves.
        if (DataController.getInstance().isSignIn()) {
            DataController.getInstance().signOut();
        }
        main = AppRun.launch();
        // Waiting for the prematch sports list means the first server data has arrived before a
        // test acts.
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title}, "Soccer", "Basketball", "Tennis", "Ice Hockey", "Horse Racing");
    }

    @After
    public void closeTheApp() {
        AppRun.closeGame();
        AppRun.close();
    }

    /** Shows the live soccer games with their prices. */
    private void showLiveSoccer() throws Exception {
        // Switching to live reloads the sports list, which then has three sports; Soccer leads to
        // the three games whose prices the tests tap.
        main.mSpinner.setSelection(AppData.LIVE);
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title}, "Soccer", "Basketball", "Tennis");
        row(main, R.id.listview, R.id.title, "Soccer").findViewById(R.id.ripple_tv).performClick();
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.team1_name}, "Harbor City", "Costa Azul", "Rheinfeld 04");
    }

    /**
     * Throws an AssertionError at once if the row is not shown; each call here comes after a wait
     * such as expectRows.
     */
    private static View row(Activity activity, int listId, int textId, String text) {
        return AppRun.row((ViewGroup) activity.findViewById(listId), text, textId);
    }

    private String shown(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the bet slip and waits until it shows the selections. */
    private void openSlip(String... selections) throws Exception {
        main.findViewById(R.id.button_betslip).performClick();
        // The panel opens by animation, which only advances as the screen is drawn, so frames are
        // drawn until its state is EXPANDED.
        AppRun.drawUntil(main, "the open bet slip", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((SlidingUpPanelLayout) main.findViewById(R.id.sliding_layout)).getPanelState() == PanelState.EXPANDED;
            }
        });
        // With no selections given, this waits for an empty slip list.
        AppRun.expectRows(main, R.id.bet_slip_list, SELECTION, selections);
    }

    private void place(Activity activity, String stake) {
        ((EditText) activity.findViewById(R.id.bet_slip_stake)).setText(stake);
        activity.findViewById(R.id.bet_slip_place).performClick();
    }

    /** Waits for the warning dialog over the activity and returns its text. */
    private static String warning(final AppCompatActivity activity) throws Exception {
        AppRun.idleUntil("a dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.getSupportFragmentManager().findFragmentByTag(WarningDialogFragment.class.getSimpleName()) != null;
            }
        });
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(WarningDialogFragment.class.getSimpleName());
        return ((TextView) dialog.getDialog().findViewById(R.id.error_msg)).getText().toString();
    }

    /**
     * The newest bet the server recorded for the user; the tests call it only after a bet was
     * accepted.
     */
    private static JsonNode lastBet(String userName) {
        JsonNode bets = Bets.of(userName);
        return bets.get(bets.size() - 1);
    }

    /**
     * Subtracts the stake from a balance shown as amount, space, currency and formats it with two
     * decimals in the US locale, e.g. "50.00 USD" minus 10 gives "40.00 USD".
     */
    private static String minus(String balance, float stake) {
        String[] parts = balance.split(" ");
        return String.format(Locale.US, "%.2f %s", Float.parseFloat(parts[0]) - stake, parts[1]);
    }

    @Test
    public void pricesOfTwoGamesArePlacedAsAMultiple() throws Exception {
        AppRun.signIn(main, "alice", "Alice2024");
        // The drawer balance before betting, the base for the expected balance afterwards.
        String balance = shown(main, R.id.drawer_balance);
        showLiveSoccer();
        row(main, R.id.listview, R.id.team1_name, "Harbor City").findViewById(R.id.price_p1).performClick();
        row(main, R.id.listview, R.id.team1_name, "Costa Azul").findViewById(R.id.price_p2).performClick();
        // The badge counts the selections, here two.
        assertEquals("2", shown(main, R.id.badge_contests));

        openSlip("Harbor City - Ashford Rovers Match Result: W1 3.20", "Costa Azul - Real Montaña Match Result: W2 3.38");
        // The server moves the first selection's price from 3.20 to 3.3 while the slip is open,
        // and the slip row must show 3.30 before the bet goes out.
        AppRun.server().changeGame(10101, "{\"market\":[{\"id\":101011,\"event\":[{\"id\":1010111,\"price\":3.3}]}]}");
        AppRun.expectRows(main, R.id.bet_slip_list, SELECTION,
                "Harbor City - Ashford Rovers Match Result: W1 3.30", "Costa Azul - Real Montaña Match Result: W2 3.38");
        // Multiple is enabled with two selections from different games; the server records it as
        // type 2.
        main.findViewById(R.id.bet_slip_multiple).performClick();
        place(main, "10");

        assertEquals("Your bet has been accepted", warning(main));
        JsonNode bet = lastBet("alice");
        assertEquals(2, bet.path("type").asInt());
        assertEquals(10, bet.path("amount").asDouble(), 0);
        // The events keep the slip's order: the repriced first pick, then the second game's pick.
        assertEquals(1010111, bet.path("events").get(0).path("id").asLong());
        assertEquals(1030113, bet.path("events").get(1).path("id").asLong());
        // An accepted bet empties the slip.
        AppRun.expectRows(main, R.id.bet_slip_list, SELECTION);
        final String left = minus(balance, 10);
        // Both the drawer and the slip must show the reduced balance.
        AppRun.idleUntil("the balance " + left, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return left.equals(shown(main, R.id.drawer_balance)) && left.equals(shown(main, R.id.bet_slip_balance));
            }
        });
    }

    @Test
    public void quickBetPlacesATappedPriceAtOnceWithTheStoredStake() throws Exception {
        AppRun.signIn(main, "alice", "Alice2024");
        showLiveSoccer();
        // what a tap on the game in the list does, less setting the current game: a live game's page
        // shown before the server's game has arrived reads stats that are not there yet
        SportsbookController.getInstance().selectFromQuickBetView("10301");
        // The quick-bet selection started the game page from the main activity, and startedGame
        // builds it from that intent.
        GameActivity game = AppRun.startedGame(main);
        // The page lists the game's picks as name and price: match result, then over and under
        // 2.5.
        AppRun.expectRows(game, R.id.listview, new int[]{R.id.event_name, R.id.event_price}, "W1 2.76", "X 3.60", "W2 3.38",
                "Over 2.5 1.82", "Under 2.5 1.79");

        // Turning quick bet on opens a stake dialog; the saved amount, 5, shows on the page.
        game.findViewById(R.id.quickbet_switch).performClick();
        CustomDialogClass stake = (CustomDialogClass) ShadowDialog.getLatestDialog();
        ((com.rey.material.widget.EditText) stake.findViewById(R.id.dialog_quickbet_stack_amount)).setText("5");
        stake.findViewById(R.id.dialog_quickbet_save).performClick();
        assertEquals("5", shown(game, R.id.quick_bet_stake_amount));

        // The count before the tap, so the check below proves exactly one new bet.
        int bets = Bets.of("alice").size();
        ExpandableListView markets = (ExpandableListView) game.findViewById(R.id.listview);
        View draw = row(game, R.id.listview, R.id.event_name, "X");
        // With quick bet on, tapping the X pick places a single bet at once with the stored stake
        // and adds nothing to the slip.
        markets.performItemClick(draw, markets.getPositionForView(draw), 0);
        assertEquals("Your bet has been accepted", warning(game));
        assertEquals(bets + 1, Bets.of("alice").size());
        JsonNode bet = lastBet("alice");
        assertEquals(1, bet.path("type").asInt());
        assertEquals(5, bet.path("amount").asDouble(), 0);
        assertEquals(1030112, bet.path("events").get(0).path("id").asLong());
        assertEquals(0, BetSlipController.getBetSlip().getBetItems().size());
    }

    @Test
    public void theTypesFollowTheSelectionsAndASystemBetTakesTwoOfThree() throws Exception {
        AppRun.signIn(main, "alice", "Alice2024");
        showLiveSoccer();
        row(main, R.id.listview, R.id.team1_name, "Harbor City").findViewById(R.id.price_x).performClick();
        // Multiple needs at least two selections and system at least three; each button is enabled
        // as the count reaches its minimum.
        assertFalse(main.findViewById(R.id.bet_slip_multiple).isEnabled());
        row(main, R.id.listview, R.id.team1_name, "Costa Azul").findViewById(R.id.price_x).performClick();
        assertTrue(main.findViewById(R.id.bet_slip_multiple).isEnabled());
        assertFalse(main.findViewById(R.id.bet_slip_system).isEnabled());
        row(main, R.id.listview, R.id.team1_name, "Rheinfeld 04").findViewById(R.id.price_x).performClick();
        assertTrue(main.findViewById(R.id.bet_slip_system).isEnabled());

        openSlip("Harbor City - Ashford Rovers Match Result: X 3.86", "Costa Azul - Real Montaña Match Result: X 3.60",
                "Rheinfeld 04 - Waldberg SV Match Result: X 3.34");
        // Choosing system shows the count picker; left as it is, the bet goes out as two of three,
        // sys_bet 2 with type 3.
        main.findViewById(R.id.bet_slip_system).performClick();
        assertEquals(View.VISIBLE, main.findViewById(R.id.bet_slip_system_count).getVisibility());
        place(main, "6");
        assertEquals("Your bet has been accepted", warning(main));
        JsonNode bet = lastBet("alice");
        assertEquals(3, bet.path("type").asInt());
        assertEquals(2, bet.path("sys_bet").asInt());
        assertEquals(3, bet.path("events").size());
    }

    @Test
    public void aRemovedSelectionLeavesASingleBet() throws Exception {
        AppRun.signIn(main, "alice", "Alice2024");
        showLiveSoccer();
        row(main, R.id.listview, R.id.team1_name, "Harbor City").findViewById(R.id.price_p2).performClick();
        row(main, R.id.listview, R.id.team1_name, "Costa Azul").findViewById(R.id.price_p1).performClick();
        openSlip("Harbor City - Ashford Rovers Match Result: W2 4.16", "Costa Azul - Real Montaña Match Result: W1 2.76");
        main.findViewById(R.id.bet_slip_multiple).performClick();

        // Removing one of two selections leaves one, so the checked type falls back to single.
        row(main, R.id.bet_slip_list, R.id.bet_slip_item_game, "Harbor City - Ashford Rovers")
                .findViewById(R.id.bet_slip_item_remove).performClick();
        AppRun.expectRows(main, R.id.bet_slip_list, SELECTION, "Costa Azul - Real Montaña Match Result: W1 2.76");
        assertEquals("1", shown(main, R.id.badge_contests));
        assertEquals(R.id.bet_slip_single, ((RadioGroup) main.findViewById(R.id.bet_slip_types)).getCheckedRadioButtonId());
        place(main, "2");
        assertEquals("Your bet has been accepted", warning(main));
        JsonNode bet = lastBet("alice");
        assertEquals(1, bet.path("type").asInt());
        assertEquals(1030111, bet.path("events").get(0).path("id").asLong());
    }

    @Test
    public void aGuestIsSentToSignInAndAStakeAboveTheBalanceIsRefused() throws Exception {
        showLiveSoccer();
        row(main, R.id.listview, R.id.team1_name, "Costa Azul").findViewById(R.id.price_p1).performClick();
        openSlip("Costa Azul - Real Montaña Match Result: W1 2.76");
        place(main, "50");
        // For a guest, the place tap starts the sign-in screen instead of sending a bet.
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // After sign-in the slip still holds the selection and shows this user's balance, 42.50
        // USD.
        AppRun.signIn(main, "bruno", "Bruno2024");
        AppRun.idleUntil("bruno's balance on the slip", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "42.50 USD".equals(shown(main, R.id.bet_slip_balance));
            }
        });
        place(main, "50");
        // A stake of 50 against 42.50 is refused: the server records no bet and the selection
        // stays on the slip.
        assertEquals("Insufficient balance", warning(main));
        assertEquals(0, Bets.of("bruno").size());
        assertEquals(1, BetSlipController.getBetSlip().getBetItems().size());
    }
}
