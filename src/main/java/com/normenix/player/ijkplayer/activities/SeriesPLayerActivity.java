/*
 * Plays the episodes of one series full screen in an IJK-based player view. The episode list comes
 * from EpisodeSessionListCache, and the intent supplies only the starting episode id. Each episode
 * URL is the account's series base URL plus the episode id, a dot and its container extension.
 * Clicks and remote keys go through one show, act and auto-hide pattern for the overlay controls,
 * timed on hideHandler. Next and previous move the player's window index with wrap-around and load
 * the episode on nextHandler 1.5 s later. Fast-forward and rewind add up 10-second steps on
 * seekHandler and apply them as a single seek.
 */
package com.normenix.player.ijkplayer.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.ijkplayer.widget.media.NSTIJKPlayerSeries;
import com.normenix.player.ijkplayer.widget.media.PlayerConfig;
import com.normenix.player.modelClass.EpisodeSessonModelClass;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import app.data.EpisodeSessionListCache;
import app.database.AccountPrefs;
import app.iptv.loader.AppUtils;
import playback.AppInfo;
import util.AppSettings;
import playback.ClockHelper;
import playback.ConfigValues;
import playback.PlayerControls;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Acts as the click listener for every control wired in onCreate, so onClick tells the buttons
 * apart by view id. The SurfaceHolder callbacks have empty bodies, and the navigation callback
 * always returns false.
 */
public class SeriesPLayerActivity extends AppCompatActivity implements View.OnClickListener, NavigationView.OnNavigationItemSelectedListener, SurfaceHolder.Callback {

    private static boolean unusedStaticFlag = false;
    private static boolean unusedStaticFlagTwo = false;
    /**
     * Set in onCreate from the application context and compared with sourceKey in playEpisode. It
     * is static, so every instance of this activity shares it.
     */
    private static String packageName;
    /**
     * Set in onCreate from VodPlayerActivity.getAppLabel and compared with vodKey in playEpisode;
     * static like packageName.
     */
    private static String savedVodSource;
    private static boolean isSourceReady = true;
    boolean isFullScreenFlag = false;
    boolean isPlayerVisible = true;
    boolean controlsHidden = false;
    boolean overlayShown = false;
    public boolean showControls = true;
    public long controlsHideDelay = 2500;
    public boolean seekEnabled = true;
    public boolean overlayEnabled = true;
    /**
     * Copied from the player in playEpisode and passed back on each setVideoSource and
     * setFullScreenValue call, so the full-screen state carries over between episodes.
     */
    public boolean fullScreen = false;
    public boolean seekingNext = false;
    public boolean unusedFlag = false;
    public boolean unusedFlagTwo = true;
    /**
     * Id of the episode loaded most recently by playEpisode or by the next or previous buttons.
     * Those buttons update it as soon as they are pressed, before their delayed load runs.
     */
    public String currentVideoId;
    public View playButton;
    public View pauseButton;
    public View prevButton;
    public View nextButton;
    public View listButton;
    public View aspectRatioButton;
    public View subtitleButton;
    public View audioButton;
    public View infoButton;
    public LinearLayout seekbarTimeLayout;
    public View hardwareDecoderButton;
    public View softwareDecoderButton;
    public View rewindButton;
    public View forwardButton;
    public RelativeLayout middleLayout;
    /**
     * Assigned `this` in onCreate. The preference lookups in onCreate, onBackPressed and
     * showSubtitlePopup go through it, so it is null before onCreate runs.
     */
    public Context context;
    private int pendingCount = 0;
    StringBuilder stringBuilder = new StringBuilder();
    int lastIndex = -1;
    /**
     * Player view bound from R.id.video_view in onCreate. It keeps the current window index that
     * playNextWindow and playPreviousWindow move.
     */
    private NSTIJKPlayerSeries videoPlayer;
    /**
     * The audio, video and subtitle track editors are cleared in onCreate and before each
     * next-episode load. That drops any track choice stored for the episode that played before.
     */
    private SharedPreferences.Editor subtitleTrackEditor;
    private SharedPreferences subtitleTrackPrefs;
    private SharedPreferences.Editor audioTrackEditor;
    private SharedPreferences audioTrackPrefs;
    private SharedPreferences.Editor videoTrackEditor;
    private SharedPreferences videoTrackPrefs;
    private Boolean seekingFlag = false;
    /**
     * Base URL with spaces encoded. playEpisode and the next and previous loads build each episode
     * URL by appending the episode id, "." and the extension to it.
     */
    private String seriesStreamBase = "";
    /**
     * Running jump in milliseconds from fast-forward and rewind taps. Each tap adds or subtracts
     * 10000, and the value returns to 0 three seconds after a seek is applied.
     */
    private int seekOffset = 0;
    private PlayerControls mediaController;
    private SharedPreferences loginPrefsSecond;
    private SharedPreferences.Editor currentSeekEditor;
    private SharedPreferences currentSeekPrefs;
    private SharedPreferences mediaCodecPrefs;
    SharedPreferences.Editor mediaCodecEditor;
    private SharedPreferences allowedFormatPrefs;
    private PopupWindow subtitlePopup;
    private SharedPreferences.Editor playingVideoEditor;
    private SharedPreferences currentVideoPrefs;
    private SharedPreferences.Editor playingPositionEditor;
    private SharedPreferences currentPositionPrefs;
    private SharedPreferences loginPrefs;
    LinearLayout videoStatusLayout;
    TextView statusText;

    TextView channelJumpText;
    LinearLayout channelJumpLayout;
    /**
     * Episode id from the intent. playEpisode looks it up in episodes and falls back to index 0
     * when no id matches.
     */
    private String streamId = "-1";
    private String intentAction = "";
    String seriesName = "";
    String containerExtension = "mp4";
    AppBarLayout appBarLayout;

    View subtitleDelayPlus;
    View subtitleDelayMinus;

    TextView subtitleDelayText;
    Button browseSubtitleButton;
    SurfaceView subtitlesSurface;
    String statusSeparator;
    /**
     * Decoded in onCreate and appended to the status text that playEpisode shows when it stops
     * playback.
     */
    String statusSuffix;
    /**
     * Set to false by playEpisode when its check fails. While it is false, the delayed loads
     * posted by the next and previous buttons skip setting a source.
     */
    private Boolean shouldAutoPlay = true;
    Handler idleHandler;
    Handler channelHandler;
    Handler statusHandler;
    /**
     * Runs the seek one second after the last fast-forward or rewind tap. Each tap clears what is
     * pending, so taps within a second become one seek.
     */
    Handler seekHandler;
    /**
     * Hides the seek overlay and zeroes seekOffset three seconds after a seek has been applied.
     */
    Handler seekOverlayHandler;
    LinearLayout seekOverlayLayout;
    TextView seekOverlayText;
    /**
     * Formats startDate with the same pattern as timestampFormat, so playEpisode compares two
     * strings in one format.
     */
    DateFormat timestampParser;
    private static SharedPreferences timeFormatPrefs;
    private SimpleDateFormat timeDisplayFormat;
    /**
     * Holds the pending auto-hide of the overlay controls. scheduleHideControls posts to it and
     * cancelHideControls empties it.
     */
    Handler hideHandler;
    /**
     * Holds the delayed episode load of the next and previous buttons. Each press empties it
     * first, and onDestroy empties it too.
     */
    Handler nextHandler;
    public String seriesBaseUrl;
    /**
     * Decoded in onCreate and compared with savedVodSource in playEpisode.
     */
    String vodKey;
    TextView displayText;
    /**
     * Time the activity was created. playEpisode formats it and passes it to
     * VodPlayerActivity.daysBetween together with the clock helper's current time.
     */
    Date startDate;
    TextView noStreamText;
    RelativeLayout settingsLayout;
    TextView noRecordText;
    TextView noSubtitleTrackText;
    TextView noVideoTrackText;
    TextView noAudioTrackText;
    TextView overlayInfoText;
    SeekBar seekBar;
    Toolbar toolbar;
    TextView categoriesText;
    AppCompatImageView categoryBackButton;
    AppCompatImageView categoryForwardButton;
    RecyclerView episodeList;
    ProgressBar loaderProgress;
    SimpleDateFormat timestampFormat;
    LinearLayout backClickLayout;
    /**
     * Decoded in onCreate and compared with packageName in playEpisode.
     */
    String sourceKey;
    String tempTitle = "";
    String tempName = "";
    /**
     * Shared list from EpisodeSessionListCache, read once in onCreate. When it is null or empty,
     * onCreate shows the no-series message instead of playing.
     */
    private ArrayList<EpisodeSessonModelClass> episodes;
    private int sessionIndex = 0;

    /**
     * Static accessors that read or write one instance's private state. getVideoPlayer and
     * getSeriesStreamBase are called from the anonymous listener and Runnables below.
     */
    static SharedPreferences.Editor getAudioTrackEditor(SeriesPLayerActivity activity) {
        return activity.audioTrackEditor;
    }

    static SharedPreferences.Editor getSubtitleTrackEditor(SeriesPLayerActivity activity) {
        return activity.subtitleTrackEditor;
    }

    static SharedPreferences.Editor getVideoTrackEditor(SeriesPLayerActivity activity) {
        return activity.videoTrackEditor;
    }

    static String getSeriesStreamBase(SeriesPLayerActivity activity) {
        return activity.seriesStreamBase;
    }

    static NSTIJKPlayerSeries getVideoPlayer(SeriesPLayerActivity activity) {
        return activity.videoPlayer;
    }

    static Boolean getShouldAutoPlay(SeriesPLayerActivity activity) {
        return activity.shouldAutoPlay;
    }

    static int getSeekOffset(SeriesPLayerActivity activity) {
        return activity.seekOffset;
    }

    static ArrayList getEpisodes(SeriesPLayerActivity activity) {
        return activity.episodes;
    }

    static void setSeekOffset(SeriesPLayerActivity activity, int seekOffset) {
        activity.seekOffset = seekOffset;
    }

    /**
     * Builds a full-screen popup holding video, audio and subtitle radio groups and hands them to
     * the player to fill. Nothing happens when there is no player. Each call creates a new
     * PopupWindow and replaces subtitlePopup.
     */
    @SuppressLint("ResourceType")
    private void showSubtitlePopup(Context context) {
        if (videoPlayer != null) {
            RadioGroup subtitleTracks = (RadioGroup) this.findViewById(R.id.subtitle_radio_group);

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View popupView = inflater.inflate(R.layout.subtitle_layout, subtitleTracks);
            subtitlePopup = new PopupWindow(context);
            subtitlePopup.setContentView(popupView);
            subtitlePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            subtitlePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            subtitlePopup.setFocusable(true);
            // Hides the player's system UI again once the popup is dismissed. The player is
            // fetched again at that moment and skipped if it is null.
            subtitlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    if (getVideoPlayer(SeriesPLayerActivity.this) != null) {
                        getVideoPlayer(SeriesPLayerActivity.this).hideSystemUi();
                    }
                }
            });
            RelativeLayout SubtitleLayout = (RelativeLayout) popupView.findViewById(R.id.rl_subtitle_layout);
            RadioGroup subtitleRadioGroup = (RadioGroup) popupView.findViewById(R.id.subtitle_radio_group);
            RadioGroup audioRadioGroup = (RadioGroup) popupView.findViewById(R.id.audio_radio_group);
            RadioGroup videoRadioGroup = (RadioGroup) popupView.findViewById(R.id.video_radio_group);
            noAudioTrackText = (TextView) popupView.findViewById(R.id.tv_no_audio_track);
            noSubtitleTrackText = (TextView) popupView.findViewById(R.id.tv_no_subtitle_track);
            noVideoTrackText = (TextView) popupView.findViewById(R.id.tv_no_video_track);
            subtitleDelayPlus = popupView.findViewById(R.id.subtitle_delay_plus);
            subtitleDelayText = (TextView) popupView.findViewById(R.id.subtitle_delay_ms);
            subtitleDelayMinus = popupView.findViewById(R.id.subtitle_delay_minus);
            browseSubtitleButton = (Button) popupView.findViewById(R.id.bt_browse_subtitle);
            // The popup and the three "no track" labels go to the player along with the groups.
            // What gets filled or shown is decided inside buildTrackMenu.
            if (videoPlayer != null)
                videoPlayer.buildTrackMenu(videoRadioGroup, audioRadioGroup, subtitleRadioGroup, subtitlePopup, noVideoTrackText, noAudioTrackText, noSubtitleTrackText);

            // Centred horizontally at offset 0,0. With MATCH_PARENT width and height set above,
            // the popup spans the window.
            subtitlePopup.showAtLocation(popupView, Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Called from onResume. Marks the controls as hidden and closes any open toolbar menus. The
     * no-record label is hidden unless overlayShown is set.
     */
    private void hideTopBar() {
        controlsHidden = true;
        toolbar.dismissPopupMenus();
        if (noRecordText != null && !overlayShown) noRecordText.setVisibility(View.GONE);
    }

    /**
     * Only moves the player's window index. Loading the episode at the new index is left to the
     * exo_next branch of onClick.
     */
    private void playNextWindow() {
        // Wraps around: with 5 episodes, index 4 goes to 0 and index 2 goes to 3. With no episodes,
        // nothing changes.
        if (episodes == null) {
            return;
        }
        int currentWindowIndex = videoPlayer.getCurrentWindowIndex();
        if (currentWindowIndex == episodes.size() - 1) {
            videoPlayer.setCurrentWindowIndex(0);
        } else {
            int lastWindowIndex = currentWindowIndex + 1;
            videoPlayer.setCurrentWindowIndex(lastWindowIndex);
        }
    }


    /**
     * Starts the episode whose id matches videoId, or the first episode when none matches. Stores
     * the id and index, runs the source check, sets the URL on the player and starts it. A null or
     * empty list does nothing.
     */
    private void playEpisode(ArrayList<EpisodeSessonModelClass> sessions, String videoId) {
        if (sessions != null && sessions.size() > 0) {
            String extension;
            // indexOfEpisode returns 0 for an unknown id, so an id that isn't in the list plays
            // the first episode.
            int windowIndex = indexOfEpisode(sessions, videoId);
            String videoTitle = sessions.get(windowIndex).getTitle();
            String id = sessions.get(windowIndex).getEpisodeId();
            extension = sessions.get(windowIndex).getContainerExtension();
            // Decoded text shown in the status layout when the check below stops playback.
            String statusMessage = AppUtils.decodeBase64(AppInfo.getEncodedPrefix() + AppInfo.getEncodedSuffix());
            videoPlayer.setCurrentWindowIndex(windowIndex);
            if (playingVideoEditor != null) {
                // Stored as strings. For example, episode id "123" at index 3 are saved as "123"
                // and "3".
                playingVideoEditor.putString("currentlyPlayingVideo", String.valueOf(sessions.get(windowIndex).getEpisodeId()));
                playingVideoEditor.apply();
            }

            if (playingPositionEditor != null) {
                playingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(windowIndex));
                playingPositionEditor.apply();
            }
            // The clock helper's current time and startDate are formatted with the same yyyy/MM/dd
            // HH:mm:ss pattern. Both strings go to VodPlayerActivity.daysBetween, and the result
            // is compared with AppUtils.getGridSpanCount().
            long currentTimeMillis = ClockHelper.getCurrentTimeMillis(context);
            String temporaryBlockMessage = timestampFormat.format(new Date(currentTimeMillis));
            String currentDate = timestampParser.format(startDate);
            int daysRemaining = (int) VodPlayerActivity.daysBetween(timestampFormat, temporaryBlockMessage, currentDate);
            // Past the threshold, stop playback when the stored source or the package name doesn't match
            if (daysRemaining >= AppUtils.getGridSpanCount()) {
                // The check acts only when vodKey, sourceKey and savedVodSource are all non-null;
                // a null in any of them lets playback go on. Turning shouldAutoPlay off also stops
                // the delayed loads of next and previous.
                if (vodKey != null && sourceKey != null && savedVodSource != null
                        && (!savedVodSource.equals(vodKey) || !packageName.equals(sourceKey))) {
                    shouldAutoPlay = false;
                    videoPlayer.setVisibility(View.GONE);
                    videoStatusLayout.setVisibility(View.VISIBLE);
                    statusText.setText(statusMessage + statusSeparator + statusSuffix);
                }
            }
            currentVideoId = id;
            videoPlayer.setTitle(videoTitle);
            // Reads the player's current full-screen state, so the setVideoSource call below keeps
            // it.
            fullScreen = videoPlayer.getFullScreenValue();
            // Pending player messages and the retry state are cleared before the new source is
            // set.
            videoPlayer.cancelPendingMessages();
            videoPlayer.retryCount = 0;
            videoPlayer.retrying=false;
            videoPlayer.pendingSetup=true;
            // With base B, id "123" and extension "mkv", the URL is B + "123.mkv". The id is also
            // passed as a number through AppUtils.parseIntOrZero, along with the type tag "series"
            // and the whole list with the chosen index.
            videoPlayer.setVideoSource(Uri.parse(seriesStreamBase + id + "." + extension), fullScreen, videoTitle, 0, AppUtils.parseIntOrZero(id), "series", sessions, windowIndex, 0);
            // The retry and pendingSetup fields are set again after setVideoSource, so they hold these
            // values when start() runs, whatever setVideoSource leaves in them.
            videoPlayer.resumeFromSaved = true;
            videoPlayer.pendingSetup = true;
            videoPlayer.seekBarReady = false;
            videoPlayer.retryCount = 0;
            videoPlayer.retrying = false;
            videoPlayer.start();
            // The overlay starts hidden once the new episode starts.
            hideOverlayControls();
        }
    }


    /**
     * Play and pause share one spot, and these two helpers keep exactly one of them visible.
     */
    private void showPlayButton() {
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }

    private void showPauseButton() {
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
    }

    /**
     * Like playNextWindow, this only sets the index. Math.max keeps an empty list at index 0
     * instead of -1.
     */
    private void playPreviousWindow() {
        // Wraps the other way: with 5 episodes, index 0 goes to 4 and index 3 goes to 2. With no
        // episodes, nothing changes.
        if (episodes == null) {
            return;
        }
        int currentWindowIndex = videoPlayer.getCurrentWindowIndex();
        if (currentWindowIndex == 0) {
            videoPlayer.setCurrentWindowIndex(Math.max(episodes.size() - 1, 0));
        } else {
            int firstWindowIndex = currentWindowIndex - 1;
            videoPlayer.setCurrentWindowIndex(firstWindowIndex);
        }
    }

    /**
     * Posts a hide of the overlay after 7000 ms. It doesn't cancel earlier posts, so callers run
     * cancelHideControls first; otherwise an older timer could hide the controls early.
     */
    private void scheduleHideControls() {
        final Runnable runnable = this::hideOverlayControls;
        hideHandler.postDelayed(runnable, 7000);
    }
    /**
     * Writes the player's current position as a string to the currentSeekTime preferences. The
     * decoder buttons call it just before openVideo reopens the stream. Does nothing without a
     * player.
     */
    private void saveSeekPosition() {
        if (videoPlayer != null) {
            long currentSeek = videoPlayer.getCurrentPosition();
            currentSeekPrefs = getSharedPreferences("currentSeekTime",
                    MODE_PRIVATE);
            currentSeekEditor = currentSeekPrefs.edit();
            currentSeekEditor.putString("currentSeekTime", String.valueOf(currentSeek));
            currentSeekEditor.apply();
        }
    }

    /**
     * Removing callbacks with a null token clears every pending Runnable on hideHandler, which
     * drops any scheduled auto-hide.
     */
    private void cancelHideControls() {
        hideHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs when the video area is tapped and from onResume. It hides the system UI, shows the
     * subtitle view, closes the settings panel and reapplies fullScreen. It then shows the
     * controls with a fresh 7-second hide timer.
     */
    public void restorePlayback() {
        videoPlayer.hideSystemUi();
        if (videoPlayer != null && videoPlayer.subtitleView != null)
            videoPlayer.subtitleView.setVisibility(View.VISIBLE);
        settingsLayout.setVisibility(View.GONE);
        videoPlayer.setFullScreenValue(fullScreen);
        cancelHideControls();
        showOverlayControls();
        scheduleHideControls();
    }

    /**
     * Searches the list in order by episode id, ignoring case, and returns the first match, or 0
     * when nothing matches. So 0 means both "first episode" and "not found". For ids [a1, B2, c3],
     * "b2" gives 1 and "x9" gives 0. A null filename never matches.
     */
    public int indexOfEpisode(ArrayList<EpisodeSessonModelClass> sessions, String filename) {
        int nameId = 0;
        for (int x = 0; x < sessions.size(); x++) {
            if (sessions.get(x).getEpisodeId().equalsIgnoreCase(filename)) {
                nameId = x;
                break;
            }
        }
        return nameId;
    }

    /**
     * Hides the top bar, the control row and the seek-bar time row. The auto-hide timer,
     * playEpisode, showNoSeries and the ENTER or centre key call it.
     */
    public void hideOverlayControls() {
        findViewById(R.id.app_video_top_box).setVisibility(View.GONE);
        findViewById(R.id.controls).setVisibility(View.GONE);
        findViewById(R.id.ll_seekbar_time).setVisibility(View.GONE);
    }

    /**
     * Called from onCreate when the cached list is null or empty. In that case playEpisode doesn't
     * run, so the player never gets a source.
     */
    public void showNoSeries() {
        hideOverlayControls();
        if (subtitlesSurface != null) subtitlesSurface.setVisibility(View.GONE);
        videoStatusLayout.setVisibility(View.VISIBLE);
        statusText.setText(getResources().getString(R.string.no_series_found));
    }

    /**
     * The visibility of R.id.controls set here is what every onClick branch tests to decide
     * whether a click acts.
     */
    public void showOverlayControls() {
        findViewById(R.id.app_video_top_box).setVisibility(View.VISIBLE);
        findViewById(R.id.controls).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_seekbar_time).setVisibility(View.VISIBLE);
    }


    /**
     * Only MENU is sent straight to this activity's onKeyDown or onKeyUp, chosen by the event
     * action. Any action other than ACTION_DOWN goes to onKeyUp. Other keys take the normal
     * dispatch, which reaches onKeyDown and onKeyUp when no focused view handles them.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        boolean isKeyDown = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            isKeyDown = true;
        }

        if (keyCode == KeyEvent.KEYCODE_MENU) {
            if (isKeyDown) {
                return this.onKeyDown(keyCode, event);
            } else {
                return this.onKeyUp(keyCode, event);
            }
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (context != null) {
            currentSeekPrefs = context.getSharedPreferences("currentSeekTime", MODE_PRIVATE);
            currentSeekEditor = currentSeekPrefs.edit();
            currentSeekEditor.putString("currentSeekTime", "0");
            currentSeekEditor.putBoolean("backpressedused", true);
            currentSeekEditor.apply();
        }
        super.onBackPressed();
        // The same fade pair used in onCreate, applied when leaving.
        overridePendingTransition(R.anim.fade_out,
                R.anim.fade_in);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.app_video_box) {
            // A tap on the video area always shows the controls; see restorePlayback.
            restorePlayback();
        } else if (id == R.id.btn_aspect_ratio) {
            if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
                if (videoPlayer != null) videoPlayer.toggleAspectRatio();
            } else {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
            }
        } else if (id == R.id.btn_list) {
            // The list button shows or hides the app bar and moves focus to it.
            if (appBarLayout != null) {
                toggleView(appBarLayout);
                appBarLayout.requestFocusFromTouch();
            }
        } else if (id == R.id.exo_decoder_hw) {
            if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                softwareDecoderButton.setVisibility(View.VISIBLE);
                hardwareDecoderButton.setVisibility(View.GONE);
                if (videoPlayer != null) {
                    softwareDecoderButton.requestFocus();
                    // The position is saved before openVideo reopens the stream.
                    saveSeekPosition();
                    mediaCodecPrefs = getSharedPreferences("pref.using_media_codec", MODE_PRIVATE);
                    mediaCodecEditor = mediaCodecPrefs.edit();
                    if (mediaCodecEditor != null) {
                        mediaCodecEditor.putString("pref.using_media_codec", this.getResources().getString(R.string.software_decoder));
                        mediaCodecEditor.apply();
                    }
                    videoPlayer.resumeOnStart = true;
                    videoPlayer.openVideo();
                    videoPlayer.start();
                }
            } else {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
            }
        } else if (id == R.id.exo_decoder_sw) {
            if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                hardwareDecoderButton.setVisibility(View.VISIBLE);
                softwareDecoderButton.setVisibility(View.GONE);
                if (videoPlayer != null) {
                    hardwareDecoderButton.requestFocus();
                    saveSeekPosition();
                    mediaCodecPrefs = getSharedPreferences("pref.using_media_codec", MODE_PRIVATE);
                    mediaCodecEditor = mediaCodecPrefs.edit();
                    if (mediaCodecEditor != null) {
                        mediaCodecEditor.putString("pref.using_media_codec", this.getResources().getString(R.string.hardware_decoder));
                        mediaCodecEditor.apply();
                    }
                    videoPlayer.resumeOnStart = true;
                    videoPlayer.openVideo();
                    videoPlayer.start();
                }
            } else {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
            }
        } else if (id == R.id.exo_ffwd) {
            if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
                if (videoPlayer != null) {
                    seekHandler.removeCallbacksAndMessages(null);
                    seekOffset += 10000;
                    // Integer division: 30000 / 1000 shows "+30s". A total of 0 fails the > 0 test
                    // and shows "0s".
                    if (seekOffset > 0) seekOverlayText.setText("+" + seekOffset / 1000 + "s");
                    else seekOverlayText.setText(seekOffset / 1000 + "s");
                    seekOverlayLayout.setVisibility(View.VISIBLE);
                    seekHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // seekOffset is read when the Runnable runs, not when it was posted,
                            // so it holds the sum of every tap up to then.
                            videoPlayer.seekTo(videoPlayer.getCurrentPosition() + seekOffset);
                            seekOverlayHandler.removeCallbacksAndMessages(null);
                            seekOverlayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // seekOverlayHandler is cleared at each applied seek, so only
                                    // the reset from the latest seek runs.
                                    seekOffset = 0;
                                    seekOverlayLayout.setVisibility(View.GONE);
                                }
                            }, 3000);
                        }
                    }, 1000);
                }
            } else {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
            }
        } else if (id == R.id.exo_info) {
            // The test is the reverse of the other buttons: with the controls visible nothing
            // happens, and otherwise the click only shows them.
            if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                return;
            }
            cancelHideControls();
            showOverlayControls();
            scheduleHideControls();
        } else if (id == R.id.exo_next) {
            if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
                if (videoPlayer != null) {
                    nextButton.requestFocus();
                    nextHandler.removeCallbacksAndMessages(null);
                    seekingNext = true;
                    playNextWindow();
                    int currentWindowIndex = videoPlayer.getCurrentWindowIndex();
                    // An index past the end returns without loading anything.
                    if (episodes == null || currentWindowIndex >= episodes.size()) return;
                    String mediaTitle = episodes.get(currentWindowIndex).getTitle();
                    String ext = episodes.get(currentWindowIndex).getContainerExtension();
                    videoPlayer.setTitle(mediaTitle);
                    videoPlayer.cancelPendingMessages();
                    // currentWindowIndex, mediaTitle and ext are effectively final locals captured
                    // here, so the delayed load uses the episode picked when the button was
                    // pressed.
                    nextHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Track preferences are cleared before the new source is set.
                            audioTrackEditor.clear();
                            audioTrackEditor.apply();
                            videoTrackEditor.clear();
                            videoTrackEditor.apply();
                            subtitleTrackEditor.clear();
                            subtitleTrackEditor.apply();
                            // When playEpisode's check turned shouldAutoPlay off, the load is
                            // skipped, but the id and index are still stored below.
                            if (shouldAutoPlay) {
                                getVideoPlayer(SeriesPLayerActivity.this).setVideoSource(Uri.parse(getSeriesStreamBase(SeriesPLayerActivity.this) + episodes.get(currentWindowIndex).getEpisodeId() + "." + ext), fullScreen, mediaTitle, 0, AppUtils.parseIntOrMinusOne(episodes.get(currentWindowIndex).getEpisodeId()), "", episodes, currentWindowIndex, 0);
                                videoPlayer.retryCount = 0;
                                videoPlayer.retrying=false;
                                videoPlayer.pendingSetup=true;
                                videoPlayer.start();
                            }
                        }
                    }, 1500);
                    // currentVideoId and the preferences change at once, 1.5 s before the delayed
                    // load sets the new source.
                    currentVideoId = episodes.get(currentWindowIndex).getEpisodeId();

                    if (playingVideoEditor != null) {
                        playingVideoEditor.putString("currentlyPlayingVideo", String.valueOf(episodes.get(currentWindowIndex).getEpisodeId()));
                        playingVideoEditor.apply();
                    }
                    if (playingPositionEditor != null) {
                        playingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(currentWindowIndex));
                        playingPositionEditor.apply();
                    }
                }
            } else {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
            }
        } else if (id == R.id.exo_pause) {
            if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
                if (pauseButton != null) {
                    videoPlayer.pause();
                    showPlayButton();
                    playButton.requestFocus();
                }
            } else {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
            }
        } else if (id == R.id.exo_play) {
            if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
                if (playButton != null) {
                    videoPlayer.start();
                    showPauseButton();
                    pauseButton.requestFocus();
                }
            } else {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
            }
        } else if (id == R.id.exo_prev) {
            if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
                if (videoPlayer != null) {
                    prevButton.requestFocus();
                    nextHandler.removeCallbacksAndMessages(null);
                    playPreviousWindow();
                    seekingNext = true;
                    int currentWindowIndex = videoPlayer.getCurrentWindowIndex();
                    // index > size - 1 is the same test as the index >= size used in the next
                    // branch.
                    if (episodes == null || currentWindowIndex > episodes.size() - 1) return;
                    String mediaTitle = episodes.get(currentWindowIndex).getTitle();
                    String ext = episodes.get(currentWindowIndex).getContainerExtension();
                    videoPlayer.setTitle(mediaTitle);
                    videoPlayer.cancelPendingMessages();
                    nextHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (shouldAutoPlay) {
                                getVideoPlayer(SeriesPLayerActivity.this).setVideoSource(Uri.parse(getSeriesStreamBase(SeriesPLayerActivity.this) + episodes.get(currentWindowIndex).getEpisodeId() + "." + ext), fullScreen, mediaTitle, 0, AppUtils.parseIntOrMinusOne(episodes.get(currentWindowIndex).getEpisodeId()), "series", episodes, currentWindowIndex, 0);
                                videoPlayer.retryCount = 0;
                                videoPlayer.retrying=false;
                                videoPlayer.pendingSetup=true;
                                videoPlayer.start();
                            }
                        }
                    }, 1500);
                    currentVideoId = episodes.get(currentWindowIndex).getEpisodeId();

                    if (playingVideoEditor != null) {
                        playingVideoEditor.putString("currentlyPlayingVideo", String.valueOf(episodes.get(currentWindowIndex).getEpisodeId()));
                        playingVideoEditor.apply();
                    }
                    if (playingPositionEditor != null) {
                        playingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(currentWindowIndex));
                        playingPositionEditor.apply();
                    }
                }
            } else {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
            }
        } else if (id == R.id.exo_rew) {
            if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
                if (videoPlayer != null && videoPlayer.isPlaying()) {
                    seekHandler.removeCallbacksAndMessages(null);
                    seekOffset -= 10000;
                    // A total of -20000 shows "-20s"; the minus sign comes from the number itself.
                    if (seekOffset > 0) seekOverlayText.setText("+" + seekOffset / 1000 + "s");
                    else seekOverlayText.setText(seekOffset / 1000 + "s");
                    seekOverlayLayout.setVisibility(View.VISIBLE);
                    seekHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if ((videoPlayer.getCurrentPosition() + seekOffset) > 0)
                                videoPlayer.seekTo(videoPlayer.getCurrentPosition() + seekOffset);
                            else videoPlayer.seekTo(0);
                            seekOverlayHandler.removeCallbacksAndMessages(null);
                            seekOverlayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    seekOffset = 0;
                                    seekOverlayLayout.setVisibility(View.GONE);
                                }
                            }, 3000);
                        }
                    }, 1000);
                }
            } else {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
            }
        } else if (id == R.id.exo_subtitle) {
            if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
                // The popup is built with the context field set in onCreate.
                showSubtitlePopup(context);
            } else {
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
            }
        } else if (id == R.id.ll_back_click) {
            // The on-screen back area takes the same path as the system back key, including the
            // seek-time reset.
            onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, which this call precedes.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nst_vlc_player_series);
        ButterKnife.bind(this);
        overridePendingTransition(R.anim.fade_out,
                R.anim.fade_in);
        // Must be set before the this.context preference lookups below.
        context = this;
        backClickLayout = (LinearLayout) findViewById(R.id.ll_back_click);
        backClickLayout.setOnClickListener(this);
        // The intent carries only the starting id, the name and an extension; the list itself is
        // read from EpisodeSessionListCache.
        episodes = EpisodeSessionListCache.getInstance().getEpisodes();
        Intent intent = getIntent();
        intentAction = intent.getAction();
        streamId = intent.getStringExtra("streamId");
        seriesName = intent.getStringExtra("Name");
        // getStringExtra returns null when the extra is missing, replacing the "mp4" default. The
        // URLs built in this activity use each episode's own extension instead.
        containerExtension = intent.getStringExtra("ContainerExtension");
        // Built as the account URL + "series/" + username + "/" + password + "/". The episode file
        // name is appended later.
        seriesBaseUrl=AccountPrefs.getUrl(context)+ "series" + "/" + AccountPrefs.getUsername(context) + "/" +
                AccountPrefs.getPassword(context) + "/";
        
            seriesStreamBase = AppUtils.encodeSpacesInUrl(seriesBaseUrl);
        startDate = new Date();
        loginPrefs = getSharedPreferences(
                "loginPrefs", MODE_PRIVATE);
        loginPrefsSecond = this.context.getSharedPreferences("loginPrefs",
                Context.MODE_PRIVATE);
        mediaCodecPrefs = this.context.getSharedPreferences("pref.using_media_codec",
                Context.MODE_PRIVATE);
        allowedFormatPrefs = this.context.getSharedPreferences("allowedFormat",
                Context.MODE_PRIVATE);
        currentVideoPrefs = getSharedPreferences(
                "currentlyPlayingVideo", MODE_PRIVATE);
        playingVideoEditor = currentVideoPrefs.edit();
        currentPositionPrefs = getSharedPreferences(
                "currentlyPlayingVideoPosition", MODE_PRIVATE);
        playingPositionEditor = currentPositionPrefs.edit();
        subtitleTrackPrefs = this.context.getSharedPreferences("currentSubtitleTrack", Context.MODE_PRIVATE);
        audioTrackPrefs = this.context.getSharedPreferences("currentAudioTrack", Context.MODE_PRIVATE);
        videoTrackPrefs = this.context.getSharedPreferences("currentVideoTrack", Context.MODE_PRIVATE);
        audioTrackEditor = audioTrackPrefs.edit();
        videoTrackEditor = videoTrackPrefs.edit();
        subtitleTrackEditor = subtitleTrackPrefs.edit();
        // Track choices are cleared at start, so a new session begins with none stored.
        audioTrackEditor.clear();
        audioTrackEditor.apply();
        videoTrackEditor.clear();
        videoTrackEditor.apply();
        subtitleTrackEditor.clear();
        subtitleTrackEditor.apply();

        // The no-argument Handler constructor binds to the calling thread's looper, here the main
        // thread, so the Runnables posted to these handlers can touch views.
        nextHandler = new Handler();
        hideHandler = new Handler();
        idleHandler = new Handler();
        channelHandler = new Handler();
        statusHandler = new Handler();
        seekHandler = new Handler();
        seekOverlayHandler = new Handler();
        videoPlayer = (NSTIJKPlayerSeries) findViewById(R.id.video_view);
        seekBar = (SeekBar) findViewById(R.id.vlcSeekbar);
        displayText = (TextView) findViewById(R.id.txtDisplay);
        seekOverlayLayout = (LinearLayout) findViewById(R.id.ll_seek_overlay);
        seekOverlayText = (TextView) findViewById(R.id.tv_seek_overlay);
        // Errors from creating PlayerControls are caught and ignored, leaving the player without
        // that media controller.
        try {
            mediaController = new PlayerControls(this, false);
            videoPlayer.setMediaController(mediaController);
        } catch (Exception e) {
        }
        videoPlayer.attachViews(this, videoPlayer, seekBar, displayText);
        seekbarTimeLayout = (LinearLayout) findViewById(R.id.ll_seekbar_time);
        categoryBackButton = (AppCompatImageView) findViewById(R.id.btn_category_back);
        categoryForwardButton = (AppCompatImageView) findViewById(R.id.btn_category_fwd);
        categoriesText = (TextView) findViewById(R.id.tv_categories_view);
        episodeList = (RecyclerView) findViewById(R.id.my_recycler_view);
        loaderProgress = (ProgressBar) findViewById(R.id.pb_loader);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        noStreamText = (TextView) findViewById(R.id.tv_noStream);
        noRecordText = (TextView) findViewById(R.id.tv_no_record_found);
        appBarLayout = (AppBarLayout) findViewById(R.id.appbar_toolbar);
        settingsLayout = (RelativeLayout) findViewById(R.id.rl_settings);
        sourceKey = AppUtils.decodeBase64(AppSettings.getEncodedValue());
        overlayInfoText = (TextView) findViewById(R.id.player_overlay_info);
        channelJumpLayout = (LinearLayout) findViewById(R.id.ll_channel_jumping);
        channelJumpText = (TextView) findViewById(R.id.app_channel_jumping_text);
        seekBar = (SeekBar) findViewById(R.id.vlcSeekbar);
        videoStatusLayout = (LinearLayout) findViewById(R.id.app_video_status);
        statusText = (TextView) findViewById(R.id.app_video_status_text);
        subtitlesSurface = (SurfaceView) findViewById(R.id.subtitles_surface);
        displayText = (TextView) findViewById(R.id.txtDisplay);
        // Native IJK libraries are loaded here. Link errors and other exceptions are caught and
        // ignored, so onCreate continues.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (UnsatisfiedLinkError e) {

        } catch (Exception e) {

        }
        // timestampFormat and timestampParser use the same pattern and the US locale, so
        // playEpisode compares strings in one format.
        timestampFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        appBarLayout.requestFocusFromTouch();
        setSupportActionBar(toolbar);
        timestampParser = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        timeFormatPrefs = context.getSharedPreferences(
                "timeFormat", MODE_PRIVATE);
        String timeFormat = timeFormatPrefs.getString("timeFormat", "HH:MM");
        timeDisplayFormat = new SimpleDateFormat(timeFormat, Locale.US);
        // setOnClickListener replaces any earlier listener, so the repeated lookups below still
        // leave one listener per button.
        findViewById(R.id.exo_next).setOnClickListener(this);
        findViewById(R.id.exo_prev).setOnClickListener(this);

        categoryBackButton.setOnClickListener(this);
        categoryForwardButton.setOnClickListener(this);
        playButton = findViewById(R.id.exo_play);
        if (playButton != null) playButton.setOnClickListener(this);
        pauseButton = findViewById(R.id.exo_pause);
        if (pauseButton != null) pauseButton.setOnClickListener(this);
        prevButton = findViewById(R.id.exo_prev);
        if (prevButton != null) prevButton.setOnClickListener(this);
        nextButton = findViewById(R.id.exo_next);
        if (nextButton != null) nextButton.setOnClickListener(this);
        listButton = findViewById(R.id.btn_list);
        if (listButton != null) listButton.setOnClickListener(this);
        aspectRatioButton = findViewById(R.id.btn_aspect_ratio);
        if (aspectRatioButton != null) aspectRatioButton.setOnClickListener(this);
        subtitleButton = findViewById(R.id.exo_subtitle);
        if (subtitleButton != null) subtitleButton.setOnClickListener(this);
        softwareDecoderButton = findViewById(R.id.exo_decoder_sw);
        if (softwareDecoderButton != null) softwareDecoderButton.setOnClickListener(this);
        hardwareDecoderButton = findViewById(R.id.exo_decoder_hw);
        if (hardwareDecoderButton != null) hardwareDecoderButton.setOnClickListener(this);
        infoButton = findViewById(R.id.exo_info);
        if (infoButton != null) infoButton.setOnClickListener(this);
        audioButton = findViewById(R.id.vlc_exo_audio);
        if (audioButton != null) audioButton.setOnClickListener(this);
        playButton = findViewById(R.id.exo_play);
        if (playButton != null) playButton.setOnClickListener(this);
        pauseButton = findViewById(R.id.exo_pause);
        if (pauseButton != null) pauseButton.setOnClickListener(this);
        prevButton = findViewById(R.id.exo_prev);
        if (prevButton != null) prevButton.setOnClickListener(this);
        nextButton = findViewById(R.id.exo_next);
        if (nextButton != null) nextButton.setOnClickListener(this);
        statusSuffix = AppUtils.decodeBase64(PlayerConfig.getEncodedPrefix() + PlayerConfig.getEncodedSuffix());
        forwardButton = findViewById(R.id.exo_ffwd);
        if (forwardButton != null) forwardButton.setOnClickListener(this);
        rewindButton = findViewById(R.id.exo_rew);
        if (rewindButton != null) rewindButton.setOnClickListener(this);
        listButton = findViewById(R.id.btn_list);
        if (listButton != null) listButton.setOnClickListener(this);
        aspectRatioButton = findViewById(R.id.btn_aspect_ratio);
        if (aspectRatioButton != null) aspectRatioButton.setOnClickListener(this);
        subtitleButton = findViewById(R.id.exo_subtitle);
        if (subtitleButton != null) subtitleButton.setOnClickListener(this);
        audioButton = findViewById(R.id.vlc_exo_audio);
        if (audioButton != null) audioButton.setOnClickListener(this);
        vodKey = AppUtils.decodeBase64(ConfigValues.getEncodedValue());
        middleLayout = (RelativeLayout) findViewById(R.id.middle);
        // Read here and compared with vodKey when playEpisode runs a few lines below.
        savedVodSource = VodPlayerActivity.getAppLabel(context);
        packageName = getApplicationContext().getPackageName();
        isSourceReady = true;
        // A null or empty list leads to the no-series message and no playback.
        if (episodes != null && episodes.size() != 0) {
            playEpisode(episodes, streamId);
        } else {
            showNoSeries();
        }
        // Runs after playEpisode, so the stored seek time is "0" when onCreate ends.
        currentSeekPrefs = context.getSharedPreferences("currentSeekTime",
                MODE_PRIVATE);
        currentSeekEditor = currentSeekPrefs.edit();
        currentSeekEditor.putString("currentSeekTime", "0");
        currentSeekEditor.apply();
    }

    @Override
    protected void onDestroy() {
        if (nextHandler != null) {
            nextHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        try {
            if (videoPlayer != null) {
                if (!videoPlayer.isHardwareSupported()) {
                    videoPlayer.stopPlayback();
                    videoPlayer.releasePlayer(true);
                    videoPlayer.resetPlayerLoader();
                } else videoPlayer.registerPlayer();
                IjkMediaPlayer.native_profileEnd();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int repeatCount = event.getRepeatCount();
        int action = event.getAction();

        switch (keyCode) {
            // Channel up and channel down act
            // through the next and previous buttons, so they follow those buttons' visibility
            // rule. The controls are shown just before, so the click acts.
            case KeyEvent.KEYCODE_CHANNEL_UP:
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
                findViewById(R.id.exo_next).performClick();
                return true;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
                findViewById(R.id.exo_prev).performClick();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        final boolean afterInitialized = event.getRepeatCount() == 0;
        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                View buttonToFocus;
                // Toggle: playback starts when it isn't running and the event isn't a repeat.
                // Every other case, including any repeated event, pauses.
                if (afterInitialized && !videoPlayer.isPlaying()) {
                    cancelHideControls();
                    showOverlayControls();
                    scheduleHideControls();
                    videoPlayer.start();
                    showPauseButton();
                    buttonToFocus = pauseButton;
                } else {
                    cancelHideControls();
                    showOverlayControls();
                    scheduleHideControls();
                    videoPlayer.pause();
                    showPlayButton();
                    buttonToFocus = playButton;
                }
                buttonToFocus.requestFocus();
                return true;
            // Up and down go to the next and previous episode. The controls are shown first, so
            // performClick takes the acting path of onClick.
            case KeyEvent.KEYCODE_DPAD_UP:
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
                findViewById(R.id.exo_next).performClick();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
                findViewById(R.id.exo_prev).performClick();
                return true;
            // Focus moves on key down. On release, left and right only restart the 7-second timer,
            // without showing hidden controls.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                cancelHideControls();
                scheduleHideControls();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                cancelHideControls();
                scheduleHideControls();
                return true;
            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // ENTER and centre toggle the overlay. When showing it, focus goes to pause while
                // playing and to play otherwise.
                if (findViewById(R.id.app_video_top_box).getVisibility() == View.VISIBLE) {
                    hideOverlayControls();
                } else {
                    cancelHideControls();
                    showOverlayControls();
                    scheduleHideControls();
                    (videoPlayer.isPlaying() ? pauseButton : playButton).requestFocus();
                }
                return true;
            // Starts playback only on a non-repeated event while not playing. The key is consumed
            // either way.
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (afterInitialized) {
                    if (!videoPlayer.isPlaying()) {
                        cancelHideControls();
                        showOverlayControls();
                        scheduleHideControls();
                        videoPlayer.start();
                        showPauseButton();
                        pauseButton.requestFocus();
                    }
                }
                return true;
            // Stop and pause both only pause playback, and only on a non-repeated event while
            // playing.
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (afterInitialized) {
                    if (videoPlayer.isPlaying()) {
                        cancelHideControls();
                        showOverlayControls();
                        scheduleHideControls();
                        videoPlayer.pause();
                        showPlayButton();
                        playButton.requestFocus();
                    }
                }
                return true;
            // Fast-forward and rewind keys reuse the click handlers, so they add up 10-second
            // steps the same way.
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_STEP_FORWARD:
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
                findViewById(R.id.exo_ffwd).performClick();
                return true;
            case KeyEvent.KEYCODE_MEDIA_REWIND:
            case KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD:
                cancelHideControls();
                showOverlayControls();
                scheduleHideControls();
                findViewById(R.id.exo_rew).performClick();
                return true;
            default:
                return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        hideTopBar();
        if (videoPlayer != null) {
            videoPlayer.hideSystemUi();
            restorePlayback();
            if (!videoPlayer.isPlaying()) {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (videoPlayer != null) videoPlayer.pause();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        /* Intentionally empty */
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        /* Intentionally empty */
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        /* Intentionally empty */
    }

    /**
     * Flips between VISIBLE and GONE; an INVISIBLE view is left as it is.
     */
    public void toggleView(View view) {
        if (view.getVisibility() == View.GONE) view.setVisibility(View.VISIBLE);
        else if (view.getVisibility() == View.VISIBLE) view.setVisibility(View.GONE);
    }

}
