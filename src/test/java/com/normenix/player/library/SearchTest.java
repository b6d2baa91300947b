/*
 * Checks the search page and the search screens of the movie and live pages. Each test types into
 * an EditText, then waits on the fixture until tabs, rows or the no-result views change, because
 * results arrive asynchronously. searchEnded reads the static AppUtils.currentTask to tell when
 * the search page's live stage has finished, and tab looks up a view inside the page. The titles
 * asserted are those in the catalogue the fixture serves.
 */
package com.normenix.player.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.testing.AppFixture;
import com.normenix.player.activities.LiveSubcategoryActivity;
import com.normenix.player.activities.MovieSubcategoryActivity;
import com.normenix.player.exoplayer.ExoPlayerLiveActivity;
import com.normenix.player.fragments.LiveAllFragment;
import com.normenix.player.fragments.SearchPageFragment;
import com.normenix.player.fragments.VodAllFragment;

import java.util.List;

import app.iptv.loader.AppUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search: the search page (movies, series, live) and the movie and live pages' search modes. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    private final AppFixture flow = new AppFixture();

    @After
    public void stopServer() throws Exception {
        flow.stop();
    }

    /**
     * True only when a task exists, its class's simple name is LiveSearchTask and its status is
     * FINISHED; a null task or a task of any other class gives false.
     */
    private static boolean searchEnded() {
        return AppUtils.currentTask != null && AppUtils.currentTask.getClass().getSimpleName().equals("LiveSearchTask")
                && AppUtils.currentTask.getStatus() == AsyncTask.Status.FINISHED;
    }

    /**
     * getView() is only non-null once the fragment's view has been created, which flow.page has
     * done by the time this is called.
     */
    private View tab(SearchPageFragment page, int id) {
        return page.getView().findViewById(id);
    }

    @Test
    public void theSearchPageListsMatchingMoviesSeriesAndChannelsOrSaysNoRecordFound() throws Exception {
        flow.dashboard();
        // The search page is reached through the ll_playlist entry.
        SearchPageFragment page = flow.page(R.id.ll_playlist, SearchPageFragment.class);
        EditText query = page.getView().findViewById(R.id.lb_search_text_editor);

        query.setText("stub");
        // the tabs show before any search: wait for the search's last stage (live) to have run
        flow.waitFor("movie and live hits", () -> searchEnded() && tab(page, R.id.movies_tab).getVisibility() == View.VISIBLE
                && tab(page, R.id.live_channels_tab).getVisibility() == View.VISIBLE);
        // No series matches stub, so the series tab stays hidden.
        assertEquals(View.GONE, tab(page, R.id.series_tab).getVisibility());
        List<String> movies = AppStart.visibleTexts(AppFixture.laidOut(tab(page, R.id.movie_recycler_view)));
        // The lowercase query stub finds The Stub Chase, which shows that the matching ignores
        // case, and it leaves out Life of Packets.
        assertTrue(movies.toString(), movies.contains("The Stub Chase") && !movies.contains("Life of Packets"));

        query.setText("pointer");
        flow.waitFor("series hit only", () -> tab(page, R.id.series_tab).getVisibility() == View.VISIBLE
                && tab(page, R.id.movies_tab).getVisibility() == View.GONE && tab(page, R.id.live_channels_tab).getVisibility() == View.GONE);
        assertTrue(AppStart.visibleTexts(AppFixture.laidOut(tab(page, R.id.series_recycler_view))).contains("Null Pointer"));
        // cleared, then typed again, the same text searches again
        query.setText("");
        flow.waitFor("cleared", () -> tab(page, R.id.series_tab).getVisibility() == View.GONE);
        query.setText("pointer");
        flow.waitFor("series hit again", () -> tab(page, R.id.series_tab).getVisibility() == View.VISIBLE);

        query.setText("zzz");
        flow.waitFor("no record", () -> tab(page, R.id.tv_no_record_found).getVisibility() == View.VISIBLE);
        // With no hits at all, the page shows the No Record Found text.
        assertTrue(AppStart.visibleTexts(page.getView()).contains("No Record Found"));
    }

    @Test
    public void theMoviePageSearchFiltersAllMoviesByName() throws Exception {
        flow.dashboard();
        flow.page(R.id.ll_movie, VodAllFragment.class);
        // Opening the movie page first makes the dashboard's search entry open the movie search
        // screen.
        flow.dashboard.findViewById(R.id.ll_main_search).performClick();
        MovieSubcategoryActivity search = flow.opened(MovieSubcategoryActivity.class);
        RecyclerView grid = search.findViewById(R.id.recyclerView);
        // Before any query, the search screen lists all three movies.
        flow.waitFor("all movies", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 3);

        ((EditText) search.findViewById(R.id.et_searchText)).setText("CHASE");
        flow.waitFor("one hit", () -> grid.getAdapter().getItemCount() == 1);
        assertTrue(AppStart.visibleTexts(AppFixture.laidOut(grid)).contains("The Stub Chase"));
        // a query that does not extend the last one searches all movies again
        ((EditText) search.findViewById(R.id.et_searchText)).setText("HEIST");
        flow.waitFor("the other hit", () -> AppStart.visibleTexts(AppFixture.laidOut(grid)).contains("Loopback Heist"));
        ((EditText) search.findViewById(R.id.et_searchText)).setText("zzz");
        // A query with no match shows the no-data layout.
        flow.waitFor("no hit", () -> search.findViewById(R.id.ll_no_data_found).getVisibility() == View.VISIBLE);
    }

    @Test
    public void aLiveHitShowsItsCurrentProgrammeAndThePlayerItsHours() throws Exception {
        flow.dashboard();
        SearchPageFragment page = flow.page(R.id.ll_playlist, SearchPageFragment.class);
        ((EditText) page.getView().findViewById(R.id.lb_search_text_editor)).setText("news");
        RecyclerView hits = page.getView().findViewById(R.id.live_recycler_view);
        flow.waitFor("live hit", () -> tab(page, R.id.live_channels_tab).getVisibility() == View.VISIBLE
                && hits.getAdapter() != null && hits.getAdapter().getItemCount() > 0);
        View row = AppFixture.rowWithText(hits, "Stub News HD");
        String programme = ((TextView) row.findViewById(R.id.tv_ep_programme_title)).getText().toString();
        // Whichever programme is current when the test runs is shown, so any of the four titles is
        // accepted.
        assertTrue(programme, List.of("Morning Headlines", "World Report", "Business Hour", "Evening News").contains(programme));

        row.findViewById(R.id.card_movie_sub_cat).performClick();
        ExoPlayerLiveActivity player = flow.opened(ExoPlayerLiveActivity.class);
        // Both views show a time range in the form start - end.
        TextView now = player.findViewById(R.id.tv_current_time), next = player.findViewById(R.id.tv_next_program_time);
        flow.waitFor("programme hours", () -> now.getText().length() > 0 && next.getText().length() > 0);
        // The current programme ends when the next one starts.
        assertEquals(next.getText().toString().split(" - ")[0], now.getText().toString().split(" - ")[1]);
    }

    @Test
    public void theLivePageSearchFiltersAllChannelsByName() throws Exception {
        flow.dashboard();
        flow.page(R.id.ll_live, LiveAllFragment.class);
        // With the live page open, the same search entry opens the live search screen instead.
        flow.dashboard.findViewById(R.id.ll_main_search).performClick();
        LiveSubcategoryActivity search = flow.opened(LiveSubcategoryActivity.class);
        RecyclerView grid = search.findViewById(R.id.recyclerView);
        // At least three channels are listed before the query is typed.
        flow.waitFor("all channels", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() >= 3);

        ((EditText) search.findViewById(R.id.et_searchText)).setText("SPORTS");
        flow.waitFor("one hit", () -> grid.getAdapter().getItemCount() == 1);
        List<String> shown = AppStart.visibleTexts(search.findViewById(android.R.id.content));
        // The filtered list must show neither of the no-data messages.
        assertTrue(shown.toString(), !shown.contains("No live data found") && !shown.contains("No data found"));
        View row = AppFixture.rowWithText(grid, "Stub Sports");
        String programme = ((TextView) row.findViewById(R.id.tv_ep_programme_title)).getText().toString();
        // The current programme depends on the time of day, so either title is accepted.
        assertTrue(programme, List.of("Match Day Live", "Highlights").contains(programme));

        // a query that does not extend the last one searches all channels again
        ((EditText) search.findViewById(R.id.et_searchText)).setText("NEWS HD");
        flow.waitFor("the other hit", () -> AppStart.visibleTexts(AppFixture.laidOut(grid)).contains("Stub News HD"));
        // NEWS HD is not an extension of SPORTS, yet exactly one channel matches, so the search
        // ran over all channels again.
        assertEquals(1, grid.getAdapter().getItemCount());
    }
}
