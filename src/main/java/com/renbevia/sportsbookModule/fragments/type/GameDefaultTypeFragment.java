/*
 * Shows the match box for the current game by picking a manager for its sport (soccer, tennis,
 * basketball or a fallback) in onViewCreated and handing it the rendering, streaming, quick-bet
 * and animation work. Data arrives through notifyViewUpdate, which calls initInfo. On a first
 * load, initInfo takes the first sport, region, competition and game of the active game and passes
 * header info and markets to the manager. It then posts a runnable that expands the header rows.
 * If no current game exists when the view is built, the welcome screen is opened, the activity is
 * finished and the manager stays null, which the lifecycle callbacks check for.
 */
package com.renbevia.sportsbookModule.fragments.type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.ViewUpdater;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.SportType;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.entities.MarketMarged;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.interfaces.ManagerInterface;
import com.renbevia.sportsbookModule.interfaces.QuickBetModeInterface;
import com.renbevia.sportsbookModule.managers.BasketballManager;
import com.renbevia.sportsbookModule.managers.DefaultManager;
import com.renbevia.sportsbookModule.managers.SoccerManager;
import com.renbevia.sportsbookModule.managers.SportTypeManager;
import com.renbevia.sportsbookModule.managers.TennisManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements the box view in games page.
 * The type of view depends on the sport type of the current game.
 */
public class GameDefaultTypeFragment extends Fragment implements QuickBetModeInterface, ViewUpdater {

    /**
     * Points to the same object as managerInterface; both are set together in onViewCreated and
     * stay null when there is no current game.
     */
    private SportTypeManager manager;
    private ManagerInterface managerInterface;
    private List<MarketMarged> mMarketList = new ArrayList<>();
    private Game mCurrentGame;

    /**
     * Handed to expandHeaderRows and replaced by its return value, so the manager can tell the
     * first expansion from later ones.
     */
    private boolean mFirstTimeExpanding = true;

    private final Runnable mRunnable = new Runnable() {
        public void run() {
            mFirstTimeExpanding = manager.expandHeaderRows(mFirstTimeExpanding);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance and its manager across configuration changes instead of recreating
        // them.
        setRetainInstance(true);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.listview_expandable, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mCurrentGame = DataController.getInstance().getCurrentGame();
        if (mCurrentGame != null) {
            // The sport id is reached through competition, then region, then current sport, and is
            // mapped to the SportType enum that selects the manager.
            SportType sportType = AppData.getSportTypeById(mCurrentGame.getCompetition().getRegion().getCurrentSport().getId());
            boolean isLive = mCurrentGame.isLive();

            switch (sportType) {
                case FOOTBALL:
                    managerInterface = new SoccerManager(isLive);
                    break;
                case TENNIS:
                    managerInterface = new TennisManager(isLive);
                    break;
                case BASKETBALL:
                    managerInterface = new BasketballManager(isLive);
                    break;
                case DEFAULT:
                    managerInterface = new DefaultManager(isLive);
                    break;
            }
            // The cast requires every manager class chosen above to be a SportTypeManager as well
            // as a ManagerInterface.
            manager = (SportTypeManager) managerInterface;
            manager.setMainView(view);
        } else {
            // Without a current game there is nothing to show, so the user is sent to the welcome
            // screen and this activity is closed.
            WelcomeViewActivity.startActivity(getActivity(), true);
            getActivity().finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // manager stays null when onViewCreated found no current game and closed the screen.
        if (manager != null) {
            manager.checkRadioAnimations();
            // Reapplies the global quick-bet switch on every resume, because it may have changed
            // while this screen was paused.
            onQuickBetModeChange(DataController.isQuickBetChecked);
            ViewController.getViewController().setCurrencyTextView(manager.getStakeCurrency());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (managerInterface != null) {
            // Records whether the stream was playing before it is stopped, so the flag reflects
            // the state at pause time.
            manager.wasStreamPlaying = manager.isStreamingPlaying();
            managerInterface.onStopStreaming();
            managerInterface.clearAnimSets();
        }
    }

    @Override
    public void onQuickBetModeChange(boolean isSwitchChecked) {
        manager.onQuickBetModeChange(isSwitchChecked);
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showToast(String message) {
    }

    /**
     * Requires a manager, so it must run only after onViewCreated found a game. With isUpdate
     * false it selects the first game of the active data. If the sports list is empty, it keeps
     * the game from onViewCreated. With isUpdate true it only refreshes the existing header.
     */
    public void initInfo(boolean isUpdate) {

        if (!isUpdate) {
            if (DataController.getInstance().getAppData().getActiveGame().getSports().size() > 0) {
                SportsTypes sportTypes = DataController.getInstance().getAppData().getActiveGame().getSports().get(0);
                SportRegion region = sportTypes.getRegion().get(0);
                Competition currentCompetition = region.getCompetition().get(0);
                mCurrentGame = currentCompetition.getGame().get(0);
                mMarketList = mCurrentGame.getMarketMarged();
                manager.setMatchMainInfo(mCurrentGame, currentCompetition.getName(), sportTypes.getAlias(), region.getAlias());
            }
        } else {
            manager.updateMatchMainInfo();
        }

        // Passes repeat as false, so an unchanged last event does not restart its animation.
        animateLastEvent(false);
        if (mCurrentGame.getMarketMarged() != null) {
            mMarketList = mCurrentGame.getMarketMarged();
            // set main list view
            manager.setListViewAdapter(mMarketList, isUpdate);
            if (getActivity() != null) {
                // runOnUiThread runs the expansion at once when already on the UI thread, and
                // posts it otherwise.
                getActivity().runOnUiThread(mRunnable);
            }
        }
    }

    /**
     * Returns silently when the manager has no animated layout or there is no event.
     */
    public void setLastEvent(final LastEvent lastEvent, boolean repeat) {
        if (manager.animatedLayout == null || lastEvent == null) {
            return;
        }

        if (manager.isAnimatedLayoutReady) {
            // Plays the event when none was shown yet, when its type or side differs, when no
            // animation is running, or when repeat is set. Example: current type 3, side 1 and new
            // type 3, side 2 counts as changed.
            if (managerInterface.getLastEvent() == null || hasLastEventChanged(lastEvent) || managerInterface.isCurrentAnimationNull() || repeat) {
                managerInterface.onLastEvent(lastEvent, false);
            }
        } else {
            // layout not ready: play the event only when score or statistics need updating
            if (mCurrentGame.getScore().isNeedUpdateStatistics() || mCurrentGame.getScore().isNeedUpdateScore()) {
                // The true flag marks that the layout is not ready yet.
                managerInterface.onLastEvent(lastEvent, true);
            }
        }
    }

    /**
     * Only type id and side are compared; other fields of the event do not count as a change.
     */
    private boolean hasLastEventChanged(LastEvent lastEvent) {
        return lastEvent.getTypeId() != managerInterface.getCurrentLastEventTypeId() || lastEvent.getSide() != managerInterface.getCurrentLastEventSide();
    }

    public SportTypeManager getManager() {
        return manager;
    }

    public void animateLastEvent(boolean isUpdate) {
        // The update flag is used as the repeat flag, forcing the animation to replay.
        setLastEvent(mCurrentGame.getLastEvent(), isUpdate);
    }

    @Override
    public void performAction(int what, String json) {
    }

    public Game getCurrentGame() {
        return mCurrentGame;
    }

    @Override
    public void onDestroy() {
        if (manager != null) {
            manager.releaseResources();
        }
        super.onDestroy();
    }

    /*
    * Clears the mChildFragmentManager field via reflection after detaching.
    */
    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Clears a private field of the support Fragment by reflection. If the library has no
            // field with this name, the exception is rethrown unchecked and the detach fails.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public void notifyViewUpdate(boolean isUpdate) {
        initInfo(isUpdate);
    }
}
