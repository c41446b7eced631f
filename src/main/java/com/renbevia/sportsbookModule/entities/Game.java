/*
 * Holds one game and its markets, and keeps the game current by merging partial deltas into it.
 * After the full game is read, initMap must run so that update can find markets by id. update then
 * merges the scalar fields, the nested info, score and last event, and the markets, keeping the
 * market list and marketMap in step. margeAllEvents rebuilds the grouped view from the current
 * markets, and getMarketMarged returns that view until the next rebuild.
 */
package com.renbevia.sportsbookModule.entities;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.renbevia.sportsbookModule.utils.DateUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * One game of a competition with its markets. Fields a delta leaves out stay null, so update()
 * takes only what the delta carries.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Game implements Comparable<Game> {
    private String id;
    /**
     * Boxed, like startTs and marketsCount, so a delta that leaves a value out can be told apart
     * from one that sends it; the getters turn null into 0.
     */
    private Integer type;
    private Long startTs;
    private String team1Name;
    private String team2Name;
    private Integer marketsCount;
    private String videoId;
    private String videoId4;
    private String tvType;
    /**
     * Starts empty, so update can loop over a delta's markets even when the delta carries no
     * market key.
     */
    private List<Market> market = new ArrayList<>();
    private Info info;
    private Score score;
    private LastEvent lastEvent;
    private List<LiveEvent> liveEvents;
    private boolean deleted = false;
    /**
     * Set when live events arrive, either through the setter on first read or through update;
     * update clears it when a delta carries none.
     */
    private boolean needToUpdateLiveEvents;

    private Competition competition;
    /**
     * Index of markets by id, filled by initMap and kept in step with the market list by update.
     * Until initMap runs it is empty, so every market in a delta would look new.
     */
    private HashMap<String, Market> marketMap = new HashMap<>();
    private List<MarketMarged> marketMarged = new ArrayList<>();

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * 0 is prematch, 1 live and 2 prematch about to start.
     */
    public int getType() {
        return type == null ? 0 : type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public boolean isLive() {
        return getType() == 1;
    }

    public long getStartTs() {
        return startTs == null ? 0 : startTs;
    }

    @JsonProperty("start_ts")
    public void setStartTs(Long startTs) {
        this.startTs = startTs;
    }

    public String getTeam1Name() {
        return team1Name;
    }

    @JsonProperty("team1_name")
    public void setTeam1Name(String team1Name) {
        this.team1Name = team1Name;
    }

    public String getTeam2Name() {
        return team2Name;
    }

    @JsonProperty("team2_name")
    public void setTeam2Name(String team2Name) {
        this.team2Name = team2Name;
    }

    public int getMarketsCount() {
        return marketsCount == null ? 0 : marketsCount;
    }

    @JsonProperty("markets_count")
    public void setMarketsCount(Integer marketsCount) {
        this.marketsCount = marketsCount;
    }

    /**
     * Whether the game has a video from a provider the server enables.
     */
    public boolean isVideoExist() {
        return tvType != null && VideoProviders.isVideoEnabled(tvType);
    }

    public String getVideoId() {
        return videoId;
    }

    @JsonProperty("video_id")
    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoId4() {
        return videoId4;
    }

    @JsonProperty("video_id4")
    public void setVideoId4(String videoId4) {
        this.videoId4 = videoId4;
    }

    /**
     * The video provider's id (VideoProviders).
     */
    public String getTvType() {
        return tvType;
    }

    @JsonProperty("tv_type")
    public void setTvType(String tvType) {
        this.tvType = tvType;
    }

    public List<Market> getMarket() {
        return market;
    }

    public void setMarket(List<Market> market) {
        this.market = market;
        // Links each market back to this game. Markets set this way are not in marketMap until
        // initMap runs.
        for (Market m : market) {
            m.addCurrentGame(this);
        }
    }

    public Info getInfo() {
        return info;
    }

    public void setInfo(Info info) {
        this.info = info;
        info.initInfo();
    }

    /**
     * The score and statistics; a game the server sent none for has an empty one.
     */
    public Score getScore() {
        if (score == null) {
            score = new Score();
        }
        return score;
    }

    @JsonProperty("stats")
    public void setScore(Score score) {
        this.score = score;
        score.initSets();
    }

    public LastEvent getLastEvent() {
        return lastEvent;
    }

    @JsonProperty("last_event")
    public void setLastEvent(LastEvent lastEvent) {
        this.lastEvent = lastEvent;
    }

    public List<LiveEvent> getLiveEvents() {
        return liveEvents;
    }

    @JsonProperty("live_events")
    public void setLiveEvents(List<LiveEvent> liveEvents) {
        this.liveEvents = liveEvents;
        // Reading live events from JSON marks them as new; this is the first-reading case that
        // isNeedToUpdateLiveEvents reports.
        needToUpdateLiveEvents = true;
    }

    /**
     * Whether the last merge (or the first reading) brought statistics to show.
     */
    public boolean isNeedToUpdateStats() {
        return getScore().isNeedUpdateStatistics();
    }

    /**
     * Whether the last merge (or the first reading) brought live events to show.
     */
    public boolean isNeedToUpdateLiveEvents() {
        return needToUpdateLiveEvents;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public Competition getCompetition() {
        return competition;
    }

    public void setCompetition(Competition competition) {
        this.competition = competition;
    }

    public void addCurrentCompetition(Competition competition) {
        setCompetition(competition);
    }

    public void setCurrentGame(Competition competition) {
        setCompetition(competition);
    }

    /**
     * The start time in the date format of the current settings.
     */
    public String getFormattedDateFull() {
        // DateUtils holds the time between these two calls, so they must stay together; a missing
        // start time is formatted as 0.
        DateUtils.setDataTime(getStartTs());
        return DateUtils.getFormattedDateFull();
    }

    /**
     * Must run before update, which looks markets up by id.
     */
    public void initMap() {
        // A fresh map on each call, so markets dropped from the list since the last call are not
        // left behind.
        marketMap = new HashMap<>();
        for (Market m : market) {
            // Only markets with events build their own index, but every market goes into
            // marketMap.
            if (m.getEvent() != null) {
                m.initMap();
            }
            marketMap.put(m.getId(), m);
        }
    }

    /**
     * Merges a delta: its non-null fields (info, score and last event each into the one held),
     * then its markets by id; a market sent as deleted is dropped.
     */
    public void update(Game game) {
        // Each field is copied only when the delta carries it. For example, a delta holding only
        // type 1 makes the game live and leaves the names and start time as they were.
        if (game.type != null) {
            type = game.type;
        }
        if (game.startTs != null) {
            startTs = game.startTs;
        }
        if (game.team1Name != null) {
            team1Name = game.team1Name;
        }
        if (game.team2Name != null) {
            team2Name = game.team2Name;
        }
        if (game.marketsCount != null) {
            marketsCount = game.marketsCount;
        }
        if (game.info != null) {
            // The first info to arrive is adopted through setInfo, so initInfo runs on it; later
            // infos are merged into the one already held.
            if (info == null) {
                setInfo(game.info);
            } else {
                info.update(game.info);
            }
        }
        if (game.score != null) {
            // getScore creates an empty score when none is held, so a first score is merged into a
            // blank one instead of being adopted.
            getScore().update(game.score);
        }
        if (game.lastEvent != null) {
            if (lastEvent == null) {
                lastEvent = game.lastEvent;
            } else {
                lastEvent.update(game.lastEvent);
            }
        }
        // Recomputed on every merge and true only when this delta carries live events, so the flag
        // reflects just the last merge.
        needToUpdateLiveEvents = game.liveEvents != null;
        if (game.liveEvents != null) {
            liveEvents = game.liveEvents;
        }
        for (Market newMarket : game.getMarket()) {
            // A market that marketMap does not know counts as new. initMap must have run first, or
            // markets already in the list would be added again.
            Market oldMarket = marketMap.get(newMarket.getId());
            if (oldMarket == null) {
                // The new market is linked to this game and indexed before it joins the list, so
                // later deltas find it by id.
                newMarket.addCurrentGame(this);
                if (newMarket.getEvent() != null) {
                    newMarket.initMap();
                }
                marketMap.put(newMarket.getId(), newMarket);
                market.add(newMarket);
            } else if (newMarket.isDeleted()) {
                marketMap.remove(oldMarket.getId());
                market.remove(oldMarket);
            } else if (oldMarket.getEvent() != null) {
                oldMarket.update(newMarket);
            }
        }
    }

    /**
     * Groups the markets by type, each group under its first market, ordered by market order.
     */
    public void margeAllEvents() {
        // Maps each market type to its group. For example, markets A (order 3) and B (order 5) of
        // the same type become one group holding A's events, then B's, and the group ends with
        // order 5 because each later market overwrites the order.
        HashMap<String, MarketMarged> byType = new HashMap<>();
        marketMarged = new ArrayList<>();
        for (Market m : market) {
            if (m.isDeleted() || m.getEvent() == null) {
                continue;
            }
            // Each included market and its events are linked back to this game and market before
            // grouping.
            m.addCurrentGame(this);
            for (Event event : m.getEvent()) {
                event.setCurrentMarket(m);
                event.setSingleMarketGame(this);
            }
            MarketMarged group = byType.get(m.getType());
            if (group == null) {
                group = new MarketMarged(m);
                byType.put(m.getType(), group);
                marketMarged.add(group);
            } else {
                group.addEvents(m.getEvent());
                group.setOrder(m.getOrder());
            }
        }
        // Events are sorted inside each group only after every market has been added; the groups
        // are then sorted by their own ordering.
        for (MarketMarged group : marketMarged) {
            group.sortEvents();
        }
        Collections.sort(marketMarged);
    }

    public List<MarketMarged> getMarketMarged() {
        return marketMarged;
    }

    /**
     * Earlier games first.
     */
    @Override
    public int compareTo(Game another) {
        // Long.compare avoids the overflow that subtracting two timestamps could cause. A game
        // with no start time reads as 0 and sorts first.
        return Long.compare(getStartTs(), another.getStartTs());
    }
}
