/*
 * Connects LockActivity's @BindView fields and its save-button click handler to the inflated
 * layout, and undoes those links in unbind. ButterKnife.bind in LockActivity.onCreate builds it
 * with the activity and the window's decor view.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class LockActivity_ViewBinding implements Unbinder {
    private LockActivity activity;
    private View saveButtonView;

    /**
     * Each lookup throws if the id is missing from the layout or has the wrong type, naming the
     * field in the message, so a layout change shows up at bind time rather than as a null later.
     */
    public LockActivity_ViewBinding(final LockActivity target, View source) {
        this.activity = target;
        target.tvOldPassword =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_old_password, "field 'tvOldPassword'", EditText.class);
        target.tvNewPassword =
                Utils.findRequiredViewAsType(
                        source, R.id.tv_new_password, "field 'tvNewPassword'", EditText.class);
        target.tvConfirmPassword =
                Utils.findRequiredViewAsType(
                        source,
                        R.id.tv_confirm_password,
                        "field 'tvConfirmPassword'",
                        EditText.class);
        target.fl_update_password =
                Utils.findRequiredViewAsType(
                        source,
                        R.id.fl_update_password,
                        "field 'fl_update_password'",
                        FrameLayout.class);
        target.rl_categories =
                Utils.findRequiredViewAsType(
                        source,
                        R.id.rl_categories,
                        "field 'rl_categories'",
                        RelativeLayout.class);
        target.ll_back =
                Utils.findRequiredViewAsType(source, R.id.ll_back, "field 'll_back'", LinearLayout.class);
        // The button view is kept so unbind can remove its listener. DebouncingOnClickListener
        // ignores a repeat click that arrives before its re-enable runs on the main thread, so a
        // double tap cannot run onViewClicked twice.
        View view =
                Utils.findRequiredView(
                        source, R.id.bt_save_password, "method 'onViewClicked'");
        saveButtonView = view;
        view.setOnClickListener(
                new DebouncingOnClickListener() {
                    @Override
                    public void doClick(View clickedView) {
                        target.onViewClicked();
                    }
                });
    }

    /**
     * May be called only once; a second call throws. It sets the activity's bound fields to null
     * and detaches the click listener, so the views no longer reach the activity.
     */
    @Override
    public void unbind() {
        LockActivity target = activity;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        activity = null;

        target.tvOldPassword = null;
        target.tvNewPassword = null;
        target.tvConfirmPassword = null;
        target.fl_update_password = null;
        target.rl_categories = null;
        target.ll_back = null;

        saveButtonView.setOnClickListener(null);
        saveButtonView = null;
    }
}
