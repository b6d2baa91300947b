/*
 * Hosts a video render view and one media player inside a FrameLayout, implements
 * MediaController.MediaPlayerControl over that player, and drives the playback controls, overlays
 * and track pickers that live in the hosting Activity. setupViews must run first to supply the
 * Activity, seek bar, time text and main handlers. setVideoSource then stops any old player and
 * calls openVideo, which proceeds only once both a URI and a render surface exist, so
 * renderCallback opens the media when the surface arrives. Player callbacks move currentState and
 * targetState and feed handleStateChange, which swaps the loading, play and pause views, reapplies
 * track choices saved in SharedPreferences and, on error, saves the position and reopens up to
 * maxRetries times. A once-a-second progressRunnable keeps the seek bar on a 0 to 1000 scale and
 * restores saved positions, while vertical drags change the volume or the screen brightness.
 */
package com.normenix.player.ijkplayer.widget.media;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TableLayout;
import android.widget.TextView;

import com.normenix.player.R;
import com.normenix.player.modelClass.MoviesDataModelClass;

import settings.PlayerSettings;
import loader.PlayerLoader;
import playback.FileDataSource;
import playback.MediaControllerView;
import tv.danmaku.ijk.media.exo.IjkExoMediaPlayer;

import playback.ClockHelper;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Formatter;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.iptv.loader.AppUtils;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.IjkTimedText;
import tv.danmaku.ijk.media.player.TextureMediaPlayer;
import tv.danmaku.ijk.media.player.misc.IMediaFormat;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;
import tv.danmaku.ijk.media.player.misc.IjkMediaFormat;

public class NSTIJKPlayerVOD extends FrameLayout implements MediaController.MediaPlayerControl {
    private String logTag = "NSTIJKPlayerVOD";
    private Uri videoUri;
    private String mediaId;
    private boolean fullScreen;
    String videoTitle;
    public long startPosition;
    private int sourceType;
    SharedPreferences loginPrefs;
    SharedPreferences.Editor loginEditor;
    /**
     * Public so callers can read the latest handleStateChange code; it starts at 0, a value that
     * none of this class's handleStateChange calls pass.
     */
    public int playbackState = 0;
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;
    /**
     * currentState is what the player has actually reached and targetState is what callers asked
     * for; start or pause during preparation only move targetState, and preparedCallback and
     * onSurfaceChanged act on it later.
     */
    private int currentState = STATE_IDLE;
    private int targetState = STATE_IDLE;
    private IRenderView renderView;
    private IRenderView.IRenderHolder surfaceHolder = null;
    private IMediaPlayer mediaPlayer = null;
    private int videoWidth;
    private int videoHeight;
    private int surfaceWidth;
    private int surfaceHeight;
    private int videoRotation;
    private int videoSarNum;
    private int videoSarDen;
    private int bufferPercentage;
    private boolean canPauseFlag = true;
    private boolean canSeekBackward = true;
    private boolean canSeekForward = true;
    private MediaControllerView mediaController;
    private IMediaPlayer.OnCompletionListener completionListener;
    private IMediaPlayer.OnPreparedListener preparedListener;
    private IMediaPlayer.OnErrorListener errorListener;
    private IMediaPlayer.OnInfoListener infoListener;
    private PlayerSettings playerConfig;
    private SharedPreferences audioTrackPrefs;
    private SharedPreferences videoTrackPrefs;
    private SharedPreferences subtitleTrackPrefs;
    private SharedPreferences autoStartPrefs;
    private SharedPreferences.Editor audioTrackEditor;
    private SharedPreferences.Editor videoTrackEditor;
    private SharedPreferences.Editor subtitleTrackEditor;
    private AudioManager audioManager;
    private int maxVolume;
    /**
     * Volume captured at the start of a drag, with -1 meaning not captured yet; adjustVolume adds
     * the drag to this baseline, and scheduleHideOverlay resets it to -1 when the finger lifts.
     * brightness works the same way for adjustBrightness.
     */
    private int savedVolume = -1;
    private int screenWidth;
    private float brightness = -1f;
    /**
     * A seek asked for before the player could take it; seekTo stores it, and preparedCallback or
     * onSurfaceChanged replays it once playback is possible.
     */
    private int seekToPosition;
    private GestureDetector gestureDetector;
    StringBuilder  formatBuilder;
    Formatter formatter;
    private View appVideoBox;
    private SeekBar seekBar;
    private TextView timeText;
    private boolean seeking;
    private boolean progressUpdateEnabled;
    private Handler uiHandler;
    private Handler aspectHandler;
    private Handler progressHandler;
    private Runnable progressRunnable;
    private Activity activity;
    private ViewHelper viewHelper;
    private NSTIJKPlayerVOD outerView;
    private boolean fullScreenAllowed;
    private boolean controlsShowing;
    int currentWindowIndex;
    private long lastTime = -1;
    public  TextView subtitleView;
    /**
     * Index into AspectRatios, whose values equal their positions, so the index and the mode are
     * the same number; setRenderView reloads it from the "aspect_ratio" preference with the same
     * default of 4.
     */
    private int aspectRatioIndex = 4;
    private int aspectRatioMode = AspectRatios[0];
    private static final int[] AspectRatios = {0, 1, 2, 3, 4, 5};
    /**
     * setRender codes collected by populateRenderTypes in preference order; renderIndex picks the
     * one that is used.
     */
    private List<Integer> renderTypes = new ArrayList<>();
    private int renderIndex = 0;
    private int renderType = 0;

    private boolean ijkEnabled = false;
    public boolean playOnPrepare = true;

    private Context appContext;
    private Map<String, String> headers;
    private SharedPreferences userAgentPrefs;
    private boolean controlsLocked = false;
    private int controlsTimeout = 7000; // 7 seconds
    /**
     * what code on controlsHandler that hides the controls; code 2 on the same handler is the
     * progress tick.
     */
    private static final int FADE_OUT = 1;
    private int windowIndex = 0;
    ArrayList<MoviesDataModelClass> playlist;
    /**
     * retryCount counts reopen attempts after errors and is reset to 0 by states 2, 3 and 6;
     * retrying tells progressRunnable to jump back to the saved position once the reopened stream
     * is near its start.
     */
    public int retryCount = 0;
    private int maxRetries = 5;
    public boolean retrying = false;
    private SharedPreferences seekTimePrefs;

    SharedPreferences.Editor seekTimeEditor;
    /**
     * Wall-clock stamps written when preparation starts and ends, and when a seek is issued and
     * when it completes.
     */
    private long prepareStartTime = 0;
    private long preparedTime = 0;
    private long seekStartTime = 0;
    private long seekCompleteTime = 0;

    /**
     * Reset at the top of populateTrackSelectors; the Disable flags keep each radio group to one
     * Disable button, and the has flags decide which "no tracks" labels are shown.
     */
    private Boolean videoDisableAdded = false;
    private Boolean audioDisableAdded = false;
    private Boolean subtitleDisableAdded = false;

    private Boolean hasVideoTracks = false;
    private Boolean hasAudioTracks = false;
    private Boolean hasSubtitleTracks = false;
    public boolean initialized = false;
    public boolean seekBarReady = false;

    private Handler controlsHandler = new WeakHandler(this);
    /**
     * Holds the view through a WeakReference so queued messages keep no strong reference to it,
     * and drops messages once the view is gone or its player is released. Code 2 refreshes
     * progress and, while the player is playing and no drag is in progress, reposts itself aligned
     * to the next whole second: at position 12,345 ms the delay is 1000 - 345 = 655 ms, so the
     * next tick lands at 13,000 ms.
     */
    private static class WeakHandler extends Handler {
        private final WeakReference<NSTIJKPlayerVOD> vodRef;
        WeakHandler(NSTIJKPlayerVOD vod) {
            vodRef = new WeakReference<>(vod);
        }
        @Override
        public void handleMessage(Message msg) {
            NSTIJKPlayerVOD vod = vodRef.get();
            if (vod == null || vod.mediaPlayer == null) return;
            switch (msg.what) {
                case FADE_OUT:
                    // Forced hide, whether or not controlsShowing is set.
                    vod.hideControls(true);
                    break;
                case 2:
                    int pos = vod.updateProgress();
                    if (!vod.seeking && vod.progressUpdateEnabled) {
                        if (vod.mediaPlayer.isPlaying()) {
                            Message m = obtainMessage(2);
                            sendMessageDelayed(m, 1000 - (pos % 1000));
                        }
                    }
                    break;
            }
        }
    }


    public boolean resumeFromSaved = false;
    public boolean useStartPositionFlag = false;

    /**
     * pendingSetup is consumed by progressRunnable on its first tick while playing. Together with
     * useStartPositionFlag it seeks to startPosition; on its own it seeks to the saved
     * "currentSeekTime" unless that value is "0". resumeOnStart makes the same runnable jump to
     * the saved time while playback is in its first 0.1%.
     */
    public boolean pendingSetup = false;

    public boolean extraFlag = false;
    public boolean resumeOnStart = false;

    /**
     * The seek bar runs from 0 to 1000, so progress is per mille of the duration, and a seek is
     * issued on every user move, not only on release. Example: progress 250 on a 3,600,000 ms
     * title gives 900,000 ms and the text "15:00/1:00:00".
     */
    private SeekBar.OnSeekBarChangeListener seekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar sbar, int progress, boolean fromUser) {
            if (mediaPlayer == null || !fromUser) return;
            long dur = mediaPlayer.getDuration();
            // The long duration widens progress to long, so the product cannot overflow int for
            // long titles.
            long newPos = (progress * dur) / 1000L;
            mediaPlayer.seekTo((int) newPos);
            timeText.setText(formatTime((int) newPos) + "/" + formatTime((int) dur));
        }

        @Override
        public void onStartTrackingTouch(SeekBar sbar) {
            // Keeps the controls up for an hour while dragging and stops the controlsHandler ticks
            // so they do not move the thumb under the finger.
            showControls(3600000);
            seeking = true;
            controlsHandler.removeMessages(2);
        }

        @Override
        public void onStopTrackingTouch(SeekBar sbar) {
            // seeking must be cleared first, because updateProgress returns early while it is set;
            // the tick is then restarted and the controls fall back to a three-second hide.
            seeking = false;
            updateProgress();
            refreshPlayPause();
            showControls(3000);
            controlsHandler.sendEmptyMessage(2);
        }
    };


    /**
     * Main-looper handler for delayed hides. Code 2 hides the controls through
     * hideControls(false), which acts only while controlsShowing is set. Code 4, posted by
     * scheduleHideOverlay, hides the volume, brightness and fast-forward overlays.
     */
    private Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message what) {
            switch (what.what) {
                case 2:
                    hideControls(false);  // Fully hide controls and UI
                    break;
                case 4:
                    viewHelper.find(R.id.app_video_volume_box).hide2();
                    viewHelper.find(R.id.app_video_brightness_box).hide2();
                    viewHelper.find(R.id.app_video_fastForward_box).hide2();
                    break;
            }
        }
    };

    /**
     * Layout-inflation constructor. init needs only the Context, but most other methods reach the
     * Activity through viewHelper, activity or uiHandler, so setupViews has to be called before
     * playback starts.
     */
    public NSTIJKPlayerVOD(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Sizes and aspect are read back from the player rather than taken from the callback
     * arguments; a zero width or height is stored but not pushed to the render view, which keeps
     * its previous size.
     */
    IMediaPlayer.OnVideoSizeChangedListener videoSizeListener = new IMediaPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(IMediaPlayer player, int width, int height, int sarNum, int sarDen) {
            videoWidth = player.getVideoWidth();
            videoHeight = player.getVideoHeight();
            videoSarNum = player.getVideoSarNum();
            videoSarDen = player.getVideoSarDen();
            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                }
                requestLayout();
            }
        }
    };
    /**
     * Marks the player prepared, notifies the outside listener and replays any pending seek. It
     * then starts playback only if start was requested and the surface needs no resize or already
     * matches the video; otherwise onSurfaceChanged starts it once the sizes agree. Example: a
     * render view that waits for resize, with a 1280x720 surface and a 1920x1080 video, skips the
     * start here. When the reported video size is zero, a requested start happens at once.
     */
    IMediaPlayer.OnPreparedListener preparedCallback = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer mp) {
            preparedTime = System.currentTimeMillis();
            currentState = STATE_PREPARED;
            if (preparedListener != null) {
                preparedListener.onPrepared(mediaPlayer);
            }
            if (mediaController != null) {
                mediaController.setEnabled(true);
            }
            videoWidth = mp.getVideoWidth();
            videoHeight = mp.getVideoHeight();
            // Copied before the call because seekTo clears seekToPosition once the player is
            // prepared; the copy later decides whether a paused player shows its controller.
            int savedSeekPos = seekToPosition;
            if (savedSeekPos != 0) {
                seekTo(savedSeekPos);
            }
            if (videoWidth != 0 && videoHeight != 0) {
                if (renderView != null) {
                    renderView.setVideoSize(videoWidth, videoHeight);
                    renderView.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
                    if (!renderView.shouldWaitForResize() ||
                            (surfaceWidth == videoWidth && surfaceHeight == videoHeight)) {
                        if (targetState == STATE_PLAYING) {
                            start();
                            if (mediaController != null) {
                                mediaController.show();
                            }
                        } else if (!isPlaying() &&
                                (savedSeekPos != 0 || getCurrentPosition() > 0)) {
                            if (mediaController != null) {
                                mediaController.show(0);
                            }
                        }
                    }
                }
            } else {
                if (targetState == STATE_PLAYING) {
                    start();
                }
            }
        }
    };
    /**
     * Setting targetState as well as currentState keeps onSurfaceChanged, which starts playback
     * only when targetState is PLAYING, from restarting the finished media.
     */
    private IMediaPlayer.OnCompletionListener completionCallback = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer mp) {
            currentState = STATE_PLAYBACK_COMPLETED;
            targetState = STATE_PLAYBACK_COMPLETED;
            if (mediaController != null) {
                mediaController.hide();
            }
            // Completion of a movie or episode shows the play button and the controls; the end of
            // a live channel's stream takes the -1 path of an error, so the channel is reopened.
            handleStateChange(NSTIJKPlayerVOD.this instanceof LivePlayer ? -1 : 4);
            if (completionListener != null) {
                completionListener.onCompletion(mediaPlayer);
            }
        }
    };

    /**
     * The outside listener sees every code first. Rendering start of video or audio then maps to
     * state 2, buffering start and input opening map to 1, and buffering end maps to 6; rotation
     * changes are stored and applied to the render view. Every case returns true.
     */
    private IMediaPlayer.OnInfoListener infoCallback = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer mp, int infoCode, int extra) {
            if (infoListener != null) {
                infoListener.onInfo(mp, infoCode, extra);
            }
            switch (infoCode) {
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    handleStateChange(2);
                    Log.d(logTag, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    videoRotation = extra;
                    Log.d(logTag, "MEDIA_INFO_VIDEO_ROTATION_CHANGED: " + extra);
                    if (renderView != null) {
                        renderView.setVideoRotation(extra);
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    handleStateChange(2);
                    Log.d(logTag, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    Log.d(logTag, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    Log.d(logTag, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    Log.d(logTag, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    handleStateChange(1);
                    Log.d(logTag, "MEDIA_INFO_BUFFERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    handleStateChange(6);
                    Log.d(logTag, "MEDIA_INFO_BUFFERING_END:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    Log.d(logTag, "MEDIA_INFO_NETWORK_BANDWIDTH: " + extra);
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    Log.d(logTag, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    Log.d(logTag, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_OPEN_INPUT:
                    handleStateChange(1);
                    Log.d(logTag, "MEDIA_INFO_OPEN_INPUT:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    Log.d(logTag, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
            }
            return true;
        }
    };

    /**
     * Both states become ERROR before handleStateChange(-1), which schedules a reopen or gives up.
     * The outside listener is told afterwards, and returning true reports the error as handled.
     */
    private IMediaPlayer.OnErrorListener errorCallback = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            Log.d(logTag, "Error: " + framework_err + "," + impl_err);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            if (mediaController != null) {
                mediaController.hide();
            }
            handleStateChange(-1);
            if (errorListener != null) {
                errorListener.onError(mediaPlayer, framework_err, impl_err);
            }
            return true;
        }
    };

    /**
     * Kept for getBufferPercentage; openVideo resets it to 0 for each new player.
     */
    private IMediaPlayer.OnBufferingUpdateListener bufferingCallback = new IMediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            bufferPercentage = percent;
        }
    };

    private IMediaPlayer.OnSeekCompleteListener seekCompleteCallback = new IMediaPlayer.OnSeekCompleteListener() {
        @Override
        public void onSeekComplete(IMediaPlayer mp) {

            seekCompleteTime = System.currentTimeMillis();
        }
    };

    /**
     * Only the four bold and italic toggles are removed, so any other markup in the cue reaches
     * subtitleView unchanged; a null cue leaves the previous text on screen.
     */
    private IMediaPlayer.OnTimedTextListener timedTextCallback = new IMediaPlayer.OnTimedTextListener() {
        @Override
        public void onTimedText(IMediaPlayer iMediaPlayer, IjkTimedText ijkTimedText) {
            if (ijkTimedText != null) {
                String subtitleText = ijkTimedText.getText();

                // Strip bold and italic tags such as {\b1}
                subtitleText = subtitleText.replace("{\\b1}", "").replace("{\\b0}", "")
                        .replace("{\\i1}", "").replace("{\\i0}", "");

                // Update the subtitle display
                subtitleView.setText(subtitleText);
            }
        }
    };


    /**
     * Each callback first checks that the holder belongs to the current renderView, because
     * setRenderView swaps views and a late callback from a removed view must not touch the player.
     * A created surface binds to the existing player or, if there is none, triggers openVideo; a
     * destroyed surface detaches the player's display.
     */
    IRenderView.RenderCallback renderCallback = new IRenderView.RenderCallback() {
        @Override
        public void onSurfaceDestroyed(IRenderView.IRenderHolder holder) {
            if (holder.getRenderView() == renderView) {
                surfaceHolder = null;
                clearDisplay();
            } else {
                Log.e(logTag, "onSurfaceDestroyed: unmatched render callback\n");
            }
        }

        @Override
        public void onSurfaceCreated(IRenderView.IRenderHolder holder, int w, int h) {
            if (holder.getRenderView() == renderView) {
                surfaceHolder = holder;
                if (mediaPlayer != null) {
                    bindDisplay(mediaPlayer, holder);
                } else {
                    openVideo();
                }
            } else {
                Log.e(logTag, "onSurfaceCreated: unmatched render callback\n");
            }
        }

        @Override
        public void onSurfaceChanged(IRenderView.IRenderHolder holder, int format, int w, int h) {
            if (holder.getRenderView() == renderView) {
                surfaceWidth = w;
                surfaceHeight = h;
                boolean validPlayerState = (targetState == STATE_PLAYING);
                // False only when the render view waits for a resize and the surface does not yet
                // match the video size, the same test preparedCallback uses.
                boolean validSurfaceSize = !(renderView.shouldWaitForResize() && (videoWidth != w || videoHeight != h));
                if (mediaPlayer != null && validPlayerState && validSurfaceSize) {
                    if (seekToPosition != 0) {
                        seekTo(seekToPosition);
                    }
                    start();
                }
            } else {
                Log.e(logTag, "onSurfaceChanged: unmatched render callback\n");
            }
        }
    };

    /**
     * playerConfig has to exist before initMediaPlayer and populateRenderTypes read it.
     * populateRenderTypes adds the render view before subtitleView is added, so in the
     * FrameLayout's drawing order the subtitles sit above the video.
     */
    private void init(Context context) {
        this.appContext = context.getApplicationContext();
        playerConfig = new PlayerSettings(appContext);
        initMediaPlayer();
        populateRenderTypes();
        videoWidth = 0;
        videoHeight = 0;
        setFocusable(true);
        setFocusableInTouchMode(true);
        requestFocus();
        currentState = STATE_IDLE;
        targetState = STATE_IDLE;
        // Create subtitle TextView
        subtitleView = new TextView(context);
        subtitleView.setTextSize(24);
        subtitleView.setTextColor(context.getResources().getColor(R.color.colorWhite));
        subtitleView.setGravity(Gravity.CENTER);

        // Position the subtitleView at the bottom of the player
        FrameLayout.LayoutParams subtitleParams = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM
        );

        subtitleParams.setMargins(0, 0, 0, 20);
        addView(subtitleView, subtitleParams);
    }

    /**
     * Collects the enabled render codes in the order 1, 2, 0 and falls back to 1 when none is
     * enabled. Example: with only the texture option on, the list is [2], so setRender(2) builds
     * PlayerConfig2.
     */
    private void populateRenderTypes() {
        renderTypes.clear();
        if (playerConfig.isSurfaceRenderEnabled()) {
            renderTypes.add(1);
        }
        if (playerConfig.isTextureRenderEnabled()) {
            renderTypes.add(2);
        }
        if (playerConfig.isRenderNoneEnabled()) {
            renderTypes.add(0);
        }
        if (renderTypes.isEmpty()) {
            renderTypes.add(1);
        }

        renderType = renderTypes.get(renderIndex);
        setRender(renderType);
    }

    /**
     * Clears the player held by PlayerLoader.
     */
    public void unregisterPlayer() {
        PlayerLoader.setMediaPlayer(null);
    }

    /**
     * Hands the player held at the time of the call to PlayerLoader, the same holder
     * initMediaPlayer reads when ijk is enabled; openVideo later replaces mediaPlayer with a new
     * object.
     */
    public void registerPlayer() {
        PlayerLoader.setMediaPlayer(mediaPlayer);
    }

    /**
     * True for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a player present; start,
     * pause, seekTo and the position getters act on the player only then.
     */
    private boolean isInPlaybackState() {
        return mediaPlayer != null
                && currentState != STATE_ERROR
                && currentState != STATE_IDLE
                && currentState != STATE_PREPARING;
    }

    /**
     * The baseline is read from the window once per drag; a value of 0 or below, which includes
     * the -1 that means no override, starts from 0.5. The drag fraction is added and the result is
     * clamped to 0.01..1.0: a 0.5 baseline and a 0.3 drag give 0.8, shown as "80%". Nothing
     * happens until setupViews has set activity.
     */
    private void adjustBrightness(float dragFraction) {
        if (activity != null) {
            WindowManager.LayoutParams params;
            if (brightness < 0) {
                brightness = activity.getWindow().getAttributes().screenBrightness;
                if (brightness <= 0.00f) {
                    brightness = 0.50f;
                } else if (brightness < 0.01f) {
                    brightness = 0.01f;
                }
            }
            Log.d(getClass().getSimpleName(), "brightness:" + brightness + ",percent:" + dragFraction);
            viewHelper.find(R.id.app_video_volume_box).hide2();
            viewHelper.find(R.id.app_video_brightness_box)
                    .show2();
            params = activity.getWindow().getAttributes();
            params.screenBrightness = brightness + dragFraction;
            if (params.screenBrightness > 1.0f) {
                params.screenBrightness = 1.0f;
            } else if (params.screenBrightness < 0.01f) {
                params.screenBrightness = 0.01f;
            }
            viewHelper.find(R.id.app_video_brightness)
                    .setText3((int) (params.screenBrightness * 100) + "%");
            activity.getWindow().setAttributes(params);
        }
    }

    /**
     * The drag fraction scales the maximum stream volume, is added to the baseline and is clamped
     * to 0..maxVolume. Example: maxVolume 15, baseline 5 and fraction 0.4 give 6 + 5 = 11, shown
     * as 73%; fraction -0.5 gives -7 + 5 = -2, clamped to 0 and shown as "off". Any exception is
     * swallowed and skips the rest of the update.
     */
    private void adjustVolume(float dragFraction) {

        try {
            if (audioManager != null) {
                int requestedVolume;
                int newVolume;
                if (savedVolume == -1) {
                    savedVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    if (savedVolume < 0) {
                        savedVolume = 0;
                    }
                }
                // Hides the controls so they do not cover the volume overlay.
                hideControls(true);
                requestedVolume = (int) (dragFraction * maxVolume) + savedVolume;
                if (requestedVolume > maxVolume) {
                    newVolume = maxVolume;
                } else if (requestedVolume < 0) {
                    newVolume = 0;
                } else {
                    newVolume = requestedVolume;
                }
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newVolume, 0);
                //Show percent of volume
                String volumeText;
                int volumePercent = (int) (newVolume * 1.0 / maxVolume * 100);
                volumeText = volumePercent + "%";
                if (volumePercent == 0) {
                    volumeText = "off";
                }
                viewHelper.find(R.id.app_video_volume_icon)
                        .setImage(volumePercent == 0 ?
                                R.drawable.ic_volume_off :
                                R.drawable.ic_volume_up);
                viewHelper.find(R.id.app_video_brightness_box).hide2();
                viewHelper.find(R.id.app_video_volume_box).show2();
                viewHelper.find(R.id.app_video_volume)
                        .setText3(volumeText)
                        .show2();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Type 1 gives the platform player, type 3 the exo-backed wrapper, and any other value the ijk
     * player. The ijk options follow the settings: hardware decoding with its rotate and
     * resolution-change sub-options, OpenSL ES audio, overlay format and user agent. The ijk
     * branch returns null when no URI is set, and switches the decoder indicators in the Activity
     * to match the decoder chosen. With the texture option on, whatever was built is wrapped in a
     * TextureMediaPlayer.
     */
    public IMediaPlayer createMediaPlayer(int type) {
        IMediaPlayer mediaPlayer = null;

        switch (type) {
            case 1:
                mediaPlayer = new AndroidMediaPlayer();
                break;
            case 3:
                viewHelper.find(R.id.exo_decoder_sw)
                        .hide2();
                viewHelper.find(R.id.exo_decoder_hw)
                        .hide2();
                viewHelper.find(R.id.exo_subtitle)
                        .setInvisible();
                mediaPlayer = new IjkExoMediaPlayer(appContext);
                break;
            default:
                mediaPlayer = null;
                viewHelper.find(R.id.app_video_loading).show2();
                IjkMediaPlayer ijkMediaPlayer = null;
                if (this.videoUri != null) {
                    ijkMediaPlayer = new IjkMediaPlayer();

                    IjkMediaPlayer.native_setLogLevel(3);

                    if (this.playerConfig.isMediaCodecEnabled()) {
                        this.viewHelper.find(R.id.exo_decoder_sw).hide2();
                        this.viewHelper.find(R.id.exo_decoder_hw).show2();
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 1);
                        if (this.playerConfig.isMediaCodecAutoRotate()) {
                            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 1);
                        } else {
                            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-auto-rotate", 0);
                        }

                        if (this.playerConfig.isMediaCodecHandleResolutionChange()) {
                            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 1);
                        } else {
                            ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec-handle-resolution-change", 0);
                        }

                    } else {
                        this.viewHelper.find(R.id.exo_decoder_sw).show2();
                        this.viewHelper.find(R.id.exo_decoder_hw).hide2();
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", 0);
                    }

                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "subtitle", 1);
                    if (this.playerConfig.isOpenSLESEnabled()) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 1);

                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "opensles", 0);

                    }

                    String pixelFormat = this.playerConfig.getPixelFormat();
                    // An empty pixel-format setting selects RV32; any non-empty setting selects
                    // the same fixed string, whatever its value.
                    if (TextUtils.isEmpty(pixelFormat)) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format",
                                IjkMediaPlayer.SDL_FCC_RV32);
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "overlay-format", "fcc-_es2");
                    }
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1);
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 1);
                    // Reads the Activity's preferences, so setupViews must have run; an empty
                    // stored agent falls back to the same default as a missing one.
                    userAgentPrefs = activity.getSharedPreferences("user_agent", Context.MODE_PRIVATE);
                    String userAgent = userAgentPrefs.getString("user_agent", "IPTVSTREAMAPP");
                    if (!userAgent.equals("")) {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", userAgent);
                    } else {
                        ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "user_agent", "IPTVSTREAMAPP");
                    }
                    ijkMediaPlayer.setOption(IjkMediaPlayer.OPT_CATEGORY_CODEC, "skip_loop_filter", 48);

                }
                mediaPlayer = ijkMediaPlayer;

                break;


        }
        if (this.playerConfig.isTextureMediaPlayerEnabled()) {
            TextureMediaPlayer textureMediaPlayer = new TextureMediaPlayer(mediaPlayer);
            mediaPlayer = textureMediaPlayer;
        }
        return mediaPlayer;
    }

    /**
     * With ijk enabled, starts from the player PlayerLoader already holds instead of none;
     * openVideo later releases whatever is in mediaPlayer and builds a fresh one.
     */
    private void initMediaPlayer() {
        ijkEnabled = playerConfig.isIjkEnabled();
        if (ijkEnabled) {
            PlayerLoader.init(getContext());
            mediaPlayer = PlayerLoader.getMediaPlayer();
        }
    }

    public boolean isIjkEnabled() {
        return ijkEnabled;
    }

    /**
     * Does nothing until both a URI and a surface holder exist; setVideoData and onSurfaceCreated
     * both call it, and whichever finds both present opens the media. Each call releases the old
     * player while keeping targetState, builds a new player with this view's listeners, sets the
     * data source, binds the surface and starts asynchronous preparation, which preparedCallback
     * continues. It also re-reads the screen width and volume range, rebuilds the gesture handling
     * and restarts progressRunnable.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public void openVideo() {
        if (videoUri == null || surfaceHolder == null) {
            return;
        }
        release(false);
        // The old runnable must be removed before progressRunnable is replaced below, or it would
        // keep reposting itself.
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
        ((AudioManager) this.appContext.getSystemService(Context.AUDIO_SERVICE)).requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);

        try {
            mediaPlayer = createMediaPlayer(playerConfig.getPlayerType());
            getContext();
            mediaPlayer.setOnPreparedListener(preparedCallback);
            mediaPlayer.setOnVideoSizeChangedListener(videoSizeListener);
            mediaPlayer.setOnCompletionListener(completionCallback);
            mediaPlayer.setOnErrorListener(errorCallback);
            mediaPlayer.setOnInfoListener(infoCallback);
            mediaPlayer.setOnBufferingUpdateListener(bufferingCallback);
            mediaPlayer.setOnSeekCompleteListener(seekCompleteCallback);
            mediaPlayer.setOnTimedTextListener(timedTextCallback);

            bufferPercentage = 0;

            String scheme = videoUri.getScheme();
            // On API 23 and later, with the media-data-source option on and a URI with no scheme
            // or the file scheme, the media is read through FileDataSource from the URI path.
            // Anything else goes through the URI with headers, which setVideoSource passes as
            // null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && this.playerConfig.useMediaDataSource() && (TextUtils.isEmpty(scheme) || scheme.equalsIgnoreCase("file"))) {
                FileDataSource dataSource = new FileDataSource(new File(videoUri.getPath()));
                mediaPlayer.setDataSource(dataSource);
            } else {
                mediaPlayer.setDataSource(appContext, videoUri, headers);
            }

            bindDisplay(mediaPlayer, surfaceHolder);

            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setScreenOnWhilePlaying(true);
            prepareStartTime = System.currentTimeMillis();
            mediaPlayer.prepareAsync();
            screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
            audioManager = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
            gestureDetector = new GestureDetector(activity, new GestureListener());
            initTouchListener();
            progressHandler = new Handler();
            progressRunnable = new Runnable() {
                @Override
                public void run() {
                    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                        int currentTime = (int) mediaPlayer.getCurrentPosition();
                        int totalTime = (int) mediaPlayer.getDuration();

                        // Integer division makes this zero only in the first 0.1% of the duration:
                        // for 3,600,000 ms that means positions below 3,600 ms. In that window, a
                        // reopen after an error or a resume request jumps to the saved
                        // "currentSeekTime" and clears both flags, so the jump happens once.
                        if (seekBar != null && totalTime > 0 && (currentTime * 1000L / totalTime) == 0) {

                            if (retrying || resumeOnStart) {
                                // Restore the saved playback position
                                seekTimePrefs = activity.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
                                String currentSeekTime = seekTimePrefs.getString("currentSeekTime", "0");

                                mediaPlayer.seekTo(Long.parseLong(currentSeekTime));
                                resumeOnStart = false;
                                retrying = false;
                            }
                            mediaPlayer.getCurrentPosition();
                            mediaPlayer.getDuration();
                        }
                        // Runs on the first tick that finds the player playing: it fixes the seek
                        // bar range, where setMin exists only from API 26, and consumes
                        // pendingSetup, with startPosition taking priority over the saved time.
                        if (!seekBarReady) {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                seekBar.setMin(0);
                            }
                            seekBar.setMax(1000);
                            seekBarReady = true;
                            if (pendingSetup && useStartPositionFlag) {
                                mediaPlayer.seekTo(startPosition);
                                pendingSetup = false;
                                useStartPositionFlag = false;
                            }
                            if (pendingSetup) {
                                // Restore the saved playback position
                                seekTimePrefs = activity.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
                                String currentSeekTime = seekTimePrefs.getString("currentSeekTime", "0");
                                if (!currentSeekTime.equals("0")) {
                                    mediaPlayer.seekTo(Long.parseLong(currentSeekTime));
                                }
                                pendingSetup = false;
                            }
                        }
                        updateProgress();
                    }
                    // Reposts whether or not the player is playing, so the tick keeps running at
                    // one-second intervals until stopPlayback or the next openVideo removes it.
                    progressHandler.postDelayed(progressRunnable, 1000);
                }
            };
            // The first run happens inline; the player is still preparing, so it only schedules
            // the next tick.
            progressRunnable.run();
            if (seekBar != null) {
                seekBar.setOnSeekBarChangeListener(seekListener);
                seekBar.setMax(1000);
            }
            // formatTime writes through these, so it needs an openVideo to have reached this
            // point.
            formatBuilder = new StringBuilder();
            formatter = new Formatter(formatBuilder, Locale.getDefault());
            // Marked PREPARING only after the whole setup has succeeded; an exception leaves ERROR
            // instead.
            currentState = STATE_PREPARING;
        } catch (IOException ex) {
            Log.w(logTag, "Unable to open content: " + videoUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorCallback.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (IllegalArgumentException ex) {
            Log.w(logTag, "Unable to open content: " + videoUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorCallback.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        } catch (NullPointerException ex) {
            Log.w(logTag, "Unable to open content: " + videoUri, ex);
            currentState = STATE_ERROR;
            targetState = STATE_ERROR;
            errorCallback.onError(mediaPlayer, IMediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    /**
     * Replaces the media description, clears any pending seek, releases the old player through
     * stopPlayback and tries openVideo, which waits for the surface if it is not there yet.
     * windowIndex and currentWindowIndex are stored in separate fields, and getCurrentWindowIndex
     * returns windowIndex.
     */
    private void setVideoData(Uri uri, Map<String, String> headers,
                              boolean fullScreen, String mediaId, long startPosition,
                              int sourceType, String videoTitle,
                              ArrayList<MoviesDataModelClass> playlist,
                              int windowIndex, int currentWindowIndex) {
        this.videoUri = uri;
        this.mediaId = mediaId;
        this.headers = headers;
        this.seekToPosition = 0;
        this.fullScreen = fullScreen;
        this.videoTitle = videoTitle;
        this.startPosition = startPosition;
        this.sourceType = sourceType;
        this.currentWindowIndex = currentWindowIndex;
        this.playlist = playlist;
        this.windowIndex = windowIndex;
        stopPlayback();
        openVideo();
        requestLayout();
        invalidate();
    }

    /**
     * Posted on uiHandler by showControls and cancelled by hideControlsNow, which it also calls.
     */
    private final Runnable hideControlsRunnable = new Runnable() {
        public void run() {
            hideControlsNow();
        }
    };

    /**
     * Shows the top box, the controls and the seek row, the time views unless the controls are
     * locked, the fullscreen button while fullScreenAllowed is false, and the Activity's category
     * list. Each call restarts the auto-hide with the given timeout in milliseconds and refreshes
     * the play and pause buttons.
     */
    public void showControls(int timeout) {
        viewHelper.find(R.id.app_video_top_box)
                .show2();
        viewHelper.find(R.id.controls).show2();
        viewHelper.find(R.id.ll_seekbar_time).show2();
        if (!controlsLocked) {
            setTimeVisible(true);
        }
        if (!fullScreenAllowed) {
            viewHelper.find(R.id.app_video_fullscreen).show2();
        }
        LinearLayout llCategoriesView = (LinearLayout) activity.findViewById(R.id.ll_categories_view);
        llCategoriesView.setVisibility(View.VISIBLE);
        // The auto-hide is posted on uiHandler after the given timeout, replacing any pending one.
        uiHandler.removeCallbacks(hideControlsRunnable);
        uiHandler.postDelayed(hideControlsRunnable, timeout);
        refreshPlayPause();
    }

    @SuppressLint("InlinedApi")
    public void hideSystemUi() {
        // Applies the flag set to outerView, the view given to setupViews.
        outerView.setSystemUiVisibility(4871);
    }

    /**
     * Uses h:mm:ss from one hour up and mm:ss below: 3,725,000 ms gives "1:02:05" and 65,000 ms
     * gives "01:05". The Formatter appends into formatBuilder, so the builder is emptied first;
     * because the builder is shared, calls must stay on one thread.
     */
    private String formatTime(int timeMs) {
        int seconds = timeMs / 1000;
        int secs = seconds % 60;
        int minutes = (seconds / 60) % 60;
        int hours = seconds / 3600;
        formatBuilder.setLength(0);
        return ((hours > 0) ?
                formatter.format("%d:%02d:%02d", new Object[]{hours, minutes, secs}) :
                formatter.format("%02d:%02d", new Object[]{minutes, secs})).toString();
    }

    /**
     * GONE rather than INVISIBLE, so hidden time views give up their layout space.
     */
    public void setTimeVisible(boolean enable) {
        viewHelper.find(R.id.app_video_currentTime).setVisibility3(!enable ? View.GONE : View.VISIBLE);
        viewHelper.find(R.id.app_video_endTime).setVisibility3(!enable ? View.GONE : View.VISIBLE);
        viewHelper.find(R.id.app_video_seekBar).setVisibility3(!enable ? View.GONE : View.VISIBLE);
    }

    /**
     * Needs mediaController to be set; onKeyDown checks that before calling.
     */
    private void toggleMediaController() {
        if (mediaController.isShowing()) {
            mediaController.hide();
        } else {
            mediaController.show();
        }
    }

    /**
     * Attached to the Activity's app_video_box on each openVideo. Events that the gesture detector
     * consumes stop there, and a finger lift schedules the overlay hide; returning false lets the
     * view's own click handling run.
     */
    private void initTouchListener() {
        appVideoBox = activity.findViewById(R.id.app_video_box);
        appVideoBox.setClickable(true);
        appVideoBox.setOnTouchListener(new OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event != null) {
                    if (gestureDetector.onTouchEvent(event)) {
                        return true;
                    }
                    switch (event.getAction() & MotionEvent.ACTION_MASK) {
                        case MotionEvent.ACTION_UP: {
                            scheduleHideOverlay();
                            break;
                        }
                    }
                }
                return false;
            }
        });
    }

    /**
     * Resets both drag baselines so the next drag re-reads them, and replaces any pending code 4
     * so the overlays vanish 500 ms after the last lift.
     */
    private void scheduleHideOverlay() {
        savedVolume = -1;
        brightness = -1f;
        messageHandler.removeMessages(4);
        messageHandler.sendEmptyMessageDelayed(4, 500);
    }

    /**
     * Returns the position in milliseconds, or 0 when there is no player or a drag is in progress;
     * WeakHandler uses it to align its next tick. Example: 90,000 ms of 360,000 ms sets progress
     * 250. With a duration of 0 or less the bar is left alone, but the text still updates.
     */
    private int updateProgress() {
        if (mediaPlayer == null || seeking) {
            return 0;
        }
        int pos = (int) mediaPlayer.getCurrentPosition();
        int dur = (int) mediaPlayer.getDuration();
        if (seekBar != null && dur > 0) {
            seekBar.setProgress((int) (pos * 1000L / dur));
        }
        timeText.setText(formatTime(pos) + "/" + formatTime(dur));
        return pos;

    }

    /**
     * Shows the button for the next action and gives it focus.
     */
    private void refreshPlayPause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            viewHelper.find(R.id.exo_play).hide2();
            viewHelper.find(R.id.exo_pause).show2();
            viewHelper.find(R.id.exo_pause).requestFocus2();
        } else {
            viewHelper.find(R.id.exo_pause).hide2();
            viewHelper.find(R.id.exo_play).show2();
            viewHelper.find(R.id.exo_play).requestFocus2();
        }
    }

    /**
     * Vertical drags started on the right half of the screen change the volume and those on the
     * left change the brightness; horizontal drags change nothing. The first scroll of each
     * gesture fixes its direction and side.
     */
    public class GestureListener extends GestureDetector.SimpleOnGestureListener {
        private boolean firstScroll    = false;                            // Set on touch down, cleared after the first scroll event
        private boolean isRightSide    = false;                            // If the first touched side is right(= true)
        private boolean scrollHorizontal = false;                          // If scrolled with horizontal direction

        /**
         * Returns at once unless fullScreen is true or the controls are showing, and otherwise
         * hides them the way hideControls does.
         */
        public void showOverlay(boolean fullScreen) {
            if (!fullScreen && !controlsShowing) {
                return;
            }
            setTimeVisible(false);
            viewHelper.find(R.id.app_video_top_box)
                    .hide2();
            viewHelper.find(R.id.controls).hide2();
            viewHelper.find(R.id.app_video_fullscreen).setInvisible();
            viewHelper.find(R.id.ll_seekbar_time)
                    .hide2();
            hideControlsNow();
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            return true;
        }

        @Override
        public boolean onDown(MotionEvent e) {
            firstScroll = true;
            return super.onDown(e);
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            // Boolean.parseBoolean(null) is false, so a missing event is reported as not handled.
            if (e1 == null || e2 == null) return Boolean.parseBoolean(null);
            float mOldX = e1.getX(), mOldY = e1.getY();
            float currentY = e2.getY();
            float currentX = e2.getX();
            if (firstScroll) {
                // Compares the first scroll step's deltas; a tie counts as horizontal.
                scrollHorizontal = Math.abs(distanceX) >= Math.abs(distanceY);
                // screenWidth comes from the display metrics read in openVideo.
                isRightSide = mOldX > screenWidth * 0.5F;
                firstScroll = false;
            }
            if (!scrollHorizontal) {
                // The fraction is measured from where the gesture began, upward positive, against
                // the player height. It is applied to the baseline captured at drag start, so it
                // does not accumulate step by step. Example: height 1000, start y 800 and current
                // y 500 give 0.3.
                float percent = (mOldY - currentY) / outerView.getHeight();
                if (isRightSide) {
                    adjustVolume(percent);
                } else {
                    adjustBrightness(percent);
                }
            }
            return super.onScroll(e1, e2, distanceX, distanceY);

        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // With the controls showing, the tap hides them. Otherwise it toggles on the top box's
            // visibility: a visible box and its two rows are hidden directly, and a hidden one
            // leads to showControls with the seven-second timeout.
            if (controlsShowing) {
                showOverlay( false);
            } else {
                LinearLayout pulsingElement = (LinearLayout) activity.findViewById(R.id.app_video_top_box);
                LinearLayout controls = (LinearLayout) activity.findViewById(R.id.controls);
                LinearLayout keyboard = (LinearLayout) activity.findViewById(R.id.ll_seekbar_time);
                if (pulsingElement.getVisibility() == View.VISIBLE) {
                    pulsingElement.setVisibility(View.GONE);
                    controls.setVisibility(View.GONE);
                    keyboard.setVisibility(View.GONE);
                } else {

                    showControls(controlsTimeout);
                }
            }
            return true;
        }
    }

    /**
     * These codes belong to this method and are not the STATE_ constants: -1 means error or
     * a live stream's end, 1 opening or buffering, 2 first frame or audio rendered, 3 shows the pause
     * button, 4 the play button, 6 buffering ended. The code is stored in playbackState before
     * anything else happens.
     */
    private void handleStateChange(int newState) {
        playbackState = newState;
        if (newState == -1) {

            // A failure is retried while retryCount is below maxRetries. A nonzero position is
            // saved as a string under "currentSeekTime", and retrying lets progressRunnable jump
            // back there after the reopen. Three seconds later the count goes up, a toast shows
            // e.g. "(1/5)" and openVideo runs; the start that follows only records targetState,
            // because the new player is still preparing, and preparedCallback starts it.
            if (retryCount < maxRetries) {
                long currentPosition = mediaPlayer.getCurrentPosition();

                if (currentPosition != 0) {

                    seekTimePrefs = activity.getSharedPreferences("currentSeekTime", Context.MODE_PRIVATE);
                    seekTimeEditor = seekTimePrefs.edit();
                    seekTimeEditor.putString("currentSeekTime", String.valueOf(currentPosition));
                    seekTimeEditor.apply();
                }
                retrying = true;

                // cancelPendingCallbacks removes this reopen together with everything else on
                // uiHandler.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        retryCount++;
                        hideLoadingAndStatus();
                        AppUtils.showToast(activity, activity.
                                getResources().getString(R.string.play_back_error) + " (" + (retryCount) + "/" + (maxRetries) + ")");

                        openVideo();
                        start();
                    }
                }, 3000);
            } else {
                // Gives up after maxRetries: shows the status message and stops the player.
                // retryCount stays at the limit until a 2, 3 or 6 resets it.
                hideLoadingAndStatus();
                showStatusText(activity.getResources().getString(R.string.small_problem));
                stopPlayback();
                retrying = false;
            }
        } else if (newState == 1) {
            viewHelper.find(R.id.app_video_loading).show2();

        } else if (newState == 3) {
            // Pause-button state; it also ends any retry count.
            retryCount = 0;
            viewHelper.find(R.id.exo_play).hide2();
            viewHelper.find(R.id.exo_pause).show2();
            if (fullScreen) {
                viewHelper.find(R.id.exo_pause).requestFocus2();
            }
            viewHelper.find(R.id.app_video_loading).hide2();

        } else if (newState == 6 || newState == 2) {
            // Saved choices use -2 for never chosen, -1 for disabled and otherwise the track
            // index, and they are applied only when they differ from what the player selected.
            // With subtitles active, a saved choice is applied. With subtitles inactive and
            // nothing saved, any selected subtitle is deselected, e.g. a track 3 that the player
            // picked is turned off. Audio and video follow the first rule: a saved 2 against a
            // selected 1 selects 2.
            if (newState == 2) {
                int selectedVideoTrackIndex = ClockHelper.getTrackIndex(mediaPlayer, ITrackInfo.MEDIA_TRACK_TYPE_VIDEO);
                int selectedAudioTrackIndex = ClockHelper.getTrackIndex(mediaPlayer, ITrackInfo.MEDIA_TRACK_TYPE_AUDIO);
                int selectedTextTrackIndex = ClockHelper.getTrackIndex(mediaPlayer, ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);

                // Subtitle preferences
                autoStartPrefs = activity.getSharedPreferences("auto_start", Context.MODE_PRIVATE);
                boolean subtitleActive = autoStartPrefs.getBoolean("subtitle_active", true);
                subtitleTrackPrefs = activity.getSharedPreferences("currentSubtitleTrack", Context.MODE_PRIVATE);
                int lastSubtitleTrackIndex = subtitleTrackPrefs.getInt("currentSubtitleTrack", -2);

                // Apply subtitle settings
                if (subtitleActive) {
                    if (lastSubtitleTrackIndex != -2 && lastSubtitleTrackIndex != selectedTextTrackIndex) {
                        if (lastSubtitleTrackIndex != -1) {
                            selectTrack(lastSubtitleTrackIndex);
                        } else {
                            deselectTrack(selectedTextTrackIndex);
                        }
                    }
                } else if (lastSubtitleTrackIndex == -2) {
                    if (selectedTextTrackIndex != -1) {
                        deselectTrack(selectedTextTrackIndex);
                    }
                } else if (lastSubtitleTrackIndex != selectedTextTrackIndex) {
                    if (lastSubtitleTrackIndex != -1) {
                        selectTrack(lastSubtitleTrackIndex);
                    } else {
                        deselectTrack(selectedTextTrackIndex);
                    }
                }

                // Audio preferences
                audioTrackPrefs = activity.getSharedPreferences("currentAudioTrack", Context.MODE_PRIVATE);
                int lastAudioTrackIndex = audioTrackPrefs.getInt("currentAudioTrack", -2);

                // Apply audio settings
                if (lastAudioTrackIndex != -2 && lastAudioTrackIndex != selectedAudioTrackIndex) {
                    if (lastAudioTrackIndex == -1) {
                        deselectTrack(selectedAudioTrackIndex);
                    } else {
                        selectTrack(lastAudioTrackIndex);
                    }
                }

                // Video preferences
                videoTrackPrefs = activity.getSharedPreferences("currentVideoTrack", Context.MODE_PRIVATE);
                int lastVideoTrackIndex = videoTrackPrefs.getInt("currentVideoTrack", -2);

                // Apply video settings
                if (lastVideoTrackIndex != -2 && lastVideoTrackIndex != selectedVideoTrackIndex) {
                    if (lastVideoTrackIndex == -1) {
                        deselectTrack(selectedVideoTrackIndex);
                    } else {
                        selectTrack(lastVideoTrackIndex);
                    }
                }
            }
            // Codes 2 and 6 both clear the retry count and replace the status message with the
            // video, showing the pause button.
            retryCount = 0;
            viewHelper.find(R.id.app_video_status).hide2();
            viewHelper.find(R.id.video_view).show2();
            viewHelper.find(R.id.exo_play).hide2();
            viewHelper.find(R.id.exo_pause).show2();
            viewHelper.find(R.id.app_video_loading).hide2();

        } else if (newState == 4) {
            // Play-button state, e.g. after completion; it also shows the controls for
            // controlsTimeout.
            viewHelper.find(R.id.exo_play)
                    .show2();
            viewHelper.find(R.id.exo_pause)
                    .hide2();

            if (fullScreen) {
                viewHelper.find(R.id.exo_play).requestFocus2();
            }
            showControls(controlsTimeout);
        }


    }

    private void showStatusText(String message) {
        // Hides the video view so the message appears in its place.
        viewHelper.find(R.id.video_view).hide2();
        viewHelper.find(R.id.app_video_status).show2();
        viewHelper.find(R.id.app_video_status_text).setText3(message);
    }

    public ITrackInfo[] getTrackInfo() {
        // Returns null when there is no player.
        return mediaPlayer == null ? null : mediaPlayer.getTrackInfo();
    }

    public void selectTrack(int trackIndex) {
        // Both delegate to ClockHelper with the current player; the index is a position in
        // getTrackInfo's array.
        ClockHelper.selectTrack(mediaPlayer, trackIndex);
    }

    public void deselectTrack(int trackIndex) {
        ClockHelper.deselectTrack(mediaPlayer, trackIndex);
    }

    private void hideLoadingAndStatus() {
        // Clears the loading and status views and the controls before a reopen or a final status
        // message.
        viewHelper.find(R.id.app_video_loading).hide2();
        viewHelper.find(R.id.app_video_status).hide2();
        setTimeVisible(false);
        hideControlsNow();
    }

    @SuppressLint({"SetTextI18n", "ResourceType"})
    public void populateTrackSelectors(RadioGroup videoGroup, RadioGroup audioGroup, RadioGroup subtitleGroup, PopupWindow popup,  TextView video, TextView audio, TextView subtitle) {
        // Builds one radio button per track in three groups, each group headed by a single Disable
        // button; a track's position in getTrackInfo is both its button id and the index passed to
        // selectTrack. Picking a track saves it in the matching preference and selects it, and
        // picking Disable saves -1 and deselects the track that was selected when the list was
        // built; the popup closes 500 ms later. The listeners write through preference fields
        // loaded by handleStateChange(2), so rendering must have started first.
        if (mediaPlayer == null) return;
        // Reset flags
        hasVideoTracks = hasAudioTracks = hasSubtitleTracks = false;
        videoDisableAdded = audioDisableAdded = subtitleDisableAdded = false;

        int selectedVideoTrackId = ClockHelper.getTrackIndex(mediaPlayer, ITrackInfo.MEDIA_TRACK_TYPE_VIDEO);
        int selectedAudioTrackId = ClockHelper.getTrackIndex(mediaPlayer, ITrackInfo.MEDIA_TRACK_TYPE_AUDIO);
        int selectedSubtitleTrackId = ClockHelper.getTrackIndex(mediaPlayer, ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT);

        ITrackInfo[] trackInfos = mediaPlayer.getTrackInfo();
        if (trackInfos != null && trackInfos.length > 0) {
            // Starts at -1 and is raised at the top of the loop, so the first track is 0 and
            // skipped tracks still use up their index.
            int index = -1;
            for (ITrackInfo trackInfo : trackInfos) {
                index++;

                int trackType = trackInfo.getTrackType();

                IMediaFormat format = trackInfo.getFormat();
                // Only tracks with an IjkMediaFormat get a button.
                if (format == null || !(format instanceof IjkMediaFormat)) {
                    continue;
                }

                switch (trackType) {
                    case ITrackInfo.MEDIA_TRACK_TYPE_VIDEO:
                        hasVideoTracks = true;
                        if (!videoDisableAdded) {
                            videoDisableAdded = true;

                            RadioButton disableRadioButton = new RadioButton(activity);
                            disableRadioButton.setText("Disable");
                            disableRadioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                            disableRadioButton.setTextSize(18f);
                            // Fixed id that the listener maps to -1, as it does 111; buttons for
                            // real tracks use their indexes as ids.
                            disableRadioButton.setId(11111111);
                            disableRadioButton.setPadding(10, 10, 15, 10);

                            if (selectedVideoTrackId == -1) {
                                disableRadioButton.setChecked(true);
                                // The group listener is cleared before a checked button is added,
                                // so adding it does not fire a save; a new listener is set after
                                // each track button.
                                videoGroup.setOnCheckedChangeListener(null);
                            }

                            disableRadioButton.setTag("2");
                            videoGroup.addView(disableRadioButton);
                        }
                        RadioButton videoTrackRadioButton = new RadioButton(activity);
                        trackInfo.getInfoInline();
                        videoTrackRadioButton.setText(index + ", " + trackInfo.getInfoInline());

                        if (index == -1) {
                            videoTrackRadioButton.setId(111);
                        } else {
                            videoTrackRadioButton.setId(index);
                        }

                        videoTrackRadioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        videoTrackRadioButton.setTextSize(18f);
                        videoTrackRadioButton.setPadding(10, 10,  15, 10);

                        if (index == selectedVideoTrackId) {
                            videoTrackRadioButton.setChecked(true);
                            videoGroup.setOnCheckedChangeListener(null);
                        }

                        videoTrackRadioButton.setTag("2");
                        videoGroup.addView(videoTrackRadioButton);
                        videoGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {

                                videoTrackEditor = videoTrackPrefs.edit();
                                if (checkedId == 111 || checkedId == 11111111) {
                                    videoTrackEditor.putInt("currentVideoTrack", -1);
                                    deselectTrack(selectedVideoTrackId);
                                } else {
                                    videoTrackEditor.putInt("currentVideoTrack", checkedId);
                                    selectTrack(checkedId);
                                }
                                videoTrackEditor.apply();

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        popup.dismiss();
                                    }
                                }, 500);
                            }
                        });

                        break;

                    case ITrackInfo.MEDIA_TRACK_TYPE_AUDIO:
                        hasAudioTracks = true;

                        if (!audioDisableAdded) {
                            audioDisableAdded = true;

                            RadioButton disableRadioButton = new RadioButton(activity);
                            disableRadioButton.setText("Disable");
                            disableRadioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                            disableRadioButton.setTextSize(18f);
                            disableRadioButton.setId(1111111);
                            disableRadioButton.setPadding(10, 10, 15, 10);

                            if (selectedAudioTrackId == -1) {
                                disableRadioButton.setChecked(true);
                                audioGroup.setOnCheckedChangeListener(null);
                            }

                            disableRadioButton.setTag("2");
                            audioGroup.addView(disableRadioButton);
                        }

                        RadioButton audioTrackRadioButton = new RadioButton(activity);
                        audioTrackRadioButton.setText(index + ", " + trackInfo.getInfoInline() + ", " +
                                getLanguageOrDefault(trackInfo.getLanguage()));
                        audioTrackRadioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        audioTrackRadioButton.setTextSize(18f);

                        if (index == -1) {
                            audioTrackRadioButton.setId(1111);
                        } else {
                            audioTrackRadioButton.setId(index);
                        }

                        audioTrackRadioButton.setPadding(10, 10, 15, 10);

                        if (index == selectedAudioTrackId) {
                            audioTrackRadioButton.setChecked(true);
                            audioGroup.setOnCheckedChangeListener(null);
                        }

                        audioTrackRadioButton.setTag("2");
                        audioGroup.addView(audioTrackRadioButton);
                        audioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                audioTrackEditor = audioTrackPrefs.edit();
                                if (checkedId == 1111 || checkedId == 1111111) {

                                    audioTrackEditor.putInt("currentAudioTrack", -1);
                                    deselectTrack(selectedAudioTrackId);
                                } else {

                                    audioTrackEditor.putInt("currentAudioTrack", checkedId);
                                    // The position is read before the audio switch and sought back
                                    // to afterwards, so playback continues from the same point.
                                    int currentTime = (int) mediaPlayer.getCurrentPosition();
                                    selectTrack(checkedId);
                                    mediaPlayer.seekTo(Long.parseLong(String.valueOf(currentTime)));
                                }
                                audioTrackEditor.apply();

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        popup.dismiss();
                                    }
                                }, 500);
                            }
                        });
                        break;

                    case ITrackInfo.MEDIA_TRACK_TYPE_TIMEDTEXT:
                        hasSubtitleTracks = true;

                        if (!subtitleDisableAdded) {
                            subtitleDisableAdded = true;

                            RadioButton disableRadioButton = new RadioButton(activity);
                            disableRadioButton.setText("Disable");
                            disableRadioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                            disableRadioButton.setTextSize(18f);
                            disableRadioButton.setId(111111);
                            disableRadioButton.setPadding(10, 10, 15, 10);

                            if (selectedSubtitleTrackId == -1) {
                                disableRadioButton.setChecked(true);
                                subtitleGroup.setOnCheckedChangeListener(null);
                            }

                            disableRadioButton.setTag("2");
                            subtitleGroup.addView(disableRadioButton);
                        }

                        RadioButton subtitleTrackRadioButton = new RadioButton(activity);
                        subtitleTrackRadioButton.setText(index + ", " + trackInfo.getInfoInline());
                        subtitleTrackRadioButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                        subtitleTrackRadioButton.setTextSize(18f);

                        if (index == -1) {
                            subtitleTrackRadioButton.setId(11111);
                        } else {
                            subtitleTrackRadioButton.setId(index);
                        }

                        subtitleTrackRadioButton.setPadding(10, 10, 15, 10);

                        if (index == selectedSubtitleTrackId) {
                            subtitleTrackRadioButton.setChecked(true);
                            subtitleGroup.setOnCheckedChangeListener(null);
                        }

                        subtitleTrackRadioButton.setTag("2");
                        subtitleGroup.addView(subtitleTrackRadioButton);
                        subtitleGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                            @Override
                            public void onCheckedChanged(RadioGroup group, int checkedId) {
                                subtitleTrackEditor = subtitleTrackPrefs.edit();
                                if (checkedId == 11111 || checkedId == 111111) {// Deselect the currently selected subtitle
                                    subtitleTrackEditor.putInt("currentSubtitleTrack", -1);
                                    deselectTrack(selectedSubtitleTrackId);
                                } else {
                                    subtitleTrackEditor.putInt("currentSubtitleTrack", checkedId);
                                    selectTrack(checkedId);
                                }
                                subtitleTrackEditor.apply();

                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        popup.dismiss();
                                    }
                                }, 500);
                            }
                        });
                        break;

                    default:
                        break;
                }
            }

            // Labels for kinds with no tracks are made visible.
            if (!hasVideoTracks) {
                video.setVisibility(View.VISIBLE);
            }
            if (!hasAudioTracks) {
                audio.setVisibility(View.VISIBLE);
            }
            if (!hasSubtitleTracks) {
                subtitle.setVisibility(View.VISIBLE);
            }
        } else {
            // With no track list at all, all three labels are shown.
            video.setVisibility(View.VISIBLE);
            audio.setVisibility(View.VISIBLE);
            subtitle.setVisibility(View.VISIBLE);
        }
    }


    private String getLanguageOrDefault(String language) {
        // "und" stands in for a null or empty language.
        return TextUtils.isEmpty(language) ? "und" : language;
    }


    public void clearDisplay() {
        // Detaches the surface from the player when there is one.
        if (mediaPlayer != null) {
            mediaPlayer.setDisplay(null);
        }
    }

    private void bindDisplay( IMediaPlayer player, IRenderView.IRenderHolder holder) {
        // A null holder detaches the display; otherwise the holder binds its surface to the player
        // itself.
        if (player == null) return;
        if (holder == null) {
            player.setDisplay(null);
        } else {
            holder.bindToMediaPlayer(player);
        }
    }

    public void setVideoSource(Uri videoUri, boolean fullScreen, String mediaId,
                               long startPosition, int sourceType, String videoTitle,
                               ArrayList<MoviesDataModelClass> playlist, int windowIndex,
                               int currentWindowIndex) {
        // Simply delegate everything to `setVideoData`
        setVideoData(videoUri, null, fullScreen, mediaId,
                startPosition, sourceType, videoTitle, playlist, windowIndex, currentWindowIndex);
    }

    public void cancelPendingCallbacks() {
        // Removes every pending auto-hide and any scheduled reopen on uiHandler.
        if (uiHandler != null) {
            uiHandler.removeCallbacksAndMessages(null);
        }
    }

    public int getCurrentWindowIndex() {
        // Both accessors operate on windowIndex, not on the currentWindowIndex field.
        return windowIndex;
    }

    public void setCurrentWindowIndex(int currentWindowIndex) {
        this.windowIndex = currentWindowIndex;
    }

    public void setupViews(Activity activity,
                           NSTIJKPlayerVOD ytPlayerView2,
                           SeekBar play_seekBar,
                           TextView currentTime) {
        // Must run before playback. It supplies the Activity used by viewHelper, the preferences
        // and the gestures, the outer view used by hideSystemUi and for drag heights, the seek bar
        // and time text, and handlers bound to the calling thread's looper.
        this.activity = activity;
        this.outerView = ytPlayerView2;
        this.uiHandler = new Handler();
        this.seekBar = play_seekBar;
        this.timeText = currentTime;
        aspectHandler = new Handler();
        viewHelper = new ViewHelper(activity);
    }

    public void setTitle(CharSequence title) {
        // Writes the title into the Activity's title view.
        viewHelper.find(R.id.app_video_title).setText3(title);
    }

    public void setFullScreen(Boolean fullScreen) {
        this.fullScreen = fullScreen;
    }

    public Boolean getFullScreenValue() {
        return fullScreen;
    }

    public int toggleAspectRatio() {
        // Steps the index through 0..5 and wraps, so 5 becomes 0, labelled fit parent. Only with a
        // render view present is the mode applied, its label set, the index saved under
        // "aspect_ratio" and the indicator shown for three seconds, with any earlier hide
        // cancelled. Without a render view the index still advances and the mode is returned.
        aspectRatioIndex += 1;
        loginPrefs = activity.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        loginEditor = loginPrefs.edit();
        aspectRatioIndex = aspectRatioIndex % AspectRatios.length;
        aspectRatioMode = AspectRatios[aspectRatioIndex];

        if (renderView != null) {

            LinearLayout llAspectRatio = (LinearLayout) activity.findViewById(R.id.ll_aspect_ratio);
            TextView appAspectRatioText = (TextView) activity.findViewById(R.id.app_aspect_ratio_text);

            renderView.setAspectRatio(aspectRatioMode);
            if (aspectRatioIndex == 0) {
                appAspectRatioText.setText(getResources().getString((R.string.fit_parent)));
            } else if (aspectRatioIndex == 1) {
                appAspectRatioText.setText(getResources().getString((R.string.fill_parent)));
            } else if (aspectRatioIndex == 2) {
                appAspectRatioText.setText(getResources().getString((R.string.wrap_parent)));
            } else if (aspectRatioIndex == 3) {
                appAspectRatioText.setText(getResources().getString((R.string.match_parent)));
            } else if (aspectRatioIndex == 4) {
                appAspectRatioText.setText("16:9");

            } else if (aspectRatioIndex == 5) {
                appAspectRatioText.setText("4:3");

            }

            loginEditor.putInt("aspect_ratio", aspectRatioIndex);
            loginEditor.apply();
            llAspectRatio.setVisibility(View.VISIBLE);
            aspectHandler.removeCallbacksAndMessages(null);
            aspectHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    llAspectRatio.setVisibility(View.GONE);
                }
            }, 3000);

        }
        return aspectRatioMode;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Acts only in a playback state, with a controller attached and a key that is not back,
        // volume, menu or call. Play/pause keys toggle, play only starts, and stop and pause only
        // pause, each returning true; any other key toggles the controller and is passed on to the
        // superclass.
        boolean isKeyCodeSupported = (keyCode != KeyEvent.KEYCODE_BACK) &&
                (keyCode != KeyEvent.KEYCODE_VOLUME_UP) &&
                (keyCode != KeyEvent.KEYCODE_VOLUME_DOWN) &&
                (keyCode != KeyEvent.KEYCODE_VOLUME_MUTE) &&
                (keyCode != KeyEvent.KEYCODE_MENU) &&
                (keyCode != KeyEvent.KEYCODE_CALL) &&
                (keyCode != KeyEvent.KEYCODE_ENDCALL);

        if ((isInPlaybackState()) && isKeyCodeSupported && (this.mediaController != null)) {

            if ((keyCode == KeyEvent.KEYCODE_HEADSETHOOK) || (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE)) {
                if ((this.mediaPlayer == null) || (!this.mediaPlayer.isPlaying())) {
                    start();
                    this.mediaController.hide();
                } else {
                    pause();
                    this.mediaController.show();
                }
                return true;
            }

            if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY) {
                if (this.mediaPlayer != null && !this.mediaPlayer.isPlaying()) {
                    start();
                    this.mediaController.hide();
                }
                return true;
            }

            if ((keyCode == KeyEvent.KEYCODE_MEDIA_STOP) || (keyCode == KeyEvent.KEYCODE_MEDIA_PAUSE)) {
                if (this.mediaPlayer != null && this.mediaPlayer.isPlaying()) {
                    pause();
                    this.mediaController.show();
                }
                return true;
            }
            toggleMediaController();

        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void start() {
        // targetState is recorded even when the player cannot start yet, so preparedCallback or
        // onSurfaceChanged starts playback later.
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = STATE_PLAYING;
        }
        targetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // Same pattern as start: the player pauses only when it is playing, but the intent is
        // always kept.
        if (isInPlaybackState()) {
            if (mediaPlayer != null && mediaPlayer.isPlaying()) {
                mediaPlayer.pause();
                currentState = STATE_PAUSED;
            }
        }
        targetState = STATE_PAUSED;
    }

    @Override
    public void seekTo(int msec) {
        // In a playback state the seek is issued at once and the pending value cleared; otherwise
        // the value waits in seekToPosition. Example: seekTo(30000) while preparing stores 30000,
        // and preparedCallback calls seekTo(30000) again, which then issues the seek and clears
        // the stored value.
        if (isInPlaybackState()) {
            seekStartTime = System.currentTimeMillis();
            mediaPlayer.seekTo(msec);
            msec = 0;
        }
        seekToPosition = msec;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        // Outside listeners are called after this view's own handling, except the info listener,
        // which is called first.
        preparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setHudView(TableLayout tableLayout) {
        // Intentionally empty
    }

    @Override
    public int getBufferPercentage() {
        // Last percentage from the buffering callback, or 0 when there is no player.
        if (mediaPlayer != null) {
            return bufferPercentage;
        }
        return 0;
    }

    @Override
    public boolean canPause() {
        // Reports the capability flags, which are true from construction.
        return canPauseFlag;
    }

    @Override
    public boolean canSeekBackward() {
        return canSeekBackward;
    }

    @Override
    public boolean canSeekForward() {
        return canSeekForward;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // Outside a playback state the position is 0 and the duration is -1.
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public int getDuration() {
        if (isInPlaybackState()) {
            return (int) mediaPlayer.getDuration();
        }
        return -1;
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void setMediaController(MediaControllerView controller) {
        // Hides the previous controller before replacing it; attaching happens only once a player
        // exists.
        if (mediaController != null) {
            mediaController.hide();
        }
        mediaController = controller;
        attachMediaController();
    }

    private void attachMediaController() {
        // Anchors the controller to the parent view when there is one, and enables it only in a
        // playback state.
        if (mediaPlayer != null && mediaController != null) {
            mediaController.setMediaPlayer(this);
            View anchorView = this.getParent() instanceof View ?
                    (View) this.getParent() : this;
            mediaController.setAnchorView(anchorView);
            mediaController.setEnabled(isInPlaybackState());
        }
    }

    public void setRender(int type) {
        // Code 0 removes the render view, 1 builds PlayerConfig, and 2 builds PlayerConfig2, which
        // binds an existing player at once and copies its size, its sample aspect and the current
        // aspect mode. Any other code is logged and leaves the current view in place.
        IRenderView newRenderView = null;
        switch (type) {
            case 0:
                newRenderView = null;
                break;
            case 1: {
                PlayerConfig player = new PlayerConfig(getContext());
                newRenderView = player;
                break;

            }
            case 2: {
                PlayerConfig2 player2 = new PlayerConfig2(getContext());
                newRenderView = player2;
                if (mediaPlayer != null) {
                    player2.getSurfaceHolder().bindToMediaPlayer(mediaPlayer);
                    newRenderView.setVideoSize(
                            mediaPlayer.getVideoWidth(),
                            mediaPlayer.getVideoHeight());
                    newRenderView.setVideoSampleAspectRatio(
                            mediaPlayer.getVideoSarNum(),
                            mediaPlayer.getVideoSarDen());
                    newRenderView.setAspectRatio(
                            aspectRatioMode);
                }
                break;
            }
            default: {
                Log.e(logTag,
                        String.format(
                                Locale.getDefault(),
                                "invalid render %d\n",
                                type
                        )
                );
                return;
            }
        }
        setRenderView(newRenderView);
    }

    public void setRenderView(IRenderView view) {
        // Detaches the player and the callback from the old view before removing it, so late
        // surface events from that view are ignored. The new view gets the stored aspect index as
        // its mode, any known size and sample aspect, a centred wrap-content layout, the callback
        // and the last rotation.
        if (renderView != null) {
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
            View renderUIView = renderView.getView();
            renderView.removeRenderCallback(renderCallback);
            renderView = null;
            removeView(renderUIView);
        }
        if (view == null) return;
        renderView = view;
        loginPrefs = appContext.getSharedPreferences("loginPrefs", Context.MODE_PRIVATE);
        aspectRatioIndex = loginPrefs.getInt("aspect_ratio", 4);
        renderView.setAspectRatio(aspectRatioIndex);
        if (videoWidth > 0 && videoHeight > 0) {
            view.setVideoSize(videoWidth, videoHeight);
        }
        if (videoSarNum > 0 && videoSarDen > 0) {
            view.setVideoSampleAspectRatio(videoSarNum, videoSarDen);
        }
        View renderUIView = renderView.getView();
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.CENTER
        );
        renderUIView.setLayoutParams(lp);
        addView(renderUIView);
        renderView.addRenderCallback(renderCallback);
        renderView.setVideoRotation(videoRotation);
    }

    public void stopPlayback() {
        // Cancels the progress tick, then stops and releases the player, returns both states to
        // IDLE and gives up audio focus; without a player, only the tick is cancelled.
        if (progressHandler != null) {
            progressHandler.removeCallbacks(progressRunnable);
        }
        if (mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            targetState = STATE_IDLE;
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    public void release(boolean cleanupDisplay) {
        // Resets and releases the player. cleanupDisplay only decides whether targetState is also
        // cleared; openVideo passes false so that a requested start survives the reopen.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = STATE_IDLE;
            if (cleanupDisplay) {
                targetState = STATE_IDLE;
            }
            AudioManager am = (AudioManager) appContext.getSystemService(Context.AUDIO_SERVICE);
            am.abandonAudioFocus(null);
        }
    }

    /**
     * Works like a cursor: find stores the Activity's view for an id and the chained calls act on
     * it, doing nothing when the id is not found; setImage and setText3 also skip views of the
     * wrong type.
     */
    class ViewHelper {
        private final Activity activity;
        private View currentView;

        public ViewHelper(Activity activity) {
            this.activity = activity;
        }

        public ViewHelper hide2() {
            if (currentView != null) {
                currentView.setVisibility(View.GONE);
            }
            return this; // Return `ViewHelper` for method chaining.
        }

        public ViewHelper find(int id) {
            currentView = activity.findViewById(id);
            return this; // Return `ViewHelper` for method chaining.
        }

        public ViewHelper setImage(int resId) {
            if (currentView instanceof ImageView) {
                ((ImageView) currentView).setImageResource(resId);
            }
            return this; // Return `ViewHelper` for method chaining.
        }

        public ViewHelper setInvisible() {
            if (currentView != null) {
                currentView.setVisibility(View.INVISIBLE);
            }
            return this; // Return `ViewHelper` for method chaining.
        }

        public ViewHelper requestFocus2() {
            if (currentView != null) {
                currentView.requestFocus();
            }
            return this; // Return `ViewHelper` for method chaining.
        }

        public ViewHelper setText3(CharSequence text) {
            if (currentView != null && currentView instanceof TextView) {
                ((TextView) currentView).setText(text); // Set text if it's a `TextView`.
            }
            return this; // Return `ViewHelper` for method chaining.
        }

        public ViewHelper setVisibility3(int visibility) {
            if (currentView != null) {
                currentView.setVisibility(visibility); // Set visibility if the view exists.
            }
            return this; // Return `ViewHelper` for method chaining.
        }

        public ViewHelper show2() {
            if (currentView != null) {
                currentView.setVisibility(View.VISIBLE);
            }
            return this; // Return `ViewHelper` for method chaining.
        }
    }
    public void hideControls(boolean isImmerseMode) {
        // Acts when isImmerseMode forces it or while the controls are showing. Besides the three
        // rows, it hides the time views and makes the fullscreen button invisible, so the button
        // keeps its space.
        if (isImmerseMode || controlsShowing) {
            setTimeVisible(false);
            viewHelper.find(R.id.app_video_top_box)
                    .hide2();
            viewHelper.find(R.id.controls).hide2();
            viewHelper.find(R.id.app_video_fullscreen).setInvisible();
            viewHelper.find(R.id.ll_seekbar_time).hide2();
            controlsShowing = false;
            hideControlsNow();
        }
    }

    /**
     * Removes only the pending auto-hide posted by showControls. A reopen scheduled by
     * handleStateChange after an error sits on the same handler and is kept.
     */
    public void hideControlsNow() {
        // Unlike hideControls, leaves the time views and the fullscreen button as they are.
        viewHelper.find(R.id.app_video_top_box).hide2();
        viewHelper.find(R.id.controls).hide2();
        viewHelper.find(R.id.ll_seekbar_time).hide2();
        controlsShowing = false;
        uiHandler.removeCallbacks(hideControlsRunnable);
    }

}
