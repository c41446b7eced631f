/*
 * Loads and shows the user's transaction history for a date range and an optional transaction
 * type. onCreateView fills a shared type-to-label map, picks the type code array for the
 * configured server, registers the fragment with the ViewController and sends a first request for
 * the default range. getHistoryCallString and the type field together form the request body that
 * historyCall passes to either the integration or the regular network controller. drawHistoryList
 * and showError handle the outcome and stop the loader that a spinner pick starts.
 */
package com.renbevia.sportsbookModule.fragments;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.History;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.HistoryListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.rey.material.widget.Spinner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * Shows the transaction history between two dates, filtered by the transaction type picked in the
 * spinner.
 */
public class HistoryFragment extends Fragment {
    private Resources resource;
    private Context context;
    private Spinner transactionsSpinner;
    private List<History> historyList;
    private ListView historyListView;
    private HistoryListAdapter historyListAdapter;
    private ViewController viewController;
    /**
     * JSON fragment appended after the date range; an empty string means no type filter.
     */
    private String type = "";
    /**
     * Static, so every instance shares it; each onCreateView reloads it for the current server.
     * The spinner listener indexes it by the picked position, so it needs at least as many entries
     * as spinnerData.
     */
    private static String[] transactionIndex;
    private String[] spinnerData;
    private TextView noHistoryData;

    /**
     * Null until a caller sets it or the first request fills in the default range.
     */
    private Calendar from;
    private Calendar to;
    // True while no range was set, so each request runs the default range until its own time.
    private boolean defaultRange;

    public HistoryFragment() {
    }

    public static HistoryFragment newInstance() {
        return new HistoryFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_history, container, false);
        historyListView = (ListView) view.findViewById(R.id.history_listView);

        context = getActivity();
        resource = context.getResources();
        viewController = ViewController.getViewController();
        // The resource field must be assigned first, because initTransactionTypeMap reads it.
        DataController.getInstance().setTransTypeMap(initTransactionTypeMap());

        // Both branches show the same labels; only the type codes sent for each position differ by
        // server.
        if (DataController.getInstance().getAppConfig().getMain().isServerSpring()) {
            transactionIndex = context.getResources().getStringArray(R.array.history_transactions_menu_index_spring);
            spinnerData = context.getResources().getStringArray(R.array.history_transactions_menu);

        } else {
            transactionIndex = context.getResources().getStringArray(R.array.history_transactions_menu_index_basalt);
            spinnerData = context.getResources().getStringArray(R.array.history_transactions_menu);
        }

        View headerView = inflater.inflate(R.layout.history_listview_header, historyListView, false);
        // The header and footer are added as rows that cannot be selected.
        historyListView.addHeaderView(headerView, null, false);

        View footerView = inflater.inflate(R.layout.list_footer_view, historyListView, false);
        historyListView.addFooterView(footerView, null, false);

        transactionsSpinner = (Spinner) view.findViewById(R.id.transactions_spinner);

        // Application of the Array to the Spinner
        final ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(
                getContext(), R.layout.row_spn, spinnerData);
        spinnerArrayAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        transactionsSpinner.setAdapter(spinnerArrayAdapter);

        transactionsSpinner.setOnItemClickListener(new Spinner.OnItemClickListener() {
            @Override
            public boolean onItemClick(Spinner parent, View view, int position, long id) {
                transactionsSpinner.setSelection(position);

                // Position 0 is the unfiltered entry and sends no type. Any other position appends
                // the code at the same index: position 3 appends ,"type": followed by
                // transactionIndex[3].
                type = "";
                if (position != 0) {
                    type = ",\"type\":" + transactionIndex[position];
                }
                // The loader starts before the request is sent; drawHistoryList or showError end
                // it.
                viewController.getHistoryLoader().start();
                viewController.enableTransactionHistoryCaller(false);
                historyCall();
                return false;
            }
        });

        noHistoryData = (TextView) view.findViewById(R.id.no_data);
        // The fragment is registered before its first request goes out.
        ViewController.getViewController().setHistoryFragment(this);
        historyCall();
        return view;
    }

    /**
     * Enables or disables type picks by enabling or disabling the spinner.
     */
    public void enableHistoryCaller(boolean enabled) {
        transactionsSpinner.setEnabled(enabled);
    }


    private String getHistoryCallString() {
        // Falls back to the default range when either end is missing, so setting only one end is
        // discarded. After setFrom alone, to is still null, and both ends are replaced.
        if (from == null || to == null || defaultRange) {
            from = Calendar.getInstance();
            // The default range starts at midnight six days back, so together with today it spans
            // seven calendar days.
            from.add(Calendar.DATE, -6);
            from.set(Calendar.HOUR_OF_DAY, 0);
            from.set(Calendar.MINUTE, 0);
            from.set(Calendar.SECOND, 0);
            to = Calendar.getInstance();
            defaultRange = true;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Keeps the first ten digits of the millisecond time, which are the whole seconds while
        // the value has thirteen digits; for example, 1234567890123 gives 1234567890.
        String toDateStr = Long.toString(to.getTimeInMillis()).substring(0, 10);
        String fromDateStr = Long.toString(from.getTimeInMillis()).substring(0, 10);

        // Returns the date pair without braces, so historyCall can append the type fragment before
        // sending.
        return "\"from_date\":" + fromDateStr + ",\"to_date\":" + toDateStr;
    }

    public void historyCall() {

        // The type fragment goes after the dates: the dates, then ,"type": and the code.
        String dateS = getHistoryCallString();
        dateS += type;
        // In operator integration mode, the same string goes through the integration controller
        // instead of the regular one.
        if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
            IntegrationNetworkController.getNetworkController().getTransactionHistoryCall(dateS);
        } else {
            NetworkController.getNetworkController().getTransactionHistoryCall(dateS);
        }
    }

    /**
     * Builds a raw map from integer type codes to display labels; the spring server gets a smaller
     * set of codes than the other server. It reads the resource field, so it works only after
     * onCreateView has set that field.
     */
    public HashMap initTransactionTypeMap() {


        HashMap transTypeMap = new HashMap();

        if (DataController.getInstance().appConfig.getMain().isServerSpring()) {
            transTypeMap.put(0, resource.getString(R.string.trans_type_0));
            transTypeMap.put(1, resource.getString(R.string.trans_type_1));
            transTypeMap.put(3, resource.getString(R.string.trans_type_3));
            transTypeMap.put(9, resource.getString(R.string.trans_type_9));
            transTypeMap.put(10, resource.getString(R.string.trans_type_10));
            transTypeMap.put(12, resource.getString(R.string.trans_type_12));
            transTypeMap.put(14, resource.getString(R.string.trans_type_14));
            transTypeMap.put(15, resource.getString(R.string.trans_type_15));

        } else {
            transTypeMap.put(0, resource.getString(R.string.trans_type_0));
            transTypeMap.put(1, resource.getString(R.string.trans_type_1));
            transTypeMap.put(2, resource.getString(R.string.trans_type_2));
            transTypeMap.put(3, resource.getString(R.string.trans_type_3));
            transTypeMap.put(5, resource.getString(R.string.trans_type_5));
            transTypeMap.put(6, resource.getString(R.string.trans_type_6));
            transTypeMap.put(7, resource.getString(R.string.trans_type_7));
            transTypeMap.put(8, resource.getString(R.string.trans_type_8));
            transTypeMap.put(9, resource.getString(R.string.trans_type_9));
            transTypeMap.put(10, resource.getString(R.string.trans_type_10));
            transTypeMap.put(12, resource.getString(R.string.trans_type_13));
            transTypeMap.put(13, resource.getString(R.string.trans_type_13));
            transTypeMap.put(14, resource.getString(R.string.trans_type_14));
            transTypeMap.put(15, resource.getString(R.string.trans_type_15));
            transTypeMap.put(16, resource.getString(R.string.trans_type_16));
            transTypeMap.put(17, resource.getString(R.string.trans_type_17));
            transTypeMap.put(31, resource.getString(R.string.trans_type_31));
            transTypeMap.put(32, resource.getString(R.string.trans_type_32));
            transTypeMap.put(37, resource.getString(R.string.trans_type_37));
            transTypeMap.put(40, resource.getString(R.string.trans_type_40));


        }
        return transTypeMap;
    }

    /**
     * Reads the list from DataController rather than the one given to setHistoryList, and builds a
     * new adapter on each call. A null list changes nothing and leaves the loader running; an
     * empty list shows the no-data text.
     */
    public void drawHistoryList() {
        historyList = DataController.getInstance().getHistoryList();

        if (historyList != null) {
            historyListAdapter = new HistoryListAdapter(historyList, context);
            historyListView.setAdapter(historyListAdapter);
            historyListAdapter.notifyDataSetChanged();

            if (historyList.size() == 0) {
                noHistoryData.setVisibility(View.VISIBLE);
            } else {
                noHistoryData.setVisibility(View.GONE);
            }
            ViewController.getViewController().getHistoryLoader().end();
        }
    }

    public Calendar getTo() {
        return to;
    }

    /**
     * Setting either end clears defaultRange. The default range returns only while an end is null.
     */
    public void setTo(Calendar to) {
        this.to = to;
        defaultRange = false;
    }

    public Calendar getFrom() {
        return from;
    }

    public void setFrom(Calendar from) {
        this.from = from;
        defaultRange = false;
    }

    /**
     * Only stores the list; drawHistoryList replaces it with the list from DataController.
     */
    public void setHistoryList(List<History> historyList) {
        this.historyList = historyList;
    }

    /**
     * Ends the loader before showing the failure dialog.
     */
    public void showError() {
        ViewController.getViewController().getHistoryLoader().end();
        DialogUtils.showErrorDialog(getActivity(), context.getString(R.string.fail), false);

    }
}
