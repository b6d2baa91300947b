/*
 * Hosts the movie and series playlist lists as child fragments that swap in and out of one
 * container. onCreateView binds the views, shows the movie list first, then wires the two panels
 * so a tap swaps the matching fragment in. Each swap builds a fresh fragment and replaces the
 * container's current child in the child fragment manager. The replaced child is removed, and the
 * new one loads its data from scratch in its own onCreateView.
 */
package com.normenix.player.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.google.android.material.tabs.TabLayout;

public class PlaylistTabFragment extends Fragment {

    @BindView(R.id.ll_movies)
    LinearLayout ll_movies;
    @BindView(R.id.ll_series)
    LinearLayout ll_series;
    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    public PlaylistTabFragment() {
    }

    /**
     * Uses the child fragment manager so the inner fragment's lifecycle follows this one. replace
     * removes whatever child occupies linear_playlist_container. commit schedules the change
     * rather than applying it at once.
     */
    private void replaceContainerFragment(Fragment fragemnt) {
        FragmentTransaction t = getChildFragmentManager().beginTransaction();
        t.replace(R.id.linear_playlist_container, fragemnt);
        t.commit();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_playlist_tab, container, false);
        ButterKnife.bind(this, root);

        // Called before the listeners are attached, so the movie list is the default view once the
        // transaction runs.
        showMoviesTab();
        ll_series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSeriesTab();
            }
        });
        ll_movies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showMoviesTab();
            }
        });
        return root;
    }

    /**
     * Builds a new instance even when the movie list is already showing, so tapping the movies
     * panel again reloads its data.
     */
    public void showMoviesTab() {
        PlaylistMovieFragment movieFragment = new PlaylistMovieFragment();
        replaceContainerFragment(movieFragment);
    }

    /**
     * Like showMoviesTab, this creates a new series fragment on each tap, which reloads its
     * categories.
     */
    public void showSeriesTab() {
        PlaylistSeriesFragment seriesFragment = new PlaylistSeriesFragment();
        replaceContainerFragment(seriesFragment);
    }
}
