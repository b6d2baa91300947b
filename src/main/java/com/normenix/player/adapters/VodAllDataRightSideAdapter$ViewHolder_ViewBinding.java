/*
 * Binds the nine views of a grid card to VodAllDataRightSideAdapter.ViewHolder and releases them
 * in unbind(). Every lookup is required, so the inflated layout must hold each id listed, with a
 * view of the matching type. Unlike the continue-watching binding, it takes the stream-options
 * text and the menu layout, and has no season text or progress bar.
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

public class VodAllDataRightSideAdapter$ViewHolder_ViewBinding implements Unbinder {
  private VodAllDataRightSideAdapter.ViewHolder target;

  public VodAllDataRightSideAdapter$ViewHolder_ViewBinding(VodAllDataRightSideAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.SeriesName = Utils.findRequiredViewAsType(source, R.id.tv_series_name, "field 'SeriesName'", TextView.class);
    target.Movie = Utils.findRequiredViewAsType(source, R.id.rl_movie, "field 'Movie'", RelativeLayout.class);
    target.MovieImage = Utils.findRequiredViewAsType(source, R.id.iv_movie_image, "field 'MovieImage'", ImageView.class);
    target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
    target.tvStreamOptions = Utils.findRequiredViewAsType(source, R.id.tv_streamOptions, "field 'tvStreamOptions'", TextView.class);
    target.ivFavourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'ivFavourite'", AnimationView.class);
    target.cv_rating = Utils.findRequiredViewAsType(source, R.id.cv_rating, "field 'cv_rating'", CardView.class);
    target.tv_rating = Utils.findRequiredViewAsType(source, R.id.tv_rating, "field 'tv_rating'", TextView.class);
    target.llMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'llMenu'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VodAllDataRightSideAdapter.ViewHolder target = this.target;
    // A null target means unbind() already ran, so a second call throws IllegalStateException
    // rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references to the card's views once the binding is
    // released.
    target.SeriesName = null;
    target.Movie = null;
    target.MovieImage = null;
    target.cardView = null;
    target.tvStreamOptions = null;
    target.ivFavourite = null;
    target.cv_rating = null;
    target.tv_rating = null;
    target.llMenu = null;
  }
}
