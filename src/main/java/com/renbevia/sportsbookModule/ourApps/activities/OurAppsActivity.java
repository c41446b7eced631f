/*
 * Lists the apps from the app config in a vertical RecyclerView. downloadSelectedApplication takes
 * a row's position, looks that app up again in the same config list and opens its store page.
 */
package com.renbevia.sportsbookModule.ourApps.activities;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.ourApps.adapter.OurAppsAdapter;

/**
 * The config's other apps: open one that is installed, or its store page to install it.
 */
public class OurAppsActivity extends AppCompatActivity {

    private OurAppsAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_apps);
        RecyclerView list = (RecyclerView) findViewById(R.id.our_apps_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new OurAppsAdapter(this, DataController.getInstance().getAppConfig().getAvailableApps());
        list.setAdapter(adapter);
    }

    public void downloadSelectedApplication(int position) {
        String packageName = DataController.getInstance().getAppConfig().getAvailableApps().get(position).getPackageName();
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
    }
}
