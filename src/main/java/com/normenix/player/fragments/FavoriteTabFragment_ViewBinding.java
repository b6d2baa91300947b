/*
 * Assigns FavoriteTabFragment's four bound fields from the inflated layout and clears them again
 * on unbind. Each lookup fails with IllegalStateException if the id is absent or the view has the
 * wrong type.
 */
package com.normenix.player.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.normenix.player.R;
import com.google.android.material.tabs.TabLayout;

public class FavoriteTabFragment_ViewBinding implements Unbinder {
    private FavoriteTabFragment target;

    public FavoriteTabFragment_ViewBinding(FavoriteTabFragment target, View source) {
        this.target = target;

        target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabLayout'", TabLayout.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
        target.ll_movies = Utils.findRequiredViewAsType(source, R.id.ll_movies, "field 'll_movies'", LinearLayout.class);
        target.ll_series = Utils.findRequiredViewAsType(source, R.id.ll_series, "field 'll_series'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        FavoriteTabFragment target = this.target;
        // unbind works only once; a second call throws because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabLayout = null;
        target.viewPager = null;
        target.ll_movies = null;
        target.ll_series = null;
    }
}
