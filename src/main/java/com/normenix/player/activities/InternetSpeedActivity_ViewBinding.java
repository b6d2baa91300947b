/*
 * Fills seven InternetSpeedActivity view fields from source by id, and each lookup throws if its
 * view is absent or is not the declared type. unbind nulls the same seven fields. No click
 * listeners are installed here, so unbind has no listeners to detach.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class InternetSpeedActivity_ViewBinding implements Unbinder {
    private InternetSpeedActivity target;

    /**
     * Lookups run in the order written, so a failure partway through leaves the earlier fields
     * already set on the activity.
     */
    public InternetSpeedActivity_ViewBinding(InternetSpeedActivity target, View source) {
        this.target = target;
        target.test_button = Utils.findRequiredViewAsType(source, R.id.test_button, "field 'test_button'", Button.class);
        target.ping_text = Utils.findRequiredViewAsType(source, R.id.ping_text, "field 'ping_text'", TextView.class);
        target.down_text = Utils.findRequiredViewAsType(source, R.id.down_text, "field 'down_text'", TextView.class);
        target.upl_text = Utils.findRequiredViewAsType(source, R.id.upl_text, "field 'upl_text'", TextView.class);
        target.bar_speed = Utils.findRequiredViewAsType(source, R.id.bar_speed, "field 'bar_speed'", ImageView.class);
        target.graph_chart = Utils.findRequiredViewAsType(source, R.id.graph_chart, "field 'graph_chart'", LinearLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    /**
     * Allowed once: this.target is nulled before the fields are cleared, so a repeat call finds
     * null and throws.
     */
    @Override
    public void unbind() {
        InternetSpeedActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.test_button = null;
        target.ping_text = null;
        target.down_text = null;
        target.upl_text = null;
        target.bar_speed = null;
        target.graph_chart = null;
        target.iv_back = null;
    }
}
