/*
 * Lists the user's favorite games in a swipe list, where swiping a row reveals a delete item. Each
 * resume asks NetworkController for the games whose ids DataController holds, or shows the
 * empty-state text at once when there are none. updateView rebuilds the list from DataController's
 * favorite games, updates ViewController and stops the loader. It is public, and it also runs
 * after each swipe delete. Leaving through the navigation icon or the back button unsubscribes
 * from favorite game updates first.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.FavoriteListAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsContainer;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;

public class FavoritesActivity extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {

    /**
     * Kept so the anonymous swipe-menu and adapter code can reach this activity as a Context.
     */
    private Context context;

    private Toolbar mToolbar;

    private ToolbarManager mToolbarManager;

    private DrawerLayout dl_navigator;

    private SportsbookController sportsbookController;

    private LinearLayout.LayoutParams mLayoutParams;

    private SwipeMenuListView favoritesListView;

    private FavoriteListAdapter mAdapter;

    private DataController dataController;

    private TextView noFavortieGames;

    /**
     * Started in onCreate; stopped either by favoriteCall when there are no ids or by updateView.
     */
    private CircularProgress loader;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorite);
        context = this;
        loader = (CircularProgress) findViewById(R.id.loading_view);
        loader.setIsStarted(true);
        dataController = DataController.getInstance();
        noFavortieGames = (TextView) findViewById(R.id.no_favorite);
        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        favoritesListView = (SwipeMenuListView) findViewById(R.id.favorites_list_view);

        getSupportActionBar().setTitle(getString(R.string.favorites_menu));
        mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));

        // The toolbar manager handles the navigation icon; its listener callback below is empty.
        mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);
        // A back state with no drawer-slide syncing makes the navigation icon act as a back
        // control that calls closeActivity.
        mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(
                R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {
            @Override
            public void onNavigationClick() {
                closeActivity();
            }

            @Override
            public boolean isBackState() {
                return true;
            }

            @Override
            protected boolean shouldSyncDrawerSlidingProgress() {
                return false;
            }
        });
        mToolbarManager.registerOnToolbarGroupChangedListener(this);
        // The arrow points right when the current language type is FAS and left otherwise.
        mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

        ViewController.getViewController().setFavoriteActivity(this);

        sportsbookController = SportsbookController.getInstance();
        mLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                    // create "delete" item
                    SwipeMenuItem deleteItem = new SwipeMenuItem(context);
                    // set item background
                    deleteItem.setBackground(new ColorDrawable(ContextCompat.getColor(context, R.color.swipe_left_color)));
                    // set item title font size
                    deleteItem.setTitleSize(25);
                    // set item width
                    deleteItem.setWidth(UtilsDevice.dp2px(context, 90));
                    // set item title typeface
                    deleteItem.setTypeface(IconsContainer.mapper.get(IconsTypeEnum.icon_iconset_delete));
                    // set item title icon
                    deleteItem.setSpanned(DataController.iconsConteyner.icon_iconset_delete);
                    // set item title color
                    deleteItem.setTitleColor(ContextCompat.getColor(context, R.color.lose_negative));
                    // add to menu
                    menu.addMenuItem(deleteItem);
                }
        };


        favoritesListView.setMenuCreator(creator);
        // The swipe menu bounces as it closes.
        favoritesListView.setCloseInterpolator(new BounceInterpolator());
        favoritesListView.requestDisallowInterceptTouchEvent(true);
        favoritesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Positions index the adapter's list, so a click requires updateView to have
                // created mAdapter.
                sportsbookController.navigateToSelectedGame(mAdapter.getFavoriteGamesList().get(position));

            }
        });
        favoritesListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                // Index 0 is the delete item; the creator makes no other item.
                switch (index) {
                    case 0:
                        String gameId = mAdapter.getFavoriteGamesList().get(position).getId();
                        // The game is removed from both favorite stores in DataController before
                        // ViewController and updateView read them again.
                        dataController.removeFavoriteGameById(gameId);
                        DataController.getInstance().removeFavoriteGameId(gameId);
                        ViewController.getViewController().updateFavoritesLists(gameId);
                        updateView();
                        break;
                }
                return false;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);

        // Refreshes on every resume, so the list follows favorite ids changed on other screens.
        favoriteCall();
    }

    /**
     * Unsubscribes from favorite game updates before finishing. Navigation clicks and the back
     * button pass through here.
     */
    private void closeActivity() {
        NetworkController.getNetworkController().unsubscribeFavoritGames();
        FavoritesActivity.this.finish();
    }

    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * Uses the current favorite id array; with no ids it shows the empty-state text right away and
     * stops the loader, since no request will follow.
     */
    private void favoriteCall() {
        if (dataController.getFavoritesGameIdArray().length > 0) {
            NetworkController.getNetworkController().getFavoritGames(dataController.getFavoritesGameIdArray());
        } else {
            loader.end();
            noFavortieGames.setVisibility(View.VISIBLE);
            favoritesListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onToolbarGroupChanged(int oldGroupId, int groupId) {
    }


    /**
     * Posts to the UI thread, so callers on background threads can use it.
     */
    public void showToast(final String text) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(getApplicationContext(), text, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The first call creates and binds the adapter; later calls give it DataController's current
     * favorite games and notify it. Visibility then follows list size: zero games shows the
     * empty-state text and hides the list. Finally it updates ViewController's favorite state and
     * navigation count and stops the loader.
     */
    public void updateView() {
        if (mAdapter == null) {
            mAdapter = new FavoriteListAdapter(context);
            favoritesListView.setAdapter(mAdapter);
        } else {
            mAdapter.setFavoriteGamesList(DataController.getInstance().getFavoriteGamesList());
            mAdapter.notifyDataSetChanged();
        }
        // For example, deleting the last favorite leaves a size of 0, so the list is hidden and
        // the empty-state text is shown.
        if (DataController.getInstance().getFavoriteGamesList().size() == 0) {
            noFavortieGames.setVisibility(View.VISIBLE);
            favoritesListView.setVisibility(View.GONE);
        } else {
            noFavortieGames.setVisibility(View.GONE);
            favoritesListView.setVisibility(View.VISIBLE);
        }
        ViewController.getViewController().unSetCurrentGameFavorite();
        ViewController.getViewController().setFavoriteCountInNavbar();
        loader.end();
    }
}
