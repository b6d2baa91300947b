/*
 * Connects a LiveAllFragment to the views of its inflated layout and releases them again. The
 * constructor resolves twenty-two ids under the source view, checks each against the declared
 * class, and stores the views in the fragment's fields. unbind reverses this by nulling every one
 * of those fields. The binding keeps the fragment reference between the two calls, and clearing
 * that reference marks the object as spent.
 */
package com.normenix.player.fragments;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normenix.player.R;
import com.google.android.material.appbar.AppBarLayout;

import butterknife.internal.Utils;

public class LiveAllFragment_ViewBinding implements Unbinder {
  private LiveAllFragment target;

  /**
   * The lookups run in declaration order and throw at the first id that is absent or whose view
   * cannot be cast. The remaining fields are then left unset, so a layout that lacks one view
   * leaves the fragment partly bound.
   */
  public LiveAllFragment_ViewBinding(LiveAllFragment target, View source) {
    this.target = target;

    target.rl_left = Utils.findRequiredViewAsType(source, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
    target.rl_right = Utils.findRequiredViewAsType(source, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
    target.iv_hamburger_sidebar = Utils.findRequiredViewAsType(source, R.id.iv_hamburger_sidebar, "field 'iv_hamburger_sidebar'", ImageView.class);
    target.rl_search_cat = Utils.findRequiredViewAsType(source, R.id.rl_search_cat, "field 'rl_search_cat'", RelativeLayout.class);
    target.iv_close_sidebar = Utils.findRequiredViewAsType(source, R.id.iv_close_sidebar, "field 'iv_close_sidebar'", ImageView.class);
    target.recycler_view_left_sidebar = Utils.findRequiredViewAsType(source, R.id.recycler_view_left_sidebar, "field 'recycler_view_left_sidebar'", RecyclerView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
    target.ll_series_data = Utils.findRequiredViewAsType(source, R.id.ll_series_data, "field 'll_series_data'", LinearLayout.class);
    target.ll_loader = Utils.findRequiredViewAsType(source, R.id.ll_loader, "field 'll_loader'", LinearLayout.class);
    target.tv_no_record_found = Utils.findRequiredViewAsType(source, R.id.tv_no_record_found, "field 'tv_no_record_found'", TextView.class);
    target.tv_main_cat_name = Utils.findRequiredViewAsType(source, R.id.tv_main_cat_name, "field 'tv_main_cat_name'", TextView.class);
    target.et_search_left_side = Utils.findRequiredViewAsType(source, R.id.et_search_left_side, "field 'et_search_left_side'", EditText.class);
    target.ll_no_cat_found = Utils.findRequiredViewAsType(source, R.id.ll_no_cat_found, "field 'll_no_cat_found'", LinearLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The resource id is appbar_toolbar while the field is appbarToolbar. The quoted name in the
    // error text follows the field, not the id.
    target.appbarToolbar = Utils.findRequiredViewAsType(source, R.id.appbar_toolbar, "field 'appbarToolbar'", AppBarLayout.class);
    target.logo = Utils.findRequiredViewAsType(source, R.id.logo, "field 'logo'", ImageView.class);
    target.iv_back_button_1 = Utils.findRequiredViewAsType(source, R.id.iv_back_button_1, "field 'iv_back_button_1'", ImageView.class);
    target.iv_back_button_2 = Utils.findRequiredViewAsType(source, R.id.iv_back_button_2, "field 'iv_back_button_2'", ImageView.class);
    target.ll_lock = Utils.findRequiredViewAsType(source, R.id.ll_lock, "field 'll_lock'", LinearLayout.class);
    target.iv_lock = Utils.findRequiredViewAsType(source, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
    // This id is looked up as a RelativeLayout, so the view with this id must be a RelativeLayout
    // or a subclass for the cast to pass.
    target.ll_top_layout = Utils.findRequiredViewAsType(source, R.id.ll_top_layout, "field 'll_top_layout'", RelativeLayout.class);
    target.ll_banner_add = Utils.findRequiredViewAsType(source, R.id.ll_banner_add, "field 'll_banner_add'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiveAllFragment target = this.target;
    // Calling unbind twice throws IllegalStateException. The target is copied into a local first,
    // so its fields can still be cleared after the instance field is nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment no longer holds the views, and any later use of these
    // fields in the fragment sees null.
    target.rl_left = null;
    target.rl_right = null;
    target.iv_hamburger_sidebar = null;
    target.rl_search_cat = null;
    target.iv_close_sidebar = null;
    target.recycler_view_left_sidebar = null;
    target.recycler_view = null;
    target.ll_series_data = null;
    target.ll_loader = null;
    target.tv_no_record_found = null;
    target.tv_main_cat_name = null;
    target.et_search_left_side = null;
    target.ll_no_cat_found = null;
    target.toolbar = null;
    target.appbarToolbar = null;
    target.logo = null;
    target.iv_back_button_1 = null;
    target.iv_back_button_2 = null;
    target.ll_lock = null;
    target.iv_lock = null;
    target.ll_top_layout = null;
    target.ll_banner_add = null;
  }
}
