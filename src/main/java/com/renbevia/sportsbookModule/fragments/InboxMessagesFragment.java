/*
 * Shows the inbox messages held in the app data as a list, or a no-data text when there are none.
 * onCreateView builds the list view, loads the messages through initInfo and registers the
 * fragment with the ViewController. changeState then updates one message and redraws through the
 * same list path.
 */
package com.renbevia.sportsbookModule.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.MessagesListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;

import java.util.List;

public class InboxMessagesFragment extends Fragment {
    private List<Message> inboxMessagesList;
    private MessagesListAdapter messagesListAdapter;
    private DataController dataController = DataController.getInstance();
    private ViewController viewController;
    private TextView noDataLayout;
    /**
     * The value that changeState writes into a message.
     */
    private String checked = "1";
    private ListView messagesListView;

    public static Fragment newInstance() {
        return new InboxMessagesFragment();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_messages, container, false);

        noDataLayout = (TextView) view.findViewById(R.id.no_data);
        messagesListView = (ListView) view.findViewById(R.id.messages_list);
        View footerView = inflater.inflate(R.layout.create_contest_footer_view, null, false);
        View headerView = inflater.inflate(R.layout.fragment_list_header_view, null, false);
        messagesListView.addFooterView(footerView);
        messagesListView.addHeaderView(headerView);
        viewController = ViewController.getViewController();

        initInfo();
        ViewController.getViewController().setInboxMessagesFragment(this);
        return view;
    }


    /**
     * Reads the current inbox list on each call. A null or empty list only shows the no-data text,
     * and any adapter already set stays on the list view.
     */
    public void initInfo() {
        inboxMessagesList = dataController.getAppData().getInboxMessages();

        if (inboxMessagesList != null && inboxMessagesList.size() > 0) {
            drawMessagesItemsList();
        } else {
            noDataLayout.setVisibility(View.VISIBLE);
        }
    }


    private void drawMessagesItemsList() {
        // A detached fragment skips drawing, because the adapter and the UI thread both come from
        // the activity.
        if (getActivity() == null) {
            return;
        }

        // The adapter is created once; later calls give it the new list.
        if (messagesListAdapter == null) {
            messagesListAdapter = new MessagesListAdapter(inboxMessagesList, getActivity(), true);
        } else {
            messagesListAdapter.setMessagesList(inboxMessagesList);
        }


        // Binding runs on the UI thread, so callers on other threads can use this method.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                messagesListView.setAdapter(messagesListAdapter);
                messagesListAdapter.notifyDataSetChanged();
                noDataLayout.setVisibility(View.GONE);
            }
        });
    }


    /**
     * Sets the message at position to checked unless it is an info message, then redraws the whole
     * list. Position must be a valid index into inboxMessagesList.
     */
    public void changeState(int position) {
        for (int i = 0; i < inboxMessagesList.size(); i++) {
            if (!inboxMessagesList.get(position).isInfo()) {
                inboxMessagesList.get(position).setChecked(checked);
            }
        }

        drawMessagesItemsList();
    }

}
