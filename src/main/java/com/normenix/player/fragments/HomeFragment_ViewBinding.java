/*
 * Binds the views of a HomeFragment's layout into its fields and later clears them. The
 * constructor looks up each view by id under the given root view and casts it to the field's type.
 * unbind drops the fragment reference and nulls the same nine fields, and it can succeed once per
 * instance.
 */
package com.normenix.player.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  /**
   * Each lookup throws if the id is missing under source or if the view is of another type, and
   * the quoted text names the field in that error. The layout passed as source must therefore
   * contain all nine ids.
   */
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.recyclerViewRecentSeries = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecentSeries, "field 'recyclerViewRecentSeries'", RecyclerView.class);
    target.recyclerViewRecentMovie = Utils.findRequiredViewAsType(source, R.id.recyclerViewRecentMovie, "field 'recyclerViewRecentMovie'", RecyclerView.class);
    target.ll_outer_recent_movie = Utils.findRequiredViewAsType(source, R.id.ll_outer_recent_movie, "field 'll_outer_recent_movie'", LinearLayout.class);
    target.ll_outer_recent_series = Utils.findRequiredViewAsType(source, R.id.ll_outer_recent_series, "field 'll_outer_recent_series'", LinearLayout.class);
    target.rl_backdrop = Utils.findRequiredViewAsType(source, R.id.rl_backdrop, "field 'rl_backdrop'", RelativeLayout.class);
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
    target.outer_nested_view = Utils.findRequiredViewAsType(source, R.id.outer_nested_view, "field 'outer_nested_view'", NestedScrollView.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    HomeFragment target = this.target;
    // A second call throws, because the first call has already set the stored reference to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ll_progress = null;
    target.recyclerViewRecentSeries = null;
    target.recyclerViewRecentMovie = null;
    target.ll_outer_recent_movie = null;
    target.ll_outer_recent_series = null;
    target.rl_backdrop = null;
    target.ll_no_data_found = null;
    target.outer_nested_view = null;
    target.viewPager = null;
  }
}
