/*
 * Sets the toolbar title from the "FragmentTitle" extra and pages through the bonus list held by
 * DataController. The pager opens at the "ItemPosition" extra, which defaults to the first bonus.
 */
package com.renbevia.sportsbookModule.activities;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.FullScreenBonusesAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;

/**
 * The details of the user's bonuses, one page each, opened at the bonus tapped in the list.
 */
public class ShowBonusActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_bonus);
        setSupportActionBar((Toolbar) findViewById(R.id.main_toolbar));
        getSupportActionBar().setTitle(getIntent().getStringExtra("FragmentTitle"));
        ViewPager pager = (ViewPager) findViewById(R.id.bonus_pager);
        pager.setAdapter(new FullScreenBonusesAdapter(this, DataController.getInstance().getBonusesList()));
        // The position is an index into the same list given to the adapter, so it must come from
        // that list's order.
        pager.setCurrentItem(getIntent().getIntExtra("ItemPosition", 0));
    }
}
