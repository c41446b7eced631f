/*
 * Backs an animated expandable list in which each group is a sport region and each child is one of
 * its competitions, showing names, flags and game counts, plus check boxes while multi-selection
 * is on. Selection lives in two static collections taken from DataController in the constructor: a
 * set of checked competition ids and a map from region id to how many of that region's
 * competitions are checked. Check-box taps update both, rebind the list and tell the host fragment
 * whether to show its clear-all button. selectFromCompetitionList then hands the checked ids to
 * SportsbookController, while in single mode a row tap selects its competition at once.
 */
package com.renbevia.sportsbookModule.adapters.types;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.fragments.type.CompetitionTypeFragment;
import com.renbevia.sportsbookModule.utils.AnimatedExpandableListView;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class CompetitionTypeAdapter extends AnimatedExpandableListView.AnimatedExpandableListAdapter {
    
    /**
     * Ids of checked competitions, kept as strings; being static, it is shared by every adapter
     * instance and is replaced by DataController's set on each construction.
     */
    public static HashSet<String > mChildChecker;
    /**
     * Region id to number of checked competitions in it. A region counts as fully checked only
     * when this number equals its competition count; e.g. a region of 4 with 3 checked maps to 3
     * and shows the empty circle.
     */
    private static HashMap<Integer, Integer> mGroupChecker;
    /**
     * Held weakly so the adapter does not keep the fragment's context alive.
     */
    private WeakReference<Context> mContext;
    private LayoutInflater inflater;
    private List<SportRegion> mRegionList;
    private CompetitionTypeFragment mHostFragment;
    private DataController mDataController;
    private SportsbookController sportsbookController;
    /**
     * Resolved colour values, not resource ids, used to tint the check boxes.
     */
    private final int GREEN_COLOR_ID;
    private final int WHITE_COLOR_ID;
    /**
     * Static, so the mode is seen by every instance; the constructor restores it from
     * DataController.
     */
    public static boolean mIsMultiSelectionModeOn = false;
    private final Object mLock = new Object();
    
    
    /**
     * Only the fragment's context is used; the host fragment is looked up through ViewController
     * instead.
     */
    public CompetitionTypeAdapter(Fragment context) {
        this.mContext = new WeakReference<Context>(context.getContext());
        this.inflater = LayoutInflater.from(mContext.get());
        this.mHostFragment = ViewController.getViewController().getCompetitionListFragment();
        this.sportsbookController = SportsbookController.getInstance();
        mDataController = DataController.getInstance();
        // Selection and mode come from DataController rather than starting empty.
        mChildChecker = mDataController.getSelectedCompetitionSet();
        mGroupChecker = mDataController.getSelectedGroupCompetitionSet();
        mIsMultiSelectionModeOn = mDataController.isCompetitionMultiSelectable();
        mRegionList = new ArrayList<>();
        GREEN_COLOR_ID = ContextCompat.getColor(mContext.get(), R.color.greenCheckedBox);
        WHITE_COLOR_ID = ContextCompat.getColor(mContext.get(), R.color.greyCheckedBox);
    }

    public void setCompetitionsList(List<SportRegion> regionList) {
           // Copies the list so later changes to the caller's list do not alter the rows; no
           // refresh is triggered here, so the caller must notify the adapter.
           mRegionList = new ArrayList<>(regionList);
    }

    /**
     * With nothing checked nothing is sent and false is returned; otherwise a copy of the checked
     * ids goes to the controller and true is returned.
     */
    public boolean selectFromCompetitionList() {
        boolean status = false;
        if (!mChildChecker.isEmpty()) {
            sportsbookController.selectFromCompetitionList(new ArrayList<String>(mChildChecker));
            status = true;
        }
        return status;
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        // Inflates only when there is no recycled view; the holder is kept as the tag so later
        // binds skip the view lookups.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.type_competition_group_item, parent, false);
            convertView.setTag(new GroupViewHolder(convertView));
        }

        final GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        final SportRegion currentRegion = mRegionList.get(groupPosition);
        final int currentRegionId = currentRegion.getId();
        holder.title.setText(currentRegion.getName());
        // Listeners are set again on every bind because a recycled row may now show a different
        // region; each closure captures this bind's position and region.
        holder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mHostFragment.toggleListviewGroup(groupPosition);
            }
        });
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap checks the whole region unless it shows as fully checked, as the icon
                // below tells; a region with only some competitions checked gets all of them.
                boolean status = !(mGroupChecker.containsKey(currentRegionId) && mGroupChecker.get(currentRegionId).equals(currentRegion.getCompetition().size()));
                if (status) {
                    // Storing the full size as the count keeps the map in step with the per-child
                    // counting done in the child handler.
                    mGroupChecker.put(currentRegionId, currentRegion.getCompetition().size());
                } else {
                    mGroupChecker.remove(currentRegionId);
                }

                // Adds or removes every child id of the region; adding an id already in the set
                // changes nothing.
                for (int i = 0; i < getChildrenCount(groupPosition); i++) {
                    String id = getChild(groupPosition, i).getId();
                    if (!status) {
                        mChildChecker.remove(id);
                    } else {
                        mChildChecker.add(id);
                    }
                }
                // Here the clear-all button follows whether any region has a count.
                mHostFragment.updateClearAllButton(mGroupChecker.size() > 0);
            // Rebinds all rows so both the children's and the group's icons reflect the new state.
            notifyDataSetChanged();
            }
        });


        // Uses the same full-check test as the tap handler, so a partly checked region shows the
        // empty circle.
        if (mIsMultiSelectionModeOn) {
            if (mGroupChecker.containsKey(currentRegionId) && mGroupChecker.get(currentRegionId).equals(currentRegion.getCompetition().size())) {
                IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.icon_iconset_ok_round, IconsTypeEnum.icon_iconset_ok_round);
            } else {
                IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.icon_iconset_circle, IconsTypeEnum.icon_iconset_circle);
            }
            // The group box keeps the same tint whether checked or not, unlike child boxes, which
            // turn green.
            holder.checkBox.setTextColor(WHITE_COLOR_ID);
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        // Expansion is read from the host fragment's list view, not from the isExpanded argument.
        boolean isGroupExpanded = mHostFragment.getListView().isGroupExpanded(groupPosition);
        if (isGroupExpanded) {
            IconsUtils.setIcon(holder.indicator, DataController.iconsConteyner.icon_iconset_opened_page, IconsTypeEnum.icon_iconset_opened_page);
        } else {
            IconsUtils.setIcon(holder.indicator, DataController.iconsConteyner.icon_iconset_open_page, IconsTypeEnum.icon_iconset_open_page);
        }

        // The flag is looked up by region alias, with empty_flag passed for both drawable
        // arguments.
        ImageCacher.loadFlagImage(mContext.get(), currentRegion.getAlias(), R.drawable.empty_flag,  R.drawable.empty_flag,
                holder.flag, DataController.getInstance().getNetworkConstants());

        return convertView;
    }

    /**
     * The animated list's counterpart of getChildView; it binds one competition row.
     */
    @Override
    public View getRealChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.type_competition_child_item, parent, false);
            convertView.setTag(new ChildViewHolder(convertView));
        }

        final ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        final SportRegion currentRegion = mRegionList.get(groupPosition);
        final Competition currentCompetition = currentRegion.getCompetition().get(childPosition);

        final int currentRegionId = currentRegion.getId();
        final String currentCompetitionId = currentCompetition.getId();

        holder.competitionName.setText(currentCompetition.getName());
        // Shows how many games the competition holds.
        holder.marketCounter.setText(String.format("%d", currentCompetition.getGame().size()));
        holder.rippleTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In multi-selection mode the row tap goes through the check box's handler, so
                // both taps share one toggle path; otherwise the single competition is selected
                // directly.
                if (mIsMultiSelectionModeOn) {
                    holder.checkBox.performClick();
                } else if (!mIsMultiSelectionModeOn) {
                    sportsbookController.selectFromCompetitionList(currentCompetitionId);
                }
            }
        });

        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The concatenation turns the id into a string, matching how ids are stored in the
                // set.
                boolean status = !mChildChecker.contains("" + currentCompetitionId);
                if (status) {
                    mChildChecker.add(currentCompetitionId + "");
                    // Checking raises the region's count, starting at 1 when it has no entry; e.g.
                    // checking all 3 competitions of a region gives 3, equal to its size, so the
                    // group shows the ok icon.
                    mGroupChecker.put(currentRegionId, mGroupChecker.containsKey(currentRegionId) ? mGroupChecker.get(currentRegionId) + 1 : 1);
                } else {
                    mChildChecker.remove("" + currentCompetitionId);
                    // Unchecking lowers the count and drops the entry instead of storing 0, so a
                    // region with no checks has no key and the map's size counts only regions with
                    // checks.
                    Integer tempValue = mGroupChecker.get(currentRegionId);
                    if (tempValue.equals(1)) {
                        mGroupChecker.remove(currentRegionId);
                    } else {
                        mGroupChecker.put(currentRegionId, tempValue - 1);
                    }
                }
                // Here the clear-all button follows whether any competition is checked.
                mHostFragment.updateClearAllButton(mChildChecker.size() > 0);
           notifyDataSetChanged();
            }
        });


        // A checked child shows the ok icon tinted green, an unchecked one the circle with the
        // other tint.
        if (mIsMultiSelectionModeOn) {

            if (mChildChecker.contains("" + currentCompetitionId)) {
                IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.icon_iconset_ok_round, IconsTypeEnum.icon_iconset_ok_round);
                holder.checkBox.setTextColor(GREEN_COLOR_ID);
            } else {
                IconsUtils.setIcon(holder.checkBox, DataController.iconsConteyner.icon_iconset_circle, IconsTypeEnum.icon_iconset_circle);
                holder.checkBox.setTextColor(WHITE_COLOR_ID);
            }
            holder.checkBox.setVisibility(View.VISIBLE);
        } else {
            holder.checkBox.setVisibility(View.GONE);
        }
        return convertView;
    }


    /**
     * Acts only on a real change: saves the mode, rebinds rows to show or hide check boxes and
     * animates the fab; passing the current mode does nothing.
     */
    public void setMultiSelectionMode(boolean isMultiSelectionMode) {
        if (!(mIsMultiSelectionModeOn == isMultiSelectionMode)) {
            mIsMultiSelectionModeOn = isMultiSelectionMode;
            mDataController.setCompetitionMultiSelectable(isMultiSelectionMode);
            notifyDataSetChanged();
            mHostFragment.animateFab(isMultiSelectionMode);
        }
    }

    /**
     * Empties both selection collections and rebinds; the clear-all button is not updated here.
     */
    public void clearCheckboxSet() {
        mChildChecker.clear();
        mGroupChecker.clear();
     notifyDataSetChanged();
    }

    /**
     * Empties only the checked-id set; region counts stay and no rebind is triggered.
     */
    public void clearCheckedList() {
        if (mChildChecker != null) {
            mChildChecker.clear();
        }
    }

    /**
     * Views of one group row, looked up once per inflated view.
     */
    private class GroupViewHolder {

        public GroupViewHolder(View convertView) {
            checkBox = (TextView) convertView.findViewById(R.id.competition_group_checkbox);
            flag = (ImageView) convertView.findViewById(R.id.icon_lv_group_item);
            title = (TextView) convertView.findViewById(R.id.title_lv_group_item);
            container = (RelativeLayout) convertView.findViewById(R.id.container);
            indicator = (TextView) convertView.findViewById(R.id.competition_arrow_up_or_down);

            delegateOnTouchCheckBox(checkBox);
        }

        // Enlarges the check box's touch area inside its parent view
        private void delegateOnTouchCheckBox(final View checkBox) {
            final View parent = (View) checkBox.getParent();
            // Posted so the rectangle is measured after layout, when the hit rect and offsets are
            // known.
            parent.post(new Runnable() {
                @Override
                public void run() {
                    final Rect touchRect = new Rect();
                    checkBox.getHitRect(touchRect);
                    // Shifts the check box's hit rect by the parent's own offset inside its
                    // container.
                    touchRect.top += parent.getTop();
                    touchRect.left += parent.getLeft();
                    touchRect.bottom += parent.getTop();
                    touchRect.right += parent.getLeft();

                    // Grows the rectangle by 25 pixels above and below and 50 on each side;
                    // Math.max leaves these constants unchanged, so a 40 by 40 box becomes 140 by
                    // 90.
                    touchRect.top  -= Math.max(0, 25);
                    touchRect.bottom += Math.max(0, 25);
                    touchRect.left -= Math.max(0, 50);
                    touchRect.right += Math.max(0, 50);

                    final TouchDelegate touchDelegate = new TouchDelegate(touchRect, checkBox);
                    // A view holds one touch delegate, so this replaces any set earlier.
                    parent.setTouchDelegate(touchDelegate);
                }
            });
        }

        TextView checkBox;
        ImageView flag;
        TextView title;
        RelativeLayout container;
        TextView indicator;
    }

    /**
     * Views of one competition row, looked up once per inflated view.
     */
    public class ChildViewHolder {

        public ChildViewHolder(View convertView) {
            checkBox = (TextView) convertView.findViewById(R.id.competition_child_checkbox);
            competitionName = (TextView) convertView.findViewById(R.id.competition_child_title);
            marketCounter = (TextView) convertView.findViewById(R.id.competition_child_market_counter);
            rippleTextView = (TextView) convertView.findViewById(R.id.ripple_tv_competition_list_item);
        }

        TextView checkBox;
        TextView competitionName;
        TextView marketCounter;
        TextView rippleTextView; //competition item ripple view
    }

    @Override
    public SportRegion getGroup(int groupPosition) {
        return mRegionList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {

        // Each count request also tells the fragment to show its empty view when there are no
        // regions.
        mHostFragment.onShowEmptyView(mRegionList.size() == 0);
        return mRegionList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are the regions' ids, so the list keeps a region's expansion when the order or
        // count of regions changes between data updates.
        return mRegionList.get(groupPosition).getId();
    }

    @Override
    public Competition getChild(int groupPosition, int childPosition) {
        return mRegionList.get(groupPosition).getCompetition().get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids are just positions within the group, unlike group ids.
        return childPosition;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getRealChildrenCount(int groupPosition) {
        return mRegionList.get(groupPosition).getCompetition().size();
    }

    @Override
    public boolean hasStableIds() {
        // Tells the list that ids identify the same item across data changes.
        return true;
    }
}
