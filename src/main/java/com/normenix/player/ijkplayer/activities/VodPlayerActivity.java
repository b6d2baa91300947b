/*
 * Plays movies from the cached movie list and lets the user step through that list, seek, pause
 * and switch decoders using touch or a remote. onCreate reads the launch extras and builds the
 * stream base path from the stored account. It takes the list from MovieDataAndInfoCache, wires
 * every control to onClick, and then calls playItem or showNoChannel. Remote keys mostly restart
 * the overlay timer and call performClick on the on-screen buttons, so touch and keys share the
 * onClick branches. The controls overlay is hidden 7 s after the last interaction through
 * hideHandler. SharedPreferences files record the playing item's id and list position and the seek
 * time, and the saved track choices are cleared for each new item.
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

import com.normenix.player.R;
import com.normenix.player.ijkplayer.widget.media.NSTIJKPlayerVOD;
import com.normenix.player.ijkplayer.widget.media.PlayerConfig;
import com.normenix.player.ijkplayer.widget.media.PlayerConfig2;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.navigation.NavigationView;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.data.MovieDataAndInfoCache;
import app.iptv.loader.AppUtils;

import playback.AppInfo;
import playback.ClockHelper;
import playback.ConfigValues;
import playback.PlayerControls;
import playback.SettingsConfig;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Registers itself as the click listener for every control. The SurfaceHolder callbacks have empty
 * bodies, and the navigation callback reports nothing selected.
 */
public class VodPlayerActivity extends AppCompatActivity implements
        SurfaceHolder.Callback, View.OnClickListener, NavigationView.OnNavigationItemSelectedListener {


    /**
     * Set to this in onCreate before any preference lookup, so every getSharedPreferences call
     * made through it needs onCreate to have run.
     */
    public Context context;
    public RelativeLayout middleLayout;
    /**
     * Only one of each pair is visible at a time. playButton and pauseButton swap through
     * showPlayButton and showPauseButton. softwareDecoderButton and hardwareDecoderButton swap in
     * the decoder branches of onClick.
     */
    public View aspectButton, subtitleButton, softwareDecoderButton, hardwareDecoderButton, fastForwardButton, rewindButton, prevButton, nextButton, playButton, pauseButton, listButton, audioButton, infoButton;
    public TextView categoriesText;
    LinearLayout videoStatusLayout;
    TextView videoStatusText;
    RelativeLayout settingsLayout;
    LinearLayout backLayout;
    TextView noAudioTrackText, noSubtitleTrackText, noVideoTrackText;
    SurfaceView subtitlesSurface;
    public String streamBasePath;
    SeekBar vlcSeekBar;
    TextView displayText;
    LinearLayout seekOverlayLayout;
    TextView seekOverlayText;
    public LinearLayout seekbarTimeLayout;
    TextView noStreamText;
    TextView channelJumpText;
    LinearLayout channelJumpLayout;
    private TextView overlayInfoText;
    RecyclerView recyclerView;
    ProgressBar loadingBar;
    Toolbar toolbar;
    AppBarLayout appBar;
    TextView noRecordText;
    View subtitleDelayPlus, subtitleDelayMinus;
    TextView subtitleDelayText;
    Button browseSubtitleButton;
    String statusPrefix, statusSuffix;
    /**
     * navHandler holds the 1.5 s delayed load after previous or next. hideHandler holds the 7 s
     * overlay hide. seekHandler holds the 1 s delayed seek that merges repeated presses.
     * seekOverlayHandler hides the seek label 3 s after a seek. All are created on the main thread
     * in onCreate.
     */
    Handler navHandler, hideHandler, idleHandler, spareHandlerA, spareHandlerB, seekHandler, seekOverlayHandler;
    boolean pendingFlag = false;
    boolean enabledFlag = true;
    /**
     * These editors are cleared in onCreate and again before each previous or next load, so a
     * track chosen for one movie is not reapplied to another.
     */
    private SharedPreferences.Editor audioTrackEditor, videoTrackEditor, subtitleTrackEditor;
    /**
     * dateFormatter and dateParser both use the pattern "yyyy/MM/dd HH:mm:ss" in Locale.US. The
     * day count in playItem formats dates with them and parses the text back.
     */
    DateFormat dateFormatter;
    SimpleDateFormat dateParser;
    /**
     * Set to the time onCreate ran. playItem counts days between the current clock time and this
     * moment.
     */
    Date startDate;
    private SharedPreferences codecPrefs, loginPrefs, allowedFormatPrefs, loginPrefsAlt, seekTimePrefs;
    SharedPreferences.Editor codecEditor;
    private SharedPreferences.Editor seekTimeEditor;
    private SimpleDateFormat timeFormatter;
    private SharedPreferences.Editor playingVideoEditor, playingPositionEditor;
    private SharedPreferences playingVideoPrefs, playingPositionPrefs, audioTrackPrefs, videoTrackPrefs, subtitleTrackPrefs;
    /**
     * Static, so it is shared by every instance and keeps the last reference obtained in onCreate.
     */
    private static SharedPreferences timeFormatPrefs;
    /**
     * Filled in onCreate from AppUtils.decodeBase64. playItem compares configKey with the app
     * label and settingsKey with the package name.
     */
    String configKey, settingsKey;
    /**
     * Static and reassigned in each onCreate. appLabel comes from getAppLabel, and packageName
     * comes from the application context.
     */
    private static String appLabel, packageName;
    /**
     * Recreated each time showSubtitlePopup runs, so it refers to the most recent track popup
     * only.
     */
    private PopupWindow trackPopup;
    private NSTIJKPlayerVOD videoView;
    private PlayerControls playerControls;
    /**
     * resetOverlayState sets overlayDismissed to true. noRecordPinned, while true, keeps the
     * no-record text visible when the overlay is reset.
     */
    boolean overlayDismissed = false;
    boolean noRecordPinned = false;
    public long overlayTimeoutMs = 2500;
    /**
     * The stream base path with spaces encoded. Each movie URL is this prefix, the stream id, a
     * dot and the container extension.
     */
    public String urlPrefix = "";
    /**
     * Id of the item most recently chosen by playItem, previous or next. Previous and next update
     * it at once, not after their 1.5 s delay.
     */
    public int currentStreamId;
    private int pendingCount = 0;
    public boolean fullScreenFlag = false;
    /**
     * Set to true by the previous and next branches of onClick and never cleared in this class.
     */
    public boolean navigatingFlag = false;
    String pendingTitle = "";
    String pendingUrl = "";
    private int pendingIndex = 0;
    StringBuilder textBuilder = new StringBuilder();
    int lastIndex = -1;
    /**
     * Shared list from MovieDataAndInfoCache. Its indexes are the window indexes that the player
     * and the previous/next wrap logic use.
     */
    private ArrayList<MoviesDataModelClass> movieList;

    private Boolean dirtyFlag = false;
    private int playlistPosition = 0;
    /**
     * Accumulated seek offset in ms. Each fast-forward press adds 10000 and each rewind press
     * subtracts 10000. For example, three fast-forward presses within 1 s give 30000 and the label
     * "+30s", followed by a single seek of 30 s. The value returns to 0 three seconds after the
     * seek runs.
     */
    private int seekOffsetMs = 0;

    /**
     * Stream id from the launching intent, or 0 when the extra is missing. playItem picks the
     * first item from it.
     */
    private int streamId = -1;


    /**
     * Cleared by the check in playItem. While it is false, the delayed loads from previous and
     * next skip setVideoSource and start.
     */
    private Boolean canPlay = true;


    private AppCompatImageView categoryBackButton, categoryFwdButton;
    String categoryId = "";
    String movieName = "";
    String streamType = "";
    String imageUrl = "";
    /**
     * The default "mp4" is replaced in onCreate by the ContainerExtension extra, which
     * getStringExtra returns as null when the extra is absent.
     */
    String containerExtension = "mp4";
    private String intentAction = "";



    /**
     * Builds a full-screen, focusable popup and has videoView fill its video, audio and subtitle
     * radio groups. videoView also receives the "no track" labels to show when a kind of track is
     * missing. Closing the popup puts the player back into its hidden system UI state.
     */
    @SuppressLint("ResourceType")
    private void showSubtitlePopup(Context context) {
        if (videoView != null) {
            RadioGroup subtitleRadioGroup = findViewById(R.id.subtitle_radio_group);
            LayoutInflater mLayoutInflater = (LayoutInflater) context.getSystemService(LAYOUT_INFLATER_SERVICE);
            View mView = mLayoutInflater.inflate(R.layout.subtitle_layout, subtitleRadioGroup);
            trackPopup = new PopupWindow(context);
            trackPopup.setContentView(mView);
            // The popup covers the screen.
            trackPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
            trackPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
            // A focusable PopupWindow takes key events itself, so D-pad keys move between the
            // radio buttons and the back key closes the popup instead of leaving the activity.
            trackPopup.setFocusable(true);
            trackPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                public void onDismiss() {
                    if (videoView != null) {
                        videoView.hideSystemUi();
                    }
                }
            });
            RelativeLayout subtitleLayout = mView.findViewById(R.id.rl_subtitle_layout);
            RadioGroup subtitleRadioGroup2 = mView.findViewById(R.id.subtitle_radio_group);
            RadioGroup audioRadioGroup = mView.findViewById(R.id.audio_radio_group);
            RadioGroup videoRadioGroup = mView.findViewById(R.id.video_radio_group);
            noAudioTrackText = mView.findViewById(R.id.tv_no_audio_track);
            noSubtitleTrackText = mView.findViewById(R.id.tv_no_subtitle_track);
            noVideoTrackText = mView.findViewById(R.id.tv_no_video_track);
            subtitleDelayPlus = mView.findViewById(R.id.subtitle_delay_plus);
            subtitleDelayText = mView.findViewById(R.id.subtitle_delay_ms);
            subtitleDelayMinus = mView.findViewById(R.id.subtitle_delay_minus);
            browseSubtitleButton = mView.findViewById(R.id.bt_browse_subtitle);
            if (videoView != null) {
                // Receives the popup together with the groups and labels, so the track selector
                // code can act on the popup directly.
                videoView.populateTrackSelectors(videoRadioGroup, audioRadioGroup, subtitleRadioGroup2, trackPopup, noVideoTrackText, noAudioTrackText, noSubtitleTrackText);
            }
            // Shown centred horizontally at offset 0,0. With MATCH_PARENT width and height, it
            // covers the activity window.
            trackPopup.showAtLocation(mView, Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * Parses both strings with sdf and converts d2 minus d1 from ms to days. TimeUnit.convert
     * truncates toward zero, so 60 hours gives 2 and minus 36 hours gives minus 1. Any parse
     * failure, including a null argument, is caught and returns 0.
     */
    public static long daysBetween(SimpleDateFormat sdf, String d1, String d2) {
        try {
            return TimeUnit.DAYS.convert(sdf.parse(d2).getTime() - sdf.parse(d1).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * Reads the application's label through the PackageManager and returns it as a String.
     * playItem compares it with configKey.
     */
    public static String getAppLabel(Context context) {
        return String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager()));
    }

    /**
     * Called from onResume. It closes any toolbar popup menu and hides the no-record text unless
     * noRecordPinned is set.
     */
    private void resetOverlayState() {
        overlayDismissed = true;
        toolbar.dismissPopupMenus();
        if (noRecordText != null && !noRecordPinned)
            noRecordText.setVisibility(View.GONE);
    }

    /**
     * Moves the player's window index forward and wraps from the last item to 0. For example, with
     * 5 items, index 4 becomes 0 and index 2 becomes 3. It only changes the index; onClick reads
     * it back and loads the item.
     */
    private void playNextItem() {
        int currentIndex = videoView.getCurrentWindowIndex();
        if (currentIndex == movieList.size() - 1) {
            videoView.setCurrentWindowIndex(0);
        } else {
            videoView.setCurrentWindowIndex(currentIndex + 1);
        }
    }

    /**
     * Resolves streamId to a list index, falling back to index 0 when no item matches. It records
     * that item as the one playing and applies the day and identity check. It then points
     * videoView at the item's URL and starts playback with the controls hidden. An empty or null
     * list does nothing.
     */
    private void playItem(ArrayList<MoviesDataModelClass> moviesList, int streamId) {

        if (moviesList != null && moviesList.size() > 0) {
            int currentIndex = findIndexForStream(moviesList, streamId);

            String movieName = moviesList.get(currentIndex).getName();
            String movieStreamType = moviesList.get(currentIndex).getStreamType();
            int movieId = moviesList.get(currentIndex).getStreamId();
            String movieExtension = moviesList.get(currentIndex).getContainerExtension();

            // Decoded text that forms the first part of the status message shown when the identity
            // check below fails. statusPrefix and statusSuffix follow it.
            String statusMessage = AppUtils.decodeBase64(AppInfo.encodedHead() + AppInfo.encodedTail());

            // Set before setVideoSource so getCurrentWindowIndex returns this item when previous
            // or next is used later.
            videoView.setCurrentWindowIndex(currentIndex);

            // Stored as strings in their own preference files under the keys currentlyPlayingVideo
            // and currentlyPlayingVideoPosition.
            if (playingVideoEditor != null) {
                playingVideoEditor.putString("currentlyPlayingVideo", String.valueOf(moviesList.get(currentIndex).getStreamId()));
                playingVideoEditor.apply();
            }
            if (playingPositionEditor != null) {
                playingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(currentIndex));
                playingPositionEditor.apply();
            }

            // After the configured number of days, playback stops if the app label or package name
            // differs from the expected values.
            if (daysBetween(dateParser, dateParser.format(new Date(ClockHelper.currentTime(context))), dateFormatter.format(startDate)) >= AppUtils.getGridSpanCount()) {
                // The check runs only when both decoded values exist. It fails when the app label
                // differs from configKey or the package name differs from settingsKey.
                if (configKey != null && settingsKey != null) {
                    if (appLabel != null && (!(appLabel.equals(configKey)) || !(packageName.equals(settingsKey)))) {
                        canPlay = false;
                        if (videoView != null) {
                            videoView.setVisibility(View.GONE);
                        }
                        videoStatusLayout.setVisibility(View.VISIBLE);
                        videoStatusText.setText(statusMessage + this.statusPrefix + this.statusSuffix);
                    }
                }
            }

            currentStreamId = movieId;
            videoView.setTitle(movieName);
            // Copies the player's own full-screen state, so the new source opens in the mode
            // already in use.
            if (videoView.getFullScreenValue()) {
                fullScreenFlag = videoView.getFullScreenValue();
            } else {
                fullScreenFlag = false;
            }
            // Clears the retry counters and flags so the new source starts with fresh retry state
            // and not the previous item's.
            videoView.cancelPendingCallbacks();
            videoView.retryCount = 0;
            videoView.retrying = false;
            videoView.pendingSetup = true;
            // URL is urlPrefix + stream id + "." + extension. For id 123 and extension "mkv" that
            // is prefix + "123.mkv". The id used here is the chosen item's id.
            videoView.setVideoSource(Uri.parse(urlPrefix + movieId + "." + movieExtension), this.fullScreenFlag, movieName, 0, movieId, movieStreamType, moviesList, currentIndex, streamId);
            // The same flags are written again after setVideoSource, so whatever setVideoSource
            // leaves in them is overwritten before start runs.
            videoView.resumeFromSaved = true;
            videoView.pendingSetup = true;
            videoView.seekBarReady = false;
            videoView.retryCount = 0;
            videoView.retrying = false;
            videoView.start();
            hideControls();
        }
    }

    /**
     * Shows play while paused, so the visible button is always the action available next.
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
     * Moves the window index back and wraps from 0 to the last item. For example, with 5 items,
     * index 0 becomes 4. Math.max keeps the target at 0 when the list is empty.
     */
    private void playPreviousItem() {
        int currentIndex = videoView.getCurrentWindowIndex();
        if (currentIndex == 0) {
            videoView.setCurrentWindowIndex(Math.max(movieList.size() - 1, 0));
        } else {
            videoView.setCurrentWindowIndex(currentIndex - 1);
        }
    }

    /**
     * Queues the overlay hide for 7000 ms. Callers first call cancelOverlayHide, so each
     * interaction restarts the timer: presses at 0 s and 5 s hide the controls at 12 s.
     */
    private void scheduleOverlayHide() {
        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                hideControls();
            }
        }, 7000);
    }

    /**
     * Writes the current position in ms, as a string, to the currentSeekTime file. The decoder
     * branches call it just before openVideo reopens the stream.
     */
    private void saveSeekPosition() {
        if (videoView != null) {
            long time = videoView.getCurrentPosition();
            seekTimePrefs = context.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
            seekTimeEditor = seekTimePrefs.edit();
            seekTimeEditor.putString("currentSeekTime", String.valueOf(time));
            seekTimeEditor.apply();
        }
    }

    /**
     * Drops every pending message on hideHandler. Here that handler only carries the overlay hide
     * task.
     */
    private void cancelOverlayHide() {
        hideHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Runs on a tap on the video area and from onResume. It keeps subtitles visible, closes the
     * settings panel, reapplies the saved full-screen mode and shows the controls with a fresh 7 s
     * timeout.
     */
    public void onVideoBoxClick() {

        videoView.hideSystemUi();
        if (videoView != null) {
            if (videoView.subtitleView != null) {
                videoView.subtitleView.setVisibility(View.VISIBLE);
            }
        }
        settingsLayout.setVisibility(View.GONE);
        videoView.setFullScreen(fullScreenFlag);
        cancelOverlayHide();
        showControls();
        scheduleOverlayHide();
    }

    /**
     * Linear scan that returns the index of the first item whose stream id matches. For ids [7,
     * 12, 12], 12 gives 1 and 99 gives 0. Returning 0 for no match or an empty list makes playItem
     * fall back to the first item.
     */
    public int findIndexForStream(ArrayList<MoviesDataModelClass> moviesList, int streamId) {
        int resultIndex = 0;
        for (int i = 0; i < moviesList.size(); i++) {
            if (moviesList.get(i).getStreamId() == streamId) {
                resultIndex = i;
                break;
            }
        }
        return resultIndex;
    }

    /**
     * Hides the top bar, the button row and the seek bar row together. showControls shows the same
     * three views.
     */
    public void hideControls() {
        findViewById(R.id.app_video_top_box).setVisibility(View.GONE);
        findViewById(R.id.controls).setVisibility(View.GONE);
        findViewById(R.id.ll_seekbar_time).setVisibility(View.GONE);
    }

    /**
     * Used when the cached list is null or empty. It hides the controls and subtitle surface and
     * shows the no_channel_found text in the status area.
     */
    public void showNoChannel() {
        hideControls();
        if (subtitlesSurface != null) {
            subtitlesSurface.setVisibility(View.GONE);
        }
        videoStatusLayout.setVisibility(View.VISIBLE);
        videoStatusText.setText(context.getResources().getString(R.string.no_channel_found));
    }

    public void showControls() {
        findViewById(R.id.app_video_top_box).setVisibility(View.VISIBLE);
        findViewById(R.id.controls).setVisibility(View.VISIBLE);
        findViewById(R.id.ll_seekbar_time).setVisibility(View.VISIBLE);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem it) {
        return false;
    }

    /**
     * Resets the saved seek time to 0 both through AppSettings and in the currentSeekTime file,
     * and sets backpressedused. This happens before super.onBackPressed finishes the activity.
     */
    @Override
    public void onBackPressed() {
        if (context != null) {
            AppSettings.setSeekTime(0L, context);
            seekTimePrefs = context.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
            seekTimeEditor = seekTimePrefs.edit();
            seekTimeEditor.putString("currentSeekTime", "0");
            seekTimeEditor.putBoolean("backpressedused", true);
            seekTimeEditor.apply();
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }

    /**
     * For the playback buttons, a click while the controls are hidden only reveals them and
     * restarts the hide timer. The action runs only when the controls are already visible, so the
     * first remote press on a hidden overlay never seeks or switches items. The video area, list
     * and back controls act on every click.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.app_video_box) {
            onVideoBoxClick();
        } else if (id == R.id.btn_list) {
            if (appBar != null) {
                // Shows or hides the app bar and gives it focus, so a remote can move into it.
                toggleView(appBar);
                appBar.requestFocusFromTouch();
            }

        } else if (id == R.id.btn_aspect_ratio) {
            if ((findViewById(R.id.controls)).getVisibility() == View.VISIBLE) {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
                if (videoView != null) {
                    videoView.toggleAspectRatio();
                }
            } else {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
            }
        } else if (id == R.id.exo_decoder_hw) {
            if ((findViewById(R.id.controls)).getVisibility() == View.VISIBLE) {
                 softwareDecoderButton.setVisibility(View.VISIBLE);
                 hardwareDecoderButton.setVisibility(View.GONE);
                if (videoView != null) {
 softwareDecoderButton.requestFocus();
                    saveSeekPosition();
                    codecPrefs = context.getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
                    codecEditor = codecPrefs.edit();
                    if (codecEditor != null) {
                        codecEditor.putString("pref.using_media_codec", this.getResources().getString(R.string.software_decoder));
                        codecEditor.apply();
                    }
                    // resumeOnStart is set before openVideo and start, so the reopened stream can
                    // continue from the position that saveSeekPosition just stored.
                    videoView.resumeOnStart = true;
                    videoView.openVideo();
                    videoView.start();
                    } else {
                    return;
                }
            } else {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
            }
        } else if (id == R.id.exo_decoder_sw) {
            // Mirror of the hardware branch: it stores the hardware_decoder string, shows the
            // hardware button and reopens the stream.
            if ((findViewById(R.id.controls)).getVisibility() == View.VISIBLE) {
                hardwareDecoderButton.setVisibility(View.VISIBLE);
                softwareDecoderButton.setVisibility(View.GONE);
                if (videoView != null) {
                    hardwareDecoderButton.requestFocus();
                    saveSeekPosition();
                    codecPrefs = context.getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
                    codecEditor = codecPrefs.edit();
                    if (codecEditor != null) {
                        codecEditor.putString("pref.using_media_codec", this.getResources().getString(R.string.hardware_decoder));
                        codecEditor.apply();
                    }
                    videoView.resumeOnStart = true;
                    videoView.openVideo();
                    videoView.start();
                } else {
                    return;
                }
            } else {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
            }
        } else if (id == R.id.exo_info) {
            if ((findViewById(R.id.controls)).getVisibility() == View.VISIBLE) {
                // Nothing to do while the controls are shown.
            } else {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
            }
        } else if (id == R.id.exo_ffwd) {
            if ((findViewById(R.id.controls)).getVisibility() == View.VISIBLE) {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
                if (videoView != null) {
                    // Removing the pending seek merges presses that come within 1 s of each other
                    // into one seek using the summed offset.
                    seekHandler.removeCallbacksAndMessages(null);
                    seekOffsetMs += 10000;
                    if (seekOffsetMs > 0) {
                        seekOverlayText.setText("+" + (seekOffsetMs / 1000) + "s");
                    } else {
                        seekOverlayText.setText("" + (seekOffsetMs / 1000) + "s");
                    }
                    seekOverlayLayout.setVisibility(View.VISIBLE);
                    // One second after the last press, the player seeks by the offset from its
                    // current position. The label stays for another 3 s, and then the offset
                    // returns to 0.
                    seekHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            videoView.seekTo(videoView.getCurrentPosition() + seekOffsetMs);
                            seekOverlayHandler.removeCallbacksAndMessages(null);
                            seekOverlayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    seekOffsetMs = 0;
                                    seekOverlayLayout.setVisibility(View.GONE);
                                }
                            }, 3000);
                        }
                    }, 1000);
                }
            } else {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
            }
        } else if (id == R.id.exo_rew) {
            if ((findViewById(R.id.controls)).getVisibility() == View.VISIBLE) {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
                if (videoView != null) {

                    // Rewind only responds while playing. A press while paused changes neither the
                    // offset nor the label.
                    if (videoView.isPlaying()) {
                        seekHandler.removeCallbacksAndMessages(null);
                        seekOffsetMs -= 10000;
                        if (seekOffsetMs > 0) {
                            seekOverlayText.setText("+" + (seekOffsetMs / 1000) + "s");
                        } else {
                            seekOverlayText.setText("" + (seekOffsetMs / 1000) + "s");
                        }
                        seekOverlayLayout.setVisibility(View.VISIBLE);
                        seekHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Clamps to the start. For example, a position of 5000 ms with an
                                // offset of -10000 seeks to 0 and not to -5000.
                                if (videoView.getCurrentPosition() + seekOffsetMs > 0) {
                                    videoView.seekTo(videoView.getCurrentPosition() + seekOffsetMs);
                                } else {
                                    videoView.seekTo(0);
                                }
                                seekOverlayHandler.removeCallbacksAndMessages(null);
                                seekOverlayHandler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        seekOffsetMs = 0;
                                        seekOverlayLayout.setVisibility(View.GONE);
                                    }
                                }, 3000);
                            }
                        }, 1000);
                    }
                }
            } else {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
            }
        } else if (id == R.id.exo_play) {
            if ((findViewById(R.id.controls)).getVisibility() == View.VISIBLE) {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
                if (playButton != null) {
                    videoView.start();
                    showPauseButton();
                    pauseButton.requestFocus();
                }
            } else {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
            }
        } else if (id == R.id.exo_pause) {
            if ((findViewById(R.id.controls)).getVisibility() == View.VISIBLE) {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
                if (pauseButton != null) {
                    videoView.pause();
                    showPlayButton();
                    playButton.requestFocus();
                }
            } else {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
            }
        } else if (id == R.id.exo_prev) {
            if ((findViewById(R.id.controls)).getVisibility() == View.VISIBLE) {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
                if (videoView != null) {
                    prevButton.requestFocus();
                    // Cancels any load still pending from an earlier press. Only the last of
                    // several quick presses reaches setVideoSource, while the title updates on
                    // every press.
                    navHandler.removeCallbacksAndMessages(null);
                    playPreviousItem();
                    navigatingFlag = true;
                    int position = videoView.getCurrentWindowIndex();
                    // Guards against an index past the list's end before any item is read. A null
                    // list skips the load and the bookkeeping.
                    if (movieList != null && position <= movieList.size() - 1) {
                        String title = movieList.get(position).getName();
                        String iptvStreamType = movieList.get(position).getStreamType();
                        String iptvChannelExtension = movieList.get(position).getContainerExtension();
                        videoView.setTitle(title);
                        videoView.cancelPendingCallbacks();
                        final int selectedPosition = position;
                        // The load runs 1.5 s later with the item captured in selectedPosition. It
                        // first clears the saved audio, video and subtitle choices so the new item
                        // starts with default tracks.
                        navHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                audioTrackEditor.clear();
                                audioTrackEditor.apply();
                                videoTrackEditor.clear();
                                videoTrackEditor.apply();
                                subtitleTrackEditor.clear();
                                subtitleTrackEditor.apply();
                                if (canPlay == true) {
                                    videoView.setVideoSource(Uri.parse(urlPrefix + movieList.get(selectedPosition).getStreamId() + "." + iptvChannelExtension), fullScreenFlag, title, 0, movieList.get(selectedPosition).getStreamId(), iptvStreamType, movieList, selectedPosition, streamId);
                                    videoView.retryCount = 0;
                                    videoView.retrying = false;
                                    videoView.pendingSetup = true;
                                    videoView.start();
                                }
                            }
                        }, 1500);
                        // The id and position are recorded at once, before the delayed load, so
                        // they name the selected item even if the activity ends before the load
                        // runs.
                        currentStreamId = movieList.get(position).getStreamId();

                        AppSettings.setCurrentPlayVideo(movieList.get(position).getStreamId(), context);
                        if (playingVideoEditor != null) {
                            playingVideoEditor.putString("currentlyPlayingVideo", String.valueOf(movieList.get(position).getStreamId()));
                            playingVideoEditor.apply();
                        }
                        AppSettings.setCurrentPlayVideoPosition(position, context);
                        if (playingPositionEditor != null) {
                            playingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(position));
                            playingPositionEditor.apply();
                        }
                    }
                }
            } else {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
            }
        } else if (id == R.id.exo_next) {
            if ((findViewById(R.id.controls)).getVisibility() == View.VISIBLE) {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
                if (videoView != null) {
     nextButton.requestFocus();
                    navHandler.removeCallbacksAndMessages(null);
                    navigatingFlag = true;
                    // Same flow as the previous branch, but playNextItem moves the index forward
                    // with wrap-around before the 1.5 s delayed load.
                    playNextItem();
                    int position = videoView.getCurrentWindowIndex();
                    if (movieList != null && position <= movieList.size() - 1) {
                        String title = movieList.get(position).getName();
                        String iptvStreamType = movieList.get(position).getStreamType();
                        String iptvChannelExtension = movieList.get(position).getContainerExtension();
                        videoView.setTitle(title);
                        videoView.cancelPendingCallbacks();
                        final int selectedPosition = position;
                        navHandler.postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                audioTrackEditor.clear();
                                audioTrackEditor.apply();
                                videoTrackEditor.clear();
                                videoTrackEditor.apply();
                                subtitleTrackEditor.clear();
                                subtitleTrackEditor.apply();
                                if (canPlay == true) {
                                    videoView.setVideoSource(Uri.parse(urlPrefix + movieList.get(selectedPosition).getStreamId() + "." + iptvChannelExtension), fullScreenFlag, title, 0, movieList.get(selectedPosition).getStreamId(), iptvStreamType, movieList, selectedPosition, playlistPosition);
                                    videoView.retryCount = 0;
                                    videoView.retrying = false;
                                    videoView.pendingSetup = true;
                                    videoView.start();
                                }
                            }
                        }, 1500);
                        currentStreamId = movieList.get(position).getStreamId();
                        if (playingVideoEditor != null) {
                            playingVideoEditor.putString("currentlyPlayingVideo", String.valueOf(movieList.get(position).getStreamId()));
                            playingVideoEditor.apply();
                        }
                        if (playingPositionEditor != null) {
                            playingPositionEditor.putString("currentlyPlayingVideoPosition", String.valueOf(position));
                            playingPositionEditor.apply();
                        }
                    }
                }
            } else {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
            }
        } else if (id == R.id.exo_subtitle) {
            if ((findViewById(R.id.controls)).getVisibility() == View.VISIBLE) {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
                // Opens the track and subtitle popup only when the controls are visible. It also
                // restarts the overlay timer.
                showSubtitlePopup(context);
            } else {
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
            }
        } else if (id == R.id.ll_back_click) {
            onBackPressed();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
    }

    /**
     * Static and set to true on each onCreate, so it is shared by every instance of this activity.
     */
    private static boolean autoPlayFlag = true;

    @Override
    protected void onCreate(Bundle bundle) {

        // requestWindowFeature must come before setContentView adds content, otherwise the
        // framework throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(bundle);
        setContentView(R.layout.nst_vlc_player_vod);
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        backLayout = findViewById(R.id.ll_back_click);
        // context must be set here, before the preference lookups below that go through it.
        context = this;
        backLayout.setOnClickListener(this);
        loginPrefs = this.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginPrefsAlt = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        codecPrefs = context.getSharedPreferences("pref.using_media_codec", Context.MODE_PRIVATE);
        allowedFormatPrefs = context.getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
        playingVideoPrefs = getSharedPreferences("currentlyPlayingVideo", Context.MODE_PRIVATE);
        playingVideoEditor = playingVideoPrefs.edit();
        playingPositionPrefs = getSharedPreferences("currentlyPlayingVideoPosition", Context.MODE_PRIVATE);
        playingPositionEditor = playingPositionPrefs.edit();
        subtitleTrackPrefs = context.getSharedPreferences("currentSubtitleTrack", Context.MODE_PRIVATE);
        audioTrackPrefs = context.getSharedPreferences("currentAudioTrack", Context.MODE_PRIVATE);
        videoTrackPrefs = context.getSharedPreferences("currentVideoTrack", Context.MODE_PRIVATE);
        audioTrackEditor = audioTrackPrefs.edit();
        videoTrackEditor = videoTrackPrefs.edit();
        subtitleTrackEditor = subtitleTrackPrefs.edit();
        // Clears the saved track choices from an earlier session, so the first item opens with
        // default tracks.
        audioTrackEditor.clear();
        audioTrackEditor.apply();
        videoTrackEditor.clear();
        videoTrackEditor.apply();
        subtitleTrackEditor.clear();
        subtitleTrackEditor.apply();
        startDate = new Date();
        Intent intent = getIntent();
        intentAction = intent.getAction();
        // getIntExtra returns 0 when streamId is absent, and findIndexForStream then falls back to
        // the first item unless some item's id is 0.
        streamId = intent.getIntExtra("streamId", 0);
        movieName = intent.getStringExtra("MovieName");
        streamType = intent.getStringExtra("stream_type");
        containerExtension = intent.getStringExtra("ContainerExtension");
        imageUrl = intent.getStringExtra("ImageUrl");
        categoryId = intent.getStringExtra("catid");
        // Server URL from AccountPrefs, followed by "movie/", the username, the password and a
        // trailing slash. playItem and the previous/next loads append the stream id and extension.
        streamBasePath = AccountPrefs.getUrl(context) + "movie/" + AccountPrefs.getUsername(context) + "/" + AccountPrefs.getPassword(context) + "/";
        urlPrefix = AppUtils.encodeSpacesInUrl(streamBasePath);
        // Taken from the shared cache and not copied here. The activity and any other holder of
        // the cache see the same list.
        movieList = MovieDataAndInfoCache.getInstance().getMovies();
        navHandler = new Handler();
        hideHandler = new Handler();
        idleHandler = new Handler();
        spareHandlerA = new Handler();
        spareHandlerB = new Handler();
        seekHandler = new Handler();
        seekOverlayHandler = new Handler();
        videoView = (NSTIJKPlayerVOD) findViewById(R.id.video_view);
        vlcSeekBar = (SeekBar) findViewById(R.id.vlcSeekbar);
        displayText = (TextView) findViewById(R.id.txtDisplay);
        seekOverlayLayout = findViewById(R.id.ll_seek_overlay);
        seekOverlayText = findViewById(R.id.tv_seek_overlay);
        // The controls object is attached to videoView before setupViews hands over the seek bar
        // and the time display.
        playerControls = new PlayerControls(this, false);
        (videoView).setMediaController(playerControls);
        videoView.setupViews(this, videoView, vlcSeekBar, displayText);
        seekbarTimeLayout = findViewById(R.id.ll_seekbar_time);
        categoryBackButton = findViewById(R.id.btn_category_back);
        categoryFwdButton = findViewById(R.id.btn_category_fwd);
        categoriesText = findViewById(R.id.tv_categories_view);
        recyclerView = (RecyclerView) findViewById(R.id.my_recycler_view);
        loadingBar = findViewById(R.id.pb_loader);
        toolbar = findViewById(R.id.toolbar);
        noStreamText = findViewById(R.id.tv_noStream);
        noRecordText = findViewById(R.id.tv_no_record_found);
        appBar = findViewById(R.id.appbar_toolbar);
        settingsLayout = findViewById(R.id.rl_settings);
        settingsKey = AppUtils.decodeBase64(SettingsConfig.encodedValue());
        overlayInfoText = findViewById(R.id.player_overlay_info);
        channelJumpLayout = findViewById(R.id.ll_channel_jumping);
        channelJumpText = findViewById(R.id.app_channel_jumping_text);
        vlcSeekBar = (SeekBar) findViewById(R.id.vlcSeekbar);
        videoStatusLayout = findViewById(R.id.app_video_status);
        videoStatusText = findViewById(R.id.app_video_status_text);
        subtitlesSurface = findViewById(R.id.subtitles_surface);
        displayText = findViewById(R.id.txtDisplay);
        // Loads the IjkMediaPlayer native libraries and starts its profiler. Link and other errors
        // are swallowed, so the activity still finishes onCreate.
        try {
            IjkMediaPlayer.loadLibrariesOnce(null);
            IjkMediaPlayer.native_profileBegin("libijkplayer.so");
        } catch (UnsatisfiedLinkError unused) {
        } catch (Exception e) {
        }
        dateParser = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        appBar.requestFocusFromTouch();
        setSupportActionBar(toolbar);
        dateFormatter = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        packageName = getApplicationContext().getPackageName();
        timeFormatPrefs = context.getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
        // Falls back to the pattern "HH:MM " when no time format is saved. The resulting formatter
        // uses Locale.US.
        String timeFormat = timeFormatPrefs.getString("timeFormat", "HH:MM ");
        timeFormatter = new SimpleDateFormat(timeFormat, Locale.US);
        // Several buttons are looked up and given listeners more than once below. Each later call
        // replaces the earlier listener with the same one, so every control still reaches onClick
        // once.
        findViewById(R.id.exo_next).setOnClickListener(this);
        findViewById(R.id.exo_prev).setOnClickListener(this);
        categoryBackButton.setOnClickListener(this);
        categoryFwdButton.setOnClickListener(this);
        playButton = findViewById(R.id.exo_play);
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }
        pauseButton = findViewById(R.id.exo_pause);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(this);
        }
        prevButton = findViewById(R.id.exo_prev);
        if (prevButton != null) {
            prevButton.setOnClickListener(this);
        }
        nextButton = findViewById(R.id.exo_next);
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        listButton = findViewById(R.id.btn_list);
        if (listButton != null) {
            listButton.setOnClickListener(this);
        }
        aspectButton = findViewById(R.id.btn_aspect_ratio);
        if (aspectButton != null) {
            aspectButton.setOnClickListener(this);
        }
        subtitleButton = findViewById(R.id.exo_subtitle);
        if (subtitleButton != null) {
            subtitleButton.setOnClickListener(this);
        }
        softwareDecoderButton = findViewById(R.id.exo_decoder_sw);
        if (softwareDecoderButton != null) {
            softwareDecoderButton.setOnClickListener(this);
        }
        hardwareDecoderButton = findViewById(R.id.exo_decoder_hw);
        if (hardwareDecoderButton != null) {
            hardwareDecoderButton.setOnClickListener(this);
        }
        infoButton = findViewById(R.id.exo_info);
        if (infoButton != null) {
            infoButton.setOnClickListener(this);
        }
        audioButton = findViewById(R.id.vlc_exo_audio);
        if (audioButton != null) {
            audioButton.setOnClickListener(this);
        }
        playButton = findViewById(R.id.exo_play);
        if (playButton != null) {
            playButton.setOnClickListener(this);
        }
        pauseButton = findViewById(R.id.exo_pause);
        if (pauseButton != null) {
            pauseButton.setOnClickListener(this);
        }
        prevButton = findViewById(R.id.exo_prev);
        if (prevButton != null) {
            prevButton.setOnClickListener(this);
        }
        nextButton = findViewById(R.id.exo_next);
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        statusSuffix = AppUtils.decodeBase64(PlayerConfig.encodedHead() + PlayerConfig.encodedTail());
        fastForwardButton = findViewById(R.id.exo_ffwd);
        if (fastForwardButton != null) {
            fastForwardButton.setOnClickListener(this);
        }
        rewindButton = findViewById(R.id.exo_rew);
        if (rewindButton != null) {
            rewindButton.setOnClickListener(this);
        }
        listButton = findViewById(R.id.btn_list);
        if (listButton != null) {
            listButton.setOnClickListener(this);
        }
        aspectButton = findViewById(R.id.btn_aspect_ratio);
        if (aspectButton != null) {
            aspectButton.setOnClickListener(this);
        }
        subtitleButton = findViewById(R.id.exo_subtitle);
        if (subtitleButton != null) {
            subtitleButton.setOnClickListener(this);
        }
        audioButton = findViewById(R.id.vlc_exo_audio);
        if (audioButton != null) {
            audioButton.setOnClickListener(this);
        }
        configKey = AppUtils.decodeBase64(ConfigValues.encodedValue());
        middleLayout = findViewById(R.id.middle);
        appLabel = getAppLabel(context);
        statusPrefix = AppUtils.decodeBase64(PlayerConfig2.encodedHead() + PlayerConfig2.encodedTail());
        autoPlayFlag = true;
        // Playback starts only with a non-empty list. Otherwise the status area shows the
        // no-channel message and nothing is loaded.
        if (movieList == null || movieList.size() == 0) {
            showNoChannel();
        } else {
            playItem(movieList, streamId);
        }
        // Runs after playItem and sets the saved seek time to 0 through AppSettings and in the
        // currentSeekTime file, as onBackPressed does.
        AppSettings.setSeekTime(0L, context);
        seekTimePrefs = context.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
        seekTimeEditor = seekTimePrefs.edit();
        seekTimeEditor.putString("currentSeekTime", "0");
        seekTimeEditor.apply();
    }

    /**
     * Removes pending previous/next loads first, so none can call setVideoSource on a destroyed
     * activity. Player teardown errors are ignored so destruction always completes.
     */
    @Override
    protected void onDestroy() {
        if (navHandler != null) {
            navHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
        try {
            if (videoView != null) {
                // When isIjkEnabled is false, the player is stopped, released and unregistered.
                // Otherwise it is registered instead of released. Either way the native profiler
                // is ended.
                if (!videoView.isIjkEnabled()) {
                    videoView.stopPlayback();
                    videoView.release(true);
                    videoView.unregisterPlayer();
                } else {
                    videoView.registerPlayer();
                }
                IjkMediaPlayer.native_profileEnd();
            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        keyEvent.getRepeatCount();
        keyEvent.getAction();
        // Channel up steps to the next item, channel down to the previous
        // one. They act on key down, so holding one repeats the step, and the 1.5 s delay in
        // onClick loads only the final item.
        if (keyCode != KeyEvent.KEYCODE_CHANNEL_UP) {
            // Keys other than channel up and channel down go to super.onKeyDown, which handles
            // D-pad focus movement and the back key.
            if (keyCode != KeyEvent.KEYCODE_CHANNEL_DOWN) return super.onKeyDown(keyCode, keyEvent);
            cancelOverlayHide();
            showControls();
            scheduleOverlayHide();
            findViewById(R.id.exo_prev).performClick();
            return true;
        }
        cancelOverlayHide();
        showControls();

        scheduleOverlayHide();
        findViewById(R.id.exo_next).performClick();
        return true;
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        // A repeat count of 0 marks the first event of a press. The play and pause cases check it
        // so a held key does not toggle playback again.
        boolean isFirstEvent = keyEvent.getRepeatCount() == 0;
        switch (keyCode) {
            // DPAD_CENTER and ENTER toggle the controls. When the controls are
            // shown, focus goes to pause while playing and to play while paused.
            case KeyEvent.KEYCODE_DPAD_CENTER:
            case KeyEvent.KEYCODE_ENTER:
                if (findViewById(R.id.app_video_top_box).getVisibility() == View.VISIBLE) {
                    hideControls();
                } else {
                    cancelOverlayHide();
                    showControls();
                    scheduleOverlayHide();
                    if (videoView.isPlaying()) {
                        pauseButton.requestFocus();
                    } else {
                        playButton.requestFocus();
                    }
                }
                return true;
            // A first event while paused starts playback. Any other event pauses,
            // including a repeated one while paused.
            case KeyEvent.KEYCODE_SPACE:
            case KeyEvent.KEYCODE_HEADSETHOOK:
            case KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE:
                if (isFirstEvent && !videoView.isPlaying()) {
                    cancelOverlayHide();
                    showControls();
                    scheduleOverlayHide();
                    videoView.start();
                    showPauseButton();
                    pauseButton.requestFocus();
                } else {
                    cancelOverlayHide();
                    showControls();
                    scheduleOverlayHide();
                    videoView.pause();
                    showPlayButton();
                    playButton.requestFocus();
                }
                return true;
            case KeyEvent.KEYCODE_MEDIA_PLAY:
                if (isFirstEvent && !videoView.isPlaying()) {
                    cancelOverlayHide();
                    showControls();
                    scheduleOverlayHide();
                    videoView.start();
                    showPauseButton();
                    pauseButton.requestFocus();
                }
                return true;
            // Stop is handled like pause: playback pauses only if it is running, and the player is
            // not released.
            case KeyEvent.KEYCODE_MEDIA_STOP:
            case KeyEvent.KEYCODE_MEDIA_PAUSE:
                if (isFirstEvent && videoView.isPlaying()) {
                    cancelOverlayHide();
                    showControls();
                    scheduleOverlayHide();
                    videoView.pause();
                    showPlayButton();
                    playButton.requestFocus();
                }
                return true;
            // DPAD_UP is for the next item and DPAD_DOWN for the previous one, both
            // through the on-screen buttons.
            case KeyEvent.KEYCODE_DPAD_UP:
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
                findViewById(R.id.exo_next).performClick();
                return true;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
                findViewById(R.id.exo_prev).performClick();
                return true;
            // DPAD_LEFT and DPAD_RIGHT only restart the hide timer without
            // showing the controls. Focus moves on key down, which is passed to super.
            case KeyEvent.KEYCODE_DPAD_LEFT:
                cancelOverlayHide();
                scheduleOverlayHide();
                return true;
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                cancelOverlayHide();
                scheduleOverlayHide();
                return true;
            // STEP_BACKWARD has no body of its own and falls through to the rewind handling.
            case KeyEvent.KEYCODE_MEDIA_STEP_BACKWARD:
            // Like the step keys, MEDIA_REWIND and MEDIA_FAST_FORWARD go through
            // the 10 s rewind and fast-forward buttons.
            case KeyEvent.KEYCODE_MEDIA_REWIND:
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
                findViewById(R.id.exo_rew).performClick();

                return true;
            case KeyEvent.KEYCODE_MEDIA_STEP_FORWARD:
            case KeyEvent.KEYCODE_MEDIA_FAST_FORWARD:
                cancelOverlayHide();
                showControls();
                scheduleOverlayHide();
                findViewById(R.id.exo_ffwd).performClick();
                return true;
            // Any other key goes to super.onKeyUp, so the framework's default key-up handling
            // still applies.
            default:
                return super.onKeyUp(keyCode, keyEvent);
        }
    }


    /**
     * Does nothing beyond super. Playback keeps running until onStop pauses it.
     */
    @Override
    protected void onPause() {
        super.onPause();


    }

    /**
     * Runs on every return to the foreground. It resets the overlay state, re-hides the system UI
     * and shows the controls with a fresh timeout. It then shows the play button if playback is
     * not running.
     */
    @Override
    protected void onResume() {
        super.onResume();
        resetOverlayState();
        if (videoView != null) {
            videoView.hideSystemUi();
            onVideoBoxClick();

            if (!videoView.isPlaying()) {
                pauseButton.setVisibility(View.GONE);
                playButton.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Pauses when the activity is no longer visible. onResume then shows the play button, because
     * nothing resumes playback automatically here.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (videoView != null) {
            videoView.pause();
        }
    }

    /**
     * The SurfaceHolder callbacks do nothing here.
     */
    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i2, int i3) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
    }

    /**
     * Swaps only between GONE and VISIBLE. A view that is INVISIBLE is left unchanged.
     */
    public void toggleView(View view) {
        if (view.getVisibility() == View.GONE) {
            view.setVisibility(View.VISIBLE);
        } else if (view.getVisibility() == View.VISIBLE) {
            view.setVisibility(View.GONE);
        }
    }
}
