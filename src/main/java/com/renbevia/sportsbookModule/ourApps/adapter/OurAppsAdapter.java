/*
 * Lists app entries from AppConfig in a RecyclerView, each row showing a remote image and one
 * button. On every bind the row asks PackageManager whether the entry's package is installed:
 * installed apps get an open button that starts their launch intent, others an install button that
 * passes the row position to OurAppsActivity.downloadSelectedApplication. The activity serves both
 * as the Context for images, resources and package queries and as the receiver of download
 * requests.
 */
package com.renbevia.sportsbookModule.ourApps.adapter;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.ourApps.activities.OurAppsActivity;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class OurAppsAdapter extends RecyclerView.Adapter<OurAppsAdapter.MyViewHolder> {
    /**
     * May be null, in which case the adapter shows no rows; it holds the caller's list itself, not
     * a copy.
     */
    private List<AppConfig.AvailableAppsConfig> availableAppList;
    private OurAppsActivity mContext;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public Button installOrOpen;
        public ImageView background;

        public MyViewHolder(View view) {
            super(view);
            installOrOpen = (Button) view.findViewById(R.id.install_or_open);
            background = (ImageView) view.findViewById(R.id.background);
        }
    }

    public OurAppsAdapter(OurAppsActivity context, List<AppConfig.AvailableAppsConfig> appsList) {
        mContext = context;
        availableAppList = appsList;
    }

    /**
     * Appends in place to the held list, which may be the one the caller passed in. A null
     * argument, or no list yet, replaces the held list with a new empty one; so with three rows
     * shown, passing null leaves zero rows rather than three.
     */
    public void addAppsItemList(List<AppConfig.AvailableAppsConfig> availableAppsConfigList) {
        if (availableAppList == null || availableAppsConfigList == null) {
            availableAppList = new ArrayList<>();
        }
        if (availableAppsConfigList != null) {
            availableAppList.addAll(availableAppsConfigList);
        }
        notifyDataSetChanged();
    }

    /**
     * Keeps the given reference as is; null is allowed and yields an empty list.
     */
    public void setAppsItemList(List<AppConfig.AvailableAppsConfig> availableAppsConfigList) {
        availableAppList = availableAppsConfigList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.our_apps_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // Checked on each bind rather than cached, so a row reflects installs or removals made
        // since it was last bound.
        boolean isAppInstalled = appInstalledOrNot(availableAppList.get(position).getPackageName());

        // Both callbacks do nothing, so the button setup below does not depend on whether the
        // image loads.
        Picasso.with(mContext)
                .load(availableAppList.get(position).getImageUrl())
                .into(holder.background, new Callback() {
                    @Override
                    public void onSuccess() {

                    }

                    @Override
                    public void onError() {

                    }
                });

        if (isAppInstalled) {
            holder.installOrOpen.setText(R.string.open_our_apps_view);
            holder.installOrOpen.setBackgroundColor(mContext.getResources().getColor(R.color.open_button_background));
            holder.installOrOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent launchIntent = mContext.getPackageManager()
                            .getLaunchIntentForPackage(availableAppList.get(position).getPackageName());
                    // getLaunchIntentForPackage returns null for packages with no launcher
                    // activity; such a package has nothing to open.
                    if (launchIntent != null) {
                        mContext.startActivity(launchIntent);
                    }
                }
            });
        } else {
            holder.installOrOpen.setText(R.string.install_our_apps_view);
            holder.installOrOpen.setBackgroundColor(mContext.getResources().getColor(R.color.accent));
            // The position is stored as a tag and read back on click, so the activity receives the
            // index the row had when it was last bound.
            holder.installOrOpen.setTag(position);
            holder.installOrOpen.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.downloadSelectedApplication((Integer) v.getTag());
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return availableAppList == null ? 0 : availableAppList.size();
    }

    private boolean appInstalledOrNot(String packageName) {
        PackageManager packageManager = mContext.getPackageManager();
        // Starts as installed; only a NameNotFoundException from getPackageInfo marks the package
        // as missing.
        boolean app_installed = true;
        try {
            packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES);
        } catch (PackageManager.NameNotFoundException e) {
            app_installed = false;
        }
        return app_installed;
    }
}
