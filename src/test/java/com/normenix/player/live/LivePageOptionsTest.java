/*
 * The tests drive the live page through the shared AppFixture. Pages are treated as ready once
 * their sidebar has more than three rows. Channel lists are read by opening the first sidebar
 * category and keeping the visible names that start with "Stub ". A sort is applied by saving a
 * dialog choice and then finding the LiveAllFragment that the dashboard creates afresh. The sort
 * test compares the server's order with a reverse-sorted copy. The layout test changes the grid's
 * span count, moves a sidebar row through the page's own swipe callback, waits for the order to be
 * saved to the database, and reopens the dashboard to check that both the span count and the order
 * are kept.
 */
package com.normenix.player.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.normenix.player.AppStart;
import com.normenix.player.R;
import com.normenix.player.activities.NewDashboardActivity;
import adapters.CategoryAdapter3;
import com.normenix.player.fragments.LiveAllFragment;
import com.normenix.player.testing.AppFixture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.MoviesDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The live page's options: the sort dialog's choices as the channels come out, the grid/list
 * toggle, and dragging a sidebar category, which is saved in swap_categories and read back on the
 * next visit.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h731dp-xxhdpi")
public class LivePageOptionsTest {

    private final AppFixture flow = new AppFixture();

    @After
    public void stop() {
        flow.stop();
    }

    private LiveAllFragment openLivePage() throws Exception {
        LiveAllFragment page = flow.page(R.id.ll_live, LiveAllFragment.class);
        // More than three rows are required because the layout test works on rows 2 and 3, so
        // those rows must exist before the page is used.
        flow.waitFor("sidebar", () -> sidebar(page).getAdapter() != null && sidebar(page).getAdapter().getItemCount() > 3);
        return page;
    }

    private static RecyclerView channels(LiveAllFragment page) {
        return page.getView().findViewById(R.id.recycler_view);
    }

    private static RecyclerView sidebar(LiveAllFragment page) {
        return page.getView().findViewById(R.id.recycler_view_left_sidebar);
    }

    /** The channel names the page shows, in its order. */
    private static List<String> channelNames(LiveAllFragment page) {
        List<String> names = new ArrayList<>();
        for (String text : AppStart.visibleTexts(AppFixture.laidOut(channels(page)))) {
            // Only texts that start with "Stub " count as channel names, so other labels in the
            // rows are left out.
            if (text.startsWith("Stub ")) names.add(text);
        }
        return names;
    }

    /**
     * Picks a choice in the sort dialog of the dashboard's sort button and saves it; the dashboard
     * rebuilds the live page, where the "All" category is opened again.
     */
    private List<String> sortBy(int choice) throws Exception {
        // Takes a copy of the fragments before saving, so the rebuilt page can be told apart from
        // the old page, which may still be attached.
        List<Fragment> shown = new ArrayList<>(flow.dashboard.getSupportFragmentManager().getFragments());
        AppFixture.click(flow.dashboard.findViewById(R.id.ll_sort));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RadioButton) dialog.findViewById(choice)).setChecked(true);
        dialog.findViewById(R.id.btn_save).performClick();
        LiveAllFragment[] rebuilt = new LiveAllFragment[1];
        flow.waitFor("rebuilt live page", () -> {
            for (Fragment f : flow.dashboard.getSupportFragmentManager().getFragments()) {
                // If more than one new LiveAllFragment with a view is present, the last one in the
                // manager's list is used.
                if (f instanceof LiveAllFragment && !shown.contains(f) && f.getView() != null) rebuilt[0] = (LiveAllFragment) f;
            }
            // The rebuilt page only counts once its sidebar also has more than three rows, the
            // same rule openLivePage uses.
            return rebuilt[0] != null && sidebar(rebuilt[0]).getAdapter() != null && sidebar(rebuilt[0]).getAdapter().getItemCount() > 3;
        });
        return allChannels(rebuilt[0]);
    }

    /** Opens the "All" category (first sidebar row) and returns its channel names. */
    private List<String> allChannels(LiveAllFragment page) throws Exception {
        flow.clickRow(sidebar(page), 0, R.id.rl_sidebar);
        // Waits for at least three names, so that the reversed copy in the sort test can differ
        // from the server's order.
        flow.waitFor("all channels", () -> channels(page).isShown() && channelNames(page).size() >= 3);
        return channelNames(page);
    }

    private static int columns(LiveAllFragment page) {
        // The cast to GridLayoutManager holds here because the layout test waits for that manager
        // before it calls this.
        return ((GridLayoutManager) channels(page).getLayoutManager()).getSpanCount();
    }

    @Test
    public void sortDialogChoicesOrderTheChannels() throws Exception {
        flow.dashboard();
        LiveAllFragment page = openLivePage();
        List<String> serverOrder = allChannels(page);
        // Reverses the natural string order. For example, ["Stub News", "Stub Sports", "Stub
        // Kids"] becomes ["Stub Sports", "Stub News", "Stub Kids"].
        List<String> zToA = new ArrayList<>(serverOrder);
        zToA.sort(Collections.reverseOrder());
        // If the server already sent the Z-to-A order, choosing that sort would prove nothing, so
        // the test requires the two orders to differ.
        assertNotEquals(serverOrder, zToA);

        assertEquals(zToA, sortBy(R.id.rb_ztoa));
        // The dialog opens on the stored choice; Default brings back the server's order.
        AppFixture.click(flow.dashboard.findViewById(R.id.ll_sort));
        assertTrue(((RadioButton) ShadowDialog.getLatestDialog().findViewById(R.id.rb_ztoa)).isChecked());
        // Cancel closes the dialog without changing the stored choice, so the next sortBy starts
        // from the Z-to-A state.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_cancel).performClick();
        assertEquals(serverOrder, sortBy(R.id.rb_Default));
    }

    @Test
    public void layoutToggleAndDraggedCategoryOrderAreKeptForTheNextVisit() throws Exception {
        NewDashboardActivity dashboard = flow.dashboard();
        LiveAllFragment page = openLivePage();
        Toolbar toolbar = page.getView().findViewById(R.id.toolbar);
        flow.waitFor("channels", () -> channels(page).getLayoutManager() instanceof GridLayoutManager);
        assertEquals(2, columns(page));
        toolbar.getMenu().performIdentifierAction(R.id.menu_view_changes, 0);
        // The menu action switches the grid from 2 to 3 columns at once, with no wait.
        assertEquals(3, columns(page));

        // Sidebar: All, Favourites, News, Sports, ...; News is dragged below Sports.
        List<String> before = AppStart.visibleTexts(AppFixture.laidOut(sidebar(page)));
        assertTrue(before.toString(), before.indexOf("News") < before.indexOf("Sports"));
        RecyclerView side = sidebar(page);
        // Calls onMove directly on the page's inner callback, with the holders at positions 2 and
        // 3, instead of simulating a touch drag.
        page.new SidebarSwipeCallback((CategoryAdapter3) side.getAdapter())
                .onMove(side, side.findViewHolderForAdapterPosition(2), side.findViewHolderForAdapterPosition(3));
        MoviesDatabase db = new MoviesDatabase(dashboard);
        // Waits until the number of saved "live" entries equals the sidebar's row count, meaning
        // the whole order is stored and not only the moved pair.
        flow.waitFor("saved order", () -> db.getSwapCategories("live").size() == side.getAdapter().getItemCount());

        // Replaces flow.dashboard so that the fixture's later calls, such as page(), act on the
        // reopened dashboard.
        flow.dashboard = (NewDashboardActivity) flow.start.open(new Intent(dashboard, NewDashboardActivity.class));
        LiveAllFragment next = openLivePage();
        List<String> after = AppStart.visibleTexts(AppFixture.laidOut(sidebar(next)));
        assertTrue(after.toString(), after.indexOf("Sports") < after.indexOf("News"));
        // The page opens on the third sidebar entry, now Sports, in the list layout chosen before.
        flow.waitFor("first category", () -> channels(next).isShown() && channelNames(next).equals(List.of("Stub Sports")));
        assertEquals(3, columns(next));
    }
}
