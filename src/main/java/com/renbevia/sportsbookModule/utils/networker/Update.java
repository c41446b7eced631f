/*
 * Keeps one subscription id for each list the server pushes changes for, and folds each pushed
 * change into the stored copy of that list before redrawing the screen that shows it. replace is
 * called when a list is subscribed again, and its result is what belongs in one of the static
 * fields. apply takes a whole push, matches each of its keys against those fields and sends the
 * change to one of the two merge overloads. Merging first copies deletion flags from the change
 * onto the stored sports, regions, competitions and games, and then lets the stored entity update
 * itself from the change.
 */
package com.renbevia.sportsbookModule.utils.networker;

import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.Iterator;
import java.util.List;

/**
 * The subscription id of each subscribed list, and the merging of the changes the server pushes
 * for it.
 */
public class Update {

    /**
     * These fields are shared by replace and apply and stay null until a subscription sets them;
     * subid.equals(null) is false, so a push for a list that was never subscribed matches no
     * branch.
     */
    public static String SPORT_LIST_SUID;
    public static String REGION_LIST_SUID;
    public static String PREMATCH_COMPETITION_LIST_SUID;
    public static String PREMATCH_GAME_LIST_SUID;
    public static String QUICK_BET_SUID;
    public static String ACTIVE_GAME_SUID;
    public static String FAVORITE_GAMES_SUID;
    public static String BET_SLIP_SUID;

    /**
     * Returns the new subscription id of a list, ending the one it replaces.
     */
    static String replace(String oldSubid, String newSubid) {
        // A null old id means this is the first subscription. Equal ids mean the server kept the
        // same subscription, so unsubscribing would cancel the live one; for example, replace("a",
        // "a") returns "a" without unsubscribing.
        if (oldSubid != null && !oldSubid.equals(newSubid)) {
            NetworkController.getNetworkController().unsubscribe(oldSubid);
        }
        return newSubid;
    }

    /**
     * data maps subscription ids to the changed part of their list.
     */
    static void apply(JSONObject data) throws IOException, JSONException {
        AppData appData = DataController.getInstance().getAppData();
        // Each key is handled on its own. A key that matches no field, or whose stored list is
        // still null, is skipped without error, and if two fields held the same id only the first
        // matching branch would run.
        for (Iterator<String> keys = data.keys(); keys.hasNext(); ) {
            String subid = keys.next();
            // The change is turned back into text because the SocketResponseHandler readers used
            // by merge parse a string.
            String delta = data.getJSONObject(subid).toString();
            if (subid.equals(SPORT_LIST_SUID) && appData.getSportList() != null) {
                merge(appData.getSportList(), delta);
                // The sort runs after the merge, so entries added by the change are in order
                // before the sports are shown.
                appData.getSportList().sortAll();
                SocketResponseHandler.showSports();
            } else if (subid.equals(REGION_LIST_SUID) && appData.getPrematchRegions() != null) {
                merge(appData.getPrematchRegions(), delta);
                ViewController.getViewController().getRegionFragment().initInfo(false);
            } else if (subid.equals(PREMATCH_COMPETITION_LIST_SUID) && appData.getPrematchCompetition() != null) {
                merge(appData.getPrematchCompetition(), delta);
                ViewController.getViewController().getCompetitionListFragment().initInfo(false);
            } else if (subid.equals(ACTIVE_GAME_SUID) && appData.getActiveGame() != null) {
                merge(appData.getActiveGame(), delta);
                // After the merge, every sport of the active game has margeAllEvents run on it,
                // not only the sports the change touched.
                for (SportsTypes sport : appData.getActiveGame().getSports()) {
                    sport.getActiveGame().margeAllEvents();
                }
                // The active game fragment is refreshed only while the game activity exists.
                if (ViewController.getViewController().getGameActivity() != null) {
                    ViewController.getViewController().getActiveGameFragment().notifyViewUpdate(true);
                }
            } else if (subid.equals(PREMATCH_GAME_LIST_SUID) && appData.getPrematchGameList() != null) {
                merge(appData.getPrematchGameList(), delta);
                SocketResponseHandler.prepareGames(appData.getPrematchGameList());
                ViewController.getViewController().getGameListFragment().initInfo(false);
            } else if (subid.equals(BET_SLIP_SUID)) {
                // The bet slip receives the raw JSON object with no merge and no null check on
                // stored data.
                BetSlipController.getBetSlip().onBetSlipEvents(data.getJSONObject(subid));
            } else if (subid.equals(QUICK_BET_SUID) && appData.getQuickBetList() != null) {
                merge(appData.getQuickBetList(), delta);
                SocketResponseHandler.prepareGames(appData.getQuickBetList());
                ViewController.getViewController().getQuickBetFragment().initInfo();
            } else if (subid.equals(FAVORITE_GAMES_SUID) && DataController.getInstance().getFavoriteGames() != null) {
                merge(DataController.getInstance().getFavoriteGames(), delta);
                DataController.getInstance().setFavoriteGames(DataController.getInstance().getFavoriteGames());
                SocketResponseHandler.showFavorites();
            }
        }
    }

    private static void merge(Sport stored, String delta) throws IOException {
        Sport changes = SocketResponseHandler.readSports(delta);
        // The flags must be copied before update runs, because update decides removals from the
        // stored children's flags.
        markDeletedSports(stored.getSports(), changes.getSports());
        stored.update(changes.getSports());
    }

    private static void merge(SportsTypes stored, String delta) throws IOException {
        SportsTypes changes = SocketResponseHandler.readRegions(delta);
        markDeletedRegions(stored.getRegion(), changes.getRegion());
        stored.update(changes);
        // prepareCompetitions runs on the merged stored tree rather than on the parsed change.
        SocketResponseHandler.prepareCompetitions(stored);
    }

    /**
     * The entities drop a child when the stored one is flagged deleted, so the flags a delta
     * carries are copied onto the stored children first, level by level (readSports and
     * readRegions leave no child list null).
     */
    private static void markDeletedSports(List<SportsTypes> stored, List<SportsTypes> changes) {
        // Each change is compared with every stored entry, so all stored entries with a matching
        // id get the flag. A change whose id is not stored is ignored here and left to update.
        for (SportsTypes change : changes) {
            for (SportsTypes sport : stored) {
                if (sport.getId().equals(change.getId())) {
                    sport.setDeleted(change.isDeleted());
                    markDeletedRegions(sport.getRegion(), change.getRegion());
                }
            }
        }
    }

    private static void markDeletedRegions(List<SportRegion> stored, List<SportRegion> changes) {
        for (SportRegion change : changes) {
            for (SportRegion region : stored) {
                if (region.getId() == change.getId()) {
                    region.setDeleted(change.isDeleted());
                    markDeletedCompetitions(region.getCompetition(), change.getCompetition());
                }
            }
        }
    }

    private static void markDeletedCompetitions(List<Competition> stored, List<Competition> changes) {
        for (Competition change : changes) {
            for (Competition competition : stored) {
                if (competition.getId().equals(change.getId())) {
                    competition.setDeleted(change.isDeleted());
                    // Games are the last level: only their deleted flag is copied, and nothing
                    // below a game is visited.
                    for (Game changedGame : change.getGame()) {
                        for (Game game : competition.getGame()) {
                            if (game.getId().equals(changedGame.getId())) {
                                game.setDeleted(changedGame.isDeleted());
                            }
                        }
                    }
                }
            }
        }
    }
}
