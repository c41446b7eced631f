package com.renbevia.sportsbookModule.interfaces;

import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;

/**
 * What the game page asks of the manager of a sport: the score, the last event and its animation.
 */
public interface ManagerInterface {

    /**
     * With needToUpdateScoreOrStats true only the score or the stats are refreshed, no animation
     * is played.
     */
    void onLastEvent(LastEvent e, boolean needToUpdateScoreOrStats);

    void clearAnimSets();

    void onStartStreaming();

    void onStopStreaming();

    LastEvent getLastEvent();

    /**
     * Called each time the game's info is shown again, so it must cope with repeated calls for the
     * same game.
     */
    void setMatchScore(Game game);

    int getCurrentLastEventTypeId();

    int getCurrentLastEventSide();

    /**
     * False keeps the court still. A sport with no court starts with it false.
     */
    void setShowAnimations(boolean showAnimations);

    boolean isCurrentAnimationNull();
}
