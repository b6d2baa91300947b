/*
 * Looks up four required views in the given root view by resource id, casts each to its field's
 * type and stores it on the activity; unbind later nulls those same fields. A layout that drops
 * one of these ids or changes a view's type makes the constructor throw.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class ExternalPlayerActivity_ViewBinding implements Unbinder {
    private ExternalPlayerActivity target;

    public ExternalPlayerActivity_ViewBinding(ExternalPlayerActivity target, View source) {
        this.target = target;

        target.ll_progressbar = Utils.findRequiredViewAsType(source, R.id.ll_progressbar, "field 'll_progressbar'", LinearLayout.class);
        target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    }

    @Override
    public void unbind() {
        ExternalPlayerActivity target = this.target;
        // A second unbind call fails here, because the first call already cleared the target
        // reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ll_progressbar = null;
        target.ll_no_data_found = null;
        target.recyclerView = null;
        target.iv_back = null;
    }
}
