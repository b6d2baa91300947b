/*
 * Connects a search page fragment to its layout. The constructor fills three lists, three tab
 * labels and a message view by resource id from the given root. unbind() clears them and may run
 * only once. The constructor needs an inflated root that contains all seven ids.
 */
package com.normenix.player.fragments;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.normenix.player.R;

import butterknife.internal.Utils;

public class SearchPageFragment_ViewBinding implements Unbinder {
        private com.normenix.player.fragments.SearchPageFragment target;

        /**
         * Each lookup throws IllegalStateException naming the field if the id is missing or the
         * view is not the requested type.
         */
        public SearchPageFragment_ViewBinding(com.normenix.player.fragments.SearchPageFragment target, View source) {
            this.target = target;
            target.liveRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.live_recycler_view, "field 'liveRecyclerView'", RecyclerView.class);
        target.movieRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.movie_recycler_view, "field 'movieRecyclerView'", RecyclerView.class);
        target.seriesRecyclerView = Utils.findRequiredViewAsType(source,
                R.id.series_recycler_view, "field 'seriesRecyclerView'", RecyclerView.class);
        target.live_channels_tab = Utils.findRequiredViewAsType(source,
                R.id.live_channels_tab, "field 'live_channels_tab'", TextView.class);
        target.movies_tab = Utils.findRequiredViewAsType(source,
                R.id.movies_tab, "field 'movies_tab'", TextView.class);
        target.series_tab = Utils.findRequiredViewAsType(source,
                R.id.series_tab, "field 'series_tab'", TextView.class);
        target.tv_no_record_found = Utils.findRequiredViewAsType(source,
                R.id.tv_no_record_found, "field 'tv_no_record_found'", TextView.class);
        }

        @Override
        public void unbind() {
            // A second call throws, because the target is cleared before the fields.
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
