/*
 * Binds the catch-up programme screen's views to its activity. The constructor looks up every
 * required view in the layout by id and stores it in an activity field, and unbind later clears
 * those same fields. The two calls run in that order, once each, and a second unbind throws.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.player.R;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class CatchupProgrammeActivity_ViewBinding implements Unbinder {
  /**
   * Set to null in unbind, which is how a repeated unbind is detected.
   */
  private CatchupProgrammeActivity target;

  public CatchupProgrammeActivity_ViewBinding(CatchupProgrammeActivity target, View source) {
    this.target = target;

    // If the id is missing from the layout or the view has another type, findRequiredViewAsType
    // throws an exception with the quoted field description. A layout change therefore fails here
    // rather than as a later null.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.slidingTabs = Utils.findRequiredViewAsType(source, R.id.sliding_tabs, "field 'slidingTabs'", TabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.pbLoader = Utils.findRequiredViewAsType(source, R.id.pb_loader, "field 'pbLoader'", ProgressBar.class);
    target.appbarToolbar = Utils.findRequiredViewAsType(source, R.id.appbar_toolbar, "field 'appbarToolbar'", AppBarLayout.class);
    target.tvNoRecordFound = Utils.findRequiredViewAsType(source, R.id.tv_no_record_found, "field 'tvNoRecordFound'", TextView.class);
    target.rlTvArchiveTitle = Utils.findRequiredViewAsType(source, R.id.rl_tv_archive_title, "field 'rlTvArchiveTitle'", RelativeLayout.class);
    target.tvEpgRequired = Utils.findRequiredViewAsType(source, R.id.tv_egp_required, "field 'tvEpgRequired'", TextView.class);
    target.iv_back_button = Utils.findRequiredViewAsType(source, R.id.iv_back_button, "field 'iv_back_button'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local before the field is cleared, so the activity's fields can still be reached
    // below.
    CatchupProgrammeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references into the view tree.
    target.toolbar = null;
    target.slidingTabs = null;
    target.viewpager = null;
    target.pbLoader = null;
    target.appbarToolbar = null;
    target.tvNoRecordFound = null;
    target.rlTvArchiveTitle = null;
    target.tvEpgRequired = null;
    target.iv_back_button = null;
  }
}
