/*
 * Lets the user type a stream URL and hands it to ExoPlayerVodActivity for playback. onCreate
 * binds the URL field and the play button, gives both this activity as their click listener and a
 * FocusAnimListener that swaps backgrounds on focus, then focuses the field. A play click trims
 * the text and checks it against a few string rules. It then either starts the player with the URL
 * as an extra or shows a toast naming the problem.
 */
package com.normenix.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.exoplayer.ExoPlayerVodActivity;

import app.data.EpgHelper;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

public class PlaySingleStreamActivity extends AppCompatActivity implements View.OnClickListener {
    Button playButton;
    EditText urlInput;

    /**
     * Restyles one view when its focus changes. A view tagged "4" gets button backgrounds and
     * recolors playButton's text; any other view, including an untagged one, gets the input-field
     * backgrounds.
     */
    private class FocusAnimListener implements View.OnFocusChangeListener {
        private final View focusView;

        public FocusAnimListener(View view) {
            this.focusView = view;
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float value = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alpha = ObjectAnimator.ofFloat(this.focusView, "alpha", new float[]{value});
                alpha.setDuration(150);
                alpha.start();
            }
        }

        /**
         * scaleX and scaleY run as separate 150 ms ObjectAnimators on the same view. Each animates
         * from the view's current value to f, so 1.0 returns the view to normal size.
         */
        private void animateScaleX(float f) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(this.focusView, "scaleX", new float[]{f});
            scaleX.setDuration(150);
            scaleX.start();
        }

        private void animateScaleY(float f) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(this.focusView, "scaleY", new float[]{f});
            scaleY.setDuration(150);
            scaleY.start();
        }

        @Override
        @SuppressLint({"ResourceType"})
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                // The null check comes first so equals is never called on a missing tag. The early
                // return keeps input fields from reaching the play-button styling below.
                if (this.focusView.getTag() == null || !this.focusView.getTag().equals("4")) {
                    this.focusView.setBackgroundResource(R.drawable.shape_login_fields_focused1);
                    return;
                }
                this.focusView.setBackgroundResource(R.drawable.button_acc_to_app_theme);
                // This colors playButton directly, not focusView, whichever view carries the tag
                // "4".
                PlaySingleStreamActivity.this.playButton.setTextColor(PlaySingleStreamActivity.this.getResources().getColor(R.color.colorWhite));
            } else if (!hasFocus) {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(hasFocus);
                if (this.focusView.getTag() == null || !this.focusView.getTag().equals("4")) {
                    this.focusView.setBackgroundResource(R.drawable.shape_login_fields1);
                    return;
                }
                this.focusView.setBackground(PlaySingleStreamActivity.this.getResources().getDrawable(R.drawable.button_drawable));
                PlaySingleStreamActivity.this.playButton.setTextColor(PlaySingleStreamActivity.this.getResources().getColor(R.color.colorBlack));
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_play_single_stream);
        ButterKnife.bind(this);
        this.urlInput = (EditText) findViewById(R.id.et_stream_url);
        this.playButton = (Button) findViewById(R.id.bt_play);
        // The URL field also routes clicks here, but onClick ignores every id other than bt_play.
        this.urlInput.setOnClickListener(this);
        this.playButton.setOnClickListener(this);
        this.urlInput.setOnFocusChangeListener(new FocusAnimListener(this.urlInput));
        this.playButton.setOnFocusChangeListener(new FocusAnimListener(this.playButton));
        this.urlInput.requestFocus();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume stores this window's root view in the shared AppState.rootView, so the value
        // follows whichever activity resumed last.
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.bt_play) {
            String trim = this.urlInput.getText().toString().trim();
            // Takes what follows the last '/'. For an empty string lastIndexOf gives -1 and
            // substring(0) yields "", so computing this before the empty check cannot throw.
            String substring = trim.substring(trim.lastIndexOf("/") + 1);
            if (!TextUtils.isEmpty(trim)) {
                if (!(trim.contains("https") || (trim.contains("http") && trim.contains("//") && trim.contains(".") && trim.contains("/") && trim.contains(":") && substring.contains(".")))) {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.correct_url_format), Toast.LENGTH_LONG).show();
                } else if (!trim.endsWith(".com") && (trim.startsWith("https") || trim.startsWith("http"))) {
                    Intent intent = new Intent(this, ExoPlayerVodActivity.class);
                    intent.putExtra("stream_type", "singleStream");
                    intent.putExtra("VIDEO_NUM", 0);
                    intent.putExtra("VIDEO_PATH", trim);
                    startActivity(intent);
                    return;
                } else {
                    Toast.makeText(getApplicationContext(), getResources().getString(R.string.cant_play), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.enter_url), Toast.LENGTH_LONG).show();
            }
        }
    }
}
