/*
 * Drives an animated basketball court shown in a sport header view. The constructor finds the
 * court views and registers a one-shot layout listener. When the court is first laid out, that
 * listener builds the BasketballAnimations provider, computes the vertical centre for overlay
 * text, marks the layout ready and asks the host fragment to replay the last event. After that,
 * onLastEvent maps each event type to a caption and an animation, picking left or right target
 * views from the inherited isLeftTeam. setMatchScore separately pushes live score data to the
 * statistics list and the scoreboard views.
 */
package com.renbevia.sportsbookModule.managers;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.animations.BasketballAnimations;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.entities.event_types.BasketballEventTypes;
import com.renbevia.sportsbookModule.interfaces.ManagerInterface;

/**
 * Acts both as a SportTypeManager subclass and as the ManagerInterface it stores in the inherited
 * managerInterface field.
 */
public class BasketballManager extends SportTypeManager implements ManagerInterface {
    /**
     * Null until the first global layout callback creates it; clearAnimSets and
     * isCurrentAnimationNull check for that null.
     */
    private BasketballAnimations mAnimationProvider;
    //views
    private View mBackboardLeft;
    private View mBackboardRight;
    private View mDashlineToLeft;
    private View mDashlineToRight;
    private View mBall;

    private View mFoulTeam1Text;
    private View mFoulTeam2Text;
    private View mFoulTeam1Grad;
    private View mFoulTeam2Grad;

    private View mAttackLeft;
    private View mAttackRight;

    private TextView mCenterText;


    /**
     * Passes false as the third superclass argument where DefaultManager passes true, then runs
     * initData, which reads the inherited headerView and resources.
     */
    public BasketballManager(boolean isFromLive) {
        super(R.layout.type_game_basketball,isFromLive,false);
        managerInterface = this;
        initData();
    }

    /**
     * Looks up every court view once and then registers mOnGlobalLayoutListener on animatedLayout,
     * so the animation provider only comes into being after that layout has been measured.
     */
    private void initData() {
        //init views
        sportView = headerView.findViewById(R.id.basketball);
        // Measures the sport view at a fixed exact height taken from a dimension resource, with
        // its width left unconstrained.
        sportView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),MeasureSpec.makeMeasureSpec(resources.getDimensionPixelSize(R.dimen.gameViewHeight),MeasureSpec.EXACTLY));
        // All later lookups are made inside animatedLayout rather than the whole header view.
        animatedLayout = headerView.findViewById(R.id.basketball_floor);

        mBall = animatedLayout.findViewById(R.id.basketball_ball);
        mCenterText =  animatedLayout.findViewById(R.id.center_text_basketball);

        mFoulTeam1Grad = animatedLayout.findViewById(R.id.foul_team1_gradient);
        mFoulTeam2Grad = animatedLayout.findViewById(R.id.foul_team2_gradient);
        mFoulTeam1Text = animatedLayout.findViewById(R.id.foul_team1_text);
        mFoulTeam2Text = animatedLayout.findViewById(R.id.foul_team2_text);

        mAttackLeft = animatedLayout.findViewById(R.id.attack_left_basketball);
        mAttackRight = animatedLayout.findViewById(R.id.attack_right_basketball);

        mDashlineToLeft = animatedLayout.findViewById(R.id.dashline_to_left_basketball);
        mDashlineToRight = animatedLayout.findViewById(R.id.dashline_to_right_basketball);

        mBackboardLeft = animatedLayout.findViewById(R.id.backboard_left);
        mBackboardRight = animatedLayout.findViewById(R.id.backboard_right);

        //add animatedLayout listener
        animatedLayout.getViewTreeObserver().addOnGlobalLayoutListener(mOnGlobalLayoutListener);


    }

    /**
     * Always records the event through the superclass; only when isScoreChanged is false does it
     * touch the court.
     */
    @Override
    public void onLastEvent(final LastEvent lastEvent, final boolean isScoreChanged) {
        super.setLastEvent(lastEvent);
        if (!isScoreChanged) {
            // Stops whatever is running and puts the caption back at x 0 and y correctCenter, so
            // every new animation starts from the same place and not from where the last one left
            // it.
            mAnimationProvider.stopCurrentAnimation();
            mCenterText.setX(0);
            mCenterText.setY(correctCenter);
            // With animations off, the event is still recorded and the caption reset, but nothing
            // new is shown.
            if (showAnimations) {
                // An event type that matches no case leaves the caption text as it was and starts
                // no animation.
                switch (BasketballEventTypes.getType(lastEvent.getTypeId())) {
                    case TwoPoint:
                        mCenterText.setText(resources.getString(R.string.two_point));
                        // With isLeftTeam true the ball is sent to the right backboard, and with
                        // false to the left one; the one-, two- and three-point cases differ only
                        // in their caption.
                        mAnimationProvider.pointAnim(mBall, (isLeftTeam ? mBackboardRight : mBackboardLeft), mCenterText, isLeftTeam);
                        break;
                    case OnePoint:
                        mCenterText.setText(resources.getString(R.string.one_point));
                        mAnimationProvider.pointAnim(mBall, (isLeftTeam ? mBackboardRight : mBackboardLeft), mCenterText, isLeftTeam);
                        break;
                    case ThreePoints:
                        mCenterText.setText(resources.getString(R.string.three_point));
                        mAnimationProvider.pointAnim(mBall, (isLeftTeam ? mBackboardRight : mBackboardLeft), mCenterText, isLeftTeam);
                        break;
                    case Free1Throw:
                        mCenterText.setText(resources.getString(R.string.free1_throw));
                        // Free throws use the dash line and backboard on the same far side as
                        // scoring, so a left-team free throw uses mDashlineToRight and
                        // mBackboardRight.
                        mAnimationProvider.freeThrowAnim(mBall, (isLeftTeam ? mDashlineToRight : mDashlineToLeft), mCenterText, (isLeftTeam ? mBackboardRight : mBackboardLeft), isLeftTeam);
                        break;
                    case Free2Throw:
                        mCenterText.setText(resources.getString(R.string.free2_throw));
                        mAnimationProvider.freeThrowAnim(mBall, (isLeftTeam ? mDashlineToRight : mDashlineToLeft), mCenterText, (isLeftTeam ? mBackboardRight : mBackboardLeft), isLeftTeam);
                        break;
                    case Free3Throw:
                        mCenterText.setText(resources.getString(R.string.free3_throw));
                        mAnimationProvider.freeThrowAnim(mBall, (isLeftTeam ? mDashlineToRight : mDashlineToLeft), mCenterText, (isLeftTeam ? mBackboardRight : mBackboardLeft), isLeftTeam);
                        break;
                    case FreeThrow:
                        mCenterText.setText(resources.getString(R.string.free_throw));
                        mAnimationProvider.freeThrowAnim(mBall, (isLeftTeam ? mDashlineToRight : mDashlineToLeft), mCenterText, (isLeftTeam ? mBackboardRight : mBackboardLeft), isLeftTeam);
                        break;
                    case MissedFreeThrow:
                        // A missed free throw shows only the centred caption; the ball is not
                        // moved.
                        center(resources.getString(R.string.missed_free_throw));
                        break;
                    case Attack:
                        mCenterText.setText(resources.getString(R.string.attack));
                        // Attack uses the arrow on the team's own side (mAttackLeft when
                        // isLeftTeam), the reverse of the scoring cases.
                        mAnimationProvider.attackAnim(mCenterText, (isLeftTeam ? mAttackLeft : mAttackRight), isLeftTeam);
                        break;
                    case Foul:
                        // Both foul captions are reset to the centre line, but only the fouling
                        // side's gradient and caption are animated.
                        mFoulTeam1Text.setY(correctCenter);
                        mFoulTeam2Text.setY(correctCenter);
                        mAnimationProvider.foulAnim(isLeftTeam ? mFoulTeam1Grad : mFoulTeam2Grad, isLeftTeam ? mFoulTeam1Text : mFoulTeam2Text, isLeftTeam);
                        break;
                    case Timeout:
                        // Timeouts, quarter and overtime markers, period and finish all go through
                        // center, which shows text without moving the ball.
                        center(resources.getString(R.string.timeout_basketball));
                        break;
                    case FirstQuarter:
                        center(resources.getString(R.string.first_quarter));
                        break;
                    case FirstQuarterEnded:
                        center(resources.getString(R.string.first_quarter_ended));
                        break;
                    case SecondQuarter:
                        center(resources.getString(R.string.second_quarter));
                        break;
                    case SecondQuarterEnded:
                        center(resources.getString(R.string.second_quarter_ended));
                        break;
                    case ThirdQuarter:
                        center(resources.getString(R.string.third_quarter));
                        break;
                    case ThirdQuarterEnded:
                        center(resources.getString(R.string.third_quarter_ended));
                        break;
                    case FourthQuarter:
                        center(resources.getString(R.string.fourth_quarter));
                        break;
                    case FourthQuarterEnded:
                        center(resources.getString(R.string.fourth_quarter_ended));
                        break;
                    case OverTime:
                        center(resources.getString(R.string.over_time));
                        break;
                    case OverTimeEnded:
                        center(resources.getString(R.string.over_time_ended));
                        break;
                    case Finished:
                        center(resources.getString(R.string.finished_basketball));
                        break;
                    case Period:
                        center(resources.getString(R.string.period_basketball));
                        break;
                }
            }
        }
    }


    @Override
    public void clearAnimSets() {
        if (mAnimationProvider != null)
            mAnimationProvider.clearAnimSets();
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
     * Sets the caption first, so centerAnim animates the new text.
     */
    private void center(String textToDisplay) {
        mCenterText.setText(textToDisplay);
        mAnimationProvider.centerAnim(mCenterText);
    }

    @Override
    public LastEvent getLastEvent() {
        return super.getLastEvent();
    }

    /**
     * Leaves everything untouched for a game that is not live.
     */
    @Override
    public void setMatchScore(Game currentGame) {
        if(currentGame.isLive() ){
            recyclerAdapter.setData(currentGame.getScore().getScoreStatList());
                // These scoreboard views are inherited and checked for null, so this step is
                // skipped when they are not there.
                if (mScoreBoard2Team1 != null && mScoreBoard2Team2 != null){
                    mScoreBoard2Team1.setText(currentGame.getInfo().getScore1());
                    mScoreBoard2Team2.setText(currentGame.getInfo().getScore2());
                }
                if( mScoreBoardTeam1Pass !=null && mScoreBoardTeam2Pass != null){
                    // Exactly one pass marker is shown: when isPassInTeam1 is true team 1's is
                    // VISIBLE and team 2's INVISIBLE, otherwise the reverse; INVISIBLE keeps the
                    // hidden marker's space in the layout.
                    if(currentGame.getInfo().isPassInTeam1()){
                        mScoreBoardTeam1Pass.setVisibility(View.VISIBLE);
                        mScoreBoardTeam2Pass.setVisibility(View.INVISIBLE);
                    }else {
                        mScoreBoardTeam1Pass.setVisibility(View.INVISIBLE);
                        mScoreBoardTeam2Pass.setVisibility(View.VISIBLE);
                    }
                }
            // Runs after setData so the list redraws with the new statistics.
            recyclerAdapter.notifyDataSetChanged();

        }
    }
    @Override
    public int getCurrentLastEventTypeId(){
        return lastEventTypeId;
    }

    @Override
    public int getCurrentLastEventSide() {
        return lastEventSide;
    }

    /**
     * Turning animations off cancels a running one first; the isCurrentAnimationNull check also
     * covers the case where the provider does not exist yet.
     */
    @Override
    public void setShowAnimations(boolean showAnimations) {
        if (showAnimations == false) {
            if(!isCurrentAnimationNull()) {
                mAnimationProvider.cancelCurrentAnimation();
            }
        }
        setShowAnimation(showAnimations);
    }

    @Override
    public boolean isCurrentAnimationNull() {
        // Before the first layout pass creates the provider, no animation runs.
        return mAnimationProvider == null || mAnimationProvider.isCurrentAnimationNull();
    }

    /**
     * One-shot listener: global layout fires on every layout pass, but this one removes itself on
     * its first call.
     */
    private final ViewTreeObserver.OnGlobalLayoutListener mOnGlobalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {

        @Override
        public void onGlobalLayout() {
            //remove listener
            removeOnGlobalLayoutListener(animatedLayout, this);
            // Removing the listener first means only one provider is ever built, even if later
            // layout passes follow.
            mAnimationProvider = new BasketballAnimations(animatedLayout);
            // Example: a 200 px court and a 40 px caption give 100 - 40 = 60, so the caption's top
            // sits at 60 and its bottom on the court's middle line.
            correctCenter = (animatedLayout.getMeasuredHeight()/2) - mCenterText.getMeasuredHeight();
            // The ready flag is set before the host is asked to animate, so that replay sees a
            // ready court with a provider already in place.
            isAnimatedLayoutReady = true;
            hostFragment.animateLastEvent(true);
        }

        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        public void removeOnGlobalLayoutListener(View v, ViewTreeObserver.OnGlobalLayoutListener listener) {
            // Below API 16 only the older removeGlobalOnLayoutListener exists;
            // removeOnGlobalLayoutListener was added in API 16, and @TargetApi keeps lint from
            // flagging that newer call.
            if (Build.VERSION.SDK_INT < 16) {
                v.getViewTreeObserver().removeGlobalOnLayoutListener(listener);
            } else {
                v.getViewTreeObserver().removeOnGlobalLayoutListener(listener);
            }
        }
    };
}
