/*
 * Plays a list of live TV channels in a full-screen ExoPlayer view, building each stream URI from
 * the account's encoded base URL, the channel's stream id and the allowed format. onCreate and
 * initViews wire the views, preference files and click handlers; onResume starts the selected
 * channel through playOnClickChannelAt and initializePlayer, and onPause, onStop and onDestroy
 * release the player. Channels change through the next and previous buttons, which move
 * selectedIndexValue around channelList and start the new stream 200 ms later, or through the
 * left-side list, which ChannelLoadTask fills from the database. PlayerEventListener retries
 * failed or ended streams up to maxRetries times, possibly switching once to a backup URL, and
 * records the last watched channel when playback becomes ready. EpgLoadTask and loadEpgMap fill
 * the now-and-next labels, and Cast, picture-in-picture and a screen lock sit around the player.
 */
package com.normenix.player.exoplayer;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.PictureInPictureParams;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.util.Log;
import android.util.Pair;
import android.util.Rational;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.modelClass.LastWatchChannelModel;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.services.RadioMusicService;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.ui.TrackSelectionView;
import com.google.android.exoplayer2.ui.PlayerControlView;
import com.google.android.exoplayer2.ui.TrackSelectionDialogBuilder;

import com.google.android.gms.cast.framework.CastContext;
import com.google.android.gms.cast.framework.CastButtonFactory;
import com.google.android.gms.cast.framework.CastSession;
import com.google.android.gms.cast.MediaMetadata;
import com.google.android.gms.common.images.WebImage;
import com.google.android.gms.cast.framework.SessionManagerListener;

import java.net.HttpURLConnection;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import com.google.android.exoplayer2.offline.FilteringManifestParser;
import com.google.android.exoplayer2.offline.StreamKey;

import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.source.BehindLiveWindowException;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.dash.DashMediaSource;
import com.google.android.exoplayer2.source.dash.manifest.DashManifestParser;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.exoplayer2.source.smoothstreaming.manifest.SsManifestParser;
import com.google.android.exoplayer2.source.hls.HlsMediaSource;
import com.google.android.exoplayer2.source.hls.playlist.DefaultHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.hls.playlist.FilteringHlsPlaylistParserFactory;
import com.google.android.exoplayer2.source.MediaSource;

import com.google.android.exoplayer2.util.Util;
import com.google.android.exoplayer2.util.EventLogger;

import org.joda.time.LocalDateTime;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.PlaybackPreparer;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

import com.google.android.exoplayer2.drm.DefaultDrmSessionManager;
import com.google.android.exoplayer2.drm.HttpMediaDrmCallback;
import com.google.android.exoplayer2.drm.FrameworkMediaDrm;
import com.google.android.exoplayer2.drm.UnsupportedDrmException;

import adapters.LeftChannelAdapter;
import adapters.LiveCategoryAdapter;
import cast.PlaybackLauncher;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import app.data.EpgHelper;
import app.data.LiveStreamAndDataCache;
import app.data.LiveStreamCache;
import app.data.UtcZone;
import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.LiveDbHelper;
import model.EpgProgram;
import media.MediaHelper;
import app.permission.PermissionHelper;
import playback.PlayerState;
import radio.RadioPlayer;
import recording.RecordingController;

/**
 * Acts as the PlaybackPreparer of its own PlayerView, so a play request on an idle player comes
 * back through preparePlayback to initializePlayer; as the controller's VisibilityListener it
 * mirrors controller visibility onto the header layouts or the lock overlay; and as the
 * OnClickListener it handles every control button wired in initViews through one switch on the
 * view id.
 */
public class ExoPlayerLiveActivity extends AppCompatActivity implements PlaybackPreparer, PlayerControlView.VisibilityListener, View.OnClickListener {

    /**
     * Static, so every instance shares it; initViews reads the "timeFormat" pattern from it once
     * and builds timeFormat, which loadEpgMap uses for programme time ranges.
     */
    private static SharedPreferences timeFormatPrefs;
    /**
     * The resize modes toggleAspectRatio cycles through; the index, not the value, is stored under
     * "aspect_ratio", and because each value equals its index here, index 3 yields mode 3 and the
     * label picked for index 3.
     */
    private static final int[] aspectRatioModes = {0, 1, 2, 3, 4};
    /**
     * Null after releasePlayer; initializePlayer builds a new player and media source only while
     * this is null, so any code that switches streams releases first, then sets playbackUri, then
     * calls initializePlayer.
     */
    private SimpleExoPlayer player;
    private Animation leftSideOutAnim;
    private ArrayList<LiveStreamDBModel> channelList;
    /**
     * The FrameworkMediaDrm created by createDrmSessionManager; releaseDrmSession releases it and
     * sets it to null before a new one is made and on every releasePlayer, so at most one instance
     * is held.
     */
    private FrameworkMediaDrm drmSessionManager;
    Handler channelHandler;
    /**
     * The source most recently built; while the player still exists, initializePlayer re-prepares
     * this same source, which is how onPlayerError restarts without a release.
     */
    private MediaSource mediaSource;
    public int channelPosition;
    /**
     * Recreated with each new player and set to null in releasePlayer; showSubtitlePopup and
     * onTrackViewSelected read its mapped track info.
     */
    private DefaultTrackSelector trackSelector;
    String themeColor;
    /**
     * Outlives the selector: releasePlayer copies the current parameters here and the next
     * initializePlayer applies them, so track choices made in the dialog carry across retries and
     * channel changes. onCreate restores it from the saved state or starts from defaults.
     */
    private DefaultTrackSelector.Parameters trackSelectorParameters;
    SharedPreferences loginPrefs;
    /**
     * The stream id written into the last-watched record each time playback reaches READY; set by
     * the list click, next, previous and playOnClickChannelAt.
     */
    int lastStreamId;
    SharedPreferences.Editor aspectRatioEditor;
    /**
     * Compared by reference in onTracksChanged, so the same track-group array reported twice is
     * handled once.
     */
    private TrackGroupArray lastSeenTrackGroupArray;
    private PictureInPictureParams.Builder pipParamsBuilder;
    private Handler uiHandler;
    /**
     * Captured by savePlayerState, restored from the saved state in onCreate, and set to true by
     * resetPlaybackPosition.
     */
    private boolean autoPlayRequested;
    private boolean picInPicEnabled;
    private CastContext castContext;
    /**
     * Window index from savePlayerState, or -1 after resetPlaybackPosition; initializePlayer
     * treats -1 as no start position and resets the player's position when it prepares.
     */
    private int playbackWindow;
    /**
     * Built once in onCreate from MediaHelper and reused by every media source factory created
     * afterwards.
     */
    private DataSource.Factory playbackHelper;
    /**
     * Set together with playbackWindow by savePlayerState and resetPlaybackPosition, and restored
     * from the saved state in onCreate.
     */
    private long playbackPosition;
    private SharedPreferences allowedFormatPrefs;
    Context context;
    private SharedPreferences currentlyPlayingPrefs;
    public PlayerView playerView;
    /**
     * Holds only the runnable from the latest scheduleHideControls call; runnables posted by
     * earlier calls stay queued on controlsHandler.
     */
    public Runnable hideControlsRunnable;
    private SharedPreferences currentlyPlayingPositionPrefs;
    private LinearLayout controlsRoot;
    /**
     * Created on the main thread in onCreate before initViews runs; scheduleHideControls posts
     * onto it.
     */
    public Handler controlsHandler;
    /**
     * The three track preference files and their editors (subtitle, audio, video); initViews and
     * every next or previous change clear all three, so each channel starts with these files
     * empty.
     */
    private SharedPreferences subtitleTrackPrefs;
    private SharedPreferences audioTrackPrefs;
    private PopupWindow subtitlePopup;
    /**
     * Carries the delayed hide of the lock overlay posted by scheduleHideScreenLock.
     */
    private Handler screenLockHandler;
    private SharedPreferences videoTrackPrefs;
    public RelativeLayout closeLayout;
    private Runnable hideScreenLockRunnable;
    PermissionHelper permissionHelper;
    private SharedPreferences.Editor subtitleEditor;
    public RelativeLayout epgLayout;
    String currentStreamName;
    private SharedPreferences.Editor audioEditor;
    public RelativeLayout videoTracksLayout;
    private SharedPreferences.Editor videoEditor;
    public RelativeLayout audioTracksLayout;
    private SharedPreferences.Editor positionEditor;
    public RelativeLayout subtitleTracksLayout;
    /**
     * Holds the same encoded base URL as encodedBaseUrl; it is handed to the recording dialog
     * together with allowedFormat and recordingStreamId.
     */
    String currentBaseUrl;
    /**
     * Main-looper handler created in initViews and given to PlaybackLauncher when a Cast session
     * connects.
     */
    public Handler mainHandler;
    private SharedPreferences openedVideoPrefs;
    RecordingController recordingController;
    private SharedPreferences loginPreferences;
    /**
     * The URI of the first player built since setOpenedVideoId last cleared fallbackUriUsed, so it
     * names the channel's original stream; retryPlayback only probes for a backup while
     * playbackUri still equals it.
     */
    private Uri fallbackUri;
    LiveDbHelper databaseHelper;
    private SimpleDateFormat timeFormat;
    /**
     * The EPG load in flight; the list click cancels it if it is still running, and every channel
     * start replaces it with a new task.
     */
    AsyncTask epgTask;
    public TextView currentProgramText;
    public TextView currentTimeText;
    public LinearLayout testingLayout;
    public String baseUrl;
    public TextView nextProgramText;
    public TextView nextProgramTimeText;
    @BindView(R.id.cast_button)
    MediaRouteButton cast_button;
    /**
     * Carries the 200 ms delayed stream start of next and previous; it is cleared before each
     * press and in onStop, so only the last pending change can start a stream.
     */
    Handler delayHandler;
    LinearLayout backClickLayout;
    public View nextButton;
    public View prevButton;
    public View aspectRatioButton;
    public View listButton;
    private SessionManagerListener<CastSession> castSessionListener;
    public View recordingButton;
    private CastSession castSession;
    @BindView(R.id.img_picInpic)
    ImageView img_picInpic;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_back_episodes)
    LinearLayout iv_back_episodes;
    @BindView(R.id.iv_unlock_button)
    ImageView iv_unlock_button;
    public View subtitleButton;
    LeftChannelAdapter channelAdapter;
    LinearLayout loadingStatusLayout;
    LiveCategoryAdapter categoryAdapter;
    TextView loadingStatusText;
    @BindView(R.id.lv_ch_left_side)
    ListView listChannelsLeftSidePlayer;
    @BindView(R.id.ll_no_left_channel_found)
    LinearLayout llNoLeftChannelFound;
    @BindView(R.id.ll_casting_to_tv)
    LinearLayout ll_casting_to_tv;
    @BindView(R.id.ll_hp_lock_click)
    LinearLayout ll_hp_lock_click;
    @BindView(R.id.ll_no_cat_found)
    LinearLayout ll_no_cat_found;
    @BindView(R.id.ll_pb_left_categories)
    LinearLayout ll_pb_left_categories;
    @BindView(R.id.ll_pb_left_channel_list)
    LinearLayout ll_pb_left_channel_list;
    @BindView(R.id.ll_player_header)
    LinearLayout ll_player_header;
    @BindView(R.id.ll_screen_locked)
    LinearLayout ll_screen_locked;
    TextView noStreamText;
    TextView noRecordText;
    ArrayList<LiveDataModelClass> liveDataList;
    ProgressBar progressBar;
    private ImageView channelLogo;
    /**
     * Written by loadChannelsFromDb on a pool thread and read by ChannelLoadTask.onPostExecute on
     * the main thread; a failed or skipped load leaves the previous list in place.
     */
    private ArrayList<LiveStreamDBModel> loadedChannels;
    ProgressBar videoLoadingBar;
    public int currentStreamId;
    RelativeLayout videoBox;
    String selectedEpgChannelId;
    @BindView(R.id.recycler_view_left_sidebar)
    RecyclerView recycler_view_left_sidebar;
    @BindView(R.id.rl_episodes_box)
    RelativeLayout rl_episodes_box;
    private SharedPreferences.Editor currentlyPlayingEditor;
    String selectedStreamIcon;
    public Uri playbackUri;
    @BindView(R.id.tv_casting_status_text)
    TextView tv_casting_status_text;
    private Animation leftSideInAnim;
    public String allowedFormat;
    public Animation fadeOutAnim;
    public Animation fadeInAnim;
    /**
     * Index into channelList that playOnClickChannelAt starts from on resume; the list click, next
     * and previous set it equal to selectedIndexValue.
     */
    public int selectedIndex = 0;
    /**
     * Index moved by playNextChannel and playPreviousChannel through getSelectedIndex and
     * setSelectedIndex; the click handlers and playOnClickChannelAt keep it in step with
     * selectedIndex.
     */
    private int selectedIndexValue = 0;
    /**
     * Stream id from the "streamId" intent extra, 0 when absent, used on the first start to find
     * the starting channel in channelList.
     */
    private int openedStreamId = -1;
    String openedCatId = "";
    String movieName = "";
    String streamType = "";
    String imageUrl = "";
    String containerExtension = "mp4";
    private String intentAction = "";
    /**
     * Account base URL with spaces encoded by AppUtils; every stream URI is this plus the stream
     * id, a dot and allowedFormat, so stream 42 with format "ts" ends in "42.ts".
     */
    public String encodedBaseUrl = "";
    /**
     * Counts retries of the current stream; reset to 0 when the player reaches READY and after
     * each channel start, and compared with maxRetries in retryPlayback.
     */
    public int retryCount = 0;
    /**
     * With 5, the retry toasts read "(1/5)" up to "(5/5)", and the sixth failure in a row ends the
     * retries.
     */
    private int maxRetries = 5;
    public boolean retrying = false;
    /**
     * Current position in aspectRatioModes, loaded from "aspect_ratio" in initViews and saved by
     * toggleAspectRatio.
     */
    private int aspectRatioIndex = 0;
    private int resizeMode = aspectRatioModes[0];
    /**
     * Set in onPause, onStop and onDestroy and cleared in onResume. While it is set, player
     * errors no longer start retries.
     */
    public boolean destroyed = false;
    private String streamUrl = "";
    private String currentTitle = "";
    private String castImageUrl = "";
    public String currentCategoryId = "";
    /**
     * Category the sidebar works on, "0" until set; ChannelLoadTask skips the database when it is
     * "-1", and showEpisodesBox copies only the ids "-1", "0" and "-6" from currentCategoryId into
     * it.
     */
    private String categoryId = "0";
    /**
     * Rebuilt by every loadChannelsFromDb run and then handed to loadedChannels.
     */
    ArrayList<LiveStreamDBModel> sortedChannels = new ArrayList<>();
    /**
     * Updated from the clicked channel's category unless it currently holds "-1", "0" or "-6".
     */
    public String selectedCatId = "";
    String watchedCategory = "";
    /**
     * Gates the stream start in the list click and the next button, and the channel change on
     * D-pad up and down.
     */
    private Boolean autoPlay = Boolean.TRUE;
    private AsyncTask channelLoadTask = null;
    /**
     * "tv" when the device has the leanback feature, otherwise "mobile"; Cast setup and
     * picture-in-picture run only for "mobile".
     */
    String deviceType = "";
    boolean inPipMode = false;
    /**
     * Set in onResume once the platform allows picture-in-picture for this app; together with
     * picInPicEnabled it makes onPause keep the player, and it gates onUserLeaveHint.
     */
    private boolean pipSupported = false;
    /**
     * Switches onVisibilityChange between toggling the lock overlay and mirroring the controller's
     * visibility.
     */
    public boolean screenLocked = false;
    /**
     * Stream id the recording dialog is opened for.
     */
    int recordingStreamId = -1;
    /**
     * False after setOpenedVideoId; the next initializePlayer that builds a player records its URI
     * in fallbackUri and sets this to true.
     */
    private Boolean fallbackUriUsed = Boolean.FALSE;
    /**
     * -1 until a channel has been started; playOnClickChannelAt reads -1 as the sign of a first
     * start.
     */
    int pendingStreamId = -1;

    /**
     * Moves to the next resize mode and wraps after the last: from index 4 the increment gives 5,
     * and 5 % 5 is 0, so the view returns to the first mode. With a player view it applies the
     * mode, shows the mode's name for 3 seconds and stores the index; without one only the fields
     * change, and the new mode is returned either way.
     */
    public int toggleAspectRatio() {
        this.aspectRatioIndex++;
        // The preferences are fetched again on each call, so the editor always writes to the
        // current "loginPrefs" file.
        loginPrefs = context.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        aspectRatioEditor = loginPrefs.edit();
        aspectRatioIndex = aspectRatioIndex % aspectRatioModes.length;
        resizeMode = aspectRatioModes[aspectRatioIndex];
        if (playerView != null) {
            LinearLayout ll_aspect_ratio_ = (LinearLayout) findViewById(R.id.ll_aspect_ratio);
            TextView tv_aspect_ratio = findViewById(R.id.app_aspect_ratio_text);
            playerView.setResizeMode(resizeMode);
            if (aspectRatioIndex == 0) {
                tv_aspect_ratio.setText(getResources().getString(R.string.exo_fit));
            } else if (aspectRatioIndex == 1) {
                tv_aspect_ratio.setText(getResources().getString(R.string.exo_fixed_width));
            } else if (aspectRatioIndex == 2) {
                tv_aspect_ratio.setText(getResources().getString(R.string.exo_fixed_height));
            } else if (aspectRatioIndex == 3) {
                tv_aspect_ratio.setText(getResources().getString(R.string.exo_fill));
            } else if (aspectRatioIndex == 4) {
                tv_aspect_ratio.setText(getResources().getString(R.string.exo_zoom));
            }
            aspectRatioEditor.putInt("aspect_ratio", aspectRatioIndex);
            aspectRatioEditor.apply();
            ll_aspect_ratio_.setVisibility(View.VISIBLE);
            // Drops any pending hide on uiHandler, which nothing else here posts to, so repeated
            // presses keep the label up for 3 seconds after the last press.
            uiHandler.removeCallbacksAndMessages(null);
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_aspect_ratio_.setVisibility(View.GONE);
                }
            }, 3000);
        }
        return resizeMode;
    }

    /**
     * Enters picture-in-picture with the player view's current width-to-height ratio, for example
     * 1920 by 1080, and only on Android O or later; on older versions it just sets the flag and
     * hides the controls.
     */
    void enterPipMode() {
        if (playerView == null) {
            return;
        }
        // onResume reads this flag and skips restarting the channel; onCreate and the releases in
        // onPause and onStop set it back to false.
        inPipMode = true;
        // A zero delay hides the controller on the next pass of the main message queue.
        scheduleHideControls(0);
        int sdk = Build.VERSION.SDK_INT;
        Rational ratio = new Rational(playerView.getWidth(), playerView.getHeight());
        if (sdk >= Build.VERSION_CODES.O) {
            try {
                // onResume creates pipParamsBuilder only on mobile, with the setting on and on
                // Android O or later. Any exception here, including one from a null builder or a
                // refused request, is caught, and the same request is made once more.
                pipParamsBuilder.setAspectRatio(ratio).build();
                enterPictureInPictureMode(pipParamsBuilder.build());
            } catch (Exception ignore) {
                try {
                    pipParamsBuilder.setAspectRatio(ratio).build();
                    enterPictureInPictureMode(pipParamsBuilder.build());
                } catch (Exception ignore_) {
                }
            }
        }
    }

    public void showControlsTimed(int delayMs) {
        showPlayerHeader();
    }

    /**
     * Posts a hide of the controller after delayMs; each call posts a new runnable without
     * removing earlier ones, so every scheduled hide still fires.
     */
    public void scheduleHideControls(int delayMs) {
        hideControlsRunnable = new Runnable() {
            @Override
            public void run() {
                hidePlayerControls();
            }
        };
        controlsHandler.postDelayed(hideControlsRunnable, delayMs);
    }

    /**
     * The callback is set before the request so the result reaches it: a grant opens the recording
     * dialog for the current name, format, base URL and recordingStreamId, and a cancel shows a
     * toast.
     */
    private void requestRecordPermission() {
        permissionHelper.setCallback(new PermissionHelper.PermissionCallback() {
            @Override
            public void onGranted() {
                RecordingController.showRecordingDialog(ExoPlayerLiveActivity.this, ExoPlayerLiveActivity.this, currentStreamName, allowedFormat, currentBaseUrl, recordingStreamId, "", "");
            }

            @Override
            public void onCancel() {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.need_permission), Toast.LENGTH_SHORT).show();
            }
        });
        permissionHelper.requestPermissionFor("recording");
    }

    /**
     * Shows a full-screen, focusable popup with one button each for video, audio and subtitle
     * tracks, each tagged with the renderer index it controls; it returns without showing anything
     * when the selector has no mapped tracks yet. Dismissing the popup, or pressing its close
     * button, restores immersive mode.
     */
    @SuppressLint("ResourceType")
    private void showSubtitlePopup(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With epgLayout passed as root, the inflated layout is attached to it, and the lookups
        // below search the view returned here.
        View ll = inflater.inflate(R.layout.subtitle_popup_layout, epgLayout);
        subtitlePopup = new PopupWindow(context);
        subtitlePopup.setContentView(ll);
        subtitlePopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        subtitlePopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Focusable, so key presses go to the popup while it is open.
        subtitlePopup.setFocusable(true);
        subtitlePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                hideSystemUi();
            }
        });
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        // Null until the selector has mapped tracks for a prepared source; in that case the popup
        // is never shown.
        if (mappedTrackInfo == null) {
            return;
        }
        audioTracksLayout = ll.findViewById(R.id.audio_tracks);
        videoTracksLayout = ll.findViewById(R.id.video_tracks);
        subtitleTracksLayout = ll.findViewById(R.id.subtitle_tracks);
        closeLayout = ll.findViewById(R.id.ll_close);
        // Tag each track button with the renderer index of its track type
        for (int i = 0; i < mappedTrackInfo.getRendererCount(); i++) {
            // Entries whose getTrackGroups(i).length is 0 are skipped, so a button for an absent type keeps a null
            // tag and onTrackViewSelected ignores it. When a type appears on several indexes, the
            // last one wins.
            if (mappedTrackInfo.getTrackGroups(i).length == 0) {
                continue;
            }
            // Mapped renderer indexes match the player's renderer indexes, so the type read from
            // the player describes the groups at index i.
            switch (player.getRendererType(i)) {
                case C.TRACK_TYPE_AUDIO:
                    audioTracksLayout.setTag(i);
                    break;
                case C.TRACK_TYPE_TEXT:
                    subtitleTracksLayout.setTag(i);
                    break;
                case C.TRACK_TYPE_VIDEO:
                    videoTracksLayout.setTag(i);
                    break;
                default:
                    continue;
            }
        }
        videoTracksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTrackViewSelected(view);
            }
        });
        audioTracksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTrackViewSelected(view);
            }
        });
        subtitleTracksLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onTrackViewSelected(view);
            }
        });

        closeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                dismissSubtitlePopup();
                hideSystemUi();
            }
        });
        // Shown over the inflated view, centred horizontally at offset 0, 0.
        subtitlePopup.showAtLocation(ll, Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    private void showErrorResId(int errorResId) {
        showToast(getString(errorResId));
    }

    /**
     * Nothing is shown for a null context or an empty message; otherwise a short toast appears.
     */
    public static void showToastIfPresent(Context context, String message) {
        if (context != null)
            if (message != "" && !message.isEmpty())
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

    }

    private void showToast(String message) {
        Toast.makeText(getApplicationContext(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Opens the library's track dialog for the renderer index that showSubtitlePopup stored in the
     * button's tag, titled by which button was pressed and offering to disable the renderer. A
     * button for a track type the stream lacks has no tag, so its click does nothing.
     */
    private void onTrackViewSelected(View view) {
        MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
        if (mappedTrackInfo == null || view.getTag() == null) {
            return;
        }
        // The tag is an Integer boxed by setTag and unboxed here.
        int trackGroupIndex = (int) view.getTag();
        int trackType = mappedTrackInfo.getRendererType(trackGroupIndex);
        // Adaptive selection for video, or for audio when there is no video track
        boolean isAdaptiveAllowed = trackType == 2 || (trackType == 1 && mappedTrackInfo.getTypeSupport(2) == 0);
        String trackTitle = "";
        if (view.getId() == R.id.video_tracks) {
            trackTitle = "VIDEO TRACKS";
        } else if (view.getId() == R.id.audio_tracks) {
            trackTitle = "AUDIO TRACKS";
        } else if (view.getId() == R.id.subtitle_tracks) {
            trackTitle = "SUBTITLE TRACKS";
        }
        TrackSelectionDialogBuilder dialogPair =
                new TrackSelectionDialogBuilder(this, trackTitle, trackSelector, trackGroupIndex);
        // The disable option lets the user turn a renderer off entirely, for example switching
        // subtitles off.
        dialogPair.setShowDisableOption(true);
        dialogPair.setAllowAdaptiveSelections(isAdaptiveAllowed);
        dialogPair.build().show();
    }

    /**
     * Asks the MediaHelper singleton for a new data source factory; onCreate calls it once.
     */
    private DataSource.Factory getPlaybackHelper() {
        return MediaHelper.getInstance(context).buildDataSourceFactory();
    }

    /**
     * Builds a player for playbackUri when none exists, then prepares it with mediaSource; with a
     * player already present it only re-prepares the existing source, so callers that change
     * stream release first. A cleartext refusal only shows an error, while a DRM failure, an
     * unknown ABR name or a missing media source also finish the activity.
     */
    private void initializePlayer() {
        if (loadingStatusLayout != null) {
            loadingStatusLayout.setVisibility(View.GONE);
        }
        if (playerView == null) {
            playerView = (PlayerView) findViewById(R.id.player_view);
            if (playerView == null) {
                Log.e("ExoPlayer", "playerView is null");
                finish();
                return;
            }
        }
        // Without a URI nothing is built; the player stays null and the toast is the only signal.
        if (playbackUri == null) {
            showToast("invalid stream found");
            return;
        }

        if (player == null) {
            Intent intent = getIntent();
            Uri[] uris = new Uri[]{playbackUri};
            // Only the first URI built after setOpenedVideoId is recorded, so a later switch to
            // the backup leaves fallbackUri on the original stream.
            if (!fallbackUriUsed) {
                fallbackUri = playbackUri;
                fallbackUriUsed = Boolean.TRUE;
            }

            // Library check against the app's network security policy: a plain HTTP URI is refused
            // when cleartext traffic is not permitted.
            if (!Util.checkCleartextTrafficPermitted(MediaItem.fromUri(uris[0]))) {
                showErrorResId(R.string.error_cleartext_not_permitted);
                return;
            }
            // When the library starts a storage permission request for a local URI, the build
            // stops here and the player stays null.
            if (Util.maybeRequestReadExternalStoragePermission(this, uris)) {
                return;
            }

            DefaultDrmSessionManager drmSessionManager = null;
            int errorStringId;
            // DRM is set up only when the launching intent names a scheme; otherwise
            // drmSessionManager stays null and the media sources receive null.
            if (intent.hasExtra("drm_scheme") || intent.hasExtra("drm_scheme_uuid")) {
                // When both extras are present, "drm_scheme" is the one read.
                String drmScheme = intent.hasExtra("drm_scheme") ? "drm_scheme" : "drm_scheme_uuid";
                String drmLicenseUrl = intent.getStringExtra("drm_license_url");
                String[] keyRequestPropertiesArray = intent.getStringArrayExtra("drm_key_request_properties");
                boolean multiSession = intent.getBooleanExtra("drm_multi_session", false);
                // Below API 18 DRM is reported as unsupported and the activity finishes.
                if (Util.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    errorStringId = R.string.error_drm_not_supported;
                } else {
                    errorStringId = R.string.error_drm_unsupported_scheme;
                    try {
                        UUID drmSchemeUuid = Util.getDrmUuid(intent.getStringExtra(drmScheme));
                        // A scheme name the library does not know gives a null UUID and keeps the
                        // unsupported-scheme message.
                        if (drmSchemeUuid != null) {
                            drmSessionManager =
                                    createDrmSessionManager(
                                            drmSchemeUuid, drmLicenseUrl, keyRequestPropertiesArray, multiSession);
                            errorStringId = R.string.error_drm_unknown;
                        }
                    } catch (UnsupportedDrmException e) {
                        // reason 1: the DRM scheme is not supported
                        errorStringId = e.reason == 1
                                ? R.string.error_drm_unsupported_scheme
                                : R.string.error_drm_unknown;
                    }
                }
                // Every DRM path that ended without a manager shows the chosen message and closes
                // the activity.
                if (drmSessionManager == null) {
                    showErrorResId(errorStringId);
                    finish();
                    return;
                }
            }

            // No extra or "default" picks adaptive selection, "random" picks random selection, and
            // any other value closes the activity.
            String abrAlgorithm = intent.getStringExtra("abr_algorithm");
            ExoTrackSelection.Factory trackSelectionFactory;
            if (abrAlgorithm == null || "default".equals(abrAlgorithm)) {
                trackSelectionFactory = new AdaptiveTrackSelection.Factory();
            } else if ("random".equals(abrAlgorithm)) {
                trackSelectionFactory = new RandomTrackSelection.Factory();
            } else {
                showErrorResId(R.string.error_unrecognized_abr_algorithm);
                finish();
                return;
            }

            // Extension decoders are preferred over the platform's where both can handle a format.
            DefaultRenderersFactory renderersFactory = new DefaultRenderersFactory(this, DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER);

            trackSelector = new DefaultTrackSelector(trackSelectionFactory);

            // Carries over the track choices saved by releasePlayer or restored in onCreate.
            if (trackSelectorParameters != null) {
                trackSelector.setParameters(trackSelectorParameters);
            }
            // Cleared so the first track-group event from the new player is treated as a change in
            // onTracksChanged.
            lastSeenTrackGroupArray = null;
            // The player builder takes no DRM session manager; it goes to the media source
            // factories in buildMediaSource.
            player = new SimpleExoPlayer.Builder(this, renderersFactory).setTrackSelector(trackSelector).build();
            player.addListener(new PlayerEventListener());
            // The new player starts as soon as it is ready.
            player.setPlayWhenReady(true);
            player.addAnalyticsListener(new EventLogger(trackSelector));
            playerView.setPlayer(player);
            // Lets the controller's play action on an idle player call back into preparePlayback.
            playerView.setPlaybackPreparer(this);
            MediaSource[] mediaSources = new MediaSource[uris.length];
            // uris holds only playbackUri, so exactly one source is built and then used.
            for (int i = 0; i < uris.length; i++) {
                // For example a path ending ".m3u8" is built as HLS and one ending ".ts" as a
                // progressive source.
                MediaSource mediaSource = buildMediaSource(uris[i], "", drmSessionManager);
                if (mediaSource == null) {
                    showToast("Unable to build media source");
                    finish();
                    return;
                }
                mediaSources[i] = mediaSource;
            }
            mediaSource = mediaSources[0];
        }

        if (player == null || mediaSource == null) {

            Log.e("player", "initializePlayer: player or mediaSource is null!");
            return;
        }

        // After any release, savePlayerState has stored a window index of 0 or more, so prepare is
        // told not to reset the position; only after resetPlaybackPosition is the window -1,
        // making prepare reset it.
        boolean hasStartPosition = playbackWindow != -1;

        try {
            // Exceptions thrown by prepare itself are logged and reported by toast; failures
            // during loading arrive later in onPlayerError.
            player.prepare(mediaSource, !hasStartPosition, false);
        } catch (Exception ex) {
            Log.e("PlayerError", "Failed to prepare player", ex);
            showToast("Playback failed");
        }
    }

    /**
     * Blocking HEAD request with 3-second connect and read timeouts; any status from 200 to 399
     * counts as reachable, so 200 gives true and 404 gives false, and every exception, such as a
     * malformed URL, a timeout or a refused connection, gives false. It has to run off the main
     * thread, as playStreamAsync does.
     */
    private boolean isUrlReachable(String urlString) {
        HttpURLConnection urlc = null;
        try {
            URL url = new URL(urlString);
            urlc = (HttpURLConnection) url.openConnection();
            urlc.setConnectTimeout(3000);
            urlc.setReadTimeout(3000);
            urlc.setRequestMethod("HEAD");
            int responseCode = urlc.getResponseCode();
            Log.e("abcd", "responseCode " + responseCode);
            return responseCode >= 200 && responseCode < 400;
        } catch (Exception e) {
            Log.e("abcd", "responseCodeError " + e.getClass().getName());
            Log.e("URLCheck", "Failed to reach stream URL | Error: " + e.getClass().getName());
            return false;
        } finally {
            Log.e("abcd", "responseCodeFinallyError");
            // Runs on every path after the return value is computed, so the connection is closed
            // on success as well.
            if (urlc != null) {
                urlc.disconnect();
            }
        }
    }

    /**
     * Called by the player view when playback is requested while the player is idle; it runs the
     * same build-and-prepare as a fresh start.
     */
    @Override
    public void preparePlayback() {
        initializePlayer();
    }

    /**
     * Runs the reachability checks on a new thread and posts the result to the main looper, so the
     * callback may touch views and player fields.
     */
    private void playStreamAsync(String primaryUrl, String backupUrl, ExoPlayerVodActivity.UrlCheckCallback callback) {
        new Thread(() -> {
            boolean reachable = isUrlReachable(primaryUrl);
            Log.e("abcd", "First " + reachable);
            // Only the backup URL's reachability is reported; it is checked when the primary one fails
            boolean backupReachable;
            if (!reachable && backupUrl != null && !backupUrl.isEmpty()) {
                Log.e("abcd", "second");
                backupReachable = isUrlReachable(backupUrl);
            } else {
                backupReachable = false;
            }
            // The lambda can capture backupReachable because each branch assigns it exactly once,
            // leaving it effectively final.
            new Handler(Looper.getMainLooper()).post(() -> callback.onUrlChecked(backupReachable));
        }).start();
    }

    /**
     * Player callbacks. READY is treated as success, BUFFERING and ENDED show the spinner or start a
     * retry, and errors go to onPlayerError.
     */
    private class PlayerEventListener implements Player.EventListener {

        /**
         * Only buffering, ended and ready are handled; the idle state changes nothing here.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {

            if (playbackState == Player.STATE_BUFFERING) {
                // The spinner is hidden again only on READY, or when retries run out while a
                // network is present.
                videoLoadingBar.setVisibility(View.VISIBLE);

            } else if (playbackState == Player.STATE_ENDED) {
                // A live stream that ends is handled like a failure: the state is saved and a
                // retry begins.
                savePlayerState();
                retryPlayback();
            } else if (playbackState == Player.STATE_READY) {
                recordingButton.setVisibility(View.VISIBLE);
                // A running radio service is stopped and its player released once video is ready,
                // so the two do not play at the same time.
                if (isServiceRunning(RadioMusicService.class)) {
                    RadioPlayer.stopPlayer();
                    RadioPlayer.releasePlayer();
                    Intent stopIntent = new Intent(ExoPlayerLiveActivity.this, RadioMusicService.class);
                    stopService(stopIntent);
                }
                // Reaching READY resets the count, so maxRetries limits only the failures since
                // the last READY or channel start.
                retryCount = 0;
                videoLoadingBar.setVisibility(View.GONE);

                // The previous record is cleared before the current account, category and stream
                // are saved as the last watched channel; this happens on each READY callback,
                // including after rebuffering.
                databaseHelper.clearLastWatchedChannels();
                String username = AccountPrefs.getUsername(ExoPlayerLiveActivity.this);
                String password = AccountPrefs.getPassword(ExoPlayerLiveActivity.this);
                String url = AccountPrefs.getUrl(ExoPlayerLiveActivity.this);
                String port = AccountPrefs.getPort(ExoPlayerLiveActivity.this);
                Log.e("player121", "catId" + currentCategoryId);
                Log.e("player121", "streamId" + lastStreamId);
                LastWatchChannelModel channelModel = new LastWatchChannelModel();
                channelModel.setUsername(username);
                channelModel.setPassword(password);
                channelModel.setServerUrl(url);
                channelModel.setPort(port);
                channelModel.setCategoryId(currentCategoryId);
                channelModel.setCategoryName(watchedCategory);
                channelModel.setStreamId(String.valueOf(lastStreamId));
                databaseHelper.saveLastWatchedChannel(channelModel);
            }

        }

        @Override
        public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {
        }

        /**
         * Stops once retryCount has reached maxRetries: with a network it shows an error over the
         * video and releases the player, and without one it only shows a connection toast.
         * Otherwise, unless destroyed is set, it counts the attempt and restarts the stream,
         * probing for a backup first on the first retry of the original stream.
         */
        private void retryPlayback() {

            if (retryCount >= maxRetries) {
                if (isNetworkAvailable()) {
                    showErrorMessage(getResources().getString(R.string.small_problem));
                    releasePlayer();
                    retrying = false;
                    videoLoadingBar.setVisibility(View.GONE);
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.internet_connection), Toast.LENGTH_LONG).show();
                }
                return;
            }
            // Checked after the limit, so a paused or stopped activity still shows the final error
            // but starts no new attempt.
            if (destroyed) {
                return;
            }
            retryCount++;
            // Rebuilt on every retry from AppState.currentStreamId; null when no stream id is set.
            Uri backupUri = buildBackupUrl();
            // On the first retry of the original stream, check whether the backup server can take over
            if (retryCount == 1 && isNetworkAvailable() && fallbackUri.toString().equals(playbackUri.toString())) {
                // Reached only while playbackUri still equals fallbackUri; once playback has moved
                // to the backup, later first retries skip the probe and restart the backup
                // directly.
                String primaryUrl = playbackUri.toString();
                String backupUrl = backupUri != null ? backupUri.toString() : null;
                playStreamAsync(primaryUrl, backupUrl, new ExoPlayerVodActivity.UrlCheckCallback() {
                    @Override
                    public void onUrlChecked(boolean reachable) {
                        if (destroyed) {
                            return;
                        }
                        // The flag passed in is the backup's reachability; a switch also needs a
                        // backup URI whose text differs from the primary's.
                        if (reachable && backupUri != null && !primaryUrl.equals(backupUrl)) {
                            Log.d("Retry", "Primary URL not reachable. Backup URL reachable. Switching to backup.");
                            playbackUri = backupUri;
                        } else {
                            Log.d("Retry", "Neither primary nor backup URL is reachable.");
                        }
                        AppUtils.showToastIfNotEmpty(context, getResources().getString(R.string.play_back_error) + " (" + retryCount + "/" + maxRetries + ")");
                        releasePlayer();
                        initializePlayer();
                    }
                });
            } else {
                AppUtils.showToastIfNotEmpty(context, getResources().getString(R.string.play_back_error) + " (" + retryCount + "/" + maxRetries + ")");
                releasePlayer();
                initializePlayer();
            }
        }

        /**
         * Puts the message into the status overlay, which initializePlayer hides again on its next
         * run.
         */
        private void showErrorMessage(String message) {
            loadingStatusLayout.setVisibility(View.VISIBLE);
            loadingStatusText.setText(message);
        }

        /**
         * A behind-live-window error clears the saved position and re-prepares the current player,
         * so prepare resets to the default position; the decoder error only shows a hint and
         * re-prepares; anything else goes through retryPlayback. None of this runs while destroyed
         * is set.
         */
        @Override
        public void onPlayerError(ExoPlaybackException e) {
            if (destroyed) {
                return;
            }
            if (isBehindLiveWindowError(e)) {
                resetPlaybackPosition();
            } else if (e.toString().contains("com.google.android.exoplayer2.ext.ffmpeg.FfmpegDecoderException")) {
                showToastIfPresent(context, "Audio track issue found. Please change the audio track to none.");
            } else {
                savePlayerState();
                retryPlayback();
                return;
            }
            // The player still exists here, so initializePlayer re-prepares the existing media
            // source instead of building a new one.
            initializePlayer();
        }

        @Override
        public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {
            // A new array object is remembered, so a repeat of the same object skips this block.
            if (trackGroups != lastSeenTrackGroupArray) {
                MappingTrackSelector.MappedTrackInfo mappedTrackInfo = trackSelector.getCurrentMappedTrackInfo();
                if (mappedTrackInfo != null) {
                    mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_VIDEO);
                    mappedTrackInfo.getTypeSupport(C.TRACK_TYPE_AUDIO);
                }
                lastSeenTrackGroupArray = trackGroups;
            }
        }

        /**
         * Saves position and window whenever the player reports a discontinuity while it holds an
         * error.
         */
        @Override
        public void onPositionDiscontinuity(int reason) {
            if (player != null && player.getPlayerError() != null) {
                savePlayerState();
            }
        }

        @Override
        public void onRepeatModeChanged(int repeatMode) {
        }

        @Override
        public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {
        }

        @Override
        public void onLoadingChanged(boolean isLoading) {
        }

        @Override
        public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {
        }

        @Override
        public void onSeekProcessed() {
        }
    }

    /**
     * Does nothing before the first popup has been created.
     */
    public void dismissSubtitlePopup() {
        if (subtitlePopup != null) {
            subtitlePopup.dismiss();
        }
    }

    /**
     * Matches when BehindLiveWindowException appears anywhere in the cause chain, not only as the direct cause, and
     * only when e.type is 0.
     */
    private static boolean isBehindLiveWindowError(ExoPlaybackException e) {
        if (e.type != 0) {
            return false;
        }
        for (Throwable cause = e.getSourceException(); cause != null; cause = cause.getCause()) {
            if (cause instanceof BehindLiveWindowException) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a license callback that sends key requests to licenseUrl with the given headers,
     * releases any earlier FrameworkMediaDrm and creates a new one for the scheme UUID. It throws
     * UnsupportedDrmException when the device cannot create it, and initializePlayer turns that
     * into an error message.
     */
    private DefaultDrmSessionManager createDrmSessionManager(
            UUID uuid, String licenseUrl, String[] keyRequestPropertiesArray, boolean multiSession)
            throws UnsupportedDrmException {

        HttpDataSource.Factory dataSourceFactory =
                MediaHelper.getInstance(context).buildHttpDataSourceFactory();
        HttpMediaDrmCallback drmCallback = new HttpMediaDrmCallback(licenseUrl, dataSourceFactory);

        if (keyRequestPropertiesArray != null) {
            // Properties arrive as a flat name, value array: {"A","1","B","2"} sets A=1 and B=2;
            // with an odd length such as 5 the loop runs for i=0 and i=2, so the last, unpaired
            // name is ignored.
            for (int i = 0; i < keyRequestPropertiesArray.length - 1; i += 2) {
                drmCallback.setKeyRequestProperty(keyRequestPropertiesArray[i], keyRequestPropertiesArray[i + 1]);
            }
        }

        // Done before the new instance is assigned, so the old one is released rather than
        // dropped.
        releaseDrmSession();

        drmSessionManager = FrameworkMediaDrm.newInstance(uuid);

        // No optional key request parameters are passed.
        return new DefaultDrmSessionManager(
                uuid,
                drmSessionManager,
                drmCallback,
                null,
                multiSession
        );
    }


    /**
     * Stream keys the download tracker holds for this URI; the filtering parsers use them to limit
     * the manifest to those streams.
     */
    private List<StreamKey> getMediaDescriptors(Uri uri) {
        return MediaHelper.getInstance(this).getDownloadTracker().getOfflineStreamKeys(uri);
    }

    /**
     * The stream type comes from the URI; an empty override lets Util.inferContentType infer it. Types other than
     * DASH, SS, HLS and OTHER (that is, RTSP) throw IllegalStateException to the caller. playbackHelper must already be set, which
     * onCreate does.
     */
    private MediaSource buildMediaSource(Uri uri, String overrideExtension, DefaultDrmSessionManager drmSessionManager) {
        int type = Util.inferContentType(uri, overrideExtension);
        switch (type) {
            case C.TYPE_DASH:
                return new DashMediaSource.Factory(playbackHelper)
                        .setManifestParser(new FilteringManifestParser<>(new DashManifestParser(),
                                getMediaDescriptors(uri)))
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(uri);
            case C.TYPE_SS:
                return new SsMediaSource.Factory(playbackHelper)
                        .setManifestParser(new FilteringManifestParser<>(new SsManifestParser(),
                                getMediaDescriptors(uri)))
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(uri);
            case C.TYPE_HLS:
                return new HlsMediaSource.Factory(playbackHelper)
                        .setPlaylistParserFactory(new FilteringHlsPlaylistParserFactory(new DefaultHlsPlaylistParserFactory(), getMediaDescriptors(uri)))
                        .setDrmSessionManager(drmSessionManager).
                        createMediaSource(uri);
            case C.TYPE_OTHER:
                return new ProgressiveMediaSource.Factory(playbackHelper)
                        .setDrmSessionManager(drmSessionManager)
                        .createMediaSource(uri);
            default: {
                throw new IllegalStateException("Unsupported type: " + type);
            }
        }
    }

    /**
     * Reads track parameters and position while the player still exists, then releases it and
     * clears player, source and selector, so the next initializePlayer builds everything anew. The
     * DRM instance is released even when no player exists.
     */
    private void releasePlayer() {
        if (player != null) {
            updateTrackSelectorParameters();
            savePlayerState();
            player.release();
            player = null;
            mediaSource = null;
            trackSelector = null;
        }
        releaseDrmSession();
    }

    private void releaseDrmSession() {
        if (drmSessionManager != null) {
            drmSessionManager.release();
            drmSessionManager = null;
        }
    }

    /**
     * Without a selector the last saved parameters are kept.
     */
    private void updateTrackSelectorParameters() {
        if (trackSelector != null) {
            trackSelectorParameters = trackSelector.getParameters();
        }
    }

    /**
     * The position is clamped to 0 or more; a negative getContentPosition() is saved as 0.
     */
    private void savePlayerState() {
        if (player != null) {
            autoPlayRequested = player.getPlayWhenReady();
            playbackWindow = player.getCurrentWindowIndex();
            playbackPosition = Math.max(0L, player.getContentPosition());
        }
    }

    /**
     * Marks the next prepare as a fresh start: window -1 means no start position, and playback is
     * requested to begin.
     */
    private void resetPlaybackPosition() {
        autoPlayRequested = true;
        playbackWindow = -1;
        playbackPosition = -9223372036854775807L;
    }

    /**
     * Builds the backup address from the server URL in AppSettings instead of the account URL used
     * for baseUrl: server URL, "live/", username, "/", password, "/", then
     * AppState.currentStreamId, a dot and the allowed format, for example ending in "42.ts", with
     * spaces encoded. Returns null while the stream id is -1.
     */
    private Uri buildBackupUrl() {
        String backupBaseUrl = AppSettings.getServerUrl(context) + "live/" + AccountPrefs.getUsername(context) + "/" + AccountPrefs.getPassword(context) + "/";
        Uri backupUri;
        if (!backupBaseUrl.isEmpty() && AppState.currentStreamId != -1) {
            String fullBackupUrl = backupBaseUrl + AppState.currentStreamId + "." + AccountPrefs.getAllowedFormat(this);
            backupUri = Uri.parse(AppUtils.encodeSpacesInUrl(fullBackupUrl));
        } else {
            backupUri = null;
        }
        return backupUri;
    }

    /**
     * Requests sticky immersive full-screen on the player view, hiding the status and navigation
     * bars; a missing view skips it and exceptions are ignored.
     */
    private void hideSystemUi() {
        try {
            if (playerView != null)
                playerView.setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LOW_PROFILE);
        } catch (Exception exception) {

        }
    }

    /**
     * An open recording popup is closed before entering PiP.
     */
    @Override
    public void onUserLeaveHint() {
        // Enter Picture-in-Picture mode when the user leaves the app, unless already in it
        if (deviceType.equals("mobile") && pipSupported && picInPicEnabled && !isInPictureInPictureMode()) {
            try {

                if (recordingController.isPopupShowing()) {
                    recordingController.dismissPopup();
                }
                enterPipMode();
            } catch (Exception exception) {

            }
        }
    }

    /**
     * With the screen locked, each controller visibility change flips the lock overlay instead, so
     * a tap shows or hides only the unlock button. Otherwise the header layouts follow the
     * controller, and hiding them clears the flag the D-pad handlers use to tell whether a key
     * opened the controls.
     */
    @Override
    public void onVisibilityChange(int visibility) {
        if (screenLocked) {
            if (ll_screen_locked.getVisibility() == View.GONE) {
                ll_screen_locked.setVisibility(View.VISIBLE);
            } else {
                ll_screen_locked.setVisibility(View.GONE);
            }
        } else {
            controlsRoot.setVisibility(visibility);
            backClickLayout.setVisibility(visibility);
            ll_player_header.setVisibility(visibility);
            testingLayout.setVisibility(visibility);
            // Brings back the controller icon that onKeyDown hides when D-pad up or down changes
            // channel.
            if (findViewById(R.id.ll_controller_icon).getVisibility() == View.GONE) {
                findViewById(R.id.ll_controller_icon).setVisibility(View.VISIBLE);
            }
            if (visibility == View.GONE) {
                AppState.controlsShownByKey = Boolean.FALSE;
            }
        }
    }

    /**
     * Matches by fully qualified class name against the services ActivityManager reports as
     * running.
     */
    private boolean isServiceRunning(Class<?> serviceClass) {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningServiceInfo service : manager.getRunningServices(Integer.MAX_VALUE)) {
            if (serviceClass.getName().equals(service.service.getClassName())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Pauses the player view only while autoPlay is set; a starting Cast session calls it to stop
     * local playback.
     */
    private void stopPlayerView() {
        try {
            if (autoPlay)
                if (playerView != null)
                    playerView.onPause();
        } catch (Exception exception) {

        }
    }

    /**
     * Scrolls the category sidebar to an adapter position; does nothing before the view is bound.
     */
    public void scrollToPosition(int position, String catName, String channelId) {
        if (recycler_view_left_sidebar != null) {
            recycler_view_left_sidebar.scrollToPosition(position);
        }
    }

    /**
     * Loads a non-empty icon URL into channelLogo with Glide. A null or empty icon, or an
     * exception while starting the load, shows the placeholder for the current theme, and a theme
     * outside the five known names leaves the image unchanged.
     */
    public void loadChannelLogo(String streamIcon) {
        try {
            if (streamIcon != null && !streamIcon.equals("")) {
                if (channelLogo != null) {
                    com.bumptech.glide.Glide.with(context).load(streamIcon).into(channelLogo);
                }
            } else {
                if (channelLogo != null) {
                    if (themeColor.equals("blue")) {
                        channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_blue));
                    } else if (themeColor.equals("red")) {
                        channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_redcolor));
                    } else if (themeColor.equals("purple")) {
                        channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder));
                    } else if (themeColor.equals("orange")) {
                        channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_orange));
                    } else if (themeColor.equals("black")) {
                        channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_black));
                    }
                }
            }
        } catch (Exception ex) {
            if (channelLogo != null) {
                if (themeColor.equals("blue")) {
                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_blue));
                } else if (themeColor.equals("red")) {
                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_redcolor));
                } else if (themeColor.equals("purple")) {
                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder));
                } else if (themeColor.equals("orange")) {
                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_orange));
                } else if (themeColor.equals("black")) {
                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_black));
                }
            }
        }
    }

    /**
     * Runs on the shared pool executor, so it is not queued behind EPG tasks, which use the serial
     * executor through execute().
     */
    public void loadChannelsAsync() {
        channelLoadTask = new ChannelLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, "all_channels_with_cat");
    }

    /**
     * Hides the header and the controller with a fade-out animation.
     */
    public void hidePlayerHeader() {
        ll_player_header.startAnimation(fadeOutAnim);
        ll_player_header.setVisibility(View.GONE);
        testingLayout.setVisibility(View.GONE);
        playerView.hideController();
    }

    public void showPlayerHeader() {
        Log.e("hlo", "hide");
        ll_player_header.startAnimation(fadeInAnim);
        ll_player_header.setVisibility(View.VISIBLE);
        testingLayout.setVisibility(View.VISIBLE);
        playerView.showController();
    }

    /**
     * Center and Enter open the controls when neither the header nor the channel sidebar is shown,
     * and the event is consumed; the flag set here makes D-pad up move focus instead of changing
     * channel. The check ignores the action, so both the press and the release are consumed.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        int action = event.getAction();
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER || keyCode == KeyEvent.KEYCODE_ENTER) {
            if (ll_player_header.getVisibility() == View.GONE && rl_episodes_box.getVisibility() == View.GONE) {
                AppState.controlsShownByKey = Boolean.TRUE;
                Log.e("hlo21", "up");
                showControlsTimed(10000);
                return true;
            } else {
                return super.dispatchKeyEvent(event);
            }
        }
        return super.dispatchKeyEvent(event);
    }

    /**
     * Left opens the channel sidebar when nothing is shown, or gives focus to the next button when
     * no view has focus; right opens the controls when nothing is shown. Both keys are consumed in
     * every case.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        int repeatCount = event.getRepeatCount();
        if (keyCode == KeyEvent.KEYCODE_DPAD_LEFT) {
            if (ll_player_header.getVisibility() == View.GONE && rl_episodes_box.getVisibility() == View.GONE) {
                showEpisodesBox(true);
            } else if (getCurrentFocus() == null) {
                Log.e("tag12", "pressleft");
                nextButton.requestFocus();
            }
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_RIGHT) {
            if (ll_player_header.getVisibility() == View.GONE && rl_episodes_box.getVisibility() == View.GONE) {
                Log.e("hlo", "right");
                AppState.controlsShownByKey = Boolean.TRUE;
                showControlsTimed(10000);
            }
            return true;
        } else {
            Log.e("start3", "" + keyCode);
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * With autoPlay set, the sidebar closed and the controls not opened by a key, down presses the
     * previous button and up presses the next one, opening the controls too, and the event is
     * consumed. With the controls opened by a key, up moves focus to the back button and the event
     * still goes to the superclass.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        int repeatCount = event.getRepeatCount();
        int action = event.getAction();

        if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
            if (autoPlay) {
                if (rl_episodes_box.getVisibility() == View.GONE && !AppState.controlsShownByKey) {
                    showControlsTimed(10000);
                    findViewById(R.id.ll_controller_icon).setVisibility(View.GONE);
                    // performClick runs the same onClick case as a touch on the button.
                    findViewById(R.id.exo_prevv).performClick();
                    return true;
                }
            }
        } else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
            if (autoPlay) {
                if (rl_episodes_box.getVisibility() == View.GONE && !AppState.controlsShownByKey) {
                    showControlsTimed(10000);
                    findViewById(R.id.ll_controller_icon).setVisibility(View.GONE);
                    findViewById(R.id.exo_nextt).performClick();
                    return true;
                } else if (rl_episodes_box.getVisibility() == View.GONE && AppState.controlsShownByKey) {
                    iv_back.requestFocus();
                }
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Binds views, restores or resets the playback state, picks the channel list and builds the
     * views; nothing is played here, because onResume starts the channel. Item clicks on the
     * sidebar list switch channels.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppUtils.applyThemeFromPrefs(this);

        // Marks the shared player state as live and not in picture-in-picture.
        PlayerState.getInstance().setPlayerKind("live");
        PlayerState.getInstance().setInPip(Boolean.FALSE);

        setContentView(R.layout.activity_exo_player_live);
        context = this;

        // ButterKnife fills the annotated fields here; they are null before this call.
        ButterKnife.bind(this);

        inPipMode = false;
        recordingController = new RecordingController(this, this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

        permissionHelper = new PermissionHelper(this, this);

        boolean isTv = getPackageManager().hasSystemFeature(PackageManager.FEATURE_LEANBACK);
        if (isTv) {
            deviceType = "tv";
        } else {
            deviceType = "mobile";
        }

        controlsHandler = new Handler();
        Log.e("ttt", deviceType);

        backClickLayout = (LinearLayout) findViewById(R.id.ll_back_click);
        backClickLayout.setVisibility(View.GONE);

        // Has to be set before any media source is built.
        playbackHelper = getPlaybackHelper();

        databaseHelper = new LiveDbHelper(context);

        String theme = AppSettings.getTheme(this);
        if (theme.equals("blue")) {
            iv_back.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow_blue));
            iv_unlock_button.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow_blue));
        } else if (theme.equals("red")) {
            iv_back.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow_red));
            iv_unlock_button.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow_red));
        } else if (theme.equals("purple")) {
            iv_back.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow));
            iv_unlock_button.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow));
        } else if (theme.equals("orange")) {
            iv_back.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow_yellow));
            iv_unlock_button.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow_yellow));
        } else if (theme.equals("black")) {
            iv_back.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow_black));
            iv_unlock_button.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow_black));
        }
        iv_back.setOnFocusChangeListener(new FocusBackgroundListener(iv_back));

        // A fresh start uses default selector parameters and resetPlaybackPosition, so the first
        // prepare starts from the default position.
        if (savedInstanceState != null) {
            trackSelectorParameters = savedInstanceState.getParcelable("track_selector_parameters");
            autoPlayRequested = savedInstanceState.getBoolean("auto_play");
            playbackWindow = savedInstanceState.getInt("window");
            playbackPosition = savedInstanceState.getLong("position");
        } else {
            DefaultTrackSelector.ParametersBuilder builder = new DefaultTrackSelector.ParametersBuilder();
            trackSelectorParameters = builder.build();
            resetPlaybackPosition();
        }

        // A "favourite" source takes the favourites cache and no "comeFrom" extra takes the full
        // live cache; any other "comeFrom" value leaves channelList null, and onResume then shows
        // "no channel found".
        if (getIntent().getStringExtra("comeFrom") != null) {
            if (getIntent().getStringExtra("comeFrom").equalsIgnoreCase("favourite")) {
                channelList = LiveStreamCache.getInstance().getLiveStreams();
            }
        } else {
            channelList = LiveStreamAndDataCache.getInstance().getLiveStreams();
        }

        initViews();

        ll_player_header.setVisibility(View.GONE);
        testingLayout.setVisibility(View.GONE);

        if (backClickLayout != null) {
            backClickLayout.setOnFocusChangeListener(new FocusBackgroundListener(backClickLayout));
        }

        // Positions refer to the sidebar adapter's list (one category, at most 25 entries), not to
        // channelList; the picked channel's index in channelList is what next, previous and resume
        // read, and a channel outside channelList makes the sidebar's list the one they walk.
        listChannelsLeftSidePlayer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    final int position, long id) {
                try {
                    recordingButton.setVisibility(View.GONE);

                    Log.e("bsdmfs", "sndbfm");
                    // A still-running EPG load for the previous channel is cancelled.
                    if (epgTask != null && epgTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
                        epgTask.cancel(true);
                    }
                    AppState.channelChanged = Boolean.TRUE;
                    ArrayList<LiveStreamDBModel> itemList = channelAdapter.getChannelList();
                    if (itemList != null && itemList.size() > 0) {
                        itemList.get(position).getNum().intValue();
                        final String epgChannelId = itemList.get(position).getEpgChannelId();
                        int pickedId = itemList.get(position).getStreamId();
                        // findChannelIndex returns 0 for an absent id, so the id at index 0 is
                        // compared: picking id 42 when channelList has no 42 and starts with id 7
                        // gives index 0, 7 differs from 42, and the sidebar's list replaces
                        // channelList.
                        if (channelList == null || channelList.isEmpty() || channelList.get(findChannelIndex(channelList, pickedId)).getStreamId() != pickedId) {
                            channelList = itemList;
                        }
                        // selectedIndex is copied from getSelectedIndex further down, so both
                        // indexes end up on the picked channel.
                        setSelectedIndex(findChannelIndex(channelList, pickedId));
                        categoryId = itemList.get(position).getCategoryId();
                        showTitleLabel(itemList.get(position).getNum() + " - " + itemList.get(position).getName());
                        currentStreamId = itemList.get(position).getStreamId();

                        lastStreamId = itemList.get(position).getStreamId();
                        // The special category ids are left as they are.
                        if (!selectedCatId.equals("-1") && !selectedCatId.equals("0") && !selectedCatId.equals("-6")) {
                            selectedCatId = itemList.get(position).getCategoryId();
                        }

                        String streamIconN = itemList.get(position).getStreamIcon();
                        try {
                            if (!streamIconN.equals("") && !streamIconN.isEmpty()) {
                                com.bumptech.glide.Glide.with(context).load(streamIconN).into(channelLogo);
                            } else {
                                if (themeColor.equals("blue")) {
                                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_blue));
                                } else if (themeColor.equals("red")) {
                                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_redcolor));
                                } else if (themeColor.equals("purple")) {
                                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder));
                                } else if (themeColor.equals("orange")) {
                                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_orange));
                                } else if (themeColor.equals("black")) {
                                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_black));
                                }
                            }
                        } catch (Exception ex) {
                            if (themeColor.equals("blue")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_blue));
                            } else if (themeColor.equals("red")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_redcolor));
                            } else if (themeColor.equals("purple")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder));
                            } else if (themeColor.equals("orange")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_orange));
                            } else if (themeColor.equals("black")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_black));
                            }
                        }

                        selectedEpgChannelId = epgChannelId;
                        selectedStreamIcon = streamIconN;
                        loadChannelLogo(streamIconN);

                        epgTask = new EpgLoadTask(selectedEpgChannelId).execute();

                        // Keeps selectedIndex equal to selectedIndexValue, so a later resume
                        // starts this channel.
                        selectedIndex = getSelectedIndex();
                        if (autoPlay) {
                            // Release first, because initializePlayer only builds a new player
                            // when none exists.
                            releasePlayer();
                            // Clears fallbackUriUsed, so the new stream URI becomes fallbackUri
                            // when the player is built.
                            setOpenedVideoId(itemList.get(position).getStreamId());
                            currentStreamName = itemList.get(position).getName();
                            recordingStreamId = itemList.get(position).getStreamId();
                            playbackUri = Uri.parse(encodedBaseUrl + itemList.get(position).getStreamId() + "." + allowedFormat);
                            streamUrl = playbackUri.toString();
                            currentTitle = itemList.get(position).getNum() + " - " + itemList.get(position).getName();
                            initializePlayer();

                            // Reset right after the start; both run on the main thread, where the
                            // player's callbacks are delivered, so no callback can run in between.
                            retryCount = 0;
                            retrying = false;
                        }

                        if (currentlyPlayingEditor != null) {
                            currentlyPlayingEditor.putString("currentlyPlayingVideo", String.valueOf(itemList.get(position).getStreamId()));
                            currentlyPlayingEditor.apply();
                        }
                        if (positionEditor != null) {
                            positionEditor.putInt("currentlyPlayingVideoPosition", position);
                            positionEditor.apply();
                        }
                        // With the sidebar open, onBackPressed only closes it and restores the
                        // header, so the activity stays.
                        onBackPressed();
                        // With false, showEpisodesBox only sets the back button's focus listener.
                        showEpisodesBox(false);
                        // Redraws the sidebar list.
                        channelAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    Log.e("TAG", e.toString());
                }
            }
        });
    }

    /**
     * Looks up views, loads animations and the time format, restores the saved aspect ratio, opens
     * the preference files and reads the intent and account data that stream URIs are built from;
     * then it wires click listeners and, on mobile, Cast.
     */
    private void initViews() {
        channelHandler = new Handler();
        screenLockHandler = new Handler();
        leftSideInAnim = AnimationUtils.loadAnimation(context, R.anim.player_live_left_side_in);
        leftSideOutAnim = AnimationUtils.loadAnimation(context, R.anim.player_live_left_side_out);
        fadeOutAnim = AnimationUtils.loadAnimation(context, R.anim.player_fade_out_animation);
        fadeInAnim = AnimationUtils.loadAnimation(context, R.anim.player_fade_in_animation);
        timeFormatPrefs = getSharedPreferences("timeFormat", Context.MODE_PRIVATE);
        String timeFormatPattern = timeFormatPrefs.getString("timeFormat", AppState.defaultTimeFormat);
        // Locale.US keeps digits and AM/PM markers in a fixed form whatever the device locale.
        timeFormat = new SimpleDateFormat(timeFormatPattern, Locale.US);
        epgLayout = (RelativeLayout) findViewById(R.id.rl_epg_layout);
        playerView = (PlayerView) findViewById(R.id.player_view);
        controlsRoot = (LinearLayout) findViewById(R.id.controls_root);
        currentProgramText = (TextView) findViewById(R.id.tv_current_program);
        testingLayout = (LinearLayout) findViewById(R.id.testinglayout);
        currentTimeText = (TextView) findViewById(R.id.tv_current_time);
        nextProgramText = (TextView) findViewById(R.id.tv_next_program);
        nextProgramTimeText = (TextView) findViewById(R.id.tv_next_program_time);
        controlsRoot.setVisibility(View.GONE);
        playerView.setControllerVisibilityListener(this);
        loginPrefs = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        // The stored index, 0 to 4, picks the resize mode; without a stored value the current
        // index 0 is kept.
        aspectRatioIndex = loginPrefs.getInt("aspect_ratio", aspectRatioIndex);
        resizeMode = aspectRatioModes[aspectRatioIndex];
        playerView.setResizeMode(resizeMode);
        uiHandler = new Handler();
        loginPreferences = getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        openedVideoPrefs = context.getSharedPreferences("openedVideo", Context.MODE_PRIVATE);
        allowedFormatPrefs = getSharedPreferences("allowedFormat", Context.MODE_PRIVATE);
        currentlyPlayingPrefs = getSharedPreferences("currentlyPlayingVideo", Context.MODE_PRIVATE);
        currentlyPlayingEditor = currentlyPlayingPrefs.edit();
        currentlyPlayingPositionPrefs = getSharedPreferences("currentlyPlayingVideoPosition", Context.MODE_PRIVATE);
        positionEditor = currentlyPlayingPositionPrefs.edit();
        mainHandler = new Handler(Looper.getMainLooper());
        subtitleTrackPrefs = getSharedPreferences("currentSubtitleTrack", Context.MODE_PRIVATE);
        audioTrackPrefs = getSharedPreferences("currentAudioTrack", Context.MODE_PRIVATE);
        videoTrackPrefs = getSharedPreferences("currentVideoTrack", Context.MODE_PRIVATE);
        audioEditor = audioTrackPrefs.edit();
        videoEditor = videoTrackPrefs.edit();
        subtitleEditor = subtitleTrackPrefs.edit();
        // The track preference files start empty each time the player opens.
        audioEditor.clear();
        audioEditor.apply();
        videoEditor.clear();
        videoEditor.apply();
        subtitleEditor.clear();
        subtitleEditor.apply();
        allowedFormat = AccountPrefs.getAllowedFormat(this);
        openedCatId = getIntent().getStringExtra("OPENED_CAT_ID");
        Intent intent = getIntent();
        intentAction = intent.getAction();
        // Defaults to 0 when the extra is missing.
        openedStreamId = intent.getIntExtra("streamId", 0);
        movieName = intent.getStringExtra("MovieName");
        streamType = intent.getStringExtra("stream_type");
        containerExtension = intent.getStringExtra("ContainerExtension");
        imageUrl = intent.getStringExtra("ImageUrl");
        // "catid" is read last, so it is the value copied into currentCategoryId.
        openedCatId = intent.getStringExtra("catid");
        Log.e("player121", "play First Time streamId" + openedStreamId);
        currentCategoryId = openedCatId;
        // Base URL of the form account URL, "live/", username, "/", password, "/"; each channel's
        // stream id and format are appended to it.
        baseUrl = AccountPrefs.getUrl(this) + "live/" + AccountPrefs.getUsername(this) + "/" + AccountPrefs.getPassword(this) + "/";
        encodedBaseUrl = AppUtils.encodeSpacesInUrl(baseUrl);
        currentBaseUrl = encodedBaseUrl;
        delayHandler = new Handler();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        channelLogo = (ImageView) findViewById(R.id.iv_channel_logo);
        noStreamText = (TextView) findViewById(R.id.tv_noStream);
        noRecordText = (TextView) findViewById(R.id.tv_no_record_found);
        videoLoadingBar = (ProgressBar) findViewById(R.id.app_video_loading);
        videoBox = (RelativeLayout) findViewById(R.id.rl_video_box);
        loadingStatusLayout = (LinearLayout) findViewById(R.id.app_video_status);
        loadingStatusText = (TextView) findViewById(R.id.app_video_status_text);
        findViewById(R.id.exo_nextt).setOnClickListener(this);
        findViewById(R.id.exo_prevv).setOnClickListener(this);
        findViewById(R.id.app_video_box).setOnClickListener(this);
        findViewById(R.id.exo_recording).setOnClickListener(this);
        backClickLayout.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        prevButton = findViewById(R.id.exo_prevv);
        if (prevButton != null) {
            prevButton.setOnClickListener(this);
        }
        nextButton = findViewById(R.id.exo_nextt);
        if (nextButton != null) {
            nextButton.setOnClickListener(this);
        }
        aspectRatioButton = findViewById(R.id.btn_aspect_ratio);
        if (aspectRatioButton != null) {
            aspectRatioButton.setOnClickListener(this);
        }
        recordingButton = findViewById(R.id.exo_recording);
        if (recordingButton != null) {
            recordingButton.setOnClickListener(this);
        }
        recordingButton.setVisibility(View.GONE);
        if (img_picInpic != null) {
            img_picInpic.setOnClickListener(this);
        }
        if (ll_hp_lock_click != null) {
            ll_hp_lock_click.setOnClickListener(this);
        }
        if (iv_unlock_button != null) {
            iv_unlock_button.setOnClickListener(this);
        }
        subtitleButton = findViewById(R.id.exo_subtitlee);
        if (subtitleButton != null) {
            subtitleButton.setOnClickListener(this);
        }
        listButton = findViewById(R.id.exo_list);
        if (listButton != null) {
            listButton.setOnClickListener(this);
        }
        if (iv_back_episodes != null) {
            iv_back_episodes.setOnClickListener(this);
        }
        // Gives the D-pad a starting focus inside the controls.
        nextButton.requestFocus();
        // Cast is set up only on mobile; any failure during setup is swallowed and the player runs
        // without casting.
        if (deviceType.equals("mobile")) {
            try {
                castContext = CastContext.getSharedInstance(this);
                castSession = castContext.getSessionManager().getCurrentCastSession();
                CastButtonFactory.setUpMediaRouteButton(getApplicationContext(), cast_button);
            } catch (Exception ignore) {
            }
            try {
                setupCastListener();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Registers a session listener: when a session starts or resumes, the current streamUrl, title
     * and image are loaded on the receiver; while a session is starting, local playback pauses and
     * a connecting message appears; failures and endings only refresh the options menu.
     */
    private void setupCastListener() {
        castSessionListener = new SessionManagerListener<CastSession>() {
            private void onApplicationConnected(CastSession session) {
                castSession = session;
                try {
                    MediaMetadata metadata = new MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE);
                    metadata.putString("com.google.android.gms.cast.metadata.TITLE", currentTitle);
                    metadata.addImage(new WebImage(Uri.parse(castImageUrl)));
                    Log.e("eeerr", "" + castSession.getRemoteMediaClient());
                    Log.e("eeerr", "" + mainHandler);
                    Log.e("eeerr", "" + metadata);
                    Log.e("eeerr", "" + context);
                    // Load errors are ignored; the options menu is refreshed in either case.
                    PlaybackLauncher.loadRemoteMedia(mainHandler, castSession.getRemoteMediaClient(), streamUrl, metadata, context);
                } catch (Exception ignore) {
                }
                invalidateOptionsMenu();
            }

            private void onApplicationDisconnected() {
                invalidateOptionsMenu();
            }

            @Override
            public void onSessionEnded(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionEnding(CastSession session) {
            }

            @Override
            public void onSessionStartFailed(CastSession session, int error) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionResumed(CastSession session, boolean wasSuspended) {
                onApplicationConnected(session);
            }

            @Override
            public void onSessionResuming(CastSession session, String reason) {
            }

            @Override
            public void onSessionResumeFailed(CastSession session, int reason) {
                onApplicationDisconnected();
            }

            @Override
            public void onSessionStarted(CastSession session, String sessionId) {
                onApplicationConnected(session);
            }

            // Shows the receiver's name when the device reports one, otherwise a generic
            // connecting message.
            @Override
            @SuppressLint("SetTextI18n")
            public void onSessionStarting(CastSession session) {
                castSession = session;
                if (castSession != null) {
                    if (playerView != null) {
                        stopPlayerView();
                    }
                    if (ll_casting_to_tv != null) {
                        ll_casting_to_tv.setVisibility(View.VISIBLE);
                    }
                    if (tv_casting_status_text != null) {
                        if (castSession.getCastDevice() != null && castSession.getCastDevice().getFriendlyName() != null) {
                            tv_casting_status_text.setText(getResources().getString(R.string.connecting_to) + " "
                                    + castSession.getCastDevice().getFriendlyName() + "...");
                        } else {
                            tv_casting_status_text.setText(getResources().getString(R.string.connecting_please_wait) + "...");
                        }
                    }
                }
            }

            @Override
            public void onSessionSuspended(CastSession session, int reason) {
            }
        };
        // Removed again in onDestroy.
        castContext.getSessionManager().addSessionManagerListener(castSessionListener, CastSession.class);
    }

    /**
     * With the channel sidebar open, Back closes it, shows the header and controller and focuses
     * the next button, keeping the activity; otherwise the activity finishes with a fade.
     */
    @Override
    public void onBackPressed() {
        try {
            if (rl_episodes_box != null && rl_episodes_box.getVisibility() == View.VISIBLE) {
                rl_episodes_box.startAnimation(leftSideOutAnim);
                rl_episodes_box.setVisibility(View.GONE);
                ll_player_header.startAnimation(fadeInAnim);
                ll_player_header.setVisibility(View.VISIBLE);
                testingLayout.setVisibility(View.VISIBLE);
                playerView.showController();
                nextButton.requestFocus();
                return;
            }
        } catch (Exception e) {

        }
        super.onBackPressed();
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);

    }

    /**
     * Replaces whatever controlsRoot holds with one single-line white label at size 20, such as
     * "12 - News".
     */
    public void showTitleLabel(final String text) {
        TextView title = new TextView(this);
        title.setText(text);
        title.setTextSize(20);
        title.setSingleLine();
        title.setPadding(18, 8, 8, 8);
        title.setTextColor(Color.WHITE);
        controlsRoot.removeAllViews();
        controlsRoot.addView(title);
    }

    /**
     * One handler for all control buttons, keyed by view id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_back_click:
            case R.id.iv_back_episodes:
            case R.id.iv_back:
                onBackPressed();
                break;
            // Moves the index first, then updates title, logo and saved position at once, and
            // starts the stream 200 ms later. Because each press clears delayHandler, three
            // presses within 200 ms from index 4 show channels 5, 6 and 7 in turn but start only
            // channel 7.
            case R.id.exo_nextt:
                try {
                    recordingButton.setVisibility(View.GONE);
                    controlsRoot.setVisibility(View.VISIBLE);
                    nextButton.requestFocus();
                    delayHandler.removeCallbacksAndMessages(null);
                    playNextChannel();

                    final int a = getSelectedIndex();
                    // Needs at least two channels and an index inside the list; otherwise nothing
                    // further happens.
                    if (channelList != null && channelList.size() > 1 && a <= channelList.size() - 1 && a > -1) {
                        String channelCurrentName = channelList.get(a).getName();
                        String channelNo = "";
                        if (channelList.get(a).getNum() != null) {
                            channelNo = Integer.toString(channelList.get(a).getNum().intValue());
                        }

                        lastStreamId = channelList.get(a).getStreamId();
                        String streamIconN = channelList.get(a).getStreamIcon();

                        String itemEpgId = "";
                        if (channelList.get(a).getEpgChannelId() != null)
                            itemEpgId = channelList.get(a).getEpgChannelId();

                        if (!streamIconN.equals("") && !streamIconN.isEmpty()) {
                            com.bumptech.glide.Glide.with(context).load(streamIconN).into(channelLogo);
                        } else {
                            if (themeColor.equals("blue")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_blue));
                            } else if (themeColor.equals("red")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_redcolor));
                            } else if (themeColor.equals("purple")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder));
                            } else if (themeColor.equals("orange")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_orange));
                            } else if (themeColor.equals("black")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_black));
                            }
                        }

                        showTitleLabel(channelNo + " - " + channelCurrentName);
                        selectedIndex = a;

                        // Track preferences are cleared so the next channel starts without them.
                        audioEditor.clear();
                        audioEditor.apply();

                        videoEditor.clear();
                        videoEditor.apply();

                        subtitleEditor.clear();
                        subtitleEditor.apply();

                        if (autoPlay) {
                            final String finalChannelNo = channelNo;
                            final String finalChannelCurrentName = channelCurrentName;
                            final String finalItemEpgId = itemEpgId;
                            // The runnable reads channelList and a when it runs, so the list has
                            // to still hold index a 200 ms later.
                            delayHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    releasePlayer();
                                    currentStreamName = channelList.get(a).getName();
                                    try {
                                        pendingStreamId = channelList.get(a).getStreamId();
                                        recordingStreamId = pendingStreamId;
                                    } catch (Exception ignore) {
                                    }
                                    setOpenedVideoId(pendingStreamId);
                                    // The "openedVideoID" preference is written with the stream
                                    // id.
                                    SharedPreferences.Editor pref_edit = openedVideoPrefs.edit();
                                    pref_edit.putInt("openedVideoID", channelList.get(a).getStreamId());

                                    playbackUri = Uri.parse(encodedBaseUrl + pendingStreamId + "." + allowedFormat);
                                    streamUrl = encodedBaseUrl + pendingStreamId + "." + allowedFormat;
                                    currentTitle = finalChannelNo + " - " + finalChannelCurrentName;
                                    pref_edit.apply();
                                    retryCount = 0;
                                    retrying = false;
                                    epgTask = new EpgLoadTask(finalItemEpgId).execute();
                                    initializePlayer();
                                }
                            }, 200);
                        }

                        // Saved at once, before the delayed start.
                        if (currentlyPlayingEditor != null) {
                            currentlyPlayingEditor.putString("currentlyPlayingVideo", String.valueOf(channelList.get(a).getStreamId()));
                            currentlyPlayingEditor.apply();
                        }
                        if (positionEditor != null) {
                            positionEditor.putInt("currentlyPlayingVideoPosition", a);
                            positionEditor.apply();
                        }
                    }
                } catch (Exception e) {
                    Log.e("NSTIJPLAYER", "exection " + e);
                }
                break;
            // Mirrors the next case, moving backwards through the list.
            case R.id.exo_prevv:
                try {
                    recordingButton.setVisibility(View.GONE);
                    prevButton.requestFocus();
                    delayHandler.removeCallbacksAndMessages(null);
                    // Wraps from index 0 to the last channel.
                    playPreviousChannel();
                    final int a = getSelectedIndex();

                    if (channelList != null && channelList.size() > 1 && a <= channelList.size() - 1 && a > -1) {

                        String channelCurrentName = channelList.get(a).getName();
                        String channelNo = "";

                        if (channelList.get(a).getNum() != null) {
                            channelNo = Integer.toString(channelList.get(a).getNum().intValue());
                        }

                        String streamIconN = channelList.get(a).getStreamIcon();
                        lastStreamId = channelList.get(a).getStreamId();

                        String itemEpgId = "";
                        if (channelList.get(a).getEpgChannelId() != null)
                            itemEpgId = channelList.get(a).getEpgChannelId();

                        if (!streamIconN.equals("") && !streamIconN.isEmpty()) {
                            com.bumptech.glide.Glide.with(context).load(streamIconN).into(channelLogo);
                        } else {
                            if (themeColor.equals("blue")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_blue));
                            } else if (themeColor.equals("red")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_redcolor));
                            } else if (themeColor.equals("purple")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder));
                            } else if (themeColor.equals("orange")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_orange));
                            } else if (themeColor.equals("black")) {
                                channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_black));
                            }
                        }

                        showTitleLabel(channelNo + " - " + channelCurrentName);
                        selectedIndex = a;

                        audioEditor.clear();
                        audioEditor.apply();

                        videoEditor.clear();
                        videoEditor.apply();

                        subtitleEditor.clear();
                        subtitleEditor.apply();
                        final String finalChannelNo = channelNo;
                        final String finalChannelCurrentName = channelCurrentName;
                        final String finalItemEpgId = itemEpgId;
                        delayHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                releasePlayer();
                                currentStreamName = channelList.get(a).getName();
                                try {
                                    pendingStreamId = channelList.get(a).getStreamId();
                                    recordingStreamId = pendingStreamId;
                                } catch (Exception ignore) {
                                }
                                setOpenedVideoId(pendingStreamId);
                                SharedPreferences.Editor pref_edit = openedVideoPrefs.edit();
                                pref_edit.putInt("openedVideoID", channelList.get(a).getStreamId());

                                playbackUri = Uri.parse(encodedBaseUrl + pendingStreamId + "." + allowedFormat);
                                streamUrl = encodedBaseUrl + pendingStreamId + "." + allowedFormat;
                                currentTitle = finalChannelNo + " - " + finalChannelCurrentName;
                                pref_edit.apply();
                                retryCount = 0;
                                retrying = false;
                                epgTask = new EpgLoadTask(finalItemEpgId).execute();
                                initializePlayer();
                            }
                        }, 200);

                        if (currentlyPlayingEditor != null) {
                            currentlyPlayingEditor.putString("currentlyPlayingVideo", String.valueOf(channelList.get(a).getStreamId()));
                            currentlyPlayingEditor.apply();
                        }
                        if (positionEditor != null) {
                            positionEditor.putInt("currentlyPlayingVideoPosition", a);
                            positionEditor.apply();
                        }
                    }
                } catch (Exception e) {
                    Log.e("NSTIJPLAYERskyACTIVTY", "exection " + e);
                }
                break;
            // Opens the recording dialog once the permission flow grants access.
            case R.id.exo_recording:
                requestRecordPermission();
                break;
            case R.id.img_picInpic:
                try {
                    enterPipMode();
                } catch (Exception e) {
                    Log.e("NSTIJPLAYER", "exection " + e);
                }
                break;
            case R.id.btn_aspect_ratio:
                try {
                    toggleAspectRatio();
                } catch (Exception e) {
                    Log.e("NSTIJPLAYER", "exection " + e);
                }
                break;
            case R.id.exo_subtitlee:
                try {
                    showSubtitlePopup(context);
                } catch (Exception e) {
                    Log.e("NSTIJPLAYER", "exection " + e);
                }
                break;

            case R.id.exo_list:
                try {
                    showEpisodesBox(true);
                } catch (Exception e) {
                    Log.e("NSTIJPLAYER", "exection " + e);
                }
                break;
            // The header is hidden first because showScreenLock only shows the overlay while the
            // header and testingLayout are both hidden; the overlay then hides after 3 seconds.
            case R.id.ll_hp_lock_click:
                hidePlayerHeader();
                screenLocked = true;
                PlayerState.getInstance().setScreenLocked(Boolean.TRUE);
                showScreenLock();
                scheduleHideScreenLock(3000);
                break;
            // Unlocking hides the overlay, shows the controls and schedules their hide after 3
            // seconds.
            case R.id.iv_unlock_button:
                screenLocked = false;
                PlayerState.getInstance().setScreenLocked(Boolean.FALSE);
                ll_screen_locked.startAnimation(fadeOutAnim);
                ll_screen_locked.setVisibility(View.GONE);
                showPlayerHeader();
                scheduleHideControls(3000);
                break;
            default:
                break;
        }

    }

    /**
     * Does nothing without a player view.
     */
    public void hidePlayerControls() {
        if (playerView != null)
            playerView.hideController();
    }

    private void hideLeftChannelProgress() {
        if (ll_pb_left_channel_list != null) {
            ll_pb_left_channel_list.setVisibility(View.GONE);
        }
    }

    private void showLeftChannelProgress() {
        if (ll_pb_left_channel_list != null) {
            ll_pb_left_channel_list.setVisibility(View.VISIBLE);
        }
    }

    /**
     * With isBack true it hides the header, slides the channel sidebar in, sets a new category
     * adapter and starts loading channels; with false it only sets the back button's focus
     * listener.
     */
    private void showEpisodesBox(boolean isBack) {

        iv_back_episodes.setOnFocusChangeListener(new FocusBackgroundListener(iv_back_episodes));

        if (isBack) {
            Log.e("TAG1", "hide");
            if (ll_player_header.getVisibility() == View.VISIBLE) {
                Log.e("TAG1", "ifhide");
                ll_player_header.startAnimation(fadeInAnim);
                ll_player_header.setVisibility(View.GONE);
                testingLayout.setVisibility(View.GONE);
                playerView.hideController();
            }
        }

        if (isBack) {
            rl_episodes_box.startAnimation(leftSideInAnim);
            rl_episodes_box.setVisibility(View.VISIBLE);

            ll_pb_left_categories.setVisibility(View.VISIBLE);
            if (categoryAdapter != null && recycler_view_left_sidebar != null) {
                recycler_view_left_sidebar.setAdapter(null);
            }
            // Only "-1", "0" and "-6" are copied; any other currentCategoryId leaves categoryId as
            // last set, for example by a list click.
            if (currentCategoryId != null && currentCategoryId.equals("-1")) {
                categoryId = currentCategoryId;
            } else if (currentCategoryId != null && currentCategoryId.equals("0")) {
                categoryId = currentCategoryId;
            } else if (currentCategoryId != null && currentCategoryId.equals("-6")) {
                categoryId = currentCategoryId;
            }
            categoryAdapter = new LiveCategoryAdapter(context, categoryId);
            recycler_view_left_sidebar.setVisibility(View.VISIBLE);
            // The load queries currentCategoryId, while its "-1" skip check reads categoryId.
            loadChannelsAsync();

            recycler_view_left_sidebar.setAdapter(categoryAdapter);
            recycler_view_left_sidebar.requestFocus();

            LinearLayoutManager linlamm = new LinearLayoutManager(context);
            recycler_view_left_sidebar.setLayoutManager(linlamm);
        }

    }

    /**
     * Shows "no channel found" in the status overlay and hides the watermark when one is enabled.
     */
    public void showNoChannelFound() {
        loadingStatusLayout.setVisibility(View.VISIBLE);
        loadingStatusText.setText(getResources().getString(R.string.no_channel_found));
        if (AppState.watermarkEnabled) {
            findViewById(R.id.watrmrk).setVisibility(View.GONE);
        }
    }

    /**
     * Loads the sidebar's channel list: onPreExecute shows the spinner and hides the list,
     * doInBackground fills loadedChannels and onPostExecute shows it. For category "-1" nothing is
     * loaded, so the post step shows whatever an earlier load left in loadedChannels.
     */
    @SuppressLint("StaticFieldLeak")
    class ChannelLoadTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showLeftChannelProgress();
            if (llNoLeftChannelFound != null) {
                llNoLeftChannelFound.setVisibility(View.GONE);
            }
            if (listChannelsLeftSidePlayer != null) {
                listChannelsLeftSidePlayer.setVisibility(View.GONE);
            }
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                if (categoryId.equals("-1")) {
                    return "";
                }
                return loadChannelsFromDb();
            } catch (Exception e) {
                return "error";
            }
        }

        @Override
        protected void onPostExecute(String results) {
            super.onPostExecute(results);
            try {
                if (loadedChannels != null) {
                    showChannelList(loadedChannels);
                }
                hideLeftChannelProgress();
            } catch (Exception ignore) {
            }
        }
    }

    /**
     * Each call posts another runnable; runnables posted by earlier calls still run.
     */
    public void scheduleHideScreenLock(int delayHideScreenLock) {
        hideScreenLockRunnable = new Runnable() {
            @Override
            public void run() {
                hideScreenLock();
            }
        };
        screenLockHandler.postDelayed(hideScreenLockRunnable, delayHideScreenLock);
    }

    public void hideScreenLock() {
        if (ll_screen_locked.getVisibility() == View.VISIBLE) {
            ll_screen_locked.startAnimation(fadeOutAnim);
            ll_screen_locked.setVisibility(View.GONE);
        }
    }

    /**
     * Shown only while the header and testingLayout are both hidden.
     */
    public void showScreenLock() {
        if (ll_player_header.getVisibility() == View.GONE && testingLayout.getVisibility() == View.GONE) {
            ll_screen_locked.startAnimation(fadeInAnim);
            ll_screen_locked.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills loadedChannels with at most the first 25 channels of currentCategoryId, each labelled
     * with its current programme. It is synchronized on the activity, so loads started close
     * together on the pool run one after another.
     */
    public synchronized String loadChannelsFromDb() {
        try {
            liveDataList = databaseHelper.getCategoryStreams(this.currentCategoryId);
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            dateFormat.setTimeZone(TimeZone.getTimeZone(UtcZone.getUtcId()));

            // EpgHelper's shift is added in milliseconds before formatting, so a shift of 3600000
            // looks up programmes one hour ahead of now.
            long currentMillis = LocalDateTime.now().toDateTime().getMillis() + EpgHelper.getEpgShift(context);
            String stringCurrentTime = String.valueOf(currentMillis);
            String currentTime = dateFormat.format(currentMillis);

            // The programmes returned are matched to channels by EPG channel id below.
            ArrayList<EpgProgram> epgDataList = databaseHelper.getEpgForChannelAtTime(null, currentTime);

            int lastProgramCount = 0;
            sortedChannels = new ArrayList<>();
            LiveStreamDBModel liveStreamDBModel;
            for (int i = 0; i < liveDataList.size(); i++) {
                // The counter is raised before the test: i=24 makes it 25 and is kept, i=25 makes
                // it 26 and ends the loop.
                if (++lastProgramCount > 25) {
                    break;
                }
                liveStreamDBModel = new LiveStreamDBModel();
                liveStreamDBModel.setNum(liveDataList.get(i).getNum());
                liveStreamDBModel.setName(liveDataList.get(i).getName());
                liveStreamDBModel.setStreamType(liveDataList.get(i).getStreamType());
                liveStreamDBModel.setStreamId(liveDataList.get(i).getStreamId());

                liveStreamDBModel.setStreamIcon(liveDataList.get(i).getStreamIcon());
                liveStreamDBModel.setEpgChannelId(liveDataList.get(i).getEpgChannelId());
                liveStreamDBModel.setAdded(liveDataList.get(i).getAdded());
                liveStreamDBModel.setCategoryId(liveDataList.get(i).getCategoryId());
                liveStreamDBModel.setCustomSid(liveDataList.get(i).getCustomSid());
                liveStreamDBModel.setTvArchive(liveDataList.get(i).getTvArchive());
                liveStreamDBModel.setDirectSource(liveDataList.get(i).getDirectSource());
                liveStreamDBModel.setTvArchiveDuration(liveDataList.get(i).getTvArchiveDuration());

                // Attach the current programme and its progress to the channel
                for (int j = 0; j < epgDataList.size(); j++) {
                    if (liveDataList.get(i).getEpgChannelId() != null && liveDataList.get(i).getEpgChannelId().equals(epgDataList.get(j).getChannelId())) {
                        Long startTimeToDisplay = Long.parseLong(epgDataList.get(j).getStart());
                        Long endTimeToDisplay = Long.parseLong(epgDataList.get(j).getStop());

                        // A non-zero percentage p becomes 100 - p, so 30 becomes 70, while 0 stays
                        // 0.
                        int progress = EpgHelper.getProgressPercent(startTimeToDisplay, endTimeToDisplay, context);
                        if (progress != 0) {
                            progress = 100 - progress;
                        }
                        liveStreamDBModel.setLabel(epgDataList.get(j).getTitle());
                        // Stored as the channel's sort index; only the first matching programme is
                        // used.
                        liveStreamDBModel.setSortIndex(progress);
                        break;
                    }
                }
                sortedChannels.add(liveStreamDBModel);
            }
            // Assigned only when the whole load succeeds; an exception leaves the previous list.
            loadedChannels = sortedChannels;
        } catch (Exception ex) {
            Log.e("TAG", "" + ex.toString());
        }
        return "all_channels_with_cat";
    }

    /**
     * Shared by next, previous and the list click.
     */
    public void setSelectedIndex(int position) {
        this.selectedIndexValue = position;
    }

    public int getSelectedIndex() {
        return this.selectedIndexValue;
    }

    /**
     * A non-empty list gets a new adapter, becomes visible and takes focus; an empty or null list
     * shows the "no channel" message instead.
     */
    @SuppressLint("NewApi")
    public void showChannelList(ArrayList<LiveStreamDBModel> allChannelArrayList) {
        try {
            if (allChannelArrayList != null && allChannelArrayList.size() > 0) {
                if (listChannelsLeftSidePlayer != null)
                    listChannelsLeftSidePlayer.setVisibility(View.VISIBLE);

                if (listChannelsLeftSidePlayer != null) {
                    channelAdapter = new LeftChannelAdapter(this, allChannelArrayList);
                    listChannelsLeftSidePlayer.setAdapter(channelAdapter);
                    listChannelsLeftSidePlayer.requestFocus();
                    listChannelsLeftSidePlayer.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Log.e("TAG3", "listener");
                        }
                    });
                }
            } else {
                if (llNoLeftChannelFound != null) {
                    llNoLeftChannelFound.setVisibility(View.VISIBLE);
                }
                if (listChannelsLeftSidePlayer != null) {
                    listChannelsLeftSidePlayer.setVisibility(View.GONE);
                }
            }

        } catch (Exception e) {

        }
    }

    /**
     * Wraps to the end: with 10 channels, index 0 becomes 9 and index 3 becomes 2; channelList
     * must not be null.
     */
    public void playPreviousChannel() {
        int currPlayingIndex = getSelectedIndex();
        int newPlayingIndex;
        if (currPlayingIndex == 0) {
            currPlayingIndex = channelList.size();
        }
        newPlayingIndex = currPlayingIndex - 1;
        setSelectedIndex(newPlayingIndex);
    }

    /**
     * Wraps to the start: with 10 channels, index 9 becomes 0 and index 3 becomes 4.
     */
    public void playNextChannel() {
        int currPlayingIndex = getSelectedIndex();
        int newPlayingIndex;
        if (currPlayingIndex == channelList.size() - 1) {
            newPlayingIndex = 0;
        } else {
            newPlayingIndex = currPlayingIndex + 1;
        }
        setSelectedIndex(newPlayingIndex);
    }

    /**
     * Starts the selected channel on resume. Before the first start, selectedIndex 0 is treated as
     * not yet set, and the index is looked up from the stream id passed in the intent. The call
     * does not release the player; it relies on pause or stop having done so.
     */
    @SuppressLint("SetTextI18n")
    private void playOnClickChannelAt(final ArrayList<LiveStreamDBModel> onlineChannelList, int channelId) {

        // Runs only when the list has entries and selectedIndex lies inside it.
        if (onlineChannelList != null && onlineChannelList.size() > 0 && selectedIndex < onlineChannelList.size()) {
            if (selectedIndex == 0 && pendingStreamId == -1) {
                // Falls back to index 0 when the intent's stream id is not in the list.
                selectedIndex = findChannelIndex(onlineChannelList, channelId);
            }

            String channelNo = "";
            if (onlineChannelList.get(selectedIndex).getNum() != null) {
                channelNo = onlineChannelList.get(selectedIndex).getNum().toString();
            }
            final String channelCurrentName = onlineChannelList.get(selectedIndex).getName();
            try {
                pendingStreamId = onlineChannelList.get(selectedIndex).getStreamId();
            } catch (Exception ignored) {

            }
            // Clears fallbackUriUsed, so this stream's URI becomes fallbackUri.
            setOpenedVideoId(pendingStreamId);
            lastStreamId = pendingStreamId;
            currentStreamName = channelCurrentName;
            recordingStreamId = lastStreamId;
            Log.e("player121", "play First Time" + pendingStreamId);
            String itemEpgId = "";
            if (onlineChannelList.get(selectedIndex).getEpgChannelId() != null)
                itemEpgId = onlineChannelList.get(selectedIndex).getEpgChannelId();

            String streamIconN = onlineChannelList.get(selectedIndex).getStreamIcon();
            if (!streamIconN.equals("") && !streamIconN.isEmpty()) {
                com.bumptech.glide.Glide.with(context).load(streamIconN).into(channelLogo);
            } else {
                if (themeColor.equals("blue")) {
                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_blue));
                } else if (themeColor.equals("red")) {
                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_redcolor));
                } else if (themeColor.equals("purple")) {
                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder));
                } else if (themeColor.equals("orange")) {
                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_orange));
                } else if (themeColor.equals("black")) {
                    channelLogo.setImageDrawable(context.getResources().getDrawable(R.drawable.image_placeholder_black));
                }
            }

            // Brings selectedIndexValue onto the same channel, so next and previous move on from
            // here.
            setSelectedIndex(selectedIndex);

            currentStreamId = pendingStreamId;

            if (currentlyPlayingEditor != null) {
                currentlyPlayingEditor.putString("currentlyPlayingVideo", String.valueOf(onlineChannelList.get(selectedIndex).getStreamId()));
                currentlyPlayingEditor.apply();
            }
            if (positionEditor != null) {
                positionEditor.putInt("currentlyPlayingVideoPosition", selectedIndex);
                positionEditor.apply();
            }

            showTitleLabel(channelNo + " - " + channelCurrentName);
            // Same URI shape as everywhere else: encodedBaseUrl, stream id, a dot and
            // allowedFormat.
            playbackUri = Uri.parse(encodedBaseUrl + pendingStreamId + "." + allowedFormat);
            currentTitle = channelNo + " - " + channelCurrentName;
            streamUrl = encodedBaseUrl + pendingStreamId + "." + allowedFormat;
            epgTask = new EpgLoadTask(itemEpgId).execute();
            initializePlayer();
            // Reset after the start, as in the list click.
            retryCount = 0;
            retrying = false;
        }
    }

    /**
     * Returns the first index whose stream id matches, or 0 when none does; callers tell that
     * apart from a real match at 0 only by reading the id at that index.
     */
    public int findChannelIndex(ArrayList<LiveStreamDBModel> channelList, int channelId) {
        int currentChannelPosition = 0;
        for (int i = 0; i < channelList.size(); i++) {
            if (channelList.get(i).getStreamId() == channelId) {
                currentChannelPosition = i;
                break;
            }
        }
        return currentChannelPosition;
    }

    /**
     * True only when an active network exists and reports itself connected.
     */
    public Boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    /**
     * Changes the category that the database query reads and reloads the sidebar list.
     */
    public void setCategoryAndReload(String catId, String catName) {
        currentCategoryId = catId;
        loadChannelsAsync();
    }

    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
    }

    /**
     * Publishes the id that buildBackupUrl uses and clears fallbackUriUsed, so the next player
     * built records its URI as fallbackUri.
     */
    public void setOpenedVideoId(int openedVideoId) {
        Log.e("abcd", "" + openedVideoId);
        fallbackUriUsed = Boolean.FALSE;
        AppState.currentStreamId = openedVideoId;
    }

    /**
     * Runs even when onPause returned early for PiP, so this is where playback stops once the
     * activity is no longer visible. Between this check and onPause's Util.SDK_INT <= M check,
     * playerView.onPause() runs in exactly one of the two callbacks.
     */
    @Override
    protected void onStop() {
        super.onStop();
        try {
            if (Util.SDK_INT > Build.VERSION_CODES.M) {
                if (playerView != null)
                    playerView.onPause();
            }
            destroyed = true;
            inPipMode = false;
            // Cancels a pending delayed channel start so it cannot build a player after stop.
            delayHandler.removeCallbacksAndMessages(null);
            releasePlayer();
        } catch (Exception ex) {
        }
    }

    /**
     * Clears destroyed, refreshes the picture-in-picture settings, tints the controls for the
     * theme and, unless coming back from picture-in-picture, starts the selected channel.
     */
    @Override
    protected void onResume() {
        super.onResume();
        destroyed = false;

        if (context != null) {
            // Read on every resume, so a changed setting applies when the user comes back.
            picInPicEnabled = AppSettings.isPicInPic(this);
            if (picInPicEnabled && deviceType.equals("mobile")) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    pipParamsBuilder = new PictureInPictureParams.Builder();
                }
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && getPackageManager().hasSystemFeature(PackageManager.FEATURE_PICTURE_IN_PICTURE)) {
                        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
                        // The app-op check confirms that picture-in-picture has not been turned
                        // off for this app.
                        if (appOps != null && appOps.checkOpNoThrow(AppOpsManager.OPSTR_PICTURE_IN_PICTURE, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED) {
                            pipSupported = true;
                        }
                    }
                } catch (Exception ignore) {
                }
            }
        }
        // Tint the player controls according to the theme
        themeColor = AppSettings.getTheme(this);
        if (themeColor.equals("blue")) {
            ((ImageButton) findViewById(R.id.exo_nextt)).setColorFilter(getResources().getColor(R.color.colorBackgroundblue));
            ((ImageButton) findViewById(R.id.exo_recording)).setColorFilter(getResources().getColor(R.color.colorBackgroundblue));
            ((ImageButton) findViewById(R.id.exo_prevv)).setColorFilter(getResources().getColor(R.color.colorBackgroundblue));
            ((ImageButton) findViewById(R.id.exo_play)).setColorFilter(getResources().getColor(R.color.colorBackgroundblue));
            ((ImageButton) findViewById(R.id.exo_pause)).setColorFilter(getResources().getColor(R.color.colorBackgroundblue));
            ((ImageButton) findViewById(R.id.btn_aspect_ratio)).setColorFilter(getResources().getColor(R.color.colorBackgroundblue));
            ((ImageButton) findViewById(R.id.exo_subtitlee)).setColorFilter(getResources().getColor(R.color.colorBackgroundblue));
            ((ImageButton) findViewById(R.id.exo_list)).setColorFilter(getResources().getColor(R.color.colorBackgroundblue));
        } else if (themeColor.equals("red")) {
            ((ImageButton) findViewById(R.id.exo_nextt)).setColorFilter(getResources().getColor(R.color.colorBackgroundRed));
            ((ImageButton) findViewById(R.id.exo_recording)).setColorFilter(getResources().getColor(R.color.colorBackgroundRed));
            ((ImageButton) findViewById(R.id.exo_prevv)).setColorFilter(getResources().getColor(R.color.colorBackgroundRed));
            ((ImageButton) findViewById(R.id.exo_play)).setColorFilter(getResources().getColor(R.color.colorBackgroundRed));
            ((ImageButton) findViewById(R.id.exo_pause)).setColorFilter(getResources().getColor(R.color.colorBackgroundRed));
            ((ImageButton) findViewById(R.id.btn_aspect_ratio)).setColorFilter(getResources().getColor(R.color.colorBackgroundRed));
            ((ImageButton) findViewById(R.id.exo_subtitlee)).setColorFilter(getResources().getColor(R.color.colorBackgroundRed));
            ((ImageButton) findViewById(R.id.exo_list)).setColorFilter(getResources().getColor(R.color.colorBackgroundRed));
        } else if (themeColor.equals("purple")) {
            ((ImageButton) findViewById(R.id.exo_nextt)).setColorFilter(getResources().getColor(R.color.colorBackgroundPurple));
            ((ImageButton) findViewById(R.id.exo_recording)).setColorFilter(getResources().getColor(R.color.colorBackgroundPurple));
            ((ImageButton) findViewById(R.id.exo_prevv)).setColorFilter(getResources().getColor(R.color.colorBackgroundPurple));
            ((ImageButton) findViewById(R.id.exo_play)).setColorFilter(getResources().getColor(R.color.colorBackgroundPurple));
            ((ImageButton) findViewById(R.id.exo_pause)).setColorFilter(getResources().getColor(R.color.colorBackgroundPurple));
            ((ImageButton) findViewById(R.id.btn_aspect_ratio)).setColorFilter(getResources().getColor(R.color.colorBackgroundPurple));
            ((ImageButton) findViewById(R.id.exo_subtitlee)).setColorFilter(getResources().getColor(R.color.colorBackgroundPurple));
            ((ImageButton) findViewById(R.id.exo_list)).setColorFilter(getResources().getColor(R.color.colorBackgroundPurple));
        } else if (themeColor.equals("orange")) {
            ((ImageButton) findViewById(R.id.exo_nextt)).setColorFilter(getResources().getColor(R.color.colorAccentOrange));
            ((ImageButton) findViewById(R.id.exo_recording)).setColorFilter(getResources().getColor(R.color.colorAccentOrange));
            ((ImageButton) findViewById(R.id.exo_prevv)).setColorFilter(getResources().getColor(R.color.colorAccentOrange));
            ((ImageButton) findViewById(R.id.exo_play)).setColorFilter(getResources().getColor(R.color.colorAccentOrange));
            ((ImageButton) findViewById(R.id.exo_pause)).setColorFilter(getResources().getColor(R.color.colorAccentOrange));
            ((ImageButton) findViewById(R.id.btn_aspect_ratio)).setColorFilter(getResources().getColor(R.color.colorAccentOrange));
            ((ImageButton) findViewById(R.id.exo_subtitlee)).setColorFilter(getResources().getColor(R.color.colorAccentOrange));
            ((ImageButton) findViewById(R.id.exo_list)).setColorFilter(getResources().getColor(R.color.colorAccentOrange));
        } else if (themeColor.equals("black")) {
            ((ImageButton) findViewById(R.id.exo_nextt)).setColorFilter(getResources().getColor(R.color.white));
            ((ImageButton) findViewById(R.id.exo_recording)).setColorFilter(getResources().getColor(R.color.white));
            ((ImageButton) findViewById(R.id.exo_prevv)).setColorFilter(getResources().getColor(R.color.white));
            ((ImageButton) findViewById(R.id.exo_play)).setColorFilter(getResources().getColor(R.color.white));
            ((ImageButton) findViewById(R.id.exo_pause)).setColorFilter(getResources().getColor(R.color.white));
            ((ImageButton) findViewById(R.id.btn_aspect_ratio)).setColorFilter(getResources().getColor(R.color.white));
            ((ImageButton) findViewById(R.id.exo_subtitlee)).setColorFilter(getResources().getColor(R.color.white));
            ((ImageButton) findViewById(R.id.exo_list)).setColorFilter(getResources().getColor(R.color.white));
        }
        EpgHelper.hideSystemUi(this);
        // On return from picture-in-picture the player kept running, so it is not restarted.
        if (!inPipMode) {
            if (channelList != null && channelList.size() != 0) {
                playOnClickChannelAt(channelList, openedStreamId);
            } else {
                // An empty or missing channel list shows the status message instead.
                showNoChannelFound();
            }
        }
    }

    /**
     * With picture-in-picture available and enabled, pause keeps the player so the small window
     * goes on playing; onStop releases it later.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (pipSupported && picInPicEnabled) {
            return;
        }
        try {
            if (Util.SDK_INT <= Build.VERSION_CODES.M) {
                if (playerView != null)
                    playerView.onPause();
            }
            destroyed = true;
            inPipMode = false;
            releasePlayer();
        } catch (Exception e) {

        }
    }

    /**
     * Releases the player, clears the screen-lock flag in the shared state and removes the Cast
     * listener.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            if (playerView != null)
                playerView.onPause();
            destroyed = true;
            PlayerState.getInstance().setScreenLocked(Boolean.FALSE);
            releasePlayer();
        } catch (Exception ignore) {
        }
        try {

            if (castContext != null)
                castContext.getSessionManager().removeSessionManagerListener(castSessionListener, CastSession.class);
        } catch (Exception ex) {
        }
    }

    public void showNoLeftChannelFound() {
        if (llNoLeftChannelFound != null) {
            llNoLeftChannelFound.setVisibility(View.VISIBLE);
        }
    }

    public void hideNoLeftChannelFound() {
        if (llNoLeftChannelFound != null) {
            llNoLeftChannelFound.setVisibility(View.GONE);
        }
    }

    /**
     * Loads now-and-next EPG text for one channel id in the background and fills the four labels;
     * an exception while loading gives an empty map, which leaves the labels unchanged.
     */
    @SuppressLint("StaticFieldLeak")
    class EpgLoadTask extends AsyncTask<String, Void, HashMap<String, ArrayList<String>>> {

        String channelId;

        EpgLoadTask(String channelId) {
            this.channelId = channelId;
        }

        @Override
        protected HashMap<String, ArrayList<String>> doInBackground(String... params) {
            try {

                return loadEpgMap(channelId);


            } catch (Exception e) {
                return new HashMap<>();
            }
        }

        @Override
        protected void onPostExecute(HashMap<String, ArrayList<String>> result) {
            super.onPostExecute(result);
            try {
                // From loadEpgMap's "0" list: index 0 is the current title, 1 its time range, 3
                // the next title and 4 its time range.
                if (result.get("0") != null) {
                    ArrayList<String> epgList = result.get("0");

                    if (epgList != null && epgList.size() > 0) {

                        // The progress list holds one percentage as text, which is parsed into the
                        // progress bar.
                        if (result.get("3") != null && progressBar != null) {
                            ArrayList<String> progress = result.get("3");
                            if (progress != null && progress.get(0) != null) {
                                Toast.makeText(ExoPlayerLiveActivity.this, progress.get(0), Toast.LENGTH_SHORT).show();
                                progressBar.setProgress(Integer.parseInt(progress.get(0)));
                            } else {
                                progressBar.setProgress(0);
                            }
                        }

                        try {
                            // Each label has its own try, so a list of only three entries still
                            // sets the current labels and falls back for the next ones.
                            if (epgList.get(0) != null) {
                                currentProgramText.setText(epgList.get(0));
                            } else {
                                currentProgramText.setText(context.getResources().getString(R.string.now_program_found));
                            }
                        } catch (Exception ex) {
                            currentProgramText.setText(context.getResources().getString(R.string.now_program_found));
                        }

                        try {
                            if (epgList.get(1) != null) {
                                currentTimeText.setText(epgList.get(1));
                            } else {
                                currentTimeText.setText("");
                            }
                        } catch (Exception ex) {
                            currentTimeText.setText("");
                        }

                        try {
                            if (epgList.get(3) != null) {
                                nextProgramText.setText(epgList.get(3));
                            } else {
                                nextProgramText.setText(context.getResources().getString(R.string.now_program_found));
                            }
                        } catch (Exception ex) {
                            nextProgramText.setText(context.getResources().getString(R.string.now_program_found));
                        }

                        try {

                            if (epgList.get(4) != null) {
                                nextProgramTimeText.setText(epgList.get(4));
                            } else {
                                nextProgramTimeText.setText("");
                            }
                        } catch (Exception ex) {
                            nextProgramTimeText.setText("");
                        }
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }

    // Keys: "0" now/next programme, "1" the next four programmes, "2" unused, "3" progress of the current one
    @SuppressLint("SetTextI18n")
    private HashMap<String, ArrayList<String>> loadEpgMap(String channelId_) {

        // Walks the channel's programmes to the first one that is current and stops there.
        ArrayList<String> arrayList = new ArrayList<>();

        ArrayList<String> arrayFullEpgList = new ArrayList<>();
        ArrayList<String> arrayMidList = new ArrayList<>();

        ArrayList<String> arrayProgressList = new ArrayList<>();

        HashMap<String, ArrayList<String>> map = new HashMap<>();

        if (databaseHelper != null && channelId_ != null && !channelId_.equals("")) {
            if (databaseHelper != null) {
                ArrayList<EpgProgram> epgDataList_ = databaseHelper.getEpgForChannel(channelId_);
                if (epgDataList_ != null)
                    for (int i = 0; i < epgDataList_.size(); i++) {
                        String startT = epgDataList_.get(i).getStart();
                        String stopT = epgDataList_.get(i).getStop();
                        String epgTitle = epgDataList_.get(i).getTitle();
                        String epgDesc = epgDataList_.get(i).getDescription();
                        // The raw start and stop strings are parsed as numbers for the
                        // current-programme test; display times come from parseEpgTimestamp.
                        Long startTimeT = Long.parseLong(startT);
                        Long stopTimeT = Long.parseLong(stopT);
                        if (EpgHelper.isCurrentProgram(startTimeT, stopTimeT, context)) {
                            int progress = 0;
                            progress = EpgHelper.getProgressPercent(startTimeT, stopTimeT, context);
                            if (progress != 0) {
                                progress = 100 - progress;
                            }
                            // The now entries and the progress value are added only for a non-zero
                            // percentage and a non-empty title; otherwise key "0" stays empty for
                            // this channel.
                            if (progress != 0 && epgTitle != null && !epgTitle.equals("")) {

                                // The list is empty here, so index 0 is valid.
                                arrayProgressList.add(0, String.valueOf(progress) + "");
                                arrayList.add(0, "now" + epgTitle);
                                String time_program_title = timeFormat.format(EpgHelper.parseEpgTimestamp(startT, context)) + " - " + timeFormat.format(EpgHelper.parseEpgTimestamp(stopT, context));
                                arrayList.add(1, time_program_title);
                                arrayList.add(2, epgDesc);
                            }
                            // Key "1" gets the current programme whatever its progress or title.
                            arrayFullEpgList.add(0, timeFormat.format(EpgHelper.parseEpgTimestamp(startT, context)) + " - " + timeFormat.format(EpgHelper.parseEpgTimestamp(stopT, context)));
                            arrayFullEpgList.add(1, epgTitle);
                            arrayFullEpgList.add(2, epgDesc);

                            int nextParam = i + 1;
                            if (nextParam < epgDataList_.size()) {
                                String startTn = epgDataList_.get(nextParam).getStart();
                                String stopTn = epgDataList_.get(nextParam).getStop();
                                String epgTitlen = epgDataList_.get(nextParam).getTitle();
                                String epgDescn = epgDataList_.get(nextParam).getDescription();
                                Long startTimeTn = EpgHelper.parseEpgTimestamp(startTn, context);
                                Long stopTimeTn = EpgHelper.parseEpgTimestamp(stopTn, context);
                                // These conditions include those that added the now entries, so
                                // indexes 0 to 2 exist and inserting at 3 is valid; the extra
                                // check also excludes 100.
                                if (progress != 0) {
                                    if (100 - progress != 0) {
                                        if (epgTitle != null && !epgTitle.equals("")) {
                                            arrayList.add(3, "next" + epgTitlen);
                                            String time_program_title = timeFormat.format(startTimeTn) + " - " + timeFormat.format(stopTimeTn);
                                            arrayList.add(4, time_program_title);
                                            arrayList.add(5, epgDescn);
                                        }
                                    }
                                }
                                // Each later block needs the one before it, since i + 2 inside the
                                // list implies i + 1 is too, so the inserts stay in order: a
                                // current programme followed by three more gives 12 entries.
                                arrayFullEpgList.add(3, timeFormat.format(startTimeTn) + " - " + timeFormat.format(stopTimeTn));
                                arrayFullEpgList.add(4, epgTitlen);
                                arrayFullEpgList.add(5, epgDescn);
                            }
                            int nextParamN = i + 2;
                            if (nextParamN < epgDataList_.size()) {
                                String startTn_n = epgDataList_.get(nextParamN).getStart();
                                String stopTn_n = epgDataList_.get(nextParamN).getStop();
                                String epgTitlen_n = epgDataList_.get(nextParamN).getTitle();
                                String epgDescn_n = epgDataList_.get(nextParamN).getDescription();
                                Long startTime_n = EpgHelper.parseEpgTimestamp(startTn_n, context);
                                Long stopTime_n = EpgHelper.parseEpgTimestamp(stopTn_n, context);
                                arrayFullEpgList.add(6, timeFormat.format(startTime_n) + " - " + timeFormat.format(stopTime_n));
                                arrayFullEpgList.add(7, epgTitlen_n);
                                arrayFullEpgList.add(8, epgDescn_n);
                            }
                            int nextParamN_N = i + 3;
                            if (nextParamN_N < epgDataList_.size()) {
                                String startTne_n = epgDataList_.get(nextParamN_N).getStart();
                                String stopTne_n = epgDataList_.get(nextParamN_N).getStop();
                                String epgTitlen_ne_n = epgDataList_.get(nextParamN_N).getTitle();
                                String epgDescn_ne_n = epgDataList_.get(nextParamN_N).getDescription();
                                Long startTimeee_n = EpgHelper.parseEpgTimestamp(startTne_n, context);
                                Long stopTimeee_n = EpgHelper.parseEpgTimestamp(stopTne_n, context);
                                arrayFullEpgList.add(9, timeFormat.format(startTimeee_n) + " - " + timeFormat.format(stopTimeee_n));
                                arrayFullEpgList.add(10, epgTitlen_ne_n);
                                arrayFullEpgList.add(11, epgDescn_ne_n);
                            }
                            // Only the first current programme is used.
                            break;
                        }
                    }
            }
        }
        map.put("0", arrayList);
        map.put("1", arrayFullEpgList);
        map.put("2", arrayMidList);
        map.put("3", arrayProgressList);
        return map;
    }

    /**
     * Changes a view's background on focus by its tag: "1" and "channel_back_bt" get the button
     * selector and "back" gets the theme's focused shadow; on focus loss only "back" returns to
     * the theme's plain shadow.
     */
    private class FocusBackgroundListener implements View.OnFocusChangeListener {
        private final View channelBox;

        public FocusBackgroundListener(View channelBox) {
            this.channelBox = channelBox;
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            String theme = AppSettings.getTheme(ExoPlayerLiveActivity.this);
            if (hasFocus) {
                Log.e("id is", "" + channelBox.getTag());
                if (channelBox != null && channelBox.getTag() != null && channelBox.getTag().equals("1")) {
                    channelBox.setBackground(getResources().getDrawable(R.drawable.selector_player_buttons));
                } else if (channelBox != null && channelBox.getTag().equals("back")) {
                    if (theme.equals("blue")) {
                        channelBox.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused_blue));
                    } else if (theme.equals("red")) {
                        channelBox.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused_red));
                    } else if (theme.equals("purple")) {
                        channelBox.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused));
                    } else if (theme.equals("orange")) {
                        channelBox.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused_yellow));
                    } else if (theme.equals("black")) {
                        channelBox.setBackground(getResources().getDrawable(R.drawable.icon_shadow_focused_black));
                    }
                } else if (channelBox != null && channelBox.getTag().equals("channel_back_bt")) {
                    channelBox.setBackground(getResources().getDrawable(R.drawable.selector_player_buttons));
                }
            } else {
                if (hasFocus) {
                    return;
                }
                if (channelBox != null && channelBox.getTag() != null && channelBox.getTag().equals("back")) {
                    if (theme.equals("blue")) {
                        channelBox.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow_blue));
                    } else if (theme.equals("red")) {
                        channelBox.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow_red));
                    } else if (theme.equals("purple")) {
                        channelBox.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow));
                    } else if (theme.equals("orange")) {
                        channelBox.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow_yellow));
                    } else if (theme.equals("black")) {
                        channelBox.setBackground(getResources().getDrawable(R.drawable.back_icon_shadow_black));
                    }
                }
            }
        }
    }
}
