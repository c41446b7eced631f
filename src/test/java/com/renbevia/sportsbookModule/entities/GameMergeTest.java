/*
 * Reads games from JSON with Jackson and checks how a game groups its markets for display and
 * merges pushed partial changes. read() runs initMap and then margeAllEvents before any check. In
 * the update tests, update() applies a partial Game to the current one, and margeAllEvents is run
 * again when the grouped markets are read. Score, statistics, markets and events that a change
 * leaves out must keep their earlier values.
 */
package com.renbevia.sportsbookModule.entities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** How a game groups its markets for the page, and how a pushed change is merged into it. */
@RunWith(RobolectricTestRunner.class)
public class GameMergeTest {

    /**
     * A plain ObjectMapper with no extra configuration.
     */
    private final ObjectMapper mapper = new ObjectMapper();

    @Before
    public void loadTheSettings() throws Exception {
        // Settings are loaded and the live sport id is set to "1" before each test; the last test
        // switches the id to "4" to read a game with set, ace and double-fault statistics.
        DataController.getInstance().init(RuntimeEnvironment.getApplication());
        AppData.activeSportIdLive = "1";
    }

    private Game read(String json) throws Exception {
        // Single quotes become double quotes, so no JSON value in these tests may contain an
        // apostrophe.
        Game game = mapper.readValue(json.replace('\'', '"'), Game.class);
        game.initMap();
        game.margeAllEvents();
        return game;
    }

    /**
     * Flattens the grouped markets into rows, each market name followed by its events as name and
     * formatted price.
     */
    private static List<String> shown(Game game) {
        List<String> rows = new ArrayList<>();
        for (MarketMarged market : game.getMarketMarged()) {
            rows.add(market.getName());
            for (Event event : market.getEvent()) {
                rows.add(event.getName() + " " + event.getEventPriceString());
            }
        }
        return rows;
    }

    /**
     * Two markets share type 1X2 (orders 1 and 3), one has type OU (order 2), and event 14 is
     * marked deleted.
     */
    private static final String GAME = "{'id':'7','type':1,'info':{'current_game_state':'firsthalf','score1':'1','score2':'0','current_game_time':'30'},"
            + "'stats':{'corner':{'team1_value':5,'team2_value':1}},'market':["
            + "{'id':'2','name':'Total','type':'OU','order':2,'event':[{'id':'21','name':'Over','price':'1.9','order':1}]},"
            + "{'id':'1','name':'Result','type':'1X2','order':1,'event':[{'id':'12','name':'X','price':'3.5','order':2},"
            + "{'id':'11','name':'W1','price':'2','order':1}]},"
            + "{'id':'3','name':'Result 2','type':'1X2','order':3,'event':[{'id':'13','name':'W2','price':'4','order':3},"
            + "{'id':'14','name':'Gone','price':'9','order':4,'deleted':true}]}]}";

    @Test
    public void marketsOfOneTypeShowAsOneInTheirOrderWithoutDeletedEvents() throws Exception {
        // Both 1X2 markets show as one "Result" group ahead of Total, holding W1, X and W2 in
        // event order without the deleted event. Prices show two decimals, so '2' becomes 2.00.
        assertEquals(Arrays.asList("Result", "W1 2.00", "X 3.50", "W2 4.00", "Total", "Over 1.90"),
                shown(read(GAME)));
    }

    @Test
    public void aChangeMergesScoreStatsAndMarketsAndKeepsWhatItLeavesOut() throws Exception {
        Game game = read(GAME);
        // The change raises score1 to 2 and team 1's corners to 6, sets event 12's price to 3.1,
        // deletes market 2 and adds market 4 with order 0.
        game.update(mapper.readValue(("{'id':'7','info':{'score1':'2'},'stats':{'corner':{'team1_value':6}},'market':["
                + "{'id':'1','event':[{'id':'12','price':'3.1'}]},{'id':'2','deleted':true},"
                + "{'id':'4','name':'Half','type':'HT','order':0,'event':[{'id':'41','name':'H1','price':'1.5','order':1}]}]}").replace('\'', '"'), Game.class));
        game.margeAllEvents();

        // score2, which the change leaves out, stays 0, and the game time stays 30.
        assertEquals("2 - 0", game.getInfo().getLiveScoreString());
        assertEquals("30 ", game.getInfo().getLiveTimeStringNoLine());
        assertEquals(6, game.getScore().getCorner().getTeam1_value());
        assertEquals(1, game.getScore().getCorner().getTeam2_value());
        assertTrue(game.isNeedToUpdateStats());
        assertFalse(game.isNeedToUpdateLiveEvents());
        // Half (order 0) now comes first, Total is gone, and X shows its new price of 3.10.
        assertEquals(Arrays.asList("Half", "H1 1.50", "Result", "W1 2.00", "X 3.10", "W2 4.00"), shown(game));
    }

    @Test
    public void liveEventsAtNoonAndAfterAreTimedOnTheTwentyFourHourClock() throws Exception {
        Game game = read("{'id':'8','type':1,'live_events':[{'time_utc':'01/01/2024 11:50:00'},"
                + "{'time_utc':'01/01/2024 12:05:00'},{'time_utc':'01/01/2024 13:20:00'}]}");
        List<LiveEvent> events = game.getLiveEvents();
        // From 11:50 to 12:05 is 15 minutes, and from 12:05 to 13:20 is 75, so getTime keeps
        // counting across noon.
        assertEquals(15, events.get(1).getTime() - events.get(0).getTime());
        assertEquals(75, events.get(2).getTime() - events.get(1).getTime());
    }

    @Test
    public void aChangeKeepsTheTotalAndTheStatisticsItLeavesOut() throws Exception {
        Game game = read("{'id':'7','type':1,'stats':{'score_total':{'team1_value':2,'team2_value':1},"
                + "'corner':{'team1_value':5,'team2_value':1},'shot_on_target':{'team1_value':4,'team2_value':2}},'market':[]}");
        // Two partial changes each touch one value of one statistic.
        game.update(mapper.readValue("{'id':'7','stats':{'corner':{'team1_value':6}}}".replace('\'', '"'), Game.class));
        game.update(mapper.readValue("{'id':'7','stats':{'score_total':{'team2_value':2}}}".replace('\'', '"'), Game.class));

        // Each value the changes leave out keeps its earlier number; red cards, absent from every
        // message, read 0.
        assertEquals(2, game.getScore().getScoreTotal().getTeam1_value());
        assertEquals(2, game.getScore().getScoreTotal().getTeam2_value());
        assertEquals(6, game.getScore().getCorner().getTeam1_value());
        assertEquals(4, game.getScore().getShotOnTarget().getTeam1_value());
        assertEquals(2, game.getScore().getShotOnTarget().getTeam2_value());
        assertEquals(0, game.getScore().getRedCard().getTeam1_value());
        // Unlike the first change test, these stats-only changes leave the stats-update flag
        // false.
        assertFalse(game.isNeedToUpdateStats());

        // Set before reading the second game, which carries set, ace, double-fault and
        // dangerous-attack statistics.
        AppData.activeSportIdLive = "4";
        game = read("{'id':'8','type':1,'stats':{'score_set1':{'team1_value':3,'team2_value':2},"
                + "'aces':{'team1_value':3,'team2_value':1},'double_fault':{'team1_value':1,'team2_value':2},"
                + "'dangerous_attack':{'team1_value':12,'team2_value':7}},'market':[]}");
        game.update(mapper.readValue("{'id':'8','stats':{'score_set1':{'team1_value':4},'double_fault':{'team2_value':3}}}"
                .replace('\'', '"'), Game.class));

        // Only set 1's team1 value and double faults' team2 value change; aces, dangerous attacks
        // and the other values keep what the first message gave.
        assertEquals(4, game.getScore().getSet1().getTeam1_value());
        assertEquals(3, game.getScore().getAces().getTeam1_value());
        assertEquals(1, game.getScore().getAces().getTeam2_value());
        assertEquals(12, game.getScore().getDangerousAttack().getTeam1_value());
        assertEquals(1, game.getScore().getDoubleFault().getTeam1_value());
        assertEquals(3, game.getScore().getDoubleFault().getTeam2_value());
    }
}
