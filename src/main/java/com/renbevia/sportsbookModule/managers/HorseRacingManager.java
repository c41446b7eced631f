/*
 * Builds and drives the header of a horse-race game screen: race details, sport and tournament
 * icons, the quick-bet stake panel and a video/off radio pair that controls a VideoStreamManager.
 * The constructor registers this object with DataController, inflates the header, wires its
 * listeners and shows or hides the streaming bar for live or prematch games. setMainView then
 * attaches header and footer to the list, so it must run before setAdapter, notifyAdapter or
 * toggleEmptyView. requestVideoUri asks the network for a stream URL, updateVideoStream refreshes
 * the player, and onDeliverStreamStatus either expands the player or falls back to the off state.
 */
package com.renbevia.sportsbookModule.managers;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.SwitchCompat;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.adapters.types.GameHorseRaceTypeAdapter;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.Competition;
import com.renbevia.sportsbookModule.entities.Game;
import com.renbevia.sportsbookModule.entities.SportRegion;
import com.renbevia.sportsbookModule.entities.SportsTypes;
import com.renbevia.sportsbookModule.entities.VideoProviders;
import com.renbevia.sportsbookModule.entities.horses.Race;
import com.renbevia.sportsbookModule.fragments.type.GameHorseRaceTypeFragment;
import com.renbevia.sportsbookModule.interfaces.IStreamingAllowedCallback;
import com.renbevia.sportsbookModule.interfaces.IVideoStream;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.ImageCacher;
import com.rey.material.widget.RadioButton;

public class HorseRacingManager implements IVideoStream, IStreamingAllowedCallback {

    /**
     * Read once, when the class first loads, from the DataController singleton, so the app config
     * must already be loaded by then; setRaceMainInfo appends the course name and PNG to it to
     * form the course image URL.
     */
    private static final String COURSE_URI = DataController.getInstance().getAppConfig().getHorseUrls().getCourseImageBaseUrl();
    private static final String PNG = ".png";

    // /////////////////////////////////////////////////////////////////////////
    // Members
    // /////////////////////////////////////////////////////////////////////////

    public boolean wasStreamPlaying = false;
    public DataController dataController = DataController.getInstance();
    public Context context;
    public Resources resources;

    // Views
    private View headerView;
    private View gameDivider;
    private View gameStreamingLayout;
    private View mFooterDivider;
    private View mEmptyView;
    private TextView tournamentName;
    private TextView sumPrize;
    private TextView sumCurrency;
    private TextView surface;
    private TextView eachWay;
    private ImageView course;
    private ImageView iconSport;
    private ImageView iconTournament;
    private TextView tournamentTitle;
    private TextView timeInfo;
    private TextView marketCounter;
    private TextView stakeAmount;
    private TextView stakeCurrency;
    private ListView listView;
    private RadioButton radioVideo;
    private RadioButton radioOff;
    private ViewAnimator viewAnimator;

    // Media Manager
    private VideoStreamManager videoStreamManager;

    // Parent classes
    private GameActivity gameActivity;
    private GameHorseRaceTypeFragment hostFragment;

    // ListAdapters
    private GameHorseRaceTypeAdapter adapter;

    // Quick bet views
    private final com.rey.material.widget.TextView openDialogView;
    private final RelativeLayout quickBetMainView;

    // Mode switch components
    private SwitchCompat modeSwitch;
    private CompoundButton.OnCheckedChangeListener switchListener;

    // streaming
    private ViewGroup.MarginLayoutParams viewAnimatorParams;

    // Resources
    private int whiteColor;
    private int greenColor;
    /**
     * Player height for a 16:9 frame at full screen width, set in the constructor; for a
     * 1080-pixel-wide screen, 1080 * 9 / 16 = 607 after integer division.
     */
    private int mStreamingViewHeight;

    // /////////////////////////////////////////////////////////////////////////
    // Constructor
    // /////////////////////////////////////////////////////////////////////////

    private final CompoundButton.OnCheckedChangeListener mListener = new CompoundButton.OnCheckedChangeListener() {
        // Makes the two radio buttons behave as one group: checking either unchecks the other.
        // Unchecked events are ignored, so the setChecked(false) call on the other button does not
        // re-enter this path.
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            int id = buttonView.getId();
            if (id == R.id.radiobutton_video) {
                if (isChecked) {
                    radioOff.setChecked(false);
                    onStartStreaming();
                }
            } else if (id == R.id.radiobutton_off) {
                if (isChecked) {
                    radioVideo.setChecked(false);
                    // Off path: show child 1 instead of the player, collapse the animator height
                    // to 0, clear the playing flag and stop the stream.
                    viewAnimator.setDisplayedChild(1);
                    restoreHeight(0);
                    wasStreamPlaying = false;
                    onStopStreaming();
                }
            }
        }
    };

    /**
     * isLive picks the live or prematch icon and whether the streaming bar is shown.
     * ViewController must already hold the game activity and the horse-race fragment, because the
     * context comes from that fragment.
     */
    public HorseRacingManager(boolean isLive) {
        dataController.setSportsManager(this);

        final ViewController viewController = ViewController.getViewController();
        gameActivity = viewController.getGameActivity();
        hostFragment = viewController.getGameHorseRaceTypeFragment();

        context = hostFragment.getContext();
        resources = context.getResources();

        whiteColor = ContextCompat.getColor(context, R.color.holo_white_light);
        greenColor = ContextCompat.getColor(context, R.color.accent2);

        headerView = View.inflate(context, R.layout.type_game_horse_race_header, null);

        // This manager is passed to the stream manager; it implements both IVideoStream and
        // IStreamingAllowedCallback.
        videoStreamManager = new VideoStreamManager(headerView.findViewById(R.id.video_view_layout), gameActivity, false, this);

        viewAnimator = (ViewAnimator) headerView.findViewById(R.id.view_animator);
        viewAnimator.setInAnimation(AnimationUtils.loadAnimation(context, android.R.anim.fade_in));
        // Keeps the animator's layout params so that restoreHeight can change its height later.
        viewAnimatorParams = (ViewGroup.MarginLayoutParams) viewAnimator.getLayoutParams();

        final View iconLiveOrPrematch = headerView.findViewById(R.id.icon_live_or_prematch);
        radioVideo = (RadioButton) headerView.findViewById(R.id.radiobutton_video);
        radioOff = (RadioButton) headerView.findViewById(R.id.radiobutton_off);
        tournamentName = (TextView) headerView.findViewById(R.id.horse_tournament_name);
        sumPrize = (TextView) headerView.findViewById(R.id.game_horse_racing_prize_content_sum);
        sumCurrency = (TextView) headerView.findViewById(R.id.game_horse_racing_prize_content_currency);
        surface = (TextView) headerView.findViewById(R.id.game_horse_racing_surface_content);
        eachWay = (TextView) headerView.findViewById(R.id.horse_racing_each_way_value);
        course = (ImageView) headerView.findViewById(R.id.game_horse_racing_course_content);
        gameDivider = headerView.findViewById(R.id.game_divider);
        gameStreamingLayout = headerView.findViewById(R.id.game_streaming_layout);

        iconSport = (ImageView) headerView.findViewById(R.id.icon_sport_type);
        iconTournament = (ImageView) headerView.findViewById(R.id.icon_tournament_type);

        tournamentTitle = (TextView) headerView.findViewById(R.id.tournament_title);
        timeInfo = (TextView) headerView.findViewById(R.id.time_info);
        marketCounter = (TextView) headerView.findViewById(R.id.market_counter);
        stakeAmount = (TextView) headerView.findViewById(R.id.quick_bet_stake_amount);
        stakeCurrency = (TextView) headerView.findViewById(R.id.quick_bet_currency);
        openDialogView = (com.rey.material.widget.TextView) headerView.findViewById(R.id.open_dialog_view);
        quickBetMainView = (RelativeLayout) headerView.findViewById(R.id.quick_bet_main_view);

        // The quick-bet panel is shown only when the app config enables quick bet.
        if (dataController.getAppConfig().getMain().isQuickBet()) {
            quickBetMainView.setVisibility(View.VISIBLE);
        } else {
            quickBetMainView.setVisibility(View.GONE);
        }

        modeSwitch = (SwitchCompat) headerView.findViewById(R.id.quickbet_switch);
        // Runs before the switch listener is attached, so setting the initial checked state does
        // not call checkQuickBetMode.
        onQuickBetModeChange(DataController.isQuickBetChecked);
        switchListener = new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(final CompoundButton buttonView, boolean isChecked) {
                ViewController.getViewController().checkQuickBetMode(gameActivity.getSupportFragmentManager(),
                        hostFragment, context, modeSwitch, isChecked, stakeAmount);
            }
        };
        modeSwitch.setOnCheckedChangeListener(switchListener);

        // These listeners must be attached before toggleStreamingBar runs below, because its
        // performClick on the off radio relies on mListener to stop and collapse the stream.
        radioVideo.setOnCheckedChangeListener(mListener);
        radioOff.setOnCheckedChangeListener(mListener);

        final View.OnClickListener mShowQuickBetDialog = new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                openQuickBetDialog();
            }
        };

        openDialogView.setOnClickListener(mShowQuickBetDialog);

        final DisplayMetrics metrics = new DisplayMetrics();
        gameActivity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Worked example: a width of 720 gives 720 * 9 / 16 = 405 pixels.
        mStreamingViewHeight = (metrics.widthPixels * 9) / 16;

        iconLiveOrPrematch.setBackgroundResource(isLive ? R.drawable.shape_icon_live : R.drawable.shape_icon_prematch);

        toggleStreamingBar(isLive);
    }

    public void openQuickBetDialog() {
        DialogUtils.showQuickBetDialog(context, hostFragment);
    }

    /**
     * Reattaches the stored switch listener, so user toggles again reach checkQuickBetMode.
     */
    public void enableClicking() {
        modeSwitch.setOnCheckedChangeListener(switchListener);
    }

    // ///////////////////////////////////////////////////////////////////////////
    // StreamingAllowed Callback
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public void onDeliverStreamStatus(ResultCodes result) {
        // OK shows the player (child 0) at the 16:9 height. The three failure codes show a dialog,
        // uncheck video and click off, which runs the off path in mListener. Any other result code
        // matches no case and changes nothing.
        switch (result) {
            case BROKEN_LINK:
                DialogUtils.showFaulureDialog(gameActivity, resources.getString(R.string.msg_video_not_available));
                radioVideo.setChecked(false);
                radioOff.performClick();
                break;
            case OK:
                viewAnimator.setDisplayedChild(0);
                restoreHeight(mStreamingViewHeight);
                break;
            case IS_NOT_SIGNED_IN:
                DialogUtils.showSignInDialog(gameActivity, resources.getString(R.string.dialog_signin));
                radioVideo.setChecked(false);
                radioOff.performClick();
                break;
            case INSUFFICIENT_BALANCE:
                DialogUtils.showFaulureDialog(gameActivity, resources.getString(R.string.insufficient_balance));
                radioVideo.setChecked(false);
                radioOff.performClick();
                break;
        }
    }

    /**
     * For live games, clicking the off radio resets the bar to the stopped, collapsed state;
     * prematch games hide the animator, divider and streaming layout entirely.
     */
    private void toggleStreamingBar(final boolean isLiveGame) {
        if (isLiveGame) {
            viewAnimator.setVisibility(View.VISIBLE);
            gameDivider.setVisibility(View.VISIBLE);
            gameStreamingLayout.setVisibility(View.VISIBLE);
            radioOff.performClick();
            restoreHeight(0);
        } else {
            viewAnimator.setVisibility(View.GONE);
            gameDivider.setVisibility(View.GONE);
            gameStreamingLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Hands clean-up to the stream manager's finalizer.
     */
    public void releaseResources() {
        videoStreamManager.finalizer();
    }

    // /////////////////////////////////////////////////////////////////////////
    // Public Helpers
    // /////////////////////////////////////////////////////////////////////////

    public void setMainView(View view) {
        // Assigns listView, mEmptyView and mFooterDivider, which setAdapter and toggleEmptyView
        // use afterwards.
        listView = (ListView) view.findViewById(R.id.listview);
        listView.addHeaderView(headerView);

        final View footer = View.inflate(context, R.layout.type_footer_game_view, null);
        mFooterDivider = footer.findViewById(R.id.type_footer_game_view_divider);
        mEmptyView = footer.findViewById(R.id.empty_view);
        TextView tv = (TextView) mEmptyView.findViewById(R.id.empty_view_tv);
        tv.setText(resources.getString(R.string.score_market_list_game_view));
        // The empty view starts hidden and the footer divider visible.
        toggleEmptyView(false);

        // The footer is added with no data object and is not selectable.
        listView.addFooterView(footer, null, false);
    }

    public void setRaceMainInfo(Race data) {
        // A null anywhere in the chain stops the remaining setters; fields set before the null
        // keep their new text. For example, a null added-money object leaves every field
        // unchanged.
        try {
            sumPrize.setText(data.getAddedMoney().get_amount());
            sumCurrency.setText(data.getAddedMoney().get_currency());
            surface.setText(data.get_trackType());
            ImageCacher.loadImage(context, course, COURSE_URI + data.getCourse() + PNG);
            tournamentName.setText(data.getTitle());
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    public void setRaceSecondaryInfo(int[] data) {
        // Takes the first sport, region, competition and game of the active game, so each of those
        // lists must be non-empty.
        final SportsTypes st = dataController.getAppData().getActiveGame().getSports().get(0);
        final SportRegion sr = st.getRegion().get(0);
        final Competition c = sr.getCompetition().get(0);
        final Game g = c.getGame().get(0);

        tournamentTitle.setText(c.getName());
        timeInfo.setText(g.isLive() ? g.getInfo().getLiveTimeStringNoLine() : g.getFormattedDateFull());
        // A game with 12 markets shows "+12".
        marketCounter.setText(String.format("+%d", g.getMarketsCount()));

        ImageCacher.loadImage(context, st.getAlias(), R.drawable.empty_flag,
                R.drawable.empty_flag, iconSport, dataController.getNetworkConstants());
        ImageCacher.loadFlagImage(context, c.getRegion().getAlias(), R.drawable.empty_flag,
                R.drawable.empty_flag, iconTournament, dataController.getNetworkConstants());

        // data[0] follows "1/" and data[1] is how many numbered places are listed. {1, 1} gives
        // the win-only string, {4, 3} gives "1/4  1, 2, 3", and {5, 0} gives "1/5  " with no
        // numbers.
        if (data[0] == 1 && data[1] == 1) {
            eachWay.setText(resources.getString(R.string.win_only));
        } else {
            final StringBuilder stringBuilder = new StringBuilder("1/");
            stringBuilder.append(data[0]).append("  ");
            for (int i = 0; i < data[1]; i++) {
                // The last number gets no trailing comma.
                stringBuilder.append((i == data[1] - 1) ? Integer.toString(i + 1) : (i + 1) + ", ");
            }
            eachWay.setText(stringBuilder.toString());
        }
    }

    public void requestVideoUri(Game data) {
        // A URL is requested only when the game has video and the stream manager holds no URI yet;
        // repeat calls after a URI is set do nothing.
        if (data.isVideoExist() && videoStreamManager.isStreamUriNull()) {
            // The UNAS provider uses the video-4 id; every other provider uses the ordinary video
            // id.
            if (!data.getTvType().equals(VideoProviders.UNAS.getValue())) {
                NetworkController.getNetworkController().getVideoUrl(data.getVideoId(), data.getTvType());
            }
            // video 4
            else {
                NetworkController.getNetworkController().getVideoUrl(data.getVideoId4(), data.getTvType());
            }
        }
    }

    public void onStopStreaming() {
        videoStreamManager.onStopStreaming();
    }

    public void onStartStreaming() {
        // Sets the flag before asking the stream manager to start.
        wasStreamPlaying = true;
        videoStreamManager.onStartStreaming();
    }

    public void onQuickBetModeChange(boolean isSwitchChecked) {
        // Once the switch listener is attached, this setChecked fires it whenever the state
        // actually changes. Stake text and currency come from DataController's static quick-bet
        // fields.
        modeSwitch.setChecked(isSwitchChecked);
        stakeAmount.setText(DataController.quickBetStakeAmount);
        stakeAmount.setTextColor(isSwitchChecked ? greenColor : whiteColor); // sets
        // stakeAmount
        // color
        // according to mode
        stakeCurrency.setText(DataController.quickBetCurrency);
    }

    private void restoreHeight(final int height) {
        // Only changes the stored layout params object; 0 collapses the animator, and
        // mStreamingViewHeight expands it to 16:9.
        viewAnimatorParams.height = height;
    }

    public void toggleEmptyView(final boolean show) {
        // The empty view and the footer divider are always opposite each other. The visibility
        // checks skip the change when the requested state already holds.
        if (show && mEmptyView.getVisibility() != View.VISIBLE) {
            mEmptyView.setVisibility(View.VISIBLE);
            mFooterDivider.setVisibility(View.GONE);
        } else if (!show && mEmptyView.getVisibility() != View.GONE) {
            mEmptyView.setVisibility(View.GONE);
            mFooterDivider.setVisibility(View.VISIBLE);
        }
    }

    // ///////////////////////////////////////////////////////////////////////////
    // IVideoStream impl.
    // /////////////////////////////////////////////////////////////////////////

    @Override
    public void updateVideoStream() {
        // The toggle is posted to the UI thread because view changes must happen there. It shows
        // the bar and resets it to off through toggleStreamingBar(true).
        gameActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                toggleStreamingBar(true);
            }
        });

        // Runs on the calling thread, so it may run before the posted toggle does.
        videoStreamManager.updateStreamUri();
    }

    public GameHorseRaceTypeAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(GameHorseRaceTypeAdapter adapter) {
        this.adapter = adapter;
        // Needs listView, which setMainView assigns.
        listView.setAdapter(adapter);
    }

    public void notifyAdapter() {
        // Needs an adapter already set through setAdapter.
        adapter.notifyDataSetChanged();
    }

    public void setCurrencyText(String currency) {
        // Changes only the currency label, not the static quick-bet currency that
        // onQuickBetModeChange reads.
        stakeCurrency.setText(currency);
    }

    public TextView getStakeCurrency() {
        return stakeCurrency;
    }
}
