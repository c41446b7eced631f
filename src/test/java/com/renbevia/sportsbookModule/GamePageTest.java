/*
 * Robolectric tests of the game page. Before each test the app launches and the test waits for the
 * sports list. After each test the game and the app are closed. A prematch game is reached by
 * tapping sport, country, competition and game. The live game Harbor City is reached by switching
 * the spinner to live and then asking SportsbookController for game 10101. Server changes are
 * pushed as partial JSON through AppRun.server().changeGame. The page takes its new values later,
 * so the tests wait for them with idleUntil. The last test pages through the live events five at a
 * time.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.managers.BasketballManager;
import com.renbevia.sportsbookModule.managers.SoccerManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

/** The game page: opened from the games of a competition, or a live game that the server changes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class GamePageTest {

    /**
     * Headers show only a market name, e.g. "Match Result"; events read as name and price, e.g.
     * "W1 3.02".
     */
    private static final int[] MARKET_ROW = {R.id.market_name, R.id.event_name, R.id.event_price};

    private MainActivity main;
    /**
     * Set by the test that opens a game; the helpers below read their views from it.
     */
    private GameActivity game;

    @Before
    public void startTheApp() throws Exception {
        main = AppRun.launch();
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title}, "Soccer", "Basketball", "Tennis", "Ice Hockey", "Horse Racing");
    }

    @After
    public void closeTheApp() {
        AppRun.closeGame();
        AppRun.close();
    }

    /** Opens the live game Harbor City from the live soccer games. */
    private void openLiveHarborCity() throws Exception {
        // In live mode the sports list has three entries, not five.
        main.mSpinner.setSelection(AppData.LIVE);
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title}, "Soccer", "Basketball", "Tennis");
        tapRow(R.id.listview, "Soccer", R.id.title);
        // what a tap on the game in the live games of the sport does
        SportsbookController.getInstance().selectFromQuickBetView("10101");
        // The game activity started by main is the one whose team name is checked.
        game = AppRun.startedGame(main);
        expectShown(R.id.team1_name, "Harbor City");
    }

    /** The times of the events' page shown. */
    private List<String> eventRows() {
        // Only the rows that are laid out are counted: at most five per page.
        return AppRun.rows((ViewGroup) game.findViewById(R.id.stats_soccer_secondary_lv), R.id.stat_soccer_row_time_info);
    }

    /** Taps the events' arrow and waits until the events' page is no longer the given one. */
    private List<String> turnPage(int arrow, final List<String> from) throws Exception {
        // The wait below only ends when the page's times differ from the old ones, so an arrow
        // that leaves the page as it was keeps it waiting.
        game.findViewById(arrow).performClick();
        AppRun.idleUntil("another page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !from.equals(eventRows());
            }
        });
        return eventRows();
    }

    /** Taps the shown row of a list whose view textId shows the text. */
    private void tapRow(int listId, String text, int textId) {
        ViewGroup list = (ViewGroup) main.findViewById(listId);
        // Only children that are laid out are searched, so a row scrolled out of view is reported
        // as missing.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (!AppRun.text(row, textId).equals(text)) {
                continue;
            }
            if (list instanceof ExpandableListView) {
                ((ExpandableListView) list).performItemClick(row, i + ((ExpandableListView) list).getFirstVisiblePosition(), 0);
            } else {
                // Other lists react to a click on the row's ripple_tv view, not to an item click.
                row.findViewById(R.id.ripple_tv).performClick();
            }
            return;
        }
        // Reached when no shown row has the text.
        throw new AssertionError("no row " + text);
    }

    private String shown(int id) {
        // The view has to be a TextView in the game page.
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    private void expectShown(final int id, final String text) throws Exception {
        AppRun.idleUntil(text, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.equals(shown(id));
            }
        });
    }

    @Test
    public void aPrematchGameShowsItsMarketsAndBackReturnsToTheGames() throws Exception {
        tapRow(R.id.listview, "Soccer", R.id.title);
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title}, "England", "Spain", "Germany");
        tapRow(R.id.listview, "England", R.id.title);
        AppRun.expectRows(main, R.id.lv_exp_animated, new int[]{R.id.competition_child_title},
                "Premier Division", "National Cup");
        main.findViewById(R.id.lv_exp_animated).findViewById(R.id.ripple_tv_competition_list_item).performClick();
        AppRun.expectRows(main, R.id.expan_lv, new int[]{R.id.team1_name}, "Kingsbridge United", "Northgate Athletic");
        tapRow(R.id.expan_lv, "Kingsbridge United", R.id.team1_name);

        game = AppRun.startedGame(main);
        AppRun.expectRows(game, R.id.listview, MARKET_ROW, "Match Result", "W1 3.02", "X 3.75", "W2 3.85",
                "Total Goals", "Over 2.5 1.87", "Under 2.5 1.83");
        assertEquals("Kingsbridge United", shown(R.id.team1_name));
        assertEquals("Millford Town", shown(R.id.team2_name));
        assertEquals("Premier Division", shown(R.id.tournament_title));
        // "+2" is the market count shown for this game.
        assertEquals("+2", shown(R.id.market_counter));
        // The assertion message is the shown time itself, e.g. "05/14/2025 3:00 PM".
        assertTrue(shown(R.id.time_info), shown(R.id.time_info).matches("\\d\\d/\\d\\d/\\d{4} \\d{1,2}:\\d\\d [AP]M"));
        // A prematch game hides its score.
        assertEquals(View.GONE, game.findViewById(R.id.game_score_layout).getVisibility());

        game.onBackPressed();
        // Back finishes the game page, and main's game list is shown again unchanged.
        assertTrue(game.isFinishing());
        AppRun.expectRows(main, R.id.expan_lv, new int[]{R.id.team1_name}, "Kingsbridge United", "Northgate Athletic");
    }

    /** A soccer or basketball header whose animations are switched off before its pitch or court is laid out. */
    @Test
    public void animationsSwitchedOffBeforeTheFirstLayout() throws Exception {
        game = AppRun.openPrematchGame(main, "Soccer", "England", "Kingsbridge United");
        expectShown(R.id.team1_name, "Kingsbridge United");
        SoccerManager soccer = new SoccerManager(false);
        // Switching animations off before any layout must leave no current animation, not fail.
        soccer.setShowAnimations(false);
        assertTrue(soccer.isCurrentAnimationNull());
        BasketballManager basketball = new BasketballManager(false);
        basketball.setShowAnimations(false);
        assertTrue(basketball.isCurrentAnimationNull());
    }

    @Test
    public void aLiveGameShowsScoreTimeAndStatsAndThenAPushedGoal() throws Exception {
        openLiveHarborCity();
        assertEquals("1", shown(R.id.score_board2_team1));
        assertEquals("0", shown(R.id.score_board2_team2));
        // The time text keeps a trailing space.
        assertEquals("30 ", shown(R.id.time_info));
        // Statistics come later than the score, so the first one is waited for; the others are
        // then read directly.
        expectShown(R.id.stat_soccer_corner_team1_value, "5");
        assertEquals("12", shown(R.id.stat_soccer_dang_att_team1_value));
        assertEquals("2", shown(R.id.stat_soccer_yellow_card_team2_value));

        // Changes only the score of team 1, the time and shots on target, and sets a last event
        // for side 1.
        AppRun.server().changeGame(10101, "{\"info\":{\"score1\":\"2\",\"current_game_time\":\"34\"},"
                + "\"stats\":{\"shot_on_target\":{\"team1_value\":5,\"team2_value\":2}},"
                + "\"last_event\":{\"type_id\":1,\"side\":1}}");
        expectShown(R.id.score_board2_team1, "2");
        assertEquals("34 ", shown(R.id.time_info));
        expectShown(R.id.stat_soccer_shot_on_trg_team1_value, "5");
        expectShown(R.id.soccer_goal_team_name, "Harbor City");
        // The centre text has three leading spaces.
        assertEquals("   Goal !!!", shown(R.id.soccer_center_text));
    }

    @Test
    public void thirteenEventsOfALiveGamePageForwardAndBackByTheirPages() throws Exception {
        openLiveHarborCity();

        // eleven more events after the game's two, the last a card
        StringBuilder events = new StringBuilder();
        // Minutes 30 to 40 give eleven events, each with its minute as id; a comma goes before
        // every one but the first.
        for (int minute = 30; minute <= 40; minute++) {
            events.append(minute == 30 ? "" : ",").append("{\"id\":" + minute + ",\"type_id\":3,\"side\":1,\"current_minute\":\"" + minute + "\"}");
        }
        AppRun.server().changeGame(10101, "{\"live_events\":[" + events + "],\"last_event\":{\"type_id\":3,\"side\":2}}");
        // Thirteen events split into pages of 5, 5 and 3; the wait lasts until the first page is
        // full and the right arrow is enabled.
        AppRun.idleUntil("the first five events", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ViewGroup list = (ViewGroup) game.findViewById(R.id.stats_soccer_secondary_lv);
                return list != null && AppRun.rows(list, R.id.stat_soccer_row_time_info).size() == 5
                        && game.findViewById(R.id.stats_soccer_arrow_to_right).isEnabled();
            }
        });
        List<String> first = eventRows();
        List<String> second = turnPage(R.id.stats_soccer_arrow_to_right, first);
        List<String> third = turnPage(R.id.stats_soccer_arrow_to_right, second);
        // 13 − 10 = 3 events remain for the last page.
        assertEquals(3, third.size());
        // Going back must show the same pages as before, in order.
        assertEquals(second, turnPage(R.id.stats_soccer_arrow_to_left, third));
        assertEquals(first, turnPage(R.id.stats_soccer_arrow_to_left, second));
    }
}
