package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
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

import java.util.Calendar;
import java.util.Collections;
import java.util.concurrent.Callable;

/** The bets of a signed-in user: the history with its filters, a bet's details, and a cash-out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class MyBetsTest {

    private static final int[] ROW = {R.id.bet_id_text, R.id.bet_status_text, R.id.bet_amount_value, R.id.bet_odd_value};

    private MainActivity main;
    private MyBetsActivityTabs myBets;

    @Before
    public void openMyBets() throws Exception {
        main = AppRun.launch();
        AppRun.signIn(main, "alice", "Alice2024");
        AppRun.clickMenu(main, "My bets");
        myBets = AppRun.next(main, MyBetsActivityTabs.class);
    }

    @After
    public void closeTheApp() {
        DataController.getInstance().signOut();
        AppRun.close();
    }

    @Test
    public void theLastSevenDaysThenTheWonOnesThenADayWithoutBets() throws Exception {
        AppRun.expectRows(myBets, R.id.all_bets_list_view, ROW,
                "7005 Unsettled 10 3.4", "7003 Won 10 2.5", "7004 Lost 5 6");

        ((Spinner) myBets.findViewById(R.id.bet_outcome_spinner)).setSelection(4);
        AppRun.expectRows(myBets, R.id.all_bets_list_view, ROW, "7003 Won 10 2.5");

        myBets.findViewById(R.id.action_open_calendar_view).performClick();
        AppRun.settle();
        CustomCalendar calendar = (CustomCalendar) myBets.getSupportFragmentManager().findFragmentByTag("dialog");
        Calendar day = Calendar.getInstance();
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
}
