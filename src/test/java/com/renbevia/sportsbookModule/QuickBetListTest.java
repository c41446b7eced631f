/*
 * Checks the quick-bet list on a tall screen. In live mode a sport lists its games with scores and
 * three prices, and the rows update when the server pushes a change. In prematch mode, games
 * picked through the country, competition and game lists fill the quick-bet list. Each test starts
 * from the sport list, after clearing selection state that the app's singletons keep between
 * tests.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.settings.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The quick-bet list: live games of a sport, and prematch games chosen in the game list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class QuickBetListTest {

    /**
     * Text views read from each game row, in the order the expected strings give them: both teams,
     * the score, then the prices for 1, X and 2, for example Costa Azul Real Montaña 1 - 0 2.76
     * 3.60 3.38.
     */
    private static final int[] GAME = {R.id.team1_name, R.id.team2_name, R.id.quickbet_score, R.id.price_p1, R.id.price_x, R.id.price_p2};

    private MainActivity main;

    @Before
    public void startTheApp() throws Exception {
        // AppSettings and DataController are singletons that outlive a test, so multi-selection
        // and any games chosen earlier are reset before the app starts.
        AppSettings.getInstance().setIsPrematchMultiSelection(false);
        DataController.getInstance().setCompetitionMultiSelectable(false);
        DataController.getInstance().getSelectedGameListSet().clear();
        main = AppRun.launch();
        // The default list of five sports must be shown before any test clicks in it.
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title}, "Soccer", "Basketball", "Tennis", "Ice Hockey", "Horse Racing");
    }

    @After
    public void closeTheApp() {
        AppRun.close();
    }

    /** The shown row of a list whose given text view shows the given text. */
    private View row(int listId, int textId, String text) {
        // Looks only among rows already laid out, so the row must be on screen.
        return AppRun.row((ViewGroup) main.findViewById(listId), text, textId);
    }

    private void clickInRow(int listId, int textId, String text, int viewId) {
        // Clicks a child inside the row, such as its ripple text or its checkbox, rather than the
        // list item.
        row(listId, textId, text).findViewById(viewId).performClick();
    }

    @Test
    public void liveSportShowsItsGamesWithPricesAndAPushedPriceChange() throws Exception {
        // Switching the spinner to live cuts the sports down to three.
        main.mSpinner.setSelection(AppData.LIVE);
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title}, "Soccer", "Basketball", "Tennis");
        clickInRow(R.id.listview, R.id.title, "Soccer", R.id.ripple_tv);
        AppRun.expectRows(main, R.id.listview, GAME, "Harbor City Ashford Rovers 1 - 0 3.20 3.86 4.16",
                "Costa Azul Real Montaña 1 - 0 2.76 3.60 3.38", "Rheinfeld 04 Waldberg SV 1 - 0 2.32 3.34 2.60");

        // Pushes a change for game 10101, setting the first score to 2 and one event's price to
        // 3.5; only the first row changes, from 1 - 0 3.20 to 2 - 0 3.50.
        AppRun.server().changeGame(10101, "{\"info\":{\"score1\":\"2\"},\"market\":[{\"id\":101011,\"event\":[{\"id\":1010111,\"price\":3.5}]}]}");
        AppRun.expectRows(main, R.id.listview, GAME, "Harbor City Ashford Rovers 2 - 0 3.50 3.86 4.16",
                "Costa Azul Real Montaña 1 - 0 2.76 3.60 3.38", "Rheinfeld 04 Waldberg SV 1 - 0 2.32 3.34 2.60");

        ListView list = (ListView) main.findViewById(R.id.listview);
        // Position 1 is the second row, Costa Azul, whose game id is 10301.
        list.performItemClick(row(R.id.listview, R.id.team1_name, "Costa Azul"), 1, 1);
        assertEquals("10301", DataController.getInstance().getCurrentGame().getId());
        // Picking a live game records its id both as the current game and in AppData's static live
        // id.
        assertEquals("10301", AppData.activeGameIdLive);
        final android.app.Activity game = AppRun.startedGame(main);
        AppRun.idleUntil("the game page", new java.util.concurrent.Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.widget.TextView team = (android.widget.TextView) game.findViewById(R.id.team1_name);
                return team != null && "Costa Azul".equals(team.getText().toString());
            }
        });
        // The game screen is closed first, so the back press below acts on the main screen.
        AppRun.closeGame();

        // Back from a sport's games returns to the live list of three sports, not to the default
        // five.
        main.onBackPressed();
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title}, "Soccer", "Basketball", "Tennis");
    }

    @Test
    public void gamesChosenInTheGameListShowWithTheirPricesAndBackReturns() throws Exception {
        clickInRow(R.id.listview, R.id.title, "Soccer", R.id.ripple_tv);
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title}, "England", "Spain", "Germany");
        clickInRow(R.id.listview, R.id.title, "England", R.id.ripple_tv);
        AppRun.expectRows(main, R.id.lv_exp_animated, new int[]{R.id.competition_child_title},
                "Premier Division", "National Cup");
        // Multi-selection is switched on before both competitions are ticked; the floating button
        // then opens their games.
        main.findViewById(R.id.switch_multiselection).performClick();
        clickInRow(R.id.lv_exp_animated, R.id.competition_child_title, "Premier Division", R.id.competition_child_checkbox);
        clickInRow(R.id.lv_exp_animated, R.id.competition_child_title, "National Cup", R.id.competition_child_checkbox);
        main.findViewById(R.id.floating_button_competition_layout).performClick();

        int[] teams = {R.id.team1_name};
        // The five games of the two competitions, in list order.
        AppRun.expectRows(main, R.id.expan_lv, teams, "Kingsbridge United", "Northgate Athletic",
                "Redmoor FC", "Bramley Park", "Harbor City");
        clickInRow(R.id.expan_lv, R.id.team1_name, "Kingsbridge United", R.id.gamelist_child_checkbox);
        clickInRow(R.id.expan_lv, R.id.team1_name, "Redmoor FC", R.id.gamelist_child_checkbox);
        clickInRow(R.id.expan_lv, R.id.team1_name, "Bramley Park", R.id.gamelist_child_checkbox);
        // Only the ticked games fill the quick-bet list, in list order; these rows show no score,
        // so each reads the two teams and then three prices.
        main.findViewById(R.id.floating_button_gamelist_layout).performClick();
        AppRun.expectRows(main, R.id.listview, GAME, "Kingsbridge United Millford Town 3.02 3.75 3.85",
                "Redmoor FC Castleton Wanderers 2.98 3.73 3.77", "Bramley Park Westholm City 2.80 3.62 3.46");

        // Back returns to the game list unchanged.
        main.onBackPressed();
        AppRun.expectRows(main, R.id.expan_lv, teams, "Kingsbridge United", "Northgate Athletic",
                "Redmoor FC", "Bramley Park", "Harbor City");
    }
}
