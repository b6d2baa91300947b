/*
 * Drives a search screen with three result tabs (live channels, movies, series), each paired with
 * a grid RecyclerView, plus a "no record" message and a container that holds a child
 * SearchFragment. onCreateView binds the views, routes tab clicks to onClick and focus changes to
 * TabFocusListener, and attaches the child fragment once. Callers fill the grids through
 * showLiveStreams, showMovies and showSeries, and toggle visibility through the public show and
 * hide helpers. Clicking a tab restyles all three tabs and leaves only that tab's grid visible.
 * The highlight colour for a selected or focused tab comes from the theme name that AppSettings
 * returns.
 */
package com.normenix.player.fragments;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;

import app.database.AppSettings;

import java.util.ArrayList;

import adapters.LiveSubCategoryAdapter;
import adapters.MovieAdapter2;
import adapters.SeriesAdapter4;

/**
 * Handles clicks for the three tab views itself; the focus styling is delegated to the inner
 * TabFocusListener.
 */
public class SearchPageFragment extends Fragment implements View.OnClickListener {
    /**
     * Message view that showNoRecord fills and reveals and hideNoRecordFound hides; neither tab
     * clicks nor the show methods change it.
     */
    @BindView(R.id.tv_no_record_found)
    TextView tv_no_record_found;
    /**
     * One grid per tab; onClick keeps exactly one of these three visible after a tab is clicked.
     */
    @BindView(R.id.live_recycler_view)
    RecyclerView liveRecyclerView;
    @BindView(R.id.movie_recycler_view)
    RecyclerView movieRecyclerView;
    @BindView(R.id.series_recycler_view)
    RecyclerView seriesRecyclerView;


    /**
     * Tabs are told apart by view id in onClick but by the tag strings "10", "11" and "12" in
     * TabFocusListener, so a tab must carry the matching tag to get focus styling.
     */
    @BindView(R.id.live_channels_tab)
    TextView live_channels_tab;
    @BindView(R.id.movies_tab)
    TextView movies_tab;

    @BindView(R.id.series_tab)
    TextView series_tab;

    /**
     * Looked up in onCreateView, where the child SearchFragment is placed into it.
     */
    FrameLayout childFragmentContainer;
    /**
     * Replaced with a new adapter on each non-empty showMovies call, so it always refers to the
     * latest movie list.
     */
    MovieAdapter2 movieAdapter;
    SeriesAdapter4 seriesAdapter;


    public SearchPageFragment() {
        // Required empty public constructor
    }
    boolean loaded=false;


    private final int requestCode = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_search_page, container, false);

        // Binding fills the annotated fields; until it runs they are null, which is why the show,
        // hide and select helpers check them for null first.
        ButterKnife.bind(this, view);

        // All three tabs share this fragment as click listener, so onClick must switch on the view
        // id.
        movies_tab.setOnClickListener(this);
        series_tab.setOnClickListener(this);
        live_channels_tab.setOnClickListener(this);


        childFragmentContainer = (FrameLayout) view.findViewById(R.id.child_fragment_container);

        // Checking the container before adding avoids stacking a second SearchFragment when the
        // child manager has already restored one after the view is recreated.
        SearchFragment fragment = new SearchFragment();

        // A fresh SearchFragment is built each time this view is created and handed to
        // child_fragment_container only when that container holds no fragment yet.
        if (getChildFragmentManager().findFragmentById(R.id.child_fragment_container) == null)
            getChildFragmentManager().beginTransaction().add(R.id.child_fragment_container, fragment).commit();

        // Must run after binding because it only installs listeners on tabs that are non-null.
        setTabFocusListeners();
        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        try{
            if (requestCode == 1 && grantResults.length > 0) {
                int grantResult = grantResults[0];
            }
        }catch (Exception e){}
    }

    /**
     * Each show and hide helper below does nothing when its view is still unbound, so it can be
     * called before onCreateView without effect.
     */
    public void hideLiveRecycler() {
        if (liveRecyclerView != null)
            liveRecyclerView.setVisibility(View.GONE);
    }

    public void hideLiveTab() {
        if (live_channels_tab != null)
            live_channels_tab.setVisibility(View.GONE);
    }

    public void hideMovieRecycler() {
        if (movieRecyclerView != null)
            movieRecyclerView.setVisibility(View.GONE);
    }

    public void hideMoviesTab() {
        if (movies_tab != null)
            movies_tab.setVisibility(View.GONE);
    }

    public void hideNoRecordFound() {
        if (tv_no_record_found != null)
            tv_no_record_found.setVisibility(View.GONE);
    }

    public void hideSeriesRecycler() {
        if (seriesRecyclerView != null)
            seriesRecyclerView.setVisibility(View.GONE);
    }

    public void hideSeriesTab() {
        if (series_tab != null)
            series_tab.setVisibility(View.GONE);
    }

    /**
     * The selected tab gets a theme colour, for example theme "red" gives colorAccentRed, and the
     * focus background. A theme name outside the five checked leaves the text colour as it was but
     * still applies the focus background. The other two tabs are reset to white text on the
     * unfocus background.
     */
    public void selectLiveTab() {
        if (live_channels_tab != null) {

            String theme = AppSettings.getTheme(getContext());
            if (theme.equals("blue"))
                live_channels_tab.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
            else if (theme.equals("red"))
                live_channels_tab.setTextColor(getResources().getColor(R.color.colorAccentRed));
            else if (theme.equals("purple"))
                live_channels_tab.setTextColor(getResources().getColor(R.color.colorAccentPurple));

            else if (theme.equals("orange"))
                live_channels_tab.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            else if (theme.equals("black"))
                live_channels_tab.setTextColor(getResources().getColor(R.color.colorAccentBlack));

            live_channels_tab.setBackgroundResource(R.drawable.search_focus_background);

        }

        if (movies_tab != null) {
            movies_tab.setTextColor(getResources().getColor(R.color.white));
            movies_tab.setBackgroundResource(R.drawable.search_unfocus_background);
        }
        if (series_tab != null) {
            series_tab.setTextColor(getResources().getColor(R.color.white));
            series_tab.setBackgroundResource(R.drawable.search_unfocus_background);
        }


    }

    /**
     * Each case restyles the tabs first, then hides the two other grids and shows the chosen one,
     * so exactly one result grid ends up visible; the no-record text is not touched.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.live_channels_tab:
                selectLiveTab();
                hideMovieRecycler();
                hideSeriesRecycler();
                showLiveRecycler();
                break;
            case R.id.movies_tab:
                selectMoviesTab();
                hideLiveRecycler();
                hideSeriesRecycler();
                showMovieRecycler();


                break;
            case R.id.series_tab:
                selectSeriesTab();
                hideLiveRecycler();
                hideMovieRecycler();
                showSeriesRecycler();


                break;

        }

    }

    /**
     * Same pattern as selectLiveTab with the movies tab highlighted and the live and series tabs
     * reset to white on the unfocus background.
     */
    public void selectMoviesTab() {
        if (movies_tab != null) {
            String theme = AppSettings.getTheme(getContext());
            if (theme.equals("blue"))
                movies_tab.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
            else if (theme.equals("red"))
                movies_tab.setTextColor(getResources().getColor(R.color.colorAccentRed));
            else if (theme.equals("purple"))
                movies_tab.setTextColor(getResources().getColor(R.color.colorAccentPurple));

            else if (theme.equals("orange"))
                movies_tab.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            else if (theme.equals("black"))
                movies_tab.setTextColor(getResources().getColor(R.color.colorAccentBlack));
            movies_tab.setBackgroundResource(R.drawable.search_focus_background);
        }
        if (live_channels_tab != null) {
            live_channels_tab.setTextColor(getResources().getColor(R.color.white));
            live_channels_tab.setBackgroundResource(R.drawable.search_unfocus_background);
        }
        if (series_tab != null) {
            series_tab.setTextColor(getResources().getColor(R.color.white));
            series_tab.setBackgroundResource(R.drawable.search_unfocus_background);
        }
    }

    /**
     * Same pattern as selectLiveTab with the series tab highlighted and the live and movies tabs
     * reset.
     */
    public void selectSeriesTab() {
        if (series_tab != null) {
            String theme = AppSettings.getTheme(getContext());
            if (theme.equals("blue"))
                series_tab.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
            else if (theme.equals("red"))
                series_tab.setTextColor(getResources().getColor(R.color.colorAccentRed));
            else if (theme.equals("purple"))
                series_tab.setTextColor(getResources().getColor(R.color.colorAccentPurple));

            else if (theme.equals("orange"))
                series_tab.setTextColor(getResources().getColor(R.color.colorAccentOrange));

            else if (theme.equals("black"))
                series_tab.setTextColor(getResources().getColor(R.color.colorAccentBlack));
            series_tab.setBackgroundResource(R.drawable.search_focus_background);
        }
        if (live_channels_tab != null) {
            live_channels_tab.setTextColor(getResources().getColor(R.color.white));
            live_channels_tab.setBackgroundResource(R.drawable.search_unfocus_background);
        }
        if (movies_tab != null) {
            movies_tab.setTextColor(getResources().getColor(R.color.white));
            movies_tab.setBackgroundResource(R.drawable.search_unfocus_background);
        }
    }

    /**
     * Builds a two-column grid for the given streams; for example five streams lay out as rows of
     * 2, 2 and 1. A null or empty list leaves the current layout and adapter untouched, and any
     * exception thrown while setting up is swallowed. Visibility is not changed here; onClick or
     * showLiveRecycler must reveal the grid.
     */
    public void showLiveStreams(ArrayList<LiveStreamDBModel> liveStreamsList) {


        try {
            if (liveStreamsList != null && liveStreamsList.size() > 0){
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),
                        2);
                liveRecyclerView.setLayoutManager(gridLayoutManager);

                // Removing the item animator means the items appear without change animations.
                liveRecyclerView.setItemAnimator(null);
                LiveSubCategoryAdapter adapter= new     LiveSubCategoryAdapter(liveStreamsList,getContext());
                liveRecyclerView.setAdapter(adapter);

            }

        } catch (Exception e) {
        }

    }

    /**
     * Same as showLiveStreams but with four columns, so ten movies fill rows of 4, 4 and 2; the
     * new adapter is also kept in movieAdapter.
     */
    public void showMovies(ArrayList<MoviesDataModelClass> moviesList) {
        try {
            if (moviesList != null && moviesList.size() > 0){
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),
                        4);
                movieRecyclerView.setLayoutManager(gridLayoutManager);
                movieRecyclerView.setItemAnimator(null);
                movieAdapter   = new MovieAdapter2(moviesList,getContext());
                movieRecyclerView.setAdapter(movieAdapter);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Four-column grid like showMovies, keeping the adapter in seriesAdapter; null or empty input
     * leaves the previous grid in place.
     */
    public void showSeries(ArrayList<SeriesDataModelClass> seriesList) {

        try {
            if (seriesList != null && seriesList.size() > 0){
                GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),
                        4);
                seriesRecyclerView.setLayoutManager(gridLayoutManager);
                seriesRecyclerView.setItemAnimator(null);
                seriesAdapter  = new SeriesAdapter4(seriesList,getContext());
                seriesRecyclerView.setAdapter(seriesAdapter);
            }
        } catch (Exception e) {
        }
    }

    public void showLiveRecycler() {
        if (liveRecyclerView != null)
            liveRecyclerView.setVisibility(View.VISIBLE);
    }

    public void showLiveTab() {
        if (live_channels_tab != null)
            live_channels_tab.setVisibility(View.VISIBLE);
    }

    public void showMovieRecycler() {
        if (movieRecyclerView != null)
            movieRecyclerView.setVisibility(View.VISIBLE);
    }

    public void showMoviesTab() {
        if (movies_tab != null)
            movies_tab.setVisibility(View.VISIBLE);
    }

    /**
     * Sets the message before making the view visible; the result grids keep whatever visibility
     * they had.
     */
    public void showNoRecord(String error) {

        if (tv_no_record_found != null) {
            tv_no_record_found.setText(error);
            tv_no_record_found.setVisibility(View.VISIBLE);

        }
    }

    public void showSeriesRecycler() {
        if (seriesRecyclerView != null)
            seriesRecyclerView.setVisibility(View.VISIBLE);
    }

    public void showSeriesTab() {
        if (series_tab != null)
            series_tab.setVisibility(View.VISIBLE);
    }

    // This class implements onFocusChangeListener
    private class TabFocusListener implements View.OnFocusChangeListener {
        /**
         * The tab this listener was created for; its tag decides which styling branch runs on a
         * focus change.
         */
        private final View view;

        // Pass the view on which you want
        // animation effect to be shown
        public TabFocusListener(View view) {
            this.view = view;
        }
        /**
         * Animates scaleX from its current value to the target over 150 ms, so repeated focus
         * changes blend from wherever the last animation stopped.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator va = ObjectAnimator.ofFloat(view, "scaleX", scale);
            va.setDuration(150);
            va.start();
        }
        private void animateScaleY(float scale) {
            ObjectAnimator va = ObjectAnimator.ofFloat(view, "scaleY", scale);
            va.setDuration(150);
            va.start();
        }
        // When the focus of the view changes
        // this function gets executed
        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View view, boolean hasFocus) {
// When the view gains focus

         if (hasFocus) {
             // A view without a tag gets neither styling nor scaling when it gains focus.
             if (this.view == null || this.view.getTag() == null)
                 return;

             // Tag "10" is the live tab. Both branches of the visibility test set the same theme
             // colour, so the result is the same whether or not the live grid is shown.
             if (this.view.getTag().equals("10")){

                 if (liveRecyclerView != null && liveRecyclerView.getVisibility() == View.VISIBLE){
                     String theme = AppSettings.getTheme(getContext());
                     if (theme.equals("blue"))
                         live_channels_tab.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                     else if (theme.equals("red"))
                         live_channels_tab.setTextColor(getResources().getColor(R.color.colorAccentRed));
                     else if (theme.equals("purple"))
                         live_channels_tab.setTextColor(getResources().getColor(R.color.colorAccentPurple));

                     else if (theme.equals("orange"))
                         live_channels_tab.setTextColor(getResources().getColor(R.color.colorAccentOrange));

                     else if (theme.equals("black"))
                         live_channels_tab.setTextColor(getResources().getColor(R.color.colorAccentBlack));
                 }
                 else {
                     String theme = AppSettings.getTheme(getContext());
                     if (theme.equals("blue"))
                         live_channels_tab.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                     else if (theme.equals("red"))
                         live_channels_tab.setTextColor(getResources().getColor(R.color.colorAccentRed));
                     else if (theme.equals("purple"))
                         live_channels_tab.setTextColor(getResources().getColor(R.color.colorAccentPurple));

                     else if (theme.equals("orange"))
                         live_channels_tab.setTextColor(getResources().getColor(R.color.colorAccentOrange));

                     else if (theme.equals("black"))
                         live_channels_tab.setTextColor(getResources().getColor(R.color.colorAccentBlack));
                 }
                 // Unlike selectLiveTab, only the other tabs' text colours go back to white; their
                 // backgrounds are left as they were.
                 live_channels_tab.setBackgroundResource(R.drawable.search_focus_background);
                 movies_tab.setTextColor(getResources().getColor(R.color.white));
                 series_tab.setTextColor(getResources().getColor(R.color.white));


             }
             else if (this.view.getTag().equals("11")){

                 // Tag "11" is the movies tab, styled in the same way as the live tab above.
                 if (movieRecyclerView != null && movieRecyclerView.getVisibility() == View.VISIBLE){
                     String theme = AppSettings.getTheme(getContext());
                     if (theme.equals("blue"))
                         movies_tab.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                     else if (theme.equals("red"))
                         movies_tab.setTextColor(getResources().getColor(R.color.colorAccentRed));
                     else if (theme.equals("purple"))
                         movies_tab.setTextColor(getResources().getColor(R.color.colorAccentPurple));

                     else if (theme.equals("orange"))
                         movies_tab.setTextColor(getResources().getColor(R.color.colorAccentOrange));

                     else if (theme.equals("black"))
                         movies_tab.setTextColor(getResources().getColor(R.color.colorAccentBlack));
                 }
                 else {
                     String theme = AppSettings.getTheme(getContext());
                     if (theme.equals("blue"))
                         movies_tab.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                     else if (theme.equals("red"))
                         movies_tab.setTextColor(getResources().getColor(R.color.colorAccentRed));
                     else if (theme.equals("purple"))
                         movies_tab.setTextColor(getResources().getColor(R.color.colorAccentPurple));

                     else if (theme.equals("orange"))
                         movies_tab.setTextColor(getResources().getColor(R.color.colorAccentOrange));

                     else if (theme.equals("black"))
                         movies_tab.setTextColor(getResources().getColor(R.color.colorAccentBlack));
                 }
                 movies_tab.setBackgroundResource(R.drawable.search_focus_background);

                 live_channels_tab.setTextColor(getResources().getColor(R.color.white));
                 series_tab.setTextColor(getResources().getColor(R.color.white));
             }

             else if (this.view.getTag().equals("12")){

                 // Tag "12" is the series tab, styled in the same way as the live tab above.
                 if (seriesRecyclerView != null && seriesRecyclerView.getVisibility() == View.VISIBLE){
                     String theme = AppSettings.getTheme(getContext());
                     if (theme.equals("blue"))
                         series_tab.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                     else if (theme.equals("red"))
                         series_tab.setTextColor(getResources().getColor(R.color.colorAccentRed));
                     else if (theme.equals("purple"))
                         series_tab.setTextColor(getResources().getColor(R.color.colorAccentPurple));

                     else if (theme.equals("orange"))
                         series_tab.setTextColor(getResources().getColor(R.color.colorAccentOrange));

                     else if (theme.equals("black"))
                         series_tab.setTextColor(getResources().getColor(R.color.colorAccentBlack));
                 }
                 else {
                     String theme = AppSettings.getTheme(getContext());
                     if (theme.equals("blue"))
                         series_tab.setTextColor(getResources().getColor(R.color.colorBackgroundblue));
                     else if (theme.equals("red"))
                         series_tab.setTextColor(getResources().getColor(R.color.colorAccentRed));
                     else if (theme.equals("purple"))
                         series_tab.setTextColor(getResources().getColor(R.color.colorAccentPurple));

                     else if (theme.equals("orange"))
                         series_tab.setTextColor(getResources().getColor(R.color.colorAccentOrange));

                     else if (theme.equals("black"))
                         series_tab.setTextColor(getResources().getColor(R.color.colorAccentBlack));
                 }
                 series_tab.setBackgroundResource(R.drawable.search_focus_background);

                 live_channels_tab.setTextColor(getResources().getColor(R.color.white));
                 movies_tab.setTextColor(getResources().getColor(R.color.white));
             }
             else {
                 // Only tagged views whose tag is not one of the three tab tags grow to 115% on
                 // focus; the three tabs themselves are not scaled.
                 animateScaleX(1.15f);
                 animateScaleY(1.15f);
             }
            }
            // When the view loses focus
            else if (!hasFocus){
                 // An untagged view returns here, before any scale animation runs on focus loss.
                 if (this.view == null || this.view.getTag() == null)
                     return;
             // Change the view
             // back to it's
             // previous size
             animateScaleX(hasFocus ? 1.09f : 1.0f);
             animateScaleY(hasFocus ? 1.09f : 1.0f);
                 // Losing focus only swaps the tab back to the unfocus background; its highlighted
                 // text colour stays until another tab gains focus or a select method resets it.
                 if (this.view.getTag() != null && this.view.getTag().equals("10")){

                         if (liveRecyclerView != null && liveRecyclerView.getVisibility() == View.VISIBLE){

                         }
                     else {


                     }
                     live_channels_tab.setBackgroundResource(R.drawable.search_unfocus_background);

                 }
                 else if (this.view.getTag() != null &&this.view.getTag().equals("11")){


                     if (movieRecyclerView != null && movieRecyclerView.getVisibility() == View.VISIBLE){

                     }
                     else {


                     }
                     movies_tab.setBackgroundResource(R.drawable.search_unfocus_background);

                 }
                 else if (this.view.getTag() != null && this.view.getTag().equals("12")){

                     if (seriesRecyclerView != null && seriesRecyclerView.getVisibility() == View.VISIBLE){

                     }
                     else {

                     }

                     series_tab.setBackgroundResource(R.drawable.search_unfocus_background);
                 }

         }
        }
    }
    // Sets a focus change listener on each of the tabs
    private void setTabFocusListeners() {
        if (live_channels_tab != null)
            live_channels_tab.setOnFocusChangeListener(new TabFocusListener(live_channels_tab));
        if (movies_tab != null)
            movies_tab.setOnFocusChangeListener(new TabFocusListener(movies_tab));
        if (series_tab != null)
            series_tab.setOnFocusChangeListener(new TabFocusListener(series_tab));
    }
}
