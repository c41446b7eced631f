/*
 * Checks the signed-in user's bet history. Setup launches the app, signs in, opens My bets and
 * waits for the three bets of the default period; each row is read as bet id, status, amount and
 * odd. The tests filter by outcome and by a calendar date, open a bet's details and page on to the
 * next bet, rebind row views at other positions to check that marker colours and row heights
 * follow the bet bound to them, and cash out the open bet, checking the list, the drawer balance
 * and the stored bet.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.renbevia.sportsbookModule.activities.BetEventsActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.MyBetsActivityTabs;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.thirdviews.CustomCalendar;
import com.rey.material.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.Bets;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.Callable;

/** The bets of a signed-in user: the history with its filters, a bet's details, and a cash-out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class MyBetsTest {

    /**
     * The texts of these four views, joined by spaces, form a row's comparison string: bet 7003,
     * status Won, amount 10 and odd 2.5 give "7003 Won 10 2.5".
     */
    private static final int[] ROW = {R.id.bet_id_text, R.id.bet_status_text, R.id.bet_amount_value, R.id.bet_odd_value};

    private MainActivity main;
    private MyBetsActivityTabs myBets;

    @Before
    public void openMyBets() throws Exception {
        main = AppRun.launch();
        AppRun.signIn(main, "alice", "Alice2024");
        AppRun.clickMenu(main, "My bets");
        myBets = AppRun.next(main, MyBetsActivityTabs.class);
        // the bets of the last seven days, newest first
        AppRun.expectRows(myBets, R.id.all_bets_list_view, ROW,
                "7005 Unsettled 10 3.4", "7003 Won 10 2.5", "7004 Lost 5 6");
    }

    @After
    public void closeTheApp() {
        // Signs out of the data controller singleton so the session does not carry into the next
        // test.
        DataController.getInstance().signOut();
        AppRun.close();
    }

    @Test
    public void theWonBetsThenADayWithoutBets() throws Exception {
        ((Spinner) myBets.findViewById(R.id.bet_outcome_spinner)).setSelection(4);
        // Index 4 of the outcome spinner leaves only the Won bet 7003.
        AppRun.expectRows(myBets, R.id.all_bets_list_view, ROW, "7003 Won 10 2.5");

        myBets.findViewById(R.id.action_open_calendar_view).performClick();
        AppRun.settle();
        // The calendar is a dialog fragment under the tag "dialog"; settle runs first so the
        // fragment is attached and has a view.
        CustomCalendar calendar = (CustomCalendar) myBets.getSupportFragmentManager().findFragmentByTag("dialog");
        Calendar day = Calendar.getInstance();
        // Twenty days back lies outside the default seven-day window and is expected to have no
        // bets, so after Done the no_data view becomes visible and the list has no rows.
        day.add(Calendar.DATE, -20);
        calendar.onDateSelected((MaterialCalendarView) calendar.getView().findViewById(R.id.calendarView), CalendarDay.from(day), true);
        calendar.getView().findViewById(R.id.done).performClick();
        AppRun.idleUntil("no bets", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return myBets.findViewById(R.id.no_data).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(Collections.emptyList(), AppRun.rows((ViewGroup) myBets.findViewById(R.id.all_bets_list_view), ROW));
    }

    /** The page the pager shows. */
    private static View shownPage(ViewPager pager) {
        // A ViewPager lays its pages side by side, so the page whose left edge equals the current
        // horizontal scroll is the one on screen; null means no page is aligned, e.g. while it is
        // still scrolling.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) {
                return pager.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void aBetsDetailsThenTheNextBets() throws Exception {
        ((ViewGroup) myBets.findViewById(R.id.all_bets_list_view)).getChildAt(2).findViewById(R.id.bet_item_layout).performClick();
        // Child indices of the list run one ahead of the bet rows: child 2 opens bet 7003, and
        // child 1 in cashingOutAnOpenBet is the open bet 7005.
        BetEventsActivity details = AppRun.next(myBets, BetEventsActivity.class);
        AppRun.settle();
        final ViewPager pager = (ViewPager) details.findViewById(R.id.bet_events_pager);
        // For bet 7003 these read id 7003, amount 10, odd 2.5, status Won and won value 25, which
        // is 10 × 2.5.
        final int[] header = {R.id.bet_id_text_view, R.id.ev_bet_amount_value, R.id.ev_bet_odd_value, R.id.ev_bet_won_title, R.id.ev_bet_won_value};
        int[] event = {R.id.ev_team1_name, R.id.ev_team2_name, R.id.ev_name_value, R.id.ev_coeficient_value};
        assertEquals("Single", ((TextView) details.findViewById(R.id.bet_events_title)).getText().toString());
        assertEquals("7003 10 2.5 Won 25", AppRun.text(shownPage(pager), header));
        assertEquals(Arrays.asList("Lakeside Oakham W2 2.5"), AppRun.rows((ViewGroup) shownPage(pager).findViewById(R.id.events_list_view), event));

        // Index 2 of the pager matches the third history row, bet 7004; the new page may not be in
        // place at once, so the check is polled while the activity draws until the shown page
        // carries that bet's header.
        pager.setCurrentItem(2);
        AppRun.drawUntil(details, "the next bet", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View page = shownPage(pager);
                return page != null && "7004 5 6 Lost 5".equals(AppRun.text(page, header));
            }
        });
        assertEquals(Arrays.asList("Lakeside Redfield X 3", "Oakham Westbury Over 2"),
                AppRun.rows((ViewGroup) shownPage(pager).findViewById(R.id.events_list_view), event));

        // the two rows swap events, as when the list recycles them while scrolling
        ListView events = (ListView) shownPage(pager).findViewById(R.id.events_list_view);
        // Binding each row view to the other's position mimics ListView recycling; the first event
        // is prematch and the second live, so after the swap the view that showed the prematch
        // event must show the live colour, and the other the prematch colour.
        View prematch = AppRun.row(events, "Lakeside Redfield X 3", event);
        View live = AppRun.row(events, "Oakham Westbury Over 2", event);
        events.getAdapter().getView(events.getHeaderViewsCount() + 1, prematch, events);
        events.getAdapter().getView(events.getHeaderViewsCount(), live, events);
        assertEquals("Oakham Westbury Over 2", AppRun.text(prematch, event));
        assertEquals(Arrays.asList(ContextCompat.getColor(details, R.color.is_bet_live_true), ContextCompat.getColor(details, R.color.is_bet_live_false)),
                Arrays.asList(liveMarker(prematch), liveMarker(live)));
    }

    /** The color of a bet event's live or prematch marker. */
    private static int liveMarker(View row) {
        // Reads, through the shadow, the last colour set on the marker's GradientDrawable, so the
        // check sees only a colour that the adapter sets when it binds the row.
        return shadowOf((GradientDrawable) row.findViewById(R.id.ev_is_live_icon).getBackground()).getLastSetColor();
    }

    /** The height of a row of the history, which makes room for the cash-out strip. */
    private static int height(View row) {
        // Reads the height set in the layout params, not a measured height.
        return row.findViewById(R.id.bet_item_height).getLayoutParams().height;
    }

    /** Rows swap bets, as when the list recycles them while scrolling: each is as tall as its own bet asks. */
    @Test
    public void aRecycledRowTakesTheHeightOfItsBet() throws Exception {
        ListView list = (ListView) myBets.findViewById(R.id.all_bets_list_view);
        View open = AppRun.row(list, "7005 Unsettled 10 3.4", ROW);
        View won = AppRun.row(list, "7003 Won 10 2.5", ROW);
        View lost = AppRun.row(list, "7004 Lost 5 6", ROW);
        // won is rebound to the first row (open bet 7005) and open to the second (7003), while
        // lost keeps 7004; only the view now showing the open bet may use the taller cash-out
        // height.
        list.getAdapter().getView(list.getHeaderViewsCount(), won, list);
        list.getAdapter().getView(list.getHeaderViewsCount() + 1, open, list);
        int tall = myBets.getResources().getDimensionPixelSize(R.dimen.bet_item_height_chashout);
        int low = myBets.getResources().getDimensionPixelSize(R.dimen.bet_item_height);
        assertEquals("7005 Unsettled 10 3.4", AppRun.text(won, ROW));
        assertEquals(Arrays.asList(tall, low, low), Arrays.asList(height(won), height(open), height(lost)));
    }

    @Test
    public void cashingOutAnOpenBet() throws Exception {
        View row = ((ViewGroup) myBets.findViewById(R.id.all_bets_list_view)).getChildAt(1);
        // 11.26 is the cash-out value offered for the open bet 7005; the positive button of the
        // dialog confirms it.
        assertEquals("11.26", AppRun.text(row, R.id.cashout_value_text));
        row.findViewById(R.id.cashout_view).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        AppRun.expectRows(myBets, R.id.all_bets_list_view, ROW,
                "7005 Cash-out 10 3.4", "7003 Won 10 2.5", "7004 Lost 5 6");
        // The drawer balance must reach 161.26 EUR, which the wait's name puts 11.26 above the
        // balance before the cash-out.
        AppRun.idleUntil("the balance up by 11.26", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "161.26 EUR".equals(((TextView) main.findViewById(R.id.drawer_balance)).getText().toString());
            }
        });
        // The stored record at index 3 of the user's bets must carry outcome 5 after the cash-out.
        assertEquals(5, Bets.of("alice").get(3).path("outcome").asInt());
    }
}
