/*
 * Fills the ordinary series row holder's nine view fields from an inflated row, and clears them
 * again. The constructor stores the holder and resolves each field by id through
 * Utils.findRequiredViewAsType, cast to the field's type and labelled with the field name for that
 * helper's error message. unbind is valid once: it forgets the holder, nulls the same nine fields,
 * and throws IllegalStateException if called again.
 */
package com.normenix.player.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.normenix.player.R;
import com.normenix.player.utils.signletonclassess.AnimationView;

import butterknife.internal.Utils;

public class SeriesAllDataRightSideAdapter$ViewHolder_ViewBinding implements Unbinder {
    private SeriesAllDataRightSideAdapter.ViewHolder target;

    public SeriesAllDataRightSideAdapter$ViewHolder_ViewBinding(SeriesAllDataRightSideAdapter.ViewHolder holder,
                                                                View view) {
        this.target = holder;
        holder.SeriesName = Utils.findRequiredViewAsType(view, R.id.tv_series_name, "field 'SeriesName'",
                TextView.class);
        holder.Movie = Utils.findRequiredViewAsType(view, R.id.rl_movie, "field 'Movie'", RelativeLayout.class);
        holder.MovieImage = Utils.findRequiredViewAsType(view, R.id.iv_movie_image, "field 'MovieImage'",
                ImageView.class);
        holder.cardView = Utils.findRequiredViewAsType(view, R.id.card_view, "field 'cardView'", CardView.class);
        holder.tvStreamOptions = Utils.findRequiredViewAsType(view, R.id.tv_streamOptions, "field 'tvStreamOptions'",
                TextView.class);
        holder.ivFavourite = Utils.findRequiredViewAsType(view, R.id.iv_favourite, "field 'ivFavourite'",
                AnimationView.class);
        holder.llMenu = Utils.findRequiredViewAsType(view, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
        holder.cv_rating = Utils.findRequiredViewAsType(view, R.id.cv_rating, "field 'cv_rating'", CardView.class);
        holder.tv_rating = Utils.findRequiredViewAsType(view, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    }

    @Override
    public void unbind() {
        SeriesAllDataRightSideAdapter.ViewHolder target = this.target;
        // A null target means these bindings were already cleared.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.SeriesName = null;
            target.Movie = null;
            target.MovieImage = null;
            target.cardView = null;
            target.tvStreamOptions = null;
            target.ivFavourite = null;
            target.llMenu = null;
            target.cv_rating = null;
            target.tv_rating = null;
        }
    }
}
