/*
 * Walks the app on a 360 x 740 dp phone from its first screen to the settings screen, and at each
 * step fails unless the control is shown, has a size, lies inside the screen and receives the
 * touch. tap scrolls a control into view, reads its window position and dispatches a down and an
 * up event at its middle to the root view. It finds out whether the touch arrived by temporarily
 * wrapping the touch listener of the control and of every view inside it, then restores the
 * listeners the views had before. collect gathers those views, and touchListener reads each view's
 * current touch listener by reflection so the wrapper can hand events on to it.
 */
package com.normenix.player.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import com.normenix.player.R;
import com.normenix.player.activities.LoginActivity;
import com.normenix.player.activities.MultiUserActivity;
import com.normenix.player.activities.NewDashboardActivity;
import com.normenix.player.activities.SettingActivity;
import com.normenix.player.exoplayer.ExoPlayerLiveActivity;
import com.normenix.player.testing.AppFixture;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import app.database.AppSettings;

/**
 * The app on a 360 x 740 dp phone, walked from its start by touch alone: connection choice, sign-in,
 * profile picker, the dashboard's tabs, a category and a channel of the live page, the sort dialog and
 * the drawer's settings entry. Each control is touched where it lies on the screen, as a finger would.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp-xhdpi")
public class PhoneWalkTest {

    private final AppFixture app = new AppFixture();

    @After
    public void stopServer() {
        app.stop();
    }

    @Test
    public void everyControlOnTheWayInHasASizeLiesOnTheScreenAndTakesATouch() throws Exception {
        // The routing screen is expected within five steps of the start.
        Activity routing = app.start.run(5);
        tap(routing.findViewById(R.id.ll_extreme_api));
        LoginActivity login = (LoginActivity) app.follow(LoginActivity.class, 1);
        String[] typed = {"Home", app.server.baseUrl(), "demo", "demo123"};
        int[] fields = {R.id.et_anyname, R.id.et_url, R.id.et_username, R.id.et_password};
        // Each field is touched first, as a user would before typing into it.
        for (int i = 0; i < fields.length; i++) {
            EditText field = login.findViewById(fields[i]);
            tap(field);
            field.setText(typed[i]);
        }
        tap(login.findViewById(R.id.bt_login));

        MultiUserActivity picker = (MultiUserActivity) app.follow(MultiUserActivity.class, 1);
        tap(((ListView) picker.findViewById(R.id.lv_users)).getChildAt(0));
        // Up to five screens may open between the picker and the dashboard.
        NewDashboardActivity dashboard = (NewDashboardActivity) app.follow(NewDashboardActivity.class, 5);
        app.waitFor("guide", () -> "1".equals(AppSettings.getEpgApiStatus(dashboard)));

        // Touches each tab entry in turn, and finishes on the live page.
        for (int entry : new int[]{R.id.ll_movie, R.id.ll_series, R.id.ll_favourites, R.id.ll_catchup, R.id.ll_home, R.id.ll_live}) {
            tap(dashboard.findViewById(entry));
        }
        RecyclerView categories = dashboard.findViewById(R.id.recycler_view_left_sidebar);
        RecyclerView channels = dashboard.findViewById(R.id.recycler_view);
        // At least three category rows must be bound, because the third one (index 2) is touched
        // next.
        app.waitFor("categories", () -> AppFixture.shownRows(categories) > 2 && categories.getChildCount() > 2);
        tap(categories.getChildAt(2).findViewById(R.id.rl_sidebar));
        // The chosen category holds exactly one channel, so the first row is the only one.
        app.waitFor("a category's channels", () -> AppFixture.shownRows(channels) == 1 && channels.getChildCount() == 1);
        tap(channels.getChildAt(0).findViewById(R.id.rl_movie));
        // Touching the channel must start the live player within ten checks.
        assertEquals(ExoPlayerLiveActivity.class.getName(), app.nextStarted(10).getComponent().getClassName());

        tap(dashboard.findViewById(R.id.ll_sort));
        View sort = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(sort.findViewById(R.id.rb_atoz));
        tap(sort.findViewById(R.id.btn_save));
        // Choosing the A to Z option and saving stores "2" as the live sort setting.
        assertEquals("2", AppSettings.getLiveSort(dashboard));

        tap(dashboard.findViewById(R.id.iv_menu));
        DrawerLayout drawer = dashboard.findViewById(R.id.drawerlayout);
        // The drawer counts as open only once its slide has run, so each poll runs one more frame
        // of it.
        app.waitFor("the drawer", () -> {
            drawer.computeScroll(); // a frame of its slide, as the screen's drawing would run it
            return drawer.isDrawerOpen(dashboard.findViewById(R.id.nav_view));
        });
        tap(dashboard.findViewById(R.id.tv_setting));
        assertEquals(SettingActivity.class.getName(), app.nextStarted(10).getComponent().getClassName());
    }

    /**
     * Touches the middle of a control, scrolled into view as a finger would, and fails when the
     * control has no size, lies off the screen, or the touch reaches something outside it.
     */
    private void tap(View control) throws Exception {
        // Controls without an id are named by toString in failure messages.
        String name = control.getId() > 0 ? control.getResources().getResourceEntryName(control.getId()) : control.toString();
        assertTrue(name + " is shown", control.isShown());
        // The true flag asks for the scroll to happen at once rather than animated, and the idle
        // that follows lets the layout settle before positions are read.
        control.requestRectangleOnScreen(new Rect(0, 0, control.getWidth(), control.getHeight()), true);
        app.idle();
        View screen = control.getRootView();
        int[] at = new int[2];
        // Window coordinates are used because the events below are sent to the root view of that
        // window.
        control.getLocationInWindow(at);
        assertTrue(name + " has a size: " + control.getWidth() + "x" + control.getHeight(), control.getWidth() > 0 && control.getHeight() > 0);
        // The whole control must fit within the root view's bounds.
        assertTrue(name + " lies on the screen at " + at[0] + "," + at[1], at[0] >= 0 && at[1] >= 0
                && at[0] + control.getWidth() <= screen.getWidth() && at[1] + control.getHeight() <= screen.getHeight());

        List<View> parts = new ArrayList<>();
        collect(control, parts);
        List<View.OnTouchListener> own = new ArrayList<>();
        boolean[] reached = {false};
        for (View part : parts) {
            View.OnTouchListener listener = touchListener(part);
            own.add(listener);
            // The wrapper records that the touch arrived and hands the event to the view's own
            // listener. With no own listener it returns false, so the view's normal touch and
            // click handling still runs.
            part.setOnTouchListener((view, event) -> {
                reached[0] = true;
                return listener != null && listener.onTouch(view, event);
            });
        }
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down event and an up event 50 ms later, both at the control's middle, form a tap.
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        screen.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Puts back the listener each view had before, in the same order collect listed them.
        for (int i = 0; i < parts.size(); i++) parts.get(i).setOnTouchListener(own.get(i));
        assertTrue(name + " takes the touch at its middle", reached[0]);
        app.idle();
        app.idle();
    }

    /** The control and every view inside it: a touch on any of them is a touch on the control. */
    private static void collect(View view, List<View> into) {
        // Depth-first, the control first, so each index in parts matches the same index in own.
        into.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), into);
        }
    }

    private static View.OnTouchListener touchListener(View view) throws ReflectiveOperationException {
        // Reads View's private listener holder, which is null when no listener of any kind has
        // been set on the view, and then the touch listener stored inside it.
        java.lang.reflect.Field info = View.class.getDeclaredField("mListenerInfo");
        info.setAccessible(true);
        Object listeners = info.get(view);
        if (listeners == null) return null;
        java.lang.reflect.Field touch = listeners.getClass().getDeclaredField("mOnTouchListener");
        touch.setAccessible(true);
        return (View.OnTouchListener) touch.get(listeners);
    }
}
