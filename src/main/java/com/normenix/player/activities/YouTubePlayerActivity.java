/*
 * Plays one video in an embedded player and drives custom play and pause buttons laid over it.
 * onCreate inflates the player and the overlay, wires both buttons to onClick, then calls
 * initPlayer, which reads the video id from the launching intent, configures the built-in controls
 * and starts player initialization. The player object reaches the activity only in onReady, so
 * until then button presses do nothing; onReady also loads the video and swaps the buttons to show
 * pause. A shared Handler shows the overlay controls two seconds after setup and is cleared again
 * in onDestroy.
 */
package com.normenix.player.activities;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatImageView;

import app.iptv.loader.AppState;

import com.normenix.player.R;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.youtubeplayer.player.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerInitListener;

public class YouTubePlayerActivity extends AppCompatActivity implements View.OnClickListener {

    YouTubePlayerView playerView;
    Context context;
    Handler handler;
    AppCompatImageView playButton,pauseButton;
    RelativeLayout controlsLayout;
    /**
     * Null until onReady stores the initialized player; onClick checks it before calling play or
     * pause.
     */
    private YouTubePlayer youTubePlayer;
    private boolean paused=false;
    private boolean playing=false;
    /**
     * Replaced in initPlayer by the intent extra, which is null when the extra is absent; onReady
     * checks for both null and empty before loading anything.
     */
    private String trailerId="";

    private void initPlayer() {

        context=this;
        handler=new Handler();

        Intent receivedIntent=getIntent();
        if(receivedIntent!=null)
        {
            trailerId=receivedIntent.getStringExtra("you_tube_trailer");
        }
        playerView.getPlayerUIController().showYouTubeButton(false);
        // Masks out the screen size class, so the fullscreen button is hidden only on LARGE
        // screens and shown on every other size, including XLARGE.
        if ((this.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
        {
            playerView.getPlayerUIController().showFullscreenButton(false);
        }
        else
        {
            playerView.getPlayerUIController().showFullscreenButton(true);
        }
        playerView.getPlayerUIController().showVideoTitle(false);
        playerView.getPlayerUIController().showUI(true);

        getLifecycle().addObserver(playerView);
        playerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(YouTubePlayer youTubePlayer) {

                youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onStateChange( int state) {

                        // State 0 closes the activity, 1 marks it playing and 2 clears both flags;
                        // any other state changes nothing.
                        if(state==0)
                        {
                            finish();
                        }
                        if(state==1)
                        {
                            playing=true;
                            paused=false;

                        }

                        if(state==2)
                        {
                            paused=false;
                            playing=false;
                        }

                    }
                    @Override
                    public void onReady() {

                        String videoId =trailerId;

                        // Publishing the player here is what enables onClick; presses before this
                        // point are ignored.
                        YouTubePlayerActivity.this.youTubePlayer = youTubePlayer;

                        // With a null or empty id no video is loaded and the buttons are left as
                        // they are; otherwise the video starts from 0 seconds with the pause
                        // button showing.
                        if (videoId != null && !videoId.isEmpty()) {
                            if (playButton != null && pauseButton != null) {
                                playButton.setVisibility(View.INVISIBLE);
                                pauseButton.setVisibility(View.VISIBLE);
                            }
                            youTubePlayer.loadVideo(videoId, 0.0f);
                            playing=true;
                        }



                    }

                    @Override
                    public void onError(int error) {
                        super.onError(error);
                    }
                });
            }
        },true);

        // Drops any earlier pending reveal so only one is queued; the controls overlay becomes
        // visible 2000 ms after setup.
        handler.removeCallbacksAndMessages(null);
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
              controlsLayout.setVisibility(View.VISIBLE);
            }
        },2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_you_tube_player);

        playerView=findViewById(R.id.youtube_player_view);
        getLifecycle().addObserver(playerView);

        // Inflated without a parent and then added to the player view, so the custom buttons sit
        // inside the player.
        View view= getLayoutInflater().inflate(R.layout.youtubecustonui,null);
        playerView.addView(view);

        playButton=view.findViewById(R.id.exo_play);
        playButton.setOnClickListener(YouTubePlayerActivity.this);


        pauseButton=view.findViewById(R.id.exo_pause);
        pauseButton.setOnClickListener(YouTubePlayerActivity.this);

        controlsLayout=view.findViewById(R.id.controls);

        initPlayer();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Remember the root view of the screen now in front
        AppState.rootView=getWindow().getDecorView().getRootView();
    }

    @Override
    protected void onDestroy() {
        // Removes the pending reveal so it cannot touch the layout after destruction; handler is
        // set in initPlayer, which onCreate always calls.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onClick(View view)
    {
        // Each branch hides the pressed button, shows the other one and moves focus to it, so the
        // visible button always holds focus and the next press toggles back.
        switch (view.getId())
        {
            case R.id.exo_play:
                if(youTubePlayer!=null)
                {
                    youTubePlayer.play();
                    playButton.setVisibility(View.INVISIBLE);
                    pauseButton.setVisibility(View.VISIBLE);
                    playButton.clearFocus();
                    pauseButton.requestFocus();
                }
                break;
            case R.id.exo_pause:
                if(youTubePlayer!=null)
                {
                    youTubePlayer.pause();
                    pauseButton.setVisibility(View.INVISIBLE);
                    playButton.setVisibility(View.VISIBLE);
                    pauseButton.clearFocus();
                    playButton.requestFocus();
                }
                break;
        }
    }

}
