/*
 * Drives an inline or fullscreen VideoView stream together with a fading control bar for
 * play/pause, volume and fullscreen switching. The constructor wires the bar's views and its touch
 * and click listeners, then reads the stream Uri from DataController. onStartStreaming checks
 * sign-in, balance and the Uri before playback and reports the outcome through the callback, while
 * onStopStreaming halts playback and pins the bar visible. One Handler and mCurrentState are
 * shared by all listeners: after each interaction the bar is scheduled to fade out 2.5 seconds
 * later, but only while the stream is initializing or playing.
 */
package com.renbevia.sportsbookModule.managers;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.renbevia.sportsbookModule.R;
import com.renbevia.sportsbookModule.activities.VideoStreamFullscreenActivity;
import com.renbevia.sportsbookModule.controllers.DataController;
import com.renbevia.sportsbookModule.controllers.ViewController;
import com.renbevia.sportsbookModule.controllers.containers.IconsTypeEnum;
import com.renbevia.sportsbookModule.interfaces.IStreamingAllowedCallback;
import com.renbevia.sportsbookModule.utils.DialogUtils;
import com.renbevia.sportsbookModule.utils.IconsUtils;
import com.renbevia.sportsbookModule.utils.LogUtils;
import com.rey.material.widget.Slider;

public class VideoStreamManager {
    public static final String TAG = "VideoStreamManager";
    /**
     * True from the moment onStartStreaming hands a Uri to the VideoView until onStopStreaming;
     * playback errors raise the failure dialog only while it is set.
     */
    private boolean isVideoChecked = false;


    /**
     * Lifecycle read by the listeners; onStartStreaming moves it to INITIALIZING and
     * onStopStreaming back to STOPPED.
     */
    enum StreamingState {
        STOPPED,
        INITIALIZING,
        PLAYING
    }

    /**
     * Bound to the Looper of the thread that builds the manager; it carries the delayed
     * mHideBarRunnable, and onStopStreaming clears every pending post on it.
     */
    private final Handler mHandler = new Handler();
    private Slider mSlider;
    private VideoView videoView;
    /**
     * Stays null until a URL parses; onStartStreaming refuses to play while it is null.
     */
    private Uri mStreamUri = null;
    private View mMediaControllerLayout;
    private IStreamingAllowedCallback streamingAllowedCallback;
    private AudioManager mAudioManager;
    private DataController dataController = DataController.getInstance();
    /**
     * Top of the music stream's volume range, used to scale slider values into device volume
     * steps.
     */
    private int mMaxVolume;
    /**
     * Lets the touch listener tell whether a touch should reveal the bar or only cancel its
     * pending hide.
     */
    private boolean mIsMediaControllerBarVisible = false;
    /**
     * Decides whether the fullscreen icon closes the fullscreen activity or opens it.
     */
    private boolean mFromFullScreenActivity = false;
    private StreamingState mCurrentState = StreamingState.STOPPED;
    private Context mContext;
    private FragmentActivity mActivity;
    private TextView mPlayPauseButton;

    public VideoStreamManager(final View videoViewLayout, FragmentActivity activity,
                              boolean isFullScreenActivity, IStreamingAllowedCallback hostManager) {

        this.mActivity = activity;
        streamingAllowedCallback = hostManager;
        mContext = activity;
        mFromFullScreenActivity = isFullScreenActivity;

        final View mVideoViewLayout = videoViewLayout.findViewById(R.id.video_view_layout);
        mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        mMaxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mMediaControllerLayout = videoViewLayout.findViewById(R.id.media_controller_bar_layout);
        mPlayPauseButton = (TextView) videoViewLayout.findViewById(R.id.media_pause_play_icon);
        final TextView mNoAudio = (TextView) videoViewLayout.findViewById(R.id.media_no_audio_icon);
        final TextView mFullAudio = (TextView) videoViewLayout.findViewById(R.id.media_full_audio_icon);
        final TextView mFullscreenButton = (TextView) videoViewLayout.findViewById(R.id.media_fullscreen_icon);
        mSlider = (Slider) videoViewLayout.findViewById(R.id.media_audio_slider);
        videoView = (VideoView) videoViewLayout.findViewById(R.id.video_view);

        // Returning true marks the error as handled, so the VideoView does not go on to call a
        // completion listener. The dialog appears only after a start attempt, not for errors that
        // arrive after a stop.
        videoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (isVideoChecked) {
                    DialogUtils.showFaulureDialog(mActivity,
                            mContext.getResources().getString(R.string.msg_video_not_available));
                }
                return true;
            }
        });


        IconsUtils.setIcon(mPlayPauseButton, DataController.iconsConteyner.sp_icons_pause, IconsTypeEnum.icon_sp_icons_new_pause);
        IconsUtils.setIcon(mNoAudio, DataController.iconsConteyner.icon_iconset_no_sound, IconsTypeEnum.icon_iconset_no_sound);
        IconsUtils.setIcon(mFullAudio, DataController.iconsConteyner.icon_iconset_full_sound, IconsTypeEnum.icon_iconset_full_sound);

        // Inside the fullscreen activity the same button shows the exit icon, matching the click
        // branch that finishes that activity.
        if (isFullScreenActivity) {
            IconsUtils.setIcon(mFullscreenButton, DataController.iconsConteyner.icon_fullscreen_exit, IconsTypeEnum.icon_fullscreen_exit);
        } else {
            IconsUtils.setIcon(mFullscreenButton, DataController.iconsConteyner.icon_fullscreen_enter, IconsTypeEnum.icon_fullscreen_enter);
        }


        // Starts the slider at the same end that the full-audio icon selects.
        mSlider.setPosition(1, false);
        final Slider.OnPositionChangeListener mOnPositionChangeListener = new Slider.OnPositionChangeListener() {
            @Override
            public void onPositionChanged(Slider view, boolean fromUser, float oldPos, float newPos, int oldValue, int newValue) {
                // newValue is taken as a percentage of mMaxVolume with integer division: a maximum
                // of 15 and a value of 50 give 750 / 100 = 7.
                mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (mMaxVolume * newValue) / 100, AudioManager.FLAG_VIBRATE);
                // Dragging restarts the hide timer instead of letting an older one fade the bar
                // mid-adjustment.
                mHandler.removeCallbacks(mHideBarRunnable);
                handlerPostDelay(isStreamingPlaying() || isStreamingInitializing());
            }
        };
        mSlider.setOnPositionChangeListener(mOnPositionChangeListener);


        // Presses and moves keep the bar up; releases and cancels arm the fade-out. Returning true
        // claims each gesture, so its later events keep arriving here.
        View.OnTouchListener mTouchListener = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_POINTER_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_DOWN:
                        // An already visible bar only has its pending hide cancelled, so holding a
                        // finger on it keeps it shown.
                        if (mIsMediaControllerBarVisible) {
                            mHandler.removeCallbacks(mHideBarRunnable);
                        } else {
                            toggleMediaControllerBar(true);
                        }
                        break;

                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_OUTSIDE:
                    case MotionEvent.ACTION_POINTER_UP:
                        // While stopped nothing is posted, so the bar stays up until a stream
                        // starts and another release arrives.
                        handlerPostDelay(isStreamingPlaying() || isStreamingInitializing());
                        break;
                }
                return true;
            }
        };
        mMediaControllerLayout.setOnTouchListener(mTouchListener);
        mVideoViewLayout.setOnTouchListener(mTouchListener);

        View.OnClickListener mOnClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int viewId = v.getId();
                if (viewId == R.id.media_fullscreen_icon) {
                    // The running fullscreen activity is fetched from ViewController and finished.
                    if (mFromFullScreenActivity) {
                        ViewController.getViewController().getVideoStreamFullscreenActivity().finish();
                    } else {
                        VideoStreamFullscreenActivity.intentTo(mContext);
                    }
                } else if (viewId == R.id.media_pause_play_icon) {
                    // A stream still initializing counts as running, so a press during start-up
                    // stops it.
                    if (isStreamingPlaying() || isStreamingInitializing()) {
                        onStopStreaming();
                    } else {
                        onStartStreaming();
                    }
                } else if (viewId == R.id.media_no_audio_icon) {
                    // The audio icons only move the slider to its two ends, 0 and 1.
                    mSlider.setPosition(0, false);
                } else if (viewId == R.id.media_full_audio_icon) {
                    mSlider.setPosition(1, false);
                }
                // Runs after the branch above, so the state it reads is the one just set by start
                // or stop. An earlier pending hide is cleared first; after a stop the timer is not
                // armed and the bar stays visible.
                mHandler.removeCallbacks(mHideBarRunnable);
                handlerPostDelay(isStreamingPlaying() || isStreamingInitializing());
            }
        };
        mFullscreenButton.setOnClickListener(mOnClickListener);
        mPlayPauseButton.setOnClickListener(mOnClickListener);
        mNoAudio.setOnClickListener(mOnClickListener);
        mFullAudio.setOnClickListener(mOnClickListener);

        // The Uri is read once here; a later URL change needs another updateStreamUri call.
        updateStreamUri();
    }

    /**
     * Parses DataController's current video URL; if parsing throws, for example on a null URL, the
     * exception is dropped and mStreamUri keeps whatever it held before.
     */
    public void updateStreamUri() {
        try {
            mStreamUri = Uri.parse(DataController.getInstance().getVideoUrl());
        } catch (Exception ex) {

        }
    }

    public boolean isStreamUriNull() {
        return (mStreamUri == null);
    }

    /**
     * Checks run in the order sign-in, positive balance, then a present Uri, and the first failure
     * is reported with its own result code without touching playback. For example a signed-in user
     * with balance 0 gets INSUFFICIENT_BALANCE even when the Uri is also null.
     */
    public void onStartStreaming() {
        if (dataController.isSignIn()) {
            if (dataController.getProfileData().getUserProfileGlobal().getBalance() > 0) {
                if (!isStreamUriNull()) {
                    // OK is delivered before setVideoURI runs, so the callback hears it even when
                    // the calls below throw.
                    streamingAllowedCallback.onDeliverStreamStatus(IStreamingAllowedCallback.ResultCodes.OK);
                    LogUtils.w(VideoStreamManager.class.getSimpleName(), "Trying to open following uri: " + mStreamUri);
                    IconsUtils.setIcon(mPlayPauseButton, DataController.iconsConteyner.sp_icons_pause, IconsTypeEnum.icon_sp_icons_new_pause);
                    mPlayPauseButton.invalidate();
                    // Set before playback begins so that errors reported for this attempt show the
                    // dialog.
                    isVideoChecked = true;
                    try {
                        videoView.setVideoURI(mStreamUri);
                        videoView.start();
                        // Reached only if both calls return normally; after an exception the state
                        // is left as it was.
                        mCurrentState = StreamingState.INITIALIZING;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    streamingAllowedCallback.onDeliverStreamStatus(IStreamingAllowedCallback.ResultCodes.BROKEN_LINK);
                }
            } else {
                streamingAllowedCallback.onDeliverStreamStatus(IStreamingAllowedCallback.ResultCodes.INSUFFICIENT_BALANCE);
            }
        } else {
            streamingAllowedCallback.onDeliverStreamStatus(IStreamingAllowedCallback.ResultCodes.IS_NOT_SIGNED_IN);
        }
    }

    public void onStopStreaming() {
        // Passing null clears every callback and message on the handler, including a pending hide,
        // so the bar cannot fade after the stop.
        mHandler.removeCallbacksAndMessages(null);
        toggleMediaControllerBar(true);
        IconsUtils.setIcon(mPlayPauseButton, DataController.iconsConteyner.sp_icons_play, IconsTypeEnum.icon_sp_icons_new_play);
        mPlayPauseButton.invalidate();
        // With the state STOPPED, every later handlerPostDelay call posts nothing, which keeps the
        // bar on screen.
        mCurrentState = StreamingState.STOPPED;
        toggleMediaControllerBar(true);

        if (videoView != null) {
            videoView.stopPlayback();
            isVideoChecked = false;
        }
    }

    public boolean isStreamingPlaying() {
        return (StreamingState.PLAYING == mCurrentState);
    }

    public boolean isStreamingStopped() {
        return (StreamingState.STOPPED == mCurrentState);
    }

    public boolean isStreamingInitializing() {
        return (StreamingState.INITIALIZING == mCurrentState);
    }

    /**
     * Records the flag at once, before the animation finishes, so touch handling sees the target
     * state. Showing makes the bar VISIBLE first so the fade-in can be seen; hiding sets GONE only
     * when the fade-out ends.
     */
    private void toggleMediaControllerBar(final boolean showBar) {
        mIsMediaControllerBarVisible = showBar;
        if (showBar) {
            mMediaControllerLayout.setVisibility(View.VISIBLE);
        }
        mMediaControllerLayout.animate()
                .alpha((showBar) ? 1f : 0f) //If showBar is true, will be fully visible, else will be fully gone
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (!showBar) {
                            mMediaControllerLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Posted by handlerPostDelay and removed by the listeners whenever the user interacts again.
     */
    private final Runnable mHideBarRunnable = new Runnable() {
        @Override
        public void run() {
            toggleMediaControllerBar(false);
        }
    };

    /**
     * When the stream is neither playing nor initializing, nothing is posted and the bar stays up.
     */
    private void handlerPostDelay(boolean isPlayingOrInitializing) {
        if (isPlayingOrInitializing) {
            mHandler.postDelayed(mHideBarRunnable, 2500);
        }
    }

    public void finalizer() {

    }
}
