package com.normenix.player.ijkplayer.widget.media;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.normenix.player.modelClass.EpisodeSessonModelClass;

import java.util.ArrayList;

/**
 * The ijk player view of SeriesPLayerActivity (episodes): NSTIJKPlayerVOD with the list type and
 * method names that SeriesPLayerActivity uses. Flags the VOD code reads are set under the VOD names
 * (pendingSetup, resumeOnStart, retrying).
 */
public class NSTIJKPlayerSeries extends NSTIJKPlayerVOD {
    /** The episode list of the current source; the VOD code itself only stores its list. */
    ArrayList<EpisodeSessonModelClass> playlist;

    public NSTIJKPlayerSeries(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Overrides the VOD method (same erasure) to take the episode list. */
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

    public void attachViews(Activity activity, NSTIJKPlayerSeries ytPlayerView2, SeekBar play_seekBar,
                            TextView currentTime) {
        setupViews(activity, ytPlayerView2, play_seekBar, currentTime);
    }

    public void resetPlayerLoader() {
        unregisterPlayer();
    }

    public boolean isHardwareSupported() {
        return isIjkEnabled();
    }

    public void buildTrackMenu(RadioGroup videoGroup, RadioGroup audioGroup, RadioGroup subtitleGroup,
                               PopupWindow popup, TextView video, TextView audio, TextView subtitle) {
        populateTrackSelectors(videoGroup, audioGroup, subtitleGroup, popup, video, audio, subtitle);
    }

    public void cancelPendingMessages() {
        cancelPendingCallbacks();
    }

    public void setFullScreenValue(Boolean fullScreen) {
        setFullScreen(fullScreen);
    }

    public void releasePlayer(boolean cleanupDisplay) {
        release(cleanupDisplay);
    }
}
