/*
 * Lists the regions of a sport with flags and game counts, and supports two modes. In the first, a
 * tap on a row opens that single region. In multi-selection mode, rows show check boxes whose
 * region ids collect in a static string set. The mode flag and the set are static, loaded from the
 * data controller in the constructor, and kept in step with the host region fragment's select-all
 * box, clear-all button, empty view and floating button. Callers fill rows through setRegionList
 * and submit checked ids through selectFromRegionList.
 */
package com.renbevia.sportsbookModule.adapters.types;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.fragments.type.RegionTypeFragment;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public class RegionTypeAdapter extends ArrayAdapter<SportRegion> {
    /**
     * Resolved colour values for checked and unchecked boxes; the unchecked colour is read from
     * greyCheckedBox.
     */
    private final int GREEN_COLOR_ID;
    private final int WHITE_COLOR_ID;
    private List<SportRegion> regionsList;
    private SportRegion mCurrentRegion;
    private LayoutInflater sInflater;
    private SportsbookController sportsbookController;
    private DataController mDataController;
    /**
     * Static, so every row listener and caller sees the values from the most recently built
     * adapter.
     */
    public static boolean mIsMultiSelectionModeOn;
    /**
     * Region ids stored as decimal strings, e.g. id 12 is stored as "12"; adding the same id twice
     * leaves one entry.
     */
    public static HashSet<String> mCheckBoxStateChecker;
    private RegionTypeFragment mHostFragment;

    /**
     * Starts with an empty region list until setRegionList is called, and picks up the saved
     * selection set and mode from the data controller.
     */
    public RegionTypeAdapter(Fragment fragment) {
        super(fragment.getContext(), R.layout.type_layout);
        sportsbookController = SportsbookController.getInstance();
        sInflater =
                (LayoutInflater) getContext().getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mDataController = DataController.getInstance();
        mCheckBoxStateChecker = mDataController.getSelectedRegionSet();
        mIsMultiSelectionModeOn = mDataController.isRegionMultiSelectable();
        regionsList = new ArrayList<>();
        mHostFragment = ViewController.getViewController().getRegionFragment();

        GREEN_COLOR_ID = ContextCompat.getColor(getContext(), R.color.greenCheckedBox);
        WHITE_COLOR_ID = ContextCompat.getColor(getContext(), R.color.greyCheckedBox);
    }

    @Override
    public int getCount() {
        return regionsList.size();
    }

    /**
     * The row id is the position itself, so it stays stable only while the list is unchanged.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public SportRegion getItem(int position) {
        return regionsList.get(position);
    }

    /**
     * Reuses convertView and its holder when given. Because rows are recycled, both click
     * listeners are set again on every bind so they capture this row's position and holder.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = sInflater.inflate(R.layout.types_region_item, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }

        final ViewHolder holder = (ViewHolder) convertView.getTag();

        mCurrentRegion = regionsList.get(position);

        holder.title.setText(mCurrentRegion.getName());
        holder.counter.setText(mCurrentRegion.getGame());

        // In multi-selection, a row tap is routed through the check box so both paths share the
        // same toggle logic. Otherwise the single region id is sent to the sportsbook controller.
        holder.rippleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIsMultiSelectionModeOn) {
                    holder.checkBox.performClick();
                }
                else {
                    sportsbookController.selectFromRegionList(Integer.toString(getItem(position).getId()));
                }
            }
        });

        final String idString = Integer.toString(mCurrentRegion.getId());

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                String id = Integer.toString(regionsList.get(position).getId());
                mCurrentRegion = regionsList.get(position);
                // Toggles this region's id in the set. On adding, the select-all box turns on if
                // every region is now checked. On removing, all-selected is tested before removal
                // so the select-all box turns off: with 3 of 3 checked, unchecking one still sees
                // 3 == 3 and clears it, and only then does the set drop to 2.
                if (!mCheckBoxStateChecker.contains(idString)) {
                    mCheckBoxStateChecker.add(id);
                    IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.sp_icons_ok,
                            IconsTypeEnum.icon_sp_icons_new_ok);
                    holder.checkBox.setTextColor(GREEN_COLOR_ID);
                    if (isAllSelected() && mIsMultiSelectionModeOn) {
                        mHostFragment.setResourceSelectAllCheckbox(true);
                    }
                }
                else {
                    if (isAllSelected() && mIsMultiSelectionModeOn) {
                        mHostFragment.setResourceSelectAllCheckbox(false);
                    }
                    mCheckBoxStateChecker.remove(id);
                    IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.sp_icons_circle_line,
                            IconsTypeEnum.icon_sp_icons_new_circle_line);
                    holder.checkBox.setTextColor(WHITE_COLOR_ID);
                }

                // Clear-all is enabled while at least one region is checked.
                mHostFragment.updateClearAllButton(mCheckBoxStateChecker.size() > 0);
            }
        });

        // Check box visuals are set from the shared set on every bind, so recycled rows show the
        // state of their current region.
        if (mIsMultiSelectionModeOn) {
            if (mCheckBoxStateChecker.contains(idString)) {
                IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.sp_icons_ok,
                        IconsTypeEnum.icon_sp_icons_new_ok);
                holder.checkBox.setTextColor(GREEN_COLOR_ID);
            }
            else {
                IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.sp_icons_circle_line,
                        IconsTypeEnum.icon_sp_icons_new_circle_line);
                holder.checkBox.setTextColor(WHITE_COLOR_ID);
            }

            holder.checkBox.setVisibility(View.VISIBLE);
        }
        else {
            holder.checkBox.setVisibility(View.GONE);
        }

        // INVISIBLE keeps the arrow's space, so the row layout does not shift when the mode
        // changes.
        holder.arrow.setVisibility(mIsMultiSelectionModeOn ? View.INVISIBLE : View.VISIBLE);
        // The flag is looked up by region alias, with the empty flag used as both the placeholder
        // and the error image.
        ImageCacher.loadFlagImage(getContext(), mCurrentRegion.getAlias(), R.drawable.empty_flag,
                R.drawable.empty_flag, holder.icon, DataController.getInstance()
                        .getNetworkConstants(), "PICASSO_REGION");
        return convertView;
    }

    /**
     * Does nothing when the mode is unchanged. Otherwise it saves the mode to the data controller,
     * rebinds all rows to show or hide check boxes, and animates the host's floating button.
     */
    public void setMultiSelectionMode(boolean isMultiSelectionModeOn) {
        if (mIsMultiSelectionModeOn != isMultiSelectionModeOn) {
            mIsMultiSelectionModeOn = isMultiSelectionModeOn;
            mDataController.setRegionMultiSelectable(mIsMultiSelectionModeOn);
            notifyDataSetChanged();
            mHostFragment.animateFab(mIsMultiSelectionModeOn);
        }
    }

    /**
     * Sends the checked ids as a new list and returns true. With nothing checked, it sends nothing
     * and returns false so the caller can react.
     */
    public boolean selectFromRegionList() {
        boolean isAnyRegionSelected = false;
        if (!mCheckBoxStateChecker.isEmpty()) {
            sportsbookController.selectFromRegionList(new ArrayList<>(mCheckBoxStateChecker));
            isAnyRegionSelected = true;
        }
        return isAnyRegionSelected;
    }

    /**
     * Rows rebind so every check box shows as unchecked.
     */
    public void clearCheckboxSet() {
        mCheckBoxStateChecker.clear();
        notifyDataSetChanged();
    }

    /**
     * Replaces the contents and, when a host fragment exists, tells it whether to show its empty
     * view.
     */
    public void setRegionList(List<SportRegion> regionList) {
        regionsList.clear();
        regionsList.addAll(regionList);

        if (mHostFragment != null) {
            mHostFragment.onShowEmptyView(regionsList.size() == 0);
        }
    }

    /**
     * Skips the work when the counts already match. Otherwise it adds every listed id, with ids
     * already present ignored by the set, and rebinds the rows.
     */
    public void selectAll() {
        if (mCheckBoxStateChecker.size() != regionsList.size()) {
            for (int i = 0; i < regionsList.size(); i++) {
                mCheckBoxStateChecker.add(Integer.toString(regionsList.get(i).getId()));
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Compares counts only, e.g. 4 checked ids against 4 listed regions gives true.
     */
    public boolean isAllSelected() {
        return mCheckBoxStateChecker.size() == regionsList.size();
    }

    /**
     * Caches the row's views; the arrow direction is set once per holder, from the app language.
     */
    private class ViewHolder {
        private TextView checkBox;
        private ImageView icon;
        private TextView title;
        private TextView counter;
        private TextView arrow;
        private TextView rippleTextView;

        public ViewHolder(View convertView) {
            checkBox = (TextView) convertView.findViewById(R.id.region_checkbox);
            icon = (ImageView) convertView.findViewById(R.id.icon);
            title = (TextView) convertView.findViewById(R.id.title);
            counter = (TextView) convertView.findViewById(R.id.counter);
            arrow = (TextView) convertView.findViewById(R.id.arrow_right);
            rippleTextView = (TextView) convertView.findViewById(R.id.ripple_tv);

            // Right-to-left languages get the mirrored arrow
            if (DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS) {
                IconsUtils.setIcon(arrow, DataController.iconsConteyner.icon_iconset_next_page,
                        IconsTypeEnum.icon_iconset_next_page);
            }
            else {
                IconsUtils.setIcon(arrow, DataController.iconsConteyner.icon_iconset_prev_page,
                        IconsTypeEnum.icon_iconset_prev_page);
            }
        }
    }
}
