/*
 * Plays a list of live channels through a LivePlayer view and handles touch and remote-control
 * input. onCreate reads the intent extras and a cached stream list, builds the base stream URL
 * from the account settings, wires up the buttons, and passes the chosen stream to playStream.
 * playStream sets the player source and saves the current stream id and list index to
 * SharedPreferences. Most clicks and keys first show the control bar and restart a 7-second hide
 * timer. Channel up and down move the player's window index with wrap-around and load the new
 * stream after a 1.5-second delay. Seeks add up in seekOffset and are applied after one second.
 */
package com.normenix.player.ijkplayer.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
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

import playback.AppInfo;
import playback.ClockHelper;
import app.common.ConfigKeys;
import playback.ConfigValues;
import playback.PlayerControls;
import app.data.LiveStreamAndDataCache;
import app.data.LiveStreamCache;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.iptv.loader.AppUtils;

import com.normenix.player.R;
import com.normenix.player.ijkplayer.widget.media.LivePlayer;
import com.normenix.player.ijkplayer.widget.media.PlayerConfig;
import com.normenix.player.ijkplayer.widget.media.PlayerConfig2;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class LivePlayerActivity extends AppCompatActivity implements SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {
    private static boolean isFinishing = false;
    /**
     * Id of the stream now shown. Set by playStream and by the next and previous branches of
     * onClick, each time from the list entry at the chosen index.
     */
    public int currentStreamId;
    public View subtitleButton;
    TextView noSubtitleTrackText;
    public Context appContext;
    /**
     * Prefix of every stream URL. A stream URL is this value, then the stream id, a dot, and the
     * account's allowed format.
     */
    public String streamBaseUrl = "";
    public View rewindButton;
    public View fastForwardButton;
    public View aspectRatioButton;
    RelativeLayout settingsLayout;
    public View softwareDecoderButton;
    public View hardwareDecoderButton;
    LinearLayout backClickLayout;
    public View infoButton;
    public View nextButton;
    public View prevButton;
    public View audioButton;
    public View listButton;
    public View playButton;
    public View pauseButton;
    public TextView categoriesText;
    public boolean isTouchEnabled = true;
    public long controlsDelayMs = 2500L;
    TextView noStreamText;
    public boolean autoPlay = true;
    TextView noRecordText;
    public boolean isAutoHide = true;
    /**
     * Full-screen flag passed to every setVideoSource call and to setFullScreen in
     * resetPlayerView. playStream copies it from the player.
     */
    public boolean isFullScreen = false;
    /**
     * Set to true each time the next or previous branch of onClick starts a channel switch.
     */
    public boolean isChannelChanging = false;
    public boolean isLocked = false;
    ProgressBar loaderBar;
    public boolean isPlayerReady = true;
    Toolbar toolbar;
    AppBarLayout appBar;
    String pendingUrl = "";
    String pendingTitle = "";
    RecyclerView categoriesRecycler;
    LinearLayout statusLayout;
    /**
     * Runs the runnable that clears seekOffset and hides the seek overlay 3 seconds after a seek.
     * Each seek removes the earlier pending reset.
     */
    Handler rewindHandler;
    TextView statusText;
    /**
     * Decoded in onCreate and compared with packageName in playStream's check.
     */
    String lookupKey;
    /**
     * Holds the deferred seek. Each fast-forward or rewind tap removes the pending seek and posts
     * a new one, so taps made in quick succession lead to one seekTo.
     */
    Handler seekHandler;
    Handler noStreamHandler;
    private Boolean isPlayingFlag = false;
    /**
     * Passed as the last setVideoSource argument when the next channel is loaded. It stays 0 here.
     */
    private int subtitleTrackIndex = 0;
    /**
     * Seek distance in milliseconds built up from fast-forward (+10000) and rewind (-10000) taps
     * until the reset runnable sets it back to 0.
     */
    private int seekOffset = 0;
    /**
     * Stream id from the intent extra "streamId", 0 when the extra is absent. onCreate passes it
     * to playStream, and it is the last setVideoSource argument when the previous channel is
     * loaded.
     */
    private int streamId = -1;
    /**
     * When playStream's check sets this to false, the delayed runnables in the next and previous
     * branches no longer call setVideoSource. The title and the saved id and index still change.
     */
    private Boolean autoAdvance = true;
    private int savedPosition = 0;
    int selectedIndex = -1;
    /**
     * Decoded in onCreate from PlayerConfig2 parts. It is the middle part of the status message
     * that playStream's check shows.
     */
    String statusLabel;
    String categoryId = "";
    /**
     * Decoded in onCreate from PlayerConfig parts. It is the last part of that status message.
     */
    String titleSuffix;
    String movieName = "";
    String streamType = "";
    String imageUrl = "";
    String containerExtension = "mp4";
    boolean isPrepared = false;
    boolean isControlsShown = true;
    boolean isOverlayHidden = false;
    boolean isOverlayLocked = false;
    private LivePlayer videoPlayer;
    private int playCounter = 0;
    private String intentAction = "";
    private AppCompatImageView categoryBackButton;
    private AppCompatImageView categoryForwardButton;
    Button browseSubtitleButton;
    /**
     * Uses the pattern "yyyy/MM/dd HH:mm:ss" with Locale.US. playStream uses it to format the
     * clock time, and daysBetween uses it to parse both strings back.
     */
    SimpleDateFormat dateTimeFormat;
    /**
     * Same pattern as dateTimeFormat. playStream uses it only to format startDate.
     */
    DateFormat displayDateFormat;
    public String serverUrl;
    View subtitleDelayMinus;
    public LinearLayout seekbarTimeLayout;
    TextView subtitleDelayText;
    View subtitleDelayPlus;
    LinearLayout channelJumpLayout;
    TextView channelJumpText;
    private TextView overlayInfoText;
    TextView displayText;
    SeekBar seekBar;
    public RelativeLayout middleLayout;
    /**
     * Decoded in onCreate and compared with appLabel in playStream's check. While it or lookupKey
     * is null, the check cannot pass.
     */
    String deviceId;
    private SimpleDateFormat timeFormatter;
    LinearLayout seekOverlayLayout;
    TextView seekOverlayText;
    /**
     * Channel list taken from one of two caches in onCreate. It can stay null, and then the next
     * and previous actions do nothing beyond the title and timer steps before them.
     */
    private ArrayList<LiveStreamDBModel> streamList;
    SurfaceView subtitlesSurface;
    StringBuilder logBuilder = new StringBuilder();
    TextView noAudioTrackText;
    TextView noVideoTrackText;
    private static boolean isInitialized = false;
    private PlayerControls mediaController;
    private static boolean isReady = true;
    /**
     * Set to the activity creation time in onCreate. playStream formats it as the end date for
     * daysBetween.
     */
    Date startDate;
    private PopupWindow subtitlePopup;
    private static SharedPreferences timeFormatPrefs;
    /**
     * Per-channel track choices are kept in three preference files, "currentVideoTrack",
     * "currentAudioTrack" and "currentSubtitleTrack". onCreate clears them, and so does each
     * delayed channel switch, so a new channel starts without the track choices of the last one.
     */
    private SharedPreferences videoTrackPrefs;
    private SharedPreferences audioTrackPrefs;
    private SharedPreferences subtitleTrackPrefs;
    private SharedPreferences.Editor subtitleTrackEditor;
    private SharedPreferences.Editor audioTrackEditor;
    private SharedPreferences.Editor videoTrackEditor;
    /**
     * Static values set in onCreate: the package name and the application label from getAppLabel.
     */
    private static String packageName;
    private static String appLabel;
    /**
     * Holds only the 7-second hide-controls runnable. cancelHideControls removes everything on it.
     */
    Handler hideHandler;
    Handler noRecordHandler;
    /**
     * Holds the pending delayed stream load of a channel switch. Each switch removes the earlier
     * one, so only the last of several quick presses loads.
     */
    Handler channelSwitchHandler;
    Handler channelJumpHandler;

    private SharedPreferences loginPrefs;

    private SharedPreferences mediaCodecPrefs;
    SharedPreferences.Editor mediaCodecEditor;
    private SharedPreferences allowedFormatPrefs;

    /**
     * Preference file "currentSeekTime". saveSeekPosition writes the playback position to it, and
     * onCreate and onBackPressed reset it to "0".
     */
    private SharedPreferences seekPrefs;

    private SharedPreferences playingVideoPrefs;
    private SharedPreferences playingPositionPrefs;
    private SharedPreferences loginPrefsCopy;
    private SharedPreferences.Editor seekEditor;

    /**
     * Editors for the "currentlyPlayingVideo" and "currentlyPlayingVideoPosition" files. Each
     * stores a string value under a key that matches its file name.
     */
    private SharedPreferences.Editor playingVideoEditor;
    private SharedPreferences.Editor playingPositionEditor;

    @SuppressLint("ResourceType")
    private void showSubtitlePopup(Context context) {
        if(videoPlayer != null){
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            RadioGroup radioGroup = findViewById(R.id.subtitle_radio_group );
            View layout = inflater.inflate(R.layout.subtitle_layout,
                    radioGroup);

            subtitlePopup = new PopupWindow(context);
            subtitlePopup.setContentView(layout);
            subtitlePopup.setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
            subtitlePopup.setHeight(RelativeLayout.LayoutParams.MATCH_PARENT);
            subtitlePopup.setFocusable(true);
            subtitlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // Dismissing the popup brings back the player's immersive mode, which showing
                    // the popup may have left.
                    if (videoPlayer != null) {
                        videoPlayer.enableImmersiveMode();
                    }
                }
            });

            RelativeLayout relativeLayout = layout.findViewById(R.id.rl_subtitle_layout);
            RadioGroup radioGroup_subtitle = layout.findViewById(R.id.subtitle_radio_group );
            RadioGroup radioGroup_audio = layout.findViewById(R.id.audio_radio_group);
            RadioGroup radioGroup_video = layout.findViewById(R.id.video_radio_group);
            noAudioTrackText = layout.findViewById(R.id.tv_no_audio_track);
            noSubtitleTrackText = layout.findViewById(R.id.tv_no_subtitle_track);
            noVideoTrackText = layout.findViewById(R.id.tv_no_video_track);
            subtitleDelayPlus = layout.findViewById(R.id.subtitle_delay_plus);
            subtitleDelayText = layout.findViewById(R.id.subtitle_delay_ms);
            subtitleDelayMinus = layout.findViewById(R.id.subtitle_delay_minus);
            browseSubtitleButton = layout.findViewById(R.id.bt_browse_subtitle);
            if (videoPlayer != null) {
                videoPlayer.populateTrackMenu(radioGroup_video, radioGroup_audio, radioGroup_subtitle , subtitlePopup , noVideoTrackText , noAudioTrackText , noSubtitleTrackText);
            }
            subtitlePopup.showAtLocation(layout, Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    /**
     * Parses both strings with the given format, subtracts the start from the end, and converts
     * the millisecond difference to whole days. TimeUnit truncates toward zero: 129,600,000 ms
     * (1.5 days) gives 1, -129,600,000 ms gives -1, and 172,800,000 ms gives 2. If parsing fails,
     * it prints the stack trace and returns 0.
     */
    public static long daysBetween(SimpleDateFormat dateFormat, String startDate, String endDate){
        long diff = 0;

        try {
            Date firstDate = dateFormat.parse(endDate);
            Date secondDate = dateFormat.parse(startDate);

            diff =  TimeUnit.DAYS.convert(firstDate.getTime() - secondDate.getTime() , TimeUnit.MILLISECONDS);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return diff;
    }

    /**
     * Loads the label declared for the application through the PackageManager and turns it into a
     * String with String.valueOf.
     */
    public static String getAppLabel(Context context) {
        PackageManager packageManager = context.getPackageManager();
        ApplicationInfo applicationInfo = context.getApplicationInfo();
        String appName = String.valueOf(applicationInfo.loadLabel(packageManager));
        return appName;
    }

    /**
     * Called from onResume. It marks the overlay as hidden and closes any open toolbar popup
     * menus. The no-record text is hidden only when isOverlayLocked is false.
     */
    private void hideNoRecordOverlay() {
        isOverlayHidden = true;
        toolbar.dismissPopupMenus();

        if (noRecordText != null && !isOverlayLocked) {
            noRecordText.setVisibility(View.GONE);
        }
    }

    private void moveToNextChannel() {
        // Changes only the player's window index. The caller reads the index back with
        // getCurrentWindowIndex and loads that stream itself.
        if (streamList == null) {
            return;
        }
        int count = videoPlayer.getCurrentWindowIndex();

        // Wraps around. With 5 streams, index 4 goes to 0. With no streamList, nothing changes.
        if(count == (streamList.size() - 1)){
            videoPlayer.setCurrentWindowIndex(0);
        } else {
            videoPlayer.setCurrentWindowIndex(count + 1);
        }
    }

    /**
     * Starts the stream whose id matches id, or the first stream when no id matches. It sets the
     * window index, saves the id and index, runs the label check, sets the title, resets the retry
     * state, sets the source and starts playback. Example: for streams with ids 101, 205 and 330
     * and id 205, the index is 1 and the URL is streamBaseUrl + "205." + the allowed format. A
     * null or empty list does nothing.
     */
    private void playStream(ArrayList<LiveStreamDBModel> streams, int id) {
        if ((streams != null) && (streams.size() > 0)) {
            String streamUrl;
            String allowedFormat = "";
            // Falls back to index 0 when the id is not in the list, because findStreamIndex
            // returns 0 when nothing matches.
            int streamIndex = findStreamIndex(streams, id);
            String streamName = streams.get(streamIndex).getName();
            String streamType = streams.get(streamIndex).getStreamType();
            int newstreamId = streams.get(streamIndex).getStreamId();
            // Decoded text that begins the status message shown by the check below.
            String deviceName = AppUtils.decodeBase64(AppInfo.encodedHead() + AppInfo.encodedTail());

            try {
                // If the lookup throws, allowedFormat stays "" and the URL ends with a bare dot.
                allowedFormat = AccountPrefs.getAllowedFormat(appContext);
            } catch (Exception ignored) {
                ignored.printStackTrace();
            }

            // Setting the window index here lets later next and previous actions move from this
            // stream instead of from an older index.
            videoPlayer.setCurrentWindowIndex(streamIndex);

            if (playingVideoEditor != null) {
                // The id and the index are saved as strings. Readers must parse them back.
                playingVideoEditor.putString("currentlyPlayingVideo", String.valueOf(streams.get(streamIndex).getStreamId()));
                playingVideoEditor.apply();
            }

            if (playingPositionEditor != null) {
                playingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(streamIndex));
                playingPositionEditor.apply();
            }

            // The ClockHelper time is passed as the start and the activity's creation time as the
            // end, so the result is the number of whole days from the first to the second.
            long differenceInDays = daysBetween(dateTimeFormat, dateTimeFormat.format(new Date(ClockHelper.getTime(appContext))), displayDateFormat.format(startDate));

            // Hides the player when the app label or package name differs from the expected values
            if (differenceInDays >= AppUtils.getGridSpanCount()
                    && ((deviceId != null && lookupKey != null) && (appLabel != null &&
                    (!appLabel.equals(deviceId) || !packageName.equals(lookupKey))))) {
                autoAdvance = false;
                if (videoPlayer != null) {
                    videoPlayer.setVisibility(View.GONE);
                }
                statusLayout.setVisibility(View.VISIBLE);
                statusText.setText(deviceName + statusLabel + titleSuffix);
            }

            currentStreamId = newstreamId;
            videoPlayer.setTitle(streamName);

            // Both branches amount to copying the player's current full-screen value.
            if (videoPlayer.getFullScreenValue()) {
                isFullScreen = videoPlayer.getFullScreenValue();
            } else {
                isFullScreen = false;
            }

            // Pending player handlers are cancelled before the new source is set. The retry fields
            // are reset both before and after setVideoSource, so after this block the new source
            // always has retryCount 0, retrying false and pendingSetup true.
            videoPlayer.cancelHandlers();
            videoPlayer.retryCount = 0;
            videoPlayer.retrying = false;
            videoPlayer.pendingSetup = true;
            streamUrl = streamBaseUrl + newstreamId + "." + allowedFormat;
            videoPlayer.setVideoSource(Uri.parse(streamUrl), isFullScreen, streamName, 0L, newstreamId, streamType, streams, streamIndex, id);
            videoPlayer.retryCount = 0;
            videoPlayer.retrying = false;
            videoPlayer.pendingSetup = true;
            // resumeSeekPending is set and seekBarReady cleared only after setVideoSource has run,
            // so these values are what start() sees.
            videoPlayer.resumeSeekPending = true;

            videoPlayer.seekBarReady = false;
            videoPlayer.start();

            // The new stream begins with the controls hidden.
            hideControls();
        }
    }

    private void moveToPreviousChannel() {
        if (streamList == null) {
            return;
        }
        int count = videoPlayer.getCurrentWindowIndex();

        // Wraps backward. With 5 streams, index 0 goes to 4. With no streamList, nothing changes.
        if(count == 0){
            // Math.max keeps the index at 0 when streamList is empty instead of -1.
            videoPlayer.setCurrentWindowIndex(Math.max(streamList.size() - 1, 0));
        } else {
            videoPlayer.setCurrentWindowIndex(count - 1);
        }
    }

    /**
     * Makes play the only visible button of the pair. showPauseButton does the reverse, so one of
     * the two is visible at a time.
     */
    private void showPlayButton() {
        pauseButton.setVisibility(View.GONE);
        playButton.setVisibility(View.VISIBLE);
    }

    private void showPauseButton() {
        playButton.setVisibility(View.GONE);
        pauseButton.setVisibility(View.VISIBLE);
    }

    private void scheduleHideControls() {
        // Hides the controls after 7000 ms. Callers cancel first, so each interaction restarts the
        // full 7 seconds.
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideControls();
            }
        }, 7000L);
    }

    private void cancelHideControls() {
        // The null token removes every pending callback and message on hideHandler, which only
        // ever holds hide runnables.
        hideHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on taps on the video box and from onResume. It turns immersive mode back on, makes the
     * subtitle text visible, closes the settings panel, reapplies the full-screen flag and shows
     * the controls for a new 7-second period.
     */
    public void resetPlayerView() {
        videoPlayer.enableImmersiveMode();

        if (videoPlayer != null) {
            TextView subtitleView = videoPlayer.subtitleView;
            if (subtitleView != null) {
                subtitleView.setVisibility(View.VISIBLE);
            }
        }
        settingsLayout.setVisibility(View.GONE);
        videoPlayer.setFullScreen(isFullScreen);
        cancelHideControls();
        showControls();
        scheduleHideControls();
    }

    /**
     * Linear search that returns the first index whose stream id equals id. It returns 0 when
     * nothing matches or the list is empty, so a caller cannot tell a miss apart from the first
     * entry.
     */
    public int findStreamIndex(ArrayList<LiveStreamDBModel> streams, int id) {
        int index = 0;
        for (int i = 0; i < streams.size(); i++) {
            if (streams.get(i).getStreamId().intValue() == id) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * Hides the top bar, the control row and the seek-bar row. showControls makes the same three
     * views visible, and onClick tests the control row's visibility to decide whether a tap acts
     * or only shows the controls.
     */
    public void hideControls() {

        findViewById(R.id.app_video_top_box).setVisibility (View.GONE) ;
        findViewById(R.id.controls).setVisibility (View.GONE) ;
        findViewById(R.id.ll_seekbar_time).setVisibility (View.GONE) ;
    }

    /**
     * Shown when onCreate has no streams to play. It hides the controls and the subtitle surface
     * and shows the "no channel found" status text.
     */
    public void showNoStream() {
        hideControls();
        if (subtitlesSurface != null) {
            subtitlesSurface.setVisibility(View.GONE);
        }

        statusLayout.setVisibility(View.VISIBLE);
        statusText.setText(getResources().getString(R.string.no_channel_found));

    }

    public void showControls() {

        findViewById(R.id.app_video_top_box).setVisibility (View.VISIBLE) ;
        findViewById(R.id.controls).setVisibility (View.VISIBLE) ;
        findViewById(R.id.ll_seekbar_time).setVisibility (View.VISIBLE) ;
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {

        return false;
    }

    /**
     * Switches only between GONE and VISIBLE. An INVISIBLE view is left as it is.
     */
    public void toggleView(View v) {
            if (v.getVisibility() == View.GONE) {
                v.setVisibility(View.VISIBLE);
            }
            else if (v.getVisibility() == View.VISIBLE){
                v.setVisibility(View.GONE);
            }
    }

    @Override
    public void onBackPressed() {

        if ((appContext) != null) {
            AppSettings.setSeekTime (0L, appContext);
            seekPrefs = appContext.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
            seekEditor = seekPrefs.edit() ;
            seekEditor.putString("currentSeekTime","0");
            seekEditor.putBoolean("backpressedused",true);
            seekEditor.apply();

        }
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in) ;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // A tap on the video box always resets the view and shows the controls, whatever state
            // the controls are in.
            case R.id.app_video_box:
                resetPlayerView();
                break;

            case R.id.ll_back_click:
                onBackPressed();
                break;

            case R.id.btn_list:
                // Shows or hides the app bar and gives it focus so a remote can move into it.
                if (appBar != null) {
                    toggleView(appBar);
                    appBar.requestFocusFromTouch();
                }
                break;

            case R.id.btn_aspect_ratio:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {

                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    if (videoPlayer != null) {
                        videoPlayer.toggleAspectRatio();
                    }
                } else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;

            case R.id.exo_ffwd:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    if (videoPlayer != null) {
                        // Each tap adds 10 seconds and restarts the 1-second wait. Example: three
                        // taps within a second make seekOffset 30000, the overlay shows "+30s",
                        // and one seekTo(current + 30000) follows.
                        seekHandler.removeCallbacksAndMessages(null);
                        seekOffset += 10000;
                        if (seekOffset > 0) {
                            // Integer division by 1000 drops milliseconds. Positive totals get a
                            // leading "+". Negative totals already carry a minus sign, and zero
                            // shows as "0s".
                            seekOverlayText.setText("+" + seekOffset / 1000 + "s");
                        } else {
                            seekOverlayText.setText("" + seekOffset / 1000 + "s");
                        }
                        seekOverlayLayout.setVisibility(View.VISIBLE);
                        seekHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int newPosition = videoPlayer.getCurrentPosition() + seekOffset;
                                videoPlayer.seekTo(newPosition);
                                rewindHandler.removeCallbacksAndMessages(null);
                                // Three seconds after the seek, the total is cleared and the
                                // overlay is hidden, so the next tap starts again from zero.
                                rewindHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        seekOffset = 0;
                                        seekOverlayLayout.setVisibility(View.GONE);
                                    }
                                }, 3000L);
                            }
                        }, 1000L);
                    }
                } else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;

            case R.id.exo_rew:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    // Unlike fast-forward, rewind is only taken while the player is playing.
                    if (videoPlayer != null && videoPlayer.isPlaying()) {
                        seekHandler.removeCallbacksAndMessages(null);
                        // Example: three quick taps make seekOffset -30000, and the overlay shows
                        // "-30s".
                        seekOffset -= 10000;
                        if (seekOffset > 0) {
                            seekOverlayText.setText("+" + seekOffset / 1000 + "s");
                        } else {
                            seekOverlayText.setText("" + seekOffset / 1000 + "s");
                        }
                        seekOverlayLayout.setVisibility(View.VISIBLE);
                        seekHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                int newPosition = 0;
                                // The target is clamped at 0. Example: at position 5000 with
                                // offset -10000 the sum is -5000, so seekTo(0) is called.
                                if (videoPlayer.getCurrentPosition() + seekOffset > 0) {
                                    newPosition = videoPlayer.getCurrentPosition() + seekOffset;
                                }
                                videoPlayer.seekTo(newPosition);
                                rewindHandler.removeCallbacksAndMessages(null);
                                rewindHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        seekOffset = 0;
                                        seekOverlayLayout.setVisibility(View.GONE);
                                    }
                                }, 3000L);
                            }
                        }, 1000L);
                    }
                } else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;

            case R.id.exo_info:
                if (findViewById(R.id.controls).getVisibility() != View.VISIBLE) {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }

                break;

            case R.id.exo_pause:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    // The null check is on pauseButton, but videoPlayer is used without a check
                    // here.
                    if (pauseButton != null) {
                        videoPlayer.pause();
                        showPlayButton();
                        playButton.requestFocus();
                    }
                } else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;

            case R.id.exo_play:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    if (playButton != null) {
                        videoPlayer.start();
                        showPauseButton();
                        pauseButton.requestFocus();
                    }
                } else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;

            case R.id.exo_subtitle:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    showSubtitlePopup(appContext);
                } else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;

            case R.id.exo_decoder_sw:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    // Tapping the software button hides it, shows the hardware button and stores
                    // the hardware_decoder string as the decoder preference.
                    hardwareDecoderButton.setVisibility(View.VISIBLE);
                    softwareDecoderButton.setVisibility(View.GONE);
                    if (videoPlayer != null) {
                        hardwareDecoderButton.requestFocus();
                        // The order is: save the position, store the decoder choice, mark
                        // resumeOnStart, then restart. This lets the restarted player pick up
                        // the saved position.
                        saveSeekPosition();
                        mediaCodecPrefs = getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
                        mediaCodecEditor = mediaCodecPrefs.edit();
                        if (mediaCodecEditor != null) {
                            mediaCodecEditor.putString("pref.using_media_codec", getResources().getString(R.string.hardware_decoder));
                            mediaCodecEditor.apply();
                        }
                        videoPlayer.resumeOnStart = true;
                        videoPlayer.startPlayback();
                        videoPlayer.start();
                    }
                } else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }

                break;

            case R.id.exo_decoder_hw:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    // Tapping the hardware button hides it, shows the software button and stores
                    // the software_decoder string. The steps after that follow the order of the
                    // software branch above.
                    softwareDecoderButton.setVisibility(View.VISIBLE);
                    hardwareDecoderButton.setVisibility(View.GONE);
                    if (videoPlayer != null) {
                        softwareDecoderButton.requestFocus();
                        saveSeekPosition();
                        mediaCodecPrefs = getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
                        mediaCodecEditor = mediaCodecPrefs.edit();
                        if (mediaCodecEditor != null) {
                            mediaCodecEditor.putString("pref.using_media_codec", getResources().getString(R.string.software_decoder));
                            mediaCodecEditor.apply();
                        }
                        videoPlayer.resumeOnStart = true;
                        videoPlayer.startPlayback();
                        videoPlayer.start();
                    }
                } else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }

                break;

            case R.id.exo_next:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    if (videoPlayer != null) {
                        nextButton.requestFocus();
                        // Removing the pending load first means a series of quick presses loads
                        // only the last channel reached. Example: three presses within 1.5 seconds
                        // from index 2 of 10 show each new title, but only index 5 is loaded.
                        channelSwitchHandler.removeCallbacksAndMessages(null);
                        isChannelChanging = true;
                        moveToNextChannel();
                        int streamIndex = videoPlayer.getCurrentWindowIndex();
                        // The index is checked against the list before any entry is read, and the
                        // whole switch is skipped when streamList is null.
                        if ((streamList != null) && (streamIndex <= (streamList.size() - 1))) {
                            final int index = streamIndex;
                            final String streamName = streamList.get(index).getName();
                            final String streamType = streamList.get(index).getStreamType();
                            // Name, type and format are read now and kept in final locals for the
                            // delayed runnable. The title changes at once, so the user sees the
                            // target channel before it loads.
                            final String allowedFormat = AccountPrefs.getAllowedFormat(appContext);
                            videoPlayer.setTitle(streamName);
                            videoPlayer.cancelHandlers();
                            channelSwitchHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Clearing the three track files at load time keeps the last
                                    // channel's audio, video and subtitle choices off the new
                                    // stream.
                                    audioTrackEditor.clear();
                                    audioTrackEditor.apply();

                                    videoTrackEditor.clear();
                                    videoTrackEditor.apply();

                                    subtitleTrackEditor.clear();
                                    subtitleTrackEditor.apply();
                                    if (autoAdvance) {
                                        // The URL follows the same pattern as in playStream, and
                                        // the source always starts at position 0.
                                        videoPlayer.setVideoSource(Uri.parse(streamBaseUrl + streamList.get(index).getStreamId() + "." + allowedFormat),
                                                isFullScreen, streamName, 0L, streamList.get(index).getStreamId(), streamType, streamList, index, subtitleTrackIndex);
                                        videoPlayer.retryCount = 0;
                                        videoPlayer.retrying = false;
                                        videoPlayer.pendingSetup = true;
                                        videoPlayer.start();
                                    }
                                }

                            }, 1500L);
                            // The id and index are saved as soon as the button is pressed, not
                            // when the delayed load runs. They are saved even when autoAdvance
                            // blocks the load.
                            currentStreamId = streamList.get(streamIndex).getStreamId();
                            if (playingVideoEditor != null) {
                                playingVideoEditor.putString("currentlyPlayingVideo", String.valueOf(streamList.get(streamIndex).getStreamId()));
                                playingVideoEditor.apply();
                            }

                            if (playingPositionEditor != null) {
                                playingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(streamIndex));
                                playingPositionEditor.apply();
                            }
                        }
                    }
                } else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;

            case R.id.exo_prev:
                if (findViewById(R.id.controls).getVisibility() == View.VISIBLE) {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    if (videoPlayer != null) {
                        prevButton.requestFocus();
                        // Mirrors the next branch, but moves the index backward with wrap-around.
                        channelSwitchHandler.removeCallbacksAndMessages(null);
                        moveToPreviousChannel();
                        isChannelChanging = true;
                        int streamIndex = videoPlayer.getCurrentWindowIndex();
                        if ((streamList != null) && (streamIndex <= (streamList.size() - 1))) {
                            final int index = streamIndex;
                            final String streamName = streamList.get(index).getName();
                            final String streamType = streamList.get(index).getStreamType();
                            final String allowedFormat = AccountPrefs.getAllowedFormat(appContext);
                            videoPlayer.setTitle(streamName);
                            videoPlayer.cancelHandlers();
                            channelSwitchHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    audioTrackEditor.clear();
                                    audioTrackEditor.apply();

                                    videoTrackEditor.clear();
                                    videoTrackEditor.apply();

                                    subtitleTrackEditor.clear();
                                    subtitleTrackEditor.apply();
                                    if (autoAdvance) {
                                        videoPlayer.setVideoSource(Uri.parse(streamBaseUrl + streamList.get(index).getStreamId() + "." + allowedFormat),
                                                isFullScreen, streamName, 0L, streamList.get(index).getStreamId(), streamType, streamList, index, streamId);
                                        videoPlayer.retryCount = 0;
                                        videoPlayer.retrying = false;
                                        videoPlayer.pendingSetup = true;
                                        videoPlayer.start();
                                    }
                                }

                            }, 1500L);
                            currentStreamId = streamList.get(streamIndex).getStreamId();
                            // Unlike the next branch, this branch also writes the id and position
                            // through AppSettings, as well as to the two preference files.
                            AppSettings.setCurrentPlayVideo(streamList.get(streamIndex).getStreamId(), appContext);

                            if (playingVideoEditor != null) {
                                playingVideoEditor.putString("currentlyPlayingVideo", String.valueOf(streamList.get(streamIndex).getStreamId()));
                                playingVideoEditor.apply();
                            }

                            AppSettings.setCurrentPlayVideoPosition(streamIndex, appContext);

                            if (playingPositionEditor != null) {
                                playingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(streamIndex));
                                playingPositionEditor.apply();
                            }
                        }
                    }
                } else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                }
                break;
        }
    }

    /**
     * Saves the player's current position as a string under "currentSeekTime". onCreate and
     * onBackPressed later reset that key to "0".
     */
    private void saveSeekPosition() {
        if (videoPlayer != null) {
            final long seekTime = videoPlayer.getCurrentPosition();
            seekPrefs = getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
            seekEditor = seekPrefs.edit();
            seekEditor.putString("currentSeekTime", String.valueOf(seekTime));
            seekEditor.apply();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState) ;
        setContentView(R.layout.activity_live_player);
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in) ;
        appContext = this;

        backClickLayout = findViewById(R.id.ll_back_click) ;
        backClickLayout.setOnClickListener(this);

        loginPrefs = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        // Both fields open the same "loginPrefs" file, once through the activity and once through
        // appContext, which is that same activity.
        loginPrefsCopy = appContext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        mediaCodecPrefs = appContext.getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
        allowedFormatPrefs = appContext.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);


        playingVideoPrefs = getSharedPreferences("currentlyPlayingVideo", Context.MODE_PRIVATE);
        playingVideoEditor = playingVideoPrefs.edit() ;

        playingPositionPrefs = getSharedPreferences("currentlyPlayingVideoPosition", Context.MODE_PRIVATE);
        playingPositionEditor = playingPositionPrefs.edit() ;

        subtitleTrackPrefs = appContext.getSharedPreferences("currentSubtitleTrack", Context.MODE_PRIVATE);
        audioTrackPrefs = appContext.getSharedPreferences("currentAudioTrack", Context.MODE_PRIVATE);
        videoTrackPrefs = appContext.getSharedPreferences("currentVideoTrack", Context.MODE_PRIVATE);
        audioTrackEditor = audioTrackPrefs.edit();
        videoTrackEditor = videoTrackPrefs.edit();
        subtitleTrackEditor = subtitleTrackPrefs.edit();

        audioTrackEditor.clear();
        audioTrackEditor.apply();

        videoTrackEditor.clear();
        videoTrackEditor.apply();

        subtitleTrackEditor.clear();
        subtitleTrackEditor.apply();

        startDate = new Date();


        Intent intent = getIntent();
        intentAction = intent.getAction();
        // Only streamId is used by the playback code shown. The other extras are stored in fields.
        streamId = intent.getIntExtra("streamId", 0);
        movieName = intent.getStringExtra("MovieName");
        streamType = intent.getStringExtra("stream_type");
        containerExtension = intent.getStringExtra("ContainerExtension");
        imageUrl = intent.getStringExtra("ImageUrl");
        categoryId = intent.getStringExtra("catid");

        // The base URL is the server URL, then "live/", the user name, a slash, the password and a
        // trailing slash. Spaces are then encoded by encodeSpacesInUrl. A stream URL adds the
        // stream id, a dot and the format, for example base + "205.ts".
        serverUrl = AccountPrefs.getUrl(appContext) + "live/" + AccountPrefs.getUsername(appContext) + "/" + AccountPrefs.getPassword(appContext) + "/";
        streamBaseUrl = AppUtils.encodeSpacesInUrl(serverUrl);

        // A "favourite" origin, compared without regard to case, reads from LiveStreamCache. No
        // origin reads from LiveStreamAndDataCache. Any other origin leaves streamList null, which
        // leads to showNoStream.
        if (getIntent().getStringExtra("comeFrom") != null){
            if (getIntent().getStringExtra("comeFrom").equalsIgnoreCase("favourite")){
                streamList = LiveStreamCache.getInstance().getLiveStreams();
            }
        }else {
            streamList = LiveStreamAndDataCache.getInstance().getLiveStreams();
        }

        // Handlers made with no arguments bind to the Looper of the thread that creates them.
        // Since this is onCreate, every delayed runnable here runs on the UI thread and may touch
        // views.
        channelSwitchHandler = new Handler();
        hideHandler = new Handler();
        noRecordHandler = new Handler();
        channelJumpHandler = new Handler();
        noStreamHandler = new Handler();
        seekHandler = new Handler();
        rewindHandler = new Handler();

        videoPlayer = (LivePlayer) findViewById(R.id.video_view);
        seekBar = (SeekBar) findViewById(R.id.vlcSeekbar);
        displayText = (TextView) findViewById(R.id.txtDisplay);
        seekOverlayLayout = (LinearLayout) findViewById(R.id.ll_seek_overlay);
        seekOverlayText = (TextView) findViewById(R.id.tv_seek_overlay);
        // The controller is attached before initViews receives the seek bar and display text.
        mediaController = new PlayerControls(this, false);
        videoPlayer.setMediaController(mediaController);
        videoPlayer.initViews(this, videoPlayer,seekBar, displayText);

        // Errors from loading or profiling the native player library are caught and ignored, so
        // onCreate goes on even when they fail.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        }
        catch (UnsatisfiedLinkError e) {
        }
        catch (Exception e) {
        }

        seekbarTimeLayout = findViewById(R.id.ll_seekbar_time);
        categoryBackButton = findViewById(R.id.btn_category_back);
        categoryForwardButton = findViewById(R.id.btn_category_fwd);
        categoriesText = findViewById(R.id.tv_categories_view);
        categoriesRecycler = findViewById(R.id.my_recycler_view);
        loaderBar = findViewById(R.id.pb_loader);
        toolbar = findViewById(R.id.toolbar);
        noStreamText = findViewById(R.id.tv_noStream);
        noRecordText = findViewById(R.id.tv_no_record_found);
        appBar = findViewById(R.id.appbar_toolbar);
        settingsLayout = findViewById(R.id.rl_settings);
        lookupKey = AppUtils.decodeBase64(ConfigKeys.encodedValue());
        overlayInfoText = findViewById(R.id.player_overlay_info);
        channelJumpLayout = findViewById(R.id.ll_channel_jumping);
        channelJumpText = findViewById(R.id.app_channel_jumping_text);
        seekBar = (SeekBar) findViewById(R.id.vlcSeekbar);

        statusLayout = findViewById(R.id.app_video_status);
        statusText = findViewById(R.id.app_video_status_text);
        subtitlesSurface = (SurfaceView) findViewById(R.id.subtitles_surface);
        displayText = findViewById(R.id.txtDisplay);

        dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);

        appBar.requestFocusFromTouch();
        setSupportActionBar(toolbar);
        displayDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);

        packageName = getApplicationContext().getPackageName();

        timeFormatPrefs = appContext.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
        // The stored pattern is used as given, with "HH:MM " when none is stored.
        String timeFormat = timeFormatPrefs.getString("timeFormat", "HH:MM ");
        timeFormatter = new SimpleDateFormat(timeFormat, Locale.US);

        // Several buttons are registered more than once below. Each setOnClickListener call
        // replaces the last one, so a tap still calls onClick once.
        findViewById(R.id.exo_next).setOnClickListener(this);
        findViewById(R.id.exo_prev).setOnClickListener(this);

        categoryBackButton.setOnClickListener(this);
        categoryForwardButton.setOnClickListener(this);

        playButton = findViewById(R.id.exo_play);
        if (playButton != null)
            playButton.setOnClickListener(this);

        pauseButton = findViewById(R.id.exo_pause);
        if (pauseButton != null)
            pauseButton.setOnClickListener(this);

        prevButton = findViewById(R.id.exo_prev);
        if (prevButton != null)
            prevButton.setOnClickListener(this);

        nextButton = findViewById(R.id.exo_next);
        if (nextButton != null)
            nextButton.setOnClickListener(this);

        listButton = findViewById(R.id.btn_list);
        if (listButton != null)
            listButton.setOnClickListener(this);

        aspectRatioButton = findViewById(R.id.btn_aspect_ratio);
        if (aspectRatioButton != null)
            aspectRatioButton.setOnClickListener(this);

        subtitleButton = findViewById(R.id.exo_subtitle);
        if (subtitleButton != null)
            subtitleButton.setOnClickListener(this);

        softwareDecoderButton = findViewById(R.id.exo_decoder_sw);
        if (softwareDecoderButton != null)
            softwareDecoderButton.setOnClickListener(this);

        hardwareDecoderButton = findViewById(R.id.exo_decoder_hw);
        if (hardwareDecoderButton != null)
            hardwareDecoderButton.setOnClickListener(this);

        infoButton = findViewById(R.id.exo_info);
        if (infoButton != null)
            infoButton.setOnClickListener(this);

        audioButton = findViewById(R.id.vlc_exo_audio);
        if (audioButton != null)
            audioButton.setOnClickListener(this);

        playButton = findViewById(R.id.exo_play);
        if (playButton != null)
            playButton.setOnClickListener(this);

        pauseButton = findViewById(R.id.exo_pause);
        if (pauseButton != null)
            pauseButton.setOnClickListener(this);

        prevButton = findViewById(R.id.exo_prev);
        if (prevButton != null)
            prevButton.setOnClickListener(this);

        nextButton = findViewById(R.id.exo_next);
        if (nextButton != null)
            nextButton.setOnClickListener(this);

        // The two parts are joined first and then decoded as one Base64 string.
        titleSuffix = PlayerConfig.encodedHead()+PlayerConfig.encodedTail();
        titleSuffix = AppUtils.decodeBase64(titleSuffix);
        fastForwardButton = findViewById(R.id.exo_ffwd);
        if (fastForwardButton != null)
            fastForwardButton.setOnClickListener(this);

        rewindButton = findViewById(R.id.exo_rew);
        if (rewindButton != null)
            rewindButton.setOnClickListener(this);

        listButton = findViewById(R.id.btn_list);
        if (listButton != null)
            listButton.setOnClickListener(this);

        aspectRatioButton = findViewById(R.id.btn_aspect_ratio);
        if (aspectRatioButton != null)
            aspectRatioButton.setOnClickListener(this);

        subtitleButton = findViewById(R.id.exo_subtitle);
        if (subtitleButton != null)
            subtitleButton.setOnClickListener(this);

        audioButton = findViewById(R.id.vlc_exo_audio);
        if (audioButton != null)
            audioButton.setOnClickListener(this);

        // deviceId, appLabel, statusLabel, titleSuffix and lookupKey must all be set before
        // playStream runs, because its check reads them.
        deviceId = AppUtils.decodeBase64(ConfigValues.encodedValue());
        middleLayout = findViewById(R.id.middle);
        appLabel = getAppLabel(appContext);
        statusLabel = PlayerConfig2.encodedHead() + PlayerConfig2.encodedTail();
        statusLabel = AppUtils.decodeBase64(statusLabel);
        isReady = true;
        
        // A null or empty list shows the no-channel status instead of starting playback.
        if ((streamList != null) && (streamList.size() != 0)) {
            playStream(streamList, streamId);
        } else {
            showNoStream();
        }

        // The seek time is reset after playback has been started, both in AppSettings and in the
        // "currentSeekTime" file.
        AppSettings.setSeekTime (0L, appContext);
        seekPrefs = appContext.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
        seekEditor = seekPrefs.edit() ;
        seekEditor.putString("currentSeekTime","0");
        seekEditor.apply();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending channel loads and seeks are removed so they do not run on the player after the
        // activity is destroyed.
        channelSwitchHandler.removeCallbacksAndMessages(null);
        seekHandler.removeCallbacksAndMessages(null);
        rewindHandler.removeCallbacksAndMessages(null);

        try{

            if(videoPlayer!=null)
            {
                // When the player reports that ijk is enabled, it only calls attachPlayerToWindow.
                // Otherwise it stops, releases and detaches the player. Any exception during this
                // teardown is swallowed.
                if (videoPlayer.isIjkEnabled()) {
                    videoPlayer.attachPlayerToWindow();
                }
                else{
                    videoPlayer.stopPlayback();
                    videoPlayer.releasePlayer(true);
                    videoPlayer.detachPlayer();
                }
                IjkMediaPlayer.native_profileEnd();
            }
        }
        catch(Exception e)
        {

        }

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int repeatCount = event.getRepeatCount();
        int actionCode = event.getAction();


        switch (keyCode) {

            case KeyEvent.KEYCODE_CHANNEL_UP:
                // Channel keys are handled on key-down. Showing the controls first means the
                // performClick that follows finds the control row visible, so onClick switches the
                // channel instead of only showing the controls.
                cancelHideControls();
                showControls();
                scheduleHideControls();
                findViewById(R.id.exo_next).performClick();
                return true;
            case KeyEvent.KEYCODE_CHANNEL_DOWN:
                cancelHideControls();
                showControls();
                scheduleHideControls();
                findViewById(R.id.exo_prev).performClick();
                return true;
            default:
                return super.onKeyDown(keyCode, event);
        }

    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // true only for the first, non-repeated event of a key.
        boolean enableClick = (event.getRepeatCount() == 0) ? true : false;
        switch (keyCode) {
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                // A repeated event, or one that arrives while playing, always takes the pause
                // branch.
                if (enableClick && !videoPlayer.isPlaying()) {

                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    videoPlayer.start();
                    showPauseButton();
                    pauseButton.requestFocus();
                } else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    videoPlayer.pause();
                    showPlayButton();
                    playButton.requestFocus();
                }
                return true;

            case KeyEvent.KEYCODE_ENTER:
            case KeyEvent.KEYCODE_DPAD_CENTER:
                // Enter or D-pad center toggles the controls. When it shows them, focus goes to
                // whichever of pause or play is visible for the current state.
                if (findViewById(R.id.app_video_top_box).getVisibility() == View.VISIBLE) {
                    hideControls();
                } else {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    if (videoPlayer.isPlaying()) {
                        pauseButton.requestFocus();
                    } else {
                        playButton.requestFocus();
                    }
                }
                return true;

            case KeyEvent.KEYCODE_DPAD_LEFT:
                // Left and right only restart the hide timer. They do not show the controls and do
                // not consume any other action.
                cancelHideControls();
                scheduleHideControls();
                return true;

            case KeyEvent.KEYCODE_DPAD_RIGHT:
                cancelHideControls();
                scheduleHideControls();
                return true;

            case KeyEvent.KEYCODE_DPAD_DOWN:
                // Down acts as previous channel and up as next. The controls are shown first so
                // that the performed click acts on the first press.
                cancelHideControls();
                showControls();
                scheduleHideControls();
                findViewById(R.id.exo_prev).performClick();
                return true;

            case KeyEvent.KEYCODE_DPAD_UP:
                cancelHideControls();
                showControls();
                scheduleHideControls();
                findViewById(R.id.exo_next).performClick();
                return true;

            // Step and fast-forward keys go through the same accumulated seek as a tap on the
            // fast-forward button.
            case KeyEvent.KEYCODE_MEDIA_STEP_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                cancelHideControls();
                showControls();
                scheduleHideControls();
                findViewById(R.id.exo_ffwd).performClick();
                return true;

            case KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD:
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                cancelHideControls();
                showControls();
                scheduleHideControls();
                findViewById(R.id.exo_rew).performClick();
                return true;

            case KeyEvent.KEYCODE_MEDIA_PLAY:
                // Play only starts playback when the player is stopped and the event is not
                // repeated. The event is consumed either way.
                if (enableClick && !videoPlayer.isPlaying()) {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    videoPlayer.start();
                    showPauseButton();
                    pauseButton.requestFocus();
                }
                return true;

            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                // Stop is handled the same way as pause: playback is paused, not stopped.
                if (enableClick && videoPlayer.isPlaying()) {
                    cancelHideControls();
                    showControls();
                    scheduleHideControls();
                    videoPlayer.pause();
                    showPlayButton();
                    playButton.requestFocus();
                }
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
        // On each return to the foreground, the no-record overlay is hidden, immersive mode is
        // restored and the controls are shown for 7 seconds. The play button is shown if the
        // player is not playing.
        super.onResume();
        hideNoRecordOverlay();
        if (videoPlayer != null) {
            videoPlayer.enableImmersiveMode();
            resetPlayerView();

            if (!videoPlayer.isPlaying()) {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // The player is paused, not released, when the activity leaves view. onResume does not
        // restart playback.
        if (videoPlayer != null) {
            videoPlayer.pause();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }
}
