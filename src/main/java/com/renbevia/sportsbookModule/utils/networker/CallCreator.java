/*
 * Builds the JSON request strings the sportsbook sends to its server, as plain strings made by
 * joining pieces together. Every request has a command, usually a params object, and a fixed rid.
 * The prematch builders read the current time period from DataController.appSettings and choose
 * between two templates: one with no start window and one with a start_ts window. The account,
 * login and registration requests are built by LoginRegistrationCallCreater, and this class only
 * supplies their rid values. The instance keeps the credentials from the last login call so that
 * an update login can resend them later, which means a login call has to come before any update
 * call.
 */
package com.renbevia.sportsbookModule.utils.networker;

import com.renbevia.loginregistration.LoginRegistrationCallCreater;
import com.renbevia.loginregistration.entity.DepositLimits;
import com.renbevia.loginregistration.entity.RegistrationUserProfile;
import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.BetBlank;
import com.renbevia.sportsbookModule.entities.BetEvents;
import com.renbevia.sportsbookModule.entities.BetItem;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.TimePeriodTypes;

import java.util.List;

/**
 * Builds the JSON command strings for server requests.
 */
public class CallCreator {
    /**
     * userName, password and bDate hold what the most recent login call was given.
     * getUpdateLoginCall and getUpdateLoginCallWithBDate read them back, and they stay null until
     * some login method has run.
     */
    private String userName;
    private String password;
    private String bDate;

    public CallCreator() {

    }

    /**
     * Subscribes to sports that have games of type 1 and asks for a game count per sport. The
     * prematch builders filter on types 0 and 2 instead.
     */
    public String getLiveSports() {
        return  "{\"command\":\"get\",\"params\":{" +
                "\"subscribe\":true," +
                "\"source\":\"betting\"," +
                "\"what\":{\"sport\":[],\"game\":\"@count\"}," +
                "\"where\":{\"game\":{\"type\":1}}}," +
                "\"rid\":\"31\"}";
    }

    /**
     * Asks for prematch sports with game counts, and the result depends on the period currently
     * selected in app settings.
     */
    public String getPreMatchSports() {
        String sportsCall = "";

        // TimePeriodTypes is compared by identity. ALL gives the template with no start_ts
        // condition, and every other period gives the template below.
        if (DataController.appSettings.getCurrentTimePeriodTypes() == (TimePeriodTypes.ALL)) {
            sportsCall = "{\"command\":\"get\",\"params\":{" +
                    "\"subscribe\":true," +
                    "\"source\":\"betting\"," +
                    "\"what\":{\"sport\":[],\"game\":\"@count\"}," +
                    "\"where\":{\"game\":{\"type\":{\"@in\":[0,2]}}}}," +
                    "\"rid\":\"32\"}";
        } else {
            // The start_ts condition takes its @lt bound from getValue() of the current period, so
            // changing the period changes the request for the same sport list.
            sportsCall = "{\"command\":\"get\",\"params\":{" +
                    "\"subscribe\":true," +
                    "\"source\":\"betting\"," +
                    "\"what\":{\"sport\":[],\"game\":\"@count\"}," +
                    "\"where\":{\"game\":{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":" + DataController.appSettings.getCurrentTimePeriodTypes().getValue() + "}}}}}," +
                    "\"rid\":\"32\"}";
        }
        return sportsCall;
    }

    /**
     * Only the first argument is used, and calling with no arguments throws
     * ArrayIndexOutOfBoundsException.
     */
    public String getPreMatchRegionsBySportId(String... sportId) {
        String regCall = "";
        // The sport id goes inside the @in brackets as it is, with no quotes or escaping, so the
        // caller must pass it in the form the server expects.
        String id = sportId[0];
        if (DataController.appSettings.getCurrentTimePeriodTypes() == (TimePeriodTypes.ALL)) {
            regCall = "{\"command\":\"get\",\"params\":{" +
                    "\"subscribe\":true," +
                    "\"source\":\"betting\"," +
                    "\"what\":{\"region\":[],\"game\":\"@count\"}," +
                    "\"where\":{\"game\":{\"type\":{\"@in\":[0,2]}},\"sport\":{\"id\":{\"@in\":[" + id + "]}}}}," +
                    "\"rid\":\"36\"}";
        } else {
            regCall = "{\"command\":\"get\",\"params\":{" +
                    "\"subscribe\":true," +
                    "\"source\":\"betting\"," +
                    "\"what\":{\"region\":[],\"game\":\"@count\"}," +
                    "\"where\":{\"game\":{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":" + DataController.appSettings.getCurrentTimePeriodTypes().getValue() + "}}},\"sport\":{\"id\":{\"@in\":[" + id + "]}}}}," +
                    "\"rid\":\"36\"}";
        }
        return regCall;
    }

    /**
     * Asks for regions and competitions of one sport, limited to the given regions, and follows
     * the same ALL/period split as the other prematch builders. sportId is used as a single id,
     * not a list.
     */
    public String getPreMatchCompetition(String sportId, List<String> regions) {
        String id = "";
        // Joins the region ids with commas and then drops the trailing comma. For example
        // ["5","7"] becomes "5,7," and then "5,7". An empty list leaves "", so the filter becomes
        // "@in":[].
        for (String region : regions) {
            id = id + region + ",";
        }
        if (id.length() > 0) {
            id = id.substring(0, id.length() - 1);
        }
        String compCall;
        if (DataController.appSettings.getCurrentTimePeriodTypes() == (TimePeriodTypes.ALL)) {
            compCall = "{\"command\":\"get\",\"params\":{" +
                    "\"subscribe\":true," +
                    "\"source\":\"betting\"," +
                    "\"what\":{\"region\":[],\"competition\":[], \"game\":[\"id\"]}," +
                    "\"where\":{\"game\":{\"type\":{\"@in\":[0,2]}},\"sport\":{\"id\":" + sportId + "},\"region\":{\"id\":{\"@in\":[" + id + "]}}}}," +
                    "\"rid\":\"38\"}";
        } else {
            compCall = "{\"command\":\"get\",\"params\":{" +
                    "\"subscribe\":true," +
                    "\"source\":\"betting\"," +
                    "\"what\":{\"region\":[],\"competition\":[], \"game\":[\"id\"]}," +
                    "\"where\":{\"game\":{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":" + DataController.appSettings.getCurrentTimePeriodTypes().getValue() + "}}},\"sport\":{\"id\":" + sportId + "},\"region\":{\"id\":{\"@in\":[" + id + "]}}}}," +
                    "\"rid\":\"38\"}";
        }
        return compCall;
    }

    /**
     * Asks for the listed games together with their P1XP2 or P1P2 markets and events. It has no
     * time-period split, and the game ids are joined in the same way as the region ids above.
     */
    public String getPreMatchQuickBetGames(List<String> gameIds) {
        String id = "";
        for (String gameId : gameIds) {
            id = id + gameId + ",";
        }
        if (id.length() > 0) {
            id = id.substring(0, id.length() - 1);
        }

        return "{\"command\":\"get\",\"params\":{" +
                "\"subscribe\":true," +
                "\"source\":\"betting\"," +
                "\"what\":{" +
                "\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\"]]," +
                "\"region\":[]," +
                "\"sport\":[]," +
                "\"competition\":[]," +
                "\"event\":[\"id\",\"price\",\"type\",\"name\",\"order\"]," +
                "\"market\":[\"type\",\"express_id\",\"name\"]}," +
                "\"where\":{\"market\":{\"type\":{\"@in\":[\"P1XP2\",\"P1P2\"]}},\"game\":{\"id\":{\"@in\":[" + id + "]},\"type\":{\"@in\":[0,2]} }}}," +
                "\"rid\":\"40\"}";
    }

    /**
     * The sport filter is the active prematch sport.
     */
    public String getPreMatchGames(List<String> competitions) {
        // The competition ids are joined as in getPreMatchCompetition. An empty list gives an
        // empty @in list.
        String id = "";
        for (String competition : competitions) {
            id = id + competition + ",";
        }
        if (id.length() > 0) {
            id = id.substring(0, id.length() - 1);
        }

        String gamesCall = "";

        // AppData.activeSportIdPrematch is static shared state read when the request is built, so
        // it must be set to the wanted sport before this call.
        if (DataController.appSettings.getCurrentTimePeriodTypes() == (TimePeriodTypes.ALL)) {
            gamesCall = "{\"command\":\"get\",\"params\":{" +
                    "\"subscribe\":true," +
                    "\"source\":\"betting\"," +
                    "\"what\":{" +
                    "\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\"]]," +
                    "\"region\":[]," +
                    "\"sport\":[]," +
                    "\"competition\":[]}," +
                    "\"where\":" +
                    "{" +
                    "\"competition\":{\"id\":{\"@in\":[" + id + "]}}" +
                    ",\"sport\":{\"id\":{\"@in\":[" + AppData.activeSportIdPrematch + "]}}" +
                    ",\"game\":{\"type\":{\"@in\":[0,2]}}}}," +
                    "\"rid\":\"49\"}";
        } else {
            // Same template as the ALL branch, plus the start_ts window bounded by the current
            // period's getValue().
            gamesCall = "{\"command\":\"get\",\"params\":{" +
                    "\"subscribe\":true," +
                    "\"source\":\"betting\"," +
                    "\"what\":{" +
                    "\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\"]]," +
                    "\"region\":[]," +
                    "\"sport\":[]," +
                    "\"competition\":[]}," +
                    "\"where\":" +
                    "{" +
                    "\"competition\":{\"id\":{\"@in\":[" + id + "]}}" +
                    ",\"sport\":{\"id\":{\"@in\":[" + AppData.activeSportIdPrematch + "]}}" +
                    ",\"game\":{\"type\":{\"@in\":[0,2]},\"start_ts\":{\"@now\":{\"@gte\":0,\"@lt\":" + DataController.appSettings.getCurrentTimePeriodTypes().getValue() + "}}}}}," +
                    "\"rid\":\"49\"}";
        }

        return gamesCall;
    }

    /**
     * Subscribes to live games of type 1 for one sport with their P1XP2 or P1P2 markets. Compared
     * with the prematch quick-bet request, the game fields here also include is_feed_available.
     */
    public String getLiveQuickBetList(String sportId) {
        return  "{\"command\":\"get\",\"params\":{" +
                "\"subscribe\":true," +
                "\"source\":\"betting\"," +
                "\"what\":{" +
                "\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\", \"is_feed_available\"]]," +
                "\"region\":[]," +
                "\"sport\":[]," +
                "\"competition\":[]," +
                "\"event\":[\"id\",\"price\",\"type\",\"name\",\"order\"]," +
                "\"market\":[\"type\",\"express_id\",\"name\"]}," +
                "\"where\":{" +
                "\"market\":{\"type\":{\"@in\":[\"P1XP2\",\"P1P2\"]}}," +
                "\"sport\":{\"id\":" + sportId + "},\"game\":{\"type\":1}}}," +
                "\"rid\":\"44\"}";
    }

    /**
     * Subscribes to one game with every field of its game, events, markets, sport, region and
     * competition, because the "what" lists are empty. The game id is inserted without quotes.
     */
    public String getActiveGame(String gameId){
        return "{\"command\":\"get\",\"params\":{" +
                "\"subscribe\":true," +
                "\"source\":\"betting\"," +
                "\"what\":{\"game\":[],\"event\":[],\"market\":[],\"sport\":[],\"region\":[],\"competition\":[]}," +
                "\"where\":{\"game\":{\"id\":" + gameId + "}}}," +
                "\"rid\":\"42 \"}";
    }

    public String getFavoriteGames(String[] favGameId) {
        String favID = "";
        for (String id : favGameId) {
            favID = favID + id + ",";
        }
        if (favID.length() > 0) {
            favID = favID.substring(0, favID.length() - 1);
        }

        return "{\"command\":\"get\",\"params\":{" +
                "\"subscribe\":true," +
                "\"source\":\"betting\"," +
                "\"what\":{" +
                "\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\",\"is_feed_available\"]]," +
                "\"region\":[]," +
                "\"sport\":[]," +
                "\"competition\":[]}," +
                "\"where\":{\"game\":{\"id\":{\"@in\":[" + favID + "]}}}}," +
                "\"rid\":\"55\"}";
    }

    /**
     * Same game query as getFavoriteGames but with no subscribe flag and with rid 58, so it is a
     * one-off fetch rather than a subscription.
     */
    public String getFavoriteGamesCount(String[] favGameId) {
        String favID = "";
        for (String id : favGameId) {
            favID = favID + id + ",";
        }
        if (favID.length() > 0) {
            favID = favID.substring(0, favID.length() - 1);
        }

        return "{\"command\":\"get\",\"params\":{" +
                "\"source\":\"betting\"," +
                "\"what\":{" +
                "\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\",\"is_feed_available\"]]," +
                "\"region\":[]," +
                "\"sport\":[]," +
                "\"competition\":[]}," +
                "\"where\":{\"game\":{\"id\":{\"@in\":[" + favID + "]}}}}," +
                "\"rid\":\"58\"}";
    }

    /**
     * List overload of the method above, and it builds the same string for the same ids.
     */
    public String getFavoriteGamesCount(List<String> favGameId) {
        String favID = "";
        for (String id : favGameId) {
            favID = favID + id + ",";
        }
        if (favID.length() > 0) {
            favID = favID.substring(0, favID.length() - 1);
        }

        return "{\"command\":\"get\",\"params\":{" +
                "\"source\":\"betting\"," +
                "\"what\":{" +
                "\"game\":[[\"id\",\"start_ts\",\"team1_name\",\"team2_name\",\"type\",\"events_count\",\"extra\",\"is_blocked\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\",\"game_number\",\"info\",\"markets_count\",\"is_feed_available\"]]," +
                "\"region\":[]," +
                "\"sport\":[]," +
                "\"competition\":[]}," +
                "\"where\":{\"game\":{\"id\":{\"@in\":[" + favID + "]}}}}," +
                "\"rid\":\"58\"}";
    }

    /**
     * Bet history with outcome 0 and no date or type filter. It shares rid 46 with
     * getRecentBetsByFilter.
     */
    public String getRecentBets() {
        return "{\"command\":\"bet_history\",\"params\":{\"where\":{\"with_pool_bets\":false,\"outcome\":0, \"is_date_ts\": 1}},\"rid\":\"46\"}";
    }


    /**
     * The date and type pieces are expected to end with a comma. Only the final comma is removed
     * before outcome is appended; with both pieces empty, outcome follows with_pool_bets.
     */
    public String getRecentBetsByFilter(String dateS, String betType) {
        // removeLastChar removes at most one comma, and only from the end. For example "a," + "b,"
        // becomes "a,b".
        String dateAndType = removeLastChar(dateS + betType);
        // The comma after the joined filter is added only when the filter is not empty, which
        // keeps the object well formed.
        return "{\"command\":\"bet_history\",\"params\":{\"where\":{\"with_pool_bets\":false," + (dateAndType.equals("") ? "" : dateAndType + ",") + "\"outcome\":0,\"is_date_ts\": 1}},\"rid\":\"46\"}";
    }

    /**
     * Every filter piece is optional. The pieces are joined, the last trailing comma is removed,
     * and the result is placed in front of is_date_ts.
     */
    public String getBetHistory(String dateS, String outcomeS, String poolBets) {
        // For example "a," + "b," + "" becomes "a,b", and the where object is then
        // {a,b,"is_date_ts": 1}. If all three pieces are empty, the second template is used and it
        // holds only is_date_ts.
        String dateTypeOutcomeString = removeLastChar(dateS + outcomeS + poolBets);
        return !dateTypeOutcomeString.equals("")
                ? "{\"command\":\"bet_history\",\"params\":{\"where\":{" + dateTypeOutcomeString + ",\"is_date_ts\": 1}},\"rid\":\"50\"}"
                : "{\"command\":\"bet_history\",\"params\":{\"where\":{\"is_date_ts\": 1}},\"rid\":\"50\"}";
    }

    /**
     * Removes one trailing comma if there is one and otherwise returns the input unchanged. An
     * empty string comes back empty, and a null argument would throw when length() is called.
     */
    private String removeLastChar(String str) {
        if (str.length() > 0 && str.charAt(str.length() - 1) == ',') {
            str = str.substring(0, str.length() - 1);
        }
        return str;
    }

    /**
     * Escapes a value so it can sit inside a JSON string literal. Quote, backslash and the named
     * control characters get their short escapes.
     */
    private static String escapeJson(String value) {
        // String.valueOf turns a null argument into the text "null", so a null value is sent as
        // that word instead of throwing.
        String str = String.valueOf(value);
        // The 16 extra characters of capacity leave room for a few escapes before the builder has
        // to grow.
        StringBuilder sb = new StringBuilder(str.length() + 16);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '"':
                    sb.append("\\\"");
                    break;
                case '\\':
                    sb.append("\\\\");
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                case '\t':
                    sb.append("\\t");
                    break;
                case '\b':
                    sb.append("\\b");
                    break;
                case '\f':
                    sb.append("\\f");
                    break;
                default:
                    if (c < 0x20 || c == '\u2028' || c == '\u2029') {
                        sb.append(String.format("\\u%04x", (int) c));
                    } else {
                        sb.append(c);
                    }
            }
        }
        return sb.toString();
    }

    /**
     * provider.equals is called first, so provider must not be null, and videoId is checked only
     * when provider is not empty.
     */
    public String getVideoUrl(String videoId, String provider) {

        // When both values are non-empty they are inserted without quotes and provider is
        // included. Otherwise only video_id is sent, quoted and escaped, and provider is left out.
        return !provider.equals("") && !videoId.equals("")
                ? "{\"command\":\"video_url\",\"params\":{\"video_id\":" + videoId + ",\"provider\":" + provider + ",\"use_hls\":true},\"rid\":\"47\"}"
                : "{\"command\":\"video_url\",\"params\":{\"video_id\":\"" + escapeJson(videoId) + "\",\"use_hls\":true},\"rid\":\"47\"}";
    }

    public String searchCompetitionsCall(String text, String language) {
        return "{\"command\":\"get\",\"params\":{" +
                "\"source\":\"betting\"," +
                "\"what\":{\"competition\":[],\"region\":[],\"game\":[\"type\",\"start_ts\",\"team1_name\",\"team2_name\",\"id\",\"markets_count\", \"info\", \"is_feed_available\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\"],\"sport\":[]}," +
                "\"where\":{\"competition\":{\"name\":{\"@like\":{\"" + escapeJson(language) + "\":\"" + escapeJson(text) + "\"}}},\"game\":{\"@limit\":10,\"type\":{\"@in\":[0,1,2]}}}}," +
                "\"rid\":\"34\"}";
    }

    public String searchGameCall(String text, String language) {
        return "{\"command\":\"get\",\"params\":{" +
                "\"source\":\"betting\"," +
                "\"what\":{\"competition\":[],\"region\":[],\"game\":[\"type\",\"start_ts\",\"team1_name\",\"team2_name\",\"id\",\"markets_count\",\"info\",\"is_feed_available\",\"video_id\",\"video_id2\",\"video_id4\",\"tv_type\"],\"sport\":[]}," +
                "\"where\":{\"game\":{\"@limit\":10,\"@or\":[{\"team1_name\":{\"@like\":{\"" + escapeJson(language) + "\":\"" + escapeJson(text) + "\"}}},{\"team2_name\":{\"@like\":{\"" + escapeJson(language) + "\":\"" + escapeJson(text) + "\"}}}],\"type\":{\"@in\":[0,1,2]}}}}," +
                "\"rid\":\"35\"}";
    }

    /**
     * eventsArray is inserted as it is between the brackets, so it must already be a
     * comma-separated list of event ids. The request subscribes to those events' prices and the
     * is_blocked flag of their games.
     */
    public String getBetSlip(String gamesArray, String eventsArray) {
        return  "{\"command\":\"get\"," +
                "\"params\":{\"source\":\"betting\"," +
                "\"what\":{\"game\":[\"is_blocked\"],\"event\":[\"id\",\"price\",\"type\",\"name\",\"base\",\"base1\",\"base2\"]}," +
                "\"where\":{\"event\":{\"id\":{\"@in\":[" + eventsArray + "]}}},\"subscribe\":true}," +
                "\"rid\":\"52\"}";
    }

    /**
     * Collects the ids of every event in every given bet into one comma-separated list and
     * subscribes to their prices.
     */
    public String getCashout(List<Bets> betList, boolean isFromRecent) {
        String eventArray = "";
        // The server flavour from the app config decides which id is sent: the selection id when
        // isServerSpring is set, and the event's own id otherwise.
        boolean isServerSpring = DataController.getInstance().getAppConfig().getMain().isServerSpring();
        for (Bets bets : betList) {
            for (BetEvents ev : bets.getEvents()) {
                eventArray = eventArray + (isServerSpring ? ev.getSelectionId() + "," : ev.getId() + ",");
            }
        }
        // Drops the trailing comma. When no bet has events, the list stays empty and the request
        // carries "@in":[].
        if (!eventArray.equals("")) {
            eventArray = eventArray.substring(0, eventArray.length() - 1);
        }
        // isFromRecent changes only the rid, 70 or 73. The query is otherwise the same.
        return isFromRecent
                ? "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"event\":[\"id\",\"price\"]},\"where\":{\"event\":{\"id\":{\"@in\":[" + eventArray + "]}}},\"subscribe\":true},\"rid\":\"70\"}"
                : "{\"command\":\"get\",\"params\":{\"source\":\"betting\",\"what\":{\"event\":[\"id\",\"price\"]},\"where\":{\"event\":{\"id\":{\"@in\":[" + eventArray + "]}}},\"subscribe\":true},\"rid\":\"73\"}";
    }

    //    BET SYSTEM
    public String placeBetSystem(BetBlank blank, int systemCount) {
        // System bet request. It is placeBet's body with sys_bet set to systemCount. Only source
        // is quoted, and the other BetBlank values and the bets string are inserted as they are.
        return  "{\"command\":\"do_bet\"," +
                "\"params\":{" +
                "\"type\":" + blank.getType() + "," +
                "\"source\":\"" + blank.getSource() + "\"," +
                "\"amount\":" + blank.getAmount() + "," +
                "\"mode\":" + blank.getMode() + "," +
                "\"each_way\":" + blank.isEachWay() + "," +
                "\"bets\":[" + blank.getBetsString() + "]," +
                "\"sys_bet\": " + systemCount + "}," +
                "\"rid\":\"54\"}";
    }

    /**
     * Plain bet request built from the BetBlank getters. It shares rid 54 with placeBetSystem and
     * placeFreeBet.
     */
    public String placeBet(BetBlank blank) {
        return "{\"command\":\"do_bet\"," +
                "\"params\":{" +
                "\"type\":" + blank.getType() + "," +
                "\"source\":\"" + blank.getSource() + "\"," +
                "\"amount\":" + blank.getAmount() + "," +
                "\"mode\":" + blank.getMode() + "," +
                "\"each_way\":" + blank.isEachWay() + "," +
                "\"bets\":[" + blank.getBetsString() + "]}," +
                "\"rid\":\"54\"}";
    }

    public String placeFreeBet(BetBlank blank, String bonus_id) {
              // Same as placeBet with bonus_id added before bets. bonus_id is inserted without
              // quotes.
              return "{\"command\":\"do_bet\"," +
                "\"params\":{" +
                "\"type\":" + blank.getType() + "," +
                "\"source\":\"" + blank.getSource() + "\"," +
                "\"amount\":" + blank.getAmount() + "," +
                "\"mode\":" + blank.getMode() + "," +
                "\"each_way\":" + blank.isEachWay() + "," +
                "\"bonus_id\":" + bonus_id + "," +
                "\"bets\":[" + blank.getBetsString() + "]}," +
                "\"rid\":\"54\"}";
    }

    /**
     * Asks for bonus details of free bonuses only.
     */
    public String freeBetHistory() {
        return "{\"command\":\"get_bonus_details\",\"params\":{\"free_bonuses\":true},\"rid\":\"68\"}";
    }

    /**
     * Cashout request for one bet at the given price. Both values are inserted without quotes.
     */
    public String betCashout(String betId, String price) {
        return "{\"command\":\"cashout\",\"params\":{\"bet_id\":" + betId + ",\"price\":" + price + "},\"rid\":\"72\"}";
    }

    /**
     * Asks which free bets fit the bet slip. type is 1 for zero or one item and 2 for more, and
     * is_live is true only if every item is live.
     */
    public String getFreeBetsForBetslip(List<BetItem> items) {
        int type = 1;
        if (items.size() > 1) {
            type = 2;
        }
        // bets starts as a single space so the trailing-character cut below always has something
        // to remove. With no items the space itself is cut, bets becomes "", and the request sends
        // "bets":[].
        String bets = " ";
        boolean isLive = true;
        for (BetItem item : items) {
            bets = bets + "{\"event_id\":" + item.getBetId() + ",\"price\":" + item.getCurrentPrice() + "},";
            // One non-live item is enough to make isLive false for the whole slip.
            if(item.isLive() == false) isLive = false;
        }
        // Removes the trailing comma of the last bet object. The leading space stays in front of
        // the first object.
        bets = bets.substring(0, bets.length() - 1);
        return "{\"command\":\"get_freebets_for_betslip\",\"params\":{\"type\": " + type + ",\"source\":\"" + DataController.getInstance().getAppConfig().getMain().getSource() + "\",\"is_offer\":0,\"mode\":0,\"each_way\":false,\"bets\":[" + bets + "],\"is_live\":"+ isLive +"},\"rid\":\"67\"}";
    }

    /**
     * Single-item version: type is fixed at 1 and is_live is taken from the item.
     */
    public String getFreeBetsForBetslip(BetItem item) {
        int type = 1;
        boolean isLive = item.isLive();
        String bets = "{\"event_id\":" + item.getBetId() + ",\"price\":" + item.getCurrentPrice() + "}";

        // The rid here is the item's bet id followed by "67". For example bet id 123 gives rid
        // "12367".
        return "{\"command\":\"get_freebets_for_betslip\",\"params\":{\"type\": " + type + ",\"source\":\"" + DataController.getInstance().getAppConfig().getMain().getSource() + "\",\"is_offer\":0,\"mode\":0,\"each_way\":false,\"bets\":[" + bets + "],\"is_live\":"+ isLive +"},\"rid\":\"" + item.getBetId() + "67" + "\"}";
    }

    /**
     * Stores the credentials for later update logins and then builds the login request with rid 1.
     * bDate is left unchanged.
     */
    public String getLoginCall(String userName, String password) {
        this.userName = userName;
        this.password = password;
        return LoginRegistrationCallCreater.getLoginCall(userName, password,1);
    }

    /**
     * Same as getLoginCall but with a birth date, which is also stored for
     * getUpdateLoginCallWithBDate.
     */
    public String getLoginCallWithBirthDate(String userName, String password, String date) {
        this.userName = userName;
        this.password = password;
        bDate = date;
        return LoginRegistrationCallCreater.getLoginCallWithDate(userName, password, date,1);
    }

    /**
     * The rid comes from the caller instead of being fixed as it is in the other login calls.
     */
    public String getRestoreCall(String authToken,String userId,int rid){
        return LoginRegistrationCallCreater.getRestoreLoginCall(authToken, userId, rid);
    }

    /**
     * Same as getLoginCall but with rid 14, and it also replaces the stored credentials.
     */
    public String getAutoLoginCall(String userName, String password) {
        this.userName = userName;
        this.password = password;
        return LoginRegistrationCallCreater.getLoginCall(userName, password,14);
    }

    /**
     * Resends the last stored credentials with rid 29. If no login method has run yet, the fields
     * are still null.
     */
    public String getUpdateLoginCall() {
        return LoginRegistrationCallCreater.getLoginCall(userName, password,29);
    }

    /**
     * Same as getUpdateLoginCall with the stored birth date. After a plain getLoginCall, bDate
     * still holds the value from an earlier dated login, or null.
     */
    public String getUpdateLoginCallWithBDate() {
        return LoginRegistrationCallCreater.getLoginCallWithDate(userName, password, bDate,29);
    }

    /**
     * Full registration with rid 2, while the custom variant uses 69. getShortRegistrationCall and
     * getRegistrationCallByPhoneOrEmail both use 62.
     */
    public String getRegistrationCall(RegistrationUserProfile registrationUserProfile, String siteID, String language, String langCode, Boolean notify, String registrationKey) {
        return LoginRegistrationCallCreater.getRegistrationCall(registrationUserProfile, 2, siteID, language, langCode, notify, registrationKey);
    }

    public String getRegistrationCustomCall(RegistrationUserProfile registrationUserProfile, String siteID, String language, String langCode, Boolean notify, String registrationKey) {
        return LoginRegistrationCallCreater.getRegistrationCustomCall(registrationUserProfile, 69, siteID, language, langCode, notify, registrationKey);
    }

    public String getShortRegistrationCall(RegistrationUserProfile registrationUserProfile, String siteID, String language, String langCode, String registrationKey) {
        return LoginRegistrationCallCreater.getRegistrationShortCall(registrationUserProfile, 62, siteID, language, langCode, registrationKey);
    }

    public String getRegistrationCallByPhoneOrEmail(RegistrationUserProfile registrationUserProfile, String siteID, String language,
                                                    String langCode, String registrationKey) {
        return LoginRegistrationCallCreater.getRegistrationCallByPhoneOrEmail(registrationUserProfile, 62, siteID, language, langCode, registrationKey);
    }

    /**
     * Verification-code request with rid 63.
     */
    public String getVerifyUserCall(String verificationCode) {
        return LoginRegistrationCallCreater.getVerifyUserCall(verificationCode, 63);
    }

    /**
     * Profile request with rid 3. The first argument is fixed at true.
     */
    public String getUserProfileCall() {
        return LoginRegistrationCallCreater.getUserProfileCall(true, 3);
    }

    /**
     * Built here with a fixed game id of 116 and a numeric rid of 15.
     */
    public String getUserCasinoData() {
        return "{\"command\": \"casino_auth\", \"params\": {\"game_id\": 116},\"rid\":15}";
    }

    /**
     * Both profile-settings builders use rid 4. The OP variant also carries the given auth token.
     */
    public String getUserProfileSettingsCall() {
        return LoginRegistrationCallCreater.getUserProfileSettingsCall(4);
    }

    public String getUserProfileSettingsCallOP(String authToken) {
        return LoginRegistrationCallCreater.getUserProfileCallOP(authToken, 4);
    }

    /**
     * Both profile updates use rid 5, and the OP variant adds the auth token.
     */
    public String updateProfileCall(UserProfileGlobal profile, String password) {
        return LoginRegistrationCallCreater.updateProfileCall(profile, password, 5);
    }

    public String updateProfileCallOP(UserProfileGlobal profile, String password, String authToken) {
        return LoginRegistrationCallCreater.updateProfileCallOP(profile, password, authToken, 5);
    }

    public String changePasswordCall(String currentPass, String newPass) {
        return LoginRegistrationCallCreater.changePasswordCall(currentPass, newPass, 6);
    }

    public String resetUserPasswordCall(String userName, String userEmail) {
        return LoginRegistrationCallCreater.resetUserPasswordCall(userName, userEmail, 7);
    }

    /**
     * The same balance builder is used with rid 8 here and rid 16 in getUserBalanceCallMain, so
     * the two requests differ only in rid.
     */
    public String getUserBalanceCall() {
        return LoginRegistrationCallCreater.getUserBalanceCall(8);
    }

    public String getUserBalancePokerCall() {
        return LoginRegistrationCallCreater.getUserBalancePokerCall(17);
    }

    public String getUserBalanceCallMain() {
        return LoginRegistrationCallCreater.getUserBalanceCall(16);
    }

    /**
     * Both logout variants use rid 13, and the second passes an auth token.
     */
    public String userLogout() {
        return LoginRegistrationCallCreater.userLogout(13);
    }

    public String userLogoutByTocken(String authToken) {
        return LoginRegistrationCallCreater.userLogoutByToken(authToken, 13);
    }

    /**
     * Sports transaction history uses rid 9. The casino history and the OP history both use rid
     * 11.
     */
    public String getTransactionHistoryCall(String dataS) {
        return LoginRegistrationCallCreater.getTransactionsHistory(dataS, 9);
    }

    public String getCasinoTransactionHistoryCall(String dataS) {
        return LoginRegistrationCallCreater.getCasinoTransactionsHistory(dataS, 11);
    }

    public String getTransactionHistoryCallOP(String dataS, String authToken) {
        return LoginRegistrationCallCreater.getTransactionsHistoryOP(dataS, authToken, 11);
    }

    /**
     * The amount is passed on as a float together with the from and to identifiers, with rid 12.
     */
    public String getBalanceTransferCall(float amount, String from, String to) {
        return LoginRegistrationCallCreater.initBalanceTransfer(amount, from, to, 12);
    }

    /**
     * Deposit limits are read with rid 19 and set with rid 20. setClientDepositLimits also uses 20
     * but calls a different builder.
     */
    public String getDepositLimitsCall() {
        return LoginRegistrationCallCreater.getDepositLimitsCall(19);
    }

    public String setDepositLimitsCall(DepositLimits depositlimits) {
        return LoginRegistrationCallCreater.setDepositLimitsCall(depositlimits, 20);
    }

    /**
     * Both self-exclusion builders use rid 21. Note that setClientSelfExclusion takes the rid
     * first and the limit second.
     */
    public String setSelfExclusion(String limit) {
        return LoginRegistrationCallCreater.setSelfExclusion(limit, 21);
    }

    public String setClientSelfExclusion(String limit) {
        return LoginRegistrationCallCreater.setClientSelfExclusion(21, limit);
    }

    public String setClientDepositLimits(DepositLimits depositlimits) {
        return LoginRegistrationCallCreater.setUserLimitsCall(depositlimits, 20);
    }

    /**
     * Inbox, sent, read and send message requests use rids 22 to 25 in that order.
     */
    public String getInboxMessages() {
        return LoginRegistrationCallCreater.getInboxMessages(22);
    }

    public String getSentMessages() {
        return LoginRegistrationCallCreater.getSentMessages(23);
    }

    public String readNewMessage(String mId) {
        return LoginRegistrationCallCreater.readNewMessage(mId, 24);
    }

    public String sendNewMessage(String subject, String body) {
        return LoginRegistrationCallCreater.sendNewMessage(subject, body, 25);
    }

    /**
     * Phone verification uses rid 26, and requesting the code uses rid 27.
     */
    public String verifyUserByPhone(String userName, String verificationCode) {
        return LoginRegistrationCallCreater.verifyUserByPhone(userName, verificationCode, 26);
    }

    public String getUserPhoneVerificationCode(String userName) {
        return LoginRegistrationCallCreater.getUserPhoneVerificationCode(userName, 27);
    }

    /**
     * Same body as placeBet but with rid 57.
     */
    public String placeQuickBet(BetBlank blank) {
        return "{\"command\":\"do_bet\"," +
                "\"params\":{" +
                "\"type\":" + blank.getType() + "," +
                "\"source\":\"" + blank.getSource() + "\"," +
                "\"amount\":" + blank.getAmount() + "," +
                "\"mode\":" + blank.getMode() + "," +
                "\"each_way\":" + blank.isEachWay() + "," +
                "\"bets\":[" + blank.getBetsString() + "]}," +
                "\"rid\":\"57\"}";
    }

    public String getBetShops() {
        return "{\"command\":\"get_bet_shops\",\"params\":{},\"rid\":\"59\"}";
    }

    /**
     * Cash withdrawal to an office. amount and officeId are inserted without quotes or escaping.
     */
    public String withdrawToBranch(String officeId, String amount) {
        return "{\"command\":\"withdraw\",\"params\":{\"amount\":" + amount + ",\"service\":\"cash\",\"payee\":{\"forProduct\":\"sport\",\"office_id\":" + officeId + "}},\"rid\":\"60\"}";
    }

    /**
     * payment_services request with empty params and rid 61.
     */
    public String getUserStatus() {
        return "{\"command\":\"payment_services\",\"params\":{},\"rid\":\"61\"}";
    }

    /**
     * Asks for the user's profile from the user source, and prints the same request to standard
     * output before returning it.
     */
    public String getUserActiveStep() {
        System.out.println("Get step: {\"command\":\"get\",\"params\":{\"source\":\"user\",\"what\":{\"profile\":[]}},\"rid\":64}");
        return "{\"command\":\"get\",\"params\":{\"source\":\"user\",\"what\":{\"profile\":[]}},\"rid\":64}";
    }

    /**
     * Age-verification request with a numeric rid of 65.
     */
    public String getUserOver18() {
        return "{\"command\":\"verify_user_age\",\"params\":{},\"rid\":65}";
    }

    public String sendSkypeInfo(String login, String date) {
        return LoginRegistrationCallCreater.sendSkypeInfo(login, date, 66);
    }

    /**
     * The currency name is escaped because it is placed inside a quoted JSON string.
     */
    public String getUserCurrencyData(String currencyName) {
        return "{\"command\":\"get\",\"params\":{\"source\":\"config.currency\",\"what\":{\"currency\":[]},\"where\":{\"currency\":{\"name\":\"" + escapeJson(currencyName) + "\"}}},\"rid\":\"75\"}";
    }

    /**
     * isSingleBet changes only the rid, 77 for a single bet and 76 otherwise. eventsArray is
     * inserted as it is.
     */
    public String getMaxBet(String eventsArray, boolean isSingleBet) {
        return isSingleBet ?
                "{\"command\":\"get_max_bet\",\"params\":{\"events\":[" + eventsArray + "]},\"rid\":\"77\"}" :
                "{\"command\":\"get_max_bet\",\"params\":{\"events\":[" + eventsArray + "]},\"rid\":\"76\"}";
    }

    /**
     * Has no params object, only the command and a numeric rid.
     */
    public String availableVideoProviders() {
        return "{\"command\":\"get_enabled_video_providers\",\"rid\":78}";
    }

    /**
     * Opens a session. language and siteId are escaped, while the source comes from the app config
     * and is inserted as it is.
     */
    public String getRequestSession(String language, String siteId) {
        return "{\"command\":\"request_session\",\"params\":{" +
                "\"language\":\"" + escapeJson(language) + "\"," +
                "\"site_id\":\"" + escapeJson(siteId) + "\", " +
                "\"tree_mode\":\"list\", " +
                "\"source\":\"" + DataController.getInstance().getAppConfig().getMain().getSource() + "\"}, \"rid\": 28}";
    }

    /**
     * Stores the same three fields as getLoginCallWithBirthDate, so a later update login repeats
     * this login.
     */
    public String getAutoLoginCallWithBDate(String userName, String password, String bDate){
        // Stores the same three fields as getLoginCallWithBirthDate, and uses rid 14 as
        // getAutoLoginCall does.
        this.userName = userName;
        this.password = password;
        this.bDate = bDate;
        return LoginRegistrationCallCreater.getLoginCallWithDate(userName, password,this.bDate,14);
    }

    /**
     * Both the target user and the amount are sent as escaped, quoted strings. This differs from
     * withdrawToBranch, where the amount is sent without quotes.
     */
    public String getBuddyToBuddyTransfer(String userName, String amount) {
        return "{\"command\":\"buddy_to_buddy_transfer\",\"params\":{\"to_user\":\"" + escapeJson(userName) + "\",\"amount\":\"" + escapeJson(amount) + "\"},\"rid\":84}";
    }

    /**
     * Lists withdrawals with rid 85. getWithdrawCancel then sends one request id, escaped and
     * quoted, with rid 86.
     */
    public String getWithdrawStatus() {
        return "{\"command\":\"get_withdrawals\",\"params\":{},\"rid\":85}";
    }

    public String getWithdrawCancel(String withdrawStatusRequesId) {
        return "{\"command\":\"withdraw_cancel\",\"params\":{\"id\":\"" + escapeJson(withdrawStatusRequesId) + "\"},\"rid\":86}";
    }
}
