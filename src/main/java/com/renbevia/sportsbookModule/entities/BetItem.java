package com.renbevia.sportsbookModule.entities;

/**
 * One selection on the bet slip: the event's id, its current price and whether it is live, with
 * the names the slip shows. An SP selection takes the starting price, so it has none yet (-1).
 */
public class BetItem {
    private String betId;
    private float currentPrice;
    private String currentPriceString;
    private boolean live;
    private boolean sp;
    private boolean blocked;
    private final String gameId;
    private final String gameName;
    private final String marketName;
    private final String eventName;

    public BetItem(Event event, boolean sp) {
        betId = event.getId();
        // sp must be set before the setCurrentPrice call below, because that call reads it to
        // choose the "SP" text.
        this.sp = sp;
        Market market = event.getCurrentMarket();
        // With no current market, the game comes from the event's single-market game. If that is
        // null too, the game fields fall back to "" and live to false.
        Game game = market != null ? market.getCurrentGame() : event.getSingleMarketGame();
        live = game != null && game.isLive();
        gameId = game != null ? game.getId() : "";
        // This gives "Team1 - Team2", or only team 1's name when there is no team 2.
        gameName = game == null ? "" : game.getTeam2Name() == null ? game.getTeam1Name()
                : game.getTeam1Name() + " - " + game.getTeam2Name();
        marketName = market != null ? market.getName() : "";
        String name = event.getName() != null ? event.getName() : event.getType();
        // The base is appended unless it equals Event.BASE_VALUE: name X with base 2.5 gives "X
        // 2.5".
        eventName = event.getBase() == Event.BASE_VALUE ? name : name + " " + event.getBase();
        setCurrentPrice(sp ? -1 : event.getPrice());
    }

    public String getBetId() {
        return betId;
    }

    public float getCurrentPrice() {
        return currentPrice;
    }

    /**
     * Keeps the price with its text in the odds type of the settings.
     */
    public void setCurrentPrice(float currentPrice) {
        this.currentPrice = currentPrice;
        // A throwaway Event is used only to turn the number into text through its price
        // formatting.
        Event price = new Event();
        price.setPrice(String.valueOf(currentPrice));
        // An SP item always shows "SP", whatever price is passed in.
        currentPriceString = sp ? "SP" : price.getEventPriceString();
    }

    public String getCurrentPriceString() {
        return currentPriceString;
    }

    public boolean isLive() {
        return live;
    }

    public boolean isSp() {
        return sp;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public String getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public String getMarketName() {
        return marketName;
    }

    public String getEventName() {
        return eventName;
    }
}
