/*
 * Lets the user choose one of three slide-in animation styles, stored through
 * AppSettings.setMovieCatAnimation. A click saves the matching style name, shows a toast, sets the
 * shared AppState.settingsChanged flag and moves the check icon to the chosen option. The same
 * icon update runs in onCreate, so the stored choice is visible before any click. Each option also
 * gets a focus listener that animates its scale with 150 ms ObjectAnimators.
 */
package com.normenix.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.normenix.player.R;

import app.database.AppSettings;

import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import app.data.EpgHelper;

public class AnimationActivity extends AppCompatActivity {
    @BindView(R.id.tv_SlideInLeftAnimator)
    TextView tv_SlideInLeftAnimator;
    @BindView(R.id.tv_SlideInRightAnimator)
    TextView tv_SlideInRightAnimator;
    @BindView(R.id.tv_SlideInBottomAnimation)
    TextView tv_SlideInBottomAnimation;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.iv_slide_in_bottom)
    ImageView iv_slide_in_bottom;
    @BindView(R.id.iv_slide_in_left)
    ImageView iv_slide_in_left;
    @BindView(R.id.iv_slide_in_right)
    ImageView iv_slide_in_right;
    /**
     * Holds the activity itself from onCreate on; the settings calls and the toast use it.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_animation);
        ButterKnife.bind(this);
        context = this;
        // This title is a literal string, not a string resource like the account screen's title.
        tv_title.setText("Animation");
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Each option gets its own listener instance bound to that option's view.
        tv_SlideInBottomAnimation.setOnFocusChangeListener(new FocusScaleListener(tv_SlideInBottomAnimation));
        tv_SlideInRightAnimator.setOnFocusChangeListener(new FocusScaleListener(tv_SlideInRightAnimator));
        tv_SlideInLeftAnimator.setOnFocusChangeListener(new FocusScaleListener(tv_SlideInLeftAnimator));
        updateSelectedIcon();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);
    }

    /**
     * The generated binding sends clicks from these three ids here.
     */
    @OnClick({R.id.tv_SlideInLeftAnimator, R.id.tv_SlideInRightAnimator, R.id.tv_SlideInBottomAnimation})
    public void onclick(View view) {
        int viewId = view.getId();
        String message;
        switch (viewId) {
            case R.id.tv_SlideInBottomAnimation:
                AppSettings.setMovieCatAnimation("SlideInBottomAnimationAdapter", context);
                message = "Selected SlideInBottomAnimation";
                break;
            case R.id.tv_SlideInLeftAnimator:
                AppSettings.setMovieCatAnimation("SlideInLeftAnimatorAdapter", context);
                message = "Selected SlideInLeftAnimator";
                break;
            case R.id.tv_SlideInRightAnimator:
                AppSettings.setMovieCatAnimation("SlideInRightAnimatorAdapter", context);
                message = "Selected SlideInRightAnimator";
                break;
            // An id outside the three returns before the toast, the flag and the icon update, so
            // nothing changes.
            default:
                return;
        }
        AppUtils.showToast(context, message);
        // The flag is set on every selection, even when the option that was already stored is
        // picked again.
        AppState.settingsChanged = true;
        updateSelectedIcon();
    }

    /**
     * Exactly one of the three check icons ends up visible. INVISIBLE keeps the hidden icons'
     * layout space, so the rows do not shift. For example, a stored "slideinrightanimatoradapter"
     * matches the right option ignoring case. Any value other than the left or right name,
     * including the bottom name, shows the bottom icon.
     */
    private void updateSelectedIcon() {
        String getMovieCatAnimation = AppSettings.getMovieCatAnimation(context);
        if (getMovieCatAnimation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
            iv_slide_in_bottom.setVisibility(View.INVISIBLE);
            iv_slide_in_right.setVisibility(View.INVISIBLE);
            iv_slide_in_left.setVisibility(View.VISIBLE);
        } else if (getMovieCatAnimation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
            iv_slide_in_left.setVisibility(View.INVISIBLE);
            iv_slide_in_bottom.setVisibility(View.INVISIBLE);
            iv_slide_in_right.setVisibility(View.VISIBLE);
        } else {
            iv_slide_in_left.setVisibility(View.INVISIBLE);
            iv_slide_in_right.setVisibility(View.INVISIBLE);
            iv_slide_in_bottom.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Holds the one view it animates; the view passed to onFocusChange is not used.
     */
    private static class FocusScaleListener implements View.OnFocusChangeListener {
        private final View view;
        Button button;
        Context context;

        public FocusScaleListener(View view) {
            this.view = view;
            this.button = button;
            this.context = context;
        }

        /**
         * ofFloat with a single value animates from the view's current scaleX to the target, so a
         * focus change partway through an animation continues smoothly.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleX", scale);
            animator.setDuration(150);
            animator.start();
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha;
                if (hasFocus) {
                    alpha = 0.6f;
                } else {
                    alpha = 0.5f;
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", alpha);
                animator.setDuration(150);
                animator.start();
            }
        }

        private void animateScaleY(float scale) {
            ObjectAnimator animator = ObjectAnimator.ofFloat(view, "scaleY", scale);
            animator.setDuration(150);
            animator.start();
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View view, boolean hasFocus) {
            // Gaining focus widens the view to 106% horizontally only. Losing focus resets both
            // scaleX and scaleY to 1.0.
            if (hasFocus) {
                animateScaleX(1.06f);
            } else {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(hasFocus);
            }
        }
    }
}
