/*
 * Lets the user pick an EPG time shift from a spinner and save it in the "loginPrefs" shared
 * preferences under "selectedEPGShift". onCreate applies the theme, inflates and binds the views,
 * attaches focus scaling animations, and preselects the spinner from the saved value. Saving
 * writes the selected item's text and closes the screen, while the back button closes without
 * writing. The stored text is mapped back to a spinner position through AppUtils.getTimezoneIndex,
 * so the saved value must be one that lookup understands.
 */
package com.normenix.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;

import app.data.EpgHelper;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

public class EPGTimeShiftActivity extends AppCompatActivity implements View.OnClickListener {
    Context context;
    /**
     * Assigned in loadSavedEpgShift and reused when saving, so a save relies on onCreate having
     * run first.
     */
    private SharedPreferences preferences;
    private SharedPreferences.Editor editor;
    @BindView(R.id.spinner_epg)
    Spinner spinnerEPG;
    @BindView(R.id.btn_back_playerselection)
    Button btSaveChanges,btnBackPlayerselection;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    private String emptyValue1="",emptyValue2 ="";

    /**
     * Attach focus animations and focus the spinner
     */
    private void bindFocusListeners() {
        if (btSaveChanges != null) {
            btSaveChanges.setOnFocusChangeListener(new FocusAnimationListener(btSaveChanges));
        }

        if (btnBackPlayerselection != null) {
            btnBackPlayerselection.setOnFocusChangeListener(new FocusAnimationListener(btnBackPlayerselection));
        }

        if (spinnerEPG != null) {
            spinnerEPG.setOnFocusChangeListener(new FocusAnimationListener(spinnerEPG));
            // The listener is attached before focus is requested, so the spinner's focus animation
            // runs as soon as it takes focus and gives D-pad users a starting point.
            spinnerEPG.requestFocus();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout uses it.
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_e_p_g_time_shift);
        // Binding must come before bindFocusListeners and loadSavedEpgShift, because both use
        // bound views.
        ButterKnife.bind(this);
        bindFocusListeners();
        loadSavedEpgShift();
        tv_title.setText(getResources().getText(R.string.epg_timeshift));
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                onBackPressed();
            }
        });
    }
    private void loadSavedEpgShift() {
        context=this;
        preferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        final SharedPreferences preferences = getSharedPreferences("loginPrefs", MODE_PRIVATE);
        // With nothing saved, the empty string is passed to getTimezoneIndex, and the position it
        // returns becomes the default selection.
        String savedEPGShift = preferences.getString("selectedEPGShift", "");
        int position = AppUtils.getTimezoneIndex(savedEPGShift);
        spinnerEPG.setSelection(position);

    }
    /**
     * Focus animation
     */
    private class FocusAnimationListener implements View.OnFocusChangeListener {
        private final View target;

        public FocusAnimationListener(View target) {
            this.target = target;
        }

        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                // Inside this branch hasFocus is true, so scale is 1.05.
                float scale = hasFocus ? 1.05f : 1.09f;
                Log.e("id is", "" + target.getTag());
                if (target.getTag().equals("1")) {

                    animateScaleX(scale);
                    animateScaleY(scale);

                    btSaveChanges.setBackgroundResource(R.drawable.epg_time_shift_focus);
                } else if (target.getTag().equals("2")) {

                    animateScaleX(scale);
                    animateScaleY(scale);

                    target.setBackgroundResource(R.drawable.button1_drawable);
                } else {
                    animateScaleX(1.05f);
                    animateScaleY(1.05f);
                }
            } else {
                // Here hasFocus is false, so scale is 1.0, which restores the natural size.
                float scale = hasFocus ? 1.09f : 1.0f;
                animateScaleX(scale);
                animateScaleY(scale);

                if (target.getTag().equals("1")) {
                    btSaveChanges.setBackgroundResource(R.drawable.ep_time_shift_unfocus);
                } else if (target.getTag().equals("2")) {
                    target.setBackgroundResource(R.drawable.button1_drawable);
                }
            }
        }

        private void animateScaleX(float scale) {
            // With a single value the animator starts from the current scaleX, so a focus change
            // during an animation continues from where the view is.
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(target, "scaleX", scale);
            scaleX.setDuration(150);
            scaleX.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(target, "scaleY", scale);
            scaleY.setDuration(150);
            scaleY.start();
        }

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Publishes this window's root view in the shared AppState each time the screen returns to
        // the foreground.
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);
    }

    @Override
    public void onClick(View view) {
    }
    @OnClick({R.id.bt_save_changes, R.id.btn_back_playerselection})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.bt_save_changes:
                editor = preferences.edit();
                if (editor == null) {
                    Toast.makeText(this, getResources().getString(R.string.player_setting_error), Toast.LENGTH_SHORT).show();
                    return;
                }
                spinnerEPG.getSelectedItemPosition();
                // Stores the displayed item text rather than its index, and loadSavedEpgShift
                // turns it back into a position on the next visit.
                editor.putString("selectedEPGShift", String.valueOf(spinnerEPG.getSelectedItem()));
                // apply writes asynchronously, so finish can follow at once.
                editor.apply();
                Toast.makeText(this, getResources().getString(R.string.player_setting_save), Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.btn_back_playerselection:
                finish();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the closing transition with the fade animations, after super.onBackPressed has
        // started finishing the activity.
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
    }
}
