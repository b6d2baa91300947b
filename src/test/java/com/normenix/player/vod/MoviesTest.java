/*
 * Drives the movie section from login: the category sidebar and grid, sorting and the special
 * categories, the parental lock, the detail screen's favourite and trailer controls, the choice of
 * player, and download. openMoviePage is the shared start. showCategory switches the grid by
 * category id and waits until the fragment has installed a new adapter before it reads the
 * laid-out texts. The tests select special entries by id: -1 for All, 0 for Favourites, -2 for
 * Recently Added; 10 and 11 are Action and Documentary. Settings such as the sort code and the
 * selected player are written into AppSettings just before the action that reads them.
 */
package com.normenix.player.vod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.Filterable;

import androidx.recyclerview.widget.RecyclerView;

import app.database.AppSettings;
import app.database.FavouritesDbHelper;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.activities.MovieDetailActivity;
import com.normenix.player.activities.PlayExternalPlayerActivity;
import com.normenix.player.exoplayer.ExoPlayerVodActivity;
import com.normenix.player.fragments.VodAllFragment;
import com.normenix.player.ijkplayer.activities.VodPlayerActivity;
import com.normenix.player.testing.AppFixture;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowToast;

/** Movie page, movie detail, play a movie, download a movie: from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MoviesTest {

    private final AppFixture app = new AppFixture();

    @After
    public void stopServer() {
        // Idling here runs the posted work before the fixture stops the server.
        shadowOf(Looper.getMainLooper()).idle(); // lets ButterKnife take clicks again
        app.stop();
    }





    /**
     * Waits until both the grid and the sidebar have rows, since the tests read the sidebar and
     * select categories straight away.
     */
    private VodAllFragment openMoviePage() throws Exception {
        app.dashboard();
        VodAllFragment page = app.page(R.id.ll_movie, VodAllFragment.class);
        // isShown matters because the page hides its grid while it loads; children alone could
        // belong to a grid that is still hidden.
        app.waitFor("movie page", () -> grid(page).isShown() && grid(page).getChildCount() > 0
                && ((RecyclerView) page.getView().findViewById(R.id.recycler_view_left_sidebar)).getChildCount() > 0);
        return page;
    }

    private static RecyclerView grid(VodAllFragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    private List<String> showCategory(VodAllFragment page, String id, String name) throws Exception {
        // The adapter object is captured so that a new one can signal that the category was
        // loaded; if the fragment reused the same adapter, this wait would time out.
        RecyclerView.Adapter<?> before = grid(page).getAdapter();
        page.selectCategory(id, name);
        app.waitFor("category " + name, () -> grid(page).getAdapter() != before);
        // Returns the texts of the laid-out grid, which means the titles of the category's movies.
        return textsOf(grid(page));
    }

    /** Lays a list out tall enough for all its rows, then reads its texts. */
    private static List<String> textsOf(View list) {
        // The layout is 1080 by 4000, so all rows of these short lists exist before the texts are
        // read.
        return AppStart.visibleTexts(AppFixture.laidOut(list));
    }

    private MovieDetailActivity openDetail(VodAllFragment page, String name) throws Exception {
        // rowWithText fails when no tile shows the name, so a missing movie stops the test here.
        AppFixture.rowWithText(grid(page), name).findViewById(R.id.card_view).performClick();
        Intent detail = app.start.settle();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        MovieDetailActivity activity = (MovieDetailActivity) app.start.open(detail);
        app.waitFor("get_vod_info shown", () -> activity.findViewById(R.id.ll_inner_movie_detail).getVisibility() == View.VISIBLE);
        return activity;
    }

    @Test
    public void moviePageListsTheSidebarCategoriesAndTheirMovies() throws Exception {
        VodAllFragment page = openMoviePage();
        List<String> sidebar = textsOf(page.getView().findViewById(R.id.recycler_view_left_sidebar));
        // containsAll is used, so neither the order nor extra sidebar entries affect the check.
        assertTrue(sidebar.toString(), sidebar.containsAll(List.of("All", "Action", "Documentary")));

        // The first database category (Action) is selected at start; All holds the three movies.
        List<String> action = showCategory(page, "10", "Action");
        assertTrue(action.toString(), action.contains("The Stub Chase") && action.contains("Loopback Heist"));
        // Life of Packets belongs to Documentary, so it must not appear under Action, while All
        // lists all three movies.
        assertFalse(action.contains("Life of Packets"));
        assertTrue(showCategory(page, "-1", "All").containsAll(List.of("The Stub Chase", "Loopback Heist", "Life of Packets")));
    }

    @Test
    public void sortsFavouritesAndRecentlyAddedFollowTheStoredRules() throws Exception {
        VodAllFragment page = openMoviePage();
        Context context = page.requireContext();

        // Sort code "2" gives ascending titles: Life of Packets, then Loopback Heist, then The
        // Stub Chase; code "3" reverses that order.
        AppSettings.setVodSort("2", context);
        List<String> az = showCategory(page, "-1", "All");
        assertTrue(az.toString(), az.indexOf("Life of Packets") < az.indexOf("Loopback Heist") && az.indexOf("Loopback Heist") < az.indexOf("The Stub Chase"));
        AppSettings.setVodSort("3", context);
        List<String> za = showCategory(page, "-1", "All");
        assertTrue(za.toString(), za.indexOf("The Stub Chase") < za.indexOf("Loopback Heist") && za.indexOf("Loopback Heist") < za.indexOf("Life of Packets"));

        // No favourites yet: the page says so instead of showing movies.
        showCategory(page, "0", "Favourites");
        // The empty-list message shows instead of an empty grid.
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.tv_no_record_found).getVisibility());
        // Recently Added includes Life of Packets, the movie with stream id 103 in the lock test.
        assertTrue(showCategory(page, "-2", "Recently Added").contains("Life of Packets"));
    }

    @Test
    public void aLockedCategoryOpensOnlyWithTheParentalPin() throws Exception {
        VodAllFragment page = openMoviePage();
        Context context = page.requireContext();
        // Stores a lock on category 11 for the current user id, as the app's lock sheet would.
        AppFixture.lockCategory(context, "11");

        // In All, a search hit from the locked category opens its own detail screen after the PIN.
        showCategory(page, "-1", "All");
        ((Filterable) grid(page).getAdapter()).getFilter().filter("packets");
        // Filtering on "packets" leaves exactly one row, the movie from the locked category.
        app.waitFor("one hit", () -> AppFixture.shownRows(grid(page)) == 1);
        // Because its category is locked, clicking the hit brings up a PIN dialog instead of
        // opening the detail screen.
        AppFixture.rowWithText(grid(page), "Life of Packets").findViewById(R.id.card_view).performClick();
        Dialog pin = ShadowDialog.getLatestDialog();
        ((EditText) pin.findViewById(R.id.et_password)).setText("1111");
        // "1111" is accepted here, and the detail screen for stream id 103 is started.
        pin.findViewById(R.id.bt_submit).performClick();
        Intent detail = app.start.settle();
        assertEquals(MovieDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(103, detail.getIntExtra("streamId", 0));

        // The locked category shows the lock panel and hides the movie data until the PIN is
        // given.
        page.selectCategory("11", "Documentary");
        assertEquals(View.VISIBLE, page.getView().findViewById(R.id.ll_lock).getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.ll_series_data).getVisibility());

        page.getView().findViewById(R.id.iv_lock).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_password)).setText("0000");
        sheet.findViewById(R.id.bt_submit).performClick();
        // A wrong PIN leaves the category locked and shows the invalid-password toast.
        assertEquals(context.getString(R.string.parental_invalid_password), ShadowToast.getTextOfLatestToast());

        page.getView().findViewById(R.id.iv_lock).performClick();
        // The sheet is fetched again because each tap on the lock opens a new dialog.
        sheet = ShadowDialog.getLatestDialog();
        ((EditText) sheet.findViewById(R.id.et_password)).setText("1111");
        sheet.findViewById(R.id.bt_submit).performClick();
        // Once unlocked, the data panel shows and the grid holds Documentary's only movie.
        app.waitFor("unlocked category", () -> page.getView().findViewById(R.id.ll_series_data).getVisibility() == View.VISIBLE
                && grid(page).getAdapter() != null && grid(page).getAdapter().getItemCount() == 1);
    }

    @Test
    public void movieDetailShowsTheServerInfoAndTogglesTheFavourite() throws Exception {
        MovieDetailActivity detail = openDetail(openMoviePage(), "The Stub Chase");
        // The detail loads its info with get_vod_info using the tile's stream id, 101 for The Stub
        // Chase.
        assertTrue(app.requested("action=get_vod_info&vod_id=101"));
        List<String> texts = AppStart.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Action, Thriller"));

        // The heart toggles: the first click adds the movie and the second removes it, each with
        // its own toast, so no favourite is left.
        AppFixture.click(detail.findViewById(R.id.ll_heart_favourite));
        assertEquals("Added  To Favorite", ShadowToast.getTextOfLatestToast());
        AppFixture.click(detail.findViewById(R.id.ll_heart_favourite));
        assertEquals(detail.getString(R.string.remove_from_fav), ShadowToast.getTextOfLatestToast());

        // This movie has no trailer id on the server.
        AppFixture.click(detail.findViewById(R.id.ll_watch_tailler));
        assertEquals("No Trailer Available", ShadowToast.getTextOfLatestToast());

        // A related title picked here is favourited under its own number.
        RecyclerView related = detail.findViewById(R.id.recyclerView);
        app.waitFor("related titles", () -> AppFixture.shownRows(related) > 0);
        // Picking a related title reloads the same detail activity, so the info block is awaited
        // again before the heart is pressed.
        AppFixture.click(AppFixture.rowWithText(related, "Loopback Heist").findViewById(R.id.card_movie_sub_cat));
        app.waitFor("related info", () -> detail.findViewById(R.id.ll_inner_movie_detail).getVisibility() == View.VISIBLE);
        AppFixture.click(detail.findViewById(R.id.ll_heart_favourite));
        // Only the related title is favourited at this point, so entry 0 is Loopback Heist, stored
        // with num 2.
        assertEquals(Integer.valueOf(2), new FavouritesDbHelper(detail).getFavourites().get(0).getNum());
    }

    @Test
    public void playOpensThePlayerTheSettingsName() throws Exception {
        MovieDetailActivity detail = openDetail(openMoviePage(), "Loopback Heist");

        // The player setting is read on each press of play: "default" opens the ExoPlayer screen
        // with the stream id and its container extension.
        AppSettings.setSelectedPlayer("default", detail);
        AppFixture.click(detail.findViewById(R.id.iv_play));
        Intent exo = app.start.settle();
        assertEquals(ExoPlayerVodActivity.class.getName(), exo.getComponent().getClassName());
        int streamId = exo.getIntExtra("streamId", 0);
        // Loopback Heist has stream id 102, and the external-player URL below is built from that
        // id.
        assertEquals(102, streamId);
        assertEquals("ts", exo.getStringExtra("ContainerExtension"));

        AppSettings.setSelectedPlayer("native", detail);
        AppFixture.click(detail.findViewById(R.id.iv_play));
        // "native" leads to the ijkplayer VOD screen.
        assertEquals(VodPlayerActivity.class.getName(), app.start.settle().getComponent().getClassName());

        AppSettings.setSelectedPlayer("VLC", detail);
        AppFixture.click(detail.findViewById(R.id.iv_play));
        Intent external = app.start.settle();
        assertEquals(PlayExternalPlayerActivity.class.getName(), external.getComponent().getClassName());
        // For VLC the app passes a full URL: base URL + movie/demo/demo123/102.ts.
        assertEquals(app.server.baseUrl() + "movie/demo/demo123/" + streamId + ".ts", external.getStringExtra("url"));
    }

    @Test
    public void downloadAsksForStoragePermissionThenEnqueuesTheStream() throws Exception {
        MovieDetailActivity detail = openDetail(openMoviePage(), "Loopback Heist");
        // The download button first asks for confirmation; its positive button leads to the
        // storage permission request.
        AppFixture.click(detail.findViewById(R.id.ll_download));
        androidx.appcompat.app.AlertDialog confirm = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        confirm.getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();

        // Denied: the app offers its settings screen.
        String[] asked = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        // The permission result is delivered by calling the callback directly; both storage
        // permissions are denied.
        detail.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        androidx.appcompat.app.AlertDialog grant = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(grant.getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        // After a denial, the dialog's positive button reads "Grant".
        assertEquals("Grant", grant.getButton(android.content.DialogInterface.BUTTON_POSITIVE).getText().toString());

        // Granted: DownloadManager gets the movie's stream URL.
        detail.onRequestPermissionsResult(101, asked, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        ShadowDownloadManager downloads = shadowOf((DownloadManager) detail.getSystemService(Context.DOWNLOAD_SERVICE));
        // The grant enqueues exactly one download.
        assertEquals(1, downloads.getRequestCount());
        // The request is looked up under id 0, else under id 1, so the check holds for whichever
        // id the shadow assigned.
        DownloadManager.Request request = downloads.getRequest(0) != null ? downloads.getRequest(0) : downloads.getRequest(1);
        // The download URI uses the same path pattern as the external player: base URL +
        // movie/<user>/<password>/<id>.ts.
        assertEquals(app.server.baseUrl() + "movie/demo/demo123/102.ts", shadowOf(request).getUri().toString());
    }
}
