/*
 * Runs a search over local databases for movies, series and live channels, and shows the results
 * in the parent search page. Each change to the query text starts a chain of three AsyncTasks on
 * the thread pool: movies, then series, then live channels. Each task's onPostExecute updates the
 * parent's tabs and lists and then starts the next task. The stages share searchQuery,
 * foundResults, movieResults, seriesResults and AppUtils.currentTask. The movies tab has first
 * claim on selection, series is selected only when there are no movies, and live only when neither
 * found anything.
 */
package com.normenix.player.fragments;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.leanback.widget.ArrayObjectAdapter;
import androidx.leanback.widget.OnItemViewSelectedListener;
import androidx.leanback.widget.Presenter;
import androidx.leanback.widget.Row;
import androidx.leanback.widget.RowPresenter;
import androidx.leanback.widget.ListRowPresenter;
import androidx.leanback.widget.ObjectAdapter;

import app.data.EpgHelper;
import app.database.LiveDbHelper;
import app.database.MoviesDatabase;
import app.database.SeriesDatabase;
import app.iptv.loader.AppUtils;

import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.LiveStreamDBModel;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;

import model.EpgProgram;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import org.joda.time.LocalDateTime;

/**
 * Search screen. Results are not put into rowsAdapter. Each stage hands them to the object
 * returned by getParentFragment(), which must be a SearchPageFragment, or every cast below fails.
 */
public class SearchFragment extends androidx.leanback.app.SearchSupportFragment
        implements androidx.leanback.app.SearchSupportFragment.SearchResultProvider {

    /**
     * Given to leanback through getResultsAdapter(). hasVoiceResults() also reads its size.
     */
    private ArrayObjectAdapter rowsAdapter;
    private LiveDbHelper liveStreamDb;
    private MoviesDatabase movieDb;
    private SeriesDatabase seriesDb;
    private final int permissionRequestCode = 0x00000001;
    /**
     * The text of the last search started, null before the first one. The background stages read
     * it, so it must be set before a task is launched.
     */
    private String searchQuery;
    /**
     * Starts false, and hasVoiceResults() needs it true as well as a non-empty adapter.
     */
    private boolean speechResultsAvailable = false;
    /**
     * Reset by startSearch() and set by any stage that finds rows. The series stage reads it to
     * decide on "No Record Found".
     */
    private boolean foundResults = false;
    /**
     * Kept from the latest stages so that later stages know whether an earlier tab already took
     * the selection.
     */
    ArrayList<MoviesDataModelClass> movieResults;
    ArrayList<SeriesDataModelClass> seriesResults;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The context is cast to Activity, so this must run while attached to an Activity.
        AppUtils.applyThemeFromPrefs((Activity) getContext());
        rowsAdapter = new ArrayObjectAdapter(new ListRowPresenter());

        liveStreamDb = new LiveDbHelper(getContext());
        movieDb = new MoviesDatabase(getContext());
        seriesDb = new SeriesDatabase(getContext());

        int PERMISSION_REQUEST_CODE = 0x00000001;
        androidx.core.content.ContextCompat.checkSelfPermission(
                getContext(),
                android.Manifest.permission.RECORD_AUDIO);
        // Asks for microphone access, used by the speech orb of the search bar.
        requestPermissions(new String[]{android.Manifest.permission.RECORD_AUDIO},PERMISSION_REQUEST_CODE);

        // Registers this object as the provider, so leanback routes query changes to
        // onQueryTextChange/onQueryTextSubmit and asks getResultsAdapter() for rows.
        setSearchResultProvider(this);


        Log.d("TAG", "User is initiating a search. Do we have RECORD_AUDIO permission? " + hasPermission(android.Manifest.permission.RECORD_AUDIO));

        Log.d("TAG", hasPermission(android.Manifest.permission.RECORD_AUDIO) ?
                "We DO have RECORD_AUDIO":"Does not have RECORD_AUDIO, using SpeechRecognitionCallback");

        // Selecting a row item has no effect.
        setOnItemViewSelectedListener(new SearchFragment.EmptyItemSelectedListener());
    }

    /**
     * Asks the PackageManager for this app's package. getActivity() must be non-null, so the
     * fragment must be attached.
     */
    private boolean hasPermission(String permission) {
        Context context = getActivity();
        PackageManager packageManager = context.getPackageManager();
        int permStatus = packageManager.checkPermission(permission, context.getPackageName());
        return (permStatus == PackageManager.PERMISSION_GRANTED);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 16 is handled. On RESULT_OK,
        // SearchSupportFragment.setSearchQuery(Intent, true) takes the recognized speech from data
        // and submits it as the query.
        if (requestCode == 16) {
            switch (resultCode) {
                case Activity.RESULT_OK:
                    setSearchQuery(data, true);
                    break;
                default:
                    // Voice search canceled: move the focus back to the speech orb
                    if (!hasVoiceResults()) {
                        Log.v("TAG", "Voice search canceled");
                        // getView() must be non-null here. The orb view is looked up on each
                        // cancel, not cached.
                        View searchOrb = getView().findViewById(com.normenix.player.R.id.lb_search_bar_speech_orb);
                        searchOrb.requestFocus();
                    }

            }
        }
    }

    /**
     * True only when the adapter holds rows and speechResultsAvailable is set.
     */
    public boolean hasVoiceResults() {
        return rowsAdapter.size() > 0 && speechResultsAvailable;
    }

    private final class EmptyItemSelectedListener implements OnItemViewSelectedListener {
        @Override
        public void onItemSelected(Presenter.ViewHolder itemViewHolder, Object item,
                                   RowPresenter.ViewHolder rowViewHolder, Row row) {
            // nothing
        }
    }

    @Override
    public boolean onQueryTextChange(String query) {

        // query must be non-null. The first call always searches, because searchQuery starts as
        // null and equals(null) is false.
        if(!query.equals(searchQuery)) {
            startSearch(query);
        }

        return true;

    }
    @Override
    public boolean onQueryTextSubmit(String newQuery) {

        // Same rule as onQueryTextChange(): a repeat of the current query is skipped, and newQuery must not be
        // null.
        if(!newQuery.equals(searchQuery)) {
            startSearch(newQuery);
        }

        return true;

    }

    @Override
    public ObjectAdapter getResultsAdapter() {
        return rowsAdapter;
    }

    private void startSearch(String query) {

        // AppUtils.currentTask is shared and always holds the stage started last. Cancelling a running
        // stage also stops the chain, because a cancelled AsyncTask calls onCancelled instead of
        // onPostExecute, and only onPostExecute starts the next stage. A stage still pending is
        // not cancelled.
        if (AppUtils.currentTask != null && AppUtils.currentTask.getStatus().equals(AsyncTask.Status.RUNNING)) {
            AppUtils.currentTask.cancel(true);
        }
        // Cleared before any stage runs, so results from an earlier query cannot stop "No Record
        // Found" for this one.
        foundResults = false;
        // An empty query or the literal text "nil" clears every section and shows the prompt.
        // searchQuery takes this value too, so the next text is not seen as a repeat.
        if (TextUtils.isEmpty(query) || query.equals("nil")) {
            searchQuery = query;
            clearSections();
            ((SearchPageFragment)getParentFragment()).showNoRecord("Search any Channel, Movies and Series");
            return;
        }

        // Set before the movies task starts, because its doInBackground reads the field on a
        // worker thread.
        searchQuery = query;

        // Movies first, then series, then live channels
        AppUtils.currentTask = new SearchFragment.MoviesSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{});
    }

    /**
     * Runs on a worker thread through LiveSearchTask. It returns an empty list, never null, when
     * no channel matches. Each matched channel is copied into a LiveStreamDBModel, and the first
     * programme with the same EPG channel id supplies the label and sort index.
     */
    private ArrayList<LiveStreamDBModel> buildLiveStreamList() {
        ArrayList<LiveDataModelClass> filteredStreams = this.liveStreamDb.searchLiveStreams(this.searchQuery);
        ArrayList<LiveStreamDBModel> results = new ArrayList<>();
        if (filteredStreams != null && filteredStreams.size() > 0) {
            // Locale.US keeps the 14-digit timestamp in ASCII digits, whatever the device locale.
            final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US);
            // Lookup time in milliseconds, moved by the EPG shift. With a shift of 3600000 it is
            // one hour ahead of the device clock. The epg table is searched with its formatted copy.
            long currentTime = LocalDateTime.now().toDateTime().getMillis() + EpgHelper.getEpgShift(getContext());

            String startBefore = String.valueOf(currentTime);
            String startBeforeString = dateFormat.format(currentTime);
            // Fetched once before the loop. Each channel is then matched against this list by its
            // EPG channel id, not by a query per channel.
            ArrayList<EpgProgram> allPrograms = this.liveStreamDb.getEpgForChannelAtTime(null, startBeforeString);
            Log.e("Player", startBeforeString);

            for (int i = 0; i < filteredStreams.size(); i++) {
                LiveStreamDBModel liveStreamDBModel = new LiveStreamDBModel();
                liveStreamDBModel.setNum(filteredStreams.get(i).getNum());
                liveStreamDBModel.setName(filteredStreams.get(i).getName());
                liveStreamDBModel.setStreamType(filteredStreams.get(i).getStreamType());
                liveStreamDBModel.setStreamId(filteredStreams.get(i).getStreamId());
                liveStreamDBModel.setStreamIcon(filteredStreams.get(i).getStreamIcon());
                liveStreamDBModel.setEpgChannelId(filteredStreams.get(i).getEpgChannelId());
                liveStreamDBModel.setAdded(filteredStreams.get(i).getAdded());
                liveStreamDBModel.setCategoryId(filteredStreams.get(i).getCategoryId());
                liveStreamDBModel.setCustomSid(filteredStreams.get(i).getCustomSid());
                liveStreamDBModel.setTvArchive(filteredStreams.get(i).getTvArchive());
                liveStreamDBModel.setDirectSource(filteredStreams.get(i).getDirectSource());
                liveStreamDBModel.setTvArchiveDuration(filteredStreams.get(i).getTvArchiveDuration());
                // Attach the first programme found for this channel
                for (int j = 0; j < allPrograms.size(); j++) {
                    // A channel whose EPG id is null never matches, so it keeps no label. Because
                    // of the break, only the first matching programme is used.
                    if (filteredStreams.get(i).getEpgChannelId() != null && filteredStreams.get(i).getEpgChannelId().equals(allPrograms.get(j).getChannel())) {
                        // Long.parseLong throws NumberFormatException if start or stop is not
                        // numeric text.
                        Long start = Long.parseLong(allPrograms.get(j).getStart());
                        Long stop = Long.parseLong(allPrograms.get(j).getStop());
                        int percentComplete = EpgHelper.getProgressPercent(start, stop, getContext());
                        // The progress is inverted and 0 stays 0. For example, a helper result of
                        // 30 gives a sort index of 70, and 0 gives 0.
                        if (percentComplete != 0) {
                            percentComplete = 100 - percentComplete;
                        }

                        liveStreamDBModel.setLabel(allPrograms.get(j).getTitle());
                        liveStreamDBModel.setSortIndex(percentComplete);
                        break;
                    }
                }
                // Added whether or not a programme matched, so every matched channel appears in
                // the results.
                results.add(liveStreamDBModel);
            }
        }
        return results;
    }
    private ArrayList<MoviesDataModelClass> searchMovies()
    {
        // Runs on a worker thread through MoviesSearchTask.doInBackground, with the current
        // searchQuery.
        return this.movieDb.searchStreams(this.searchQuery);
    }
    private ArrayList<SeriesDataModelClass> searchSeries()
    {
        return this.seriesDb.searchSeriesByName(this.searchQuery);
    }
    /**
     * Hides all three tabs and all three lists but leaves the message alone. Both callers show a
     * message right after.
     */
    private void clearSections()
    {
        ((SearchPageFragment)getParentFragment()).hideLiveTab();
        ((SearchPageFragment)getParentFragment()).hideMoviesTab();
        ((SearchPageFragment)getParentFragment()).hideSeriesTab();
        ((SearchPageFragment)getParentFragment()).hideLiveRecycler();
        ((SearchPageFragment)getParentFragment()).hideMovieRecycler();
        ((SearchPageFragment)getParentFragment()).hideSeriesRecycler();
    }
    /**
     * First stage of the chain. The inner class keeps a reference to the fragment, which is why
     * the leak lint is suppressed.
     */
    @SuppressLint("StaticFieldLeak")
    class MoviesSearchTask extends AsyncTask<String, Void, ArrayList<MoviesDataModelClass>>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<MoviesDataModelClass> doInBackground(String... strings) {
            return SearchFragment.this.searchMovies();
        }

        @Override
        protected void onPostExecute(ArrayList<MoviesDataModelClass> result) {
            super.onPostExecute(result);
            // Stored even when null or empty, so the later stages see that no movies were found
            // for this query.
            movieResults = result;

            // Any exception from the parent calls, such as a ClassCastException or a null parent,
            // is swallowed, and the chain still goes on to series.
            try {
                // With movies found, the other two lists are hidden and the movies tab is
                // selected. Later stages then leave the selection to it.
                if (result != null && result.size() > 0) {
                    foundResults = true;
                    ((SearchPageFragment) getParentFragment()).hideNoRecordFound();
                    ((SearchPageFragment) getParentFragment()).hideLiveRecycler();
                    ((SearchPageFragment) getParentFragment()).hideSeriesRecycler();
                    ((SearchPageFragment) getParentFragment()).showMovies(result);
                    ((SearchPageFragment) getParentFragment()).showMoviesTab();
                    ((SearchPageFragment) getParentFragment()).showMovieRecycler();
                    ((SearchPageFragment) getParentFragment()).selectMoviesTab();
                }
                else
                {
                    ((SearchPageFragment) getParentFragment()).hideMoviesTab();
                    ((SearchPageFragment) getParentFragment()).hideMovieRecycler();
                }
            }catch (Exception ex) {

            }
            // Series after Movies
            AppUtils.currentTask = new SeriesSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{searchQuery});
        }

    }
    /**
     * Second stage. It starts only from a movies stage that finished without being cancelled.
     */
    @SuppressLint("StaticFieldLeak")
    class SeriesSearchTask extends AsyncTask<String, Void, ArrayList<SeriesDataModelClass>>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<SeriesDataModelClass> doInBackground(String... strings) {
            return SearchFragment.this.searchSeries();
        }

        @Override
        protected void onPostExecute(ArrayList<SeriesDataModelClass> result) {
            super.onPostExecute(result);
            // Stored for the live stage, which uses it in the same way as movieResults.
            seriesResults = result;
            try {
                if (result != null && result.size() > 0) {
                    foundResults = true;
                    ((SearchPageFragment) getParentFragment()).hideNoRecordFound();
                    ((SearchPageFragment) getParentFragment()).showSeries(result);
                    ((SearchPageFragment) getParentFragment()).showSeriesTab();
                    // When movies were found, the series tab is only shown and the movies list
                    // stays selected. Otherwise series takes the list and selection.
                    if(movieResults != null && movieResults.size() > 0) {
                        //do nothing
                    }
                    else {
                        ((SearchPageFragment) getParentFragment()).showSeriesRecycler();
                        ((SearchPageFragment) getParentFragment()).selectSeriesTab();
                    }
                }
                else
                {
                    ((SearchPageFragment) getParentFragment()).hideSeriesTab();
                    ((SearchPageFragment) getParentFragment()).hideSeriesRecycler();
                }

                // Checked before the live stage runs. If movies and series both found nothing, "No
                // Record Found" shows now, and the live stage hides it again if channels match.
                if(foundResults == false)
                {
                    clearSections();
                    ((SearchPageFragment)getParentFragment()).showNoRecord("No Record Found");
                }
            }catch (Exception ex) {

            }
            // Live channels after Series
            AppUtils.currentTask = new LiveSearchTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{searchQuery});
        }

    }
    /**
     * Last stage, and it starts no further task.
     */
    @SuppressLint("StaticFieldLeak")
    class LiveSearchTask extends AsyncTask<String, Void, ArrayList<LiveStreamDBModel>>
    {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<LiveStreamDBModel> doInBackground(String... strings) {
            // Does the channel search and the EPG matching off the UI thread.
            return SearchFragment.this.buildLiveStreamList();
        }

        @Override
        protected void onPostExecute(ArrayList<LiveStreamDBModel> result) {
            super.onPostExecute(result);

            try {
                if (result != null && result.size() > 0) {
                    foundResults = true;
                    ((SearchPageFragment) getParentFragment()).hideNoRecordFound();
                    ((SearchPageFragment) getParentFragment()).showLiveStreams(result);
                    ((SearchPageFragment) getParentFragment()).showLiveTab();
                    // The live tab is selected only when neither series nor movies had results.
                    // Otherwise it is added without taking focus.
                    if(seriesResults != null && seriesResults.size() > 0) {
                        //do nothing
                    }
                    else if(movieResults != null && movieResults.size() > 0) {
                        //do nothing
                    }
                    else {
                        ((SearchPageFragment) getParentFragment()).showLiveRecycler();
                        ((SearchPageFragment) getParentFragment()).selectLiveTab();
                    }
                }
                else
                {
                    ((SearchPageFragment) getParentFragment()).hideLiveTab();
                    ((SearchPageFragment) getParentFragment()).hideLiveRecycler();
                }

            }catch (Exception ex) {

            }
        }

    }
}
