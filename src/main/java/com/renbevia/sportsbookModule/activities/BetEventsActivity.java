/*
 * Pages through the bets that DataController holds, one bet per page, taking the title and the
 * starting page from the launching intent. It registers itself with ViewController, so other code
 * can reach its adapter and its loading indicator through getEventsAdapter, startLoad and
 * stopLoad.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.FullScreenEventsAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.customviews.CircularProgress;

/**
 * The details of the bets of the list it was opened from, one page a bet with its events, starting
 * at the bet tapped.
 */
public class BetEventsActivity extends AppCompatActivity {

    private CircularProgress loader;
    private FullScreenEventsAdapter eventsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bet_events);
        loader = (CircularProgress) findViewById(R.id.loading_view);
        ((TextView) findViewById(R.id.bet_events_title)).setText(getIntent().getStringExtra(getString(R.string.title)));
        ViewController.getViewController().setBetEventsActivity(this);
        ViewPager pager = (ViewPager) findViewById(R.id.bet_events_pager);
        // The adapter gets the list DataController holds at this moment, so that list has to be
        // set before the screen opens.
        eventsAdapter = new FullScreenEventsAdapter(this, DataController.getInstance().getBetsList());
        pager.setAdapter(eventsAdapter);
        // Without the position extra, the pager opens on the first bet (0).
        pager.setCurrentItem(getIntent().getIntExtra(getString(R.string.bet_item_position_str), 0));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, not only on create, so that coming back from another screen makes
        // this one ViewController's context again.
        ViewController.getViewController().setContext(this);
    }

    public FullScreenEventsAdapter getEventsAdapter() {
        return eventsAdapter;
    }

    public void startLoad() {
        loader.start();
    }

    public void stopLoad() {
        loader.end();
    }
}
