/*
 * Tests toolbar search on a tall screen: results are grouped under sport headers, a match opens
 * its game page, and back lands on the game list holding that game. A text that matches nothing
 * shows the empty view. Each search types into the expanded search view without submitting, then
 * waits on the listed rows.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.MenuItemCompat;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.fragments.type.GameListTypeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.Callable;

/** Search from the toolbar: matching games grouped by sport, one opened, and no match. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class SearchTest {

    private MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        main = AppRun.launch();
    }

    @After
    public void closeTheApp() {
        // A game page opened by a test is closed before the main screen, so nothing is left
        // running for the next test.
        AppRun.closeGame();
        AppRun.close();
    }

    private void search(String text) throws Exception {
        // Runs pending work, so the options menu and its search item exist before use.
        AppRun.settle();
        // The action view must be expanded before its SearchView takes a query; passing false sets
        // the text without submitting it.
        main.mSearchItem.expandActionView();
        ((SearchView) MenuItemCompat.getActionView(main.mSearchItem)).setQuery(text, false);
    }

    @Test
    public void aNameFindsTheGamesOfItsTeamsAndCompetitionsAndOneOpens() throws Exception {
        // Adds to sport 101 a game whose second team name holds double quotes, escaped once for
        // JSON and once for Java.
        AppRun.server().addGame(101, "{\"id\":10199,\"type\":0,\"start_in\":9000,\"team1_name\":\"Riverside College\","
                + "\"team2_name\":\"\\\"Los Rojos\\\"\",\"markets_count\":1,\"market\":[{\"id\":101991,\"name\":\"Match Result\","
                + "\"type\":\"P1XP2\",\"event\":[{\"id\":1019911,\"name\":\"W1\",\"type\":\"P1\",\"price\":2.1}]}]}");
        // The quotes are part of the query, so matching must treat them as plain text.
        search("\"Los Rojos\"");
        AppRun.expectRows(main, R.id.search_list, new int[]{R.id.search_lv_title_group_item, R.id.search_team1_name,
                R.id.search_team2_name}, "Soccer", "Riverside College \"Los Rojos\"");
        // Lower-case college matches games in two sports; each sport header is a row of its own,
        // with the Basketball games listed before Soccer.
        search("college");
        AppRun.expectRows(main, R.id.search_list,
                new int[]{R.id.search_lv_title_group_item, R.id.search_team1_name, R.id.search_team2_name},
                "Basketball", "Oak State Pine Valley Tech", "Granite University Coastal College",
                "Soccer", "Riverside College \"Los Rojos\"");
        assertEquals(View.GONE, main.findViewById(R.id.search_empty_view).getVisibility());

        ViewGroup results = (ViewGroup) main.findViewById(R.id.search_list);
        // Child 4 is the added game: the Basketball header, its two games, and the Soccer header
        // at index 3 come before it.
        results.getChildAt(4).findViewById(R.id.search_item_ripple_tv).performClick();
        // Opening a result hides the result list.
        assertEquals(View.GONE, results.getVisibility());
        final GameActivity game = AppRun.startedGame(main);
        AppRun.idleUntil("the page of the game", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView team = (TextView) game.findViewById(R.id.team1_name);
                return team != null && "Riverside College".equals(team.getText().toString());
            }
        });

        // Back from the game page shows the game list holding the opened game, with the added game
        // after the two already there.
        game.onBackPressed();
        AppRun.expectRows(main, R.id.expan_lv, new int[]{R.id.team1_name},
                "Kingsbridge United", "Northgate Athletic", "Riverside College");
        assertEquals(GameListTypeFragment.class, main.getSupportFragmentManager().findFragmentById(R.id.container).getClass());
    }

    @Test
    public void aTextThatMatchesNothingShowsTheEmptyView() throws Exception {
        // Three letters that no team, competition or sport in the data contains.
        search("zzz");
        AppRun.idleUntil("the empty view", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return main.findViewById(R.id.search_empty_view).getVisibility() == View.VISIBLE;
            }
        });
    }
}
