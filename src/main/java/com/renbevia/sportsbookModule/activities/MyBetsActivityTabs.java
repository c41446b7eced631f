/*
 * Builds the bets screen and registers the activity with the shared ViewController, so other code
 * can reach its loader through getLoader and stopLoad. The calendar icon in the toolbar forwards
 * taps to the history fragment. The fragment is created here, given this activity as its context
 * and placed in the container by a replace transaction.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.fragments.BetHistoryFragment;
import com.renbevia.sportsbookModule.utils.IconsUtils;

/**
 * The signed-in user's bets (BetHistoryFragment), with the calendar that picks their dates and
 * the loader shown while they are asked for.
 */
public class MyBetsActivityTabs extends AppCompatActivity {

    private CircularProgress loader;
    private BetHistoryFragment betHistoryFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_bets_tabs);
        loader = (CircularProgress) findViewById(R.id.loading_view);
        // Registers the activity before the fragment exists, so the loader can be reached as soon
        // as the fragment starts its request.
        ViewController.getViewController().setMyBetsActivityTabs(this);
        TextView calendarIcon = (TextView) findViewById(R.id.action_open_calendar_view);
        IconsUtils.setIcon(calendarIcon, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);
        calendarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener is set before betHistoryFragment is assigned below; a tap can only
                // arrive after onCreate returns, when the field is already set.
                betHistoryFragment.openCalendarView();
            }
        });
        betHistoryFragment = (BetHistoryFragment) BetHistoryFragment.newInstance();
        betHistoryFragment.setContext(this);
        getSupportFragmentManager().beginTransaction().replace(R.id.my_bets_container, betHistoryFragment).commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hands this activity to the shared ViewController again each time it returns to the
        // front, since another screen may have replaced it there.
        ViewController.getViewController().setContext(this);
    }

    public CircularProgress getLoader() {
        return loader;
    }

    public void stopLoad() {
        loader.end();
    }
}
