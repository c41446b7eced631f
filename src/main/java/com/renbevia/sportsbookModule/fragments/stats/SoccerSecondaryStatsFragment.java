/*
 * Shows the live events of the current game in a ListView, five rows at a time, with two arrow
 * views that page back and forward. On each resume, onUpdate copies the events of the first
 * sport's active game into mGlobalData, resets the page index iterator and shows the first page.
 * Arrow clicks call setAdapter, which asks trimData for the next or previous slice. trimData uses
 * checkArrayAvailability to size the step, moves iterator and enables or disables each arrow.
 * Every page gets a new SoccerEventsAdapter, which copies its slice and binds rows through a
 * ViewHolder.
 */
package com.renbevia.sportsbookModule.fragments.stats;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.entities.LiveEvent;
import com.renbevia.sportsbookModule.utils.IconsUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SoccerSecondaryStatsFragment extends Fragment {
    /**
     * Page size; every paging bound below is measured against it.
     */
    private final int ITEMS_PER_LIST = 5;
    /**
     * Exclusive end index in mGlobalData of the page on screen: 0 before the first page and 5
     * after it, so the next page starts here.
     */
    private int iterator;

    private ListView mListView;
    private SoccerEventsAdapter mAdapter;
    private TextView mArrowToLeft;
    private TextView mArrowToRight;

    /**
     * Arrow states from the last trimData call; they mirror the enabled state of the two arrow
     * views.
     */
    boolean isPreviousAvailable;
    boolean isNextAvailable;

    /**
     * Game whose team names label the rows.
     */
    private Game mCurrentGame;
    /**
     * Full event list in display order; mShownPage is either a subList view of it or the list
     * itself.
     */
    private List<LiveEvent> mGlobalData = new ArrayList<>();
    private List<LiveEvent> mShownPage = new ArrayList<>();

    public static Fragment newInstance() {
        return new SoccerSecondaryStatsFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.stats_soccer_secondary, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null from any of these lookups is caught and printed, and the fields after that point
        // stay unset.
        try {
            mArrowToLeft = (TextView) view.findViewById(R.id.stats_soccer_arrow_to_left);
            mArrowToRight = (TextView) view.findViewById(R.id.stats_soccer_arrow_to_right);

            // For the FAS language type the two icons are swapped, while clicks still treat the
            // left view as back and the right view as forward.
            if (DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS) {
                IconsUtils.setIcon(mArrowToLeft, DataController.iconsConteyner.icon_iconset_prev_page, IconsTypeEnum.icon_iconset_prev_page);
                IconsUtils.setIcon(mArrowToRight, DataController.iconsConteyner.icon_iconset_next_page, IconsTypeEnum.icon_iconset_next_page);
            } else {
                IconsUtils.setIcon(mArrowToLeft, DataController.iconsConteyner.icon_iconset_next_page, IconsTypeEnum.icon_iconset_next_page);
                IconsUtils.setIcon(mArrowToRight, DataController.iconsConteyner.icon_iconset_prev_page, IconsTypeEnum.icon_iconset_prev_page);
            }

            // Both arrows share one listener, which tells them apart by view id.
            mArrowToLeft.setOnClickListener(mOnClickListener);
            mArrowToRight.setOnClickListener(mOnClickListener);

            // The empty view appears whenever the adapter has no rows.
            View emptyView = view.findViewById(R.id.empty_view);
            ((TextView) emptyView.findViewById(R.id.empty_view_tv)).setText(getActivity().getResources().getString(R.string.no_events_yet));
            mListView = (ListView) view.findViewById(R.id.stats_soccer_secondary_lv);
            mListView.setEmptyView(emptyView);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Data is reloaded on every resume, so returning to the screen starts again at the first
        // page.
        onUpdate();
    }

    public void onUpdate() {
        pullNewStats();
        // Paging restarts also when pullNewStats kept the previous events.
        iterator = 0;
        setAdapter(true);
    }

    /**
     * Returns early without touching mGlobalData when there are no sports, when the first sport
     * has no active game or when it has no live events; mCurrentGame is overwritten before its
     * check, so it can become null while the old events stay.
     */
    private void pullNewStats() {
        if (DataController.getInstance().getAppData().getActiveGame().getSports() == null
                || DataController.getInstance().getAppData().getActiveGame().getSports().size() <= 0)
            return;

        mCurrentGame = DataController.getInstance().getAppData().getActiveGame().getSports().get(0).getActiveGame();

        if (mCurrentGame == null || mCurrentGame.getLiveEvents() == null)
            return;
        // Copying keeps the reverse and the later slicing off the game's own list.
        mGlobalData = new ArrayList<>(mCurrentGame.getLiveEvents());
        // When the first event has time 0 the copy is reversed, so that event ends up last; an
        // empty list is left as it is.
        if (!mGlobalData.isEmpty() && mGlobalData.get(0).getTime() == 0)
            Collections.reverse(mGlobalData);

        iterator = 0;
    }

    /**
     * A new adapter is built for every page instead of updating the old one.
     */
    private void setAdapter(boolean isNextPageClicked) {
        mAdapter = new SoccerEventsAdapter(trimData(isNextPageClicked));
        mListView.setAdapter(mAdapter);
    }

    public SoccerEventsAdapter getAdapter() {
        return this.mAdapter;
    }

    /**
     * Returns the slice for the requested direction, moves iterator and enables the arrows. If
     * there is no data, the previous mShownPage is returned unchanged.
     */
    private List<LiveEvent> trimData(boolean isNext) {
        int step = checkArrayAvailability(isNext);
        // Step 0 means five events or fewer, so the whole list is one page and iterator is not
        // moved.
        if (step == 0) {
            mShownPage = mGlobalData;
        } else if (step != -1) {
            if (isNext) {
                // iterator is read as the start before the compound assignment moves it, so with
                // 13 items the pages are 0 to 4, 5 to 9 and 10 to 12, leaving iterator at 5, 10
                // and 13.
                mShownPage = mGlobalData.subList(iterator, iterator += step);
            } else {
                // iterator steps back by the page shown, which the last page may leave short, so
                // it ends where the page before ended. For example, with 13 items, going back from
                // items 10 to 12 (iterator 13, three items) gives 10, so items 5 to 9 are shown.
                // The page is clamped so it never starts before index 0.
                iterator -= mShownPage.size();
                if (iterator < ITEMS_PER_LIST)
                    iterator = ITEMS_PER_LIST;
                mShownPage = mGlobalData.subList(iterator - ITEMS_PER_LIST, iterator);
            }
        }

        // Forward stays possible while events lie past iterator, and never when everything fits on
        // one page; with 13 items it turns false once iterator reaches 13.
        isNextAvailable = step == 0 ? false : mGlobalData.size() > iterator;
        // Back is possible only when iterator is past the first page, that is above 5.
        isPreviousAvailable = ITEMS_PER_LIST >= iterator ? false : true;
        mArrowToLeft.setEnabled(isPreviousAvailable);
        mArrowToRight.setEnabled(isNextAvailable);

        return mShownPage;
    }

    // -1 when there is no data, 0 when everything fits on one page, otherwise the page step
    private int checkArrayAvailability(boolean isNext) {
        // Stays 0 for five items or fewer in either direction; trimData uses a back step only to
        // tell that paging applies and moves iterator by the shown page size instead.
        int step = 0;

        if (mGlobalData == null)
            return -1;
        else if (mGlobalData.size() > ITEMS_PER_LIST) {
            // When fewer than five events remain, the forward step is the rest of the list: with
            // 13 items and iterator 10 it is 3.
            if (isNext)  //check if we have enough elements to fill list
                step = iterator + ITEMS_PER_LIST > mGlobalData.size() ? mGlobalData.size() - iterator : ITEMS_PER_LIST;
            else
                step = iterator - ITEMS_PER_LIST < 0 ? iterator : ITEMS_PER_LIST;
        }

        return step;
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int viewId = v.getId();

            if (viewId == R.id.stats_soccer_arrow_to_left) {
                setAdapter(false);
            } else if (viewId == R.id.stats_soccer_arrow_to_right) {
                setAdapter(true);
            }
        }
    };

    /**
     * Read-only row adapter over one page; it holds its own copy of the slice, so a later change
     * to mGlobalData does not alter the rows on screen.
     */
    public class SoccerEventsAdapter extends BaseAdapter {
        public List<LiveEvent> data = new ArrayList<>();
        private LayoutInflater mInflater;
        private boolean isSpring;

        public SoccerEventsAdapter(List<LiveEvent> data) {
            this.data.addAll(data);
            this.mInflater = LayoutInflater.from(getActivity());

            // Defaults to true when reading the server setting throws.
            try {
                isSpring = DataController.getInstance().appConfig.getMain().isServerSpring();
            } catch (Exception e) {
                e.printStackTrace();
                isSpring = true;
            }
        }

        @Override
        public int getCount() {
            return data.size();
        }

        /**
         * Rows cannot be clicked or selected.
         */
        @Override
        public boolean isEnabled(int position) {
            return false;
        }

        @Override
        public LiveEvent getItem(int position) {
            return data.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when no recycled view is passed in; the holder keeps the
            // looked-up children in the view tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.stats_soccer_secondary_row, parent, false);
                convertView.setTag(new ViewHolder(convertView));
            }

            ViewHolder holder = (ViewHolder) convertView.getTag();

            LiveEvent currentLiveEvent = getItem(position);

            holder.timeInfo.setText(currentLiveEvent. getAddInfo());
            IconsUtils.setIcon(holder.eventIcon, currentLiveEvent.getIconName(), currentLiveEvent.getIconEnumValue());
            holder.eventIcon.setTextColor(currentLiveEvent.getIconColor());
            holder.eventName.setText(currentLiveEvent.getEventName());
            // Team value 1 shows the first team name and any other value the second; with no game
            // set the text view keeps whatever it held before.
            if (mCurrentGame != null)
                holder.teamName.setText(currentLiveEvent.getTeam() == 1
                        ? mCurrentGame.getTeam1Name() : mCurrentGame.getTeam2Name());

            // The divider is hidden only under the last row.
            holder.divider.setVisibility(position == getCount() - 1 ? View.GONE : View.VISIBLE);

            return convertView;
        }

        private class ViewHolder {
            TextView timeInfo;
            TextView eventIcon;
            TextView eventName;
            TextView teamName;
            View divider;

            public ViewHolder(View convertView) {
                timeInfo = (TextView) convertView.findViewById(R.id.stat_soccer_row_time_info);
                eventIcon = (TextView) convertView.findViewById(R.id.stat_soccer_row_icon);
                eventName = (TextView) convertView.findViewById(R.id.stat_soccer_row_event_name);
                teamName = (TextView) convertView.findViewById(R.id.stat_soccer_row_team_name);
                divider = convertView.findViewById(R.id.stat_soccer_row_divider);
            }
        }
    }
}
