/*
 * Binds and releases the view fields of a catch-up row holder: the constructor looks up each
 * required view in the row layout by id and type and stores it on the holder, and unbind sets
 * those fields back to null.
 */
package com.normenix.player.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class CatchUPEndAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CatchUPEndAdapter.ViewHolder target;

  public CatchUPEndAdapter$ViewHolder_ViewBinding(CatchUPEndAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the quoted field, if the id is missing or the view has another
    // type, so a layout change fails when the holder is created rather than at first use.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvCurrentLive = Utils.findRequiredViewAsType(source, R.id.tv_current_live, "field 'tvCurrentLive'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rl_movie = Utils.findRequiredViewAsType(source, R.id.rl_movie, "field 'rl_movie'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CatchUPEndAdapter.ViewHolder target = this.target;
    // A second unbind call fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvCurrentLive = null;
    target.tvTime = null;
    target.rl_movie = null;
  }
}
