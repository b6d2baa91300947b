// Stand-in for the YouTube player v8 API's YouTubePlayerView (com.pierfrancescosoffritti.youtubeplayer,
// v8 not served by any registry): a view with its own small controls that takes a video id and
// reports the player's states to the listeners. It plays nothing and uses no network.
package com.pierfrancescosoffritti.youtubeplayer.player;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;

public class YouTubePlayerView extends FrameLayout implements LifecycleObserver {

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final List<YouTubePlayerListener> listeners = new ArrayList<>();
    private final Player player = new Player();
    private final PlayerUIController playerUIController;
    private final TextView titleView;
    private final TextView playPauseButton;
    private boolean initialized;
    private boolean released;
    private String videoId;
    private int state = PlayerConstants.PlayerState.UNSTARTED;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);

        LinearLayout controls = new LinearLayout(context);
        controls.setOrientation(LinearLayout.HORIZONTAL);
        controls.setGravity(Gravity.CENTER_VERTICAL);
        titleView = newControl(context, "");
        playPauseButton = newControl(context, "\u25B6");
        TextView fullscreenButton = newControl(context, "\u2922");
        TextView youTubeButton = newControl(context, "YouTube");
        controls.addView(playPauseButton);
        controls.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        controls.addView(youTubeButton);
        controls.addView(fullscreenButton);
        addView(controls, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        playerUIController = new PlayerUIController(controls, titleView, fullscreenButton, youTubeButton);

        playPauseButton.setOnClickListener(v -> {
            if (state == PlayerConstants.PlayerState.PLAYING) {
                player.pause();
            } else {
                player.play();
            }
        });
    }

    private static TextView newControl(Context context, String text) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextColor(Color.WHITE);
        view.setPadding(16, 16, 16, 16);
        return view;
    }

    /**
     * Hands the player to initListener on the main thread, then tells the player's listeners it
     * is ready. handleNetworkEvents has no effect: the stand-in uses no network.
     */
    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        if (initialized) {
            return;
        }
        initialized = true;
        mainHandler.post(() -> {
            if (released) {
                return;
            }
            initListener.onInitSuccess(player);
            mainHandler.post(() -> {
                if (released) {
                    return;
                }
                for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
                    listener.onReady();
                }
            });
        });
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        if (state == PlayerConstants.PlayerState.PLAYING || state == PlayerConstants.PlayerState.BUFFERING) {
            player.pause();
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void release() {
        released = true;
        mainHandler.removeCallbacksAndMessages(null);
        listeners.clear();
    }

    private void setState(int newState) {
        state = newState;
        playPauseButton.setText(newState == PlayerConstants.PlayerState.PLAYING ? "\u275A\u275A" : "\u25B6");
        for (YouTubePlayerListener listener : new ArrayList<>(listeners)) {
            listener.onStateChange(newState);
        }
    }

    /**
     * No error is ever passed to listeners here, since no video is fetched; the library reports
     * player errors through onError.
     */
    private class Player implements YouTubePlayer {

        /**
         * startSeconds is ignored, and the state goes to BUFFERING and then PLAYING at once, on
         * the calling thread; the library's player starts the video at that offset and reports its
         * states later, as its web player sends them.
         */
        @Override
        public void loadVideo(String id, float startSeconds) {
            if (released) {
                return;
            }
            videoId = id;
            titleView.setText(id);
            setState(PlayerConstants.PlayerState.BUFFERING);
            setState(PlayerConstants.PlayerState.PLAYING);
        }

        @Override
        public void play() {
            if (!released && videoId != null && state != PlayerConstants.PlayerState.PLAYING) {
                setState(PlayerConstants.PlayerState.PLAYING);
            }
        }

        @Override
        public void pause() {
            if (!released && videoId != null && state != PlayerConstants.PlayerState.PAUSED) {
                setState(PlayerConstants.PlayerState.PAUSED);
            }
        }

        @Override
        public boolean addListener(YouTubePlayerListener listener) {
            return !listeners.contains(listener) && listeners.add(listener);
        }

        @Override
        public boolean removeListener(YouTubePlayerListener listener) {
            return listeners.remove(listener);
        }
    }
}
