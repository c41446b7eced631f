package com.renbevia.sportsbookModule.controllers;

import android.content.Context;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.CmsItemDetailsActivity;
import com.renbevia.sportsbookModule.activities.FaqAndRulesActivity;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.LoginActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.SettingsActivity;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.fragments.type.CompetitionTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.GameDefaultTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.GameListTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.QuickBetTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.RegionTypeFragment;
import com.renbevia.sportsbookModule.fragments.type.SportsTypeFragment;
import com.renbevia.sportsbookModule.utils.ToastUtils;

import java.lang.ref.WeakReference;

/**
 * Knows the screens on show and switches the lists in MainActivity's list container; it creates
 * and keeps the list fragments.
 */
public class ViewController {

    private static ViewController viewController = new ViewController();

    private WeakReference<MainActivity> mainActivity = new WeakReference<>(null);
    private WeakReference<LoginActivity> loginActivity = new WeakReference<>(null);
    private final SportsTypeFragment sportTypeFragment = new SportsTypeFragment();
    private final RegionTypeFragment regionFragment = new RegionTypeFragment();
    private final CompetitionTypeFragment competitionListFragment = new CompetitionTypeFragment();
    private final GameListTypeFragment gameListFragment = new GameListTypeFragment();
    private final QuickBetTypeFragment quickBetFragment = new QuickBetTypeFragment();
    private Fragment savedFragment;
    private WeakReference<GameActivity> gameActivity = new WeakReference<>(null);
    private GameDefaultTypeFragment gameDefaultTypeFragment;
    private TextView currencyTextView;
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
        DataController.getInstance().clearSports();
        showFragment(sportTypeFragment, false);
        if (sportTypeFragment.isAdded()) {
            sportTypeFragment.isSpinnerNeededToShow(type == AppData.PREMATCH);
        }
        if (type == AppData.LIVE) {
            NetworkController.getNetworkController().getLiveSports();
        } else {
            NetworkController.getNetworkController().getPreMatchSports();
        }
    }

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
        gameDefaultTypeFragment = new GameDefaultTypeFragment();
        return gameDefaultTypeFragment;
    }

    public GameDefaultTypeFragment getGameDefaultTypeFragment() {
        return gameDefaultTypeFragment;
    }

    /**
     * The view of the page on show that names the quick-bet stake's currency.
     */
    public void setCurrencyTextView(TextView currencyTextView) {
        this.currencyTextView = currencyTextView;
    }

    /**
     * Remembers the list on show, for getLastSportTypeView to bring back.
     */
    public void saveSportType() {
        MainActivity activity = mainActivity.get();
        if (activity != null) {
            savedFragment = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        }
    }

    public void getLastSportTypeView() {
        if (savedFragment != null) {
            showFragment(savedFragment, true);
        }
    }

    /**
     * The screen of bet-shop withdrawals, withdrawal requests, payments or bonuses that was opened
     * last; the replies to its requests go to it.
     */
    public void setCashierView(ViewUpdater view) {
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

    // The unread messages, bonus account and wallet come with the screens that show them; until
    // then a new profile changes nothing there.
    public void setUnreadMsgCount(int count) {
    }

    public void setBonusAccountView() {
    }

    public void setInWalletActivity() {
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

    private void showFragment(Fragment fragment, boolean back) {
        MainActivity activity = mainActivity.get();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        activity.getSupportFragmentManager().beginTransaction()
                .setCustomAnimations(back ? R.anim.start_from_left : R.anim.slide_right_dialog,
                        back ? R.anim.end_to_right : R.anim.slide_left_dialog)
                .replace(R.id.container, fragment)
                .commitAllowingStateLoss();
    }

    private WeakReference<Activity> context = new WeakReference<>(null);
    private WeakReference<FaqAndRulesActivity> faqActivity = new WeakReference<>(null);

    /**
     * The activity on show, from which startTermsAndConditionsActivity starts its screen.
     */
    public void setContext(Activity activity) {
        context = new WeakReference<>(activity);
    }

    public void setFAQActivity(FaqAndRulesActivity activity) {
        faqActivity = new WeakReference<>(activity);
    }

    // A warning dialog's button calls this when it was shown with its click flag; the dialogs that
    // set the flag come with registration, and until then the click leaves the screen as it is.
    public void checkClicking() {
    }

    /**
     * Opens the CMS's terms and conditions page over the activity on show.
     */
    public void startTermsAndConditionsActivity() {
        Activity activity = context.get();
        if (activity != null) {
            Intent intent = new Intent(activity, CmsItemDetailsActivity.class);
            intent.putExtra("ITEM_SLUG", DataController.getInstance().getNetworkConstants().getCmsSlugTermsAndConditions());
            activity.startActivity(intent);
        }
    }
}
