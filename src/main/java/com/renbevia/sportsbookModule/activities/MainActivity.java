package com.renbevia.sportsbookModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.CmsItemTypes;
import com.renbevia.sportsbookModule.fragments.type.CompetitionTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.GameListTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.QuickBetTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.RegionTypeFragment;
import com.renbevia.sportsbookModule.ourApps.activities.OurAppsActivity;

/**
 * The sportsbook: the live/prematch spinner, the list container in which ViewController shows the
 * lists, and the navigation drawer.
 */
public class MainActivity extends AppCompatActivity {

    public Spinner mSpinner;
    private DrawerLayout mDrawerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (DataController.appSettings == null) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.main_dl);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.open_menu, R.string.close_menu);
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        setHelpPageEntry(R.id.drawer_faq, CmsItemTypes.FAQ);
        setHelpPageEntry(R.id.drawer_rules, CmsItemTypes.RULES);
        setHelpPageEntry(R.id.drawer_copyright, CmsItemTypes.COPYRIGHT);

        mSpinner = (Spinner) findViewById(R.id.main_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.row_spn,
                DataController.getInstance().getSportsbookConstants().getSpinnerArray());
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        mSpinner.setAdapter(adapter);
        mSpinner.setSelection(AppData.activeType, false);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                SportsbookController.getInstance().setSportType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        findViewById(R.id.drawer_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewController.getViewController().openSettingActivity(MainActivity.this);
            }
        });
        findViewById(R.id.drawer_our_apps).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, OurAppsActivity.class));
            }
        });

        ViewController.getViewController().setMainActivity(this);
        ViewController.getViewController().changeSportType(AppData.activeType);
    }

    /**
     * A drawer entry that opens a help page of the CMS under the entry's text.
     */
    private void setHelpPageEntry(int id, final CmsItemTypes type) {
        final TextView entry = (TextView) findViewById(id);
        entry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDrawerLayout.closeDrawer(GravityCompat.START);
                Intent intent = new Intent(MainActivity.this, FaqAndRulesActivity.class);
                intent.putExtra("ITEM_TITLE", entry.getText().toString());
                intent.putExtra("ITEM_TYPE", type);
                startActivity(intent);
            }
        });
    }

    /**
     * Back from a list goes one level up; from the sports it leaves the app.
     */
    @Override
    public void onBackPressed() {
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if (shown instanceof RegionTypeFragment) {
            SportsbookController.getInstance().backFromRegion();
        } else if (shown instanceof CompetitionTypeFragment) {
            SportsbookController.getInstance().backFromCompetition();
        } else if (shown instanceof GameListTypeFragment) {
            SportsbookController.getInstance().backFromGameListView();
        } else if (shown instanceof QuickBetTypeFragment) {
            SportsbookController.getInstance().backFromQuickBet();
        } else {
            super.onBackPressed();
        }
    }
}
