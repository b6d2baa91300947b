/*
 * Drives the app from login to a movie's detail screen and checks the cast row and the trailer
 * button against the local server. setUp points the cast.api.url property at the server, so credit
 * and person lookups go there; the fixture's constructor already does the same for cast photos
 * through cast.image.url. openMovie is the shared path: the dashboard, then the movie page, then a
 * tile picked by its title, then the detail screen once its info block is visible. Teardown idles
 * the looper, clears the property and stops the server.
 */
package com.normenix.player.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.activities.CastInfoActivity;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.activities.YouTubePlayerActivity;
import com.normenix.player.fragments.VodAllFragment;
import com.normenix.player.testing.AppFixture;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Cast and crew from the movie detail, the YouTube trailer: from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CastAndTrailerTest {

    private final AppFixture app = new AppFixture();

    @Before
    public void setUp() {
        // Set in @Before rather than at class load, because the server and its port only exist
        // once the field initializer has run.
        System.setProperty("cast.api.url", app.server.baseUrl());
    }

    @After
    public void stopServer() {
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        // Cleared so that a later test does not send its cast lookups to a server that is stopped
        // by then.
        System.clearProperty("cast.api.url");
        app.stop();
    }






    /** Dashboard → movie page (Action: The Stub Chase, Loopback Heist) → the tile of that movie. */
    private MovieDetailActivity openMovie(String name) throws Exception {
        // dashboard() also stores the dashboard that page() clicks on, so it has to come first.
        app.dashboard();
        RecyclerView grid = app.page(R.id.ll_movie, VodAllFragment.class).getView().findViewById(R.id.recycler_view);
        // More than one tile must be shown, not -1 from a hidden grid, before a title can be
        // searched for.
        app.waitFor("movie page", () -> AppFixture.shownRows(grid) > 1);
        // rowWithText lays out the grid and fails with the list of visible texts when no tile
        // shows the title.
        AppFixture.rowWithText(grid, name).findViewById(R.id.card_view).performClick();
        // settle hands back the intent the tile click started; open creates that activity.
        MovieDetailActivity detail = (MovieDetailActivity) app.start.open(app.start.settle());
        // The info block becomes visible once the get_vod_info answer has been applied.
        app.waitFor("get_vod_info shown", () -> detail.findViewById(R.id.ll_inner_movie_detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void castRowLooksUpTheCreditsAndOpensThePerson() throws Exception {
        MovieDetailActivity detail = openMovie("The Stub Chase");
        RecyclerView castRow = detail.findViewById(R.id.rec_cast);
        app.waitFor("cast row", () -> castRow.getAdapter() != null && castRow.getVisibility() == View.VISIBLE);
        assertTrue(app.requested("/3/movie/5001/credits?") && app.requested("api_key=YOUR_API_KEY"));
        // The server's credits for this movie hold two cast entries, and the row shows one item
        // for each.
        assertEquals(2, castRow.getAdapter().getItemCount());

        // Without a layout pass, findViewHolderForAdapterPosition(0) would return no view holder
        // to click.
        AppFixture.laidOut(castRow);
        castRow.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_movie).performClick();
        Intent open = app.start.settle();
        assertEquals(CastInfoActivity.class.getName(), open.getComponent().getClassName());
        // The person is passed as a string extra, and the next screen looks up that id.
        assertEquals("9001", open.getStringExtra("castID"));

        CastInfoActivity person = (CastInfoActivity) app.start.open(open);
        // The progress bar is hidden once the person lookup has been answered.
        app.waitFor("person shown", () -> person.findViewById(R.id.tvdetailprogressbar).getVisibility() == View.GONE);
        assertTrue(app.requested("/3/person/9001?"));
        assertEquals("Ben Sample", ((TextView) person.findViewById(R.id.tv_title)).getText().toString());
        List<String> texts = AppStart.visibleTexts(person.getWindow().getDecorView());
        // Reads the texts of the whole window, so a detail shown outside the title view is still
        // found.
        assertTrue(texts.toString(), texts.contains("Testville"));
    }

    @Test
    public void trailerButtonPlaysTheTrailerIdInTheYouTubePlayer() throws Exception {
        MovieDetailActivity detail = openMovie("Loopback Heist");
        // AppFixture.click idles the main looper, so the intent posted by the click is already
        // recorded.
        AppFixture.click(detail.findViewById(R.id.ll_watch_tailler));
        Intent open = app.start.settle();
        assertEquals(YouTubePlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("stubTrailer01", open.getStringExtra("you_tube_trailer"));

        YouTubePlayerActivity trailer = (YouTubePlayerActivity) app.start.open(open);
        View player = trailer.findViewById(R.id.youtube_player_view);
        // Waits until the player's visible texts include the control text it shows in the playing
        // state.
        app.waitFor("trailer playing", () -> AppStart.visibleTexts(player).contains("\u275A\u275A"));
        assertEquals(View.VISIBLE, trailer.findViewById(R.id.exo_pause).getVisibility());
        // The app hides the player's title; the loaded video id is in it all the same.
        assertTrue(texts(player, new ArrayList<>()).contains("stubTrailer01"));

        // Pausing swaps the two controls and their glyph text, as the next two checks show.
        trailer.findViewById(R.id.exo_pause).performClick();
        assertEquals(View.VISIBLE, trailer.findViewById(R.id.exo_play).getVisibility());
        assertTrue(AppStart.visibleTexts(player).contains("\u25B6"));
    }

    /**
     * Collects every TextView's text depth first, visible or not, into out, and returns out so
     * that calls can be nested.
     */
    private static List<String> texts(View view, List<String> out) {
        if (view instanceof TextView) out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        return out;
    }
}
