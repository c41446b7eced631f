/*
 * Full-screen player that runs a video stream through VideoStreamManager after applying the app's
 * language. Streaming starts in onCreate. onStop records whether it was playing and then stops it.
 * onStart restarts it only if it was playing and the manager reports it stopped, and onDestroy
 * calls the manager's finalizer. As the stream's callback, the activity turns three result codes
 * into dialogs.
 */
package com.renbevia.sportsbookModule.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.entities.LanguageTypes;
import com.renbevia.sportsbookModule.interfaces.IStreamingAllowedCallback;
import com.renbevia.sportsbookModule.managers.VideoStreamManager;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.renbevia.sportsbookModule.utils.UtilsDevice;

import java.util.Locale;

public class VideoStreamFullscreenActivity extends AppCompatActivity implements IStreamingAllowedCallback {

    private static final String WAS_STREAMING_PLAYING = "was_streaming_playing";

    private VideoStreamManager mVideoStreamManager;

    /**
     * True after onCreate and refreshed in each onStop. onStart reads it to decide whether to
     * resume the stream after the screen comes back.
     */
    private boolean mWasStreamingPlaying;

    @Override
    public void onDeliverStreamStatus(ResultCodes result_code) {
        // Result codes other than these three show no dialog.
        switch (result_code) {
            case IS_NOT_SIGNED_IN:
                DialogUtils.showSignInDialog(this, getResources().getString(R.string.dialog_signin));
                break;
            case BROKEN_LINK:
                DialogUtils.showFaulureDialog(this, getResources().getString(R.string.msg_video_not_available));
                break;
            case INSUFFICIENT_BALANCE:
                DialogUtils.showFaulureDialog(this, getResources().getString(R.string.insufficient_balance));
                break;

        }
    }

    public static Intent newIntent(Context context) {
        return new Intent(context, VideoStreamFullscreenActivity.class);
    }

    /***
     * Intents to fullscreen
     **/
    public static void intentTo(final Context context) {
        context.startActivity(newIntent(context));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_streaming);

        // apply the app's current language to this activity
        UtilsDevice.setLocale(this, LanguageTypes.getLocaleByLanguageType(DataController.appSettings.getCurrentLanguageType()));

        LogUtils.i("FullScrAc", "================================");
        LogUtils.i("FullScrAc", "locale = " + Locale.getDefault().getLanguage());
        LogUtils.i("FullScrAc", "datacontroller locale = " + DataController.appSettings.getCurrentLanguageType());

        findViewById(R.id.video_view_layout).setVisibility(View.VISIBLE);
        // FULL SCREEN
        mVideoStreamManager = new VideoStreamManager(findViewById(android.R.id.content), VideoStreamFullscreenActivity.this, true, this);
        mVideoStreamManager.onStartStreaming();
        mWasStreamingPlaying = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        ViewController.getViewController().setContext(this);
        ViewController.getViewController().setVideoStreamFullscreenActivity(this);
        // On the first onStart the stream was just started in onCreate, so a second start happens
        // only if the manager already reports it stopped.
        if (mWasStreamingPlaying && mVideoStreamManager.isStreamingStopped()) {
            mVideoStreamManager.onStartStreaming();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Read before onStopStreaming, so the flag keeps the state at the moment of leaving and
        // not the stopped state that follows.
        mWasStreamingPlaying = mVideoStreamManager.isStreamingPlaying();
        mVideoStreamManager.onStopStreaming();
    }

    @Override
    protected void onDestroy() {
        // Called before super.onDestroy, while the manager and its views are still in place.
        mVideoStreamManager.finalizer();
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back stops the stream before finishing, and the key event still goes on to
        // super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            mVideoStreamManager.onStopStreaming();
            VideoStreamFullscreenActivity.this.finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
