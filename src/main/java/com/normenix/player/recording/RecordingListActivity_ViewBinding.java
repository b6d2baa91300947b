/*
 * Binds RecordingListActivity's view fields for ButterKnife: the constructor looks up each id in
 * the given root view, casts it and assigns the matching field, and Utils throws
 * IllegalStateException naming the field when an id is missing or has the wrong type. It also
 * routes clicks on bt_change to onViewClicked. unbind clears the same fields and the click
 * listener, and a second unbind throws.
 */
package com.normenix.player.recording;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normenix.player.R;
import com.google.android.material.appbar.AppBarLayout;

public class RecordingListActivity_ViewBinding implements Unbinder {
    /**
     * Cleared to null by the first unbind, which is how a repeated call is detected.
     */
    private RecordingListActivity target;
    /**
     * Kept only so unbind can detach the click listener it installed.
     */
    private View btBrowseView;

    public RecordingListActivity_ViewBinding(RecordingListActivity recordingListActivity, View view) {
        this.target = recordingListActivity;
        recordingListActivity.appbarToolbar = Utils.findRequiredViewAsType(view, R.id.appbar_toolbar, "field 'appbarToolbar'", AppBarLayout.class);
        recordingListActivity.pbLoader = Utils.findRequiredViewAsType(view, R.id.pb_loader, "field 'pbLoader'", ProgressBar.class);
        recordingListActivity.recyclerView = Utils.findRequiredViewAsType(view, R.id.my_recycler_view, "field 'recyclerView'", RecyclerView.class);
        recordingListActivity.tvNoRecordFound = Utils.findRequiredViewAsType(view, R.id.tv_no_record_found, "field 'tvNoRecordFound'", TextView.class);
        // Found as a plain View first so the same instance can be cast into btBrowse and also
        // given the click listener; the description names both uses for error messages.
        View view2 = Utils.findRequiredView(view, R.id.bt_change, "field 'btBrowse' and method 'onViewClicked'");
        recordingListActivity.btBrowse = Utils.castView(view2, R.id.bt_change, "field 'btBrowse'", Button.class);
        this.btBrowseView = view2;
        // DebouncingOnClickListener drops a click that arrives before the previous one's posted
        // reset, so a quick double tap runs onViewClicked only once.
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                recordingListActivity.onViewClicked();
            }
        });
        recordingListActivity.textViewRecordingDir = Utils.findRequiredViewAsType(view, R.id.tv_recording_dir_change, "field 'textViewRecordingDir'", TextView.class);
        recordingListActivity.rlRecordingDirChange = Utils.findRequiredViewAsType(view, R.id.rl_recording_dir_change, "field 'rlRecordingDirChange'", LinearLayout.class);
        recordingListActivity.tv_no_record_found_dontaskmeagain = Utils.findRequiredViewAsType(view, R.id.tv_no_record_found_dontaskmeagain, "field 'tv_no_record_found_dontaskmeagain'", TextView.class);
        recordingListActivity.iv_back_button = Utils.findRequiredViewAsType(view, R.id.iv_back_button, "field 'iv_back_button'", ImageView.class);
        recordingListActivity.rl_allow_permission = Utils.findRequiredViewAsType(view, R.id.rl_allow_permission, "field 'rl_allow_permission'", LinearLayout.class);
        recordingListActivity.bt_allow_permission = Utils.findRequiredViewAsType(view, R.id.bt_allow_permission, "field 'bt_allow_permission'", Button.class);
    }

    @Override
    public void unbind() {
        RecordingListActivity recordingListActivity = this.target;
        if (recordingListActivity != null) {
            this.target = null;
            recordingListActivity.appbarToolbar = null;
            recordingListActivity.pbLoader = null;
            recordingListActivity.recyclerView = null;
            recordingListActivity.tvNoRecordFound = null;
            recordingListActivity.btBrowse = null;
            recordingListActivity.textViewRecordingDir = null;
            recordingListActivity.rlRecordingDirChange = null;
            recordingListActivity.tv_no_record_found_dontaskmeagain = null;
            recordingListActivity.iv_back_button = null;
            recordingListActivity.rl_allow_permission = null;
            recordingListActivity.bt_allow_permission = null;
            // Removes the listener so the view no longer calls into the cleared activity.
            this.btBrowseView.setOnClickListener(null);
            this.btBrowseView = null;
            return;
        }
        // Reached only when target is already null, meaning unbind has run before.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
