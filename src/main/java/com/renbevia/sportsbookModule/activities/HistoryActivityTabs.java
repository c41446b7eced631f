/*
 * Shows a wallet history screen with up to two swipeable pages, main history and casino history,
 * each backed by a fragment that the nested pager adapter creates on first request. onCreate sends
 * the user to the welcome activity when the date icon is not loaded; otherwise it wires up the
 * toolbar, the loader and the pages, and registers this activity with the shared ViewController.
 * Tapping the calendar icon copies the date range from the current page's fragment, which it gets
 * through ViewController, into a CustomCalendar dialog. On Done it writes the chosen range back
 * and starts the matching history request. Two flags, changed through the public setters, decide
 * for each page whether the calendar may open.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.entities.AppConfig;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.fragments.CasinoHistoryFragment;
import com.renbevia.sportsbookModule.fragments.HistoryFragment;
import com.renbevia.sportsbookModule.thirdviews.CustomCalendar;
import com.renbevia.sportsbookModule.thirdviews.CustomViewPager;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.rey.material.app.ToolbarManager;
import com.rey.material.widget.SnackBar;

import java.util.Calendar;

public class HistoryActivityTabs extends AppCompatActivity implements ToolbarManager.OnToolbarGroupChangedListener {
    /**
     * Static, so it holds the support fragment manager of whichever instance last ran onCreate,
     * and getManager returns null before any instance has.
     */
    private static FragmentManager manager;
    public ViewController viewController;
    private DrawerLayout dl_navigator;
    private ToolbarManager mToolbarManager;
    private Toolbar mToolbar;
    private CustomViewPager vp;
    private PagerAdapter mPagerAdapter;
    private TabLayout tpi;
    private TextView calendarIcon;
    private SnackBar mSnackBar;
    /**
     * These flags gate the calendar icon, the first for page 0 and the second for page 1; both
     * start as true, so the calendar opens until a setter turns a flag off.
     */
    private boolean transactionHistoryClickable = true;
    private boolean casinoHistoryClickable = true;
    private CircularProgress historyActivityLoader;
    /**
     * Refilled from the current page's fragment each time the calendar opens, then handed to the
     * dialog as its starting range.
     */
    private  Calendar from,to;

    public static FragmentManager getManager() {
        return manager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_tabs);
        manager = getSupportFragmentManager();

        dl_navigator = (DrawerLayout) findViewById(R.id.main_dl);
        dl_navigator.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mToolbar = (Toolbar) findViewById(R.id.main_toolbar);
        setSupportActionBar(mToolbar);
        AppConfig config = DataController.getInstance().getAppConfig();
        viewController = ViewController.getViewController();
        historyActivityLoader = (CircularProgress) findViewById(R.id.loading_view);
        calendarIcon = (TextView) mToolbar.findViewById(R.id.action_open_calendar_view);
        calendarIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The calendar opens only when the flag for the visible page is set; for example,
                // on page 1 with casinoHistoryClickable false, a tap does nothing.
                if ((vp.getCurrentItem()==0 && transactionHistoryClickable) || (vp.getCurrentItem()==1 && casinoHistoryClickable)) {
                    openCalendarView();
                }
            }
        });
        // When the icon container or its date icon is missing, the activity hands off to the
        // welcome screen and finishes, so none of the setup in the else branch runs.
        if (DataController.iconsConteyner == null || DataController.iconsConteyner.icon_iconset_date == null) {
            WelcomeViewActivity.startActivity(this, true);
            finish();
        } else {
            IconsUtils.setIcon(calendarIcon, DataController.iconsConteyner.icon_iconset_date, IconsTypeEnum.icon_iconset_date);
            // The loader is given to the view controller before it starts, so the controller holds
            // a reference to the running loader.
            viewController.setHistoryLoader(historyActivityLoader);
            historyActivityLoader.start();

            mToolbar.setLayoutParams(UtilsDevice.setStatusBar(mToolbar, this));

            getSupportActionBar().setTitle(getResources().getString(R.string.history_wallet_view));

            vp = (CustomViewPager) findViewById(R.id.main_vp);
            tpi = (TabLayout) findViewById(R.id.main_tpi);
            mSnackBar = (SnackBar) findViewById(R.id.main_sn);
            mToolbarManager = new ToolbarManager(getDelegate(), mToolbar, 0, R.style.ToolbarRippleStyle, R.anim.abc_fade_in, R.anim.abc_fade_out);

            // The drawer is locked closed earlier, so the navigation button here just finishes the
            // activity instead of toggling the drawer.
            mToolbarManager.setNavigationManager(new ToolbarManager.BaseNavigationManager(R.style.NavigationDrawerDrawable, getSupportFragmentManager(), mToolbar, dl_navigator) {
                @Override
                public void onNavigationClick() {
                    finish();
                }

                @Override
                public boolean isBackState() {
                    // The button shows as a back arrow whenever the toolbar is in any group other
                    // than the main one.
                    return super.isBackState() || mToolbarManager.getCurrentGroup() != R.id.tb_group_main;
                }

                @Override
                protected boolean shouldSyncDrawerSlidingProgress() {
                    return super.shouldSyncDrawerSlidingProgress() && mToolbarManager.getCurrentGroup() == R.id.tb_group_main;
                }
            });

            mToolbarManager.registerOnToolbarGroupChangedListener(this);

            // Under the FAS language the arrow points right, and under every other language it
            // points left.
            mToolbar.setNavigationIcon(DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS ? R.drawable.ic_action_arrow_left : R.drawable.ic_action_arrow_right);

            // Both pages are the default; the config below can replace or keep them. With no
            // config, both pages and the tab strip stay as in the layout.
            mPagerAdapter = new PagerAdapter(this, new Tab[]{Tab.MAIN, Tab.CASINO});

            if (config != null) {
                AppConfig.MainConfig mainConfig = config.getMain();
                // Site 325 gets only the main page and no tab strip. Other sites keep both pages
                // in the adapter, and only the strip's visibility follows whether payment config
                // has a casino.
                if (mainConfig.getSiteId() == 325) {
                    mPagerAdapter = new PagerAdapter(this, new Tab[]{Tab.MAIN});
                    tpi.setVisibility(View.GONE);
                } else {
                    if (!config.getPayment().isHaveCasino()) {
                        tpi.setVisibility(View.GONE);
                    } else {
                        tpi.setVisibility(View.VISIBLE);
                    }
                }
            }

            vp.setAdapter(mPagerAdapter);
            // Linking the strip to the pager takes its tab titles from the adapter's getPageTitle.
            tpi.setupWithViewPager(vp);

            ViewController.getViewController().setHistoryTabsActivity(this);
            vp.setCurrentItem(0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ViewController.getViewController().setContext(this);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        mToolbarManager.createMenu(R.menu.menu_main);
        // Once the menu exists, the toolbar switches to the contextual group, which makes
        // isBackState true and so keeps the back arrow.
        mToolbarManager.setCurrentGroup(R.id.tb_group_contextual);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        mToolbarManager.onPrepareMenu();
        menu.findItem(R.id.action_search).setVisible(false);
        menu.findItem(R.id.tb_done_all).setVisible(false);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onToolbarGroupChanged(int oldGroupId, int newGroupId) {
        mToolbarManager.notifyNavigationStateChanged();
    }

    public boolean isCasinoHistoryClickable() {
        return casinoHistoryClickable;
    }

    public void setCasinoHistoryClickable(boolean casinoHistoryClickable) {
        this.casinoHistoryClickable = casinoHistoryClickable;
    }

    public boolean isTransactionHistoryClickable() {
        return transactionHistoryClickable;
    }

    public void setTransactionHistoryClickable(boolean transactionHistoryClickable) {
        this.transactionHistoryClickable = transactionHistoryClickable;
    }

    @Override
    public void onBackPressed() {

        // Back first walks the pages leftward and leaves only from page 0. For example, on page 1
        // one press shows page 0, and the next press finishes with a fade.
        int current = vp.getCurrentItem();
        if (current == 0) {
            super.onBackPressed();
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        } else {
            vp.setCurrentItem(--current);
        }

    }

    public SnackBar getSnackBar() {
        return mSnackBar;
    }

    private void openCalendarView() {
        // The fragments come from the view controller, not the adapter. currentTab is captured
        // once, so Done applies to the page that was visible when the dialog opened, even if the
        // user swipes meanwhile.
        final HistoryFragment hf = viewController.getHistoryFragment();
        final CasinoHistoryFragment chf = viewController.getCasinoHistoryFragment();
       final int currentTab = vp.getCurrentItem();

        switch (currentTab) {
            case 0:
                from = hf.getFrom();
                to = hf.getTo();
                break;
            case 1:
                from = chf.getFrom();
                to = chf.getTo();
                break;
            // On any other page position, from and to keep whatever range was read the last time
            // the calendar opened.
            default:
                // Do nothing
        }

        final CustomCalendar calendar = new CustomCalendar(from, to);
        calendar.setDoneOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any tab other than 0 is handled as the casino page, and the range is stored
                // before the request call so the call can use the new dates.
                if (currentTab == 0) {
                    hf.setFrom(calendar.getFrom());
                    hf.setTo(calendar.getTo());
                    viewController.historyCall();
                } else {
                    chf.setFrom(calendar.getFrom());
                    chf.setTo(calendar.getTo());
                    viewController.casinoHistoryCall();
                }
                calendar.dismiss();
            }
        });
        calendar.setCancelOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                calendar.dismiss();
            }
        });
        calendar.show(getSupportFragmentManager(), "dialog");
    }

    /**
     * Each tab holds the string resource for its page title, and the title is resolved against a
     * context at display time.
     */
    public enum Tab {
        MAIN(R.string.main_wallet_history_view),
        CASINO(R.string.casino_wallet_history_view);

        private final int resId;

        Tab(@StringRes int id) {
            resId = id;
        }

        public String getString(Context context) {
            return context.getString(resId);
        }
    }

    /**
     * Holds one fragment slot per tab, so getCount equals the number of tabs passed in, either one
     * or two here.
     */
    private static class PagerAdapter extends FragmentStatePagerAdapter {
        Fragment[] mFragments;
        Tab[] mTabs;
        Context context;

        public PagerAdapter(AppCompatActivity activity, Tab[] tabs) {
            super(activity.getSupportFragmentManager());

            context = activity;

            mTabs = tabs;
            mFragments = new Fragment[mTabs.length];
        }

        @Override
        public Fragment getItem(int position) {
            // A fragment is built only the first time its position is requested and is cached in
            // the array. Later requests, including those after the state adapter drops a page, get
            // the same instance back.
            if (mFragments[position] == null) {
                switch (mTabs[position]) {

                    case MAIN:
                        mFragments[position] = HistoryFragment.newInstance();
                        break;

                    case CASINO:
                        mFragments[position] = CasinoHistoryFragment.newInstance();
                        break;
                }
            }

            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The localized title is upper-cased with the device's default locale.
            return mTabs[position].getString(context).toUpperCase();
        }

        @Override
        public int getCount() {
            return mFragments.length;
        }
    }
}
