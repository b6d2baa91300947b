/*
 * Connects FavMovieSeriesCatFragment to its inflated view by finding four required views by id,
 * casting them and storing them in the fragment's fields. None of these views gets a click
 * listener. unbind clears the fields and throws if the binding has already been cleared.
 */
package com.normenix.player.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class FavMovieSeriesCatFragment_ViewBinding implements Unbinder {
  private FavMovieSeriesCatFragment target;

  @UiThread
  public FavMovieSeriesCatFragment_ViewBinding(FavMovieSeriesCatFragment target, View source) {
    this.target = target;

    // Each lookup fails if the id is missing or the view has the wrong type, so the layout must
    // contain all four views.
    target.tv_no_data_found = Utils.findRequiredViewAsType(source, R.id.tv_no_data_found, "field 'tv_no_data_found'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.ll_progress = Utils.findRequiredViewAsType(source, R.id.ll_progress, "field 'll_progress'", LinearLayout.class);
    target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FavMovieSeriesCatFragment target = this.target;
    // A second unbind call fails instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_no_data_found = null;
    target.recyclerView = null;
    target.ll_progress = null;
    target.ll_no_data_found = null;
  }
}
