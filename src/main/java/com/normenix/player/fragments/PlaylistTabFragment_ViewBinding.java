/*
 * Looks up the tab layout, view pager and the two tap panels of PlaylistTabFragment in its
 * inflated root, and releases them on unbind, in ButterKnife's binder form. Each lookup is
 * required and typed, so binding fails if an id is missing or has another view class. unbind nulls
 * its stored target first, so calling it twice throws.
 */
package com.normenix.player.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;

import com.normenix.player.R;
import com.google.android.material.tabs.TabLayout;

import butterknife.internal.Utils;

public class PlaylistTabFragment_ViewBinding implements Unbinder {
    private PlaylistTabFragment target;

    public PlaylistTabFragment_ViewBinding(PlaylistTabFragment target, View source) {
        this.target = target;

        // The string names the field in the error raised if R.id.tabs is absent or not a
        // TabLayout.
        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ll_movies = Utils.findRequiredViewAsType(source, R.id.ll_movies, "field 'll_movies'", LinearLayout.class);
        target.ll_series = Utils.findRequiredViewAsType(source, R.id.ll_series, "field 'll_series'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        PlaylistTabFragment target = this.target;
        // Guards against a second unbind after the target has already been released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling these fields means the click listeners set in onCreateView must not reach them
        // after unbind.
        target.tabLayout = null;
        target.viewPager = null;
        target.ll_movies = null;
        target.ll_series = null;
    }
}
