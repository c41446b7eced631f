/*
 * Drives the soccer header of a game screen by binding the pitch views from the inflated layout,
 * setting up a two-tab stats pager for live games, and turning each incoming last event into a
 * pitch animation or a centred caption. Construction binds the views and registers a one-shot
 * layout listener. Only when that listener fires do the animation provider and the caption's
 * resting height exist, and then the host fragment is asked to animate the last event. onLastEvent
 * first refreshes the stats tabs, then, unless the call is a score or stats-only update or
 * animations are off, resets the caption and dispatches on the event type. The toggle arrow shows
 * or hides the stats area.
 */
package com.renbevia.sportsbookModule.managers;

import android.annotation.SuppressLint;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.StringRes;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.animations.SoccerAnimations;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.customviews.WrappingViewPager;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.entities.event_types.SoccerEventTypes;
import com.renbevia.sportsbookModule.fragments.stats.SoccerMainStatsFragment;
import com.renbevia.sportsbookModule.fragments.stats.SoccerSecondaryStatsFragment;
import com.renbevia.sportsbookModule.fragments.type.GameDefaultTypeFragment;
import com.renbevia.sportsbookModule.interfaces.ManagerInterface;
import com.renbevia.sportsbookModule.utils.IconsUtils;

/**
 * Registers itself as managerInterface in the constructor. The view fields are filled by initData,
 * while mAnimationProvider stays null until the first global layout of the pitch.
 */
public class SoccerManager extends SportTypeManager implements ManagerInterface {
    private ImageView mAttackToRight;
    private ImageView mAttackToLeft;
    private ImageView mAttackDangerousToRight;
    private ImageView mAttackDangerousToLeft;

    private TextView mGoalScoredTeamName;
    private View mCircleOverBall;

    private TextView mCenterText;
    private TextView mBallSafeLeft;
    private TextView mBallSafeRight;
    private View mBallSafeGradLeft;
    private View mBallSafeGradRight;

    private View mBall;
    private ImageView mBallShadow;

    private ImageView mCardLeft;
    private ImageView mCardRight;

    private View mOffsideLeftHalf;
    private View mOffsideRightHalf;

    private View mSubstitutionLeftIcon;
    private View mSubstitutionRightIcon;

    private ImageView mDashLineToLeft;
    private ImageView mDashLineToRight;
    private ImageView mDashLinePenaltyToLeft;
    private ImageView mDashLinePenaltyToRight;
    /**
     * Created only inside the layout listener. clearAnimSets and isCurrentAnimationNull guard
     * against null, while onLastEvent and center use it directly, so they depend on the layout
     * having already happened.
     */
    private SoccerAnimations mAnimationProvider;

    private View statsBar;
    private View statsDivider;
    /**
     * Stays null for games that are not live, which is why updateStats checks it before use.
     */
    private PagerAdapter pagerAdapter;

    /**
     * One-shot flag, so that showStatsBar forces the stats area open only on the first stats or
     * live-event update; after that the user's own toggle state is kept.
     */
    private boolean showStatBarFirstTimeChecker = false;

    /**
     * Runs after animatedLayout has been measured and laid out, when the pitch and caption sizes
     * are real rather than zero.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Unregisters first so that later layout passes, such as those caused by caption text
            // changes, do not build a new provider or trigger the last event again.
            removeOnGlobalLayoutListener(animatedLayout, this);
            mAnimationProvider = new SoccerAnimations(animatedLayout);
            // Puts the caption so its bottom edge sits on the pitch's horizontal midline. Example:
            // a pitch of 400 px and a caption of 40 px give 200 − 40 = 160, so the caption's top
            // is at 160 and its bottom at 200.
            correctCenter = animatedLayout.getMeasuredHeight() / 2 - mCenterText.getMeasuredHeight();

            isAnimatedLayoutReady = true;
            // Called only after the provider and the ready flag are set, so the event animation
            // that follows has what it needs.
            hostFragment.animateLastEvent(true);
        }

        @SuppressWarnings("deprecation")
        @SuppressLint("NewApi")
        public void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
            // removeOnGlobalLayoutListener exists from API 16; older platforms only have the
            // deprecated removeGlobalOnLayoutListener name.
            if (Build.VERSION.SDK_INT < 16) {
                v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            } else {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        }
    };

    /**
     * The declared order matters: initData passes STATS then MORE, and performUpdate casts slot 0
     * to the main stats fragment and slot 1 to the secondary one.
     */
    private enum Tab {
        STATS(R.string.state_market_list_game_view),
        MORE(R.string.events_market_list_game_view),;

        private Tab(@StringRes int resId) {
            this.resId = resId;
        }

        public String getString(Resources res) {
            return res.getString(resId);
        }

        private int resId;
    }

    /**
     * Keeps its own array of created fragments beside the state adapter, so that performUpdate and
     * updateStats can reach the page fragments directly by index.
     */
    private class PagerAdapter extends FragmentStatePagerAdapter {
        Tab[] statTabs;
        Fragment[] mFragments;

        public PagerAdapter(FragmentManager fm, Tab[] tabs) {
            super(fm);
            this.statTabs = tabs;
            mFragments = new Fragment[statTabs.length];
        }

        @Override
        public Fragment getItem(int position) {
            // Creates a fragment lazily and caches it. Later calls return the same instance, which
            // updateStats relies on when it checks visibility.
            if (mFragments[position] == null) {
                switch (statTabs[position]) {
                    case STATS:
                        mFragments[position] = SoccerMainStatsFragment.newInstance();
                        break;
                    case MORE:
                        mFragments[position] = SoccerSecondaryStatsFragment.newInstance();
                        break;
                }
            }
            return mFragments[position];
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return statTabs[position].getString(resources);
        }

        @Override
        public int getCount() {
            // The array was sized from the tabs passed in, so the count equals the number of tabs.
            return mFragments.length;
        }

        /**
         * Uses fixed indexes, so the tab order must match. updateStats calls getItem for both
         * positions before it calls this method, which fills both slots before the casts run.
         */
        public void performUpdate(Tab tab) {
            switch (tab) {
                case STATS:
                    // An app config switch picks the data source for the main stats: the game's
                    // score object, or the last event.
                    if (DataController.getInstance().appConfig.getMain().isServerSpring()) {
                        ((SoccerMainStatsFragment) mFragments[0]).setStat(currentGame.getScore());
                    } else {
                        ((SoccerMainStatsFragment) mFragments[0]).setStat(currentGame.getLastEvent());
                    }
                    break;
                case MORE:
                    ((SoccerSecondaryStatsFragment) mFragments[1]).onUpdate();
                    break;
            }
        }
    }

    /**
     * Flips the stats area. The arrow icon is chosen from the visibility before the flip, and the
     * layout is then set to the opposite state.
     */
    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            boolean isVisible = statsBar.getVisibility() == View.VISIBLE;

            IconsUtils.setIcon(statToggleArrow,
                    isVisible ? DataController.iconsConteyner.icon_iconset_opened_page : DataController.iconsConteyner.icon_iconset_open_page,
                    isVisible ? IconsTypeEnum.icon_iconset_opened_page : IconsTypeEnum.icon_iconset_open_page);

            toggleStatLayout(isVisible ? false : true);
        }
    };

    /**
     * initData reads inherited fields such as headerView, resources and statToggleArrow, so it is
     * called only after the super constructor has run.
     */
    public SoccerManager(boolean isLiveGame) {
        super(R.layout.type_game_soccer, isLiveGame, false);
        managerInterface = this;
        initData();
    }

    private void initData() {
        sportView = headerView.findViewById(R.id.soccer);
        // Forces the sport view to the fixed game view height. Its width is left unconstrained.
        sportView.measure(View.MeasureSpec.makeMeasureSpec(0,
                        View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.gameViewHeight),
                        View.MeasureSpec.EXACTLY));
        // animatedLayout is the pitch container. Every animated view below is looked up inside it
        // rather than in the whole header.
        animatedLayout = headerView.findViewById(R.id.soccer_pitch);
        mBall = animatedLayout.findViewById(R.id.soccer_ball);
        mCenterText = (TextView) animatedLayout.findViewById(R.id.soccer_center_text);
        mBallSafeLeft = (TextView) animatedLayout.findViewById(R.id.soccer_ball_safe_l);
        mBallSafeRight = (TextView) animatedLayout.findViewById(R.id.soccer_ball_safe_r);
        mBallSafeGradLeft = animatedLayout.findViewById(R.id.soccer_ball_safe_L_gradient_view);
        mBallSafeGradRight = animatedLayout.findViewById(R.id.soccer_ball_safe_R_gradient_view);
        mAttackToRight = (ImageView) animatedLayout.findViewById(R.id.soccer_attack_to_right);
        mAttackToLeft = (ImageView) animatedLayout.findViewById(R.id.soccer_attack_to_left);
        mAttackDangerousToRight = (ImageView) animatedLayout.findViewById(R.id.soccer_attack_dangerous_to_right);
        mAttackDangerousToLeft = (ImageView) animatedLayout.findViewById(R.id.soccer_attack_dangerous_to_left);
        mCircleOverBall = animatedLayout.findViewById(R.id.circle_over_ball);

        mGoalScoredTeamName = (TextView) animatedLayout.findViewById(R.id.soccer_goal_team_name);
        mOffsideLeftHalf = animatedLayout.findViewById(R.id.soccer_offside_left_half);
        mOffsideRightHalf = animatedLayout.findViewById(R.id.soccer_offside_right_half);

        mCardLeft = (ImageView) animatedLayout.findViewById(R.id.soccer_card_left);
        mCardRight = (ImageView) animatedLayout.findViewById(R.id.soccer_card_right);
        mDashLineToLeft = (ImageView) animatedLayout.findViewById(R.id.soccer_dashline_to_left);
        mDashLineToRight = (ImageView) animatedLayout.findViewById(R.id.soccer_dashline_to_right);
        mDashLinePenaltyToLeft = (ImageView) animatedLayout.findViewById(R.id.soccer_penalty_dashline_to_left);
        mDashLinePenaltyToRight = (ImageView) animatedLayout.findViewById(R.id.soccer_penalty_dashline_to_right);
        mSubstitutionLeftIcon = animatedLayout.findViewById(R.id.soccer_substitution_icon_left);
        mSubstitutionRightIcon = animatedLayout.findViewById(R.id.soccer_substitution_icon_right);
        mBallShadow = (ImageView) animatedLayout.findViewById(R.id.soccer_ball_shadow);
        statsDivider = headerView.findViewById(R.id.game_stats_divider);
        statsBar = headerView.findViewById(R.id.game_soccer_stats_layout);
        // The arrow is wired for every game. For games that are not live, the stats area is also
        // hidden just below.
        statToggleArrow.setOnClickListener(mOnClickListener);

        // Only live games get the pager. The host fragment is found by its tag in the activity's
        // fragment manager, and the host's child fragment manager is used, so the stats pages are
        // nested in that fragment.
        if (isLive) {
            WrappingViewPager viewPager = (WrappingViewPager) statsBar.findViewById(R.id.game_vp);
            TabLayout tabPageIndicator = (TabLayout) statsBar.findViewById(R.id.game_tpi);

            hostFragment = (GameDefaultTypeFragment) gameActivity.getSupportFragmentManager().findFragmentByTag("game_fragment");
            pagerAdapter = new PagerAdapter(hostFragment.getChildFragmentManager(), new Tab[]{Tab.STATS, Tab.MORE});
            viewPager.setAdapter(pagerAdapter);
            tabPageIndicator.setupWithViewPager(viewPager);
        } else {
            // Without a live game the stats views are hidden and pagerAdapter stays null, which
            // turns updateStats into a no-op.
            toggleStatLayout(false);
        }

        // Registered last, so that when the listener fires every view above is already bound.
        animatedLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    /**
     * Shows or hides three views together: the stats divider, the stats bar and the general game
     * divider, which is looked up again on every call.
     */
    private void toggleStatLayout(boolean needToShow) {
        statsDivider.setVisibility(needToShow ? View.VISIBLE : View.GONE);
        statsBar.setVisibility(needToShow ? View.VISIBLE : View.GONE);
        headerView.findViewById(R.id.game_divider).setVisibility(needToShow ? View.VISIBLE : View.GONE);
    }

    /**
     * Used for events that only show a label: it sets the caption text, then runs the provider's
     * centre animation on it.
     */
    private void center(String textToDisplay) {
        mCenterText.setText(textToDisplay);
        mAnimationProvider.centerAnim(mCenterText);
    }

    private void updateStats(Tab tab) {
        // Updates only while one of the two pages is visible. Calling getItem here also creates
        // any missing fragment, so both array slots are filled before performUpdate casts them.
        if (pagerAdapter != null && (pagerAdapter.getItem(0).isVisible() || pagerAdapter.getItem(1).isVisible())) {
            pagerAdapter.performUpdate(tab);
        }
    }

    private void showStatsBar() {
        // The first call opens the stats area and reveals the toggle arrow. Every later call does
        // nothing, so a user who has closed the area is not overridden.
        if (!showStatBarFirstTimeChecker) {
            toggleStatLayout(true);
            statToggleArrow.setVisibility(View.VISIBLE);
            showStatBarFirstTimeChecker = true;
        }
    }

    @Override
    public void onLastEvent(LastEvent e, boolean needToUpdateScoreOrStats) {
        // The event is stored before any check, so getLastEvent and the stats refresh below see it
        // even on score-only calls.
        super.setLastEvent(e);

        // Both flags can be set on one call, in which case both tabs are refreshed. showStatsBar
        // acts at most once in either case.
        if (currentGame.isNeedToUpdateStats()) {
            showStatsBar();
            updateStats(Tab.STATS);
        }

        if (currentGame.isNeedToUpdateLiveEvents()) {
            showStatsBar();
            updateStats(Tab.MORE);
        }

        // Score or stats-only calls stop here, leaving any running pitch animation untouched.
        if (needToUpdateScoreOrStats)
            return;

        // Animations move the caption, so each event first stops the current one and puts the
        // caption back at its resting spot. This reset happens even when animations are switched
        // off.
        mAnimationProvider.stopCurrentAnimation();
        mCenterText.setX(0);
        mCenterText.setY(correctCenter);

        if (!showAnimations)
            return;

        // The type id is mapped to a soccer event type, and isLeftTeam picks the side-specific
        // views. Types without a case leave the pitch in its reset state.
        switch (SoccerEventTypes.getType(e.getTypeId())) {
            case NotStarted:
                center(resources.getString(R.string.not_started));
                break;
            case KickOff:
                center(resources.getString(R.string.kick_off));
                break;
            case BallSafe:
                // The label and gradient on the event team's side are used, and the side flag is
                // passed on as well.
                mAnimationProvider.ballSafeAnim(isLeftTeam ? mBallSafeLeft : mBallSafeRight, isLeftTeam ? mBallSafeGradLeft : mBallSafeGradRight, isLeftTeam);
                break;
            case Attack:
                mCenterText.setText(resources.getString(R.string.attack));
                // The caption text is set before the call because attackAnim receives the caption
                // and animates it with its current text. A left-team attack uses the arrow
                // pointing right, toward the other half.
                mAnimationProvider.attackAnim(mCenterText, isLeftTeam ? mAttackToRight : mAttackToLeft, isLeftTeam, false);
                break;
            case DangerousAttack:
                mCenterText.setText(resources.getString(R.string.dangerous_attack));
                mAnimationProvider.attackAnim(mCenterText, isLeftTeam ? mAttackDangerousToRight : mAttackDangerousToLeft, isLeftTeam, true);
                break;
            case ThrowIn:
                mCenterText.setText(resources.getString(R.string.throw_in));
                mAnimationProvider.throwInAnim(mBall, mBallShadow, mCenterText, isLeftTeam);
                break;
            case FreeKick:
                mCenterText.setText(resources.getString(R.string.free_kick));
                // Free kicks, goal kicks and penalties all go through kickAnim. They differ only
                // in the dash line used (penalty has its own lines) and in the kick type passed.
                mAnimationProvider.kickAnim(mBall, mCircleOverBall, mCenterText, isLeftTeam ? mDashLineToRight : mDashLineToLeft, isLeftTeam, SoccerEventTypes.SoccerKickType.FREE_KICK);
                break;
            case GoalKick:
                mCenterText.setText(resources.getString(R.string.goal_kick));
                mAnimationProvider.kickAnim(mBall, mCircleOverBall, mCenterText, isLeftTeam ? mDashLineToRight : mDashLineToLeft, isLeftTeam, SoccerEventTypes.SoccerKickType.GOAL_KICK);
                break;
            case Corner:
                mCenterText.setText(resources.getString(R.string.corner_kick));
                mAnimationProvider.cornerAnim(mBall, mBallShadow, mCenterText, isLeftTeam);
                break;
            case Offside:
                mCenterText.setText(resources.getString(R.string.offside));
                // The left team's offside marks the right half, and the right team's marks the
                // left half.
                mAnimationProvider.offsideAnim(mBall, mBallShadow, mCenterText, isLeftTeam ? mOffsideRightHalf : mOffsideLeftHalf, isLeftTeam);
                break;
            case GoalkeeperSave:
                center(resources.getString(R.string.goalkeeper_save));
                break;
            case Penalty:
                mCenterText.setText(resources.getString(R.string.penalty));
                mAnimationProvider.kickAnim(mBall, mCircleOverBall, mCenterText, isLeftTeam ? mDashLinePenaltyToRight : mDashLinePenaltyToLeft, isLeftTeam, SoccerEventTypes.SoccerKickType.PENALTY);
                break;
            case YellowCard:
                mCenterText.setText(resources.getString(R.string.yellow_card));
                // There is one card view per side, and its drawable is swapped for each colour.
                // targetView is declared in this case and reused in the red-card case, since all
                // switch cases share one scope.
                ImageView targetView = isLeftTeam ? mCardLeft : mCardRight;
                targetView.setImageResource(R.drawable.soccer_card_yellow);
                mAnimationProvider.showCardAnim(targetView, mCenterText, isLeftTeam);
                break;
            case RedCard:
                mCenterText.setText(resources.getString(R.string.red_card));
                targetView = isLeftTeam ? mCardLeft : mCardRight;
                targetView.setImageResource(R.drawable.soccer_card_red);
                mAnimationProvider.showCardAnim(targetView, mCenterText, isLeftTeam);
                break;
            case Substitution:
                mCenterText.setText(resources.getString(R.string.substitution));
                mAnimationProvider.substitutionAnim(isLeftTeam ? mSubstitutionLeftIcon : mSubstitutionRightIcon, mCenterText, isLeftTeam);
                break;
            case Goal:
                // The goal caption is padded with leading spaces and followed by " !!!".
                mCenterText.setText("   "+resources.getString(R.string.goal)+" !!!");
                // The team name comes from the host fragment's game, not from currentGame: a
                // left-team goal shows team 1, otherwise team 2.
                Game game = hostFragment.getCurrentGame();
                mGoalScoredTeamName.setText(isLeftTeam ? game.getTeam1Name() : game.getTeam2Name());
                mAnimationProvider.goalAnim(mBall, mBallShadow, mCenterText, mGoalScoredTeamName, isLeftTeam);
                break;
            case ShotOffTarget:
                center(resources.getString(R.string.shot_off_target));
                break;
            case ShotOnTarget:
                center(resources.getString(R.string.shot_on_target));
                break;
            case ShotBlocked:
                center(resources.getString(R.string.shot_blocked));
                break;
            case FirstHalf:
                center(resources.getString(R.string.first_half));
                break;
            case ExtraTimeFirstHalf:
                center(resources.getString(R.string.extra_time_first_half));
                break;
            case HalfTime:
                center(resources.getString(R.string.half_time));
                break;
            case ExtraTimeHalfTime:
                center(resources.getString(R.string.extra_time_half_time));
                break;
            case SecondHalf:
                center(resources.getString(R.string.second_half));
                break;
            case ExtraTimeSecondHalf:
                center(resources.getString(R.string.extra_time_second_half));
                break;
            case Finished:
                center(resources.getString(R.string.finished));
                break;
            case PreExtraHalf:
                center(resources.getString(R.string.pre_extra_half));
                break;
            case Period:
                center(resources.getString(R.string.period_soccer));
                break;
            case TimeOut:
                center(resources.getString(R.string.timeout_soccer));
                break;
            default:
                break;
        }
    }

    @Override
    public void clearAnimSets() {
        // May be called before the first layout, when no provider exists yet. In that case it does
        // nothing.
        if (mAnimationProvider != null) {
            mAnimationProvider.clearAnimSets();
        }
    }

    /**
     * This override and the next two only delegate to SportTypeManager.
     */
    @Override
    public void onStartStreaming() {
        super.onStartStreaming();
    }

    @Override
    public void onStopStreaming() {
        super.onStopStreaming();
    }

    @Override
    public LastEvent getLastEvent() {
        return super.getLastEvent();
    }

    @Override
    public void setMatchScore(Game game) {
        // Only live games are written. For any other game this method changes nothing.
        if (game.isLive()) {
            recyclerAdapter.setData(game.getScore().getScoreStatList());
            // The second scoreboard is written only when both of its views are non-null. The stats
            // list is refreshed in either case.
            if (mScoreBoard2Team1 != null && mScoreBoard2Team2 != null) {
                mScoreBoard2Team1.setText(game.getInfo().getScore1());
                mScoreBoard2Team2.setText(game.getInfo().getScore2());
            }
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getCurrentLastEventTypeId() {
        // Returns the inherited value recorded for the last event, unchanged.
        return lastEventTypeId;
    }

    @Override
    public int getCurrentLastEventSide() {
        // Like the type id above, this returns the inherited side value without any change.
        return lastEventSide;
    }

    @Override
    public void setShowAnimations(boolean needToShow) {
        if (!needToShow) {
            // Cancels a running animation before disabling. Before the first layout there is no
            // provider, and so no animation to cancel.
            if (!isCurrentAnimationNull())
                mAnimationProvider.cancelCurrentAnimation();
        }
        // The flag is stored in every case, so a call with true before the first layout still
        // takes effect for later events.
        setShowAnimation(needToShow);
    }

    @Override
    public boolean isCurrentAnimationNull() {
        // A missing provider counts as no running animation, so calls made before the first layout
        // get true.
        return mAnimationProvider == null || mAnimationProvider.isCurrentAnimationNull();
    }

    /**
     * Not part of the interface. It exposes the inherited currentGame as it stands.
     */
    public Game getCurrentGame() {
        return currentGame;
    }
}
