/*
 * Binds the episode detail screen's views into fields of NewEpisodeDetailActivity and sends taps
 * on the back image and the floating play button to its onclick method. The constructor looks up
 * each view by id inside the given source view and assigns it to the activity. unbind reverses
 * this: it clears every field and detaches both click listeners. The two stored View fields exist
 * so unbind can still reach the clickable views after the activity's own fields are nulled.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normenix.player.R;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class NewEpisodeDetailActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; a null value marks the binding as already
     * released.
     */
    private NewEpisodeDetailActivity target;

    private View ivBackView;
    private View floatPlayView;

    public NewEpisodeDetailActivity_ViewBinding(NewEpisodeDetailActivity target, View source) {
        this.target = target;

        View view;
        target.tv_duration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'tv_duration'", TextView.class);
        target.tv_release_date = Utils.findRequiredViewAsType(source, R.id.tv_release_date, "field 'tv_release_date'", TextView.class);
        target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
        target.tv_plot = Utils.findRequiredViewAsType(source, R.id.tv_plot, "field 'tv_plot'", TextView.class);
        target.tv_episode_name = Utils.findRequiredViewAsType(source, R.id.tv_episode_name, "field 'tv_episode_name'", TextView.class);
        target.iv_videoimage = Utils.findRequiredViewAsType(source, R.id.iv_videoimage, "field 'iv_videoimage'", ImageView.class);
        // Clickable views are fetched as a plain View first, so one reference can be cast into the
        // activity field and also hold a listener; the quoted text names the field and method in
        // the error ButterKnife raises when the id is absent.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // target here is the constructor parameter, not the field, so this listener keeps
                // calling the activity until unbind removes it.
                target.onclick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.float_play, "field 'float_play' and method 'onclick'");
        target.float_play = Utils.castView(view, R.id.float_play, "field 'float_play'", FloatingActionButton.class);
        floatPlayView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.video_progrssbar = Utils.findRequiredViewAsType(source, R.id.video_progrssbar, "field 'video_progrssbar'", ProgressBar.class);
    }

    @Override
    public void unbind() {
        // Copying target to a local before nulling the field makes a second call fail fast, while
        // the rest of unbind can still reach the activity.
        NewEpisodeDetailActivity boundTarget = target;
        if (boundTarget == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        boundTarget.tv_duration = null;
        boundTarget.tv_release_date = null;
        boundTarget.tv_rating = null;
        boundTarget.tv_plot = null;
        boundTarget.tv_episode_name = null;
        boundTarget.iv_videoimage = null;
        boundTarget.iv_back = null;
        boundTarget.float_play = null;
        boundTarget.video_progrssbar = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
        floatPlayView.setOnClickListener(null);
        floatPlayView = null;
    }
}
