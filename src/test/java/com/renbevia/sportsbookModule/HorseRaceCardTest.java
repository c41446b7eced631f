/*
 * Checks horse-race pages in three ways. Two tests open a prematch game through the horse-racing
 * sport, region and race rows and then read the page. For a race with XML, the runner rows are
 * compared as whole strings, along with the header fields. For a race whose XML the feed lacks,
 * the test waits until the feed has been asked for that file, lets the UI settle, and expects an
 * empty card, a blank race name and a page that stays open. The third test parses a small race XML
 * with Race.init and reads its eligibility and first horse.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.entities.horses.Horse;
import com.renbevia.sportsbookModule.entities.horses.Race;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.xml.sax.InputSource;

import java.io.StringReader;
import java.util.concurrent.Callable;

import javax.xml.parsers.DocumentBuilderFactory;

import standin.Horses;

/** A horse race's page: its race card from the race XML, or none when the feed has no XML for it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class HorseRaceCardTest {

    /**
     * The views whose texts make up one runner row, in order; an expected row is these texts
     * joined by single spaces, so an empty view still leaves its separating space, as with the
     * jockey allowance in two rows below.
     */
    private static final int[] RUNNER = {R.id.horse_cloth, R.id.horse_drawn, R.id.horse_race_horse_name,
            R.id.horse_last_run_days, R.id.horse_race_history_stat0, R.id.horse_race_history_stat1,
            R.id.horse_race_history_stat2, R.id.horse_race_history_stat3, R.id.horse_age, R.id.horse_weight,
            R.id.horse_form_figures, R.id.horse_trainer_and_jockey, R.id.horse_jockey_allowance, R.id.horse_sp, R.id.horse_odd};

    private MainActivity main;
    private GameActivity game;

    @Before
    public void startTheApp() throws Exception {
        main = AppRun.launch();
    }

    @After
    public void closeTheApp() {
        AppRun.closeGame();
        AppRun.close();
    }

    /**
     * Reads the text of one view on the game page; game must be set by the test before this is
     * called.
     */
    private String shown(int id) {
        return ((TextView) game.findViewById(id)).getText().toString();
    }

    @Test
    public void aRaceShowsItsRunnersWithJockeysTrainersFormAndPrices() throws Exception {
        game = AppRun.openPrematchGame(main, "Horse Racing", "United Kingdom", "Ascot 14:30");
        // an empty allowance leaves two spaces
        AppRun.expectRows(game, R.id.listview, RUNNER,
                "1 (3) Silver Arrow 14 CD 4 9-7 1-21 M. Price / T. Hale  SP 3.50",
                "2 (1) Copper Kettle 21 D BF 5 9-4 3-114 A. Keane / R. Doyle (3) SP 4.00",
                "3 (2) Northern Lark 35 4 9-0 0-52 P. Lowe / S. Marsh  SP 6.00");
        assertEquals("Windsor Forest Stakes", shown(R.id.horse_tournament_name));
        // Prize sum, currency and surface are separate views, joined here with spaces so that one
        // comparison checks all three.
        assertEquals("50000 GBP Turf", shown(R.id.game_horse_racing_prize_content_sum) + " "
                + shown(R.id.game_horse_racing_prize_content_currency) + " " + shown(R.id.game_horse_racing_surface_content));
        // The each-way terms for a race with a card; the race without a card shows "Win only" in
        // the same view.
        assertEquals("1/4  1, 2, 3", shown(R.id.horse_racing_each_way_value));
        assertEquals("Ascot", shown(R.id.tournament_title));
    }

    @Test
    public void aRaceWhoseXmlTheFeedLacksShowsItsHeaderWithoutACard() throws Exception {
        game = AppRun.openPrematchGame(main, "Horse Racing", "United Kingdom", "Ascot 15:05");
        // Polls the feed's record of requested files rather than the UI, because a missing card
        // leaves nothing on screen to wait for; settle then lets the app handle the answer before
        // the page is read.
        AppRun.idleUntil("the feed's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return Horses.asked().contains("ascot-evening.xml");
            }
        });
        AppRun.settle();
        assertEquals("Win only", shown(R.id.horse_racing_each_way_value));
        assertEquals("Ascot", shown(R.id.tournament_title));
        assertEquals("", shown(R.id.horse_tournament_name));
        assertTrue(AppRun.rows((ViewGroup) game.findViewById(R.id.listview), RUNNER).isEmpty());
        // A missing race XML must leave the page open rather than finish the activity.
        assertFalse(game.isFinishing());
    }

    @Test
    public void aRaceReadsItsEligibilityAndARunnerWithoutFormFigures() throws Exception {
        // Builds a Race from a DOM element parsed from a string rather than from the feed, so the
        // parser is checked on several empty elements and a horse without form figures.
        Race race = new Race();
        race.init(DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(
                "<Race raceType='Flat'><Title>Maiden Stakes</Title><AddedMoney/><PenaltyValue/><Prizes currency='GBP'/>"
                + "<Eligibility type='2yo'/><Distance/><Horse name='First Go'><Cloth number='1'/><Age years='2'/>"
                + "<Weight text='9-2'/><Trainer name='T. Hale'/><Owner name='A. Bell'/><Jockey name='M. Price'/>"
                + "<JockeyColours filename='1.gif'/><Colour type='b'/><Sex type='c'/><FoalDate date='2024-03-01'/></Horse></Race>")))
                .getDocumentElement());
        assertEquals("2yo", race.getEligibility().get_type());
        // The XML holds one horse, so it is the first entry of the list.
        Horse horse = race.getHorseList().get(0);
        assertEquals("2", horse.getAge().get_years());
        assertEquals("9-2", horse.getWeight().get_text());
        assertEquals("T. Hale", horse.getTrainer().get_name());
        assertEquals("M. Price", horse.getJockey().get_name());
    }
}
