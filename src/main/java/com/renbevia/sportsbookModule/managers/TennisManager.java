/*
 * Drives the tennis game header: it binds the court, ball, label and stats views from the inflated
 * layout, waits for the court's first layout pass before building the animation provider, then
 * turns each incoming last event into a score change, a side-specific animation or a centered
 * caption. Live games get a stats bar whose ace and double-fault bars are sized by layout weight,
 * while other games have that bar hidden. Much of the state it works on (headerView,
 * animatedLayout, currentGame, resources, showAnimations, isLeftTeam) is inherited rather than
 * declared here. mAnimationProvider exists only after the first layout pass, so the event and
 * animation methods rely on that pass having run.
 */
package com.renbevia.sportsbookModule.managers;

import android.animation.LayoutTransition;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.animations.TennisAnimations;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.entities.ScoreStat;
import com.renbevia.sportsbookModule.entities.ScoreStatString;
import com.renbevia.sportsbookModule.entities.event_types.TennisEventTypes;
import com.renbevia.sportsbookModule.interfaces.ManagerInterface;
import com.renbevia.sportsbookModule.utils.IconsUtils;

/**
 * Represents tennis tips. Extends SportTypeManager.<br>
 * Manages animations for Tennis tips.
 */
public class TennisManager extends SportTypeManager implements ManagerInterface {

    /**
     * Court surfaces accepted by setCourtType; only CLAY and GRASS change the drawing.
     */
    public enum TennisCourtTypesEnum {
        GRASS, HARD, CLAY, NONE
    }

    /**
     * Provides necessary animations for tennis tips.
     */
    private TennisAnimations mAnimationProvider;
    /**
     * Created only for live games and null otherwise, which is why updateStats checks it before
     * use.
     */
    private TennisStatsManager statsManager;
    private View mTennisBall;
    private View mScoreViewL;
    private View mScoreViewR;
    private View mAceLabelR;
    private View mAceLabelL;
    private TextView mFaultL;
    private TextView mFaultR;
    private TextView mCenter;
    private TextView mPointLabelL;
    private TextView mPointLabelR;
    private TextView mScoreL;
    private TextView mScoreR;
    private View mShadow;
    private View statsBar;
    /**
     * Becomes true after the first event that carries stats, so the bar is forced open once and
     * later user toggles are not undone by new events.
     */
    private boolean showStatBarFirstTimeChecker = false;
    private View statsDivider;
    /**
     * Read once at construction; in the Point branch it picks whether the shown point score comes
     * from the score's passes or from the last event's game score.
     */
    private final boolean isSpring;
    /**
     * One-shot listener: the animation provider needs the court laid out, so it is built on the
     * first global layout of animatedLayout.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener
            = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            // Removed before anything else so the provider is built and the host fragment is
            // called only once, not on every later layout pass.
            removeOnGlobalLayoutListener(animatedLayout, this);
            mAnimationProvider = new TennisAnimations(animatedLayout);
            // Set only after mAnimationProvider is assigned, so anything checking
            // isAnimatedLayoutReady can use the provider.
            isAnimatedLayoutReady = true;
            hostFragment.animateLastEvent(true);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener
                listener) {
            // removeOnGlobalLayoutListener exists only from API 16; older releases offer only the
            // deprecated removeGlobalOnLayoutListener.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
                v.getViewTreeObserver().
                        removeGlobalOnLayoutListener(listener);
            } else {
                v.getViewTreeObserver().
                        removeOnGlobalLayoutListener(listener);
            }
        }

    };

    public TennisManager(boolean isLive) {
        super(R.layout.type_game_tennis, isLive, false);

        // Registers this instance as the superclass's managerInterface, so calls made through that
        // reference reach the overrides below.
        managerInterface = this;
        // Must be set before initData, which looks up every court view inside animatedLayout.
        animatedLayout = headerView.findViewById(R.id.tennis_court);
        // Runs before setCourtType because that method changes the background of sportView, which
        // initData assigns.
        initData();
        // the court is the one the game's info names
        if (currentGame.getInfo() != null) {
            setCourtType(currentGame.getInfo().getFieldType());
        }
        // A final field, so it is assigned exactly once here, after the views are set up.
        isSpring = DataController.getInstance().appConfig.getMain().isServerSpring();
    }

    /**
     * Initializes view.
     * Introduces tips, tips layouts, score labels and lasteventlayout.
     */
    private void initData() {
        sportView = headerView.findViewById(R.id.tennis);
        // Measures the tennis view with an unconstrained width and a height fixed to the
        // gameViewHeight dimension.
        sportView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(
                        resources.getDimensionPixelSize(R.dimen.gameViewHeight), View.MeasureSpec.EXACTLY));


        mTennisBall = animatedLayout.findViewById(R.id.tennis_ball);
        mScoreViewL = animatedLayout.findViewById(R.id.point_team1_labelview);
        mScoreViewR = animatedLayout.findViewById(R.id.point_team2_labelview);
        mAceLabelL = animatedLayout.findViewById(R.id.ace_label_left);
        mAceLabelR = animatedLayout.findViewById(R.id.ace_label_right);
        mFaultL = (TextView) animatedLayout.findViewById(R.id.fault_label_left);
        mFaultR = (TextView) animatedLayout.findViewById(R.id.fault_label_right);
        mCenter = (TextView) animatedLayout.findViewById(R.id.center_label);
        mPointLabelL = (TextView) animatedLayout.findViewById(R.id.point_label_left);
        mPointLabelR = (TextView) animatedLayout.findViewById(R.id.point_label_right);
        mScoreL = (TextView) animatedLayout.findViewById(R.id.point_team1);
        mScoreR = (TextView) animatedLayout.findViewById(R.id.point_team2);
        mShadow = animatedLayout.findViewById(R.id.ball_shadow_tennis);


        statsDivider = headerView.findViewById(R.id.game_stats_divider);
        statsBar = headerView.findViewById(R.id.game_tennis_stats_layout);

        // statToggleArrow is inherited; its click shows or hides the stats bar through
        // mOnClickListener.
        statToggleArrow.setOnClickListener(mOnClickListener);

        // Live games keep the stats bar and give it a TennisStatsManager; other games hide the
        // bar, divider and game divider at once.
        if (isLive) {
            statsManager = new TennisStatsManager(statsBar);

        } else {
            toggleStatLayout(false);
        }

        // Registered last so the listener fires on the first layout after all view references are
        // in place.
        animatedLayout.getViewTreeObserver().
                addOnGlobalLayoutListener(mOnGlobalLayoutListener);
    }

    private final View.OnClickListener mOnClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The icon and the new state are both chosen from the visibility before the toggle: a
            // visible bar gets the opened_page icon and is hidden, a hidden one gets open_page and
            // is shown.
            boolean isVisible = statsBar.getVisibility() == View.VISIBLE;
            IconsUtils.setIcon(statToggleArrow, isVisible ? DataController.iconsConteyner.icon_iconset_opened_page :
                            DataController.iconsConteyner.icon_iconset_open_page,
                    isVisible ? IconsTypeEnum.icon_iconset_opened_page : IconsTypeEnum.icon_iconset_open_page);
            toggleStatLayout(!isVisible);
        }
    };

    /**
     * Keeps the stats divider, the stats bar and the game divider in step: all VISIBLE or all
     * GONE.
     */
    private void toggleStatLayout(boolean needToShow) {
        statsDivider.setVisibility(needToShow ? View.VISIBLE : View.GONE);
        statsBar.setVisibility(needToShow ? View.VISIBLE : View.GONE);
        headerView.findViewById(R.id.game_divider).setVisibility(!needToShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public void onLastEvent(LastEvent lastEvent, boolean isUpdateScore) {
        // Records the event in the superclass first, so later reads such as getLastEvent return
        // this event.
        super.setLastEvent(lastEvent);

        // Stats are refreshed even for pure score updates, because this block runs before the
        // isUpdateScore return.
        if (currentGame.isNeedToUpdateStats()) {
            if (!showStatBarFirstTimeChecker) {
                toggleStatLayout(true);
                statToggleArrow.setVisibility(View.VISIBLE);
                showStatBarFirstTimeChecker = true;
            }
            updateStats(lastEvent);
        }

        // if it's just score update
        if (isUpdateScore) {
            // A pure score update changes no animation and leaves any running one alone.
            return;
        }

        // start animations, choose tips and apply corresponding animation
        mAnimationProvider.stopCurrentAnimation();
        if (showAnimations) {
            // Maps the event's type id to its enum constant; constants with no case here pass
            // through the switch with no visible effect.
            switch (TennisEventTypes.getType(lastEvent.getTypeId())) {
                case Point:
                    // With isSpring true the point labels show the passes values, for example 30
                    // and 15; otherwise they show the last event's game scores for team 1 and team
                    // 2.
                    if (isSpring) {
                        ScoreStatString passes = currentGame.getScore().getPasses();
                        mScoreL.setText(passes.getTeam1_value());
                        mScoreR.setText(passes.getTeam2_value());

                    } else {
                        mScoreL.setText(currentGame.getLastEvent().getGameScoreTeam1());
                        mScoreR.setText(currentGame.getLastEvent().getGameScoreTeam2());
                    }
                    // isLeftTeam chooses which side's point label animates; both score views are
                    // passed so the animation can update either side.
                    mAnimationProvider.showScoreAnim(isLeftTeam ? mPointLabelL : mPointLabelR, mScoreL, mScoreViewL, mScoreR, mScoreViewR,
                            isLeftTeam);
                    break;
                case Ace:
                    mAnimationProvider.aceAnim(mTennisBall, isLeftTeam ? mAceLabelL : mAceLabelR, isLeftTeam);
                    break;
                case BallInPlay:
                    mAnimationProvider.ballInPlayAnim(mTennisBall, mShadow, isLeftTeam);
                    break;
                case ServiceFault:
                    // ServiceFault and DoubleFault share the same side's fault label and faultAnim
                    // and differ only in the text placed on it.
                    final TextView ft = isLeftTeam ? mFaultL : mFaultR;
                    ft.setText(resources.getString(R.string.service_fault));
                    mAnimationProvider.faultAnim(ft, isLeftTeam);
                    break;
                case DoubleFault:
                    final TextView dft = isLeftTeam ? mFaultL : mFaultR;
                    dft.setText(resources.getString(R.string.double_fault));
                    mAnimationProvider.faultAnim(dft, isLeftTeam);
                    break;
                case Timeout:
                    // Each event below has no side-specific view and shows its caption in the
                    // center label through center.
                    center(resources.getString(R.string.timeout_tennis));
                    break;
                case FourthSet:
                    center(resources.getString(R.string.fourth_set));
                    break;
                case RainDelay:
                    center(resources.getString(R.string.rain_set));
                    break;
                case NoEvent:
                    center(resources.getString(R.string.no_event));
                    break;
                case Set:
                    center(resources.getString(R.string.set));
                    break;
                case InjuryBreak:
                    center(resources.getString(R.string.injury_break));
                    break;
                case Period:
                    center(resources.getString(R.string.period_tennis));
                    break;
                case Finished:
                    center(resources.getString(R.string.finished_tennis));
                    break;
                case FirstSet:
                    center(resources.getString(R.string.first_set));
                    break;
                case SecondSet:
                    center(resources.getString(R.string.second_set));
                    break;
                case ThirdSet:
                    center(resources.getString(R.string.third_set));
                    break;
                case FifthSet:
                    center(resources.getString(R.string.fifth_set));
                    break;
                case Game:
                    center(resources.getString(R.string.game));
                    break;
                case Challenge:
                    center(resources.getString(R.string.challenge));
                    break;
                case FinalSet:
                    center(resources.getString(R.string.final_set));
                    break;
                case Let1stServe:
                    center(resources.getString(R.string.let_1st_serve));
                    break;
                case Retired:
                    center(resources.getString(R.string.retired));
                    break;
                case Walkover:
                    center(resources.getString(R.string.walkover));
                    break;
            }
        }
    }

    private void updateStats(LastEvent lastEvent) {
        // Does nothing for non-live games, whose statsManager is null.
        if (statsManager != null) {
            statsManager.setStat(lastEvent);
        }
    }

    /**
     * Sets centered text.
     *
     * @param textToDisplay text to show
     */
    private void center(String textToDisplay) {
        // The text is set before centerAnim runs, so the animation always shows the new caption.
        mCenter.setText(textToDisplay);
        mAnimationProvider.centerAnim(mCenter);
    }


    /**
     * Sets current court type and corresponding background.
     *
     * @param courtType court type
     */
    public void setCourtType(TennisCourtTypesEnum courtType) {
        // HARD and NONE leave the layout's default background and hard-court layer untouched. CLAY
        // and GRASS hide that layer and swap the background of sportView.
        switch (courtType) {
            case HARD:
                break;
            case CLAY:
                headerView.findViewById(R.id.tennis_court_playground_hard_layer).setVisibility(View.GONE);
                sportView.setBackgroundResource(R.drawable.playground_tennis_clay);
                break;
            case GRASS:
                headerView.findViewById(R.id.tennis_court_playground_hard_layer).setVisibility(View.GONE);
                sportView.setBackgroundResource(R.drawable.playground_tennis_grass);
                break;
            case NONE:
                break;
        }
    }


    /**
     * Stat layout for tennis, showing aces and double faults of both teams.
     */
    public static class TennisStatsManager {

        /**
         * Views of the stats layout looked up once in the constructor; the value TextViews hold
         * counts and the plain Views are the bars.
         */
        private TextView team1Name;
        private TextView team2Name;
        private TextView acesTeam1;
        private TextView acesTeam2;
        private TextView doubleFaultsTeam1;
        private TextView doubleFaultsTeam2;
        private View acesTeam1View;
        private View acesTeam2View;
        private View doubleFaultsTeam1View;
        private View doubleFaultsTeam2View;
        /**
         * The bars' LinearLayout params are cached so setStat can change their weight in place and
         * reapply them.
         */
        private LinearLayout.LayoutParams acesTeam1ViewParams;
        private LinearLayout.LayoutParams acesTeam2ViewParams;
        private LinearLayout.LayoutParams doubleFaultsTeam1ViewParams;
        private LinearLayout.LayoutParams doubleFaultsTeam2ViewParams;


        /**
         * Expects statLayout to contain every stat id looked up here and the two bar rows to be
         * LinearLayouts; a static nested class can only reach currentGame as a static member.
         */
        public TennisStatsManager(View statLayout) {
            team1Name = (TextView) statLayout.findViewById(R.id.stat_tennis_team1_name);
            team2Name = (TextView) statLayout.findViewById(R.id.stat_tennis_team2_name);
            acesTeam1 = (TextView) statLayout.findViewById(R.id.stat_tennis_ace1_value);
            acesTeam2 = (TextView) statLayout.findViewById(R.id.stat_tennis_ace2_value);
            acesTeam1View = statLayout.findViewById(R.id.stat_tennis_ace1_view);
            acesTeam2View = statLayout.findViewById(R.id.stat_tennis_ace2_view);
            doubleFaultsTeam1 = (TextView) statLayout.findViewById(R.id.stat_tennis_double_fault1_value);
            doubleFaultsTeam2 = (TextView) statLayout.findViewById(R.id.stat_tennis_double_fault2_value);
            doubleFaultsTeam1View = statLayout.findViewById(R.id.stat_tennis_double_fault1_view);
            doubleFaultsTeam2View = statLayout.findViewById(R.id.stat_tennis_double_fault2_view);
            team1Name.setText(currentGame.getTeam1Name());
            team2Name.setText(currentGame.getTeam2Name());

            acesTeam1ViewParams = (LinearLayout.LayoutParams) acesTeam1View.getLayoutParams();
            acesTeam2ViewParams = (LinearLayout.LayoutParams) acesTeam2View.getLayoutParams();
            doubleFaultsTeam1ViewParams = (LinearLayout.LayoutParams) doubleFaultsTeam1View.getLayoutParams();
            doubleFaultsTeam2ViewParams = (LinearLayout.LayoutParams) doubleFaultsTeam2View.getLayoutParams();

            // LayoutTransition.enableTransitionType needs API 16, so older devices simply resize
            // the bars without animation.
            if (Build.VERSION.SDK_INT >= 16) {
                LayoutTransition transitionACE = ((LinearLayout) statLayout.findViewById(R.id.stat_tennis_ace_views_layout)).
                        getLayoutTransition();
                LayoutTransition transitionDF = ((LinearLayout) statLayout.findViewById(R.id.stat_tennis_double_fault_views_layout)).
                        getLayoutTransition();
                // Turning on CHANGING makes a weight change on a bar animate over 1000 ms instead
                // of jumping.
                transitionACE.enableTransitionType(LayoutTransition.CHANGING);
                transitionDF.enableTransitionType(LayoutTransition.CHANGING);
                transitionACE.setDuration(1000);
                transitionDF.setDuration(1000);
            }

        }

        /**
         * Reads totals from currentGame's score rather than from the passed event, writes them as
         * text, then turns them into bar weights.
         */
        public void setStat(LastEvent lastEvent) {
            ScoreStat aces = currentGame.getScore().getAces();
            int aceCountTeam1 = aces.getTeam1_value();
            int aceCountTeam2 = aces.getTeam2_value();
            acesTeam1.setText(String.format("%d", aceCountTeam1));
            acesTeam2.setText(String.format("%d", aceCountTeam2));

            // When both counts are 0 the texts still read 0, but the weights become 1 and 1 so the
            // bars split evenly instead of both having weight zero.
            if (aceCountTeam1 == 0 && aceCountTeam2 == 0) {
                aceCountTeam1++;
                aceCountTeam2++;
            }

            // Example: aces 3 and 1 give weights 3 and 1, so team 1's bar gets three times team
            // 2's share; aces 0 and 2 give weights 0 and 2 and only team 2's bar takes space.
            acesTeam1ViewParams.weight = aceCountTeam1;
            acesTeam1View.setLayoutParams(acesTeam1ViewParams);

            acesTeam2ViewParams.weight = aceCountTeam2;
            acesTeam2View.setLayoutParams(acesTeam2ViewParams);

            ScoreStat double_fault = currentGame.getScore().getDoubleFault();
            int double_faultCountTeam1 = double_fault.getTeam1_value();
            int double_faultCountTeam2 = double_fault.getTeam2_value();
            doubleFaultsTeam1.setText(String.format("%d", double_faultCountTeam1));
            doubleFaultsTeam2.setText(String.format("%d", double_faultCountTeam2));


            // Same rule as for aces: 0 and 0 double faults still draw two equal bars.
            if (double_faultCountTeam1 == 0 && double_faultCountTeam2 == 0) {
                double_faultCountTeam1++;
                double_faultCountTeam2++;
            }
            doubleFaultsTeam1ViewParams.weight = double_faultCountTeam1;
            doubleFaultsTeam1View.setLayoutParams(doubleFaultsTeam1ViewParams);

            doubleFaultsTeam2ViewParams.weight = double_faultCountTeam2;
            doubleFaultsTeam2View.setLayoutParams(doubleFaultsTeam2ViewParams);
        }
    }


    @Override
    public void onStartStreaming() {
        super.onStartStreaming();
    }

    @Override
    public void onStopStreaming() {
        super.onStopStreaming();
    }


    /**
     * The provider is null until the first layout pass, so there is nothing to clear before then.
     */
    @Override
    public void clearAnimSets() {
        if (mAnimationProvider != null) mAnimationProvider.clearAnimSets();
    }

    @Override
    public LastEvent getLastEvent() {
        // Returns the event stored by super.setLastEvent in onLastEvent.
        return super.getLastEvent();
    }

    @Override
    public void setMatchScore(Game currentGame) {
        // Only live games update the scoreboard; for any other game this does nothing.
        if(currentGame.isLive()){
            // Any exception while filling the scoreboard is printed and stops the remaining steps
            // in the block, but the adapter below is still notified.
            try {

                recyclerAdapter.setData(currentGame.getScore().getScoreStatList());
                mScoreBoard2Team1.setText(currentGame.getInfo().getScore1());
                mScoreBoard2Team2.setText(currentGame.getInfo().getScore2());
                ScoreStatString passes = currentGame.getScore().getPasses();
                mScoreBoard1Team1.setText(passes.getTeam1_value());
                mScoreBoard1Team2.setText(passes.getTeam2_value());

                if (mScoreBoardTeam1Pass != null && mScoreBoardTeam2Pass != null) {
                    // Example: when the info says the pass is in team 1, team 1's marker shows and
                    // team 2's becomes INVISIBLE, which keeps its space in the layout.
                    if (currentGame.getInfo().isPassInTeam1()){
                        mScoreBoardTeam1Pass.setVisibility(View.VISIBLE);
                        mScoreBoardTeam2Pass.setVisibility(View.INVISIBLE);
                    }else{
                        mScoreBoardTeam1Pass.setVisibility(View.INVISIBLE);
                        mScoreBoardTeam2Pass.setVisibility(View.VISIBLE);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Outside the try, so the list is refreshed with whatever data setData accepted even
            // after a failure.
            recyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public int getCurrentLastEventTypeId() {
        // lastEventTypeId and lastEventSide are inherited fields; these getters expose them to
        // ManagerInterface callers.
        return lastEventTypeId;
    }

    @Override
    public int getCurrentLastEventSide() {
        return lastEventSide;
    }

    @Override
    public void setShowAnimations(boolean needToShow) {
        // Switching animations off cancels a running one; switching them on does not restart
        // anything and only affects the next event.
        if (!needToShow && !isCurrentAnimationNull()) {
            mAnimationProvider.cancelCurrentAnimation();
        }
        setShowAnimation(needToShow);
    }

    @Override
    public boolean isCurrentAnimationNull() {
        // Delegates to the provider, so it can only be called after the first layout pass has
        // built it.
        return mAnimationProvider.isCurrentAnimationNull();
    }

}
