/*
 * Robolectric tests of the dashboard built by AppFixture. The first checks that the home page
 * lists the imported movies and series and that the bottom entries swap fragments in the container
 * or start the account and settings screens. The second checks that a refresh from the drawer,
 * once confirmed, runs the import again and returns to the dashboard. Fragment checks go through
 * page, which reads whatever fragment currently sits in R.id.container. The @After step stops the
 * fixture and puts the static AppState.currentPage back to 6, so the next test does not inherit
 * the page this one left.
 */
package com.normenix.player.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.normenix.player.R;
import com.normenix.player.activities.AccountInfoActivity;
import com.normenix.player.activities.ImportActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.activities.SettingActivity;
import com.normenix.player.fragments.HomeFragment;
import com.normenix.player.fragments.SeriesAllFragment;
import com.normenix.player.fragments.VodAllFragment;
import com.normenix.player.testing.AppFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.database.AppSettings;
import app.iptv.loader.AppState;

/** Dashboard and home, refresh from the drawer, logout. */
@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    private final AppFixture app = new AppFixture();

    @After
    public void stopServer() {
        app.stop();
        AppState.currentPage = 6;
    }

    /**
     * Returns the fragment in the container at this moment, so a check made before the looper
     * idles still sees the previous page.
     */
    private Fragment page(NewDashboardActivity dashboard) {
        return dashboard.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    @Test
    public void homeShowsTheImportedRowsAndTheEntriesOpenTheirPages() throws Exception {
        NewDashboardActivity dashboard = app.dashboard();
        assertTrue(page(dashboard) instanceof HomeFragment);
        RecyclerView movies = dashboard.findViewById(R.id.recyclerViewRecentMovie);
        RecyclerView series = dashboard.findViewById(R.id.recyclerViewRecentSeries);
        ViewPager slider = dashboard.findViewById(R.id.viewPager);
        // The adapters are set after the home page loads its data, so the test waits for them
        // before counting.
        assertTrue(AppFixture.waitUntil(() -> movies.getAdapter() != null && series.getAdapter() != null));
        // Three recent movies and two recent series are expected from the imported catalogue.
        assertEquals(3, movies.getAdapter().getItemCount());
        assertEquals(2, series.getAdapter().getItemCount());
        assertTrue(slider.getAdapter().getCount() > 0);

        dashboard.findViewById(R.id.ll_movie).performClick();
        // Idling the main looper lets the fragment transaction started by the click commit before
        // the page is checked.
        shadowOf(dashboard.getMainLooper()).idle();
        assertTrue(page(dashboard) instanceof VodAllFragment);
        dashboard.findViewById(R.id.ll_series).performClick();
        shadowOf(dashboard.getMainLooper()).idle();
        assertTrue(page(dashboard) instanceof SeriesAllFragment);
        dashboard.findViewById(R.id.ll_home).performClick();
        shadowOf(dashboard.getMainLooper()).idle();
        assertTrue(page(dashboard) instanceof HomeFragment);

        dashboard.findViewById(R.id.tv_account_info).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each check sees only
        // the screen its own click started.
        assertEquals(AccountInfoActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        shadowOf(dashboard.getMainLooper()).idle();
        dashboard.findViewById(R.id.tv_setting).performClick();
        assertEquals(SettingActivity.class.getName(), shadowOf(dashboard).getNextStartedActivity().getComponent().getClassName());
        shadowOf(dashboard.getMainLooper()).idle();
    }

    @Test
    public void refreshFromTheDrawerImportsAgain() throws Exception {
        NewDashboardActivity dashboard = app.dashboard();
        // The request count before the refresh lets the test prove that new requests were made.
        int before = app.server.requests().size();
        dashboard.findViewById(R.id.tv_refesh_movie).performClick();
        // The refresh asks for confirmation first, and pressing the positive button starts it.
        AppFixture.pressDialogButton(DialogInterface.BUTTON_POSITIVE);

        assertTrue(app.follow(ImportActivity.class, 1) instanceof ImportActivity);
        // The import screen is started with AppState.refreshKey as its intent action.
        assertEquals(AppState.refreshKey, app.current().getIntent().getAction());
        assertTrue(app.follow(NewDashboardActivity.class, 1) instanceof NewDashboardActivity);
        assertTrue(app.server.requests().size() > before);
        // A completed movie import stores "1" as its data status.
        assertEquals("1", AppSettings.getMovieDataStatus(dashboard));
    }
}
