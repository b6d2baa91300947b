/*
 * Connects VodAllFragment to its inflated layout by looking up twenty-two required views by id and
 * storing each one, cast to its widget type, in the matching fragment field. No click handlers are
 * wired here. unbind clears the same fields and may be called only once, because a second call
 * throws.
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
import butterknife.internal.Utils;

import com.normenix.player.R;
import com.google.android.material.appbar.AppBarLayout;

public class VodAllFragment_ViewBinding implements Unbinder {
    /**
     * Null after unbind, which is what makes a repeated unbind fail.
     */
    private VodAllFragment target;

    /**
     * Lookups run in the order shown, and a missing id or mismatched type throws with the quoted
     * field name in the message. The first failure stops the constructor, so earlier fields are
     * set and later ones are not.
     */
    public VodAllFragment_ViewBinding(VodAllFragment target, View view) {
        this.target = target;
        target.rl_left = Utils.findRequiredViewAsType(view, R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
        target.rl_right = Utils.findRequiredViewAsType(view, R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
        target.iv_hamburger_sidebar = Utils.findRequiredViewAsType(view, R.id.iv_hamburger_sidebar, "field 'iv_hamburger_sidebar'", ImageView.class);
        target.rl_search_cat = Utils.findRequiredViewAsType(view, R.id.rl_search_cat, "field 'rl_search_cat'", RelativeLayout.class);
        target.iv_close_sidebar = Utils.findRequiredViewAsType(view, R.id.iv_close_sidebar, "field 'iv_close_sidebar'", ImageView.class);
        target.recycler_view_left_sidebar = Utils.findRequiredViewAsType(view, R.id.recycler_view_left_sidebar, "field 'recycler_view_left_sidebar'", RecyclerView.class);
        target.recycler_view = Utils.findRequiredViewAsType(view, R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.ll_series_data = Utils.findRequiredViewAsType(view, R.id.ll_series_data, "field 'll_series_data'", LinearLayout.class);
        target.ll_loader = Utils.findRequiredViewAsType(view, R.id.ll_loader, "field 'll_loader'", LinearLayout.class);
        target.tv_no_record_found = Utils.findRequiredViewAsType(view, R.id.tv_no_record_found, "field 'tv_no_record_found'", TextView.class);
        target.tv_main_cat_name = Utils.findRequiredViewAsType(view, R.id.tv_main_cat_name, "field 'tv_main_cat_name'", TextView.class);
        target.et_search_left_side = Utils.findRequiredViewAsType(view, R.id.et_search_left_side, "field 'et_search_left_side'", EditText.class);
        target.ll_no_cat_found = Utils.findRequiredViewAsType(view, R.id.ll_no_cat_found, "field 'll_no_cat_found'", LinearLayout.class);
        target.toolbar = Utils.findRequiredViewAsType(view, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        // The appbar_toolbar id is stored in the camel-case field appbarToolbar, so the id and
        // field names differ here.
        target.appbarToolbar = Utils.findRequiredViewAsType(view, R.id.appbar_toolbar, "field 'appbarToolbar'", AppBarLayout.class);
        target.logo = Utils.findRequiredViewAsType(view, R.id.logo, "field 'logo'", ImageView.class);
        target.iv_back_button_1 = Utils.findRequiredViewAsType(view, R.id.iv_back_button_1, "field 'iv_back_button_1'", ImageView.class);
        target.iv_back_button_2 = Utils.findRequiredViewAsType(view, R.id.iv_back_button_2, "field 'iv_back_button_2'", ImageView.class);
        target.ll_lock = Utils.findRequiredViewAsType(view, R.id.ll_lock, "field 'll_lock'", LinearLayout.class);
        target.iv_lock = Utils.findRequiredViewAsType(view, R.id.iv_lock, "field 'iv_lock'", ImageView.class);
        target.ll_banner_add = Utils.findRequiredViewAsType(view, R.id.ll_banner_add, "field 'll_banner_add'", LinearLayout.class);
        // ll_top_layout is cast to RelativeLayout as given here, so the layout must declare it
        // with that type despite the ll prefix.
        target.ll_top_layout = Utils.findRequiredViewAsType(view, R.id.ll_top_layout, "field 'll_top_layout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        VodAllFragment target = this.target;
        if (target != null) {
            this.target = null;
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
            target.ll_banner_add = null;
            target.ll_top_layout = null;
            return;
        }
        // Reached only when the target is already null, that is, after an earlier unbind.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
