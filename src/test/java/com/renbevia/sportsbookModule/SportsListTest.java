/*
 * Checks the first screen of a launched MainActivity: the sports list with per-sport game counts.
 * It also checks how the main spinner (prematch or live) and the time-period spinner change that
 * list. When the period leaves no games, an empty view with "No events" is shown instead.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;

import android.view.View;

import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.TimePeriodTypes;
import com.rey.material.widget.Spinner;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start and the sports list, as the stand-in's data gives it. */
@RunWith(RobolectricTestRunner.class)
public class SportsListTest {

    private MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        main = AppRun.launch();
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }

    /**
     * Each expected row is title and counter joined by a space; with no arguments, an empty list
     * is expected.
     */
    private void expectSports(String... sports) throws Exception {
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title, R.id.counter}, sports);
    }

    @Test
    public void startShowsThePrematchSportsWithTheirGameCounts() throws Exception {
        expectSports("Soccer 12", "Basketball 8", "Tennis 8", "Ice Hockey 8", "Horse Racing 2");
        // The time-period spinner is shown in prematch mode and, as the next test shows, hidden in
        // live mode.
        assertEquals(View.VISIBLE, main.findViewById(R.id.sportslist_time_period).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.welcome_view).getVisibility());
    }

    @Test
    public void switchingToLiveShowsTheLiveSports() throws Exception {
        expectSports("Soccer 12", "Basketball 8", "Tennis 8", "Ice Hockey 8", "Horse Racing 2");
        main.mSpinner.setSelection(AppData.LIVE);
        expectSports("Soccer 3", "Basketball 2", "Tennis 1");
        assertEquals(View.GONE, main.findViewById(R.id.sportslist_time_period).getVisibility());

        // Switching back restores the full prematch counts.
        main.mSpinner.setSelection(AppData.PREMATCH);
        expectSports("Soccer 12", "Basketball 8", "Tennis 8", "Ice Hockey 8", "Horse Racing 2");
    }

    @Test
    public void timeFilterNarrowsTheCountsAndAnEmptyPeriodShowsNoEvents() throws Exception {
        expectSports("Soccer 12", "Basketball 8", "Tennis 8", "Ice Hockey 8", "Horse Racing 2");
        Spinner period = (Spinner) main.findViewById(R.id.sportslist_time_period);
        // The 24-hour period narrows the counts: 12 to 9 for Soccer, 8 to 5 for Basketball, 8 to 4
        // for Tennis. Ice Hockey and Horse Racing drop out because they have no game in that
        // period.
        period.setSelection(TimePeriodTypes.HOUR24.getPosition());
        expectSports("Soccer 9", "Basketball 5", "Tennis 4");

        // The one-hour period leaves no sport at all, so the list is empty and the empty view
        // takes its place.
        period.setSelection(TimePeriodTypes.HOUR1.getPosition());
        expectSports();
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty_view).getVisibility());
        assertEquals("No events", ((android.widget.TextView) main.findViewById(R.id.empty_view_tv)).getText());
    }
}
