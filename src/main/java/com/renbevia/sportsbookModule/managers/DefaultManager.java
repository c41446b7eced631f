/*
 * Fallback sport manager with no court animations. It passes its layout and true to
 * SportTypeManager, records each last event and reports that no animation is ever running. Its one
 * visible update is setMatchScore, which for live games refreshes the score statistics list, the
 * scoreboard texts and the pass marker.
 */
package com.renbevia.sportsbookModule.managers;

import android.view.View;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.interfaces.ManagerInterface;

public class DefaultManager extends SportTypeManager implements ManagerInterface {

    public DefaultManager(boolean isFromLive) {
        super(R.layout.type_game_default,isFromLive,true);
        managerInterface = this;
    }

    @Override
    public void onLastEvent(final LastEvent lastEvent,  boolean needToUpdateScoreOrStats) {
        super.setLastEvent(lastEvent);
    }



    @Override
    public void clearAnimSets() {
        //empty
    }

    @Override
    public void onStartStreaming() {
        super.onStartStreaming();
    }

    @Override
    public void onStopStreaming() {
        super.onStopStreaming();
    }

    @Override
    public LastEvent getLastEvent() {
        return super.getLastEvent();
    }

    @Override
    public int getCurrentLastEventTypeId() {
        return lastEventTypeId;
    }
    @Override
    public int getCurrentLastEventSide() {
        return lastEventSide;
    }

    @Override
    public void setShowAnimations(boolean showAnimations) {
        setShowAnimation(showAnimations);
    }

    @Override
    public boolean isCurrentAnimationNull() {
        //There are no animations for Default
        return true;
    }

    @Override
    public void setMatchScore(Game currentGame) {
        if(currentGame.isLive() ){
            recyclerAdapter.setData(currentGame.getScore().getScoreStatList());

                // Unlike BasketballManager, the score texts are set without null checks. Any
                // exception here is printed and the rest of the block is skipped, while
                // notifyDataSetChanged below still runs.
                try {
                    mScoreBoard2Team1.setText(currentGame.getInfo().getScore1());
                    mScoreBoard2Team2.setText(currentGame.getInfo().getScore2());

                    if( mScoreBoardTeam1Pass !=null && mScoreBoardTeam2Pass != null){
                        // Shows exactly one pass marker: team 1's when isPassInTeam1 is true,
                        // otherwise team 2's.
                        if(currentGame.getInfo().isPassInTeam1()){
                            mScoreBoardTeam1Pass.setVisibility(View.VISIBLE);
                            mScoreBoardTeam2Pass.setVisibility(View.INVISIBLE);
                        }else {
                            mScoreBoardTeam1Pass.setVisibility(View.INVISIBLE);
                            mScoreBoardTeam2Pass.setVisibility(View.VISIBLE);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            recyclerAdapter.notifyDataSetChanged();

        }


    }
}
