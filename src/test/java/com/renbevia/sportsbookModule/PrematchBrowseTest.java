/*
 * Walks prematch browsing in the main activity, where sports, regions, competitions and games
 * follow one another level by level. Setup turns multi-selection off in the app settings and in
 * the data controller before launching, then waits for the five sports with their counters. Rows
 * are found by their visible text, and each expectRows call waits until the given list shows the
 * given rows. Tests cover multi-selection with back navigation, swiping a game to mark it
 * favourite and keeping that across a relaunch, a region's group checkbox, an empty region
 * selection, and controller calls made with no region or competition chosen.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.settings.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.Callable;

/** Prematch browsing: sport, regions, competitions, games, and back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class PrematchBrowseTest {

    private MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        // The multi-selection flags live in singletons that outlast a test, so each test starts
        // with them off; the browse test and the circle test switch multi-selection on through the
        // UI.
        AppSettings.getInstance().setIsPrematchMultiSelection(false);
        DataController.getInstance().setRegionMultiSelectable(false);
        DataController.getInstance().setCompetitionMultiSelectable(false);
        main = AppRun.launch();
        expectRows("sports", R.id.listview, new int[]{R.id.title, R.id.counter},
                "Soccer 12", "Basketball 8", "Tennis 8", "Ice Hockey 8", "Horse Racing 2");
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }

    /**
     * Wraps AppRun.expectRows for the main activity.
     */
    private void expectRows(String what, int listId, int[] textIds, String... rows) throws Exception {
        AppRun.expectRows(main, listId, textIds, rows);
    }

    /** The shown row of a list whose title is the given text. */
    private View row(int listId, String title) {
        // A row matches when its sport or region title, its competition title or its first team
        // name holds the text, so this one helper serves all four levels.
        return AppRun.row((ViewGroup) main.findViewById(listId), title, R.id.title, R.id.competition_child_title, R.id.team1_name);
    }

    private void clickInRow(int listId, String title, int viewId) {
        row(listId, title).findViewById(viewId).performClick();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
    }

    @Test
    public void browseDownToTheGamesAndBackUp() throws Exception {
        clickInRow(R.id.listview, "Soccer", R.id.ripple_tv);
        int[] region = {R.id.title, R.id.counter};
        expectRows("regions", R.id.listview, region, "England 5", "Spain 4", "Germany 3");
        assertEquals("Soccer", ((TextView) main.findViewById(R.id.title_tv)).getText());

        // With multi-selection on, select-all checks the three regions and clear_all empties the
        // set; then only England and Spain are checked, and the floating button opens the
        // competitions of both.
        click(R.id.switch_multiselection);
        click(R.id.region_select_all_checkbox);
        assertEquals(3, DataController.getInstance().getSelectedRegionSet().size());
        click(R.id.clear_all);
        assertTrue(DataController.getInstance().getSelectedRegionSet().isEmpty());
        clickInRow(R.id.listview, "England", R.id.region_checkbox);
        clickInRow(R.id.listview, "Spain", R.id.region_checkbox);
        click(R.id.floating_button_region_layout);

        // Group rows hold only the region title, so they read "England" and "Spain", while child
        // rows join a competition title with its market counter.
        int[] competition = {R.id.title_lv_group_item, R.id.competition_child_title, R.id.competition_child_market_counter};
        expectRows("competitions", R.id.lv_exp_animated, competition,
                "England", "Premier Division 2", "National Cup 3", "Spain", "Primera Liga 1", "King's Cup 3");
        clickInRow(R.id.lv_exp_animated, "Premier Division", R.id.competition_child_checkbox);
        clickInRow(R.id.lv_exp_animated, "King's Cup", R.id.competition_child_checkbox);
        click(R.id.floating_button_competition_layout);

        int[] game = {R.id.title_gamelist_group_item, R.id.team1_name, R.id.team2_name};
        expectRows("games", R.id.expan_lv, game,
                "Premier Division", "Kingsbridge United Millford Town", "Northgate Athletic Eastwick Albion",
                "King's Cup", "Deportivo Puerto Club Olivar", "Union Valle Costa Azul", "Real Montaña Atletico Sierra");
        // The games list is read again by time text alone; the two chosen competitions give five
        // games, each timed as two digits, two digits and four digits separated by slashes, then
        // an hour, minutes and AM or PM.
        List<String> times = AppRun.rows((ViewGroup) main.findViewById(R.id.expan_lv), R.id.time_info);
        assertEquals(5, times.size());
        for (String time : times) {
            assertTrue(time, time.matches("\\d\\d/\\d\\d/\\d{4} \\d{1,2}:\\d\\d [AP]M"));
        }

        // Each back press goes up one level, and each level must show the same rows as before.
        main.onBackPressed();
        expectRows("competitions again", R.id.lv_exp_animated, competition,
                "England", "Premier Division 2", "National Cup 3", "Spain", "Primera Liga 1", "King's Cup 3");
        main.onBackPressed();
        expectRows("regions again", R.id.listview, region, "England 5", "Spain 4", "Germany 3");
        main.onBackPressed();
        // region holds title and counter, the same views the sports rows are read by.
        expectRows("sports again", R.id.listview, region, "Soccer 12", "Basketball 8", "Tennis 8", "Ice Hockey 8", "Horse Racing 2");
    }

    /**
     * The single-selection path: a tap on a row's ripple view goes one level down, ending on the
     * two Premier Division games.
     */
    private void openPremierDivisionGames() throws Exception {
        clickInRow(R.id.listview, "Soccer", R.id.ripple_tv);
        expectRows("regions", R.id.listview, new int[]{R.id.title}, "England", "Spain", "Germany");
        clickInRow(R.id.listview, "England", R.id.ripple_tv);
        expectRows("competitions", R.id.lv_exp_animated, new int[]{R.id.competition_child_title},
                "Premier Division", "National Cup");
        clickInRow(R.id.lv_exp_animated, "Premier Division", R.id.ripple_tv_competition_list_item);
        expectRows("games", R.id.expan_lv, new int[]{R.id.team1_name}, "Kingsbridge United", "Northgate Athletic");
    }

    @Test
    public void swipingAGameMarksItFavouriteAcrossRestarts() throws Exception {
        openPremierDivisionGames();
        ViewGroup games = (ViewGroup) main.findViewById(R.id.expan_lv);
        View row = row(R.id.expan_lv, "Kingsbridge United");
        // y is the vertical middle of the row; the first touch moves left from near the right edge
        // to x 40 at that height, and the star it reveals must still have the not-favourite colour
        // before the second touch, which starts and ends at the same point near the right edge.
        float y = row.getTop() + row.getHeight() / 2f;
        AppRun.touch(games, games.getWidth() - 20, 40, y);
        TextView star = starIn(row);
        assertEquals(ContextCompat.getColor(main, R.color.holo_white_light), star.getCurrentTextColor());
        AppRun.touch(games, games.getWidth() - 10, games.getWidth() - 10, y);

        // Game 10102 is the Kingsbridge United row; the id must be kept in default preferences
        // under "favorite_games", and after the app is closed and launched again the data
        // controller must still report it as favourite.
        assertTrue(DataController.getInstance().isFavorite("10102"));
        assertEquals(ContextCompat.getColor(main, R.color.list_item_cold_text_color), star.getCurrentTextColor());
        assertEquals("10102", PreferenceManager.getDefaultSharedPreferences(main).getString("favorite_games", ""));

        AppRun.close();
        main = AppRun.launch();
        assertTrue(DataController.getInstance().isFavorite("10102"));
    }

    /** A region's circle, with some of its competitions checked, checks them all. */
    @Test
    public void aRegionsCircleChecksTheRestOfItsCompetitions() throws Exception {
        clickInRow(R.id.listview, "Soccer", R.id.ripple_tv);
        expectRows("regions", R.id.listview, new int[]{R.id.title}, "England", "Spain", "Germany");
        clickInRow(R.id.listview, "England", R.id.ripple_tv);
        int[] competition = {R.id.title_lv_group_item, R.id.competition_child_title};
        expectRows("competitions", R.id.lv_exp_animated, competition, "England", "Premier Division", "National Cup");
        click(R.id.switch_multiselection);
        clickInRow(R.id.lv_exp_animated, "Premier Division", R.id.competition_child_checkbox);
        // The group row is found by its region title; with Premier Division already checked, its
        // checkbox must check National Cup too, so the set holds two competitions.
        AppRun.row((ViewGroup) main.findViewById(R.id.lv_exp_animated), "England", R.id.title_lv_group_item)
                .findViewById(R.id.competition_group_checkbox).performClick();
        assertEquals(2, DataController.getInstance().getSelectedCompetitionSet().size());
        // Clears the selection and turns multi-selection off again.
        click(R.id.clear_all);
        click(R.id.switch_multiselection);
    }

    @Test
    public void withNoRegionCheckedTheButtonDoesNothing() throws Exception {
        // activeRegionId is static and can be left set by another test; clearing it lets the last
        // assertion show that the button picked no region.
        AppData.activeRegionId = null;
        clickInRow(R.id.listview, "Soccer", R.id.ripple_tv);
        expectRows("regions", R.id.listview, new int[]{R.id.title}, "England", "Spain", "Germany");
        click(R.id.switch_multiselection);
        // Emptying the selected set directly leaves the floating button nothing to open, so the
        // container must still hold the region fragment.
        DataController.getInstance().getSelectedRegionSet().clear();
        click(R.id.floating_button_region_layout);
        AppRun.settle();
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.container)
                instanceof com.renbevia.sportsbookModule.fragments.type.RegionTypeFragment);
        assertEquals(null, AppData.activeRegionId);
    }

    @Test
    public void gamesFollowTheActiveSportWhenNoRegionsWereAskedFor() throws Exception {
        // Only the active sport is set and no regions are selected; choosing competition 301 must
        // still list its games under "Pro League".
        AppData.activeSportIdPrematch = "3";
        SportsbookController.getInstance().selectFromCompetitionList("301");
        expectRows("games", R.id.expan_lv, new int[]{R.id.title_gamelist_group_item, R.id.team1_name},
                "Pro League", "Lakeside Giants", "Desert Hawks");
    }

    @Test
    public void backToTheGamesWithNoCompetitionChosenShowsNoEvents() throws Exception {
        // With no active competition, going back from a quick bet must still bring up the game
        // list, which shows its empty view; the poll waits for both.
        AppData.activeCompetitionId = null;
        SportsbookController.getInstance().backFromQuickBet();
        AppRun.idleUntil("the empty game list", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View empty = main.findViewById(R.id.empty_view);
                return main.findViewById(R.id.expan_lv) != null && empty.getVisibility() == View.VISIBLE;
            }
        });
    }

    /** The star of a game row's swipe menu. */
    private static TextView starIn(View view) {
        // Depth-first search for the first TextView showing "★"; returns null when the subtree has
        // none.
        if (view instanceof TextView && "\u2605".equals(((TextView) view).getText().toString())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TextView star = starIn(((ViewGroup) view).getChildAt(i));
                if (star != null) {
                    return star;
                }
            }
        }
        return null;
    }
}
