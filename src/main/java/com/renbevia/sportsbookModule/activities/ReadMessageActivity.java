/*
 * Builds a pager over one of the two message lists held in the shared AppData, chosen by the
 * intent extra. The list is kept in a field so that the page listener and markRead index the same
 * list the adapter shows. markRead runs for the opening page and for each page selected after it.
 * It tells the server the message was read and updates the inbox fragment's row, when that
 * fragment exists.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.renbevia.loginregistration.entity.Message;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.FullScreenMessageAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.fragments.InboxMessagesFragment;
import com.renbevia.sportsbookModule.utils.UtilsDevice;

import java.util.List;

/**
 * The messages full screen, one a page, from the one at "ItemPosition" of the inbox ("isFromInbox")
 * or of the sent messages, under the title "FragmentTitle". An unread inbox message is marked read
 * when its page shows.
 */
public class ReadMessageActivity extends AppCompatActivity {

    private List<Message> messages;
    private boolean isFromInbox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_read_message);

        UtilsDevice.setBackToolbar(this);
        getSupportActionBar().setTitle(getIntent().getStringExtra("FragmentTitle"));

        // Defaults to the inbox when the extra is absent.
        isFromInbox = getIntent().getBooleanExtra("isFromInbox", true);
        AppData appData = DataController.getInstance().getAppData();
        messages = isFromInbox ? appData.getInboxMessages() : appData.getSentMessages();
        int position = getIntent().getIntExtra("ItemPosition", 0);

        ViewPager pager = (ViewPager) findViewById(R.id.message_pager);
        pager.setAdapter(new FullScreenMessageAdapter(this, messages));
        pager.setCurrentItem(position);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markRead(position);
            }
        });
        // The listener is added after setCurrentItem, so the opening page would not be marked by
        // it; this direct call covers that page.
        markRead(position);
    }

    private void markRead(int position) {
        Message message = messages.get(position);
        // Only unread, non-info inbox messages are reported; sent messages and info messages are
        // never marked.
        if (isFromInbox && !message.isInfo() && !message.isChecked()) {
            NetworkController.getNetworkController().readUserMessage(message.getId());
            InboxMessagesFragment inbox = ViewController.getViewController().getInboxMessagesFragment();
            if (inbox != null) {
                // The pager position is passed as the row index, so the inbox list and this list
                // must be in the same order.
                inbox.changeState(position);
            }
        }
    }
}
