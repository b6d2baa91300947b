package com.normenix.player.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import app.database.PlaylistDb;
import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.activities.PlayListActivityDrawer;
import com.normenix.player.activities.PlayListSubCatActivity;
import com.normenix.player.fragments.VodAllFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** J19 playlists: a movie added from its detail screen, then the playlist screens of the drawer. */
@RunWith(RobolectricTestRunner.class)
public class PlaylistsTest {

    private final LibraryFlow flow = new LibraryFlow();

    @After
    public void stopServer() throws Exception {
        flow.stop();
    }

    private MovieDetailActivity openFirstMovie() throws Exception {
        flow.toDashboard();
        VodAllFragment page = flow.page(R.id.ll_movie, VodAllFragment.class);
        RecyclerView grid = page.getView().findViewById(R.id.recycler_view);
        flow.waitFor("movies", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() > 0);
        LibraryFlow.laidOut(grid).getChildAt(0).findViewById(R.id.card_view).performClick();
        MovieDetailActivity detail = flow.opened(MovieDetailActivity.class);
        flow.waitFor("movie info", () -> detail.findViewById(R.id.ll_inner_movie_detail).getVisibility() == View.VISIBLE);
        return detail;
    }

    /** The playlist popup's "new playlist" dialog, with the name typed and Create pressed. */
    private static EditText createPlaylist(Dialog popup, String name) {
        popup.findViewById(R.id.tv_new_playlist).performClick();
        Dialog create = ShadowDialog.getLatestDialog();
        EditText field = create.findViewById(R.id.et_create_playlist);
        field.setText(name);
        create.findViewById(R.id.btn_create).performClick();
        return field;
    }

    @Test
    public void aMovieAddedToANewPlaylistIsListedInTheDrawerPlaylistsAndCanBeCleared() throws Exception {
        MovieDetailActivity detail = openFirstMovie();
        String movie = ((TextView) detail.findViewById(R.id.tv_movie_name)).getText().toString();
        LibraryFlow.click(detail.findViewById(R.id.ll_add_playlist));
        Dialog popup = ShadowDialog.getLatestDialog();
        createPlaylist(popup, "Weekend");
        assertEquals("Playlist Successfully Created", ShadowToast.getTextOfLatestToast());
        assertTrue(popup.isShowing());
        LibraryFlow.rowWithText(popup.findViewById(R.id.playlist_recyclerView), "Weekend").findViewById(R.id.tv_title).performClick();
        assertEquals("Added to Weekend Playlist", ShadowToast.getTextOfLatestToast());
        detail.finish();

        flow.dashboard.findViewById(R.id.tv_playlist_dr).performClick();
        PlayListActivityDrawer playlists = flow.opened(PlayListActivityDrawer.class);
        RecyclerView list = playlists.findViewById(R.id.recyclerView);
        flow.waitFor("playlists", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        View row = LibraryFlow.rowWithText(list, "Weekend");
        row.findViewById(R.id.tv_more).performClick();

        PlayListSubCatActivity items = flow.opened(PlayListSubCatActivity.class);
        RecyclerView grid = items.findViewById(R.id.recyclerView);
        flow.waitFor("playlist items", () -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        assertTrue(AppStart.visibleTexts(LibraryFlow.laidOut(grid)).contains(movie));

        // Options menu → Delete all (the entry calls confirmDeleteAll with the open playlist) → yes.
        LibraryFlow.click(items.findViewById(R.id.iv_option));
        items.confirmDeleteAll(new PlaylistDb(items).getPlaylists().get(0).getCategoryId());
        LibraryFlow.click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(items.getString(R.string.all_movies_deleted), ShadowToast.getTextOfLatestToast());
        flow.waitFor("empty playlist", () -> items.findViewById(R.id.ll_no_data_found).getVisibility() == View.VISIBLE);
    }

    @Test
    public void emptyOrTakenNamesAndRepeatedItemsAreRefused() throws Exception {
        MovieDetailActivity detail = openFirstMovie();
        LibraryFlow.click(detail.findViewById(R.id.ll_add_playlist));
        Dialog popup = ShadowDialog.getLatestDialog();
        assertEquals("Please enter the new playlist name", String.valueOf(createPlaylist(popup, "  ").getError()));
        createPlaylist(popup, "Weekend");
        createPlaylist(popup, "Weekend");
        assertEquals("Already exist,please try different name", ShadowToast.getTextOfLatestToast());

        LibraryFlow.rowWithText(popup.findViewById(R.id.playlist_recyclerView), "Weekend").findViewById(R.id.tv_title).performClick();
        LibraryFlow.click(detail.findViewById(R.id.ll_add_playlist));
        popup = ShadowDialog.getLatestDialog();
        LibraryFlow.rowWithText(popup.findViewById(R.id.playlist_recyclerView), "Weekend").findViewById(R.id.tv_title).performClick();
        assertEquals("Already added in this playlist", ShadowToast.getTextOfLatestToast());
    }
}
