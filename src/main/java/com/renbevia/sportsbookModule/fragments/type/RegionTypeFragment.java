/*
 * Shows the prematch regions of the active sport in a list, with a header holding the sport title
 * and a select-all control, and a footer, backed by a RegionTypeAdapter. A switch turns
 * multi-selection mode on and off; its state goes to the adapter and to app settings, and onResume
 * reads it back. The clear-all button, the select-all icon and the floating button are kept in
 * step with the adapter's selection by the click handler and the public helpers. Region data is
 * loaded from app data by initInfo, which can be called again with isUpdate true to only refresh
 * the list.
 */
package com.renbevia.sportsbookModule.fragments.type;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.types.RegionTypeAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.interfaces.IEmptyViewToggler;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.networker.Update;
import com.rey.material.widget.Button;
import com.rey.material.widget.FloatingActionButton;

import java.util.List;

public class RegionTypeFragment extends Fragment implements IEmptyViewToggler {

    /**
     * These hold resolved color values, not resource ids, for the clear-all text. They are set in
     * onCreate because resolving them needs a context.
     */
    private int mColorEnabled, mColorDisabled;
    /**
     * Despite the names, these are resolved colors as well. GREEN comes from greenCheckedBox and
     * marks the selected select-all icon; WHITE comes from greyCheckedBox and marks the unselected
     * one.
     */
    private int GREEN_COLOR_ID, WHITE_COLOR_ID;

    private RegionTypeAdapter mAdapter;
    private SwitchCompat mMultiSelectionSwitch;

    private TextView mSelectAll;
    private View mEmptyView,mHeaderView;
    /**
     * Only initInfo(false) fills this; an update call reuses whatever list was loaded last.
     */
    private List<SportRegion> regionList;

    private FloatingActionButton mFloatingButton;
    private Button mClearAll;


    /**
     * Runs on each switch change, including the one that setChecked in onResume causes when the
     * stored setting differs from the switch. It sets the adapter's mode, shows or hides
     * select-all, and persists the choice.
     */
    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            mAdapter.setMultiSelectionMode(isChecked);
            toggleSelectAllButton(isChecked);
            DataController.appSettings.setIsPrematchMultiSelection(isChecked);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            // The floating button is hidden by zeroing its alpha only when the adapter's
            // selectFromRegionList returns true; otherwise it stays visible.
            if (id == R.id.floating_button_region_layout) {
                if (mAdapter.selectFromRegionList()) {
                    mFloatingButton.setAlpha(0f);
                }

            }
            else if (id == R.id.clear_all) {
                // Clearing resets all three pieces together: the selection is emptied, clear-all
                // is disabled and the select-all icon returns to the empty circle.
                mAdapter.clearCheckboxSet();
                updateClearAllButton(false);
                setResourceSelectAllCheckbox(false);
            } else if (id == R.id.region_select_all_checkbox) {

                // Select-all acts as a toggle: with every region selected it clears them,
                // otherwise it selects all, and both buttons follow the new state.
                if (mAdapter.isAllSelected()) {
                    mAdapter.clearCheckboxSet();
                    updateClearAllButton(false);
                    setResourceSelectAllCheckbox(false);

                } else {
                    mAdapter.selectAll();
                    updateClearAllButton(true);
                    setResourceSelectAllCheckbox(true);
                }
            }
        }

    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The header is built here, before any view exists, so the select-all listener is attached
        // once per fragment instance. It has no parent until the list adds it.
        mHeaderView = View.inflate(getContext(), R.layout.header_regionslist, null);
        ((TextView) mHeaderView.findViewById(R.id.title_tv)).setText(AppData.activeSportNamePrematch);

        mColorEnabled = ContextCompat.getColor(getContext(),android.R.color.white);
        mColorDisabled = ContextCompat.getColor(getContext(),R.color.disabledText);
        GREEN_COLOR_ID =  ContextCompat.getColor(getContext(),R.color.greenCheckedBox);
        WHITE_COLOR_ID = ContextCompat.getColor(getContext(),R.color.greyCheckedBox);

        mSelectAll = (TextView) mHeaderView.findViewById(R.id.region_select_all_checkbox);
        mSelectAll.setOnClickListener(mOnClickListener);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_region_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mEmptyView = view.findViewById(R.id.empty_view);
        ((TextView)mEmptyView.findViewById(R.id.empty_view_tv)).setText(getActivity().getResources().getString(R.string.no_events));
        mEmptyView.setVisibility(View.GONE);

        ListView mListView = view.findViewById(R.id.listview);
        mMultiSelectionSwitch = view.findViewById(R.id.switch_multiselection);

        mFloatingButton = (FloatingActionButton)view.findViewById(R.id.floating_button_region_layout);
        mFloatingButton.setLineMorphingState(1, true);

        mClearAll = view.findViewById(R.id.clear_all);
        mClearAll.setOnClickListener(mOnClickListener);
        mMultiSelectionSwitch.setOnCheckedChangeListener(mCheckedChangeListener);
        mFloatingButton.setOnClickListener(mOnClickListener);


        mAdapter = new RegionTypeAdapter(this);

        // Header and footer are added before setAdapter, which older ListView versions require.
        // The footer passes false as isSelectable, so it cannot be selected.
        mListView.addHeaderView(mHeaderView);
        mListView.addFooterView(View.inflate(getContext(),R.layout.type_footer_view,null),null,false);
        mListView.setAdapter(mAdapter);

        // The first load reads regions from app data; if none exist yet, the list stays empty
        // until initInfo runs again.
        initInfo(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-syncs the widgets from the adapter's static state, which outlives this view.
        // Clear-all is enabled when at least one checkbox state is stored; a size of 0 disables
        // it.
        updateClearAllButton(RegionTypeAdapter.mCheckBoxStateChecker.size() > 0);
        toggleSelectAllButton(RegionTypeAdapter.mIsMultiSelectionModeOn);
        // This only restores visibility; a hidden floating button stays hidden while
        // multi-selection is off.
        if(RegionTypeAdapter.mIsMultiSelectionModeOn){
            mFloatingButton.setAlpha(1f);
        }
        // The saved setting is applied last, after the widgets above already reflect the adapter's
        // mode.
        mMultiSelectionSwitch.setChecked(DataController.appSettings.isPrematchMultiSelection());
    }

    @Override
    public void onShowEmptyView(boolean show) {
        mEmptyView.setVisibility(show ? View.VISIBLE: View.GONE);
    }

    public void initInfo(boolean isUpdate) {
        // A fresh load replaces regionList from app data. It returns early when no regions exist,
        // leaving the previous list and the adapter untouched.
        if (!isUpdate) {
            SportsTypes regions = DataController.getInstance().getAppData().getPrematchRegions();
            if (regions == null) return;
            regionList = regions.getRegion();
        }

        if (regionList != null) {
            if (!isUpdate) {
                mAdapter.setRegionList(regionList);
            }

            // notifyDataSetChanged goes through runOnUiThread, so this method may be called off
            // the UI thread. Without an activity, the stored region data is cleared instead, but
            // only when Update.REGION_LIST_SUID is set.
            if (getActivity() != null) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        mAdapter.notifyDataSetChanged();
                    }
                });
            } else {
                if (Update.REGION_LIST_SUID != null) {
                    DataController.getInstance().clearRegions();
                }
            }
        }
    }

     public void animateFab(boolean show) {
        // Fades in at once and fades out after a delay; for example, show=false animates alpha to
        // 0 starting 150 ms later.
        mFloatingButton.animate().alpha(show? 1f: 0f).setStartDelay(show? 0:150);
    }

    public void updateClearAllButton(boolean setEnabled) {
        mClearAll.setEnabled(setEnabled);
        mClearAll.setTextColor(setEnabled ? mColorEnabled : mColorDisabled);
    }

    public void toggleSelectAllButton(boolean setEnabled) {
        mSelectAll.setVisibility(setEnabled ? View.VISIBLE : View.GONE);
        // Besides setting visibility, this refreshes the select-all icon from the adapter, so the
        // header matches the current selection whenever it is shown.
        setResourceSelectAllCheckbox(mAdapter.isAllSelected());
    }

    /**
     * The selected state shows the ok icon in green; the unselected state shows the circle-line
     * icon in grey.
     */
    public void setResourceSelectAllCheckbox(boolean isSelected) {
        if(isSelected) {
            IconsUtils.setIcon(mSelectAll, DataController.iconsConteyner.sp_icons_ok, IconsTypeEnum.icon_sp_icons_new_ok);
            mSelectAll.setTextColor(GREEN_COLOR_ID);
        } else {
            IconsUtils.setIcon(mSelectAll, DataController.iconsConteyner.sp_icons_circle_line, IconsTypeEnum.icon_sp_icons_new_circle_line);
            mSelectAll.setTextColor(WHITE_COLOR_ID);
        }
    }

}
