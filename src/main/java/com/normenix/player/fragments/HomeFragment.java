/*
 * Builds the home screen: a backdrop slider plus horizontal rows of recently watched movies and
 * series. onCreateView binds the views and opens the stores, then calls fetchData. fetchData
 * starts LoadDataTask, whose background step (loadData) fills the shared list fields; its UI step
 * then chooses which sections to show and attaches animated adapters. Slider pages open a detail
 * screen, add or remove a favourite through the movie or series favourite store, or open the
 * playlist popup. handleKeyEvent returns whether it consumed a D-pad key, moving focus across
 * parts of the layout.
 */
package com.normenix.player.fragments;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.activities.NewSeriesDetailActivity;
import com.normenix.player.modelClass.MovieSeriesDataModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;
import com.normenix.player.utils.animations.Transformations.GifImageView;
import com.flaviofaria.kenburnsview.KenBurnsView;

import app.data.MovieDataCache;
import app.data.MovieSeriesCache;
import app.data.SeriesDataCache;
import app.database.AppSettings;
import app.database.BackdropDbHelper;
import app.database.FavouritesDbHelper;
import app.database.MoviesDatabase;
import app.database.SeriesDatabase;
import app.database.SeriesFavoriteDb;
import com.normenix.player.utils.animations.Transformations.PageTransformer;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import adapters.MovieSubCategoryAdapter2;
import adapters.SeriesAdapter;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A Fragment whose loaded lists are fields: the background task writes them and the UI-thread
 * callbacks read them afterwards.
 */
public class HomeFragment extends Fragment {

    /**
     * Static, so one value is shared by every instance of this fragment; the slider's page-change
     * listener writes into it.
     */
    private static int currentSliderPosition = 0;
    private MoviesDatabase movieDataStore;
    private SeriesDatabase seriesDataStore;
    Context context;
    /**
     * Fields marked with BindView stay null until ButterKnife.bind runs in onCreateView.
     * LoadDataTask's callbacks touch them, so fetchData must not run before binding.
     */
    @BindView(R.id.recyclerViewRecentMovie)
    RecyclerView recyclerViewRecentMovie;
    @BindView(R.id.recyclerViewRecentSeries)
    RecyclerView recyclerViewRecentSeries;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    /**
     * Both lists start empty rather than null. If a store field is null, loadData leaves them as
     * they are, and the size checks in onPostExecute then see zero.
     */
    ArrayList<MoviesDataModelClass> recentMovies = new ArrayList<>();
    ArrayList<SeriesDataModelClass> recentSeries=new ArrayList<>();
    ArrayList<String> Genrename=new ArrayList<>();
    @BindView(R.id.ll_outer_recent_series)
    LinearLayout ll_outer_recent_series;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;
    @BindView(R.id.ll_outer_recent_movie)
    LinearLayout ll_outer_recent_movie;
    @BindView(R.id.outer_nested_view)
    NestedScrollView outer_nested_view;
    private MovieSubCategoryAdapter2 recentMoviesAdapter;
    private SeriesAdapter recentSeriesAdapter;


    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.rl_backdrop)
    RelativeLayout rl_backdrop;

    /**
     * Database fallback for the slider items, used when MovieSeriesCache has none.
     */
    BackdropDbHelper recentItemStore;
    /**
     * Assigned by loadData on the background thread and read by updateBackdrop on the UI thread
     * once the task finishes; it is replaced, not edited in place.
     */
    ArrayList<MovieSeriesDataModelClass> Backdropstream = new ArrayList<>();
    /**
     * The current* fields record the last movie opened from the slider's info area.
     * currentCategory is passed to the playlist popup.
     */
    String currentCategory = "";
    String currentTitle = "";
    int currentStreamId = 0;
    String currentCover = "";
    String currentExtension = "mp4";

    /**
     * Replaced by a new adapter each time setupSlider runs.
     */
    SliderAdapter sliderAdapter;


    /**
     * Inflates the layout and binds it first, because every later step uses the bound views. Sets
     * both rows to horizontal scrolling. The stores are created before fetchData, because loadData
     * reads them from the task's worker thread.
     */
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home, container, false);
        ButterKnife.bind(this, view);
        context = getContext();

        GifImageView gifImageView = (GifImageView) view.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.loading_animation);
        // The orientation argument 0 is LinearLayoutManager.HORIZONTAL, which makes each recent
        // list a side-scrolling row.
        recyclerViewRecentMovie.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));
        recyclerViewRecentSeries.setLayoutManager(new LinearLayoutManager(getContext(), 0, false));

        movieDataStore = new MoviesDatabase(getContext());
        seriesDataStore = new SeriesDatabase(getContext());


        recentItemStore = new BackdropDbHelper(context);

        // Loading runs asynchronously, so the view is returned while the progress layout is still
        // visible.
        fetchData();


        return view;
    }

    /**
     * Runs on a worker thread through doInBackground and must not touch views. It reads the recent
     * movies and the top recent series, then the slider items. It always returns true; a thrown
     * exception becomes a false result in doInBackground.
     */
    public Boolean loadData() {

        if (movieDataStore != null) {
            recentMovies = movieDataStore.getRecentStreams();
        }
        if (seriesDataStore != null) {
            recentSeries = seriesDataStore.getTopRecentSeries();
        }
        // The cache is consulted first. A non-null list from it is used as is, even an empty one,
        // and the database is then not read.
        Backdropstream = MovieSeriesCache.getInstance().getMovieSeries();
        if (Backdropstream == null) {
            Backdropstream = recentItemStore.getBackdrops();
            // Only a non-empty database result is cached. An empty result leaves the cache unset,
            // so the next load queries BackdropDbHelper again.
            if (Backdropstream != null && Backdropstream.size() > 0) {
                MovieSeriesCache.getInstance().setMovieSeries(Backdropstream);
            }
        }


        return true;
    }

    // D-pad navigation between the backdrop slider and the recent rows.
    public boolean handleKeyEvent(int keyCode) {
        // Returning false tells the caller the key was not consumed, so UP and DOWN always get the
        // default focus handling.
        switch (keyCode) {
            case KeyEvent.KEYCODE_DPAD_UP: {
                return false;
            }
            case KeyEvent.KEYCODE_DPAD_DOWN: {
                return false;
            }
            case KeyEvent.KEYCODE_DPAD_LEFT: {
                try {
                    // The currently focused view can be null, and so can its tag, so each is
                    // checked before the tag is compared.
                    if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getTag()!=null &&getActivity().getCurrentFocus().getTag().equals("ll_heart_favourite")) {
                        // The target is looked up through the activity's view hierarchy, not
                        // through this fragment's view.
                        getActivity().findViewById(R.id.ll_series).requestFocus();
                        return true;
                    } else {
                        return false;
                    }

                } catch (Exception exception) {
                    // Any exception here, such as getActivity() returning null while the fragment
                    // is detached, is rethrown unchecked instead of being swallowed.
                    throw new RuntimeException(exception);
                }
            }
            case KeyEvent.KEYCODE_DPAD_RIGHT: {
                try {
                    // RIGHT from a view with one of these tags requests focus on the recent-movies
                    // row and consumes the key when its first item is laid out.
                    if (getActivity().getCurrentFocus() != null && getActivity().getCurrentFocus().getTag() != null && (getActivity().getCurrentFocus().getTag().equals("9") || getActivity().getCurrentFocus().getTag().equals("3") || getActivity().getCurrentFocus().getTag().equals("4") || getActivity().getCurrentFocus().getTag().equals("4") || getActivity().getCurrentFocus().getTag().equals("5") || getActivity().getCurrentFocus().getTag().equals("6"))) {
                        // findViewByPosition only returns views that are currently laid out.
                        View firstItem = recyclerViewRecentMovie.getLayoutManager().findViewByPosition(0);
                        if (firstItem == null) {
                            return false;
                        }
                        firstItem.requestFocus();
                        return true;
                    } else {
                        return false;
                    }

                } catch (Exception exception) {
                    throw new RuntimeException(exception);
                }
            }
        }
        return false;
    }

    /**
     * Can be called again to reload. Each call creates and starts a new task, because an AsyncTask
     * instance can only be executed once.
     */
    public void fetchData() {
        // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of queueing
        // behind them on the default serial executor.
        new LoadDataTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * An inner class, so its callbacks read and write the fragment's fields directly.
     */
    @SuppressLint("StaticFieldLeak")
    private class LoadDataTask extends AsyncTask<Void, Void, Boolean> {

        /**
         * Runs on the UI thread before the background work starts. It shows only the progress
         * layout, so stale sections are hidden during a reload.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            ll_progress.setVisibility(View.VISIBLE);
            ll_outer_recent_series.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.GONE);
            ll_outer_recent_movie.setVisibility(View.GONE);
            outer_nested_view.setVisibility(View.GONE);
        }

        /**
         * Catches everything from loadData and maps it to false, so a failing store produces a
         * false result instead of an error.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                return loadData();

            } catch (Exception ex) {
                return false;
            }
        }

        /**
         * Runs on the UI thread with loadData's result. On a false result only the progress layout
         * is hidden, and every section stays hidden as onPreExecute left it.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            ll_progress.setVisibility(View.GONE);
            if (result) {

                // The empty-screen case needs both lists non-null and both empty. If either list
                // is null, the else branch runs and the null list's section is hidden.
                if (recentMovies != null && recentSeries != null && recentMovies.size() == 0 && recentSeries.size() == 0) {
                    ll_progress.setVisibility(View.GONE);
                    ll_outer_recent_series.setVisibility(View.GONE);
                    ll_outer_recent_movie.setVisibility(View.GONE);
                    outer_nested_view.setVisibility(View.GONE);
                    ll_no_data_found.setVisibility(View.VISIBLE);
                    rl_backdrop.setVisibility(View.GONE);
                } else {
                    // The movie section and scroll view are shown first. The movie section is
                    // hidden again below if the movie list turns out empty.
                    ll_outer_recent_movie.setVisibility(View.VISIBLE);
                    outer_nested_view.setVisibility(View.VISIBLE);

                    ll_no_data_found.setVisibility(View.GONE);
                    if (recentMovies != null && recentMovies.size() > 0) {

                        recentMoviesAdapter = new MovieSubCategoryAdapter2(recentMovies, context);

                        // The item animator handles add/remove/move changes on the row. The
                        // adapter wrappers below animate items as they are bound.
                        final SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1f));
                        recyclerViewRecentMovie.setItemAnimator(itemAnimator);
                        // The setting string is matched ignoring case. For example,
                        // "slideinleftanimatoradapter" selects the left slide, and any unmatched
                        // value falls back to the bottom slide.
                        String RecentCategoryAnimationclass = AppSettings.getMovieCatAnimation(context);
                        if (RecentCategoryAnimationclass.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                            AnimationAdapter MViewanimationAdapter = new SlideInLeftAnimationAdapter(recentMoviesAdapter);
                            // setFirstOnly(false) replays the 1000 ms animation on every bind, so
                            // items animate again when scrolled back into view, not just the first
                            // time.
                            MViewanimationAdapter.setDuration(1000);
                            MViewanimationAdapter.setFirstOnly(false);
                            // Wrapping the slide adapter in ScaleInAnimationAdapter combines both
                            // effects on each item.
                            recyclerViewRecentMovie.setAdapter(new ScaleInAnimationAdapter(MViewanimationAdapter));
                        } else if (RecentCategoryAnimationclass.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                            AnimationAdapter MViewanimationAdapter = new SlideInRightAnimationAdapter(recentMoviesAdapter);
                            MViewanimationAdapter.setDuration(1000);
                            MViewanimationAdapter.setFirstOnly(false);
                            recyclerViewRecentMovie.setAdapter(new ScaleInAnimationAdapter(MViewanimationAdapter));
                        } else {
                            AnimationAdapter MViewanimationAdapter = new SlideInBottomAnimationAdapter(recentMoviesAdapter);
                            MViewanimationAdapter.setDuration(1000);
                            MViewanimationAdapter.setFirstOnly(false);
                            recyclerViewRecentMovie.setAdapter(new ScaleInAnimationAdapter(MViewanimationAdapter));
                        }
                    } else {
                        ll_outer_recent_movie.setVisibility(View.GONE);
                    }
                    // The series row repeats the movie row's setup. It reads the same
                    // movie-category animation setting, so both rows animate the same way.
                    if (recentSeries != null && recentSeries.size() > 0) {
                        ll_outer_recent_series.setVisibility(View.VISIBLE);
                        ll_no_data_found.setVisibility(View.GONE);
                        recyclerViewRecentSeries.setVisibility(View.VISIBLE);
                        recentSeriesAdapter = new SeriesAdapter(recentSeries, getContext());

                        final SlideInUpAnimator itemAnimator = new SlideInUpAnimator(new OvershootInterpolator(1f));
                        recyclerViewRecentSeries.setItemAnimator(itemAnimator);
                        String RecentCategoryAnimationclass = AppSettings.getMovieCatAnimation(context);
                        if (RecentCategoryAnimationclass.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                            AnimationAdapter MViewanimationAdapter = new SlideInLeftAnimationAdapter(recentSeriesAdapter);
                            MViewanimationAdapter.setDuration(1000);
                            MViewanimationAdapter.setFirstOnly(false);
                            recyclerViewRecentSeries.setAdapter(new ScaleInAnimationAdapter(MViewanimationAdapter));
                        } else if (RecentCategoryAnimationclass.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                            AnimationAdapter MViewanimationAdapter = new SlideInRightAnimationAdapter(recentSeriesAdapter);
                            MViewanimationAdapter.setDuration(1000);
                            MViewanimationAdapter.setFirstOnly(false);
                            recyclerViewRecentSeries.setAdapter(new ScaleInAnimationAdapter(MViewanimationAdapter));
                        } else {
                            AnimationAdapter MViewanimationAdapter = new SlideInBottomAnimationAdapter(recentSeriesAdapter);
                            MViewanimationAdapter.setDuration(1000);
                            MViewanimationAdapter.setFirstOnly(false);
                            recyclerViewRecentSeries.setAdapter(new ScaleInAnimationAdapter(MViewanimationAdapter));
                        }
                    } else {
                        ll_outer_recent_series.setVisibility(View.GONE);
                    }

                }

                // Runs after both branches. When slider items exist, it makes rl_backdrop and the
                // scroll view visible again, even when the no-data view was just shown.
                updateBackdrop();
            }


        }

    }

    /**
     * Shows the slider only for a non-null, non-empty list. Any exception while setting it up
     * hides the slider instead of propagating.
     */
    private void updateBackdrop() {
        try {
            if (Backdropstream != null && Backdropstream.size() > 0) {
                rl_backdrop.setVisibility(View.VISIBLE);
                outer_nested_view.setVisibility(View.VISIBLE);
                setupSlider(Backdropstream);
            } else {
                rl_backdrop.setVisibility(View.GONE);
            }
        } catch (Exception e) {

            rl_backdrop.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a fresh SliderAdapter over the given list each time, replacing the pager's previous
     * adapter and its pages.
     */
    private void setupSlider(final ArrayList<MovieSeriesDataModelClass> Backdropstream) {
        try {
            PageTransformer pageTransformer = new PageTransformer();
            sliderAdapter = new SliderAdapter(context, Backdropstream);
            viewPager.setAdapter(sliderAdapter);
            // Passing true draws the pages in reverse order while the transformer is applied.
            viewPager.setPageTransformer(true, pageTransformer);

            ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // Records the index of the page the pager settled on.
                    currentSliderPosition = i;
                }

                @Override
                public void onPageScrollStateChanged(int i) {
                    currentSliderPosition = i;
                }
            };

            // setOnPageChangeListener keeps a single listener, so a repeat call replaces the
            // previous one instead of adding another.
            viewPager.setOnPageChangeListener(pageListener);
        } catch (Exception e) {
        }
    }

    /**
     * Removes a favourite from whichever store matches type; a null or unmatched type does
     * nothing. A positive return from the store counts as success. textView and favImage may be
     * null; each is updated only when present.
     */
    public void removeFavourite(FavouritesDbHelper movieFavouriteStore, SeriesFavoriteDb seriesFavouriteStore, int streamId, TextView textView, ImageView favImage, String type) {
        if (type != null && type.equalsIgnoreCase(AppState.U)) {
            int id = movieFavouriteStore.removeFavourite(streamId);
            // On success the label and heart switch to the not-favourite state, and the movie
            // cache is cleared so it is rebuilt on its next read.
            if (id > 0) {

                AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                if (textView != null)
                    textView.setText(context.getResources().getString(R.string.favorite));
                if (favImage != null)
                    favImage.setImageResource(R.drawable.ic_heart_unselected);
                MovieDataCache.getInstance().setMovies(null);
            } else {
                // On failure the label and heart are set back to the favourite state, so the UI
                // keeps matching the store.
                AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                if (textView != null)
                    textView.setText(context.getResources().getString(R.string.unfavorite));
                if (favImage != null)
                    favImage.setImageResource(R.drawable.ic_heart_selected);
            }
        } else if (type != null && type.equalsIgnoreCase(AppState.V)) {
            int id = seriesFavouriteStore.removeSeries(streamId);
            if (id > 0) {

                AppUtils.showToast(context, context.getString(R.string.remove_from_fav));
                if (textView != null)
                    textView.setText(context.getResources().getString(R.string.favorite));
                if (favImage != null)
                    favImage.setImageResource(R.drawable.ic_heart_unselected);
                MovieDataCache.getInstance().setMovies(null);
            } else {
                AppUtils.showToast(context, context.getResources().getString(R.string.error_on_remove_tofav));
                if (textView != null)
                    textView.setText(context.getResources().getString(R.string.unfavorite));
                if (favImage != null)
                    favImage.setImageResource(R.drawable.ic_heart_selected);
            }
        }

    }



    /**
     * Inner pager adapter for the slider. Each page shows one item's banner and name plus three
     * actions: info, favourite and playlist. The info action writes the fragment's current*
     * fields.
     */
    public class SliderAdapter extends androidx.viewpager.widget.PagerAdapter {


        private Context context;
        private ArrayList<MovieSeriesDataModelClass> items;
        private FavouritesDbHelper movieFavouriteStore;
        private SeriesFavoriteDb seriesFavouriteStore;


        /**
         * Opens both favourite stores once, and every page of this adapter shares them.
         */
        public SliderAdapter(Context context, ArrayList<MovieSeriesDataModelClass> items) {
            this.context = context;
            this.items = items;
            movieFavouriteStore = new FavouritesDbHelper(context);
            seriesFavouriteStore = new SeriesFavoriteDb(context);

        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the pager shows no pages.
            return items != null ? items.size() : 0;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page's key is the root view that instantiateItem returns. The cast throws unless that root is
            // a RelativeLayout, so viewpagerswipe_layout must keep a RelativeLayout root, as the
            // removal below also requires.
            return view == (RelativeLayout) object;
        }


        /**
         * Builds one page for the item at position. Each listener looks the item up again by
         * position when it is clicked, instead of keeping the values read at build time.
         */
        @Override
        public Object instantiateItem(final ViewGroup container, final int position) {
            // attachToRoot is false because the page is added to the container explicitly below,
            // which PagerAdapter requires of instantiateItem.
            View mview = LayoutInflater.from(context).inflate(R.layout.viewpagerswipe_layout, container, false);
            KenBurnsView bannerImage = mview.findViewById(R.id.iv_videoimage_motion);
            TextView tv_movie_name = mview.findViewById(R.id.tv_movie_name);
            LinearLayout linearLayout = mview.findViewById(R.id.ll_info);
            LinearLayout llFavourite = mview.findViewById(R.id.ll_heart_favourite);
            LinearLayout llPlaylist = mview.findViewById(R.id.ll_add_playlist);
            ImageView fav_image = mview.findViewById(R.id.iv_favourite_heart);
            TextView textView = mview.findViewById(R.id.tv_favourite);
            String movieName = items.get(position).getName();
            // A null or empty name hides the title view instead of showing a blank line.
            if (movieName != null && !movieName.isEmpty()) {
                tv_movie_name.setVisibility(View.VISIBLE);
                tv_movie_name.setText(movieName);
            } else {
                tv_movie_name.setVisibility(View.GONE);
            }
            final ProgressBar progressBar = mview.findViewById(R.id.progressbar);

            // Only the first of the comma-separated backdrops is shown.
            String backdrop = items.get(position).getBackdropPath();
            String bannerUrl = "";
            if (backdrop != null && !backdrop.isEmpty()) {
                ArrayList<String> backdrops = new ArrayList<>(Arrays.asList(backdrop.split(",")));
                // For example, "a.jpg,b.jpg" yields "a.jpg". A value of just "," splits into an
                // empty array, so the size check leaves bannerUrl as "".
                if (backdrops.size() > 0) {
                    bannerUrl = backdrops.get(0);
                }
            }

            // Picasso rejects an empty path string, so an empty URL is passed as null instead, and
            // no image is downloaded.
            Picasso.with(context).load(bannerUrl.isEmpty() ? null : bannerUrl).into(bannerImage, new Callback() {
                @Override
                public void onError() {
                }

                @Override
                public void onSuccess() {
                }

            });
            linearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Items whose stream type matches AppState.U open the movie detail screen, and
                    // those matching AppState.V open the series detail screen; any other or empty
                    // type makes the click do nothing.
                    String streamType = items.get(position).getStreamType();

                    Intent intent = null;
                    if (streamType != null && !streamType.isEmpty() && streamType.equalsIgnoreCase(AppState.U)) {
                        currentStreamId = items.get(position).getMovieSeriesId();
                        currentExtension = items.get(position).getContainerExtension();
                        currentCover = items.get(position).getMovieSeriesImage();
                        currentTitle = items.get(position).getName();
                        // The ImageUrl extra carries the whole backdrop value as stored, not only
                        // the first entry shown as the banner.
                        String bannerUrl = items.get(position).getBackdropPath();
                        currentExtension = items.get(position).getContainerExtension();
                        ArrayList<String> backdrops = new ArrayList<>();
                        intent = new Intent(context, MovieDetailActivity.class);
                        intent.setAction("backdrop");
                        intent.putExtra("streamId", currentStreamId);
                        // movieName is the name read when the page was built and captured by this
                        // listener, not re-read at click time.
                        intent.putExtra("MovieName", movieName);
                        intent.putExtra("stream_type", streamType);
                        intent.putExtra("ContainerExtension", currentExtension);
                        intent.putExtra("ImageUrl", bannerUrl);


                    } else if (streamType != null && !streamType.isEmpty() && streamType.equalsIgnoreCase(AppState.V)) {
                        // The series screen gets all its display fields as extras, including the
                        // full backdrop value.
                        int seriesId = items.get(position).getMovieSeriesId();
                        String seriesName = items.get(position).getName();
                        intent = new Intent(context, NewSeriesDetailActivity.class);
                        intent.putExtra("series_id", seriesId);
                        intent.putExtra("seriesname", seriesName);
                        intent.putExtra("plot", items.get(position).getPlot());
                        intent.putExtra("genre", items.get(position).getGenre());
                        intent.putExtra("cover", items.get(position).getMovieSeriesImage());
                        intent.putExtra("cast", items.get(position).getCast());
                        intent.putExtra("director", items.get(position).getDirector());
                        intent.putExtra("rating", items.get(position).getRating());
                        intent.putExtra("release_date", items.get(position).getReleaseDate());
                        intent.putExtra("back_drop", items.get(position).getBackdropPath());
                        intent.putExtra("youtube_trailer", items.get(position).getYoutubeTrailer());
                    } else {
                        return;
                    }

                    context.startActivity(intent);

                }
            });

            // The initial heart state comes from the store, not from the item. AppState.U items
            // are checked in the movie store; any other type is checked in the series store.
            if (items.get(position).getStreamType().equalsIgnoreCase(AppState.U)) {

                if (movieFavouriteStore.isFavourite(items.get(position).getMovieSeriesId())) {
                    textView.setText(context.getResources().getString(R.string.unfavorite));
                    fav_image.setImageResource(R.drawable.ic_heart_selected);
                } else {
                    textView.setText(context.getResources().getString(R.string.favorite));
                    fav_image.setImageResource(R.drawable.ic_heart_unselected);
                }
            } else {
                if (seriesFavouriteStore.isFavorite(items.get(position).getMovieSeriesId())) {
                    textView.setText(context.getResources().getString(R.string.unfavorite));
                    fav_image.setImageResource(R.drawable.ic_heart_selected);
                } else {
                    textView.setText(context.getResources().getString(R.string.favorite));
                    fav_image.setImageResource(R.drawable.ic_heart_unselected);
                }
            }

            // The label text acts as the current state. If it is not the unfavorite string, the
            // click tries to add; otherwise it tries to remove. The store is checked first in both
            // cases, so a label that no longer matches the store only shows a toast.
            llFavourite.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    String streamType = items.get(position).getStreamType();

                    if (streamType.equalsIgnoreCase(AppState.V)) {

                        // Add path. For example, the label reads the favorite string and the
                        // series is absent from the store, so toggleSeriesFavourite adds it with
                        // an empty added-on value.
                        if (!textView.getText().toString().equalsIgnoreCase(context.getString(R.string.unfavorite))) {
                            if (seriesFavouriteStore.isFavorite(items.get(position).getMovieSeriesId())) {
                                AppUtils.showToast(context, "Already Favourite");
                                return;
                            }

                            int seriesId = items.get(position).getMovieSeriesId();
                            String seriesName = items.get(position).getName();
                            String cover = items.get(position).getMovieSeriesImage();
                            String plot = items.get(position).getPlot();
                            String cast = items.get(position).getCast();
                            String director = items.get(position).getDirector();
                            String genre = items.get(position).getGenre();
                            String releaseDate = items.get(position).getReleaseDate();
                            String rating = items.get(position).getRating();
                            String backdrop = items.get(position).getBackdropPath();
                            String youtubeTrailer = items.get(position).getYoutubeTrailer();
                            String plalistCategoryId = items.get(position).getPlaylistCatId();

                            toggleSeriesFavourite(seriesId, seriesName, cover, plot, cast, director, genre, releaseDate, "", rating, backdrop, youtubeTrailer, seriesFavouriteStore, textView, fav_image, plalistCategoryId);
                            return;
                        }
                        // Remove path. If the store no longer holds the series, removal is skipped
                        // and only a toast is shown.
                        if (!seriesFavouriteStore.isFavorite(items.get(position).getMovieSeriesId())) {
                            AppUtils.showToast(context, "Already Removed From Favourite");
                            return;
                        }
                    } else {

                        if (!textView.getText().toString().equalsIgnoreCase(context.getString(R.string.unfavorite))) {
                            if (movieFavouriteStore.isFavourite(items.get(position).getMovieSeriesId())) {
                                AppUtils.showToast(context, "Already Favourite");
                                return;
                            }

                            String name = items.get(position).getName();
                            int streamId = items.get(position).getMovieSeriesId();
                            String containerExtension = items.get(position).getContainerExtension();
                            String imageUrl = items.get(position).getMovieSeriesImage();
                            // num is turned into text here and parsed back with Integer.valueOf
                            // inside toggleMovieFavourite.
                            String num = String.valueOf(items.get(position).getNum());


                            toggleMovieFavourite(movieFavouriteStore, name, AppState.U, streamId, imageUrl, containerExtension, textView, fav_image, num);
                            return;
                        }
                        if (!movieFavouriteStore.isFavourite(items.get(position).getMovieSeriesId())) {
                            AppUtils.showToast(context, "Already Removed From Favourite");
                            return;
                        }
                    }
                    // Reached only on the remove path once the store confirms the item is a
                    // favourite. removeFavourite then dispatches on streamType, and an unmatched
                    // type does nothing.
                    removeFavourite(movieFavouriteStore, seriesFavouriteStore, items.get(position).getMovieSeriesId(), textView, fav_image, streamType);
                }
            });

            // Collects the item's fields and passes them, together with the fragment's
            // currentCategory, to AppUtils.showPlaylistPopup.
            llPlaylist.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    final int streamId = items.get(position).getMovieSeriesId();
                    final String imageUrl = items.get(position).getContainerExtension();
                    final String image = items.get(position).getMovieSeriesImage();
                    final String streamType = items.get(position).getStreamType();
                    final String name = items.get(position).getName();
                    final String cover = items.get(position).getMovieSeriesImage();
                    final String plot = items.get(position).getPlot();
                    final String cast = items.get(position).getCast();
                    final String director = items.get(position).getDirector();
                    final String genre = items.get(position).getGenre();
                    final String releaseDate = items.get(position).getReleaseDate();
                    final String rating = items.get(position).getRating();
                    final String backdrop = items.get(position).getBackdropPath();
                    final String youtubeTrailer = items.get(position).getYoutubeTrailer();
                    AppUtils.showPlaylistPopup(context, streamId, name, streamType, image, imageUrl, plot, genre, cast, director, rating, currentCategory,releaseDate,backdrop,youtubeTrailer,-1);
                }
            });


            ((ViewPager) container).addView(mview);
            // The returned root view is the page key that isViewFromObject compares and
            // destroyItem removes.
            return mview;

        }

        /**
         * Removes the page's root view when the pager discards that position; the cast relies on
         * the same RelativeLayout root that isViewFromObject expects.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((RelativeLayout) object);
        }
    }

    /**
     * Always adds; the name does not make it remove. num must hold a decimal integer, or
     * Integer.valueOf throws NumberFormatException before the store is called. The type argument
     * and an empty final value are passed straight to the store.
     */
    private void toggleMovieFavourite(FavouritesDbHelper movieFavouriteStore, String name, String type, int streamId, String imageUrl, String containerExtension, TextView textView, ImageView favImage, String num) {
        long id = movieFavouriteStore.addFavourite(name, type, streamId, imageUrl, containerExtension, Integer.valueOf(num),"");
        // A positive id counts as success. The movie cache is cleared so it reloads with the new
        // favourite, and the label and heart switch to the favourite state.
        if (id > 0) {

            MovieDataCache.getInstance().setMovies(null);
            if (textView != null)
                textView.setText(context.getResources().getString(R.string.unfavorite));
            if (favImage != null)
                favImage.setImageResource(R.drawable.ic_heart_selected);
            AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
        } else {
            // On failure the label and heart are reset to the not-favourite state and an error
            // toast is shown.
            if (textView != null)
                textView.setText(context.getResources().getString(R.string.favorite));
            if (favImage != null)
                favImage.setImageResource(R.drawable.ic_heart_unselected);
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
        }
    }

    /**
     * Adds a series favourite with the given fields, then updates the label and heart to match the
     * outcome. Null views are skipped, as in the movie version.
     */
    private void toggleSeriesFavourite(int streamId, String name, String cover, String plot, String cast, String director, String genre, String releaseDate, String addedOn, String rating, String backdrop, String youtubeTrailer, SeriesFavoriteDb seriesFavouriteStore, TextView textView, ImageView favImage, String categoryId) {
        long id = seriesFavouriteStore.addSeries(streamId, name, cover, plot, cast, director, genre, releaseDate, addedOn, rating, backdrop, youtubeTrailer, categoryId);
        if (id > 0) {

            // A positive id counts as success. Clearing the series cache forces the next reader to
            // reload it with this favourite included.
            SeriesDataCache.getInstance().setSeries(null);
            if (textView != null)
                textView.setText(context.getResources().getString(R.string.unfavorite));
            if (favImage != null)
                favImage.setImageResource(R.drawable.ic_heart_selected);
            AppUtils.showToast(context, context.getResources().getString(R.string.add_to_fav));
        } else {
            if (textView != null)
                textView.setText(context.getResources().getString(R.string.favorite));
            if (favImage != null)
                favImage.setImageResource(R.drawable.ic_heart_unselected);
            AppUtils.showToast(context, context.getResources().getString(R.string.error_on_adding_fav));
        }
    }

}
