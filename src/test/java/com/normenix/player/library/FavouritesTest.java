package com.normenix.player.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.database.LiveFavoriteDb;
import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.testing.AppFixture;
import com.normenix.player.fragments.AllFavouritesFragment;
import com.normenix.player.fragments.LiveAllFragment;
import com.normenix.player.fragments.RadioFragment;
import com.normenix.player.services.RadioMusicService;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Favourites: added on the live page, listed and removed on the favourites page. */
@RunWith(RobolectricTestRunner.class)
public class FavouritesTest {

    private final AppFixture flow = new AppFixture();

    @After
    public void stopServer() throws Exception {
        flow.stop();
    }

    /** Long-presses the first channel of the live page and returns its name. */
    private String longPressFirstChannel() throws Exception {
        LiveAllFragment live = flow.page(R.id.ll_live, LiveAllFragment.class);
        RecyclerView grid = live.getView().findViewById(R.id.recycler_view);
        flow.waitFor("channels", () -> AppFixture.shownRows(grid) > 0);
        View tile = AppFixture.laidOut(grid).getChildAt(0);
        String name = ((TextView) tile.findViewById(R.id.tv_series_name)).getText().toString();
        tile.findViewById(R.id.card_view).performLongClick();
        return name;
    }

    /** Waits for count favourites: the grid shows them, and hides when there are none. */
    private RecyclerView favouritesGrid(AllFavouritesFragment page, int count) throws Exception {
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        flow.waitFor(count + " favourites", () -> grid.isShown() == count > 0 && grid.getAdapter() != null && grid.getAdapter().getItemCount() == count);
        return grid;
    }

    @Test
    public void aChannelLongPressedOnTheLivePageIsListedAndRemovedOnTheFavouritesPage() throws Exception {
        flow.dashboard();
        String channel = longPressFirstChannel();

        AllFavouritesFragment page = flow.page(R.id.ll_favourites, AllFavouritesFragment.class);
        RecyclerView grid = favouritesGrid(page, 1);
        assertTrue(AppStart.visibleTexts(AppFixture.laidOut(grid)).contains(channel));

        // The movie tab of the sidebar has none yet. A load empties the shown list before it ends, so
        // each empty tab is waited for by its message.
        RecyclerView sidebar = page.getView().findViewById(R.id.recycler_view_left_sidebar);
        AppFixture.rowWithText(sidebar, page.getString(R.string.vod_favourite)).findViewById(R.id.rl_sidebar).performClick();
        favouritesGrid(page, 0);
        flow.waitFor("no movie message", () -> AppStart.visibleTexts(page.getView()).contains(page.getString(R.string.no_movie_found)));

        // Back on the live tab, a long press on the tile removes the favourite.
        AppFixture.rowWithText(sidebar, page.getString(R.string.live_favourite)).findViewById(R.id.rl_sidebar).performClick();
        AppFixture.laidOut(favouritesGrid(page, 1)).getChildAt(0).findViewById(R.id.rl_movie).performLongClick();
        favouritesGrid(page, 0);
        flow.waitFor("no channel message", () -> AppStart.visibleTexts(page.getView()).contains(page.getString(R.string.no_channel_found)));
    }

    @Test
    public void aRadioChannelLongPressedOnTheRadioPageIsListedAndRemovedUnderTheRadioFavourites() throws Exception {
        flow.dashboard();
        // Robolectric runs no services: the radio page binds to one built here, as the system would.
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(flow.dashboard, RadioMusicService.class),
                Robolectric.buildService(RadioMusicService.class).create().get().onBind(null));
        RadioFragment radio = flow.page(R.id.ll_radio, RadioFragment.class);
        RecyclerView grid = radio.getView().findViewById(R.id.recycler_view);
        flow.waitFor("radio channels", () -> AppFixture.shownRows(grid) == 2);
        View tile = AppFixture.laidOut(grid).getChildAt(0);
        String channel = ((TextView) tile.findViewById(R.id.tv_series_name)).getText().toString();
        tile.findViewById(R.id.card_view).performLongClick();
        assertEquals(View.VISIBLE, tile.findViewById(R.id.iv_favourite).getVisibility());
        // Stored as a radio favourite of this user, with the channel's own category.
        assertEquals("4", new LiveFavoriteDb(radio.getContext()).getRadioFavorites().get(0).getCategoryId());

        // The sidebar's Favourites entry counts it and lists only it.
        RecyclerView sidebar = radio.getView().findViewById(R.id.recycler_view_left_sidebar);
        View favourites = AppFixture.rowWithText(sidebar, radio.getString(R.string.favourites));
        flow.waitFor("favourite count", () -> "1".equals(((TextView) favourites.findViewById(R.id.tv_cat_count)).getText().toString()));
        favourites.findViewById(R.id.rl_sidebar).performClick();
        flow.waitFor("1 radio favourite", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        assertEquals(channel, ((TextView) AppFixture.laidOut(grid).getChildAt(0).findViewById(R.id.tv_series_name)).getText().toString());

        // A long press there removes it; the list, once reloaded, is empty.
        AppFixture.laidOut(grid).getChildAt(0).findViewById(R.id.card_view).performLongClick();
        AppFixture.rowWithText(sidebar, radio.getString(R.string.favourites)).findViewById(R.id.rl_sidebar).performClick();
        flow.waitFor("no radio favourites", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 0);
        assertTrue(AppStart.visibleTexts(radio.getView()).contains(radio.getString(R.string.no_fav_radio_found)));
    }
}
