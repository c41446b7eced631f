/*
 * Shows casino transaction history for a date range. onCreateView registers the fragment with
 * ViewController and sends the first request through historyCall. historyCall turns off the casino
 * history caller in ViewController and sends the date range through NetworkController.
 * drawCasinoHistoryList is called once the transactions have been stored in DataController: it
 * rebuilds the adapter, toggles the empty label and ends the history loader. The range can be
 * changed through the from/to setters before the next historyCall.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.CasinoHistoryListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class CasinoHistoryFragment extends Fragment {
    private static ListView historyListView;
    private static CasinoHistoryListAdapter historyListAdapter;
    private Context context;
    private List<History> historyList;
    private TextView noData;

    private ViewController viewController;
    /**
     * Filled from one of two string arrays, depending on whether the app config reports a Spring
     * server.
     */
    private static String[] transactionIndex;
    private Resources resource;

    private Calendar from;
    private Calendar to;
    private View shadowView;

    public static CasinoHistoryFragment newInstance() {
        return new CasinoHistoryFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_casino_history, container, false);
        shadowView = view.findViewById(R.id.shadow);
        shadowView.setVisibility(DataController.appSettings.getCurrentLanguageType() == LanguageTypes.FAS ? View.GONE : View.VISIBLE);
        historyListView = (ListView) view.findViewById(R.id.casino_history_listView);
        context = getActivity();
        viewController = ViewController.getViewController();
        resource = context.getResources();
        noData = (TextView) view.findViewById(R.id.no_data);
        if (DataController.getInstance().appConfig.getMain().isServerSpring()) {
            transactionIndex = context.getResources().getStringArray(R.array.history_transactions_menu_index_spring);
        } else {
            transactionIndex = context.getResources().getStringArray(R.array.history_transactions_menu_index_basalt);
        }
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View footerView = layoutInflater.inflate(R.layout.list_footer_view, historyListView, false);
        // Header and footer are added as non-selectable rows.
        historyListView.addFooterView(footerView, null, false);
        View headerView = layoutInflater.inflate(R.layout.header, historyListView, false);
        historyListView.addHeaderView(headerView, null, false);

        viewController.setCasinoHistoryFragment(this);

        historyCall();
        return view;

    }

    /**
     * Only sends the request; the list is redrawn later by drawCasinoHistoryList when the data
     * arrives.
     */
    public void historyCall() {

        String dateS = getHistoryCallString();
        viewController.enableCasinoHistoryCaller(false);

        NetworkController.getNetworkController().getCasinoTransactionHistoryCall(dateS);
    }


    private String getHistoryCallString() {


        // If either bound is null, both get the default: from midnight six days ago to now.
        if (from == null || to == null) {
            from = Calendar.getInstance();
            from.add(Calendar.DATE, -6);
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);

            to = Calendar.getInstance();
        }
        Calendar cal = Calendar.getInstance();
        cal.setTime(to.getTime());

        // Setting HOUR_OF_DAY to 24 on the lenient Calendar rolls over to 00:00:00 of the next
        // day, so an end of 14:30 on one day is sent as the following midnight and the whole end
        // day is included. Only this copy changes; the to field stays as it is.
        cal.set(Calendar.HOUR_OF_DAY, 24);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);


        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        // first 10 digits of the millisecond timestamp, i.e. epoch seconds
        String toDateStr = Long.toString(cal.getTimeInMillis()).substring(0, 10);
        String fromDateStr = Long.toString(from.getTimeInMillis()).substring(0, 10);


        // Unlike the sports bet history string, this one has no trailing comma.
        return "\"from_date\":" + fromDateStr + "," + "\"to_date\":" + toDateStr;
    }


    public void drawCasinoHistoryList() {

        historyList = DataController.getInstance().getCasinoHistoryList();
        // A null list leaves the current rows and the loader untouched; an empty list still builds
        // an adapter and shows the no-data label.
        if (historyList != null) {

            historyListAdapter = new CasinoHistoryListAdapter(historyList, context);
            historyListView.setAdapter(historyListAdapter);
            historyListAdapter.notifyDataSetChanged();
            if (historyList.size() == 0) {
                noData.setVisibility(View.VISIBLE);
            } else {
                noData.setVisibility(View.GONE);
            }
            ViewController.getViewController().getHistoryLoader().end();
        }
    }

    public Calendar getFrom() {
        return from;
    }

    /**
     * The new bound takes effect on the next historyCall; setting either bound to null makes both
     * fall back to the default range.
     */
    public void setFrom(Calendar from) {
        this.from = from;
    }

    public Calendar getTo() {
        return to;
    }

    public void setTo(Calendar to) {
        this.to = to;
    }
}
