/*
 * Drives the app under Robolectric to check a live game's video. Each test launches the app with
 * the sports manager and video address cleared, switches to the live list, jumps to one game
 * through the controller and waits until the data controller holds a video address. The signed-in
 * test then checks that the video tab starts the stream, shows the pause glyph and opens a
 * fullscreen activity that finishes through its own fullscreen icon. The guest test checks the
 * sign-in warning, an empty player and the second child of the animator. Teardown signs out, then
 * closes the game, then the app.
 */
package com.renbevia.sportsbookModule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;
import android.widget.ViewAnimator;

import com.renbevia.sportsbookModule.activities.GameActivity;
import com.renbevia.sportsbookModule.activities.MainActivity;
import com.renbevia.sportsbookModule.activities.VideoStreamFullscreenActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowVideoView;

import java.util.concurrent.Callable;

/** The video of a live game with one (Porto Nova BC): played for a signed-in user with money, refused to a guest. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class GameVideoTest {

    /**
     * The address the player must receive; both the inline and the fullscreen player are compared
     * to it.
     */
    private static final String STREAM = "http://127.0.0.1:47302/video/5021";

    private MainActivity main;
    private GameActivity game;

    @Before
    public void startTheApp() throws Exception {
        // Both values live in the data controller singleton, which outlasts a test; without
        // clearing the URL, the wait in openTheLiveGame could pass at once on an address left by
        // an earlier test.
        DataController.getInstance().setSportsManager(null);
        DataController.getInstance().setVideoUrl(null);
        main = AppRun.launch();
    }

    @After
    public void closeTheApp() {
        DataController.getInstance().signOut();
        AppRun.closeGame();
        AppRun.close();
    }

    /** Opens the live game's page and waits until its video area offers the video. */
    private void openTheLiveGame() throws Exception {
        // Selecting the LIVE entry switches the list to live sports; expectRows waits for the
        // three sport rows, so the controller call below runs on loaded data.
        main.mSpinner.setSelection(AppData.LIVE);
        AppRun.expectRows(main, R.id.listview, new int[]{R.id.title}, "Soccer", "Basketball", "Tennis");
        // Opens game 30301 through the controller rather than by tapping rows; startedGame then
        // picks up the GameActivity that this starts.
        SportsbookController.getInstance().selectFromQuickBetView("30301");
        game = AppRun.startedGame(main);
        // The address arrives asynchronously, so the check is polled while the app idles; only
        // after it is set is the streaming layout expected to be visible.
        AppRun.idleUntil("the video's address", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return DataController.getInstance().getVideoUrl() != null;
            }
        });
        assertEquals(View.VISIBLE, game.findViewById(R.id.game_streaming_layout).getVisibility());
    }

    /**
     * The Robolectric shadow of the activity's video view records the URI that was set and the
     * last playback call, so the tests can check playback without real video.
     */
    private static ShadowVideoView player(Activity activity) {
        return shadowOf((VideoView) activity.findViewById(R.id.video_view));
    }

    @Test
    public void signedInWithABalanceTheVideoPlaysAndOpensFullScreen() throws Exception {
        // Signing in comes before the game is opened, so the video tab is reached with a session
        // that has a balance.
        AppRun.signIn(main, "alice", "Alice2024");
        openTheLiveGame();

        game.findViewById(R.id.radiobutton_video).performClick();
        assertEquals(STREAM, player(game).getVideoURIString());
        // START is the shadow's state after start(), so the click both set the URI and began
        // playback; the "‖" glyph is the pause icon, and child 0 of the animator is the pane the
        // video is shown in.
        assertEquals(ShadowVideoView.START, player(game).getCurrentVideoState());
        assertEquals("\u2016", ((TextView) game.findViewById(R.id.media_pause_play_icon)).getText().toString());
        assertEquals(0, ((ViewAnimator) game.findViewById(R.id.view_animator)).getDisplayedChild());

        game.findViewById(R.id.media_fullscreen_icon).performClick();
        VideoStreamFullscreenActivity fullScreen = AppRun.next(game, VideoStreamFullscreenActivity.class);
        assertEquals(STREAM, player(fullScreen).getVideoURIString());
        // Inside fullscreen the same icon leads back, which shows here only as the fullscreen
        // activity finishing.
        fullScreen.findViewById(R.id.media_fullscreen_icon).performClick();
        assertTrue(fullScreen.isFinishing());
    }

    @Test
    public void aGuestIsAskedToSignIn() throws Exception {
        openTheLiveGame();

        game.findViewById(R.id.radiobutton_video).performClick();
        // Without a session the click only warns: no URI reaches the player, and the animator
        // shows child 1 instead of child 0.
        assertEquals("Please sign in to watch the video", AppRun.warning(game));
        assertEquals(null, player(game).getVideoURIString());
        assertEquals(1, ((ViewAnimator) game.findViewById(R.id.view_animator)).getDisplayedChild());
    }
}
