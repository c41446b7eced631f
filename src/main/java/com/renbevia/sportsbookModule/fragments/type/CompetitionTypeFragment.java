/*
 * Shows the prematch competition regions in an animated expandable list, together with a header, a
 * footer, a multi-selection switch, a clear-all button and a floating action button. initInfo
 * loads the region list from DataController and drawCompetitionList hands it to
 * CompetitionTypeAdapter. It then refreshes the list on the UI thread and, on a first draw,
 * expands every group whose id is not in the collapsed set. The fragment is passed to the adapter
 * and has public methods for toggling groups, fading the floating button and enabling clear-all.
 * The collapsed ids come from DataController and are reread on each resume.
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
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.types.CompetitionTypeAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.interfaces.IEmptyViewToggler;
import com.renbevia.sportsbookModule.utils.AnimatedExpandableListView;
import com.renbevia.sportsbookModule.utils.networker.Update;
import com.rey.material.widget.Button;
import com.rey.material.widget.FloatingActionButton;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CompetitionTypeFragment extends Fragment implements IEmptyViewToggler {

    private AnimatedExpandableListView mListView;
    private View mEmptyView;
    private View mHeaderView;
    private CompetitionTypeAdapter mAdapter;
    private List<SportRegion> regionList;
    private FloatingActionButton mFloatingButton;
    private SwitchCompat mMultiSelectionSwitch;
    private Button mClearAll;
    /**
     * Ids of regions whose groups were collapsed; expandAllWithoutAnimation skips them.
     */
    private HashSet<Integer> mCollapsedGroupIdSet;

    /**
     * Clear-all text colors for the enabled and disabled states, resolved once in onCreate.
     */
    private int mColorEnabled;
    private int mColorDisabled;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getView() is still null during onCreate, so the header is inflated unattached and is
        // added to the list later, in onViewCreated.
        mHeaderView = View.inflate(getContext(), R.layout.header_competitionslist, (ViewGroup) getView());
        mCollapsedGroupIdSet = DataController.getInstance().getCompetitionCollapsedGroupsIdSet();
        mColorEnabled = ContextCompat.getColor(getContext(), android.R.color.white);
        mColorDisabled = ContextCompat.getColor(getContext(), R.color.disabledText);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.type_competition_layout, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mListView = (AnimatedExpandableListView) view.findViewById(R.id.lv_exp_animated);
        mEmptyView = view.findViewById(R.id.empty_view);
        ((TextView) mEmptyView.findViewById(R.id.empty_view_tv)).setText(getActivity().getResources().getString(R.string.no_events));
        // Hidden until onShowEmptyView asks for it.
        mEmptyView.setVisibility(View.GONE);
        mMultiSelectionSwitch = (SwitchCompat) view.findViewById(R.id.switch_multiselection);
        mFloatingButton = (FloatingActionButton) view.findViewById(R.id.floating_button_competition_layout);
        mFloatingButton.setLineMorphingState(1, true);
        mClearAll = (Button) view.findViewById(R.id.clear_all);
        mClearAll.setOnClickListener(mOnClickListener);
        // The listener is removed while the stored state is restored, so setChecked neither calls
        // mAdapter, which is only created below, nor writes the setting back.
        mMultiSelectionSwitch.setOnCheckedChangeListener(null);
        mMultiSelectionSwitch.setChecked(DataController.getInstance().isCompetitionMultiSelectable());
        mMultiSelectionSwitch.setOnCheckedChangeListener(mCheckedChangeListener);
        mFloatingButton.setOnClickListener(mOnClickListener);
        mAdapter = new CompetitionTypeAdapter(this);

        // Header and footer are added before setAdapter; the footer is added as not selectable.
        mListView.addHeaderView(mHeaderView);
        mListView.addFooterView(View.inflate(getContext(), R.layout.type_footer_view, null), null, false);
        mListView.setAdapter(mAdapter);

        // First draw: loads the region list and expands the groups.
        initInfo(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clear-all is enabled only when the adapter's static checked set has entries.
        updateClearAllButton(CompetitionTypeAdapter.mChildChecker.size() > 0);
        if (CompetitionTypeAdapter.mIsMultiSelectionModeOn)
            mFloatingButton.setAlpha(1);
        mCollapsedGroupIdSet = DataController.getInstance().getCompetitionCollapsedGroupsIdSet();
        // The listener is attached at this point, so a value that differs from the switch's
        // current state runs mCheckedChangeListener and changes the adapter's mode.
        mMultiSelectionSwitch.setChecked(DataController.appSettings.isPrematchMultiSelection());
    }

    @Override
    public void onShowEmptyView(boolean show) {
        mEmptyView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * With isUpdate false, the list is reread from the prematch competition and the method returns
     * early if there is none; with true, the current regionList is only redrawn.
     */
    public void initInfo(boolean isUpdate) {

        if (!isUpdate) {
            SportsTypes competition = DataController.getInstance().getAppData().getPrematchCompetition();
            if (competition == null) return;
            regionList = competition.getRegion();
        }

        if (regionList != null)
            drawCompetitionList(isUpdate);
    }

    public void drawCompetitionList(final boolean isUpdate) {
        // Only a first draw gives the adapter a new list; an update just refreshes the rows of the
        // list the adapter already holds.
        if (!isUpdate && mAdapter != null)
            mAdapter.setCompetitionsList(regionList);

        // Refresh and expansion are posted to the UI thread; a first draw also expands the groups
        // not in the collapsed set and scrolls to the top.
        if (getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                public void run() {
                    if (mAdapter != null)
                        mAdapter.notifyDataSetChanged();
                    if (!isUpdate) {
                        CompetitionTypeFragment.this.expandAllWithoutAnimation(mCollapsedGroupIdSet);
                        mListView.smoothScrollToPosition(0);
                    }
                }
            });
        else if (Update.PREMATCH_COMPETITION_LIST_SUID != null) {
            DataController.getInstance().clearCompetition();
        }
    }

    /**
     * Group ids here are read from the adapter.
     */
    public void expandAllWithAnimation(Set exceptThisElements) {
        for (int i = 0; i < mAdapter.getGroupCount(); i++)
            if (!exceptThisElements.contains(mAdapter.getGroup(i).getId()))
                mListView.expandGroupWithAnimation(i);
    }

    /**
     * Ids are read from regionList by group index, so regionList must follow the adapter's group
     * order and hold at least getGroupCount entries.
     */
    public void expandAllWithoutAnimation(Set exceptThisElements) {
        for (int i = 0; i < mAdapter.getGroupCount(); i++)
            if (!exceptThisElements.contains(regionList.get(i).getId()))
                mListView.expandGroup(i);
    }

    public void animateFab(boolean show) {
        // Hiding starts after a 150 ms delay, while showing starts at once.
        mFloatingButton.animate().alpha(show ? 1 : 0).setStartDelay(show ? 0 : 150);
    }

    /**
     * Each collapse adds the region id to mCollapsedGroupIdSet and each expand removes it, so the
     * next first draw restores the same open and closed groups.
     */
    public void toggleListviewGroup(int groupPosition) {
        if (mListView.isGroupExpanded(groupPosition)) {
            mListView.collapseGroupWithAnimation(groupPosition);
            mCollapsedGroupIdSet.add(regionList.get(groupPosition).getId());
        } else {
            mListView.expandGroupWithAnimation(groupPosition);
            mCollapsedGroupIdSet.remove(regionList.get(groupPosition).getId());
        }
    }

    public void updateClearAllButton(boolean setEnabled) {
        mClearAll.setEnabled(setEnabled);
        mClearAll.setTextColor(setEnabled ? mColorEnabled : mColorDisabled);
    }

    private CompoundButton.OnCheckedChangeListener mCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // The new mode goes to the adapter and is saved to the app settings.
            mAdapter.setMultiSelectionMode(isChecked);
            DataController.appSettings.setIsPrematchMultiSelection(isChecked);
        }
    };

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();

            if (id == R.id.floating_button_competition_layout) {
                // The floating button is hidden only when selectFromCompetitionList returns true.
                if (mAdapter.selectFromCompetitionList())
                    mFloatingButton.setAlpha(0);
            } else if (id == R.id.clear_all) {
                // After the checkboxes are cleared the button is disabled, which matches the empty
                // checked set that onResume tests.
                mAdapter.clearCheckboxSet();
                updateClearAllButton(false);
            }
        }
    };

    public AnimatedExpandableListView getListView() {
        return mListView;
    }

    /**
     * Does nothing before onViewCreated has created the adapter.
     */
    public void clearCheckedCompetitionList() {
        if (mAdapter != null)
            mAdapter.clearCheckedList();
    }

}
