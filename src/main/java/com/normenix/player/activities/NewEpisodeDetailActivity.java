/*
 * Shows the details of one episode passed in through Intent extras and starts playback when the
 * play button is pressed. onCreate applies the theme, inflates the layout, binds the views, copies
 * the extras into string fields and fills the screen through populateDetails, where missing values
 * fall back to an n/a string. The episode image is loaded with Picasso while a progress bar is
 * visible. Clicks on the back and play views go to onclick, and the play button scales up while it
 * has focus.
 */
package com.normenix.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

public class NewEpisodeDetailActivity extends AppCompatActivity {
    @BindView(R.id.float_play)
    FloatingActionButton float_play;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.iv_videoimage)
    ImageView iv_videoimage;

    @BindView(R.id.tv_duration)
    TextView tv_duration;

    @BindView(R.id.tv_release_date)
    TextView tv_release_date;

    @BindView(R.id.tv_episode_name)
    TextView tv_episode_name;

    @BindView(R.id.tv_plot)
    TextView tv_plot;

    @BindView(R.id.tv_rating)
    TextView tv_rating;

    @BindView(R.id.video_progrssbar)
    ProgressBar video_progrssbar;

    /**
     * The extra fields start as empty strings, but getStringExtra returns null for an absent key,
     * so each may be null after onCreate; populateDetails checks for both cases.
     */
    Context context;
    String episodeId="";
    String itemName="";
    String episodeName="";
    String plot="";
    String episodeImage="";
    String duration="";
    String containerExtension="";
    String rating="";
    String releaseDate="";

    /**
     * Scales its view to 1.15 when focus arrives and back to 1.0 when it leaves. ofFloat is given
     * only the end value, so each animation starts from the current scale, and a quick focus
     * change reverses from wherever the view is.
     */
    private static class FocusScaleListener implements View.OnFocusChangeListener {
        private final View view;
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                fadeAnimator.setDuration(150);
                fadeAnimator.start();
            }
        }
        private void animateScaleX(float scaleX) {
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(view, "scaleX", scaleX);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void animateScaleY(float scaleY) {
            ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(view, "scaleY", scaleY);
            scaleYAnimator.setDuration(150);
            scaleYAnimator.start();
        }
        public FocusScaleListener(View view) {
            this.view = view;
        }
        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (hasFocus) {
                animateScaleX(1.15f);
                animateScaleY(1.15f);
            } else {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(hasFocus);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so whatever it changes is in place when the layout is
        // inflated.
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_new_episode_detail);
        context=this;
        // Must follow setContentView, since binding looks up the annotated views in the inflated
        // layout, and must precede populateDetails, which writes to those views.
        ButterKnife.bind(this);
        Intent mIntent =  getIntent();
        episodeId = mIntent.getStringExtra("episode_id");
        itemName = mIntent.getStringExtra("name");
        episodeName = mIntent.getStringExtra("episode_name");
        plot = mIntent.getStringExtra("plot");
        episodeImage = mIntent.getStringExtra("episode_image");
        duration = mIntent.getStringExtra("duration");
        containerExtension = mIntent.getStringExtra("container_extension");
        rating = mIntent.getStringExtra("rating");
        releaseDate = mIntent.getStringExtra("release_date");
        populateDetails();
        float_play.setOnFocusChangeListener((new FocusScaleListener(float_play)));

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Each resume overwrites the shared AppState.rootView with this window's root, so it
        // points at whichever activity resumed last.
        AppState.rootView = getWindow().getDecorView().getRootView();
    }

    private void populateDetails() {
        // With no episode name, the text view keeps whatever the layout gives it.
        if(episodeName!=null && !episodeName.isEmpty()){
            tv_episode_name.setText(episodeName);
        }
        if(rating!=null && !rating.equalsIgnoreCase("")){
            // For example, a rating of "7.5" is shown as "7.5/10".
            tv_rating.setText(rating+"/10");
        }else{
            tv_rating.setText(getResources().getString(R.string.n_a));
        }
        if(duration!=null && !duration.isEmpty()){
            tv_duration.setText(duration);
        }else{
            tv_duration.setText(getResources().getString(R.string.n_a));
        }
        if(releaseDate!=null && !releaseDate.equalsIgnoreCase("")){
            tv_release_date.setText(releaseDate);
        }else{
            tv_release_date.setText(getResources().getString(R.string.n_a));
        }
        if(plot!=null && !plot.equalsIgnoreCase("")){
            tv_plot.setText(plot);
        }else{
            tv_plot.setText(getResources().getString(R.string.n_a));
            // An absent plot is hidden entirely; the n/a text is set but not visible.
            tv_plot.setVisibility(View.GONE);
        }
        if(episodeImage!=null && !episodeImage.equalsIgnoreCase("")){
            // The placeholder shows during loading and also replaces the image on failure. Both
            // callbacks hide the progress bar, and only success sets the fixed background colour.
            Picasso.with(context)
                    .load(episodeImage)
                    .placeholder(R.drawable.movie_placeholder)
                    .error(R.drawable.movie_placeholder)
                    .into(iv_videoimage, new Callback() {
                        @Override
                        public void onSuccess() {
                            video_progrssbar.setVisibility(View.GONE);
                            iv_videoimage.setBackgroundColor(Color.parseColor("#748b8b8b"));

                        }

                        @Override
                        public void onError() {
                            video_progrssbar.setVisibility(View.GONE);
                        }
                    });
        }else {
            // With no URL no request is made, so the placeholder is set directly and the progress
            // bar is hidden at once.
            iv_videoimage.setBackground(getResources().getDrawable(R.drawable.movie_placeholder));
            video_progrssbar.setVisibility(View.GONE);
        }
    }

    @OnClick({R.id.iv_back, R.id.float_play})
    public void onclick(View view){
        switch (view.getId()){
            case R.id.float_play:
                // Playback passes the episode id, container extension and name from the intent,
                // plus the password held in AppState; the fourth argument is an empty string.
                AppUtils.openExoPlayerVodById(context, episodeId, containerExtension, itemName, "", AppState.password);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }
}
