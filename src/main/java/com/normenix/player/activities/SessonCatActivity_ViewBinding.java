/*
 * Implements the ButterKnife Unbinder for SessonCatActivity. The constructor looks up each of the
 * twelve view ids in the source view, casts each to its field's type and stores it on the
 * activity. unbind then nulls the same twelve fields and drops the target, so it can run only once
 * per binding.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class SessonCatActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind, so a null value marks a binding that has already been cleared.
     */
    private SessonCatActivity target;

    public SessonCatActivity_ViewBinding(SessonCatActivity target, View source) {
        this.target = target;

        // Throws when the id is missing or the view has the wrong type. The quoted field name only
        // appears in that exception's message.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_no_epsiode_found = Utils.findRequiredViewAsType(source, R.id.tv_no_epsiode_found, "field 'tv_no_epsiode_found'", TextView.class);
        target.ll_search_appbar = Utils.findRequiredViewAsType(source, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
        target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
        target.iv_cancel = Utils.findRequiredViewAsType(source, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
        target.et_searchText = Utils.findRequiredViewAsType(source, R.id.et_searchText, "field 'et_searchText'", EditText.class);
        target.iv_searchicon = Utils.findRequiredViewAsType(source, R.id.iv_searchicon, "field 'iv_searchicon'", ImageView.class);
        target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
        target.iv_option = Utils.findRequiredViewAsType(source, R.id.iv_option, "field 'iv_option'", ImageView.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copied into a local first so the fields can still be cleared after the instance field is
        // set to null.
        SessonCatActivity target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.recyclerView = null;
        target.tv_no_epsiode_found = null;
        target.ll_search_appbar = null;
        target.iv_search = null;
        target.iv_cancel = null;
        target.et_searchText = null;
        target.iv_searchicon = null;
        target.rl_appbar = null;
        target.iv_option = null;
        target.iv_back = null;
        target.ll_progress = null;
        target.tv_title = null;
    }
}
