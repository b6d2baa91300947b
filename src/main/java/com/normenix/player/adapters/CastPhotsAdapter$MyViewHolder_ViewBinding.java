/*
 * Binds the three view fields of a cast list holder from its item view and clears them on unbind;
 * each lookup goes through findRequiredViewAsType, which fails when the id is missing or the view
 * has another type.
 */
package com.normenix.player.adapters;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normenix.player.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import butterknife.internal.Utils;

public class CastPhotsAdapter$MyViewHolder_ViewBinding implements Unbinder {
  private CastPhotsAdapter.MyViewHolder target;

  public CastPhotsAdapter$MyViewHolder_ViewBinding(CastPhotsAdapter.MyViewHolder target, View source) {
    this.target = target;

    target.Movie = Utils.findRequiredViewAsType(source, R.id.rl_movie, "field 'Movie'", RelativeLayout.class);
    target.MovieImage = Utils.findRequiredViewAsType(source, R.id.iv_movie_image, "field 'MovieImage'", CircularImageView.class);
    target.tv_cast_name = Utils.findRequiredViewAsType(source, R.id.tv_cast_name, "field 'tv_cast_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CastPhotsAdapter.MyViewHolder target = this.target;
    // A second unbind throws instead of passing silently, because target is nulled on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Movie = null;
    target.MovieImage = null;
    target.tv_cast_name = null;
  }
}
