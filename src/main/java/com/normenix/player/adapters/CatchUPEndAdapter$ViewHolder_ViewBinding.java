package com.normenix.player.adapters;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.normenix.player.R;

import n1.c_2;

/**
 * ButterKnife binding for the four annotated ViewHolder fields. Each lookup passes the view id and
 * the quoted field name.
 */
public class CatchUPEndAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CatchUPEndAdapter.ViewHolder target;

  public CatchUPEndAdapter$ViewHolder_ViewBinding(CatchUPEndAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.progressBar = c_2.c(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.tvCurrentLive = c_2.c(source, R.id.tv_current_live, "field 'tvCurrentLive'", TextView.class);
    target.tvTime = c_2.c(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.rl_movie = c_2.c(source, R.id.rl_movie, "field 'rl_movie'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CatchUPEndAdapter.ViewHolder target = this.target;
    // Bindings can be cleared once. A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.tvCurrentLive = null;
    target.tvTime = null;
    target.rl_movie = null;
  }
}
