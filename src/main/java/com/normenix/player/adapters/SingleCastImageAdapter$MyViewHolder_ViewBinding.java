/*
 * Sets MyViewHolder's row layout and image view from the given view by id, keeping the holder so
 * unbind can null both fields later.
 */
package com.normenix.player.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class SingleCastImageAdapter$MyViewHolder_ViewBinding implements Unbinder {
    private SingleCastImageAdapter$MyViewHolder holder;

    public SingleCastImageAdapter$MyViewHolder_ViewBinding(SingleCastImageAdapter$MyViewHolder holder, View view) {
        this.holder = holder;

        // Each lookup throws if its id is absent or the view has another type.
        holder.Movie = Utils.findRequiredViewAsType(view, R.id.rl_movie, "field 'Movie'", RelativeLayout.class);
        holder.MovieImage = Utils.findRequiredViewAsType(view, R.id.iv_movie_image, "field 'MovieImage'", ImageView.class);
    }

    @Override
    public void unbind() {
        SingleCastImageAdapter$MyViewHolder holder = this.holder;
        // holder is cleared before the fields, so a second unbind fails with
        // IllegalStateException.
        if (holder == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.holder = null;

        holder.Movie = null;
        holder.MovieImage = null;
    }
}
