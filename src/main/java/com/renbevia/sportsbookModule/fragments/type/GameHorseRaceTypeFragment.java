/*
 * Shows the horse-race box as a ListView of runners, driven by a HorseRacingManager created in
 * onCreate. On a first load, initInfo picks the first game of the active data, passes its horse
 * XML to SportsbookController and requests the video. It then takes the events of the first
 * market. The list adapter can only be built once updateHorseView has loaded the race into mRace.
 * After that, each update refreshes the list by posting notifyAdapter to the UI thread. Any
 * exception inside initInfo is printed and swallowed.
 */
package com.renbevia.sportsbookModule.fragments.type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.types.GameHorseRaceTypeAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.ViewUpdater;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.MarketMarged;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.entities.horses.Race;
import com.renbevia.sportsbookModule.interfaces.QuickBetModeInterface;
import com.renbevia.sportsbookModule.managers.HorseRacingManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Game Horse Racing implements box view in games page for Horse racing
 */
public class GameHorseRaceTypeFragment extends Fragment implements QuickBetModeInterface, ViewUpdater {

    private List<Event> mEventList = new ArrayList<>();
    private HorseRacingManager manager;
    private Game mCurrentGame;
    /**
     * Stays null until updateHorseView runs; until then initInfo builds no adapter.
     */
    private Race mRace;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRetainInstance(true);
        // Created in onCreate rather than with the view, so the manager exists before any view
        // callback. The live flag is read from AppData, not from a game.
        manager = new HorseRacingManager(AppData.isLive());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = (ListView) inflater.inflate(R.layout.types_listview, container, false);
        listView.setDivider(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider));
        listView.setDividerHeight(1);
        return listView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getView() is available here, after onCreateView has returned the list.
        manager.setMainView(getView());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts the stream stopped in onPause when the manager recorded that it was playing.
        if (manager.wasStreamPlaying) {
            manager.onStartStreaming();
        }
        onQuickBetModeChange(DataController.isQuickBetChecked);
        ViewController.getViewController().setCurrencyTextView(manager.getStakeCurrency());
    }

    @Override
    public void onPause() {
        super.onPause();
        manager.onStopStreaming();
    }

    @Override
    public void showError(String error) {
    }

    @Override
    public void showToast(String message) {
    }

    public HorseRacingManager getManager() {
        return manager;
    }

    @Override
    public void onQuickBetModeChange(boolean isSwitchChecked) {
        manager.onQuickBetModeChange(isSwitchChecked);
    }

    @Override
    public void performAction(int what, String json) {
    }

    private final Runnable mRunnable = new Runnable() {
        public void run() {
            manager.notifyAdapter();
        }
    };

    public void initInfo(boolean isUpdate) {
        // A failure anywhere below is printed and skips the rest of the update, for example an
        // empty sports list or a game without info.
        try {

            if (!isUpdate) {
                SportsTypes sportTypes = DataController.getInstance().getAppData().getActiveGame().getSports().get(0);
                SportRegion region = sportTypes.getRegion().get(0);
                Competition currentCompetition = region.getCompetition().get(0);

                mCurrentGame = currentCompetition.getGame().get(0);
                SportsbookController.getInstance().initHorseRacing(mCurrentGame.getInfo().getHorseXml());
                manager.requestVideoUri(mCurrentGame);
            }

            List<MarketMarged> marketList = mCurrentGame.getMarketMarged();
            // Only the first market's events are listed. With no markets, the previous mEventList
            // and secondary info are kept.
            if (marketList.size() > 0) {
                mEventList = marketList.get(0).getEvent();
                manager.setRaceSecondaryInfo(marketList.get(0).getEachWayData());
            }

            if (mEventList != null) {
                // The adapter is built once, the first time a race, events and an attached
                // activity are all present; later calls only notify it.
                if (manager.getAdapter() == null && mRace != null && getActivity() != null) {
                    manager.setAdapter(new GameHorseRaceTypeAdapter(getContext(), mEventList, mRace));
                }

                if (getActivity() != null && manager.getAdapter() != null) {
                    getActivity().runOnUiThread(mRunnable);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void updateHorseView() {
        // The race is fetched and shown only on the first call; later calls reuse it.
        if (mRace == null) {
            mRace = DataController.getInstance().getAppData().getHorseRace();
            manager.setRaceMainInfo(mRace);
        }
        // Runs as an update, so mCurrentGame must already be set by an earlier initInfo(false).
        // Otherwise the exception is caught inside initInfo.
        initInfo(true);
    }

    @Override
    public void onDestroy() {
        manager.releaseResources();
        super.onDestroy();
    }

    @Override
    public void notifyViewUpdate(boolean isUpdate) {
        initInfo(isUpdate);
    }
}
