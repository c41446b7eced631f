/*
 * Feeds an expandable list of search results: each group is a sport type, and its children are
 * that type's games. setCustomSportsTypesList copies the new results on the UI thread and notifies
 * the list. It then asks MainActivity to expand all groups and to show the empty view when there
 * are no groups. Group rows show the sport name. Child rows show teams, competition, market count,
 * live or prematch state, time or score and a sport flag, and a tap navigates to the game and
 * collapses the search action view. Both row kinds reuse views through holders stored in the view
 * tag.
 */
package com.renbevia.sportsbookModule.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.utils.ImageCacher;

import java.util.ArrayList;
import java.util.List;

public class SearchAdapter extends BaseExpandableListAdapter {


    /**
     * Starts empty, so all counts are zero until the first results arrive; it is replaced only on
     * the UI thread.
     */
    private List<SportsTypes> mCustomSportsTypesList;
    private LayoutInflater sInflater;
    private MainActivity mActivity;

    public SearchAdapter(MainActivity activity) {
        mActivity = activity;
        // The inflater comes from the application context rather than from the activity.
        sInflater = (LayoutInflater) activity.getApplicationContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mCustomSportsTypesList = new ArrayList<>();
    }

    /**
     * The lock covers only posting the Runnable; the swap itself runs later on the UI thread. With
     * a null activity the new list is dropped.
     */
    public synchronized void setCustomSportsTypesList(final List<SportsTypes> customSportsTypes) {
        if (mActivity != null) {
            mActivity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Copies the list, so later adds or removes on the caller's list do not change
                    // what the adapter shows until the next call.
                    mCustomSportsTypesList = new ArrayList<>(customSportsTypes);
                    SearchAdapter.this.notifyDataSetChanged();

                    //expand the list with all its groups
                    mActivity.expandGroups();
                    //toggle the empty view
                    mActivity.toggleEmptySearchView(getGroupCount() == 0);
                }
            });
        }

    }

    @Override
    public int getGroupCount() {
        return mCustomSportsTypesList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group's children are its custom game list; getChild and getChildView index the same
        // list.
        return mCustomSportsTypesList.get(groupPosition).getCustomGameList().size();
    }

    @Override
    public SportsTypes getGroup(int groupPosition) {
        return mCustomSportsTypesList.get(groupPosition);
    }

    @Override
    public Game getChild(int groupPosition, int childPosition) {
        return mCustomSportsTypesList.get(groupPosition).getCustomGameList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions: group 2 has id 2, and child 0 of every group has id 0.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        //inflate the view only if there is none to reuse
        if (convertView == null) {
            convertView = sInflater.inflate(R.layout.search_exp_lv_group_item, parent, false);
            convertView.setTag(new GroupViewHolder(convertView));
        }

        GroupViewHolder holder = (GroupViewHolder) convertView.getTag();
        // A null tag means the reused view was not created here; the holder constructor then tags
        // it.
        if (holder == null) {
            holder = new GroupViewHolder(convertView);
        }

        //get the sport item by the position
        SportsTypes currentSportType = getGroup(groupPosition);
        holder.title.setText(currentSportType.getName());

        return convertView;


    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = sInflater.inflate(R.layout.search_child_item, parent, false);
            convertView.setTag(new ChildViewHolder(convertView));
        }
        ChildViewHolder holder = (ChildViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ChildViewHolder(convertView);
        }
        Game currentGame = mCustomSportsTypesList.get(groupPosition).getCustomGameList().get(childPosition);

        //set the text values
        holder.team1Name.setText(currentGame.getTeam1Name());
        holder.team2Name.setText(currentGame.getTeam2Name());

        //set the click listener
        holder.rippleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A failed navigation is printed, and the search view is still collapsed
                    // afterwards.
                    SportsbookController.getInstance().navigateToSelectedGame(getChild(groupPosition, childPosition));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                mActivity.mSearchItem.collapseActionView();
            }
        });

        holder.competitionName.setText(currentGame.getCompetition().getName());

        // A positive count shows with a plus sign, so 12 markets give "+12"; zero shows nothing.
        holder.marketCounter.setText(currentGame.getMarketsCount() > 0 ? String.format("+%d", currentGame.getMarketsCount()) : "");

        //handle the live or prematch icon
        if (currentGame.isLive()) {
            // Live games show the live shape, live time and score. Prematch games show the full
            // date and clear the score, so a recycled row drops an earlier score.
            holder.iconLiveOrPrematch.setBackgroundResource(R.drawable.shape_icon_live);

            holder.dateInfo.setText(currentGame.getInfo().getLiveTimeString());

            //handle the live score
            String scoreText = currentGame.getInfo().getLiveScoreString();
            holder.scoreText.setText(scoreText);

        } else {
            holder.iconLiveOrPrematch.setBackgroundResource(R.drawable.shape_icon_prematch);
            holder.dateInfo.setText(currentGame.getFormattedDateFull());
            holder.scoreText.setText("");
        }
        //handle the flag
        ImageCacher.loadImage(mActivity, currentGame.getCompetition().getSportsTypesAlias(), R.drawable.empty_flag,R.drawable.empty_flag,holder.iconSportType,DataController.getInstance().getNetworkConstants());
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Children are not selectable through the list; taps are handled by the ripple view's own
        // listener instead.
        return false;
    }

    private class GroupViewHolder {
        public TextView title;

        public GroupViewHolder(View view) {
            title = (TextView) view.findViewById(R.id.search_lv_title_group_item);
            // The holder tags the view itself, so the setTag call in getGroupView stores the same
            // object a second time.
            view.setTag(this);
        }
    }

    private class ChildViewHolder {
        public TextView team1Name;
        public TextView team2Name;
        public TextView competitionName;
        public TextView dateInfo;
        public TextView scoreText;
        public TextView marketCounter;
        public ImageView iconSportType;
        public View iconLiveOrPrematch;

        public View rippleView;

        public ChildViewHolder(View view) {
            team1Name = (TextView) view.findViewById(R.id.search_team1_name);
            team2Name = (TextView) view.findViewById(R.id.search_team2_name);
            marketCounter = (TextView) view.findViewById(R.id.search_market_count);
            iconSportType = (ImageView) view.findViewById(R.id.search_icon_sport_type);
            competitionName = (TextView) view.findViewById(R.id.search_competition_name);

            dateInfo = (TextView) view.findViewById(R.id.search_date_text);
            scoreText = (TextView) view.findViewById(R.id.search_score);

            iconLiveOrPrematch = view.findViewById(R.id.search_icon_live_or_prematch);

            rippleView = view.findViewById(R.id.search_item_ripple_tv);

            view.setTag(this);
        }
    }


}
