/*
 * Main screen of the sportsbook. On create it hands over to the welcome screen when
 * DataController.appSettings is not loaded. Otherwise it builds the drawer, the live/prematch
 * spinner and the search list, registers itself and its bet-slip panel with ViewController, and
 * asks ViewController to show the lists for the active sport type. The drawer shows one of two
 * string arrays, chosen by setMenu from an item number that also encodes whether a user is signed
 * in, and taps are matched by their text. Search text goes to SportsbookController, and results
 * come back through getSearchAdapter, expandGroups and toggleEmptySearchView.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.GravityCompat;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.adapters.SearchAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.entities.CmsItemTypes;
import com.renbevia.sportsbookModule.controllers.containers.IntegrationNetworkController;
import com.renbevia.sportsbookModule.fragments.type.CompetitionTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.GameListTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.QuickBetTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.RegionTypeFragment;
import com.renbevia.sportsbookModule.ourApps.activities.OurAppsActivity;
import com.renbevia.sportsbookModule.utils.LoadAnimation;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * The sportsbook: the live/prematch spinner, the list container in which ViewController shows the
 * lists, and the navigation drawer with who is signed in and their menu.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * The number of the guest menu's first item; the signed-in user's menu starts at 0.
     */
    public static final int GUEST_MENU = 13;

    /**
     * Public fields that other classes can reach; mSearchItem stays null until the options menu is
     * created.
     */
    public Spinner mSpinner;
    public MenuItem mSearchItem;
    private DrawerLayout mDrawerLayout;
    private TextView userNameTextView;
    private TextView balanceTextView;
    private TextView unreadCountTextView;
    private ListView menuListView;
    /**
     * 0 while the signed-in menu is shown and GUEST_MENU while the guest menu is; subtracting it
     * from an item number gives that item's row.
     */
    private int menuFirstItem;
    private SearchAdapter mSearchAdapter;
    private ExpandableListView mSearchList;
    private View mSearchEmptyView;
    /**
     * Read by the menu adapter each time a row is drawn; 0 shows no count.
     */
    private int favoriteCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The return comes before setContentView, so none of the view fields are set on this path.
        if (DataController.appSettings == null) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
            return;
        }
        setContentView(R.layout.activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        mDrawerLayout = (DrawerLayout) findViewById(R.id.main_dl);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(this, mDrawerLayout, toolbar,
                R.string.open_menu, R.string.close_menu);
        // The toggle keeps the toolbar's drawer icon in step with the drawer, and syncState sets
        // the icon's first state.
        mDrawerLayout.addDrawerListener(toggle);
        toggle.syncState();
        mDrawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Refreshed each time the drawer opens, so the favourites count is current
                // whenever the drawer is seen.
                ViewController.getViewController().setFavoriteCountInNavbar();
            }
        });
        userNameTextView = (TextView) findViewById(R.id.drawer_user_name);
        balanceTextView = (TextView) findViewById(R.id.drawer_balance);
        unreadCountTextView = (TextView) findViewById(R.id.drawer_unread_count);
        menuListView = (ListView) findViewById(R.id.drawer_menu);
        menuListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's text is passed on rather than its position, because both menus share
                // onMenuItem and their rows differ.
                onMenuItem((String) parent.getItemAtPosition(position));
            }
        });

        mSpinner = (Spinner) findViewById(R.id.main_spinner);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.row_spn,
                DataController.getInstance().getSportsbookConstants().getSpinnerArray());
        adapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        mSpinner.setAdapter(adapter);
        // AppData.activeType is used directly as a spinner row, so its value is also a position in
        // the spinner array; false selects it without animation.
        mSpinner.setSelection(AppData.activeType, false);
        mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The chosen row's position is the sport type handed to SportsbookController.
                SportsbookController.getInstance().setSportType(position);
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        mSearchList = (ExpandableListView) findViewById(R.id.search_list);
        mSearchAdapter = new SearchAdapter(this);
        mSearchList.setAdapter(mSearchAdapter);
        mSearchEmptyView = findViewById(R.id.search_empty_view);

        new LoadAnimation((ViewGroup) findViewById(R.id.welcome_view));
        ViewController.getViewController().setMainActivity(this);
        // The panel is registered here and again in onRestart.
        ViewController.getViewController().setBetSlipPanel((SlidingUpPanelLayout) findViewById(R.id.sliding_layout));
        // Shows the lists for the sport type the spinner was set to above.
        ViewController.getViewController().changeSportType(AppData.activeType);
        // A signed-in user gets the signed-in menu with row 0 checked. A guest gets setMenu(13),
        // so menuFirstItem becomes 13 and row 13 - 13 = 0 is checked.
        setMenu(DataController.getInstance().getProfileData().getUserProfileGlobal() != null ? 0 : GUEST_MENU);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Set only here, after onCreate, which is why mSearchItem is null until the menu is built.
        mSearchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(mSearchItem);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // false lets the SearchView do its default action on submit; searching happens
                // while the user types.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // An empty query starts no search, so clearing the box leaves the last results in
                // the list.
                if (newText.length() > 0) {
                    SportsbookController.getInstance().makeSearch(newText);
                }
                return true;
            }
        });
        MenuItemCompat.setOnActionExpandListener(mSearchItem, new MenuItemCompat.OnActionExpandListener() {
            @Override
            public boolean onMenuItemActionExpand(MenuItem item) {
                // The results list is visible only while the search action is expanded; collapsing
                // hides it together with the empty-state view.
                mSearchList.setVisibility(View.VISIBLE);
                return true;
            }

            @Override
            public boolean onMenuItemActionCollapse(MenuItem item) {
                mSearchList.setVisibility(View.GONE);
                mSearchEmptyView.setVisibility(View.GONE);
                return true;
            }
        });
        return true;
    }

    public SearchAdapter getSearchAdapter() {
        return mSearchAdapter;
    }

    public void expandGroups() {
        // Expands the groups the adapter has at this moment; groups added later stay collapsed
        // until this runs again.
        for (int i = 0; i < mSearchAdapter.getGroupCount(); i++) {
            mSearchList.expandGroup(i);
        }
    }

    public void toggleEmptySearchView(boolean isEmpty) {
        mSearchEmptyView.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    /**
     * Back from a game page, whose panel had the bet slip.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        // ViewController keeps one panel, and GameActivity replaces it with its own, so this
        // screen's panel is set back each time the screen restarts.
        ViewController.getViewController().setBetSlipPanel((SlidingUpPanelLayout) findViewById(R.id.sliding_layout));
    }

    /**
     * Shows the signed-in user's name, balance and menu (items below GUEST_MENU) or the guest's
     * menu, with the item chosen.
     */
    public void setMenu(int item) {
        UserProfileGlobal user = DataController.getInstance().getProfileData().getUserProfileGlobal();
        // Any item below GUEST_MENU selects the signed-in menu: setMenu(0) starts it at row 0,
        // while setMenu(15) selects the guest menu with row 15 - 13 = 2 checked.
        menuFirstItem = item < GUEST_MENU ? 0 : GUEST_MENU;
        if (menuFirstItem == 0) {
            // This branch reads the profile, so an item number below GUEST_MENU is meant only
            // while getUserProfileGlobal is not null.
            userNameTextView.setText(user.getFirstName() + " " + user.getLastName());
            balanceTextView.setText(UtilsDevice.balanceWithFormat(user.getBalance()) + " " + user.getCurrencyName());
            balanceTextView.setVisibility(View.VISIBLE);
        } else {
            userNameTextView.setText(R.string.guest);
            balanceTextView.setVisibility(View.GONE);
        }
        // The adapter is anonymous so that getView can append the favourites count to the
        // favourites row.
        menuListView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_activated_1,
                getResources().getStringArray(menuFirstItem == 0 ? R.array.menu_signed_in : R.array.menu_guest)) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                // The row is matched by its text, so the count follows the favourites row in
                // either menu; with a count of 3, the row reads as its label followed by " (3)".
                if (favoriteCount > 0 && getItem(position).equals(getString(R.string.favorites_menu))) {
                    view.setText(getItem(position) + " (" + favoriteCount + ")");
                }
                return view;
            }
        });
        // The checked row is relative to the menu shown, which is why menuFirstItem is subtracted.
        menuListView.setItemChecked(item - menuFirstItem, true);
    }

    /**
     * The number of favourite games, shown beside the drawer's favourites item.
     */
    public void setFavoriteCount(int count) {
        // Redrawing the rows lets getView append the new count; the menu adapter has to be set by
        // setMenu before this is called.
        favoriteCount = count;
        ((ArrayAdapter) menuListView.getAdapter()).notifyDataSetChanged();
    }

    /**
     * Shows the number of unread messages under the balance, none when there are none.
     */
    public void setUnreadMsgCount(int count) {
        // The text is set even for 0, but the view is then hidden.
        unreadCountTextView.setText(getString(R.string.unread_messages, count));
        unreadCountTextView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    private void onMenuItem(String item) {
        // The drawer closes first for every item, including one that matches nothing below.
        mDrawerLayout.closeDrawer(GravityCompat.START);
        // Items are told apart by comparing their text with string resources, so a menu string
        // that matches none of them does nothing.
        if (item.equals(getString(R.string.sign_out))) {
            // Sign-out goes to the same controller that sign-in uses, chosen by the
            // operator-integration flag.
            if (DataController.getInstance().getAppConfig().getMain().isOperatorIntegrationEnabled()) {
                IntegrationNetworkController.getNetworkController().getUserLogoutCall();
            } else {
                NetworkController.getNetworkController().getUserLogoutCall();
            }
        } else if (item.equals(getString(R.string.sign_in))) {
            ViewController.getViewController().goToLogin();
        } else if (item.equals(getString(R.string.bet_slip))) {
            ViewController.getViewController().openBetSlip();
        } else if (item.equals(getString(R.string.favorites_menu))) {
            startActivity(new Intent(this, FavoritesActivity.class));
        } else if (item.equals(getString(R.string.register))) {
            startActivity(new Intent(this, RegistrationActivity.class));
        } else if (item.equals(getString(R.string.verify_account_account_view))) {
            startActivity(new Intent(this, VerifyAccountActivity.class));
        } else if (item.equals(getString(R.string.wallet))) {
            startActivity(new Intent(this, WalletActivity.class));
        } else if (item.equals(getString(R.string.history_wallet_view))) {
            startActivity(new Intent(this, HistoryActivityTabs.class));
        } else if (item.equals(getString(R.string.profile))) {
            startActivity(new Intent(this, ProfileActivity.class));
        } else if (item.equals(getString(R.string.messages))) {
            startActivity(new Intent(this, MessagesActivity.class));
        } else if (item.equals(getString(R.string.my_bets))) {
            startActivity(new Intent(this, MyBetsActivityTabs.class));
        } else if (item.equals(getString(R.string.withdraw_to_bet_shop))) {
            startActivity(new Intent(this, WithdrawFromBranchesActivity.class));
        } else if (item.equals(getString(R.string.withdraw_status))) {
            startActivity(new Intent(this, WithdrawStatusActivity.class));
        } else if (item.equals(getString(R.string.payments))) {
            startActivity(new Intent(this, PaymentActivity.class));
        } else if (item.equals(getString(R.string.bonuses))) {
            startActivity(new Intent(this, BonusesActivity.class));
        } else if (item.equals(getString(R.string.settings))) {
            ViewController.getViewController().openSettingActivity(this);
        } else if (item.equals(getString(R.string.our_apps))) {
            startActivity(new Intent(this, OurAppsActivity.class));
        } else if (item.equals(getString(R.string.faq))) {
            // The three help items differ only in the CMS list type they pass on.
            openHelpPage(item, CmsItemTypes.FAQ);
        } else if (item.equals(getString(R.string.rules))) {
            openHelpPage(item, CmsItemTypes.RULES);
        } else if (item.equals(getString(R.string.copyright))) {
            openHelpPage(item, CmsItemTypes.COPYRIGHT);
        }
    }

    /**
     * Opens a help page of the CMS under the menu item's text.
     */
    private void openHelpPage(String title, CmsItemTypes type) {
        Intent intent = new Intent(this, FaqAndRulesActivity.class);
        intent.putExtra("ITEM_TITLE", title);
        intent.putExtra("ITEM_TYPE", type);
        intent.putExtra("IS_FIRST_TIME", true);
        startActivity(intent);
    }

    /**
     * Back closes the drawer or an open bet slip first; from a list it goes one level up, and from
     * the sports it leaves the app.
     */
    @Override
    public void onBackPressed() {
        // Order matters: first the drawer, then the bet slip, then the list level; each press
        // handles only the first case that applies.
        if (mDrawerLayout.isDrawerOpen(GravityCompat.START)) {
            mDrawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        if (!ViewController.getViewController().getBetSlipSwipe().isClosed()) {
            ViewController.getViewController().getBetSlipSwipe().setPanelStateCollapsed();
            return;
        }
        // The fragment in the list container tells which level is shown, and each list type has
        // its own step back in SportsbookController.
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.container);
        if (shown instanceof RegionTypeFragment) {
            SportsbookController.getInstance().backFromRegion();
        } else if (shown instanceof CompetitionTypeFragment) {
            SportsbookController.getInstance().backFromCompetition();
        } else if (shown instanceof GameListTypeFragment) {
            SportsbookController.getInstance().backFromGameListView();
        } else if (shown instanceof QuickBetTypeFragment) {
            SportsbookController.getInstance().backFromQuickBet();
        } else {
            // Only another fragment, or none, lets the default back behaviour close the activity.
            super.onBackPressed();
        }
    }
}
