/*
 * Runs radio playback as a foreground service, with one ExoPlayer and a media-style notification
 * offering previous, play/pause and next. The channel list comes from ChannelRepository, and the
 * current channel index is kept in AppSettings as the song position, so nextChannel,
 * previousChannel and buildStreamUri all agree on it. Notification buttons send broadcasts to
 * RadioNotificationReciever using the same action strings that onStartCommand handles. A bound
 * client must call attachViews first, because building the stream URL and the notification both
 * use the stored context. Playback state changes are mirrored into the attached fragment's icon
 * and loader and into the notification.
 */
package com.normenix.player.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.util.Log;
import android.view.View;

import androidx.core.app.NotificationCompat;

import com.normenix.player.R;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.fragments.RadioFragment;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.MediaItem;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.extractor.DefaultExtractorsFactory;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.google.android.exoplayer2.upstream.DefaultHttpDataSourceFactory;

import app.database.AccountPrefs;
import app.database.AppSettings;

import app.data.EpgHelper;

import java.util.ArrayList;

import repository.ChannelRepository;
import repository.PlayerPool;
import radio.RadioPlayer;

public class RadioMusicService extends Service {

    /**
     * LocalBinder hands in-process clients this service instance directly, so they can call
     * attachViews, togglePlayPause and syncPlaybackState.
     */
    IBinder binder = new LocalBinder();
    SimpleExoPlayer player;
    Context context;
    RadioFragment fragment;
    PlayerView playerView;
    String currentName;
    String currentIcon;
    ArrayList<LiveDataModelClass> channels = new ArrayList<>();
    int currentIndex;
    Notification notification;
    int pauseIconRes = -1;
    /**
     * Set by every PlaybackRunnable constructor and used by showNotification whenever a caller
     * passes an empty or null title.
     */
    String lastTitle;
    /**
     * Holds the last URL built. buildStreamUri returns it unchanged while context is still null.
     */
    Uri streamUri;
    String baseUrl;
    Uri playingUri;
    private Handler handler = new Handler();
    PlayerEventListener playerListener;


    /**
     * Builds the live URL from the saved index: the base from EpgHelper, then the channel's stream
     * id, a dot and the allowed format. For example, stream id 1234 with format "ts" appends
     * "1234.ts". The saved index must lie inside the channel list, or get throws
     * IndexOutOfBoundsException.
     */
    private Uri buildStreamUri() {
        currentIndex = AppSettings.getSongPos(getApplicationContext());
        channels = ChannelRepository.getInstance().getChannels();
        LiveDataModelClass channel = channels.get(currentIndex);
        int selectedStreamId = channel.getStreamId();
        String format = AccountPrefs.getAllowedFormat(getApplicationContext());

        if (context != null) {

            baseUrl = EpgHelper.buildLiveUrl(context);
            streamUri = Uri.parse(baseUrl + selectedStreamId + "." + format);
        }
        return streamUri;
    }

    public class LocalBinder extends Binder {
        public RadioMusicService getService() {
            return RadioMusicService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    /**
     * Releasing the player and removing the foreground notification here stops audio from
     * continuing after the service is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        Log.e("www", "stop service");
        releasePlayer();
        stopForeground(true);

        stopSelf();

    }

    /**
     * The intent must carry the "Myaction" extra, because a switch on a null String throws
     * NullPointerException. START_STICKY lets the system restart the service with a null intent,
     * and that case is skipped by the null check.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getStringExtra("Myaction");
            switch (action) {
                case "player":
                    currentIndex = AppSettings.getSongPos(getApplicationContext());
                    channels = ChannelRepository.getInstance().getChannels();
                    if (channels != null && channels.size() > 0) {

                        currentName = channels.get(currentIndex).getName();

                        currentIcon = channels.get(currentIndex).getStreamIcon();

                        // Starts playback if either the name or the icon is present. The title
                        // handed to the runnable may still be null, in which case the notification
                        // falls back to lastTitle.
                        if (currentName != null || currentIcon != null) {
                            playingUri = buildStreamUri();

                            PlaybackRunnable playbackRunnable = new PlaybackRunnable(playingUri, currentName);


                            Thread thread = new Thread(playbackRunnable);
                            thread.start();
                        }
                    }
                    break;

                case "actionplay":
                    // Only the READY state is toggled: playing becomes paused and paused becomes
                    // playing. While buffering, idle or ended, neither flag is true and the player
                    // is left as it is. The player must already exist, or these calls throw.
                    boolean isPlaying = player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
                    boolean isPaused = !player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;

                    // The listener is taken off while toggling and re-attached afterwards, so it
                    // remains attached once the action finishes.
                    player.removeListener(playerListener);


                    if (isPlaying) {
                        player.setPlayWhenReady(false);
                        if (fragment != null) {
                            fragment.updatePlayPauseIcon("pause");
                        }

                        showNotification("pause", "");

                    } else {
                        if (isPaused) {
                            if (player.getPlaybackState() == Player.STATE_IDLE) {
                                player.setPlayWhenReady(true);
                            } else {
                                player.setPlayWhenReady(true);
                                if (fragment != null) {
                                    fragment.updatePlayPauseIcon("play");
                                }

                                showNotification("play", "");

                            }
                        }
                    }
                    player.addListener(playerListener);
                    break;

                case "actionnext":
                    channels = ChannelRepository.getInstance().getChannels();
                    if (channels != null && channels.size() > 0) {
                        // nextChannel saves the advanced index first. Name, icon and
                        // buildStreamUri then all read that same new position.
                        nextChannel();

                        currentName = channels.get(currentIndex).getName();

                        currentIcon = channels.get(currentIndex).getStreamIcon();

                        playingUri = buildStreamUri();
                        if (currentName != null) {
                            if (playingUri != null) {
                                PlaybackRunnable playbackRunnable = new PlaybackRunnable(playingUri, currentName);


                                Thread thread = new Thread(playbackRunnable);
                                thread.start();
                                if (fragment != null) {
                                    fragment.onChannelSelected(currentName, currentIcon);
                                }
                            }
                        }
                    }


                    break;

                case "actionprevious":
                    channels = ChannelRepository.getInstance().getChannels();
                    if (channels != null && channels.size() > 0) {

                        // Same sequence as next, with previousChannel wrapping from the first
                        // channel to the last.
                        previousChannel();

                        currentName = channels.get(currentIndex).getName();
                        currentIcon = channels.get(currentIndex).getStreamIcon();

                        playingUri = buildStreamUri();
                        if (currentName != null) {
                            if (playingUri != null) {
                                PlaybackRunnable playbackRunnable = new PlaybackRunnable(playingUri, currentName);


                                Thread thread = new Thread(playbackRunnable);
                                thread.start();
                                if (fragment != null) {
                                    fragment.onChannelSelected(currentName, currentIcon);
                                }
                            }
                        }
                    }

                    break;
            }
        }

        return START_STICKY;
    }


    /**
     * Always runs on the main looper, because PlaybackRunnable posts it there. Each call discards
     * the old player and builds a new one, so switching channels never reuses a prepared source.
     */
    private void playStream(Uri uri, String title) {
        // Posted again to the main looper, so the notification is shown only after this method has
        // finished creating and starting the new player.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() {
                showNotification("pause",title);
            }
        });

        playerListener = new PlayerEventListener();

        releasePlayer();

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();


        player = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(this, new AdaptiveTrackSelection.Factory())).setBandwidthMeter(bandwidthMeter).build();
        // RadioPlayer keeps a shared reference to the new player, so other code reaches the same
        // instance.
        RadioPlayer.setPlayer(player);

        DefaultHttpDataSourceFactory dataSource = new DefaultHttpDataSourceFactory("exoplayer_video");
        DefaultExtractorsFactory extractorsFactory = new DefaultExtractorsFactory();
        // The stream is opened as a progressive HTTP source with the user agent "exoplayer_video"
        // and the default extractors, whatever the container format.
        ProgressiveMediaSource videoSource = new ProgressiveMediaSource.Factory(dataSource, extractorsFactory).createMediaSource(MediaItem.fromUri(uri));
        player.addListener(playerListener);
        try{
            // playerView is null until attachViews is called. The catch lets audio start without a
            // view.
            playerView.setPlayer(player);
        }catch (Exception e){
            e.printStackTrace();
        }
        player.prepare(videoSource);
        player.setPlayWhenReady(true);

    }

    /**
     * Same as startPlayback: both hand the URI and title to a PlaybackRunnable, which moves the
     * work onto the main looper.
     */
    public void playInBackground(Uri uri, String title) {
        PlaybackRunnable playbackRunnable = new PlaybackRunnable(uri, title);

        // Create a new Thread with the PlaybackRunnable
        Thread thread = new Thread(playbackRunnable);

        // Start the thread to begin playback
        thread.start();
    }

    public void startPlayback(Uri uri, String title) {
        PlaybackRunnable playbackRunnable = new PlaybackRunnable(uri, title);

        Thread thread = new Thread(playbackRunnable);

        thread.start();
    }


    /**
     * Wraps around the ends of the list. With 5 channels, index 4 becomes 0 and index 2 becomes 3.
     * The new index is saved straight away so later reads agree on it.
     */
    public void nextChannel() {
        currentIndex = AppSettings.getSongPos(getApplicationContext());
        channels = ChannelRepository.getInstance().getChannels();
        if (currentIndex == channels.size() - 1) {
            currentIndex = 0;
        } else {
            currentIndex++;
        }
        AppSettings.setSongPos(currentIndex, getApplicationContext());
    }

    /**
     * Mirrors nextChannel: with 5 channels, index 0 becomes 4 and index 3 becomes 2.
     */
    public void previousChannel() {
        currentIndex = AppSettings.getSongPos(getApplicationContext());
        channels = ChannelRepository.getInstance().getChannels();
        if (currentIndex == 0) {
            currentIndex = channels.size() - 1;
        } else {
            currentIndex--;
        }
        AppSettings.setSongPos(currentIndex, getApplicationContext());
    }

    private class PlayerEventListener implements Player.EventListener {


        @Override
        public void onPositionDiscontinuity(int reason) {

        }

        /**
         * Each update is posted to the main looper before touching the fragment's views. The
         * notification is refreshed only while a fragment is attached.
         */
        @Override
        public void onPlayerStateChanged(boolean playWhenReady, final int playbackState) {

            // Buffering shows the loader and a pause-state icon, and READY hides the loader and
            // shows the playing state. ENDED changes nothing.
            if (playbackState == Player.STATE_BUFFERING) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        if (fragment != null) {
                            fragment.ll_loader_popup.setVisibility(View.VISIBLE);
                            fragment.updatePlayPauseIcon("pause");
                            showNotification("pause", "");
                        }
                    }
                });
            } else if (playbackState == Player.STATE_READY) {
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(new Runnable() {
                    public void run() {
                        if (fragment != null) {
                            fragment.ll_loader_popup.setVisibility(View.GONE);
                            fragment.updatePlayPauseIcon("play");
                            showNotification("play", "");
                        }
                    }
                });

            } else if (playbackState == Player.STATE_ENDED) {

            }
        }

        @Override
        public void onPlayerError(ExoPlaybackException error) {

        }
    }

    /**
     * Stops and releases the player, then nulls it. Once the player is null, further calls do
     * nothing.
     */
    public void releasePlayer() {
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }

    /**
     * Does the same READY-only toggle as the "actionplay" command, but returns early with no
     * change when the player is neither playing nor paused in READY. The player must be non-null.
     */
    public void togglePlayPause() {
        boolean isPlaying = player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
        boolean isPaused = !player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;

        Log.e("yyy", player.getPlaybackState() + "");
        if (isPlaying) {
            player.removeListener(playerListener);
            player.setPlayWhenReady(false);
            if (fragment != null) {
                fragment.updatePlayPauseIcon("pause");
            }
            showNotification("pause", "");

        } else {
            if (isPaused) {
                player.removeListener(playerListener);
                if (player.getPlaybackState() == Player.STATE_IDLE) {
                    player.setPlayWhenReady(true);
                    pauseIconRes = R.drawable.ic_baseline_pause;
                } else {
                    player.setPlayWhenReady(true);
                    if (fragment != null) {
                        fragment.updatePlayPauseIcon("play");
                    }
                    showNotification("play", "");

                }
            } else {
                return;
            }
        }
        player.addListener(playerListener);
    }


    /**
     * Redraws the fragment's icon and the notification from the player's current state, for
     * example after a client attaches again. Any exception, including one from a null player, is
     * logged and ignored.
     */
    public void syncPlaybackState() {
        try {

            boolean isPlaying = player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
            boolean isPaused = !player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_READY;
            if (isPlaying) {
                if (fragment != null) {
                    fragment.updatePlayPauseIcon("play");
                }
            } else if (isPaused) {
                if (player.getPlaybackState() != Player.STATE_IDLE) {
                    if (fragment != null) {
                        fragment.updatePlayPauseIcon("pause");
                    }
                }
            } else if (player.getPlaybackState() == Player.STATE_BUFFERING) {
                if (fragment != null) {
                    fragment.ll_loader_popup.setVisibility(View.VISIBLE);
                    fragment.updatePlayPauseIcon("pause");
                }
            } else if (player.getPlaybackState() == Player.STATE_IDLE) {
                if (fragment != null) {
                    fragment.updatePlayPauseIcon("pause");
                }
            }

            // The notification shows the playing state only while actually playing. Paused,
            // buffering and idle all show the paused state.
            if (isPlaying) {
                showNotification("play", "");
            } else {
                showNotification("pause", "");

            }
        } catch (Exception e) {
            Log.e("ttt", e.toString());
        }

    }

    /**
     * The context stored here is the one used to build stream URLs and notifications, so it must
     * be set before any playback command.
     */
    public void attachViews(Context context, RadioFragment fragment, PlayerView playerView) {
        this.context = context;
        this.fragment = fragment;
        this.playerView = playerView;
    }

    public class PlaybackRunnable implements Runnable {

        private Uri uri;
        private String title;

        /**
         * Sets lastTitle as soon as the runnable is created, before playback starts on the main
         * looper.
         */
        public PlaybackRunnable(Uri uri, String title) {
            this.uri = uri;
            this.title = title;
            lastTitle = this.title;
        }

        @Override
        public void run() {
            // ExoPlayer 2.14 takes its calls on its application looper, the main one: from this
            // thread they race its event dispatch and can throw.
            new Handler(Looper.getMainLooper()).post(() -> playStream(uri, title));
        }
    }


    public void showNotification(String action, String title) {
        Intent intent = new Intent(this, NewDashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

        // All three broadcasts use request code 0 but differ in action, so Android keeps them as
        // separate PendingIntents.
        PendingIntent pendingPrevious = PendingIntent.getBroadcast(this, 0, new Intent(this, RadioNotificationReciever.class).setAction("actionprevious"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        PendingIntent playPending = PendingIntent.getBroadcast(this, 0, new Intent(this, RadioNotificationReciever.class).setAction("actionplay"), PendingIntent.FLAG_IMMUTABLE);
        PendingIntent pendingNext = PendingIntent.getBroadcast(this, 0, new Intent(this, RadioNotificationReciever.class).setAction("actionnext"), PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        BitmapFactory.decodeResource(getResources(), R.drawable.recomended_icon_2);


        // Notification channels exist only from Android O onward. Registering "channel2" again
        // with the same id does not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(
                    "channel2",
                    "Channel Name",
                    NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager notificationManager = getSystemService(NotificationManager.class);
            notificationManager.createNotificationChannel(channel);
        }

        // The action names the current state, and the button shows the opposite command: "play"
        // (playing) shows a pause icon, and "pause" shows a play arrow.
        int resIcon = -1;
        if (action.equals("play")) {
            resIcon = R.drawable.ic_baseline_pause;
        } else if (action.equals("pause")) {
            resIcon = R.drawable.ic_baseline_play_arrow;
        }

        // A null or empty title falls back to lastTitle.
        if (title == null || title.equals(""))
            title = lastTitle;

        Log.e("yyyy", title + "2");

        BitmapDrawable bitmapDrawable = (BitmapDrawable) getResources().getDrawable(
                R.mipmap.tv_banner
        );

        bitmapDrawable.getBitmap();

        // setOnlyAlertOnce keeps the repeated updates of this notification from alerting again
        // each time the state changes.
        notification = new NotificationCompat.Builder(context, "channel2").setContentIntent(contentIntent).setPriority(NotificationCompat.PRIORITY_HIGH).setSmallIcon(R.mipmap.ic_launcher).setOnlyAlertOnce(true)
                .setCategory(NotificationCompat.CATEGORY_RECOMMENDATION).setContentTitle(title).addAction(R.drawable.ic_baseline_skip_previous, "Prev", pendingPrevious).addAction(resIcon, "play", playPending).addAction(R.drawable.ic_baseline_skip_next, "next", pendingNext).setStyle(new androidx.media.app.NotificationCompat.MediaStyle())

                .build();

        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.notify(1, notification);

        // The same id is passed to notify and startForeground, so each call updates one
        // notification in place and keeps the service in the foreground.
        startForeground(1, notification);
    }

    /**
     * When the app's task is removed, playback stops, the shared PlayerPool is released and
     * cleared, and the service stops itself.
     */
    @Override
    public void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        stopForeground(true);
        releasePlayer();
        PlayerPool.release();
        PlayerPool.clear();
        stopSelf();
    }
}
