package com.normenix.player;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * Runs the app from its start as the launcher declares it: builds the activity that the manifest
 * names for MAIN/LAUNCHER, lets the app route, follows each activity the app starts, prints each
 * screen's name and visible texts, and saves a PNG of the last screen under target/.
 */
public final class AppStart {

    public final List<Activity> screens = new ArrayList<>();

    public Intent launcherIntent() {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0);
        if (found.isEmpty()) {
            throw new IllegalStateException("the manifest names no launcher activity");
        }
        return main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
    }

    /** Starts the launcher and follows the screens the app opens, for at most maxScreens. */
    public Activity run(int maxScreens) throws Exception {
        Intent next = launcherIntent();
        Activity current = null;
        while (next != null && screens.size() < maxScreens) {
            current = open(next);
            next = settle();
        }
        return current;
    }

    /** Builds the activity an intent names through its lifecycle, and prints it. */
    @SuppressWarnings("unchecked")
    public Activity open(Intent intent) throws Exception {
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        Activity activity = controller.get();
        screens.add(activity);
        return activity;
    }

    /** Lets timers, the main looper and background work run; returns the next started activity, if any. */
    public Intent settle() throws InterruptedException {
        for (int i = 0; i < 40; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (started != null && started.getComponent() != null) {
                return started;
            }
            Thread.sleep(25);
        }
        return null;
    }

    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        collect(view, texts);
        return texts;
    }

    private static void collect(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView tv = (TextView) view;
            CharSequence text = tv.getText();
            if ((text == null || text.length() == 0) && view instanceof EditText) {
                text = tv.getHint();
            }
            if (text != null && text.toString().trim().length() > 0) {
                texts.add(text.toString().trim());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), texts);
            }
        }
    }

    public void print() {
        for (Activity activity : screens) {
            System.out.println("screen: " + activity.getClass().getSimpleName());
            for (String text : visibleTexts(activity.getWindow().getDecorView())) {
                System.out.println("    " + text);
            }
        }
    }

    /** Draws the last screen's decor view into target/start-<Screen>.png. */
    public File savePng() throws Exception {
        Activity last = screens.get(screens.size() - 1);
        View decor = last.getWindow().getDecorView();
        int width = decor.getWidth() > 0 ? decor.getWidth() : 1080;
        int height = decor.getHeight() > 0 ? decor.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/start-" + last.getClass().getSimpleName() + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        System.out.println("saved " + out.getPath());
        return out;
    }
}
