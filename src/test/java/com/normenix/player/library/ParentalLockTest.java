/*
 * Drives the parental-lock screens under Robolectric and checks the results through toasts,
 * started activities and view visibility. Each test first opens the dashboard through the fixture,
 * then enters PINs with submitPin, which always fills the most recent dialog, so it must come
 * right after the click that shows a PIN prompt. The first test locks a category on the lock
 * screen, then checks that the live page hides that category behind the PIN until it is entered.
 * The second test changes the PIN, then checks which PIN opens the lock screen afterwards.
 */
package com.normenix.player.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.normenix.player.R;
import com.normenix.player.testing.AppFixture;
import com.normenix.player.activities.LockActivity;
import com.normenix.player.fragments.LiveAllFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Parental lock: the lock screen behind the PIN, category locks, the PIN sheet, PIN changes. */
@RunWith(RobolectricTestRunner.class)
public class ParentalLockTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own fixture.
     */
    private final AppFixture flow = new AppFixture();

    /**
     * Runs after every test, including one whose assertion threw, so the fixture is always
     * stopped.
     */
    @After
    public void stopServer() throws Exception {
        flow.stop();
    }

    /** Types a PIN into the latest PIN dialog or sheet and submits it. */
    private static void submitPin(String pin) {
        // If no dialog has been shown, ShadowDialog returns null and the lookups below throw a
        // NullPointerException.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_password)).setText(pin);
        // performClick calls the submit listener synchronously, so a toast or started activity can
        // be checked on the next line.
        dialog.findViewById(R.id.bt_submit).performClick();
    }

    /** Drawer entry tv_lock, then the PIN; returns the lock screen when the PIN opens it. */
    private LockActivity openLockScreen(String pin) throws Exception {
        // Reads the flow.dashboard field, so the test must have called flow.dashboard() first.
        AppFixture.click(flow.dashboard.findViewById(R.id.tv_lock));
        submitPin(pin);
        return flow.opened(LockActivity.class);
    }

    @Test
    public void aCategoryLockedOnTheLockScreenAsksForThePinOnTheLivePage() throws Exception {
        flow.dashboard();
        AppFixture.click(flow.dashboard.findViewById(R.id.tv_lock));
        // A PIN that does not open the lock screen only shows the invalid-password toast.
        submitPin("0000");
        assertEquals(flow.dashboard.getString(R.string.parental_invalid_password), ShadowToast.getTextOfLatestToast());
        // A null from nextStarted means the refused PIN started no activity.
        assertNull(flow.nextStarted(1));

        LockActivity lock = openLockScreen("1111");
        RecyclerView categories = lock.findViewById(R.id.recy_categories);
        // The category adapter fills asynchronously, so the test waits for rows before it looks
        // for News.
        flow.waitFor("live categories", () -> categories.getAdapter() != null && categories.getAdapter().getItemCount() > 0);
        // Tapping the News row on the lock screen locks that category, and the toast confirms it
        // by name.
        AppFixture.rowWithText(categories, "News").findViewById(R.id.rl_category).performClick();
        assertEquals(lock.getString(R.string.locked) + " News", ShadowToast.getTextOfLatestToast());
        lock.finish();

        LiveAllFragment live = flow.page(R.id.ll_live, LiveAllFragment.class);
        RecyclerView grid = live.getView().findViewById(R.id.recycler_view);
        // Kids is shown first so that the grid holds channels when News is chosen; the next
        // assertions then prove the lock hides those stale rows.
        live.selectCategory("3", "Kids");
        flow.waitFor("Kids", () -> AppFixture.shownRows(grid) > 0);
        live.selectCategory("1", "News");
        assertEquals(View.VISIBLE, live.getView().findViewById(R.id.ll_lock).getVisibility());
        assertFalse("the lock hides the previous category's channels", grid.isShown());
        // The lock overlay's icon opens the PIN prompt, and the right PIN loads the single News
        // channel into the grid.
        live.getView().findViewById(R.id.iv_lock).performClick();
        submitPin("1111");
        flow.waitFor("News unlocked", () -> AppFixture.shownRows(grid) == 1);

        // Unlocked for the rest of the process: no second prompt.
        live.selectCategory("1", "News");
        assertEquals(View.GONE, live.getView().findViewById(R.id.ll_lock).getVisibility());
    }

    @Test
    public void aNewPinNeedsTheOldOneAndTwoEqualEntriesThenReplacesTheDefault() throws Exception {
        flow.dashboard();
        LockActivity lock = openLockScreen("1111");
        ((TabLayout) lock.findViewById(R.id.tab_layout_invoices)).getTabAt(3).select();

        EditText old = lock.findViewById(R.id.tv_old_password);
        EditText fresh = lock.findViewById(R.id.tv_new_password);
        EditText confirm = lock.findViewById(R.id.tv_confirm_password);
        old.setText("1111");
        // With only the old PIN filled in, saving is refused with the new-password error.
        AppFixture.click(lock.findViewById(R.id.bt_save_password));
        assertEquals(lock.getString(R.string.enter_new_password_error), ShadowToast.getTextOfLatestToast());
        fresh.setText("2468");
        confirm.setText("1357");
        // The old PIN is still 1111 from before, but 2468 and 1357 differ, so the confirm error is
        // shown.
        AppFixture.click(lock.findViewById(R.id.bt_save_password));
        assertEquals(lock.getString(R.string.parental_setting_new_confirm_password_error), ShadowToast.getTextOfLatestToast());
        old.setText("1111");
        fresh.setText("2468");
        confirm.setText("2468");
        // Once all three fields are valid, the PIN is saved and the lock screen finishes.
        AppFixture.click(lock.findViewById(R.id.bt_save_password));
        assertEquals(lock.getString(R.string.password_updated), ShadowToast.getTextOfLatestToast());
        assertTrue(lock.isFinishing());

        // The default no longer opens the lock screen; the new PIN does, and a later change needs it.
        AppFixture.click(flow.dashboard.findViewById(R.id.tv_lock));
        submitPin("1111");
        // After the change, the old PIN 1111 is refused at the drawer entry.
        assertEquals(flow.dashboard.getString(R.string.parental_invalid_password), ShadowToast.getTextOfLatestToast());
        lock = openLockScreen("2468");
        ((TabLayout) lock.findViewById(R.id.tab_layout_invoices)).getTabAt(3).select();
        ((EditText) lock.findViewById(R.id.tv_old_password)).setText("1111");
        ((EditText) lock.findViewById(R.id.tv_new_password)).setText("9999");
        ((EditText) lock.findViewById(R.id.tv_confirm_password)).setText("9999");
        AppFixture.click(lock.findViewById(R.id.bt_save_password));
        // The change form now checks against 2468, so 1111 as the old PIN fails even though the
        // new and confirm fields match.
        assertEquals(lock.getString(R.string.invalid_old_password), ShadowToast.getTextOfLatestToast());
    }
}
