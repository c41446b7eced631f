/*
 * Tests the wallet and history screens for a user signed in through AppRun. A screen opened from
 * the drawer is built from the intent MainActivity started, and its controller is kept in a field
 * so teardown can close it. Teardown then signs out and closes the app, in that order. The wallet
 * tests move amounts between the main and casino balances and read the three balance views. The
 * history tests switch transaction type, calendar day and tab, and compare the listed rows.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.renbevia.sportsbookModule.activities.HistoryActivityTabs;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.WalletActivity;
import com.renbevia.sportsbookModule.adapters.CasinoHistoryListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.rey.material.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Method;
import java.util.Calendar;
import java.util.concurrent.Callable;

/** The wallet of a signed-in user: balances and a transfer, and the history of each wallet. */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private MainActivity main;
    /**
     * Holds only the screen opened last; a test that opens more than one must close the earlier
     * ones itself.
     */
    private ActivityController<? extends Activity> screen;

    @Before
    public void startTheApp() throws Exception {
        main = AppRun.launch();
    }

    @After
    public void closeTheApp() {
        // The open screen is destroyed first, then the session is ended, then the app is closed.
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        DataController.getInstance().signOut();
        AppRun.close();
    }

    /** Opens the drawer's item and the screen it starts. */
    private <T extends Activity> T open(String item, Class<T> type) {
        AppRun.clickMenu(main, item);
        ActivityController<T> started = Robolectric.buildActivity(type, shadowOf(main).getNextStartedActivity()).setup();
        // Kept for teardown; each later open() overwrites it.
        screen = started;
        return started.get();
    }

    private void expectBalances(final WalletActivity wallet, String main, String casino, String total) throws Exception {
        // Joined with spaces in main, casino, total order, which is the form the three-id text
        // read is compared against.
        final String expected = main + " " + casino + " " + total;
        AppRun.idleUntil("the balances " + expected, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return expected.equals(AppRun.text(wallet.findViewById(R.id.wallet_info),
                        R.id.info_main_value, R.id.info_casino_value, R.id.info_total_value));
            }
        });
    }

    private void transfer(WalletActivity wallet, String amount) {
        ((com.rey.material.widget.EditText) wallet.findViewById(R.id.transfer_amount)).setText(amount);
        wallet.findViewById(R.id.transfer_button).performClick();
    }

    @Test
    public void balancesWithATransferToTheCasinoAndOneTooLarge() throws Exception {
        AppRun.signIn(main, "bruno", "Bruno2024");
        // the profile kept from before a bet of 7.50; the wallet shows the balances the server gives again
        DataController.getInstance().getProfileData().getUserProfileGlobal().setBalance(50f);
        final WalletActivity wallet = open("Wallet", WalletActivity.class);
        // Main 42.50 plus casino 0.00 gives a total of 42.50.
        expectBalances(wallet, "42.50", "0.00", "42.50");

        // Moving 10 to the casino gives main 42.50 - 10 = 32.50 and casino 10.00, with the total
        // still 42.50.
        transfer(wallet, "10");
        expectBalances(wallet, "32.50", "10.00", "42.50");

        // 500 exceeds the 32.50 on main, so a warning is shown and, after settling, the balances
        // stay as they were.
        transfer(wallet, "500");
        assertEquals("Insufficient balance", AppRun.warning(wallet));
        AppRun.settle();
        expectBalances(wallet, "32.50", "10.00", "42.50");
    }

    @Test
    public void aTypeChosenLaterListsTheTransfersMadeSinceTheHistoryOpened() throws Exception {
        AppRun.signIn(main, "bruno", "Bruno2024");
        final HistoryActivityTabs history = open("History", HistoryActivityTabs.class);
        // Kept because opening the wallet below overwrites screen, so the history controller is
        // destroyed at the end of this test.
        ActivityController<? extends Activity> historyScreen = screen;
        AppRun.settle();
        // Sleeps just over one second so the transfers that follow happen at a later second than
        // the history's opening.
        Thread.sleep(1100);

        WalletActivity wallet = open("Wallet", WalletActivity.class);
        // The first transfer goes from main to casino; the radio click switches the direction, so
        // the second goes from casino to main.
        transfer(wallet, "10");
        AppRun.settle();
        wallet.findViewById(R.id.casino_to_main_radio_cont).performClick();
        transfer(wallet, "10");
        AppRun.settle();

        ((Spinner) history.findViewById(R.id.transactions_spinner)).performItemClick(null, 6, 6);
        AppRun.expectRows(history, R.id.history_listView, new int[]{R.id.game_id, R.id.amount}, "Transfer from casino 10");
        historyScreen.pause().stop().destroy();
    }

    /** Picks the single day some days back in the history's calendar. */
    private void pickDay(FragmentActivity history, int daysAgo) throws Exception {
        // The calendar opens as a dialog fragment tagged "dialog"; settle lets it appear before
        // its view is read.
        history.findViewById(R.id.action_open_calendar_view).performClick();
        AppRun.settle();
        View dialog = history.getSupportFragmentManager().findFragmentByTag("dialog").getView();
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DATE, -daysAgo);
        ((MaterialCalendarView) dialog.findViewById(R.id.calendarView)).setCurrentDate(CalendarDay.from(day), false);
        AppRun.settle();
        dayView((ViewGroup) dialog.findViewById(R.id.calendarView), CalendarDay.from(day)).performClick();
        dialog.findViewById(R.id.done).performClick();
    }

    /** The calendar's shown cell of the day (its class is the library's own). */
    private static View dayView(ViewGroup group, CalendarDay day) throws Exception {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            View found = child instanceof ViewGroup ? dayView((ViewGroup) child, day) : null;
            if (child.getClass().getSimpleName().equals("DayView") && child.getVisibility() == View.VISIBLE) {
                Method date = child.getClass().getMethod("getDate");
                // setAccessible lets the call work even when the library's class is not public.
                date.setAccessible(true);
                found = day.equals(date.invoke(child)) ? child : null;
            }
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void theHistoryOfEachWallet() throws Exception {
        AppRun.signIn(main, "alice", "Alice2024");
        final HistoryActivityTabs history = open("History", HistoryActivityTabs.class);
        int[] row = {R.id.game_id, R.id.amount, R.id.balance};
        // Each row reads type, amount and balance, newest first: a win of 5 leaves 150 after a bet
        // of 25 left 145.
        AppRun.expectRows(history, R.id.history_listView, row, "Win 5 150", "Bet -25 145");

        // Ten days back holds a single win of 70.
        pickDay(history, 10);
        AppRun.expectRows(history, R.id.history_listView, row, "Win 70 170");

        // A day with no entries leaves the list empty and shows the history fragment's no_data
        // view.
        pickDay(history, 20);
        AppRun.expectRows(history, R.id.history_listView, row);
        View noData = ViewController.getViewController().getHistoryFragment().getView().findViewById(R.id.no_data);
        assertEquals(View.VISIBLE, noData.getVisibility());

        ((ViewGroup) ((ViewGroup) history.findViewById(R.id.main_tpi)).getChildAt(0)).getChildAt(1).performClick();
        AppRun.expectRows(history, R.id.casino_history_listView, row, "Bet -10 20", "Transfer from sport 30 30");

        // the history replaced with a shorter one
        ListView casino = (ListView) history.findViewById(R.id.casino_history_listView);
        // The list wraps its adapter in a HeaderViewListAdapter, so the casino adapter is
        // unwrapped before it is replaced.
        CasinoHistoryListAdapter adapter = (CasinoHistoryListAdapter) ((HeaderViewListAdapter) casino.getAdapter()).getWrappedAdapter();
        // subList(0, 1) keeps only the newest entry; notifyDataSetChanged is needed for the list
        // to show the change.
        adapter.setHistoryList(DataController.getInstance().getCasinoHistoryList().subList(0, 1));
        adapter.notifyDataSetChanged();
        AppRun.expectRows(history, R.id.casino_history_listView, row, "Bet -10 20");
    }
}
