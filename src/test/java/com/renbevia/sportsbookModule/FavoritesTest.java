/*
 * Robolectric tests of the favourites screen. Favourite game ids are written to the default shared
 * preferences before launch, and the favourites activity is built from the intent that main
 * starts. The tests check that rows follow market-count pushes from the server and that
 * swipe-deleted games leave the list, the preferences, the drawer count and the star colour. They
 * also check that tapping a row opens its game, and that back from the game lands on that game's
 * competition list. The fixed 400x1000 dp screen gives rows a real size for the touch coordinates.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.preference.PreferenceManager;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuLayout;
import com.renbevia.sportsbookModule.activities.FavoritesActivity;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.utils.networker.Update;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

/** Favourites: the list with its games, a push and deletions, and a game opened from it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class FavoritesTest {

    /**
     * A row reads as home team, away team and market count, e.g. "Kingsbridge United Millford Town
     * +2".
     */
    private static final int[] ROW = {R.id.team1_name, R.id.team2_name, R.id.market_counter};

    private MainActivity main;
    private ActivityController<FavoritesActivity> favorites;

    @Before
    public void resetFavorites() {
        // The field is static, so a value left by an earlier test would otherwise carry into the
        // next one.
        Update.FAVORITE_GAMES_SUID = null;
    }

    @After
    public void closeTheApp() {
        AppRun.closeGame();
        if (favorites != null) {
            // Pause, stop, destroy is the reverse of the setup that openFavorites ran.
            favorites.pause().stop().destroy();
        }
        AppRun.close();
    }

    /** Starts the app with the games marked earlier. */
    private void launchWithFavorites(String ids) throws Exception {
        // commit writes at once, so the ids are in place before launch reads them; they are
        // comma-separated, e.g. "10102,10103".
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putString("favorite_games", ids).commit();
        main = AppRun.launch();
        // The sports list showing is taken as the sign that launch has finished.
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title}, "Soccer", "Basketball", "Tennis", "Ice Hockey", "Horse Racing");
    }

    private void openPremierDivisionGames() throws Exception {
        // Each findViewById finds the first row's view: Soccer here, then England, then Premier
        // Division.
        main.findViewById(R.id.listview).findViewById(R.id.ripple_tv).performClick();
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title}, "England", "Spain", "Germany");
        main.findViewById(R.id.listview).findViewById(R.id.ripple_tv).performClick();
        AppRun.expectRows(main, R.id.lv_exp_animated, new int[]{R.id.competition_child_title},
                "Premier Division", "National Cup");
        main.findViewById(R.id.lv_exp_animated).findViewById(R.id.ripple_tv_competition_list_item).performClick();
        AppRun.expectRows(main, R.id.expan_lv, new int[]{R.id.team1_name}, "Kingsbridge United", "Northgate Athletic");
    }

    private FavoritesActivity openFavorites() {
        AppRun.clickMenu(main, "Favourites");
        // The activity is built by the test from the started intent, so that the test controls its
        // lifecycle.
        favorites = Robolectric.buildActivity(FavoritesActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        return favorites.get();
    }

    /** Swipes the list's first row open and taps its delete item. */
    private void deleteFirstRow(ListView list) throws Exception {
        // The touches run along the middle height of the first row.
        float y = list.getChildAt(0).getHeight() / 2f;
        // Drags from near the right edge to x 40, which opens the row's swipe menu.
        AppRun.touch(list, list.getWidth() - 20, 40, y);
        // Starts and ends at the same x near the right edge, where the open menu's delete item
        // sits.
        AppRun.touch(list, list.getWidth() - 10, list.getWidth() - 10, y);
    }

    /** The colour of the star in the swipe menu of the game list's row of that home team. */
    private int starColor(String team1) {
        SwipeMenuLayout game = (SwipeMenuLayout) AppRun.row((ViewGroup) main.findViewById(R.id.expan_lv), team1, R.id.team1_name);
        // Menu item 0's title text is the star.
        return game.getMenu().getTitleTextView(0).getCurrentTextColor();
    }

    @Test
    public void theFavouritesFollowPushesAndSwipedOnesLeaveListMarkAndCount() throws Exception {
        // Two favourites; the game list opened next holds both, so their stars can be checked
        // later.
        launchWithFavorites("10102,10103");
        openPremierDivisionGames();
        FavoritesActivity activity = openFavorites();
        AppRun.expectRows(activity, R.id.favorites_list_view, ROW,
                "Kingsbridge United Millford Town +2", "Northgate Athletic Eastwick Albion +2");
        // Pushes a market count of 5 for game 10103 only; the first row stays at +2.
        AppRun.server().changeGame(10103, "{\"markets_count\":5}");
        AppRun.expectRows(activity, R.id.favorites_list_view, ROW,
                "Kingsbridge United Millford Town +2", "Northgate Athletic Eastwick Albion +5");

        // Removes Kingsbridge United, the first row.
        deleteFirstRow((ListView) activity.findViewById(R.id.favorites_list_view));
        AppRun.expectRows(activity, R.id.favorites_list_view, ROW, "Northgate Athletic Eastwick Albion +5");
        assertFalse(DataController.getInstance().isFavorite("10102"));
        // Only "10103" is left in the stored ids.
        assertEquals("10103", PreferenceManager.getDefaultSharedPreferences(main).getString("favorite_games", ""));
        AppRun.idleUntil("the count in the drawer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return AppRun.rows((ViewGroup) main.findViewById(R.id.drawer_menu), android.R.id.text1)
                        .contains("Favourites (1)");
            }
        });
        // Lets pending work finish before the star colours are read.
        AppRun.settle();
        // The removed game's star is white, and the game still marked keeps the cold colour.
        assertEquals(ContextCompat.getColor(main, R.color.holo_white_light), starColor("Kingsbridge United"));
        assertEquals(ContextCompat.getColor(main, R.color.list_item_cold_text_color), starColor("Northgate Athletic"));

        deleteFirstRow((ListView) activity.findViewById(R.id.favorites_list_view));
        // Deleting the last favourite shows the empty view and hides the list.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_favorite).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.favorites_list_view).getVisibility());
    }

    @Test
    public void aTappedFavouriteOpensItsGamePageAndBackShowsItsCompetitionsGames() throws Exception {
        launchWithFavorites("10202");
        FavoritesActivity activity = openFavorites();
        AppRun.expectRows(activity, R.id.favorites_list_view, ROW, "Bramley Park Westholm City +2");
        ListView list = (ListView) activity.findViewById(R.id.favorites_list_view);
        // Tapping the only row, at position 0, opens its game.
        list.performItemClick(list.getChildAt(0), 0, 0);

        GameActivity game = AppRun.startedGame(main);
        assertEquals("Bramley Park", ((TextView) game.findViewById(R.id.team1_name)).getText().toString());
        game.onBackPressed();
        // Back shows the games of the game's competition, even though favourites were opened from
        // the sports list.
        AppRun.expectRows(main, R.id.expan_lv, new int[]{R.id.team1_name}, "Redmoor FC", "Bramley Park", "Harbor City");
    }
}
