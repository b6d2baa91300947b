/*
 * Connects FavoriteMovieFragment's annotated fields to views found by id in the inflated layout
 * and routes clicks on four icons to its onclick method. The constructor runs from
 * ButterKnife.bind and must finish before the fragment touches any of these fields. It throws if a
 * required view is missing or has the wrong type. The four clickable views are kept so unbind can
 * detach their listeners; unbind then clears every bound field and may run only once.
 */
package com.normenix.player.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.normenix.player.R;

public class FavoriteMovieFragment_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind and used as the marker that bindings are already cleared.
     */
    private FavoriteMovieFragment target;
    private View ivSearchView;
    private View ivCancelView;
    private View ivSearchIconView;
    private View ivOptionView;

    public FavoriteMovieFragment_ViewBinding(final FavoriteMovieFragment target, View source) {
        this.target = target;

        target.tv_no_fav_found = Utils.findRequiredViewAsType(source, R.id.tv_no_fav_found, "field 'tv_no_fav_found'", TextView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.ll_search_appbar = Utils.findRequiredViewAsType(source, R.id.ll_search_appbar, "field 'll_search_appbar'", LinearLayout.class);
        // One lookup serves both the field and the click listener; the description string only
        // appears in the error raised when the view is missing.
        View view = Utils.findRequiredView(source, R.id.iv_search, "field 'iv_search' and method 'onclick'");
        target.iv_search = Utils.castView(view, R.id.iv_search, "field 'iv_search'", ImageView.class);
        ivSearchView = view;
        // The debouncing listener turns rapid repeated taps into a single onclick call, so a
        // double tap does not open two menus or popups.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_cancel, "field 'iv_cancel' and method 'onclick'");
        target.iv_cancel = Utils.castView(view, R.id.iv_cancel, "field 'iv_cancel'", ImageView.class);
        ivCancelView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_searchicon, "field 'iv_searchicon' and method 'onclick'");
        target.iv_searchicon = Utils.castView(view, R.id.iv_searchicon, "field 'iv_searchicon'", ImageView.class);
        ivSearchIconView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        target.rl_appbar = Utils.findRequiredViewAsType(source, R.id.rl_appbar, "field 'rl_appbar'", RelativeLayout.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_option, "field 'iv_option' and method 'onclick'");
        target.iv_option = Utils.castView(view, R.id.iv_option, "field 'iv_option'", ImageView.class);
        ivOptionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onclick(clicked);
            }
        });
        target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    /**
     * Clears the fields and listeners so the released views are not used again and no longer call
     * into the fragment.
     */
    @Override
    public void unbind() {
        FavoriteMovieFragment target = this.target;
        if (target != null) {
            this.target = null;
            target.tv_no_fav_found = null;
            target.recyclerView = null;
            target.ll_search_appbar = null;
            target.iv_search = null;
            target.iv_cancel = null;
            target.iv_searchicon = null;
            target.rl_appbar = null;
            target.tv_title = null;
            target.iv_option = null;
            target.ll_no_data_found = null;
            target.swipeRefreshLayout = null;
            // Listeners are removed from the saved views before dropping them, since these views
            // may still be held elsewhere.
            this.ivSearchView.setOnClickListener(null);
            this.ivSearchView = null;
            this.ivCancelView.setOnClickListener(null);
            this.ivCancelView = null;
            this.ivSearchIconView.setOnClickListener(null);
            this.ivSearchIconView = null;
            this.ivOptionView.setOnClickListener(null);
            this.ivOptionView = null;
            return;
        }
        // Reached only on a second call, after target was already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
