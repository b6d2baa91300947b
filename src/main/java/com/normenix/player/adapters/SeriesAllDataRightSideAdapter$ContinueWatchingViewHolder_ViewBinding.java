/*
 * Connects the continue-watching row holder's ten view fields to the views of an inflated row, and
 * later detaches them. The constructor remembers the holder, then resolves each field by resource
 * id with Utils.findRequiredViewAsType, cast to the field's declared type. The quoted field name
 * is the label that helper reports if a view is absent or of the wrong type. unbind is meant to
 * run once after the constructor: it drops the holder reference and nulls every field, so a second
 * call finds no target and throws.
 */
package com.normenix.player.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;

import com.normenix.player.R;
import com.normenix.player.utils.signletonclassess.AnimationView;

import butterknife.internal.Utils;

public class SeriesAllDataRightSideAdapter$ContinueWatchingViewHolder_ViewBinding implements Unbinder {
    private SeriesAllDataRightSideAdapter.ContinueWatchingViewHolder target;

    public SeriesAllDataRightSideAdapter$ContinueWatchingViewHolder_ViewBinding(SeriesAllDataRightSideAdapter.ContinueWatchingViewHolder holder,
                                                                                View view) {
        this.target = holder;
        holder.SeriesName = Utils.findRequiredViewAsType(view, R.id.tv_series_name, "field 'SeriesName'",
                TextView.class);
        holder.SeriesAndEpisode = Utils.findRequiredViewAsType(view, R.id.tv_season_and_episode,
                "field 'SeriesAndEpisode'", TextView.class);
        holder.Movie = Utils.findRequiredViewAsType(view, R.id.rl_movie, "field 'Movie'", RelativeLayout.class);
        holder.MovieImage = Utils.findRequiredViewAsType(view, R.id.iv_movie_image, "field 'MovieImage'",
                ImageView.class);
        holder.cardView = Utils.findRequiredViewAsType(view, R.id.card_view, "field 'cardView'", CardView.class);
        holder.ivFavourite = Utils.findRequiredViewAsType(view, R.id.iv_favourite, "field 'ivFavourite'",
                AnimationView.class);
        holder.ll_pb_recent_watch = Utils.findRequiredViewAsType(view, R.id.ll_pb_recent_watch,
                "field 'll_pb_recent_watch'", LinearLayout.class);
        holder.pb_recent_watch = Utils.findRequiredViewAsType(view, R.id.pb_recent_watch, "field 'pb_recent_watch'",
                ProgressBar.class);
        holder.cv_rating = Utils.findRequiredViewAsType(view, R.id.cv_rating, "field 'cv_rating'", CardView.class);
        holder.tv_rating = Utils.findRequiredViewAsType(view, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    }

    @Override
    public void unbind() {
        SeriesAllDataRightSideAdapter.ContinueWatchingViewHolder target = this.target;
        // A null target means unbind already ran, and this check makes a repeated call fail with
        // IllegalStateException instead of doing nothing.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            // The reference is dropped first, so this binding no longer points at the holder even
            // though its fields are cleared one by one afterwards.
            this.target = null;
            target.SeriesName = null;
            target.SeriesAndEpisode = null;
            target.Movie = null;
            target.MovieImage = null;
            target.cardView = null;
            target.ivFavourite = null;
            target.ll_pb_recent_watch = null;
            target.pb_recent_watch = null;
            target.cv_rating = null;
            target.tv_rating = null;
        }
    }
}
