/*
 * Shows the sports list, with a header holding a time-period spinner and a footer, backed by a
 * SportsTypeAdapter. Choosing a period stores the matching TimePeriodTypes entry in app settings;
 * outside live mode, it also asks the network controller for prematch sports again. onCreate
 * builds the header and preselects the saved period, and it restarts the welcome screen when no
 * period types are available. onViewCreated builds the list and loads sports through initInfo.
 * onResume shows the spinner only in prematch mode and reapplies the saved period.
 */
package com.renbevia.sportsbookModule.fragments.type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.adapters.types.SportsTypeAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.entities.TimePeriodTypes;
import com.renbevia.sportsbookModule.interfaces.IEmptyViewToggler;
import com.renbevia.sportsbookModule.utils.networker.Update;
import com.rey.material.widget.Spinner;

import java.util.List;

public class SportsTypeFragment extends Fragment implements IEmptyViewToggler {

    private SportsTypeAdapter mAdapter;

    private List<SportsTypes> sportsList;
    private Spinner mTimePeriodSpinner;
    private View mEmptyView, mHeaderView;

    /**
     * This singleton is captured once, when the fragment is constructed, and supplies period types
     * and sports data.
     */
    private DataController mDataController = DataController.getInstance();


    private final Spinner.OnItemSelectedListener mOnItemSelectedListener
            = new Spinner.OnItemSelectedListener() {
        @Override
        public void onItemSelected(Spinner parent, View view, int position, long id) {
            // The spinner position indexes straight into getTimePeriodTypes, so the spinner's
            // string array and that array must stay in the same order; position 2 stores element
            // 2.
            DataController.appSettings.setCurrentTimePeriodTypes(mDataController.getTimePeriodTypes()[position]);
            if (!AppData.isLive()) {
                NetworkController.getNetworkController().getPreMatchSports();
            }
        }
    };


    /**
     * A single reusable refresh task, posted to the UI thread by initInfo.
     */
    private final Runnable mRunnable = new Runnable() {
        @Override
        public void run() {
            mAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ArrayAdapter<String> mTimePeriodSpinnerAdapter = new ArrayAdapter<>(getContext(), R.layout.settings_spinner_custom_item, getResources().getStringArray(R.array.time_period_spinner));
        mTimePeriodSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        // getView() is still null during onCreate, so the header is inflated without a parent and
        // is attached later by addHeaderView.
        mHeaderView = View.inflate(getContext(), R.layout.header_sportslist, (ViewGroup) getView());
        mTimePeriodSpinner = mHeaderView.findViewById(R.id.sportslist_time_period);
        mTimePeriodSpinner.setAdapter(mTimePeriodSpinnerAdapter);
        mTimePeriodSpinner.setOnItemSelectedListener(mOnItemSelectedListener);

        // Without app settings, the spinner keeps its default selection.
        if (DataController.appSettings != null) {
            TimePeriodTypes[] timePeriodTypes = mDataController.getTimePeriodTypes();
            if (timePeriodTypes == null) {
                // With no period types, the welcome screen is started again and the hosting
                // activity is finished.
                WelcomeViewActivity.startActivity(getActivity(), true);
                getActivity().finish();
            } else {
                // Selects the index whose entry equals the saved period; with types [A, B, C] and
                // B saved, this calls setSelection(1). If several entries match, the last one
                // wins; if none match, the default stays.
                for (int i = 0; i < mDataController.getTimePeriodTypes().length; i++) {
                    if (DataController.appSettings.getCurrentTimePeriodTypes().equals(mDataController.getTimePeriodTypes()[i])) {
                        mTimePeriodSpinner.setSelection(i);
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_layout, container, false);
    }

    @Override
    public void onShowEmptyView(boolean show) {
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ListView mListView = view.findViewById(R.id.listview);

        mEmptyView = view.findViewById(R.id.empty_view);
        ((TextView) mEmptyView.findViewById(R.id.empty_view_tv)).setText(getActivity().getResources().getString(R.string.no_events));
        mEmptyView.setVisibility(View.GONE);

        mAdapter = new SportsTypeAdapter(this);

        // The adapter gets sports here only when both the list holder and its sports are present.
        if (mDataController.getAppData().getSportList() != null
                && mDataController.getAppData().getSportList().getSports() != null) {
            mAdapter.setSportsList(mDataController.getAppData().getSportList().getSports());
        }


        // Header and footer go in before setAdapter, as older ListView versions require. The
        // footer is not selectable.
        mListView.addHeaderView(mHeaderView);
        mListView.addFooterView(View.inflate(getContext(), R.layout.type_footer_view, null), null, false);
        mListView.setAdapter(mAdapter);

        initInfo(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The period spinner is shown only when the main activity's spinner is on prematch.
        int position = ViewController.getViewController().getMainActivity().mSpinner.getSelectedItemPosition();
        isSpinnerNeededToShow(position == AppData.PREMATCH);
        // Here the saved period's own getPosition value is the spinner index, while onCreate finds
        // the index by searching the array.
        mTimePeriodSpinner.setSelection(DataController.appSettings.getCurrentTimePeriodTypes().getPosition());
    }


    public void initInfo(boolean isUpdate) {
        if (!isUpdate) {
            Sport sport = mDataController.getAppData().getSportList();
            // Returns early when no sport list is loaded, leaving the adapter's previous data.
            if (sport == null) return;
            sportsList = sport.getSports();
        }

        // mAdapter is null until onViewCreated, so a call made before the view exists does
        // nothing.
        if (sportsList != null && mAdapter != null) {
            if (!isUpdate) {
                mAdapter.setSportsList(sportsList);
            }

            // The refresh runs through runOnUiThread, so callers off the UI thread are allowed.
            // Without an activity, the stored sports are cleared instead, but only when
            // Update.SPORT_LIST_SUID is set.
            if (getActivity() != null) {
                getActivity().runOnUiThread(mRunnable);
            } else {
                if (Update.SPORT_LIST_SUID != null) {
                    mDataController.clearSports();
                }
            }
        }
    }


    public void isSpinnerNeededToShow(boolean isNeededToShow) {
        // GONE removes the spinner from the layout, so the header collapses instead of leaving
        // blank space.
        mTimePeriodSpinner.setVisibility(isNeededToShow ? View.VISIBLE : View.GONE);
    }

}
