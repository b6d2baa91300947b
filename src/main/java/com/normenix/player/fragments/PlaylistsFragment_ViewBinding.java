/*
 * Fills the four view fields of PlaylistsFragment from its inflated root and clears them on
 * unbind, in ButterKnife's binder form. Each lookup is a required, typed find, so a missing id or
 * a mismatched view class fails at bind time. unbind releases the target reference before nulling
 * the fields, so a second call throws.
 */
package com.normenix.player.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class PlaylistsFragment_ViewBinding implements Unbinder {
    private PlaylistsFragment target;

    public PlaylistsFragment_ViewBinding(PlaylistsFragment target, View source) {
        this.target = target;

        // The quoted field name appears in the exception raised when this id is absent or is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_no_playlist_found = Utils.findRequiredViewAsType(source, R.id.tv_no_playlist_found, "field 'tv_no_playlist_found'", TextView.class);
        target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlaylistsFragment target = this.target;
        // A second unbind throws, because the target was already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once this runs, the null check in showContent is what stops a late load result from
        // touching the views.
        target.recyclerView = null;
        target.tv_no_playlist_found = null;
        target.ll_no_data_found = null;
        target.ll_progress = null;
    }
}
