/*
 * The constructor inflates the header and wires its score strip, quick-bet bar and video area.
 * setMainView then adds that header to the page's expandable list and builds an adapter over
 * marketRows and eventRows, which setListViewAdapter refills from the game's markets. A tap on a
 * price goes to the bet slip: it places a quick bet or toggles the event on the slip. Two radio
 * buttons open or collapse the video area and start or stop the VideoStreamManager. The score and
 * the animations are handed to managerInterface, which this class reads but never assigns.
 */
package com.renbevia.sportsbookModule.managers;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SimpleExpandableListAdapter;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.adapters.GameScoreStatAdapter;
import com.renbevia.sportsbookModule.controllers.BetSlipController;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.Event;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.LastEvent;
import com.renbevia.sportsbookModule.entities.MarketMarged;
import com.renbevia.sportsbookModule.entities.VideoProviders;
import com.renbevia.sportsbookModule.fragments.type.GameDefaultTypeFragment;
import com.renbevia.sportsbookModule.interfaces.IStreamingAllowedCallback;
import com.renbevia.sportsbookModule.interfaces.IVideoStream;
import com.renbevia.sportsbookModule.interfaces.ManagerInterface;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;
import com.rey.material.widget.RadioButton;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game page of one sport: a header (teams, competition, time, score and the sport's own
 * court or pitch, inflated from the layout the subclass names) above the list of the game's
 * markets with their events and prices. The subclasses play the last event on the court. A live
 * game, or one whose video address arrived, shows the video area, as on the race card.
 */
public class SportTypeManager implements IVideoStream, IStreamingAllowedCallback {

    /**
     * The game on show; static because TennisManager's nested stats manager reads it.
     */
    protected static Game currentGame;

    /**
     * Where the centred message of a court rests; SoccerAnimations reads it.
     */
    public static float correctCenter;

    public View animatedLayout;
    public boolean isAnimatedLayoutReady = false;
    /**
     * Set when streaming starts and cleared when the off button is chosen; checkRadioAnimations
     * reads it to restart the stream.
     */
    public boolean wasStreamPlaying = false;

    /**
     * The sport's score and animation handler; updateMatchMainInfo and checkRadioAnimations call
     * it, so it must be set before either runs.
     */
    protected ManagerInterface managerInterface;
    protected View headerView;
    protected Resources resources;
    protected View sportView;
    protected GameDefaultTypeFragment hostFragment;
    protected GameActivity gameActivity;
    protected TextView statToggleArrow;
    protected boolean isLive;
    /**
     * True when the last event's side is 1; set by setLastEvent.
     */
    protected boolean isLeftTeam;
    /**
     * Starts as the opposite of the constructor's isDefault flag; setShowAnimation can change it
     * later.
     */
    protected boolean showAnimations;
    /**
     * Feeds the horizontal score strip set up in the constructor.
     */
    protected GameScoreStatAdapter recyclerAdapter = new GameScoreStatAdapter();
    protected TextView mScoreBoard1Team1;
    protected TextView mScoreBoard1Team2;
    protected TextView mScoreBoard2Team1;
    protected TextView mScoreBoard2Team2;
    protected View mScoreBoardTeam1Pass;
    protected View mScoreBoardTeam2Pass;
    /**
     * Stays -1 until setLastEvent copies the type id and side of a last event.
     */
    protected int lastEventTypeId = -1;
    protected int lastEventSide = -1;

    /**
     * Keys of the row maps built in setListViewAdapter; NAME and PRICE fill the list's text views,
     * and ID is used only to check the bet slip.
     */
    private static final String NAME = "name";
    private static final String PRICE = "price";
    private static final String ID = "id";

    private LastEvent lastEvent;
    private final TextView team1Name;
    private final TextView team2Name;
    private final TextView tournamentTitle;
    private final TextView timeInfo;
    private final TextView marketCounter;
    private final TextView stakeCurrency;
    private final TextView stakeAmount;
    private final SwitchCompat modeSwitch;
    private final ImageView iconSport;
    private final ImageView iconTournament;
    private ExpandableListView listView;
    /**
     * The markets' names and, for each market, its events' names and prices, as the list shows
     * them.
     */
    private final List<Map<String, String>> marketRows = new ArrayList<>();
    /**
     * Parallel to marketRows and to markets: group i holds the rows of the events of
     * markets.get(i), in the same order, which the child click handler relies on.
     */
    private final List<List<Map<String, String>>> eventRows = new ArrayList<>();
    /**
     * Replaced by each setListViewAdapter call; tapped events are looked up here by group and
     * child position.
     */
    private List<MarketMarged> markets = new ArrayList<>();
    private SimpleExpandableListAdapter adapter;
    private final VideoStreamManager videoStreamManager;
    private final ViewAnimator viewAnimator;
    private final RadioButton radioVideo;
    private final RadioButton radioOff;
    /**
     * The height the video area opens to when streaming is allowed; the constructor derives it
     * from the screen width.
     */
    private final int mStreamingViewHeight;

    /**
     * The two radio buttons are unchecked by hand here, so they act as a pair: choosing one
     * unchecks the other.
     */
    private final CompoundButton.OnCheckedChangeListener mListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            // Unchecking the other button calls this listener again with false; returning here
            // keeps that second call from doing anything.
            if (!isChecked) {
                return;
            }
            if (buttonView.getId() == R.id.radiobutton_video) {
                radioOff.setChecked(false);
                onStartStreaming();
            } else {
                radioVideo.setChecked(false);
                // Off shows the second child and gives the animator zero height, which collapses
                // the video area; the stream is then stopped.
                viewAnimator.setDisplayedChild(1);
                viewAnimator.getLayoutParams().height = 0;
                wasStreamPlaying = false;
                onStopStreaming();
            }
        }
    };

    /**
     * isDefault marks a sport with no court to animate.
     */
    public SportTypeManager(int layoutRes, boolean isLive, boolean isDefault) {
        // Reads the game activity, the fragment and the current game from the controllers, so
        // these must be in place before a manager is made.
        this.isLive = isLive;
        showAnimations = !isDefault;
        gameActivity = ViewController.getViewController().getGameActivity();
        hostFragment = ViewController.getViewController().getGameDefaultTypeFragment();
        resources = gameActivity.getResources();
        currentGame = DataController.getInstance().getCurrentGame();

        // Inflated without a parent; setMainView later adds it to the list as its header.
        headerView = View.inflate(gameActivity, layoutRes, null);
        team1Name = (TextView) headerView.findViewById(R.id.team1_name);
        team2Name = (TextView) headerView.findViewById(R.id.team2_name);
        tournamentTitle = (TextView) headerView.findViewById(R.id.tournament_title);
        timeInfo = (TextView) headerView.findViewById(R.id.time_info);
        marketCounter = (TextView) headerView.findViewById(R.id.market_counter);
        stakeCurrency = (TextView) headerView.findViewById(R.id.quick_bet_currency);
        iconSport = (ImageView) headerView.findViewById(R.id.icon_sport_type);
        iconTournament = (ImageView) headerView.findViewById(R.id.icon_tournament_type);
        statToggleArrow = (TextView) headerView.findViewById(R.id.stat_toggle_arrow);
        mScoreBoard1Team1 = (TextView) headerView.findViewById(R.id.score_board1_team1);
        mScoreBoard1Team2 = (TextView) headerView.findViewById(R.id.score_board1_team2);
        mScoreBoard2Team1 = (TextView) headerView.findViewById(R.id.score_board2_team1);
        mScoreBoard2Team2 = (TextView) headerView.findViewById(R.id.score_board2_team2);
        mScoreBoardTeam1Pass = headerView.findViewById(R.id.score_board_team1_pass);
        mScoreBoardTeam2Pass = headerView.findViewById(R.id.score_board_team2_pass);

        RecyclerView scores = (RecyclerView) headerView.findViewById(R.id.game_score_rv);
        scores.setLayoutManager(new LinearLayoutManager(gameActivity, LinearLayoutManager.HORIZONTAL, false));
        scores.setAdapter(recyclerAdapter);
        // Only a live game has a score to show.
        headerView.findViewById(R.id.game_score_layout).setVisibility(isLive ? View.VISIBLE : View.GONE);
        // A live game gets one colour for the live or prematch marker, a prematch game another.
        headerView.findViewById(R.id.icon_live_or_prematch).setBackgroundResource(
                isLive ? R.color.lose_negative : R.color.text_dark);

        // the quick-bet bar: the switch, and the stake, which a tap on it changes
        headerView.findViewById(R.id.quick_bet_main_view).setVisibility(
                DataController.getInstance().getAppConfig().getMain().isQuickBet() ? View.VISIBLE : View.GONE);
        stakeAmount = (TextView) headerView.findViewById(R.id.quick_bet_stake_amount);
        modeSwitch = (SwitchCompat) headerView.findViewById(R.id.quickbet_switch);
        // Runs before the switch's listener is attached, so putting the switch in its stored state
        // here does not start the quick-bet check.
        onQuickBetModeChange(DataController.isQuickBetChecked);
        modeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A toggle by the user goes through the view controller, which is given the switch
                // and the stake text so it can update them.
                ViewController.getViewController().checkQuickBetMode(gameActivity.getSupportFragmentManager(),
                        hostFragment, gameActivity, modeSwitch, isChecked, stakeAmount);
            }
        });
        headerView.findViewById(R.id.open_dialog_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogUtils.showQuickBetDialog(gameActivity, hostFragment);
            }
        });

        // the video area: told when the game's video address arrives
        DataController.getInstance().setSportsManager(this);
        // Registered with DataController before the stream manager is made; this object is also
        // passed to VideoStreamManager as its callback.
        videoStreamManager = new VideoStreamManager(headerView.findViewById(R.id.video_view_layout), gameActivity, false, this);
        viewAnimator = (ViewAnimator) headerView.findViewById(R.id.view_animator);
        // Each child the animator switches to fades in.
        viewAnimator.setInAnimation(AnimationUtils.loadAnimation(gameActivity, android.R.anim.fade_in));
        radioVideo = (RadioButton) headerView.findViewById(R.id.radiobutton_video);
        radioOff = (RadioButton) headerView.findViewById(R.id.radiobutton_off);
        radioVideo.setOnCheckedChangeListener(mListener);
        radioOff.setOnCheckedChangeListener(mListener);
        DisplayMetrics metrics = new DisplayMetrics();
        gameActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // a 16:9 frame as wide as the screen
        mStreamingViewHeight = (metrics.widthPixels * 9) / 16;
        // Must come last: showing the bar clicks the off button, whose listener collapses the
        // animator and stops the stream manager, both created above. A prematch game starts with
        // the bar hidden.
        toggleStreamingBar(isLive);
    }

    /**
     * Puts the header above the market list of the page.
     */
    public void setMainView(View view) {
        // Must run before setListViewAdapter and expandHeaderRows, because they use the list and
        // the adapter set here.
        listView = (ExpandableListView) view.findViewById(R.id.listview);
        // The header is added as a row that cannot be selected.
        listView.addHeaderView(headerView, null, false);
        final int selectedColor = DataController.getInstance().getSportsbookConstants().getBgColor();
        // The adapter keeps marketRows and eventRows themselves, so refilling those lists and
        // notifying the adapter is enough to refresh the page.
        adapter = new SimpleExpandableListAdapter(gameActivity,
                marketRows, R.layout.type_game_market_item, new String[]{NAME}, new int[]{R.id.market_name},
                eventRows, R.layout.type_game_event_item, new String[]{NAME, PRICE}, new int[]{R.id.event_name, R.id.event_price}) {
            @Override
            public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
                // Rows are reused, so the background is set on every bind, either to the
                // sportsbook colour or back to transparent.
                View row = super.getChildView(groupPosition, childPosition, isLastChild, convertView, parent);
                // a price on the bet slip is marked
                row.setBackgroundColor(BetSlipController.getBetSlip().isBetExist(
                        eventRows.get(groupPosition).get(childPosition).get(ID)) ? selectedColor : Color.TRANSPARENT);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Group and child positions index markets and its events directly; this works
                // because eventRows was built from these same lists in the same order.
                Event event = markets.get(groupPosition).getEvent().get(childPosition);
                BetSlipController betSlip = BetSlipController.getBetSlip();
                // with quick bet on a tap places the bet at once, with the stored stake
                if (DataController.isQuickBetChecked) {
                    betSlip.placeQucikBet(event, Float.parseFloat(DataController.quickBetStakeAmount));
                } else if (!betSlip.isBetExist(event.getId())) {
                    betSlip.addBet(event);
                } else {
                    betSlip.removeBet(event);
                }
                // Repaints the rows so the slip marking follows the change; returning true marks
                // the tap as handled.
                adapter.notifyDataSetChanged();
                return true;
            }
        });
    }

    /**
     * Replaces the shared current game and fills the team and competition texts. It loads the
     * sport and region images with an empty flag as placeholder and fallback, refreshes time,
     * count and score, and then asks for the video address.
     */
    public void setMatchMainInfo(Game game, String competitionName, String sportAlias, String regionAlias) {
        currentGame = game;
        team1Name.setText(game.getTeam1Name());
        team2Name.setText(game.getTeam2Name());
        tournamentTitle.setText(competitionName);
        ImageCacher.loadImage(gameActivity, sportAlias, R.drawable.empty_flag, R.drawable.empty_flag, iconSport,
                DataController.getInstance().getNetworkConstants());
        ImageCacher.loadFlagImage(gameActivity, regionAlias, R.drawable.empty_flag, R.drawable.empty_flag,
                iconTournament, DataController.getInstance().getNetworkConstants());
        updateMatchMainInfo();
        requestVideoUri(game);
    }

    /**
     * Asks for the address of the game's video, once; the UNAS provider names it by video_id4.
     */
    public void requestVideoUri(Game game) {
        // Skips the request when the game has no video or the stream manager already has an
        // address, so repeated calls ask only once.
        if (game.isVideoExist() && videoStreamManager.isStreamUriNull()) {
            NetworkController.getNetworkController().getVideoUrl(
                    game.getTvType().equals(VideoProviders.UNAS.getValue()) ? game.getVideoId4() : game.getVideoId(),
                    game.getTvType());
        }
    }

    @Override
    public void updateVideoStream() {
        // Shows the streaming bar even for a prematch game; showing it clicks off, so the video
        // stays collapsed until the user picks video.
        toggleStreamingBar(true);
        videoStreamManager.updateStreamUri();
    }

    /**
     * The video area opens once the user may watch; a refusal is told and the video turned off.
     */
    @Override
    public void onDeliverStreamStatus(ResultCodes result) {
        // Allowed: show the first child at the 16:9 height; requestLayout makes the new height
        // take effect.
        if (result == ResultCodes.OK) {
            viewAnimator.setDisplayedChild(0);
            viewAnimator.getLayoutParams().height = mStreamingViewHeight;
            viewAnimator.requestLayout();
            return;
        }
        if (result == ResultCodes.IS_NOT_SIGNED_IN) {
            DialogUtils.showSignInDialog(gameActivity, resources.getString(R.string.dialog_signin));
        } else {
            // For any refusal other than sign-in, a broken link gets the unavailable message and
            // every other code gets the balance message.
            DialogUtils.showFaulureDialog(gameActivity, resources.getString(result == ResultCodes.BROKEN_LINK
                    ? R.string.msg_video_not_available : R.string.insufficient_balance));
        }
        // Unchecks video and then clicks off, whose listener collapses the area and stops the
        // stream.
        radioVideo.setChecked(false);
        radioOff.performClick();
    }

    private void toggleStreamingBar(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        viewAnimator.setVisibility(visibility);
        // The animator, the divider and the streaming bar are shown or hidden together.
        headerView.findViewById(R.id.game_divider).setVisibility(visibility);
        headerView.findViewById(R.id.game_streaming_layout).setVisibility(visibility);
        if (show) {
            // Showing the bar always resets it to off with the video area collapsed; it never
            // starts a stream.
            radioOff.performClick();
        }
    }

    /**
     * Shows the game's time, market count and score again, after a change was merged into it.
     */
    public void updateMatchMainInfo() {
        // A live game shows its running time; any other game shows its full date.
        timeInfo.setText(currentGame.isLive() ? currentGame.getInfo().getLiveTimeStringNoLine()
                : currentGame.getFormattedDateFull());
        // Example: a game with 42 markets shows +42.
        marketCounter.setText(String.format("+%d", currentGame.getMarketsCount()));
        // The score is drawn by the sport's handler.
        managerInterface.setMatchScore(currentGame);
    }

    /**
     * Rebuilds both row lists from scratch on every call, so no old rows remain; setMainView must
     * already have created the adapter.
     */
    public void setListViewAdapter(List<MarketMarged> markets, boolean isUpdate) {
        this.markets = markets;
        marketRows.clear();
        eventRows.clear();
        for (MarketMarged market : markets) {
            marketRows.add(Collections.singletonMap(NAME, market.getName()));
            List<Map<String, String>> events = new ArrayList<>();
            for (Event event : market.getEvent()) {
                Map<String, String> row = new HashMap<>();
                // An event whose base equals Event.BASE_VALUE shows its name alone; any other base
                // is added after the name, following a space.
                row.put(NAME, event.getBase() == Event.BASE_VALUE ? event.getName() : event.getName() + " " + event.getBase());
                row.put(PRICE, event.getEventPriceString());
                row.put(ID, event.getId());
                events.add(row);
            }
            eventRows.add(events);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Opens every market the first time the markets are shown; returns whether that is still to
     * be done.
     */
    public boolean expandHeaderRows(boolean firstTime) {
        // Example: firstTime true with three markets expands groups 0, 1 and 2 and returns false.
        // With no markets yet it returns true, so the caller can try again. With firstTime false
        // it does nothing and returns false.
        if (firstTime && !marketRows.isEmpty()) {
            for (int i = 0; i < marketRows.size(); i++) {
                listView.expandGroup(i);
            }
            return false;
        }
        return firstTime;
    }

    protected void setLastEvent(LastEvent lastEvent) {
        this.lastEvent = lastEvent;
        // The type id and side are copied out so subclasses can read them without holding the
        // event.
        lastEventTypeId = lastEvent.getTypeId();
        lastEventSide = lastEvent.getSide();
        // Side 1 is the home team, drawn on the left.
        isLeftTeam = lastEvent.getSide() == 1;
    }

    public LastEvent getLastEvent() {
        return lastEvent;
    }

    protected void setShowAnimation(boolean showAnimations) {
        this.showAnimations = showAnimations;
    }

    /**
     * Starts the stream again if it was playing when the page was left.
     */
    public void checkRadioAnimations() {
        // Restarts through the handler rather than through this class's onStartStreaming.
        if (wasStreamPlaying) {
            managerInterface.onStartStreaming();
        }
    }

    public void onStartStreaming() {
        // Marked before starting, so a later checkRadioAnimations restarts the stream.
        wasStreamPlaying = true;
        videoStreamManager.onStartStreaming();
    }

    public void onStopStreaming() {
        videoStreamManager.onStopStreaming();
    }

    /**
     * The stream manager never reaches PLAYING, so a started stream counts as playing.
     */
    public boolean isStreamingPlaying() {
        return !videoStreamManager.isStreamingStopped();
    }

    public void onQuickBetModeChange(boolean isSwitchChecked) {
        // Once the switch's listener is attached, a change of state here also runs that listener
        // and the quick-bet check.
        modeSwitch.setChecked(isSwitchChecked);
        stakeAmount.setText(DataController.quickBetStakeAmount);
        // The stake text is highlighted while quick bet is on and shown light otherwise.
        stakeAmount.setTextColor(ContextCompat.getColor(gameActivity, isSwitchChecked ? R.color.accent2 : R.color.holo_white_light));
        stakeCurrency.setText(DataController.quickBetCurrency);
    }

    public TextView getStakeCurrency() {
        return stakeCurrency;
    }

    public void releaseResources() {
        // Drops the last event and hands clean-up to the stream manager's finalizer.
        lastEvent = null;
        videoStreamManager.finalizer();
    }
}
