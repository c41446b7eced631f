/*
 * Shows the user's sports bet history for a date range, filtered by bet type and outcome, in a
 * list whose header holds the two filter spinners. Any filter change or a new calendar range goes
 * through betHistoryCall and initFilter, which disable the spinners, save the filter in
 * DataController, ask NetworkController for the history and start the tab loader. The result comes
 * back later through initInfo, which reads the list from DataController's app data, draws it or
 * shows the empty label, and re-enables the spinners. setContext must have been called before
 * initInfo runs, because every UI update is posted with runOnUiThread on that activity.
 */
package com.renbevia.sportsbookModule.fragments;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.BetHistoryListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.Bets;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.thirdviews.CustomCalendar;
import com.rey.material.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class BetHistoryFragment extends Fragment {


    private Spinner betTypeSpinner;
    private Spinner betOutcomeSpinner;

    private ListView betsListView;

    /**
     * Latest history read from DataController in initInfo; the adapter is given this same list.
     */
    private List<Bets> allBetsListLocal;

    private BetHistoryListAdapter betHistoryListAdapter;

    /**
     * Start and end of the requested range; both stay null until the first request fills in the
     * default week, and the calendar dialog replaces them.
     */
    private Calendar from;
    private Calendar to;

    private DataController dataController = DataController.getInstance();
    /**
     * Activity used to post list and spinner updates to the UI thread; only set through
     * setContext.
     */
    private Activity context;

    private TextView noDataLayout;
    private View shadowView;

    public static Fragment newInstance() {
        return new BetHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_all_bets_history, container, false);

        shadowView = view.findViewById(R.id.shadow);
        // The shadow view is hidden when the current language type is FAS and shown for every
        // other language.
        shadowView.setVisibility(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS ? View.GONE : View.VISIBLE);
        try {
            Resources resources = DataController.getResources();
            dataController = DataController.getInstance();

            View footerView = inflater.inflate(R.layout.bet_list_footer_view, null, false);

            LinearLayout headerView = (LinearLayout) inflater.inflate(R.layout.bet_history_list_header_view, null, false);

            betTypeSpinner = (Spinner) headerView.findViewById(R.id.bet_type_spinner);
            betOutcomeSpinner = (Spinner) headerView.findViewById(R.id.bet_outcome_spinner);

            // Bet type choices come from DataController and outcome choices from a string array;
            // initFilter maps the selected positions back to request values.
            ArrayAdapter<String> typeSpinnerAdapter = new ArrayAdapter<>(container.getContext(),
                    R.layout.types_spinner_custom_item, DataController.getInstance().getBetTypeHistoryValues());

            ArrayAdapter<String> outcomeSpinnerAdapter = new ArrayAdapter<>(container.getContext(),
                    R.layout.types_spinner_custom_item, resources.getStringArray(R.array.outcome_array));

            typeSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            outcomeSpinnerAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);


            // Must be assigned before the betHistoryCall below, because initFilter starts the
            // loader through this field.
            viewController = ViewController.getViewController();

            betTypeSpinner.setAdapter(typeSpinnerAdapter);
            betOutcomeSpinner.setAdapter(outcomeSpinnerAdapter);

            betOutcomeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Spinner parent, View view, int position, long id) {
                    betHistoryCall();
                }
            });

            betTypeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(Spinner parent, View view, int position, long id) {
                    betHistoryCall();
                }
            });
            noDataLayout = ((TextView) view.findViewById(R.id.no_data));

            betsListView = ((ListView) view.findViewById(R.id.all_bets_list_view));
            // The spinners live in the list header, so the filters scroll together with the bets.
            betsListView.addFooterView(footerView);
            betsListView.addHeaderView(headerView);

            // Sends the first request with the default range and the spinners' initial selections.
            betHistoryCall();


            // Registers this fragment with ViewController.
            ViewController.getViewController().setAllBetsFragment(this);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return view;
    }

    /**
     * Turned off while a request is in flight and turned back on in initInfo, so the filters can't
     * change mid-request.
     */
    public void enableOrDisableSpinners(boolean flag) {
        betTypeSpinner.setEnabled(flag);
        betOutcomeSpinner.setEnabled(flag);
    }

    /**
     * Detaches the current adapter so stale bets disappear at once, then sends a new request; the
     * list is filled again only when initInfo runs.
     */
    public void betHistoryCall() {
        betsListView.setAdapter(null);
        initFilter();
    }

    /**
     * Response side of the request: called once the history has been stored in DataController,
     * possibly off the UI thread.
     */
    public void initInfo() {
        allBetsListLocal = dataController.getAppData().getAllBetsList();
        // A null or empty list detaches the adapter and shows the no-data label instead of drawing
        // rows.
        if (allBetsListLocal != null && allBetsListLocal.size() > 0) {

            drawBetsListItems();
        } else {

            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    betsListView.setAdapter(null);
                    if (betHistoryListAdapter != null) {
                        betHistoryListAdapter.notifyDataSetChanged();
                    }
                    noDataLayout.setVisibility(View.VISIBLE);
                }
            });
        }
        // The loader is stopped and the spinners are re-enabled only when
        // ViewController.isFirstHistoryCall is false.
        if (!ViewController.isFirstHistoryCall) {
            context.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ViewController.getViewController().getMyBetsActivityTabs().stopLoad();
                    enableOrDisableSpinners(true);
                }
            });
        }
    }

    private void drawBetsListItems() {
        // The first result creates the adapter; later results swap the list into the same adapter
        // before it is reattached on the UI thread.
        if (betHistoryListAdapter == null) {
            betHistoryListAdapter = new BetHistoryListAdapter(allBetsListLocal, context);
        } else {
            betHistoryListAdapter.setBetHistoryList(allBetsListLocal);
        }
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                betsListView.setAdapter(betHistoryListAdapter);
                betHistoryListAdapter.notifyDataSetChanged();
                noDataLayout.setVisibility(View.INVISIBLE);
            }
        });

    }

    /**
     * Builds the request fragments from the spinners and the date range, then sends them and
     * starts the loader.
     */
    public void initFilter() {

        String outcomeS = "";
        String dateS = getHistoryCallString();
        // Outcome position 0 means no outcome filter.
        int outSelItem = betOutcomeSpinner.getSelectedItemPosition();
        int typeSelItem = 0;

        // With more than one bet type, spinner position 0 means no type filter and position p
        // reads entry p - 1, so position 2 uses getBetTypesArray().get(1). With exactly one type,
        // the position indexes the array directly; with none, typeSelItem stays 0.
        if (dataController.getBetTypesArray().size() > 1 && betTypeSpinner.getSelectedItemPosition() != 0) {
            typeSelItem = DataController.getInstance().getBetTypesArray().get(betTypeSpinner.getSelectedItemPosition() - 1).getValue();
        } else if (dataController.getBetTypesArray().size() == 1) {
            typeSelItem = DataController.getInstance().getBetTypesArray().get(betTypeSpinner.getSelectedItemPosition()).getValue();
        }

        // Positions 1 to 4 are sent as 0 to 3, and position 5 is sent as 5, so position 3 gives
        // "outcome":2.
        if (outSelItem != 0) {
            if (outSelItem != 5) {
                outSelItem--;
            }
            outcomeS = "\"outcome\":" + outSelItem + ",";
        }
        // A type value of 0 adds no bet_type key. With outcome position 2 and type value 3,
        // outcomeS becomes "outcome":1,"bet_type":3, (with the keys quoted).
        if (typeSelItem != 0) {
            outcomeS += "\"bet_type\":" + typeSelItem + ",";
        }

        boolean poolBets = false;
        // Pool bets are always requested as false here; unlike the other fragments this one has no
        // trailing comma.
        String poolBetsString = "\"with_pool_bets\":" + poolBets;
        // The spinners stay disabled until initInfo re-enables them.
        enableOrDisableSpinners(false);

        // Saves the exact fragments that go to the network call on the next line.
        dataController.saveBetHistoryFilter(dateS, outcomeS, poolBetsString);

        NetworkController.getNetworkController().getBetHistory(dateS, outcomeS, poolBetsString);

        viewController.getMyBetsActivityTabsLoaderView().start();

    }

    public String getHistoryCallString() {


        // If either bound is null, both are reset to the default: midnight six days ago through
        // 23:59:59 today, which covers seven calendar days.
        if (from == null || to == null) {
            from = Calendar.getInstance();
            from.add(Calendar.DATE, -6);
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);

            to = Calendar.getInstance();

            to.set(Calendar.HOUR_OF_DAY, 23);
            to.set(Calendar.MINUTE, 59);
            to.set(Calendar.SECOND, 59);

        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        // first 10 digits of the millisecond timestamp, i.e. epoch seconds
        String toDateStr = Long.toString(to.getTimeInMillis()).substring(0, 10);
        String fromDateStr = Long.toString(from.getTimeInMillis()).substring(0, 10);


        // Returns both bounds as quoted keys, each followed by a comma, so other key fragments can
        // be appended after it.
        return "\"from_date\":" + fromDateStr + "," + "\"to_date\":" + toDateStr + ",";
    }

    public void openCalendarView() {

        // The dialog opens on the current range; before any request has run, both bounds are still
        // null.
        final CustomCalendar calendar = new CustomCalendar(from, to);


        calendar.setDoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done adopts the chosen range and sends a new request at once; Cancel leaves the
                // range unchanged.
                from = calendar.getFrom();
                to = calendar.getTo();

                betHistoryCall();
                calendar.dismiss();
            }
        });

        calendar.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                calendar.dismiss();
            }
        });

        calendar.show(getFragmentManager(), "dialog");
    }


    private ViewController viewController;

    /**
     * Must be called before any response reaches initInfo or drawBetsListItems.
     */
    public void setContext(Activity context) {
        this.context = context;
    }
}
