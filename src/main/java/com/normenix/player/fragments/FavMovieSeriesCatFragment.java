/*
 * Shows the user's favourites as a list of up to three category rows: movies, series and live
 * channels. Each time the fragment resumes, an AsyncTask runs loadFavorites on a pool thread. That
 * method reads the three favourites databases and the EPG data, then stores the results in fields
 * that onPostExecute reads back on the UI thread to build a CategoryAdapter2. The adapter is
 * wrapped in list animations picked from a stored setting. If the load fails or finds no
 * favourites, the "no data" layout is shown instead.
 */
package com.normenix.player.fragments;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.modelClass.MovieCategriesModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;
import com.normenix.player.utils.animations.Transformations.GifImageView;

import app.database.AppSettings;
import app.database.FavouritesDbHelper;
import app.database.LiveDbHelper;
import app.database.LiveFavoriteDb;
import app.database.SeriesFavoriteDb;

import jp.wasabeef.recyclerview.adapters.AnimationAdapter;
import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInBottomAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInLeftAnimationAdapter;
import jp.wasabeef.recyclerview.adapters.SlideInRightAnimationAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

import org.joda.time.LocalDateTime;

import app.data.EpgHelper;
import app.data.UtcZone;

import adapters.CategoryAdapter2;

import model.EpgProgram;

public class FavMovieSeriesCatFragment extends Fragment {


    /**
     * Holds only the categories that have at least one favourite. loadFavorites assigns a new list
     * here at the end of each successful load.
     */
    ArrayList<MovieCategriesModelClass> categories;
    @BindView(R.id.tv_no_data_found)
    TextView tv_no_data_found;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_progress)
    LinearLayout ll_progress;
    @BindView(R.id.ll_no_data_found)
    LinearLayout ll_no_data_found;

    private FavouritesDbHelper movieFavoritesDb;
    private LiveFavoriteDb liveFavoritesDb;
    private SeriesFavoriteDb seriesFavoritesDb;
    private Context context;
    ArrayList<MoviesDataModelClass> movieFavorites = new ArrayList<>();
    ArrayList<LiveDataModelClass> liveFavorites = new ArrayList<>();
    ArrayList<SeriesDataModelClass> seriesFavorites = new ArrayList<>();
    LiveDbHelper historyDb;
    /**
     * EPG entries returned for the current shifted time. loadFavorites uses them to attach a
     * programme title and a sort index to each live favourite.
     */
    ArrayList<EpgProgram> watchedItems;
    /**
     * Live favourites copied into stream models with EPG details attached. They are passed to the
     * adapter together with the movie and series lists.
     */
    ArrayList<LiveStreamDBModel> liveStreams;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_fav_movie_series_cat, container, false);
        ButterKnife.bind(this, view);
        context = getContext();
        movieFavoritesDb = new FavouritesDbHelper(context);
        liveFavoritesDb = new LiveFavoriteDb(context);
        seriesFavoritesDb = new SeriesFavoriteDb(context);
        // Created here; loadFavorites replaces it with a freshly built list on every load.
        categories = new ArrayList<>();
        // The loading animation is set here so it is already running when onPreExecute shows the
        // progress layout.
        GifImageView gifImageView = view.findViewById(R.id.gifImageView);
        gifImageView.setImageResource(R.drawable.loading_animation);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading on every resume lets the list reflect favourites that were added or removed on
        // other screens.
        startLoading();
        Log.e("Hello", "bsdjfb");
    }

    /**
     * Shows either the list or the "no data" layout, never both, and always hides the progress
     * layout.
     */
    void showList(Boolean show) {
        if (show) {
            recyclerView.setVisibility(View.VISIBLE);
            ll_no_data_found.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.GONE);
            ll_no_data_found.setVisibility(View.VISIBLE);
        }
        ll_progress.setVisibility(View.GONE);
    }

    /**
     * Runs on a background thread inside FavoritesLoadTask. A category row is added only when its
     * source returns a non-empty list, always in the order movies ("1"), series ("2"), live ("3").
     * For example, with no movie favourites but some series and live favourites, the list is ["2",
     * "3"]. Returning true only means the method completed; an exception is turned into false by
     * the caller.
     */
    public Boolean loadFavorites() {
        // This local list shadows the field, so the field keeps its old value until the whole load
        // has finished.
        ArrayList<MovieCategriesModelClass> categories = new ArrayList<>();
        movieFavorites = movieFavoritesDb.getFavourites();
        if (movieFavorites != null && movieFavorites.size() > 0) {
            MovieCategriesModelClass movieCategriesModelClass = new MovieCategriesModelClass();
            movieCategriesModelClass.setCategoryId("1");
            movieCategriesModelClass.setCategoryName(getResources().getString(R.string.movies_favorites));
            categories.add(movieCategriesModelClass);
        }

        seriesFavorites = seriesFavoritesDb.getAllSeries();
        if (seriesFavorites != null && seriesFavorites.size() > 0) {
            MovieCategriesModelClass movieCategriesModelClass = new MovieCategriesModelClass();
            movieCategriesModelClass.setCategoryId("2");
            movieCategriesModelClass.setCategoryName(getResources().getString(R.string.series_favorites));
            categories.add(movieCategriesModelClass);
        }


        liveFavorites = liveFavoritesDb.getLiveFavorites();
        if (liveFavorites != null && liveFavorites.size() > 0) {
            MovieCategriesModelClass movieCategriesModelClass = new MovieCategriesModelClass();
            movieCategriesModelClass.setCategoryId("3");
            movieCategriesModelClass.setCategoryName(getResources().getString(R.string.live_favorites));
            categories.add(movieCategriesModelClass);
        }


        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone(UtcZone.getUtcId()));
        // The EPG lookup time is the current time in milliseconds plus the EPG shift from
        // EpgHelper, written as a decimal string.
        String epgTime = String.valueOf(LocalDateTime.now().toDateTime().getMillis() + EpgHelper.getEpgShift(context));
        historyDb = new LiveDbHelper(getContext());
        watchedItems = historyDb.getEpgForChannelAtTime(null, epgTime);
        ArrayList<LiveStreamDBModel> liveStreams = new ArrayList<>();
        // Every live favourite becomes a stream model, whether or not an EPG entry matches it. A
        // stream without a match keeps the model's default label and sort index.
        for (int i = 0; i < liveFavorites.size(); i++) {
            LiveStreamDBModel liveStream = new LiveStreamDBModel();
            liveStream.setNum(liveFavorites.get(i).getNum());
            liveStream.setName(liveFavorites.get(i).getName());
            liveStream.setStreamType(liveFavorites.get(i).getStreamType());
            liveStream.setStreamId(liveFavorites.get(i).getStreamId());
            liveStream.setStreamIcon(liveFavorites.get(i).getStreamIcon());
            liveStream.setEpgChannelId(liveFavorites.get(i).getEpgChannelId());
            liveStream.setAdded(liveFavorites.get(i).getAdded());
            liveStream.setCategoryId(liveFavorites.get(i).getCategoryId());
            liveStream.setCustomSid(liveFavorites.get(i).getCustomSid());
            liveStream.setTvArchive(liveFavorites.get(i).getTvArchive());
            liveStream.setDirectSource(liveFavorites.get(i).getDirectSource());
            liveStream.setTvArchiveDuration(liveFavorites.get(i).getTvArchiveDuration());
            // The scan stops at the first EPG entry whose channel id equals the favourite's EPG
            // channel id. A favourite with a null EPG channel id never matches.
            for (int j = 0; j < watchedItems.size(); j++) {
                if (liveFavorites.get(i).getEpgChannelId() != null && liveFavorites.get(i).getEpgChannelId().equals(watchedItems.get(j).getChannelId())) {
                    // The entry's start and stop values are parsed as longs, so a value that is
                    // not numeric throws. That ends the load, and the task reports false.
                    long startTime = Long.parseLong(watchedItems.get(j).getStart());
                    long stopTime = Long.parseLong(watchedItems.get(j).getStop());
                    int progress = EpgHelper.getProgressPercentMillis(startTime, stopTime, context);
                    // A nonzero percentage from the helper is flipped, so 30 becomes a sort index
                    // of 70. Zero stays 0.
                    if (progress != 0) {
                        progress = 100 - progress;
                    }
                    liveStream.setLabel(watchedItems.get(j).getTitle());
                    liveStream.setSortIndex(progress);
                    break;
                }
            }
            liveStreams.add(liveStream);
            Log.e("mnbfmgb", "mjndjkf");
        }
        // Both fields are assigned only after every step above has succeeded, so a load that
        // throws leaves them as they were.
        this.categories = categories;
        this.liveStreams = liveStreams;
        return true;
    }

    public void startLoading() {

        // The thread-pool executor is used, so loads started by repeated resumes can run at the
        // same time.
        new FavoritesLoadTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * loading categories and fav in background
     */
    @SuppressLint("StaticFieldLeak")
    private class FavoritesLoadTask extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Any exception from the database reads or the EPG parsing becomes false, which makes
            // onPostExecute show the "no data" layout.
            try {
                return loadFavorites();
            } catch (Exception e) {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            ll_progress.setVisibility(View.GONE);
            // The list is shown only when the load succeeded and produced at least one category. A
            // successful load with no favourites still leads to the "no data" layout.
            if ((success) && categories != null && categories.size() > 0) {
                showList(true);
                RecyclerView.Adapter categoryAdapter = new CategoryAdapter2(categories, context, FavMovieSeriesCatFragment.this, tv_no_data_found, movieFavorites, seriesFavorites, liveStreams);
                // Any stored value other than the two slide-in names, compared without regard to
                // case, falls through to the slide-in-from-bottom animation.
                String listAnimation = AppSettings.getMovieCatAnimation(context);
                if (listAnimation.equalsIgnoreCase("SlideInLeftAnimatorAdapter")) {
                    AnimationAdapter animatorAdapter = new SlideInLeftAnimationAdapter(categoryAdapter);
                    // Every branch uses a 1000 ms animation and disables first-only. The inner
                    // slide adapter is then wrapped in a scale-in adapter, so each row both slides
                    // and scales.
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                    categoryAdapter.notifyDataSetChanged();
                } else if (listAnimation.equalsIgnoreCase("SlideInRightAnimatorAdapter")) {
                    AnimationAdapter animatorAdapter = new SlideInRightAnimationAdapter(categoryAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                    categoryAdapter.notifyDataSetChanged();
                } else {
                    AnimationAdapter animatorAdapter = new SlideInBottomAnimationAdapter(categoryAdapter);
                    animatorAdapter.setDuration(1000);
                    animatorAdapter.setFirstOnly(false);
                    recyclerView.setAdapter(new ScaleInAnimationAdapter(animatorAdapter));
                    categoryAdapter.notifyDataSetChanged();
                }

            } else {
                showList(false);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before the background load begins, so the progress layout is
            // visible while the databases are read.
            ll_progress.setVisibility(View.VISIBLE);
        }
    }
}
