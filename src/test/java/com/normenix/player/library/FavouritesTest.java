package com.normenix.player.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AppSettings;
import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.fragments.AllFavouritesFragment;
import com.normenix.player.fragments.LiveAllFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** J21 favourites: added on the live page, listed and removed on the favourites page, per user. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private final LibraryFlow flow = new LibraryFlow();

    @After
    public void stopServer() throws Exception {
        flow.stop();
    }

    /** Long-presses the first channel of the live page and returns its name. */
    private String longPressFirstChannel() throws Exception {
        LiveAllFragment live = flow.page(R.id.ll_live, LiveAllFragment.class);
        RecyclerView grid = live.getView().findViewById(R.id.recycler_view);
        flow.waitFor("channels", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        View tile = LibraryFlow.laidOut(grid).getChildAt(0);
        String name = ((TextView) tile.findViewById(R.id.tv_series_name)).getText().toString();
        tile.findViewById(R.id.card_view).performLongClick();
        return name;
    }

    private RecyclerView favouritesGrid(AllFavouritesFragment page, int count) throws Exception {
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        flow.waitFor(count + " favourites", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == count);
        return grid;
    }

    @Test
    public void aChannelLongPressedOnTheLivePageIsListedAndRemovedOnTheFavouritesPage() throws Exception {
        flow.toDashboard();
        String channel = longPressFirstChannel();

        AllFavouritesFragment page = flow.page(R.id.ll_favourites, AllFavouritesFragment.class);
        RecyclerView grid = favouritesGrid(page, 1);
        assertTrue(AppStart.visibleTexts(LibraryFlow.laidOut(grid)).contains(channel));

        // The movie tab of the sidebar has none yet.
        RecyclerView sidebar = page.getView().findViewById(R.id.recycler_view_left_sidebar);
        LibraryFlow.rowWithText(sidebar, page.getString(R.string.vod_favourite)).findViewById(R.id.rl_sidebar).performClick();
        favouritesGrid(page, 0);
        assertTrue(AppStart.visibleTexts(page.getView()).contains(page.getString(R.string.no_movie_found)));

        // Back on the live tab, a long press on the tile removes the favourite.
        LibraryFlow.rowWithText(sidebar, page.getString(R.string.live_favourite)).findViewById(R.id.rl_sidebar).performClick();
        LibraryFlow.laidOut(favouritesGrid(page, 1)).getChildAt(0).findViewById(R.id.rl_movie).performLongClick();
        favouritesGrid(page, 0);
        assertTrue(AppStart.visibleTexts(page.getView()).contains(page.getString(R.string.no_channel_found)));
    }

    @Test
    public void favouritesBelongToTheUserWhoAddedThem() throws Exception {
        flow.toDashboard();
        int user = AppSettings.getUserId(flow.dashboard);
        String channel = longPressFirstChannel();

        AppSettings.setUserId(user + 1, flow.dashboard);
        AllFavouritesFragment page = flow.page(R.id.ll_favourites, AllFavouritesFragment.class);
        favouritesGrid(page, 0);

        AppSettings.setUserId(user, flow.dashboard);
        page.selectCategory("1", page.getString(R.string.live_favourite));
        assertEquals(channel, ((TextView) LibraryFlow.laidOut(favouritesGrid(page, 1)).getChildAt(0).findViewById(R.id.tv_series_name)).getText().toString());
    }
}
