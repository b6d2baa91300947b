/*
 * Connects the nine view fields of AllFavouritesRightSideAdaopter.ViewHolder to their views in an
 * inflated row by resource id, and clears them again on unbind.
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

public class AllFavouritesRightSideAdaopter$ViewHolder_ViewBinding implements Unbinder {
    private AllFavouritesRightSideAdaopter.ViewHolder holder;

    /**
     * Each lookup goes through ButterKnife's Utils.findRequiredViewAsType. It throws if the id is
     * missing from the row or the view has a different type, and the quoted field name appears in
     * that error message.
     */
    public AllFavouritesRightSideAdaopter$ViewHolder_ViewBinding(AllFavouritesRightSideAdaopter.ViewHolder viewHolder, View view) {
        this.holder = viewHolder;
        viewHolder.SeriesName = Utils.findRequiredViewAsType(view, R.id.tv_series_name, "field 'SeriesName'", TextView.class);
        viewHolder.Movie = Utils.findRequiredViewAsType(view, R.id.rl_movie, "field 'Movie'", RelativeLayout.class);
        viewHolder.MovieImage = Utils.findRequiredViewAsType(view, R.id.iv_movie_image, "field 'MovieImage'", ImageView.class);
        viewHolder.cardView = Utils.findRequiredViewAsType(view, R.id.card_view, "field 'cardView'", CardView.class);
        viewHolder.tvStreamOptions = Utils.findRequiredViewAsType(view, R.id.tv_streamOptions, "field 'tvStreamOptions'", TextView.class);

        viewHolder.ivFavourite = Utils.findRequiredViewAsType(view, R.id.iv_favourite, "field 'ivFavourite'", AnimationView.class);
        viewHolder.cv_rating = Utils.findRequiredViewAsType(view, R.id.cv_rating, "field 'cv_rating'", CardView.class);
        viewHolder.tv_rating = Utils.findRequiredViewAsType(view, R.id.tv_rating, "field 'tv_rating'", TextView.class);
        viewHolder.llMenu = Utils.findRequiredViewAsType(view, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // unbind works once. It drops the holder reference first and then nulls every field so the
        // row's views are no longer held. A second call finds holder null and throws.
        AllFavouritesRightSideAdaopter.ViewHolder viewHolder = this.holder;
        if (viewHolder != null) {
            this.holder = null;
            viewHolder.SeriesName = null;
            viewHolder.Movie = null;
            viewHolder.MovieImage = null;
            viewHolder.cardView = null;
            viewHolder.tvStreamOptions = null;
            viewHolder.ivFavourite = null;
            viewHolder.cv_rating = null;
            viewHolder.tv_rating = null;
            viewHolder.llMenu = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
