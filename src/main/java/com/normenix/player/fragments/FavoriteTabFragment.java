/*
 * Hosts the favorites screen and switches between favorite movies and favorite series inside a
 * child container. Movies are shown when the view is created. Tapping ll_movies or ll_series
 * replaces the container with a new fragment instance, so each switch loads its list again.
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

public class FavoriteTabFragment extends Fragment {

    @BindView(R.id.tabs)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.ll_movies)
    LinearLayout ll_movies; @BindView(R.id.ll_series) LinearLayout ll_series;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                   Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_favorite_tab, container, false);
        ButterKnife.bind(this, view);

        // Runs on every view creation, so the screen always opens on movies.
        showMovies();

        ll_series.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSeries();
            }
        });

        ll_movies.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showMovies();
            }
        });

        return view;
    }

    /**
     * Uses the child fragment manager, so the nested fragment lives within this one; commit is
     * asynchronous and takes effect after the current main-thread work.
     */
    private void replaceFragment(Fragment fragment) {

        FragmentTransaction ft = getChildFragmentManager().beginTransaction();

        ft.replace(R.id.linear_container, fragment);

        ft.commit();
    }

    public void showMovies() {

        Fragment movieFragment = new FavoriteMovieFragment();
        replaceFragment(movieFragment);

    }

    public void showSeries() {
        Fragment seriesFragment = new FavoriteSeriesFragment();
        replaceFragment(seriesFragment);
    }
}
