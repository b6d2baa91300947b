package com.normenix.player.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.activities.CastInfoActivity;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.activities.YouTubePlayerActivity;
import com.normenix.player.fragments.VodAllFragment;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J27 cast and crew from the movie detail, J28 the YouTube trailer: from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CastAndTrailerTest {

    private final VodFlow flow = new VodFlow();

    @After
    public void stopServer() {
        flow.stop();
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 2000);
    }

    /** Dashboard → movie page (Action: The Stub Chase, Loopback Heist) → the tile of that movie. */
    private MovieDetailActivity openMovie(String name) throws Exception {
        AppCompatActivity dashboard = (AppCompatActivity) flow.toDashboard();
        dashboard.findViewById(R.id.ll_movie).performClick();
        RecyclerView[] grid = new RecyclerView[1];
        flow.waitFor("movie page", () -> {
            for (Fragment f : dashboard.getSupportFragmentManager().getFragments()) {
                if (f instanceof VodAllFragment && f.getView() != null) grid[0] = f.getView().findViewById(R.id.recycler_view);
            }
            return grid[0] != null && grid[0].getAdapter() != null && grid[0].getAdapter().getItemCount() > 1;
        });
        VodFlow.row(grid[0], name).findViewById(R.id.card_view).performClick();
        MovieDetailActivity detail = (MovieDetailActivity) flow.start.open(flow.nextStarted(5));
        flow.waitFor("get_vod_info shown", () -> detail.findViewById(R.id.ll_inner_movie_detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    @Test
    public void castRowLooksUpTheCreditsAndOpensThePerson() throws Exception {
        MovieDetailActivity detail = openMovie("The Stub Chase");
        RecyclerView castRow = detail.findViewById(R.id.rec_cast);
        flow.waitFor("cast row", () -> castRow.getAdapter() != null && castRow.getVisibility() == View.VISIBLE);
        assertTrue(flow.requested("/3/movie/5001/credits?") && flow.requested("api_key=YOUR_API_KEY"));
        assertEquals(2, castRow.getAdapter().getItemCount());

        layout(castRow);
        castRow.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.rl_movie).performClick();
        Intent open = flow.nextStarted(2);
        assertEquals(CastInfoActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("9001", open.getStringExtra("castID"));

        CastInfoActivity person = (CastInfoActivity) flow.start.open(open);
        flow.waitFor("person shown", () -> person.findViewById(R.id.tvdetailprogressbar).getVisibility() == View.GONE);
        assertTrue(flow.requested("/3/person/9001?"));
        assertEquals("Ben Sample", ((TextView) person.findViewById(R.id.tv_title)).getText().toString());
        List<String> texts = AppStart.visibleTexts(person.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Testville"));
    }

    @Test
    public void trailerButtonPlaysTheTrailerIdInTheYouTubePlayer() throws Exception {
        MovieDetailActivity detail = openMovie("Loopback Heist");
        VodFlow.tap(detail.findViewById(R.id.ll_watch_tailler));
        Intent open = flow.nextStarted(2);
        assertEquals(YouTubePlayerActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("stubTrailer01", open.getStringExtra("you_tube_trailer"));

        YouTubePlayerActivity trailer = (YouTubePlayerActivity) flow.start.open(open);
        flow.waitFor("trailer playing", () -> trailer.findViewById(R.id.exo_pause).getVisibility() == View.VISIBLE);
        List<String> texts = AppStart.visibleTexts(trailer.findViewById(R.id.youtube_player_view));
        assertTrue(texts.toString(), texts.contains("stubTrailer01"));

        trailer.findViewById(R.id.exo_pause).performClick();
        assertEquals(View.VISIBLE, trailer.findViewById(R.id.exo_play).getVisibility());
    }
}
