/*
 * Shows the prematch game list as an expandable list in which each group is a competition and each
 * child is a game row with a swipe menu and a checkbox. initInfo copies the first sport's
 * competitions from DataController's app data into competitionList. drawGameList then refreshes
 * the adapter on the UI thread and expands every group whose competition id is not in the
 * collapsed-group set. Selection state, the multiselect flag and the collapsed ids are taken from
 * DataController in onCreate. A row tap opens one game through SportsbookController, and the
 * floating button sends all checked game ids to it.
 */
package com.renbevia.sportsbookModule.fragments.type;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.allen.expandablelistview.BaseSwipeMenuExpandableListAdapter;
import com.allen.expandablelistview.SwipeMenuExpandableCreator;
import com.allen.expandablelistview.SwipeMenuExpandableListView;
import com.baoyz.swipemenulistview.ContentViewWrapper;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.containers.IconsContainer;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.Sport;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.interfaces.IEmptyViewToggler;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.renbevia.sportsbookModule.utils.networker.Update;
import com.rey.material.widget.FloatingActionButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Fragment dedicated to showing games via expandableListVeiw to the client
 */
public class GameListTypeFragment extends Fragment implements IEmptyViewToggler {

    //static collections for the multiselection in game list
    private static HashSet<String> mChildChecker;
    /**
     * Like mChildChecker, this is taken from DataController in onCreate; in the code here it is
     * only ever cleared, by clearCheckboxSet.
     */
    private static HashMap<Integer, Integer> mGroupChecker;
    //flag showing whether multiselect is ON or OFF in game list
    private static boolean mIsMultiSelectionModeOn = false;
    //expandable list view in the fragment layout
    private SwipeMenuExpandableListView mListView;
    //expandable list view adapter
    private Adapter mAdapter;
    /**
     * Made visible by getGroupCount whenever competitionList is empty, and hidden otherwise.
     */
    private View mEmptyView;
    /**
     * Submits the multiselect choice; it is faded to alpha 0 after a successful submit and
     * restored in onStart while multiselect is on.
     */
    private FloatingActionButton mFloatingButton;
    /**
     * Backs the adapter: group position i is index i here, and each competition's games are that
     * group's children. initInfo replaces the whole list.
     */
    private List<Competition> competitionList;
    /**
     * Holds the ids of competitions whose group the user collapsed. Group header taps add and
     * remove ids, and expandAllGroups skips these ids on every redraw.
     */
    private HashSet<String> mCollapsedGroupIdSet;
    private DataController mDataController;
    private SportsbookController sportsbookController;
    private Context context;
    /**
     * Keys are the running numbers from viewHolderCounter, so the first child menu created is
     * stored under 0, the next under 1, and so on.
     */
    private HashMap<Integer, SwipeMenu> swipeMenuMap;
    /**
     * Holder of the child row bound most recently; createChild attaches the menu it builds to this
     * holder.
     */
    private Adapter.ChildViewHolder currentHolder;
    /**
     * Key of the last menu stored in swipeMenuMap; it restarts at 0 whenever the map is empty at
     * creation time.
     */
    private int viewHolderCounter;
    private SwipeMenuExpandableCreator mMenuCreator;
    /**
     * Maps a game id, parsed to a long as in getChildId, to the checkbox last bound for that game,
     * so a row tap can be forwarded to it.
     */
    private HashMap<Long, View> mCheckboxMap;
    /**
     * Written by getChildType and read by createChild to decide whether the new menu gets the
     * favorite color.
     */
    private String currentGameId = "0";
    /**
     * Resolved once in onCreate: yellow marks a favorite game's menu title and white marks a
     * non-favorite one.
     */
    private int COLOR_YELLOW;
    private int COLOR_WHITE;
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.floating_button_gamelist_layout) {
                // Fades the button out only when something was actually submitted; with an empty
                // selection it stays visible.
                if (selectFromGameList()) {
                    mFloatingButton.setAlpha(0);
                }
            } else if (id == R.id.clear_all) {
                // Empties both selection collections and refreshes, which unticks every bound
                // checkbox.
                mAdapter.clearCheckboxSet();
            }
        }
    };
    private final ExpandableListView.OnChildClickListener mOnChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
            if (mIsMultiSelectionModeOn) {
                // In multiselect mode, a tap on the row is turned into a click on that row's
                // checkbox, so the checkbox listener updates mChildChecker exactly as a direct
                // tick would.
                mCheckboxMap.get(mAdapter.getChildId(groupPosition, childPosition)).performClick();
            } else {
                // Outside multiselect mode the tapped game becomes the current game and is opened
                // by its id through the controller.
                DataController.getInstance().setCurrentGame(
                        competitionList.get(groupPosition).getGame().get(childPosition));
                sportsbookController.selectFromQuickBetView(
                        competitionList.get(groupPosition).getGame().get(childPosition).getId());
            }
            // Returning true marks every child click as handled here.
            return true;
        }
    };

    private final SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable mOnMenuItemClickListenerForExpandable
            = new SwipeMenuExpandableListView.OnMenuItemClickListenerForExpandable() {
        @Override
        public boolean onMenuItemClick(int groupPosition, int childPosition, SwipeMenu menu, int index) {
            // Only item 0 is handled; each menu built by the creator holds exactly one item.
            switch (index) {
                case 0:
                    Game currentGame = competitionList.get(groupPosition).getGame().get(childPosition);
                    // Links the game to its competition before the favorite state is changed.
                    currentGame.setCompetition(competitionList.get(groupPosition));
                    boolean isFavorite = mDataController.isFavorite(currentGame.getId());
                    // Toggles the favorite state: an existing favorite turns white and is removed,
                    // any other game turns yellow and is added. These colors are the same ones as
                    // COLOR_WHITE and COLOR_YELLOW.
                    if (isFavorite) {
                        menu.getTitleTextView(0).setTextColor(ContextCompat
                                .getColor(context, R.color.holo_white_light));
                        mDataController.removeFavoriteGameId(currentGame.getId());
                    } else {
                        menu.getTitleTextView(0).setTextColor(ContextCompat
                                .getColor(context, R.color.list_item_cold_text_color));
                        DataController.getInstance().addFavoriteGameId(currentGame.getId());
                    }

                    break;
            }
            return false;
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across configuration changes, so the list data and the adapter
        // survive while the views are rebuilt in onViewCreated.
        setRetainInstance(true);
        context = getContext();
        mDataController = DataController.getInstance();
        sportsbookController = SportsbookController.getInstance();
        // Reads the checked game ids, the group selection map, the multiselect flag and the
        // collapsed-group ids from DataController.
        mChildChecker = mDataController.getSelectedGameListSet();
        mGroupChecker = mDataController.getSelectedGroupGameListSet();
        mIsMultiSelectionModeOn = mDataController.isGameListMultiSelectable();
        mCollapsedGroupIdSet = mDataController.getGamelistCollapsedGroupsIdSet();
        competitionList = new ArrayList<>();
        swipeMenuMap = new HashMap<>();
        mCheckboxMap = new HashMap<>();
        mAdapter = new Adapter(getActivity());
        // Resolves the colors once, so that later recoloring does not need a context lookup.
        this.COLOR_YELLOW = ContextCompat.getColor(getActivity(), R.color.list_item_cold_text_color);
        this.COLOR_WHITE = ContextCompat.getColor(getActivity(), R.color.holo_white_light);
        // step 1. create a MenuCreator
        mMenuCreator = new SwipeMenuExpandableCreator() {
            @Override
            public void createGroup(SwipeMenu menu) {
                createMenu(menu);
            }

            @Override
            public void createChild(SwipeMenu menu) {
                // currentGameId is the id last stored by getChildType, and it picks the favorite
                // or the non-favorite variant.
                if (mDataController.isFavorite(currentGameId)) {
                    createMenuForFavorite(menu);
                } else {
                    createMenuNotFavorite(menu);
                }

                // Stores the menu on the row holder, so getChildViewAndReUsable can recolor it
                // when the row is reused for another game.
                currentHolder.menu = menu;
                // Numbers the menus in creation order: the first gets 0, and the third gets 2
                // after two increments.
                if (swipeMenuMap.size() == 0) {
                    viewHolderCounter = 0;
                } else {
                    viewHolderCounter++;
                }
                swipeMenuMap.put(viewHolderCounter, menu);
            }

            // Identical to the other two builders except for the title color: here it is
            // list_item_cold_text_color, the same as COLOR_YELLOW.
            private void createMenuForFavorite(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                // set item background
                openItem.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.swipe_left_color)));

                // set item title font size
                openItem.setTitleSize(25);
                // set item width
                openItem.setWidth(UtilsDevice.dp2px(context, 90));
                // The item title is a glyph: an icon typeface taken from IconsContainer, with the
                // matching icon text set as a span.
                openItem.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_feature));
                openItem.setSpanned(DataController.iconsConteyner.icon_iconset_feature);
                openItem.setTitleColor(ContextCompat.getColor(context, R.color.list_item_cold_text_color));
                // add to menu
                menu.addMenuItem(openItem);
            }

            // Builds the menu variant for a game that is not a favorite, with a holo_white_light
            // title, the same as COLOR_WHITE.
            private void createMenuNotFavorite(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                // set item background
                openItem.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.swipe_left_color)));

                // set item title font size
                openItem.setTitleSize(25);

                // Converts 90 dp to pixels for the current screen density.
                openItem.setWidth(UtilsDevice.dp2px(context, 90));

                openItem.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_feature));
                openItem.setSpanned(DataController.iconsConteyner.icon_iconset_feature);
                openItem.setTitleColor(ContextCompat.getColor(context, R.color.holo_white_light));

                // add to menu
                menu.addMenuItem(openItem);
            }

            // Builds the single-item menu used for group rows.
            private void createMenu(SwipeMenu menu) {
                // create "open" item
                SwipeMenuItem openItem = new SwipeMenuItem(context);
                // set item background
                openItem.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.swipe_left_color)));

                // set item title font size
                openItem.setTitleSize(25);

                openItem.setWidth(UtilsDevice.dp2px(context, 90));

                openItem.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_feature));
                openItem.setSpanned(DataController.iconsConteyner.icon_iconset_feature);
                openItem.setTitleColor(ContextCompat.getColor(context, R.color.lose_negative));

                // add to menu
                menu.addMenuItem(openItem);
            }
        };
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.type_gamelist_layout, container, false);
    }

    @Override
    public void onShowEmptyView(boolean state) {
        // Called from getGroupCount, so it depends on mEmptyView having been found in
        // onViewCreated.
        mEmptyView.setVisibility(state ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mListView = (SwipeMenuExpandableListView) view.findViewById(R.id.expan_lv);
        mEmptyView = view.findViewById(R.id.empty_view);

        TextView emptyViewTextView = (TextView) mEmptyView.findViewById(R.id.empty_view_tv);
        emptyViewTextView.setText(getActivity().getResources().getString(R.string.no_events));

        // Starts hidden; the first call to getGroupCount sets its real state.
        mEmptyView.setVisibility(View.GONE);

        mFloatingButton = (FloatingActionButton) view.findViewById(R.id.floating_button_gamelist_layout);
        // Switches the button's line-morphing icon to state 1, with animation.
        mFloatingButton.setLineMorphingState(1, true);
        mFloatingButton.setOnClickListener(mOnClickListener);

        mListView.setOnMenuItemClickListener(mOnMenuItemClickListenerForExpandable);
        mListView.setOnChildClickListener(mOnChildClickListener);
        mListView.setMenuCreator(mMenuCreator);

        // The footer is added before setAdapter, which older platform versions require, and it is
        // passed as not selectable.
        mListView.addFooterView(View.inflate(getContext(), R.layout.type_footer_view, null), null, false);
        mListView.setAdapter(mAdapter);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Makes the button visible again after a restart if multiselect is still on.
        if (mIsMultiSelectionModeOn) {
            mFloatingButton.setAlpha(1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the collapsed-group ids from DataController each time the fragment resumes.
        mCollapsedGroupIdSet = DataController.getInstance().getGamelistCollapsedGroupsIdSet();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Method for parcing games that was selected by clicking checkbox from game list
     */
    public boolean selectFromGameList() {
        List<String> idsFromGameList;
        boolean res = false;
        // With no games checked, nothing is sent and the method returns false.
        if (!mChildChecker.isEmpty()) {
            // Copies the checked ids into a list; because they come from a hash set, their order
            // is unspecified.
            idsFromGameList = new ArrayList<>(mChildChecker);
            sportsbookController.selectFromGameList(idsFromGameList);
            res = true;
        }
        return res;
    }

    public void initInfo(boolean isUpdate) {
        // Only a non-update call reloads the data; with isUpdate true the method does nothing.
        if (!isUpdate) {
            Sport games = DataController.getInstance().getAppData().getPrematchGameList();
            if (games != null) {
                // Takes only the first sport's competitions. With no sports the list becomes
                // empty, so the empty view appears after the redraw.
                if (games.getSports().size() > 0) {
                    this.competitionList = new ArrayList<>(
                            games.getSports().get(0).getCompetitionListCustom());
                } else {
                    this.competitionList = new ArrayList<>();
                }
                drawGameList(isUpdate);
            }
        }
    }

    public void drawGameList(boolean isUpdate) {
        // Runs the refresh on the UI thread, so callers on other threads can use this method. With
        // no activity attached, it instead clears DataController's game list whenever
        // PREMATCH_GAME_LIST_SUID is set.
        if (getActivity() != null) {
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    mAdapter.notifyDataSetChanged();
                    // Expands groups after notifyDataSetChanged, so the group indexes match the
                    // new list.
                    expandAllGroups(mCollapsedGroupIdSet);
                }
            });
        } else if (Update.PREMATCH_GAME_LIST_SUID != null) {
            DataController.getInstance().clearGameList();
        }
    }

    /**
     * Expands all groups in the game list except the collapsed ones
     *
     * @param exceptThisElements ids of the competitions whose groups stay collapsed
     */
    private void expandAllGroups(Set exceptThisElements) {
        for (int i = 0; i < mAdapter.getGroupCount(); i++) {
            // Group index i and competitionList index i refer to the same competition, because the
            // adapter reads this list.
            if (!exceptThisElements.contains(this.competitionList.get(i).getId())) {
                mListView.expandGroup(i);
            }
        }
    }

    /**
     * Sets the color of the favorite games
     *
     * @param position position of the game whose swipe menu gets colored
     */
    private void setFavoriteInMenu(int position, boolean isFavorite) {
        // Folds the position onto the existing menu keys: for example, with viewHolderCounter 4
        // there are five keys, 0 to 4, and position 7 maps to key 2.
        position = position % (viewHolderCounter + 1);
        if (isFavorite) {
            swipeMenuMap.get(position).getTitleTextView(0).setTextColor(COLOR_YELLOW);
        } else {
            swipeMenuMap.get(position).getTitleTextView(0).setTextColor(COLOR_WHITE);
        }
    }

    public void animateFab(boolean fadeIn) {
        // Fading in starts at once; fading out waits 150 ms before it starts.
        mFloatingButton.animate()
                .alpha(fadeIn ? 1 : 0)
                .setStartDelay(fadeIn ? 0 : 150);
    }

    public void setFavoriteColor(String gameId) {
        if (swipeMenuMap != null) {
            if (swipeMenuMap.get(gameId) != null || getActivity() != null) {
                // Looks the game id up in DataController's favorite ids, and colors the menu
                // stored under key 1 yellow when it is found.
                int index = DataController.getInstance().getFavoriteGamesId().indexOf(gameId);
                if (index != -1) {
                    swipeMenuMap.get(1).getTitleTextView(0).setTextColor(COLOR_YELLOW);

                } else {
                    if (swipeMenuMap.get(gameId) != null) {
                        swipeMenuMap.get(1).getTitleTextView(0).setTextColor(COLOR_WHITE);
                    }
                }
            }
        }
    }

    /**
     * Expandable list view adapter custom implementation
     */
    class Adapter extends BaseSwipeMenuExpandableListAdapter {
        private LayoutInflater mInflater;

        public Adapter(Context context) {
            // Gets the inflater from the context passed in, which is the hosting activity.
            mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public Competition getGroup(int groupPosition) {
            return competitionList.get(groupPosition);
        }

        @Override
        public int getGroupCount() {
            // Each group count query also updates the empty view, so it must not run before
            // onViewCreated.
            onShowEmptyView(GameListTypeFragment.this.competitionList.size() == 0);
            return competitionList.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return competitionList.get(groupPosition).getGame().size();
        }

        @Override
        public Game getChild(int groupPosition, int childPosition) {
            return competitionList.get(groupPosition).getGame().get(childPosition);
        }

        @Override
        public long getGroupId(int groupPosition) {
            // The group id is simply the position; hasStableIds returns false, so the list does
            // not rely on ids staying stable.
            return groupPosition;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Parses the game id as a long, so every game id here must be a decimal number; any
            // other id makes Long.valueOf throw.
            return Long.valueOf(getChild(groupPosition, childPosition).getId());
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public ContentViewWrapper getGroupViewAndReUsable(final int groupPosition,
                                                          boolean isExpanded, View convertView, ViewGroup parent) {
            // The wrapper tells the swipe list whether the view was recycled; a freshly inflated
            // view is marked as not reusable.
            boolean reusable = true;
            GroupViewHolder holder;
            if (convertView == null) {
                convertView = this.mInflater.inflate(R.layout.type_gamelist_group_item,
                        parent, false);
                convertView.setTag(new GroupViewHolder(convertView));
                reusable = false;
            }

            holder = (GroupViewHolder) convertView.getTag();
            Competition item = competitionList.get(groupPosition);

            holder.title.setText(item.getName());
            // Sets a new listener on every bind so it uses this group's current position. Each
            // toggle also updates mCollapsedGroupIdSet by competition id, so the group's state is
            // restored by expandAllGroups on the next redraw.
            holder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mListView.isGroupExpanded(groupPosition)) {
                        mListView.collapseGroup(groupPosition);
                        mCollapsedGroupIdSet.add(getGroup(groupPosition).getId());
                    } else {
                        mListView.expandGroup(groupPosition);
                        mCollapsedGroupIdSet.remove(getGroup(groupPosition).getId());
                    }
                }
            });

            // The indicator shows the opened-page icon when the group is expanded and the
            // open-page icon when it is collapsed.
            boolean expanded = mListView.isGroupExpanded(groupPosition);
            if (expanded) {
                IconsUtils.setIcon(holder.indicator,
                        DataController.iconsConteyner.icon_iconset_opened_page,
                        IconsTypeEnum.icon_iconset_opened_page);
            } else {
                IconsUtils.setIcon(holder.indicator,
                        DataController.iconsConteyner.icon_iconset_open_page,
                        IconsTypeEnum.icon_iconset_open_page);
            }

            return new ContentViewWrapper(convertView, reusable);
        }

        @SuppressWarnings("unchecked")
        @Override
        public ContentViewWrapper getChildViewAndReUsable(final int groupPosition,
                                                          final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {

            boolean reusable = true;
            if (convertView == null) {
                convertView = this.mInflater.inflate(R.layout.type_gamelist_child_item,
                        parent, false);
                convertView.setTag(new ChildViewHolder(convertView));
                reusable = false;
            }
            // Sets the shared currentHolder, which createChild reads when it attaches a menu to
            // this row.
            currentHolder = (ChildViewHolder) convertView.getTag();
            final Competition currentCompetition = competitionList.get(groupPosition);
            final Game currentGame = currentCompetition.getGame().get(childPosition);
            final String currentGameId = currentGame.getId();
            currentHolder.team1Name.setText(currentGame.getTeam1Name());
            currentHolder.team2Name.setText(currentGame.getTeam2Name());
            currentHolder.tournamentTitle.setText(currentCompetition.getName());
            currentHolder.timeInfo.setText(currentGame.getFormattedDateFull());
            // Shows extra markets as a signed count: 12 markets gives "+12", while 0 gives an
            // empty text.
            currentHolder.marketCounter.setText(currentGame.getMarketsCount() > 0
                    ? String.format("+%d", currentGame.getMarketsCount()) : "");
            // Loads the sport icon by the competition's sport alias and the region flag by the
            // region alias; empty_flag is used both as the placeholder and as the error image.
            ImageCacher.loadImage(context,
                    currentCompetition.getSportsTypesAlias(), R.drawable.empty_flag,
                    R.drawable.empty_flag, currentHolder.iconSport, DataController.getInstance().getNetworkConstants());
            ImageCacher.loadFlagImage(context,
                    currentCompetition.getRegion().getAlias(), R.drawable.empty_flag,
                    R.drawable.empty_flag, currentHolder.iconTournament,DataController.getInstance().getNetworkConstants());
            // Only reused rows are recolored here. A freshly inflated row has no menu on its
            // holder yet; createChild attaches one with its color chosen from currentGameId.
            if (reusable) {
                if (mDataController.isFavorite(currentGameId)) {
                    currentHolder.menu.getTitleTextView(0).setTextColor(COLOR_YELLOW);
                } else {
                    currentHolder.menu.getTitleTextView(0).setTextColor(COLOR_WHITE);
                }
            }
            // In multiselect mode the row's checkbox adds its game to the selection or takes it out.
            mCheckboxMap.put(getChildId(groupPosition, childPosition), currentHolder.checkBox);
            // The checkbox is shown only in multiselect mode, and its ticked state is read from
            // mChildChecker, so a recycled row never keeps the previous game's tick.
            currentHolder.checkBox.setVisibility(mIsMultiSelectionModeOn ? View.VISIBLE : View.GONE);
            currentHolder.checkBox.setChecked(mChildChecker.contains(currentGameId));
            // The listener is rebound on every bind and captures this row's game id, so a tick
            // adds that game to mChildChecker and an untick removes it.
            currentHolder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (((CheckBox) v).isChecked()) {
                        mChildChecker.add(currentGameId);
                    } else {
                        mChildChecker.remove(currentGameId);
                    }
                }
            });
            return new ContentViewWrapper(convertView, reusable);
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Children must be selectable for the child click listener to receive taps.
            return true;
        }

        @Override
        public boolean isGroupSwipable(int groupPosition) {
            // Only game rows are swipable; group rows are not.
            return false;
        }

        @Override
        public boolean isChildSwipable(int groupPosition, int childPosition) {
            return true;
        }

        @Override
        public int getChildType(int groupPosition, int childPosition) {
            // As a side effect this stores the game id in currentGameId for createChild. The
            // return value is 1 for a favorite game and 0 otherwise.
            Game game = competitionList.get(groupPosition).getGame().get(childPosition);
            currentGameId = game.getId();
            boolean isFavorite = mDataController.isFavorite(currentGameId);
            return isFavorite ? 1 : 0;
        }

        @Override
        public int getChildTypeCount() {
            // Matches the two values that getChildType returns.
            return 2;
        }

        @Override
        public int getGroupType(int groupPosition) {
            return 0;
        }

        @Override
        public int getGroupTypeCount() {
            // Must cover the one value returned by getGroupType, so groups and children keep
            // their own view types.
            return 1;
        }

        public void clearCheckboxSet() {
            // Clears both collections shared with DataController, then refreshes the list so every
            // checkbox redraws unticked.
            mChildChecker.clear();
            mGroupChecker.clear();
            notifyDataSetChanged();
        }

        /**
         * A view holder class used to decrease findviewbyid calls on the group items
         * For making rebuilding the list more efficient
         */
        public class GroupViewHolder {
            TextView title;
            View container;
            TextView indicator;

            /**
             * Default constructor code for the view holder setting each reference to a cell item
             *
             * @param itemView the root reference
             */
            public GroupViewHolder(View itemView) {
                title = (TextView) itemView.findViewById(R.id.title_gamelist_group_item);
                container = itemView.findViewById(R.id.gamelist_group_container);
                // The indicator is a TextView that IconsUtils.setIcon fills with the open or
                // opened icon.
                indicator = (TextView) itemView.findViewById(R.id.gamelist_arrow_up_or_down);
            }
        }

        /**
         * A view holder class used to decrease findviewbyid calls on the child items
         * For making rebuilding the list more efficient
         */
        public class ChildViewHolder {
            TextView team1Name;
            TextView team2Name;
            TextView tournamentTitle;
            TextView timeInfo;
            TextView marketCounter;
            ImageView iconSport;
            ImageView iconTournament;
            View iconLiveOrPrematch;
            CheckBox checkBox;
            /**
             * Not set by the constructor; createChild assigns it when the swipe list builds this
             * row's menu.
             */
            SwipeMenu menu;

            /**
             * Default constructor code for the view holder setting each reference to a cell item
             *
             * @param itemView the root reference
             */
            public ChildViewHolder(View itemView) {
                team1Name = (TextView) itemView.findViewById(R.id.team1_name);
                team2Name = (TextView) itemView.findViewById(R.id.team2_name);
                marketCounter = (TextView) itemView.findViewById(R.id.market_counter);
                iconSport = (ImageView) itemView.findViewById(R.id.icon_sport_type);
                iconTournament = (ImageView) itemView.findViewById(R.id.icon_tournament_type);
                tournamentTitle = (TextView) itemView.findViewById(R.id.tournament_title);
                timeInfo = (TextView) itemView.findViewById(R.id.time_info);
                iconLiveOrPrematch = itemView.findViewById(R.id.icon_live_or_prematch);
                checkBox = (CheckBox) itemView.findViewById(R.id.gamelist_child_checkbox);
            }
        }
    }
}
