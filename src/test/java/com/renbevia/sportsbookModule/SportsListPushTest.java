/*
 * Checks that the sports list shown on MainActivity changes while it is on screen when AppRun's
 * server gains a game. The test covers both the prematch and the live selections of the main
 * spinner.
 */
package com.renbevia.sportsbookModule;

import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.containers.AppData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The sports list follows what the stand-in's data gains while it is shown. */
@RunWith(RobolectricTestRunner.class)
public class SportsListPushTest {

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
     * Each expected row is the title text followed by the counter text, for example "Soccer 12".
     */
    private void expectSports(String... sports) throws Exception {
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title, R.id.counter}, sports);
    }

    @Test
    public void aGameAddedOnTheServerUpdatesTheCount() throws Exception {
        // Adding one game with type 0 under 101 raises Soccer from 12 to 13 while the other counts
        // stay the same.
        expectSports("Soccer 12", "Basketball 8", "Tennis 8", "Ice Hockey 8", "Horse Racing 2");
        AppRun.server().addGame(101, "{\"id\":10199,\"type\":0,\"start_in\":7000,"
                + "\"team1_name\":\"North\",\"team2_name\":\"South\",\"markets_count\":2}");
        expectSports("Soccer 13", "Basketball 8", "Tennis 8", "Ice Hockey 8", "Horse Racing 2");

        // After the switch to live, a game with type 1 and a negative start_in added under 601
        // makes Ice Hockey appear with a count of 1, after the existing rows.
        main.mSpinner.setSelection(AppData.LIVE);
        expectSports("Soccer 3", "Basketball 2", "Tennis 1");
        AppRun.server().addGame(601, "{\"id\":60199,\"type\":1,\"start_in\":-600,"
                + "\"team1_name\":\"East\",\"team2_name\":\"West\",\"markets_count\":2}");
        expectSports("Soccer 3", "Basketball 2", "Tennis 1", "Ice Hockey 1");
    }
}
