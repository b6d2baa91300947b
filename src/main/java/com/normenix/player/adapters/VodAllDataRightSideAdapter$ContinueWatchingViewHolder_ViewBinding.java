/*
 * Binds the views of a continue-watching card to the fields of
 * VodAllDataRightSideAdapter.ContinueWatchingViewHolder, and clears them again in unbind(). The
 * constructor looks up each of the ten views by resource id in the inflated card and casts it to
 * the field's type. unbind() drops all ten references and works only once per binding.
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

public class VodAllDataRightSideAdapter$ContinueWatchingViewHolder_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can clear the fields of this same holder; it is null once unbind() has run.
   */
  private VodAllDataRightSideAdapter.ContinueWatchingViewHolder target;

  public VodAllDataRightSideAdapter$ContinueWatchingViewHolder_ViewBinding(
      VodAllDataRightSideAdapter.ContinueWatchingViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the quoted field, when source lacks the id or holds a
    // view of another type. A layout that drops or retypes any of these ids therefore breaks
    // holder creation.
    target.SeriesName = Utils.findRequiredViewAsType(source, R.id.tv_series_name, "field 'SeriesName'", TextView.class);
    target.SeriesAndEpisode = Utils.findRequiredViewAsType(source, R.id.tv_season_and_episode, "field 'SeriesAndEpisode'", TextView.class);
    target.Movie = Utils.findRequiredViewAsType(source, R.id.rl_movie, "field 'Movie'", RelativeLayout.class);
    target.MovieImage = Utils.findRequiredViewAsType(source, R.id.iv_movie_image, "field 'MovieImage'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.ivFavourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'ivFavourite'", AnimationView.class);
    target.ll_pb_recent_watch = Utils.findRequiredViewAsType(source, R.id.ll_pb_recent_watch, "field 'll_pb_recent_watch'", LinearLayout.class);
    target.pb_recent_watch = Utils.findRequiredViewAsType(source, R.id.pb_recent_watch, "field 'pb_recent_watch'", ProgressBar.class);
    target.cv_rating = Utils.findRequiredViewAsType(source, R.id.cv_rating, "field 'cv_rating'", CardView.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
  }

  @Override
  public void unbind() {
    VodAllDataRightSideAdapter.ContinueWatchingViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind() call hits the check above and
    // throws instead of running twice.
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
