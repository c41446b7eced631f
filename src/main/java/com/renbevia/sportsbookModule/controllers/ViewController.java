package com.renbevia.sportsbookModule.controllers;

import android.content.Context;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.support.v4.app.FragmentManager;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.CmsItemDetailsActivity;
import com.renbevia.sportsbookModule.activities.FaqAndRulesActivity;
import com.renbevia.sportsbookModule.activities.FavoritesActivity;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.BetEventsActivity;
import com.renbevia.sportsbookModule.activities.HistoryActivityTabs;
import com.renbevia.sportsbookModule.activities.MyBetsActivityTabs;
import com.renbevia.sportsbookModule.activities.LoginActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.RegistrationActivity;
import com.renbevia.sportsbookModule.activities.SettingsActivity;
import com.renbevia.sportsbookModule.activities.VideoStreamFullscreenActivity;
import com.renbevia.sportsbookModule.betSlip.BetSlipSwipe;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.fragments.FavoritesFragment;
import com.renbevia.sportsbookModule.activities.VerifyAccountActivity;
import com.renbevia.sportsbookModule.activities.WelcomeViewActivity;
import com.renbevia.sportsbookModule.customviews.CircularProgress;
import com.renbevia.sportsbookModule.activities.WalletActivity;
import com.renbevia.sportsbookModule.fragments.BetHistoryFragment;
import com.renbevia.sportsbookModule.fragments.CasinoHistoryFragment;
import com.renbevia.sportsbookModule.fragments.HistoryFragment;
import com.renbevia.sportsbookModule.fragments.InfoFragment;
import com.renbevia.sportsbookModule.fragments.TransferFragment;
import com.renbevia.sportsbookModule.fragments.AccountDetailsFragment;
import com.renbevia.sportsbookModule.fragments.InboxMessagesFragment;
import com.renbevia.sportsbookModule.fragments.PersonalFragment;
import com.renbevia.sportsbookModule.fragments.type.CompetitionTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.GameDefaultTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.GameHorseRaceTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.GameListTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.QuickBetTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.RegionTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.SportsTypeFragment;
import com.renbevia.sportsbookModule.interfaces.QuickBetModeInterface;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.ToastUtils;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import java.lang.ref.WeakReference;

/**
 * Knows the screens on show and switches the lists in MainActivity's list container; it creates
 * and keeps the list fragments.
 */
public class ViewController {

    /**
     * Created when the class loads, so getViewController never returns null. Every caller shares
     * this one instance, with its fragments and bet slip, for the life of the process.
     */
    private static ViewController viewController = new ViewController();

    /**
     * Screens are held weakly so this long-lived object does not keep a closed activity in memory.
     * Each getter returns null once its screen is collected, and callers must check for that.
     */
    private WeakReference<MainActivity> mainActivity = new WeakReference<>(null);
    private WeakReference<LoginActivity> loginActivity = new WeakReference<>(null);
    /**
     * These list fragments are made once and reused by every MainActivity. Going back to a list
     * shows the same fragment object, with whatever its fields still hold.
     */
    private final SportsTypeFragment sportTypeFragment = new SportsTypeFragment();
    private final RegionTypeFragment regionFragment = new RegionTypeFragment();
    private final CompetitionTypeFragment competitionListFragment = new CompetitionTypeFragment();
    private final GameListTypeFragment gameListFragment = new GameListTypeFragment();
    private final QuickBetTypeFragment quickBetFragment = new QuickBetTypeFragment();
    private Fragment savedFragment;
    private WeakReference<GameActivity> gameActivity = new WeakReference<>(null);
    private GameDefaultTypeFragment gameDefaultTypeFragment;
    private GameHorseRaceTypeFragment gameHorseRaceTypeFragment;
    private WeakReference<VideoStreamFullscreenActivity> videoStreamFullscreenActivity = new WeakReference<>(null);
    private TextView currencyTextView;
    private BetSlipSwipe betSlipSwipe;
    private WeakReference<AppCompatActivity> betSlipActivity = new WeakReference<>(null);
    private WeakReference<ViewUpdater> cashierView = new WeakReference<>(null);

    private ViewController() {
    }

    public static ViewController getViewController() {
        return viewController;
    }

    public void setMainActivity(MainActivity activity) {
        mainActivity = new WeakReference<>(activity);
    }

    public MainActivity getMainActivity() {
        return mainActivity.get();
    }

    public SportsTypeFragment getSportTypeFragment() {
        return sportTypeFragment;
    }

    public RegionTypeFragment getRegionFragment() {
        return regionFragment;
    }

    public CompetitionTypeFragment getCompetitionListFragment() {
        return competitionListFragment;
    }

    public GameListTypeFragment getGameListFragment() {
        return gameListFragment;
    }

    public QuickBetTypeFragment getQuickBetFragment() {
        return quickBetFragment;
    }

    /**
     * Shows the sports of the chosen mode (AppData.LIVE or AppData.PREMATCH) and asks for them.
     */
    public void changeSportType(int type) {
        // Cleared first, so the list does not show the other mode's sports while the new ones
        // load.
        DataController.getInstance().clearSports();
        showFragment(sportTypeFragment, false);
        // The transaction above is committed asynchronously, so on the first show the fragment may
        // not be attached yet and the spinner call is skipped. The spinner is wanted only for
        // prematch.
        if (sportTypeFragment.isAdded()) {
            sportTypeFragment.isSpinnerNeededToShow(type == AppData.PREMATCH);
        }
        // Any type other than LIVE asks for prematch sports.
        if (type == AppData.LIVE) {
            NetworkController.getNetworkController().getLiveSports();
        } else {
            NetworkController.getNetworkController().getPreMatchSports();
        }
    }

    /**
     * The back methods play the reverse slide, so the list enters from the left.
     */
    public void backFragmentSportList() {
        showFragment(sportTypeFragment, true);
    }

    public void setFragmentRegionList() {
        showFragment(regionFragment, false);
    }

    public void backFragmentRegionList() {
        showFragment(regionFragment, true);
    }

    public void setFragmentCompetitionList() {
        showFragment(competitionListFragment, false);
    }

    public void backFragmentCompetitions() {
        showFragment(competitionListFragment, true);
    }

    public void setFragmentGameList() {
        showFragment(gameListFragment, false);
    }

    public void backFragmentGameList() {
        showFragment(gameListFragment, true);
    }

    public void setFragmentQuickBetList() {
        showFragment(quickBetFragment, false);
    }

    public void backFragmentQuickBet() {
        showFragment(quickBetFragment, true);
    }

    // Only selectFromSearchView, which nothing calls, would show a game in the list container;
    // games open in GameActivity.
    public void setFragmentActiveGame() {
    }

    /**
     * Started from MainActivity; nothing happens if it is gone.
     */
    public void startActiveGameActivity(String gameId) {
        MainActivity activity = mainActivity.get();
        if (activity != null) {
            GameActivity.startActivity(activity, gameId);
        }
    }

    public void setGameActivity(GameActivity activity) {
        gameActivity = new WeakReference<>(activity);
    }

    public GameActivity getGameActivity() {
        return gameActivity.get();
    }

    /**
     * A new page for the game screen; getGameDefaultTypeFragment returns it from then on.
     */
    public GameDefaultTypeFragment createGameDefaultTypeFragment() {
        // Cleared so getActiveGameFragment falls back to this new default page instead of a
        // previous race's page.
        gameHorseRaceTypeFragment = null;
        gameDefaultTypeFragment = new GameDefaultTypeFragment();
        return gameDefaultTypeFragment;
    }

    public GameDefaultTypeFragment getGameDefaultTypeFragment() {
        return gameDefaultTypeFragment;
    }

    /**
     * A new page for a horse race; getGameHorseRaceTypeFragment returns it from then on.
     */
    public GameHorseRaceTypeFragment createGameHorseRaceTypeFragment() {
        // The default page is left as it is; while this field is set, getActiveGameFragment
        // prefers the race page.
        gameHorseRaceTypeFragment = new GameHorseRaceTypeFragment();
        return gameHorseRaceTypeFragment;
    }

    public GameHorseRaceTypeFragment getGameHorseRaceTypeFragment() {
        return gameHorseRaceTypeFragment;
    }

    /**
     * The page of the game on show: a horse race's, else the default one.
     */
    public ViewUpdater getActiveGameFragment() {
        // Both are null before any game page was created.
        return gameHorseRaceTypeFragment != null ? gameHorseRaceTypeFragment : gameDefaultTypeFragment;
    }

    public void setVideoStreamFullscreenActivity(VideoStreamFullscreenActivity activity) {
        videoStreamFullscreenActivity = new WeakReference<>(activity);
    }

    public VideoStreamFullscreenActivity getVideoStreamFullscreenActivity() {
        return videoStreamFullscreenActivity.get();
    }

    /**
     * The view of the page on show that names the quick-bet stake's currency.
     */
    public void setCurrencyTextView(TextView currencyTextView) {
        this.currencyTextView = currencyTextView;
    }

    public void setQuickBetCurrencyText(String currencyName) {
        // The currency is stored even when no view is registered to show it.
        DataController.quickBetCurrency = currencyName;
        if (currencyTextView != null) {
            currencyTextView.setText(currencyName);
        }
    }

    /**
     * Turns quick bet on or off from a game page's switch; turning it on without a stake asks for
     * one first.
     */
    public void checkQuickBetMode(FragmentManager fragmentManager, QuickBetModeInterface host, Context context,
                                  SwitchCompat modeSwitch, boolean isChecked, TextView stakeAmount) {
        // Stored before the stake check, so the mode stays on while the stake dialog is open.
        DataController.isQuickBetChecked = isChecked;
        // Only the exact text "0.0" counts as no stake. While the dialog asks for one,
        // onQuickBetModeChange is not called from here.
        if (isChecked && DataController.quickBetStakeAmount.equals("0.0")) {
            DialogUtils.showQuickBetDialog(context, host);
        } else {
            // The page's stake is saved every time quick bet is turned off, and every time it is
            // turned on with a stake.
            DataController.getInstance().saveQuickBetStakeInfo(stakeAmount.getText().toString());
            host.onQuickBetModeChange(modeSwitch.isChecked());
        }
    }

    /**
     * Puts the bet slip into the sliding panel of the activity that shows it: built the first
     * time, moved there after.
     */
    public void setBetSlipPanel(SlidingUpPanelLayout panel) {
        // The panel must be inflated directly in an AppCompatActivity, or this cast fails. That
        // activity is then where showBetSlipMessage shows its dialog and closeKeyboard hides the
        // keyboard.
        betSlipActivity = new WeakReference<>((AppCompatActivity) panel.getContext());
        // One BetSlipSwipe serves the whole process; each new panel is bound to that same object.
        if (betSlipSwipe == null) {
            betSlipSwipe = new BetSlipSwipe(panel);
        } else {
            betSlipSwipe.initAll(panel);
        }
        // A newly bound panel shows the stored count and balance at once.
        betSlipSwipe.setBetSlipCount(DataController.betSlipCount);
        setBetSlipBalance();
    }

    public BetSlipSwipe getBetSlipSwipe() {
        return betSlipSwipe;
    }

    /**
     * Shows the signed-in user's balance on the bet slip, or the guest's slip.
     */
    public void setBetSlipBalance() {
        // Nothing is drawn before a panel was set.
        if (betSlipSwipe != null) {
            betSlipSwipe.setBetSlipBalanceAndCurrency();
            betSlipSwipe.checkLoginForBet();
            betSlipSwipe.updateBetList();
        }
    }

    public void openBetSlip() {
        if (betSlipSwipe != null) {
            betSlipSwipe.setBetSlipSwipeState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * The result of placing a bet, over the activity that shows the bet slip.
     */
    public void showBetSlipMessage(String message) {
        AppCompatActivity activity = betSlipActivity.get();
        // No dialog is started over a screen that is closing.
        if (activity != null && !activity.isFinishing()) {
            DialogUtils.showWarningDialog(activity.getSupportFragmentManager(), message, false);
        }
    }

    public void collapse(View view) {
        view.setVisibility(View.GONE);
    }

    public void closeKeyboard() {
        AppCompatActivity activity = betSlipActivity.get();
        // Without a focused view there is no window token to hide the keyboard from.
        if (activity != null && activity.getCurrentFocus() != null) {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Remembers the list on show, for getLastSportTypeView to bring back.
     */
    public void saveSportType() {
        MainActivity activity = mainActivity.get();
        if (activity != null) {
            // The fragment is held strongly, so it outlives the activity. It is null when the
            // container is empty, and then getLastSportTypeView does nothing.
            savedFragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    public void getLastSportTypeView() {
        if (savedFragment != null) {
            // The saved list comes back with the backward animation.
            showFragment(savedFragment, true);
        }
    }

    /**
     * The screen of bet-shop withdrawals, withdrawal requests, payments or bonuses that was opened
     * last; the replies to its requests go to it.
     */
    public void setCashierView(ViewUpdater view) {
        // Only one cashier screen is held; opening another one replaces it.
        cashierView = new WeakReference<>(view);
    }

    public ViewUpdater getCashierView() {
        return cashierView.get();
    }

    public void setLoginActivity(LoginActivity activity) {
        loginActivity = new WeakReference<>(activity);
    }

    /**
     * The sign-in screen while it is open, else null.
     */
    public LoginActivity getLoginActivity() {
        return loginActivity.get();
    }

    public void goToLogin() {
        MainActivity activity = mainActivity.get();
        if (activity != null) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    /**
     * Shows the drawer's menu with the item chosen: items from 0 are the signed-in user's menu,
     * from MainActivity.GUEST_MENU the guest's.
     */
    public void setSelectedCurrentMenuItem(int item) {
        MainActivity activity = mainActivity.get();
        if (activity != null) {
            activity.setMenu(item);
        }
    }

    /**
     * Shows the number of the user's unread messages in the drawer.
     */
    public void setUnreadMsgCount(int count) {
        MainActivity activity = mainActivity.get();
        if (activity != null) {
            activity.setUnreadMsgCount(count);
        }
    }

    // No screen shows a bonus account balance, so a new profile changes nothing there.
    public void setBonusAccountView() {
    }

    /**
     * Draws the new profile's balances on the wallet screen while it is open.
     */
    public void setInWalletActivity() {
        // infoFragment is held strongly and may outlive its screen, so drawing waits until it is
        // attached again.
        if (infoFragment != null && infoFragment.isAdded()) {
            infoFragment.drawInfoView();
        }
    }

    public void showToast(String message) {
        MainActivity activity = mainActivity.get();
        if (activity != null) {
            ToastUtils.t(activity, message);
        }
    }

    public void openSettingActivity(Context context) {
        context.startActivity(new Intent(context, SettingsActivity.class));
    }

    private WeakReference<FavoritesActivity> favoriteActivity = new WeakReference<>(null);
    private WeakReference<FavoritesFragment> favoritesFragment = new WeakReference<>(null);

    public void setFavoriteActivity(FavoritesActivity activity) {
        favoriteActivity = new WeakReference<>(activity);
    }

    public FavoritesActivity getFavoriteActivity() {
        return favoriteActivity.get();
    }

    public void setFavoritesFragment(FavoritesFragment fragment) {
        favoritesFragment = new WeakReference<>(fragment);
    }

    // The game page shows no favourite star of its game, so there is none to unset.
    public void unSetCurrentGameFavorite() {
    }

    /**
     * Asks how many favourite games there are; the reply (rid 58) shows it in the drawer.
     */
    public void setFavoriteCountInNavbar() {
        // The count is built from the stored favourite ids; the drawer changes only when the reply
        // arrives.
        NetworkController.getNetworkController().getFavoriteGamesCount(DataController.getInstance().getFavoriteGamesId());
    }

    /**
     * After a favourite was taken away on one screen: the game list redraws its marks (its
     * setFavoriteColor finds no row by game id), the favourites fragment its rows, and the drawer
     * its count.
     */
    public void updateFavoritesLists(String gameId) {
        gameListFragment.setFavoriteColor(gameId);
        // A replaced fragment has no views, so the list is redrawn only while it is attached.
        if (gameListFragment.isAdded()) {
            gameListFragment.drawGameList(false);
        }
        FavoritesFragment fragment = favoritesFragment.get();
        // getView is null once the fragment's views are destroyed. The list's adapter must be a
        // BaseAdapter for this cast.
        if (fragment != null && fragment.getView() != null) {
            ((BaseAdapter) ((ListView) fragment.getView().findViewById(R.id.favorites_list_view)).getAdapter())
                    .notifyDataSetChanged();
        }
        // Asked again even when nothing was redrawn, so the count follows the stored ids.
        setFavoriteCountInNavbar();
    }

    private void showFragment(Fragment fragment, boolean back) {
        MainActivity activity = mainActivity.get();
        // A finishing activity gets no new fragment.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Replace, with no back stack: the system back key does not step back through the lists,
        // only the back methods here do. commitAllowingStateLoss does not throw after the state
        // was saved, but the change can be lost if the activity is restored.
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(back ? R.anim.start_from_left : R.anim.slide_right_dialog,
                        back ? R.anim.end_to_right : R.anim.slide_left_dialog)
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    private WeakReference<AccountDetailsFragment> accountDetailsFragment = new WeakReference<>(null);
    private WeakReference<InboxMessagesFragment> inboxMessagesFragment = new WeakReference<>(null);

    // The personal details show the profile there is when they are opened; nothing redraws them later.
    public void setPersonalFragment(PersonalFragment fragment) {
    }

    public void setAccountDetailsFragment(AccountDetailsFragment fragment) {
        accountDetailsFragment = new WeakReference<>(fragment);
    }

    /**
     * The account details of the profile screen, which the result of saving them reaches.
     */
    public AccountDetailsFragment getAccountDetailsFragment() {
        return accountDetailsFragment.get();
    }

    public void setInboxMessagesFragment(InboxMessagesFragment fragment) {
        inboxMessagesFragment = new WeakReference<>(fragment);
    }

    /**
     * The inbox of the messages screen, which the user's messages and their read state reach.
     */
    public InboxMessagesFragment getInboxMessagesFragment() {
        return inboxMessagesFragment.get();
    }

    private WeakReference<Activity> context = new WeakReference<>(null);
    private WeakReference<FaqAndRulesActivity> faqActivity = new WeakReference<>(null);
    private WeakReference<RegistrationActivity> registrationActivity = new WeakReference<>(null);
    private WeakReference<VerifyAccountActivity> verifyAccountActivity = new WeakReference<>(null);

    /**
     * The activity on show, from which startTermsAndConditionsActivity starts its screen.
     */
    public void setContext(Activity activity) {
        // The activity that set this last is the one that goToWelcomeActivity,
        // startTermsAndConditionsActivity and showCashoutDialog act on.
        context = new WeakReference<>(activity);
    }

    public void setFAQActivity(FaqAndRulesActivity activity) {
        faqActivity = new WeakReference<>(activity);
    }

    /**
     * A warning dialog's button calls this when it was shown with its click flag, as the
     * registration's success dialog is: the user goes on to sign in.
     */
    public void checkClicking() {
        // Nothing happens unless the registration screen is still open. Login is started from
        // MainActivity first; if MainActivity is gone, the registration screen is still finished.
        if (registrationActivity.get() != null) {
            goToLogin();
            finishRegistrationActivity();
        }
    }

    public void setRegistrationActivity(RegistrationActivity activity) {
        registrationActivity = new WeakReference<>(activity);
    }

    /**
     * The registration screen while it is open, else null.
     */
    public RegistrationActivity getRegistrationActivity() {
        return registrationActivity.get();
    }

    // The registration screen starts and stops its loader itself (startLoad, stopLoad).
    public void setRegistrationLoader(CircularProgress loader) {
    }

    public void finishRegistrationActivity() {
        RegistrationActivity activity = registrationActivity.get();
        if (activity != null) {
            activity.finish();
        }
    }

    /**
     * Starts the app again from the welcome screen, over the activity on show.
     */
    public void goToWelcomeActivity() {
        Activity activity = context.get();
        if (activity != null) {
            WelcomeViewActivity.startActivity(activity, true);
        }
    }

    public void setVerifyAccountActivity(VerifyAccountActivity activity) {
        verifyAccountActivity = new WeakReference<>(activity);
    }

    /**
     * The phone verification screen while it is open, else null.
     */
    public VerifyAccountActivity getVerifyAccountActivity() {
        return verifyAccountActivity.get();
    }

    /**
     * Opens the CMS's terms and conditions page over the activity on show.
     */
    public void startTermsAndConditionsActivity() {
        Activity activity = context.get();
        if (activity != null) {
            Intent intent = new Intent(activity, CmsItemDetailsActivity.class);
            // The CMS page is chosen by the terms-and-conditions slug, passed under the
            // "ITEM_SLUG" extra.
            intent.putExtra("ITEM_SLUG", DataController.getInstance().getNetworkConstants().getCmsSlugTermsAndConditions());
            activity.startActivity(intent);
        }
    }

    private WeakReference<WalletActivity> walletActivity = new WeakReference<>(null);
    private InfoFragment infoFragment;
    private TransferFragment transferFragment;

    public void setWalletActivity(WalletActivity activity) {
        walletActivity = new WeakReference<>(activity);
    }

    /**
     * The loader of the wallet screen last opened, null once it is gone.
     */
    public CircularProgress getWalletActivityLoaderView() {
        WalletActivity activity = walletActivity.get();
        return activity != null ? activity.getLoader() : null;
    }

    public void setInfoFragment(InfoFragment infoFragment) {
        this.infoFragment = infoFragment;
    }

    public void setTransferFragment(TransferFragment transferFragment) {
        this.transferFragment = transferFragment;
    }

    public TransferFragment getTransferFragment() {
        return transferFragment;
    }

    /**
     * A transfer that was refused, by the form's own checks or by the server: the form can be sent
     * again, and the reason is shown on the wallet screen.
     */
    public void transferUnSuccess(String msg) {
        // Nothing happens while the wallet screen is closed, and transferFragment must be set by
        // then. The loader stops and the button is re-enabled before the warning shows.
        WalletActivity activity = walletActivity.get();
        if (activity != null) {
            activity.getLoader().end();
            transferFragment.enableTransferButton(true);
            DialogUtils.showWarningDialog(activity.getSupportFragmentManager(), msg, false);
        }
    }

    private WeakReference<HistoryActivityTabs> historyTabsActivity = new WeakReference<>(null);
    private CircularProgress historyLoader;
    private HistoryFragment historyFragment;
    private CasinoHistoryFragment casinoHistoryFragment;

    public void setHistoryTabsActivity(HistoryActivityTabs activity) {
        historyTabsActivity = new WeakReference<>(activity);
    }

    public void setHistoryLoader(CircularProgress historyLoader) {
        this.historyLoader = historyLoader;
    }

    public CircularProgress getHistoryLoader() {
        return historyLoader;
    }

    public void setHistoryFragment(HistoryFragment historyFragment) {
        this.historyFragment = historyFragment;
    }

    public HistoryFragment getHistoryFragment() {
        return historyFragment;
    }

    public void setCasinoHistoryFragment(CasinoHistoryFragment casinoHistoryFragment) {
        this.casinoHistoryFragment = casinoHistoryFragment;
    }

    public CasinoHistoryFragment getCasinoHistoryFragment() {
        return casinoHistoryFragment;
    }

    public void historyCall() {
        // historyFragment must already be set by its screen; casinoHistoryCall needs
        // casinoHistoryFragment the same way.
        historyFragment.historyCall();
    }

    public void casinoHistoryCall() {
        casinoHistoryFragment.historyCall();
    }

    /**
     * While a main wallet history is asked for, neither its type filter nor the calendar asks
     * again.
     */
    public void enableTransactionHistoryCaller(boolean enable) {
        // historyFragment must be set. The tabs' clickable state changes only while the tabs
        // screen is open.
        historyFragment.enableHistoryCaller(enable);
        HistoryActivityTabs activity = historyTabsActivity.get();
        if (activity != null) {
            activity.setTransactionHistoryClickable(enable);
        }
    }

    public void enableCasinoHistoryCaller(boolean enable) {
        HistoryActivityTabs activity = historyTabsActivity.get();
        if (activity != null) {
            activity.setCasinoHistoryClickable(enable);
        }
    }

    /**
     * Static and shared: it holds where the latest confirmed cash-out came from, and it is set
     * before that request goes out.
     */
    public static boolean isCashOutFromDetails;
    public static boolean isFirstHistoryCall;
    private WeakReference<MyBetsActivityTabs> myBetsActivityTabs = new WeakReference<>(null);
    private WeakReference<Activity> betEventsActivity = new WeakReference<>(null);
    private BetHistoryFragment allBetsFragment;

    public void setMyBetsActivityTabs(MyBetsActivityTabs activity) {
        myBetsActivityTabs = new WeakReference<>(activity);
    }

    public MyBetsActivityTabs getMyBetsActivityTabs() {
        return myBetsActivityTabs.get();
    }

    public CircularProgress getMyBetsActivityTabsLoaderView() {
        // Valid only while the my-bets screen is open; otherwise get() returns null.
        return myBetsActivityTabs.get().getLoader();
    }

    public void setAllBetsFragment(BetHistoryFragment fragment) {
        allBetsFragment = fragment;
    }

    public BetHistoryFragment getAllBetsFragment() {
        return allBetsFragment;
    }

    public void setBetEventsActivity(BetEventsActivity activity) {
        betEventsActivity = new WeakReference<Activity>(activity);
    }

    public WeakReference<Activity> getBetEventsActvity() {
        // Returns the reference itself; callers call get() and must handle null.
        return betEventsActivity;
    }

    /**
     * Asks the user to confirm cashing the bet out for the amount, on the screen on show (the
     * bet's details when fromDetails), and sends the cash-out.
     */
    public void showCashoutDialog(final String betId, String date, final String amount, final boolean fromDetails) {
        // The dialog needs the activity last passed to setContext. When fromDetails is true, that
        // activity must be a BetEventsActivity, as the cast in the click handler requires.
        final Activity activity = context.get();
        new AlertDialog.Builder(activity)
                .setTitle(R.string.chash_title_text)
                .setMessage(activity.getString(R.string.cashout_dialog_message, betId, date, amount))
                .setPositiveButton(R.string.chash_title_text, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Set only once the user confirms; a cancelled dialog leaves the previous
                        // value.
                        isCashOutFromDetails = fromDetails;
                        // The asking screen's loader starts before the request is sent.
                        if (fromDetails) {
                            ((BetEventsActivity) activity).startLoad();
                        } else {
                            getMyBetsActivityTabsLoaderView().start();
                        }
                        NetworkController.getNetworkController().betCashout(betId, amount);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
