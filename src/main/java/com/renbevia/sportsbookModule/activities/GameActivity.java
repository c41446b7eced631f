package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.NetworkController;
import com.renbevia.sportsbookModule.controllers.SportsbookController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.AppData;
import com.renbevia.sportsbookModule.controllers.containers.SportType;
import com.renbevia.sportsbookModule.entities.Game;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

/**
 * The page of one game: its header and markets, kept up to date by the server while it shows,
 * with the bet slip at the bottom.
 */
public class GameActivity extends AppCompatActivity {

    private static final String GAME_ID = "game_id";
    /**
     * SoccerManager finds the page under this tag.
     */
    private static final String GAME_FRAGMENT = "game_fragment";

    public static void startActivity(Context context, String gameId) {
        context.startActivity(new Intent(context, GameActivity.class).putExtra(GAME_ID, gameId));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game);
        ViewController.getViewController().setGameActivity(this);
        ViewController.getViewController().setBetSlipPanel((SlidingUpPanelLayout) findViewById(R.id.sliding_layout));
        // The page is not added here; onGameArrived adds it once the server sends the game.
        NetworkController.getNetworkController().getActiveGame(getIntent().getStringExtra(GAME_ID));
    }

    /**
     * Called with the game the server sent. The page is shown only now, as its parts read the game
     * the server sent (AppData's active game), whichever list it was opened from.
     */
    public void onGameArrived(Game game) {
        // Only the first call adds the page. Later calls are ignored, so the page is never added
        // twice.
        if (getSupportFragmentManager().findFragmentByTag(GAME_FRAGMENT) == null) {
            // Stored before showGame, which reads it back.
            DataController.getInstance().setCurrentGame(game);
            showGame();
        }
    }

    private void showGame() {
        Game game = DataController.getInstance().getCurrentGame();
        // A horse race has a page of its own, its race card.
        Fragment page = AppData.getSportTypeById(game.getCompetition().getRegion().getCurrentSport().getId()) == SportType.HORSE_RACING
                ? ViewController.getViewController().createGameHorseRaceTypeFragment()
                : ViewController.getViewController().createGameDefaultTypeFragment();
        // commitNow adds the page at once, so a call arriving right after already finds it by its
        // tag.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.container, page, GAME_FRAGMENT)
                .commitNow();
    }

    @Override
    public void onBackPressed() {
        // Back first collapses an open bet slip and stays on the page.
        if (!ViewController.getViewController().getBetSlipSwipe().isClosed()) {
            ViewController.getViewController().getBetSlipSwipe().setPanelStateCollapsed();
            return;
        }
        // Told before the activity finishes.
        SportsbookController.getInstance().backFromGameView();
        super.onBackPressed();
    }
}
