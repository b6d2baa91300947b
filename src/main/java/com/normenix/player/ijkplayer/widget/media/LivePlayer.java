package com.normenix.player.ijkplayer.widget.media;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normenix.player.modelClass.LiveStreamDBModel;

import java.util.ArrayList;

/**
 * The ijk player view of LivePlayerActivity (live channels): NSTIJKPlayerVOD with the list type and
 * method names that LivePlayerActivity uses. Flags the VOD code reads are set under the VOD names
 * (pendingSetup, seekBarReady, resumeOnStart, retrying).
 */
public class LivePlayer extends NSTIJKPlayerVOD {
    /** The channel list of the current source; the VOD code itself only stores its list. */
    ArrayList<LiveStreamDBModel> playlist;

    /** Set by the activity like the VOD's resumeFromSaved, which nothing reads either. */
    public boolean resumeSeekPending = false;

    public LivePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Overrides the VOD method (same erasure) to take the channel list. */
    @Override
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void setVideoSource(Uri videoUri, boolean fullScreen, String mediaId,
                               long startPosition, int sourceType, String videoTitle,
                               ArrayList playlist, int windowIndex,
                               int currentWindowIndex) {
        this.playlist = playlist;
        super.setVideoSource(videoUri, fullScreen, mediaId, startPosition, sourceType, videoTitle,
                null, windowIndex, currentWindowIndex);
    }

    public void initViews(Activity activity, LivePlayer ytPlayerView2, SeekBar play_seekBar,
                          TextView currentTime) {
        setupViews(activity, ytPlayerView2, play_seekBar, currentTime);
    }

    public void detachPlayer() {
        unregisterPlayer();
    }

    public void attachPlayerToWindow() {
        registerPlayer();
    }

    public void startPlayback() {
        openVideo();
    }

    public void enableImmersiveMode() {
        hideSystemUi();
    }

    public void populateTrackMenu(RadioGroup videoGroup, RadioGroup audioGroup, RadioGroup subtitleGroup,
                                  PopupWindow popup, TextView video, TextView audio, TextView subtitle) {
        populateTrackSelectors(videoGroup, audioGroup, subtitleGroup, popup, video, audio, subtitle);
    }

    public void cancelHandlers() {
        cancelPendingCallbacks();
    }

    public void releasePlayer(boolean cleanupDisplay) {
        release(cleanupDisplay);
    }
}
