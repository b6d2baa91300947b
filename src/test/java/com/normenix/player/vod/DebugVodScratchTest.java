package com.normenix.player.vod;

import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import com.normenix.player.R;
import com.normenix.player.fragments.VodAllFragment;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DebugVodScratchTest {
    static void dump(View v, String ind) {
        String id = v.getId() > 0 ? v.getResources().getResourceEntryName(v.getId()) : "";
        System.out.println(ind + v.getClass().getSimpleName() + " " + id + " vis=" + v.getVisibility() + " " + v.getWidth() + "x" + v.getHeight() + " lr=" + v.isLayoutRequested());
        if (v instanceof ViewGroup && ind.length() < 60) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) dump(((ViewGroup) v).getChildAt(i), ind + "  ");
    }
    @Test
    public void dumpIt() throws Exception {
        VodFlow flow = new VodFlow();
        try {
            AppCompatActivity dashboard = (AppCompatActivity) flow.toDashboard();
            dashboard.findViewById(R.id.ll_movie).performClick();
            flow.waitFor("x", () -> false == true || System.currentTimeMillis() < 0);
        } catch (AssertionError e) {
        } finally {
            for (android.app.Activity a : flow.start.screens) System.out.println("screen " + a);
            android.app.Activity d = flow.start.screens.get(flow.start.screens.size()-1);
            dump(d.getWindow().getDecorView(), "");
            flow.stop();
        }
    }
}
