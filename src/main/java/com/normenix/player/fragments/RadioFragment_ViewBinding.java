/*
 * Connects a radio screen fragment to the views of its inflated layout. The constructor looks up
 * each view by resource id in the given root and stores it in a matching field of the fragment.
 * unbind() later sets those fields back to null and drops the fragment, so the layout's views are
 * no longer held through it. The constructor must run once the layout exists, and unbind() may run
 * only once per instance.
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
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import butterknife.internal.Utils;

public class RadioFragment_ViewBinding implements Unbinder {
        /**
         * The fragment whose fields are filled. unbind() sets it to null, and a null value is how
         * a second unbind() call is detected.
         */
        private com.normenix.player.fragments.RadioFragment target;

        /**
         * source must be the inflated root that holds every id below. Butter Knife's
         * findRequiredViewAsType throws IllegalStateException naming the field if a view is absent
         * or of another type. The lookups run in order, so fields assigned before a failure stay
         * set.
         */
        public RadioFragment_ViewBinding(com.normenix.player.fragments.RadioFragment target, View source) {
            this.target = target;
            target.rl_left = Utils.findRequiredViewAsType(source,
                R.id.rl_left, "field 'rl_left'", RelativeLayout.class);
        target.rl_right = Utils.findRequiredViewAsType(source,
                R.id.rl_right, "field 'rl_right'", RelativeLayout.class);
        target.iv_hamburger_sidebar = Utils.findRequiredViewAsType(source,
                R.id.iv_hamburger_sidebar, "field 'iv_hamburger_sidebar'", ImageView.class);
        target.rl_search_cat = Utils.findRequiredViewAsType(source,
                R.id.rl_search_cat, "field 'rl_search_cat'", RelativeLayout.class);
        target.iv_close_sidebar = Utils.findRequiredViewAsType(source,
                R.id.iv_close_sidebar, "field 'iv_close_sidebar'", ImageView.class);
        target.recycler_view_left_sidebar = Utils.findRequiredViewAsType(source,
                R.id.recycler_view_left_sidebar, "field 'recycler_view_left_sidebar'", RecyclerView.class);
        target.recycler_view = Utils.findRequiredViewAsType(source,
                R.id.recycler_view, "field 'recycler_view'", RecyclerView.class);
        target.ll_series_data = Utils.findRequiredViewAsType(source,
                R.id.ll_series_data, "field 'll_series_data'", LinearLayout.class);
        target.ll_loader = Utils.findRequiredViewAsType(source,
                R.id.ll_loader, "field 'll_loader'", LinearLayout.class);
        target.tv_no_record_found = Utils.findRequiredViewAsType(source,
                R.id.tv_no_record_found, "field 'tv_no_record_found'", TextView.class);
        target.tv_main_cat_name = Utils.findRequiredViewAsType(source,
                R.id.tv_main_cat_name, "field 'tv_main_cat_name'", TextView.class);
        target.et_search_left_side = Utils.findRequiredViewAsType(source,
                R.id.et_search_left_side, "field 'et_search_left_side'", EditText.class);
        target.ll_no_cat_found = Utils.findRequiredViewAsType(source,
                R.id.ll_no_cat_found, "field 'll_no_cat_found'", LinearLayout.class);
        // Bound with the fully qualified AndroidX Toolbar class. The view with this id must be
        // that type, not the platform Toolbar.
        target.toolbar = Utils.findRequiredViewAsType(source,
                R.id.toolbar, "field 'toolbar'", androidx.appcompat.widget.Toolbar.class);
        target.appbarToolbar = Utils.findRequiredViewAsType(source,
                R.id.appbar_toolbar, "field 'appbarToolbar'", AppBarLayout.class);
        target.logo = Utils.findRequiredViewAsType(source,
                R.id.logo, "field 'logo'", ImageView.class);
        target.iv_back_button_1 = Utils.findRequiredViewAsType(source,
                R.id.iv_back_button_1, "field 'iv_back_button_1'", ImageView.class);
        target.iv_back_button_2 = Utils.findRequiredViewAsType(source,
                R.id.iv_back_button_2, "field 'iv_back_button_2'", ImageView.class);
        target.ll_lock = Utils.findRequiredViewAsType(source,
                R.id.ll_lock, "field 'll_lock'", LinearLayout.class);
        target.iv_lock = Utils.findRequiredViewAsType(source,
                R.id.iv_lock, "field 'iv_lock'", ImageView.class);
        target.ll_linear_layout = Utils.findRequiredViewAsType(source,
                R.id.ll_linear_layout, "field 'll_linear_layout'", LinearLayout.class);
        target.iv_logo = Utils.findRequiredViewAsType(source,
                R.id.iv_logo, "field 'iv_logo'", ImageView.class);
        // The field name and the id differ here, as with playbutton/play_pause and
        // exoPlayerView/idExoPlayerVIew below. The quoted text names the field, so a missing-view
        // error reports the field, not the id.
        target.tvChannel = Utils.findRequiredViewAsType(source,
                R.id.tv_channel_name, "field 'tvChannel'", TextView.class);
        target.playbutton = Utils.findRequiredViewAsType(source,
                R.id.play_pause, "field 'playbutton'", FloatingActionButton.class);
        target.prev = Utils.findRequiredViewAsType(source,
                R.id.prev, "field 'prev'", ImageView.class);
        target.next = Utils.findRequiredViewAsType(source,
                R.id.next, "field 'next'", ImageView.class);
        target.ll_loader_popup = Utils.findRequiredViewAsType(source,
                R.id.ll_loader_popup, "field 'll_loader_popup'", LinearLayout.class);
        // The ExoPlayer UI PlayerView. It is bound like the others, so the layout must declare
        // this exact id with this view type.
        target.exoPlayerView = Utils.findRequiredViewAsType(source,
                R.id.idExoPlayerVIew, "field 'exoPlayerView'", PlayerView.class);
        }

        @Override
        public void unbind() {
            // The target is copied to a local and this.target is cleared before the fields, so any
            // later call sees null and throws.
            com.normenix.player.fragments.RadioFragment target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            // Sets to null the same fields the constructor filled. A binding added to the
            // constructor needs a matching line here, or that view stays referenced after unbind.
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
        target.ll_linear_layout = null;
        target.iv_logo = null;
        target.tvChannel = null;
        target.playbutton = null;
        target.prev = null;
        target.next = null;
        target.ll_loader_popup = null;
        target.exoPlayerView = null;
        }
    }
