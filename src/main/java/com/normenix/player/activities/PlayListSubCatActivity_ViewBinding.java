/*
 * Wires the views of a PlayListSubCatActivity to its fields and click handler, in the form
 * ButterKnife's bindings take. The constructor looks up each view by id under the given source
 * view, casts it to the field's type and stores it on the target. The eight clickable views also
 * get a debouncing listener that forwards to target.onclick, so that one method must tell them
 * apart by the clicked view. unbind undoes all of this: it nulls every target field and detaches
 * each listener, and it can succeed only once per binding.
 */
package com.normenix.player.activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Holds the target and each clickable view so that unbind can reach them after the constructor
 * returns. The target reference also marks whether the bindings are still live.
 */
public class PlayListSubCatActivity_ViewBinding implements Unbinder {
    private PlayListSubCatActivity target;

    /**
     * Kept only so that unbind can remove the listener set on this view; the seven other fields
     * ending in View follow the same pattern.
     */
    private View ivOptionView;

    private View ivSortBigView;

    private View llSeriesView;

    private View ivBackView;

    private View llMovieView;

    private View llFavouritesView;

    private View llPlaylistView;

    private View llHomeView;

    /**
     * Every lookup here is a required one. If the layout lacks any of these ids, or holds a view
     * of a different class, the constructor throws instead of leaving that field null.
     */
    public PlayListSubCatActivity_ViewBinding(final PlayListSubCatActivity target, View source) {
        this.target = target;

        // Reused for each clickable view: it is fetched untyped first, then cast for the field,
        // and kept untyped for the listener and for unbind.
        View view;
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
        target.tv_no_movie_found = Utils.findRequiredViewAsType(source, R.id.tv_no_movie_found, "field 'tv_no_movie_found'", TextView.class);
        // The description string is used only in the exception message when the id is not found or
        // the cast fails.
        view = Utils.findRequiredView(source, R.id.iv_option, "field 'iv_option' and method 'onclick'");
        target.iv_option = Utils.castView(view, R.id.iv_option, "field 'iv_option'", ImageView.class);
        ivOptionView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until its re-enable step
        // runs on the main thread. A quick double tap therefore reaches onclick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_sort_big, "field 'iv_sort_big' and method 'onclick'");
        target.iv_sort_big = Utils.castView(view, R.id.iv_sort_big, "field 'iv_sort_big'", ImageView.class);
        ivSortBigView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'iv_back' and method 'onclick'");
        target.iv_back = Utils.castView(view, R.id.iv_back, "field 'iv_back'", ImageView.class);
        ivBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        // ll_no_data_found and the plain text and image views after it are bound without
        // listeners. Only the eight views fetched with findRequiredView and castView respond to
        // clicks.
        target.ll_no_data_found = Utils.findRequiredViewAsType(source, R.id.ll_no_data_found, "field 'll_no_data_found'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ll_movie, "field 'll_movie' and method 'onclick'");
        target.ll_movie = Utils.castView(view, R.id.ll_movie, "field 'll_movie'", LinearLayout.class);
        llMovieView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_favourites, "field 'll_favourites' and method 'onclick'");
        target.ll_favourites = Utils.castView(view, R.id.ll_favourites, "field 'll_favourites'", LinearLayout.class);
        llFavouritesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_playlist, "field 'll_playlist' and method 'onclick'");
        target.ll_playlist = Utils.castView(view, R.id.ll_playlist, "field 'll_playlist'", LinearLayout.class);
        llPlaylistView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_series, "field 'll_series' and method 'onclick'");
        target.ll_series = Utils.castView(view, R.id.ll_series, "field 'll_series'", LinearLayout.class);
        llSeriesView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        target.tv_playlist = Utils.findRequiredViewAsType(source, R.id.tv_playlist, "field 'tv_playlist'", TextView.class);
        target.tv_movie = Utils.findRequiredViewAsType(source, R.id.tv_movie, "field 'tv_movie'", TextView.class);
        target.tv_favourites = Utils.findRequiredViewAsType(source, R.id.tv_favourites, "field 'tv_favourites'", TextView.class);
        target.tv_series = Utils.findRequiredViewAsType(source, R.id.tv_series, "field 'tv_series'", TextView.class);
        target.iv_series = Utils.findRequiredViewAsType(source, R.id.iv_series, "field 'iv_series'", ImageView.class);
        target.iv_favourite = Utils.findRequiredViewAsType(source, R.id.iv_favourite, "field 'iv_favourite'", ImageView.class);
        target.iv_playlist = Utils.findRequiredViewAsType(source, R.id.iv_playlist, "field 'iv_playlist'", ImageView.class);
        target.iv_movie = Utils.findRequiredViewAsType(source, R.id.iv_movie, "field 'iv_movie'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.ll_home, "field 'll_home' and method 'onclick'");
        target.ll_home = Utils.castView(view, R.id.ll_home, "field 'll_home'", LinearLayout.class);
        llHomeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onclick(clickedView);
            }
        });
        target.iv_home = Utils.findRequiredViewAsType(source, R.id.iv_home, "field 'iv_home'", ImageView.class);
        target.tv_home = Utils.findRequiredViewAsType(source, R.id.tv_home, "field 'tv_home'", TextView.class);
    }

    /**
     * Clearing target first makes a second call fail with IllegalStateException instead of doing
     * nothing. After this call all 22 view fields on the activity are null and must not be read.
     */
    @Override
    public void unbind() {
        PlayListSubCatActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tv_title = null;
        target.tv_no_movie_found = null;
        target.iv_option = null;
        target.iv_sort_big = null;
        target.iv_back = null;
        target.ll_no_data_found = null;
        target.ll_movie = null;
        target.ll_favourites = null;
        target.ll_playlist = null;
        target.ll_series = null;
        target.tv_playlist = null;
        target.tv_movie = null;
        target.tv_favourites = null;
        target.tv_series = null;
        target.iv_series = null;
        target.iv_favourite = null;
        target.iv_playlist = null;
        target.iv_movie = null;
        target.ll_home = null;
        target.iv_home = null;
        target.tv_home = null;

        // The listeners are removed from the views, not just the fields nulled. This way the views
        // no longer reach the activity through the anonymous listener classes.
        ivOptionView.setOnClickListener(null);
        ivOptionView = null;
        ivSortBigView.setOnClickListener(null);
        ivSortBigView = null;
        ivBackView.setOnClickListener(null);
        ivBackView = null;
        llMovieView.setOnClickListener(null);
        llMovieView = null;
        llFavouritesView.setOnClickListener(null);
        llFavouritesView = null;
        llPlaylistView.setOnClickListener(null);
        llPlaylistView = null;
        llSeriesView.setOnClickListener(null);
        llSeriesView = null;
        llHomeView.setOnClickListener(null);
        llHomeView = null;
    }
}
