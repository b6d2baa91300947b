/*
 * Exercises playlists from end to end. A movie or series detail screen adds its item to a playlist
 * created in the popup. The drawer's playlist screens then list, open, lock, favourite, rename,
 * delete and clear entries, and the results are checked through views, toasts and the PlaylistDb
 * and SeriesFavoriteDb tables. The helpers chain together: openFirstMovie returns a detail screen
 * whose info has loaded, createPlaylist works the name dialog of an open popup, and
 * addToNewPlaylistAndOpenPlaylists combines these and returns the drawer screen. Dialogs and popup
 * menus are found through Robolectric's latest-dialog and latest-popup lookups, so each helper
 * must run right after the click that shows them.
 */
package com.normenix.player.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.database.PlaylistDb;
import app.database.SeriesFavoriteDb;
import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.testing.AppFixture;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.activities.NewSeriesDetailActivity;
import com.normenix.player.activities.PlayListActivityDrawer;
import com.normenix.player.activities.PlayListSubCatActivity;
import com.normenix.player.fragments.SeriesAllFragment;
import com.normenix.player.fragments.VodAllFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Playlists: a movie added from its detail screen, then the playlist screens of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

    /**
     * A new fixture for each test, because JUnit makes a new instance per test method.
     */
    private final AppFixture flow = new AppFixture();

    /**
     * Stops the fixture after each test, whether it passed or failed.
     */
    @After
    public void stopServer() throws Exception {
        flow.stop();
    }

    /**
     * Opens the dashboard's movie page, taps the first card, and returns the detail screen once
     * its inner layout is visible.
     */
    private MovieDetailActivity openFirstMovie() throws Exception {
        flow.dashboard();
        VodAllFragment page = flow.page(R.id.ll_movie, VodAllFragment.class);
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        // Without this wait, laidOut(grid).getChildAt(0) could be null because the adapter loads
        // asynchronously.
        flow.waitFor("movies", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        AppFixture.laidOut(grid).getChildAt(0).findViewById(R.id.card_view).performClick();
        MovieDetailActivity detail = flow.opened(MovieDetailActivity.class);
        // Callers read tv_movie_name right away, so the detail info must be visible before the
        // screen is returned.
        flow.waitFor("movie info", () -> detail.findViewById(R.id.ll_inner_movie_detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The playlist popup's "new playlist" dialog, with the name typed and Create pressed. */
    private static EditText createPlaylist(Dialog popup, String name) {
        // The create dialog opens on top of the popup, so the popup stays open for picking the new
        // row afterwards.
        popup.findViewById(R.id.tv_new_playlist).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        EditText field = create.findViewById(R.id.et_create_playlist);
        field.setText(name);
        create.findViewById(R.id.btn_create).performClick();
        // The field is returned so callers can read the error it shows after a refused name.
        return field;
    }

    @Test
    public void aMovieAddedToANewPlaylistIsListedInTheDrawerPlaylistsAndCanBeCleared() throws Exception {
        MovieDetailActivity detail = openFirstMovie();
        String movie = ((TextView) detail.findViewById(R.id.tv_movie_name)).getText().toString();
        AppFixture.click(detail.findViewById(R.id.ll_add_playlist));
        Dialog popup = ShadowDialog.getLatestDialog();
        createPlaylist(popup, "Weekend");
        // Creating the playlist leaves the popup showing, which the next step needs in order to
        // pick the new row.
        assertEquals("Playlist Successfully Created", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        // Tapping a playlist row's title adds the detail screen's item to that playlist.
        AppFixture.rowWithText(popup.findViewById(R.id.playlist_recyclerView), "Weekend").findViewById(R.id.tv_title).performClick();
        assertEquals("Added to Weekend Playlist", ShadowToast.getTextOfLatestToast());
        // The detail screen is finished before the dashboard's drawer entry is used.
        detail.finish();

        flow.dashboard.findViewById(R.id.tv_playlist_dr).performClick();
        PlayListActivityDrawer playlists = flow.opened(PlayListActivityDrawer.class);
        RecyclerView list = playlists.findViewById(R.id.recyclerView);
        // Waits for exactly one row, which is the Weekend playlist just created.
        flow.waitFor("playlists", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertNoMessage(playlists);
        View row = AppFixture.rowWithText(list, "Weekend");
        // The row's tv_more opens the playlist's items screen.
        row.findViewById(R.id.tv_more).performClick();

        PlayListSubCatActivity items = flow.opened(PlayListSubCatActivity.class);
        RecyclerView grid = items.findViewById(R.id.recyclerView);
        flow.waitFor("playlist items", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // The single entry must be the movie whose name was read from the detail screen.
        assertTrue(AppStart.visibleTexts(AppFixture.laidOut(grid)).contains(movie));
        assertNoMessage(items);

        // With the entry's category locked, the PIN is asked once; after it the entry opens at once.
        AppFixture.lockCategory(items, "10");
        // Looked up once and reused, so both clicks below go to the same entry.
        View entry = AppFixture.laidOut(grid).getChildAt(0).findViewById(R.id.card_movie_sub_cat);
        AppFixture.click(entry);
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.et_password)).setText("1111");
        AppFixture.click(pin.findViewById(R.id.bt_submit));
        // The correct PIN lets the entry open the movie detail screen.
        assertEquals(MovieDetailActivity.class.getName(), flow.nextStarted(5).getComponent().getClassName());
        AppFixture.click(entry);
        // The latest dialog is still the first PIN dialog, which shows that no new prompt appeared
        // on the second tap.
        assertEquals(pin, ShadowDialog.getLatestDialog());
        assertEquals(MovieDetailActivity.class.getName(), flow.nextStarted(5).getComponent().getClassName());

        // Options menu → its first item, "Delete all" → yes.
        AppFixture.click(items.findViewById(R.id.iv_option));
        ListView menu = AppFixture.firstIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // Item 0 is the one clicked next, so its title must be Delete all.
        assertEquals(items.getString(R.string.menu_deleteAll), ((MenuItem) menu.getAdapter().getItem(0)).getTitle().toString());
        menu.performItemClick(null, 0, 0);
        // Confirming the alert's positive button clears the playlist's items.
        AppFixture.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(items.getString(R.string.all_movies_deleted), ShadowToast.getTextOfLatestToast());
        PlaylistDb db = new PlaylistDb(items);
        // The playlist itself remains; only its item count drops to zero.
        assertEquals(0, db.getPlaylistItemCount(db.getPlaylists().get(0).getCategoryId()));
        flow.waitFor("empty playlist", () -> items.findViewById(R.id.ll_no_data_found).getVisibility() == View.VISIBLE);
    }

    /** Adds the detail screen's item to a new playlist of that name, then opens the drawer's playlists. */
    private PlayListActivityDrawer addToNewPlaylistAndOpenPlaylists(Activity detail, String name) throws Exception {
        // The wait for exactly one row means this helper only works when no playlist exists yet.
        AppFixture.click(detail.findViewById(R.id.ll_add_playlist));
        Dialog popup = ShadowDialog.getLatestDialog();
        createPlaylist(popup, name);
        AppFixture.rowWithText(popup.findViewById(R.id.playlist_recyclerView), name).findViewById(R.id.tv_title).performClick();
        detail.finish();
        flow.dashboard.findViewById(R.id.tv_playlist_dr).performClick();
        PlayListActivityDrawer playlists = flow.opened(PlayListActivityDrawer.class);
        RecyclerView list = playlists.findViewById(R.id.recyclerView);
        // Returns once the drawer list shows the single new playlist, so callers can look up its
        // row at once.
        flow.waitFor("playlists", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        return playlists;
    }

    /** Long-presses a playlist entry and picks the item with that id from its menu. */
    private static void chooseFromMenu(View entry, int itemId) {
        // The long-press shows a popup menu, and its ListView is found inside the latest popup
        // window's content.
        entry.performLongClick();
        ListView menu = AppFixture.firstIn(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), ListView.class);
        // Clicks every item whose id matches, without stopping at the first; if none matches,
        // nothing is clicked and the caller's count assertion fails.
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            if (((MenuItem) menu.getAdapter().getItem(i)).getItemId() == itemId) menu.performItemClick(null, i, 0);
        }
    }

    @Test
    public void aSeriesInAPlaylistOpensItsDetailsAndIsFavouritedAmongTheSeries() throws Exception {
        flow.dashboard();
        RecyclerView series = flow.page(R.id.ll_series, SeriesAllFragment.class).getView().findViewById(R.id.recycler_view);
        flow.waitFor("series", () -> AppFixture.shownRows(series) > 0);
        // Taps the card of the series at adapter position 0 once the series grid shows rows.
        AppFixture.laidOut(series).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.card_view).performClick();
        // The series detail screen goes through the same add-and-open helper as a movie, with a
        // playlist named Shows.
        RecyclerView list = addToNewPlaylistAndOpenPlaylists(flow.opened(NewSeriesDetailActivity.class), "Shows").findViewById(R.id.recyclerView);
        AppFixture.rowWithText(list, "Shows").findViewById(R.id.tv_more).performClick();
        PlayListSubCatActivity items = flow.opened(PlayListSubCatActivity.class);
        RecyclerView grid = items.findViewById(R.id.recyclerView);
        flow.waitFor("playlist items", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        View entry = AppFixture.laidOut(grid).getChildAt(0).findViewById(R.id.card_movie_sub_cat);
        entry.performClick();
        // A series entry opens the series detail screen, not the movie one.
        assertEquals(NewSeriesDetailActivity.class.getName(), flow.nextStarted(5).getComponent().getClassName());

        SeriesFavoriteDb favourites = new SeriesFavoriteDb(items);
        chooseFromMenu(entry, R.id.favoirte);
        // The id favoirte is the menu's favourite item; after it, the favourites table holds one
        // series, and unfavorite brings the count back to zero.
        assertEquals(1, favourites.getCount());
        chooseFromMenu(entry, R.id.unfavorite);
        assertEquals(0, favourites.getCount());
    }

    /** A screen with content shows no "No ... found" message. */
    private static void assertNoMessage(Activity screen) {
        // String.matches needs the whole text to fit, so "No data found" fails the assertion but a
        // longer sentence that only contains it would not.
        for (String text : AppStart.visibleTexts(screen.findViewById(android.R.id.content))) {
            assertFalse(text, text.matches("No .* found"));
        }
    }

    @Test
    public void aPlaylistIsRenamedAndDeletedFromItsOptionsOnThePlaylistScreen() throws Exception {
        PlayListActivityDrawer playlists = addToNewPlaylistAndOpenPlaylists(openFirstMovie(), "Weekend");
        RecyclerView list = playlists.findViewById(R.id.recyclerView);
        PlaylistDb db = new PlaylistDb(playlists);
        // The id is read before deletion so that the item count can still be checked once the
        // playlist row is gone.
        String id = db.getPlaylists().get(0).getCategoryId();

        // Options → Rename: a blank name is refused; a new one is saved and shown.
        AppFixture.click(AppFixture.rowWithText(list, "Weekend").findViewById(R.id.iv_option));
        AppFixture.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_rename));
        Dialog rename = ShadowDialog.getLatestDialog();
        EditText name = rename.findViewById(R.id.et_rename_playlist);
        // The rename field starts out with the current name.
        assertEquals("Weekend", name.getText().toString());
        name.setText("   ");
        rename.findViewById(R.id.btn_rename).performClick();
        // A name of only spaces is refused with a field error and leaves the stored name
        // unchanged.
        assertEquals("Please enter the new playlist name", String.valueOf(name.getError()));
        assertEquals("Weekend", db.getPlaylists().get(0).getCategoryName());
        name.setText("Road trip");
        AppFixture.click(rename.findViewById(R.id.btn_rename));
        assertEquals(playlists.getString(R.string.playlist_renamed_successfull), ShadowToast.getTextOfLatestToast());
        assertEquals("Road trip", db.getPlaylists().get(0).getCategoryName());
        // The list refreshes asynchronously, so the test waits for the new name to appear in a
        // laid-out row.
        flow.waitFor("renamed row", () -> AppStart.visibleTexts(AppFixture.laidOut(list)).contains("Road trip"));

        // Options → Delete → yes: the playlist and its item are gone, and the screen says so.
        AppFixture.click(AppFixture.rowWithText(list, "Road trip").findViewById(R.id.iv_option));
        AppFixture.click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_delete));
        AppFixture.pressDialogButton(DialogInterface.BUTTON_POSITIVE);
        // Lets pending main-thread work run before the toast and the database are checked.
        flow.idle();
        assertEquals(playlists.getString(R.string.playlist_deleted_successfully), ShadowToast.getTextOfLatestToast());
        assertTrue(db.getPlaylists().isEmpty());
        // Deleting the playlist also removes its item, so the count for the saved id is zero.
        assertEquals(0, db.getPlaylistItemCount(id));
        flow.waitFor("no playlists", () -> playlists.findViewById(R.id.ll_no_data_found).getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyOrTakenNamesAndRepeatedItemsAreRefused() throws Exception {
        MovieDetailActivity detail = openFirstMovie();
        AppFixture.click(detail.findViewById(R.id.ll_add_playlist));
        Dialog popup = ShadowDialog.getLatestDialog();
        // A blank name shows the error on the create field, which the helper returns.
        assertEquals("Please enter the new playlist name", String.valueOf(createPlaylist(popup, "  ").getError()));
        createPlaylist(popup, "Weekend");
        createPlaylist(popup, "Weekend");
        // A second playlist with the same name is refused with a toast.
        assertEquals("Already exist,please try different name", ShadowToast.getTextOfLatestToast());

        AppFixture.rowWithText(popup.findViewById(R.id.playlist_recyclerView), "Weekend").findViewById(R.id.tv_title).performClick();
        AppFixture.click(detail.findViewById(R.id.ll_add_playlist));
        popup = ShadowDialog.getLatestDialog();
        // The popup is opened again and the same playlist chosen, so the item would be added
        // twice; the toast shows it is refused.
        AppFixture.rowWithText(popup.findViewById(R.id.playlist_recyclerView), "Weekend").findViewById(R.id.tv_title).performClick();
        assertEquals("Already added in this playlist", ShadowToast.getTextOfLatestToast());
    }
}
