/*
 * Sets up the bet-slip bottom panel inside a SlidingUpPanelLayout. It looks up the panel's views,
 * sets their icons, and passes the slip content views to a BetSlipView. Once the swipe button has
 * been laid out, it sizes the panel for both orientations. It then installs a slide listener that
 * fades the header icons, switches the selected menu item and tells BetSlipController when the
 * slip opens or closes. initLayout must run before the other methods, because most of them
 * dereference the views it finds.
 */
package com.renbevia.sportsbookModule.betSlip;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renbevia.loginregistration.entity.UserProfileGlobal;
import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

//TODO Possible NPE
public class BetSlipSwipe {

    private final String TAG = "BetSlip";

    SlidingUpPanelLayout mLayout;

    private int topMargin = 0;
    /**
     * Fractions of the swipe button's height: maxDepth gives the slip content's top margin, and
     * minDepth is the extra height added to the panel below the status bar.
     */
    private float minDepth =  0.17f;
    private float maxDepth =  0.83f;
    private int currentTopMargin = 0;
    private float swipeButtonHeight = 0;
    private int dragViewHeight = 0;
    private int dragViewHeightLandscape = 0;
    private int dragViewHeightPortrait = 0;

    private int width;
    private int height;

    /**
     * -1 means not measured yet. The status bar height is read once and then kept across later
     * initAll or setSlidingUpPanelLayout calls.
     */
    private int statusBarHeight = -1;

    private RelativeLayout dragView;
    private LinearLayout swipeButton;
    private LinearLayout betSlipButton;

    private FrameLayout divider;
    private TextView betSlipBalanceIcon;
    private TextView betSlipBalance;
    private LinearLayout swipeLeftSide;
    private LinearLayout swipeRightSide;

    private FrameLayout upView;
    private FrameLayout downView;
    private View betSlipMainView;

    /**
     * Static, so the last known currency is shared by all instances and reused when a profile
     * reports no currency name.
     */
    private static String currencyName = "";

    private ViewController viewController = ViewController.getViewController();
    private BetSlipController betSlipController = BetSlipController.getBetSlip();

    private BetSlipView betslipView;

    private TextView badgeBetSlip;
    private TextView settingsBetslipIcon;
    Context context;

    private FrameLayout arrowBackCont;

    /**
     * Creates the BetSlipView only once. initAll reuses this same instance and only re-binds it to
     * a new context.
     */
    public BetSlipSwipe(SlidingUpPanelLayout mLayout) {
        //  init betSlipView
        this.context = mLayout.getContext();
        betslipView = new BetSlipView(context, context.getResources());
        initLayout(mLayout);
    }

    /**
     * Refreshes the singleton references and context before re-running the layout setup, so an
     * instance can be attached to a new panel layout.
     */
    public void initAll(SlidingUpPanelLayout panelLayout) {
        this.viewController = ViewController.getViewController();
        this.betSlipController = BetSlipController.getBetSlip();
        this.context = panelLayout.getContext();
        betslipView.reInitBetSlipView(this.context);
        initLayout(panelLayout);
    }

    private void initLayout(SlidingUpPanelLayout mLayout) {
        this.mLayout = mLayout;

        //init main containers
        dragView = (RelativeLayout) mLayout.findViewById(R.id.dragView);
        swipeButton = (LinearLayout) mLayout.findViewById(R.id.button_content);
        upView = (FrameLayout) mLayout.findViewById(R.id.up_view);
        downView = (FrameLayout) mLayout.findViewById(R.id.down_view);

        // initSwipe reads dragView, swipeButton, upView and downView, so it must follow the
        // lookups above. setSwipeSizes then needs the views and screen size that initSwipe sets.
        initSwipe();

        setSwipeSizes();
    }

    public void updateBetList() {
        betslipView.updateList();
    }

    private void initSwipe() {

        betSlipButton = (LinearLayout) swipeButton.findViewById(R.id.button_betslip);

        // Forwards every touch on the two shadow triangles to the bet-slip button, so touching a
        // triangle behaves like touching the button itself.
        View.OnTouchListener touchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return betSlipButton.onTouchEvent(event);
            }
        };

        TextView arrowBack = (TextView) swipeButton.findViewById(R.id.back_arrow);

        arrowBackCont = (FrameLayout) swipeButton.findViewById(R.id.back_arrow_cont);

        settingsBetslipIcon = (TextView) swipeButton.findViewById(R.id.settings_betslip_icon);
        settingsBetslipIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the panel is open, the settings icon opens settings. When the panel is
                // closed, the same tap opens the bet slip instead.
                if (!isClosed()) {
                    ViewController.getViewController().openSettingActivity(context);
                } else {
                    ViewController.getViewController().openBetSlip();
                }
            }
        });

        // The badge is looked up from the whole panel layout, not from inside the swipe button.
        badgeBetSlip = (TextView) mLayout.findViewById(R.id.badge_contests);

        divider = (FrameLayout) swipeButton.findViewById(R.id.swipe_center_side);

        swipeRightSide = (LinearLayout) swipeButton.findViewById(R.id.swipe_right_side);

        swipeLeftSide = (LinearLayout) swipeButton.findViewById(R.id.swipe_left_side);

        betSlipBalanceIcon = (TextView) swipeButton.findViewById(R.id.bet_slip_balance_icon);

        betSlipBalance = (TextView) swipeButton.findViewById(R.id.bet_slip_balance);

        betSlipMainView = dragView.findViewById(R.id.bet_slip_root);

        View betSlipBotView = dragView.findViewById(R.id.bet_slip_bot);
        betslipView.addView(betSlipMainView, betSlipBotView);
        TextView betSlipFont = (TextView) swipeButton.findViewById(R.id.icon_bet_slip);
        IconsUtils.setIcon(betSlipFont, DataController.iconsConteyner.icon_iconset_betslips, IconsTypeEnum.icon_iconset_betslips);
        IconsUtils.setIcon(betSlipBalanceIcon, DataController.iconsConteyner.icon_iconset_cash, IconsTypeEnum.icon_iconset_cash);

        // For the FAS language the back arrow shows the chain icon. Every other language gets the
        // back icon.
        if (DataController.appSettings.getCurrentLanguageType() != LanguageTypes.FAS) {
            IconsUtils.setIcon(arrowBack, DataController.iconsConteyner.icon_iconset_back, IconsTypeEnum.icon_iconset_back);
        } else {
            IconsUtils.setIcon(arrowBack, DataController.iconsConteyner.icon_iconset_chain, IconsTypeEnum.icon_iconset_chain);
        }
        IconsUtils.setIcon(settingsBetslipIcon, DataController.iconsConteyner.icon_iconset_settings, IconsTypeEnum.icon_iconset_settings);

        //init triangle views
        upView.removeAllViews();
        upView.addView(new ButtonShadow(context, ButtonShadow.UP));
        downView.removeAllViews();
        downView.addView(new ButtonShadow(context, ButtonShadow.DOWN));

        //init Button listener
        upView.setOnTouchListener(touchListener);
        downView.setOnTouchListener(touchListener);

        //get screen dimension
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        width = metrics.widthPixels;
        height = metrics.heightPixels;

    }

    //--------------------------------------------------------------------------------------------------

    public void onConfigurationChanged(Configuration newConfig) {
        // Picks a panel height that setSwipeSizes precomputed. Before that has run, both heights
        // are still 0. Orientations other than portrait and landscape keep the previous height.
        switch (newConfig.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                dragViewHeight = dragViewHeightPortrait;
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                dragViewHeight = dragViewHeightLandscape;
                break;
            default:
                break;
        }

        SlidingUpPanelLayout.LayoutParams l = new SlidingUpPanelLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, dragViewHeight);
        dragView.setLayoutParams(l);
    }

    public void setBetSlipBalanceAndCurrency() {
        UserProfileGlobal userProfile = DataController.getInstance().getProfileData().getUserProfileGlobal();
        // If the user is not signed in, there is no profile, or the balance views are missing, the
        // header falls back to the logged-out layout.
        if (DataController.getInstance().isSignIn() && userProfile != null && betSlipBalanceIcon != null && betSlipBalance != null) {
            swipeRightSide.setVisibility(View.VISIBLE);
            swipeLeftSide.setGravity(Gravity.END);
            divider.setVisibility(View.VISIBLE);
            if (userProfile.getCurrencyName() != null){
                currencyName = userProfile.getCurrencyName();
                ViewController.getViewController().setQuickBetCurrencyText(currencyName);
            }

            // A balance of -1 leaves the previous balance text in place. Otherwise the text is the
            // formatted balance, a space, then the currency.
            if (userProfile.getBalance() != -1) {
                betSlipBalance.setText(UtilsDevice.balanceWithFormat(userProfile.getBalance()) + " " + currencyName);
            }
        } else {
            setLogoutView();
        }

    }

    /**
     * Counts as closed when there is no layout, or when the panel is in any state other than
     * EXPANDED or ANCHORED, such as COLLAPSED or DRAGGING.
     */
    public boolean isClosed() {
        return mLayout == null || !(mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED
                || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED);
    }

    public void setPanelStateCollapsed() {
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
    }

    public void setSwipeSizes() {
        // Posted to dragView's queue so that swipeButton.getHeight() is read after layout; during
        // setup it can still return 0.
        dragView.post(new Runnable() {
            @Override
            public void run() {

                if (statusBarHeight == -1) {
                    statusBarHeight = UtilsDevice.getStatusBarHeight(context);
                }

                swipeButtonHeight = swipeButton.getHeight();

                // Example: with a 100 px button, topMargin = (int) (100 * 0.83) = 83.
                topMargin = (int) (swipeButtonHeight * maxDepth);
                currentTopMargin = topMargin;

                // Example: in portrait with a 1080x1920 screen, a 24 px status bar and a 100 px
                // button, the portrait height is 1920 - 24 + 17 = 1913 and the landscape height is
                // 1080 - 24 + 17 = 1073. In landscape, width and height swap roles.
                switch (context.getResources().getConfiguration().orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        dragViewHeightLandscape = width - statusBarHeight + (int) (swipeButtonHeight * minDepth);
                        dragViewHeightPortrait = height - statusBarHeight + (int) (swipeButtonHeight * minDepth);
                        dragViewHeight = dragViewHeightPortrait;
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        dragViewHeightPortrait = width - statusBarHeight + (int) (swipeButtonHeight * minDepth);
                        dragViewHeightLandscape = height - statusBarHeight + (int) (swipeButtonHeight * minDepth);
                        dragViewHeight = dragViewHeightLandscape;
                        break;
                    default:
                        break;
                }

                //set top margin for ViewPager lists
                RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                layoutParams.setMargins(0, topMargin, 0, 0);  // l-t-r-b
                betSlipMainView.setLayoutParams(layoutParams);

                SlidingUpPanelLayout.LayoutParams l = new SlidingUpPanelLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, dragViewHeight);
                dragView.setLayoutParams(l);

                // Installed inside the posted block, so the slide callbacks see swipeButtonHeight
                // and topMargin already measured.
                mLayout.setPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
                    @Override
                    public void onPanelSlide(View panel, float slideOffset) {
                        // slideOffset runs from 0 when collapsed to 1 when expanded, so the back
                        // arrow and settings icon fade in as the panel rises.
                        arrowBackCont.setAlpha(slideOffset);
                        settingsBetslipIcon.setAlpha(slideOffset);
                    }

                    @Override
                    public void onPanelCollapsed(View panel) {
                        // On close, signed-in users get menu item 0 and guests get GUEST_MENU. The
                        // content's top margin is then reset to topMargin before the controller is
                        // notified.
                        if (DataController.getInstance().isSignIn()) {
                            viewController.setSelectedCurrentMenuItem(0);
                        } else {
                            viewController.setSelectedCurrentMenuItem(MainActivity.GUEST_MENU);
                        }
                        currentTopMargin = (int) (maxDepth * swipeButtonHeight);
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                        layoutParams.setMargins(0, topMargin, 0, 0);  // l-t-r-b
                        betSlipMainView.setLayoutParams(layoutParams);
                        betSlipController.onBetSlipClose();

                    }

                    @Override
                    public void onPanelExpanded(View panel) {

                        // On open, the menu selection becomes 2 for signed-in users and 16
                        // otherwise, then the controller is told the slip is open.
                        mLayout.setClipPanel(true);
                        if (DataController.getInstance().isSignIn()) {
                            viewController.setSelectedCurrentMenuItem(2);
                        } else {
                            viewController.setSelectedCurrentMenuItem(16);
                        }
                        currentTopMargin = (int) (minDepth * swipeButtonHeight);
                        int currentRealTopMargin = currentTopMargin + 20;
                        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
                        layoutParams.setMargins(0, currentRealTopMargin, 0, 0);  // l-t-r-b
                        betSlipController.onBetSlipOpen();
                    }

                    @Override
                    public void onPanelAnchored(View panel) {
                    }

                    @Override
                    public void onPanelHidden(View panel) {

                    }
                });
            }

        });

    }

    /**
     * Dereferences mLayout directly, so this needs initLayout to have run.
     */
    public SlidingUpPanelLayout.PanelState getBetSlipSwipeState() {
        return mLayout.getPanelState();
    }

    public void setBetSlipSwipeState(SlidingUpPanelLayout.PanelState panelState) {
        mLayout.setPanelState(panelState);
    }

    /**
     * Hides the balance side and the divider and centres the remaining side. It also collapses the
     * BetSlipView's open-state view through ViewController.
     */
    public void setLogoutView() {
        divider.setVisibility(View.GONE);
        swipeRightSide.setVisibility(View.GONE);
        swipeLeftSide.setGravity(Gravity.CENTER);
        viewController.collapse(betslipView.getOpenStateView());
    }

    /**
     * Count 0 with a visible badge hides it and clears loginForPlaceBet. A nonzero count with an
     * invisible badge shows it with the number. Every other case, including count 0 with the badge
     * already hidden, only rewrites the text and rechecks login.
     */
    public void setBetSlipCount(int cnt) {
        if (cnt == 0 && badgeBetSlip.getVisibility() == View.VISIBLE) {
            badgeBetSlip.setVisibility(View.INVISIBLE);
            DataController.loginForPlaceBet = false;
        } else if (cnt != 0 && badgeBetSlip.getVisibility() == View.INVISIBLE) {
            badgeBetSlip.setVisibility(View.VISIBLE);
            badgeBetSlip.setText(Integer.toString(cnt));
            checkLoginForBet();
        } else {
            badgeBetSlip.setText(Integer.toString(cnt));
            checkLoginForBet();
        }
    }

    /**
     * Reads the shared DataController.betSlipCount, not the count passed to setBetSlipCount. A
     * login for placing bets is needed only for a guest with at least one bet.
     */
    public void checkLoginForBet() {
        if (DataController.getInstance().isGuest() && DataController.betSlipCount != 0) {
            DataController.loginForPlaceBet = true;
        } else {
            DataController.loginForPlaceBet = false;
        }
    }

    /**
     * Re-runs the full view lookup and sizing against the given layout, keeping the current
     * context and BetSlipView.
     */
    public void setSlidingUpPanelLayout(SlidingUpPanelLayout slidingUpPanelLayout) {
        initLayout(slidingUpPanelLayout);
    }
}
