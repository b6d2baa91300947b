package com.normenix.player.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normenix.player.R;

import n1.c_2;

/**
 * Binds SearchPageFragment's three result lists, their tabs and the no-record text. One instance
 * serves one fragment.
 */
public class SearchPageFragment_ViewBinding implements Unbinder {
        private com.normenix.player.fragments.SearchPageFragment target;

        public SearchPageFragment_ViewBinding(com.normenix.player.fragments.SearchPageFragment target, View source) {
            this.target = target;
            target.liveRecyclerView = c_2.c(source,
                R.ViewIds.live_recycler_view, "field 'liveRecyclerView'", RecyclerView.class);
        target.movieRecyclerView = c_2.c(source,
                R.ViewIds.movie_recycler_view, "field 'movieRecyclerView'", RecyclerView.class);
        target.seriesRecyclerView = c_2.c(source,
                R.ViewIds.series_recycler_view, "field 'seriesRecyclerView'", RecyclerView.class);
        target.live_channels_tab = c_2.c(source,
                R.ViewIds.live_channels_tab, "field 'live_channels_tab'", TextView.class);
        target.movies_tab = c_2.c(source,
                R.ViewIds.movies_tab, "field 'movies_tab'", TextView.class);
        target.series_tab = c_2.c(source,
                R.ViewIds.series_tab, "field 'series_tab'", TextView.class);
        target.tv_no_record_found = c_2.c(source,
                R.ViewIds.tv_no_record_found, "field 'tv_no_record_found'", TextView.class);
        }

        /**
         * Runs only once: a second call finds target null and throws. The fields cleared must
         * match those assigned in the constructor.
         */
        @Override
        public void unbind() {
            com.normenix.player.fragments.SearchPageFragment target = this.target;
            if (target == null) throw new IllegalStateException("Bindings already cleared.");
            this.target = null;

            target.liveRecyclerView = null;
        target.movieRecyclerView = null;
        target.seriesRecyclerView = null;
        target.live_channels_tab = null;
        target.movies_tab = null;
        target.series_tab = null;
        target.tv_no_record_found = null;
        }
    }
