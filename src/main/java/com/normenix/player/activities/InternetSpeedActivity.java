/*
 * Runs a ping, download and upload measurement against the nearest server and shows the results as
 * text, a rotating needle image and three line charts. onCreate and onResume each create and start
 * a SpeedTestSession, and a click on the test button disables it and calls startTest, which spawns
 * one worker thread. That thread waits for the session to be ready, picks the closest non-excluded
 * server by distance from the session's own coordinates, builds the chart renderers, then polls
 * the three testers in a loop, starting each phase only after the previous one reports finished.
 * Every view update is posted back with runOnUiThread, and the button is re-enabled on a ready
 * timeout, on a missing host entry or once all phases finish. The needle angle lives in two static
 * fields, so its last position carries across phases, runs and instances.
 */
package com.normenix.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;

import app.database.AppSettings;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import app.iptv.loader.SpeedTestSession;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import org.achartengine.ChartFactory;
import org.achartengine.GraphicalView;
import org.achartengine.model.XYMultipleSeriesDataset;
import org.achartengine.model.XYSeries;
import org.achartengine.renderer.XYMultipleSeriesRenderer;
import org.achartengine.renderer.XYSeriesRenderer;

import app.data.EpgHelper;

import speedtest.DownloadTester;
import speedtest.PingTester;
import speedtest.UploadTester;

public class InternetSpeedActivity extends AppCompatActivity {
    /**
     * Needle angle in degrees for the latest sample, set on the worker thread from angleForSpeed;
     * static, so it is shared by every instance of this activity.
     */
    static int currentAngle =0;
    /**
     * Angle the needle was last animated to; each new rotation starts here, so the needle moves on
     * from wherever the previous sample, phase or run left it.
     */
    static int previousAngle = 0;

    Context context;
    String theme_color;
    /**
     * Replaced on every onResume and set to null on a ready timeout; startTest creates a new
     * session whenever it finds null here.
     */
    SpeedTestSession speedTest;
    /**
     * Servers whose info entry 5 is in this set are skipped during server selection; onCreate
     * creates it empty.
     */
    HashSet<String> excludedHosts;
    /**
     * Most recent needle rotation; every download or upload sample builds and assigns a new one on
     * the UI thread.
     */
    RotateAnimation rAnim;

    @BindView(R.id.ping_textt)
    TextView ping_text;
    @BindView(R.id.down_text)
    TextView down_text;
    @BindView(R.id.upl_text)
    TextView upl_text;
    @BindView(R.id.test_button)
    Button test_button;
    @BindView(R.id.graph_chart)
    LinearLayout graph_chart;
    @BindView(R.id.bar_speed)
    ImageView bar_speed;
    @BindView(R.id.iv_back)
    ImageView iv_back;


    /**
     * Sets the shared AppState.backPressed flag before delegating to the default back handling;
     * the back icon's click listener also routes here, so both paths set the flag.
     */
    @Override
    public void onBackPressed() {
        AppState.backPressed = true;
        super.onBackPressed();

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Kept for the Toast in startTest's catch block.
        context = this;
        super.onCreate(savedInstanceState);
        // The theme is applied before setContentView so the inflated layout is styled with it.
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_internet_speed);
        // Binding must follow setContentView, since the annotated fields are looked up in the
        // inflated layout.
        ButterKnife.bind(this);

        theme_color = AppSettings.getTheme(this);
        excludedHosts = new HashSet<>();

        // Exceptions are swallowed; if the constructor throws, speedTest stays null and startTest
        // creates a session on demand.
        try {
            speedTest = new SpeedTestSession();
            speedTest.start();
        } catch (Exception e) {
        }
        // The focus listener only changes the button's look; see FocusScaleListener for the tag
        // check it depends on.
        if (test_button != null) {
            test_button.setOnFocusChangeListener(new FocusScaleListener(test_button));
        }
        // Click handling is wired after binding because setupTestButton dereferences test_button
        // without a null check.
        setupTestButton();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

    }

    /**
     * Animates the wrapped view's scale and swaps test_button's background when focus changes. The
     * tag is read from the wrapped view while the background is set on test_button; onCreate
     * passes test_button itself, so both refer to the same view.
     */
    private class FocusScaleListener implements View.OnFocusChangeListener {
        private final View view;

        public FocusScaleListener(View view) {
            this.view = view;
        }

        /**
         * Animates from the current scaleX to the absolute target over 150 ms; animateScaleY does
         * the same for scaleY, and the two run as separate animators started back to back.
         */
        private void animateScaleX(float scale) {
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", scale);
            scaleX.setDuration(150);
            scaleX.start();
        }

        private void animateScaleY(float scale) {
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", scale);
            scaleY.setDuration(150);
            scaleY.start();
        }

        /**
         * Only animates when hasFocus is true, which makes the target 0.6; with false nothing runs
         * and alpha keeps its current value.
         */
        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float targetAlpha = hasFocus ? 0.6f : 0.5f;
                ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", targetAlpha);
                alpha.setDuration(150);
                alpha.start();
            }
        }

        @SuppressLint("ResourceType")
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Gaining focus only swaps in the focused background, and only when the view's tag is
            // the string "1"; scale and alpha are left as they are.
            if (hasFocus) {
                if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                    test_button.setBackgroundResource(R.drawable.shape_speed_test_button_focussed);
                } else {
                    return;
                }
            } else {
                if (hasFocus) {
                    return;
                }
                // On this path hasFocus is false, so scale is 1.0 and the view animates back to
                // normal size, while animateAlpha(false) changes nothing.
                float scale = hasFocus ? 1.09f : 1.0f;
                animateScaleX(scale);
                animateScaleY(scale);
                animateAlpha(hasFocus);
                // The unfocused background is applied only for the tag "1"; other views just get
                // the scale reset.
                if (view != null && view.getTag() != null && view.getTag().equals("1")) {
                    test_button.setBackgroundResource(R.drawable.shape_speed_test_button_unfocussed);
                } else {
                    return;
                }
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Publishes the decor root view to shared AppState and hides the system bars each time
            // the screen comes back to the foreground.
            AppState.rootView = getWindow().getDecorView().getRootView();
            EpgHelper.hideSystemUi(this);
            // A fresh session is created and started on every resume, replacing the one from
            // onCreate or the null left by a timeout; if construction throws, the previous value
            // stays.
            speedTest = new SpeedTestSession();
            speedTest.start();
        } catch (Exception ignored) {

        }
    }

    private void setupTestButton() {
        test_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Disabling first keeps a second click from starting a parallel worker; the worker
                // re-enables the button on timeout, on a missing host entry and after all phases
                // finish.
                test_button.setEnabled(false);
                startTest();
            }
        });
    }
    /**
     * Starts the test on a background worker and returns at once; the thread does all waiting and
     * polling, and every view change it makes is posted through runOnUiThread. Exceptions during
     * setup are swallowed.
     */
    private void startTest() {
        try {
            // Recreates the session if onCreate or onResume could not build one, or a previous run
            // timed out and cleared it.
            if (speedTest == null) {
                speedTest = new SpeedTestSession();
                speedTest.start();
            }
            if (speedTest != null) {

                // The chart area is shown directly here, on the UI thread, before the worker
                // starts.
                graph_chart.setVisibility(View.VISIBLE);
                // Shared by all posted runnables; keeps at most two decimals, e.g. 23.4567 becomes
                // "23.46" and 5.0 becomes "5".
                final DecimalFormat dec = new DecimalFormat("#.##");
                try {
                    // Everything in run() executes on this worker and reads speedTest, theme_color
                    // and excludedHosts straight from the activity fields.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Status text shown while the server list loads.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    test_button.setText(getResources().getString(R.string.ping_based));
                                }
                            });

                            // Wait up to 60 s for the server list
                            int timeout = 600;
                            // Readiness is polled every 100 ms, with timeout counting down once
                            // per pass.
                            while (!speedTest.isReady()) {
                                timeout--;
                                try {
                                    Thread.sleep(100);
                                } catch (InterruptedException ignored) {
                                }
                                // On timeout the session is dropped so the next click builds a new
                                // one, and the button is restored for a retry.
                                if (timeout <= 0) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Toast.makeText(getApplicationContext(), "No Connection...", Toast.LENGTH_LONG).show();
                                            test_button.setEnabled(true);
                                            test_button.setText(getResources().getString(R.string.restart_test));
                                        }
                                    });
                                    speedTest = null;
                                    return;
                                }
                            }

                            // Both maps share integer keys: mapKey gives a server URL and mapValue
                            // its info list, where entries 0 and 1 hold latitude and longitude as
                            // strings, 2 the label shown to the user, 5 the value matched against
                            // excludedHosts and 6 the ping host.
                            HashMap<Integer, String> mapKey = speedTest.getServerUrls();
                            HashMap<Integer, List<String>> mapValue = speedTest.getServerInfo();
                            double selfLat = speedTest.getSelfLat();
                            double selfLon = speedTest.getSelfLon();
                            // tmp holds the best distance so far in metres; a server is chosen
                            // only when it is strictly closer than the current bound, and dist and
                            // findServerIndex record the winner.
                            double tmp = 19349458;
                            double dist = 0.0;
                            int findServerIndex = 0;
                            // Linear nearest-server search. Example: 5200 m for key 3 and 810 m
                            // for key 7 leave findServerIndex = 7 and dist = 810. On a tie the key
                            // met first wins, and HashMap iteration order is unspecified.
                            for (int index : mapKey.keySet()) {
                                // remove any excluded hosts
                                if (excludedHosts.contains(mapValue.get(index).get(5))) {
                                    continue;
                                }
                                // The source location is rebuilt on each pass from the same
                                // coordinates.
                                Location source = new Location("Source");
                                source.setLatitude(selfLat);
                                source.setLongitude(selfLon);

                                List<String> artcl = mapValue.get(index);
                                Location dest = new Location("Dest");
                                dest.setLatitude(Double.parseDouble(artcl.get(0)));
                                dest.setLongitude(Double.parseDouble(artcl.get(1)));

                                // Location.distanceTo returns metres, which is why the label below
                                // divides by 1000.
                                double distance = source.distanceTo(dest);

                                if (tmp > distance) {
                                    tmp = distance;
                                    dist = distance;
                                    findServerIndex = index;
                                }

                            }

                            // If every server was excluded or none beat the starting bound,
                            // findServerIndex stays 0 and these lookups use key 0.
                            final String url = mapKey.get(findServerIndex);  // get the host
                            final List<String> hostInfo = mapValue.get(findServerIndex);
                            // Missing info for the chosen key ends the run with the problem-host
                            // label and a re-enabled button.
                            if (hostInfo == null) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        test_button.setText(getResources().getString(R.string.problem_host));
                                        test_button.setEnabled(true);

                                    }
                                });
                                return;
                            }
                            // Copied into a final local so the runnable below can capture it.
                            final double distance = dist;
                            runOnUiThread(new Runnable() {

                                @Override
                                public void run() {
                                    // Example: dist = 12345.6 m is shown as "[Distance: 12.35
                                    // km]".
                                    test_button.setText(String.format("Host Location: %s [Distance: %s km]", hostInfo.get(2), new DecimalFormat("#.##").format(distance / 1000)));
                                }
                            });
                            //Ping
                            final LinearLayout ping = (LinearLayout) findViewById(R.id.ping);
                            // Each chart gets its own renderer pair: an XYSeriesRenderer with a
                            // filled area, and a multi-renderer with labels and zoom off. They are
                            // built on the worker thread and used only inside later posted
                            // runnables, hence the final locals.
                            XYSeriesRenderer rendererPing = new XYSeriesRenderer();
                            XYSeriesRenderer.FillOutsideLine fillPing = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
                            rendererPing.addFillOutsideLine(fillPing);
                            rendererPing.setDisplayChartValues(false);
                            rendererPing.setShowLegendItem(false);
                            rendererPing.setLineWidth(5);
                            final XYMultipleSeriesRenderer multiRendererPing = new XYMultipleSeriesRenderer();
                            multiRendererPing.setXLabels(0);
                            multiRendererPing.setYLabels(0);
                            multiRendererPing.setZoomEnabled(false);
                            // Axis and line colours follow the saved theme name; a name other than
                            // these five leaves the renderer defaults. The download and upload
                            // charts repeat the same mapping.
                            if (theme_color.equals("blue")) {
                                multiRendererPing.setXAxisColor(getResources().getColor(R.color.colorBackgroundblue));
                                multiRendererPing.setYAxisColor(getResources().getColor(R.color.colorBackgroundblue));
                                rendererPing.setColor(getResources().getColor(R.color.colorBackgroundblue));
                            } else if (theme_color.equals("red")) {
                                multiRendererPing.setXAxisColor(getResources().getColor(R.color.colorAccentRed));
                                multiRendererPing.setYAxisColor(getResources().getColor(R.color.colorAccentRed));
                                rendererPing.setColor(getResources().getColor(R.color.colorAccentRed));
                            } else if (theme_color.equals("purple")) {
                                multiRendererPing.setXAxisColor(getResources().getColor(R.color.colorAccentPurple));
                                multiRendererPing.setYAxisColor(getResources().getColor(R.color.colorAccentPurple));
                                rendererPing.setColor(getResources().getColor(R.color.colorAccentPurple));
                            } else if (theme_color.equals("orange")) {
                                multiRendererPing.setXAxisColor(getResources().getColor(R.color.colorAccentOrange));
                                multiRendererPing.setYAxisColor(getResources().getColor(R.color.colorAccentOrange));
                                rendererPing.setColor(getResources().getColor(R.color.colorAccentOrange));
                            } else if (theme_color.equals("black")) {
                                multiRendererPing.setXAxisColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                                multiRendererPing.setYAxisColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                                rendererPing.setColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                            }
                            // The fill colour is the same for every theme.
                            fillPing.setColor(getResources().getColor(R.color.kitkatAccent));
                            // Only the ping chart allows panning; the download and upload charts
                            // turn it off on both axes.
                            multiRendererPing.setPanEnabled(true, true);
                            multiRendererPing.setZoomButtonsVisible(false);
                            // Alpha 0 makes the margins fully transparent, so the red channel has
                            // no visible effect.
                            multiRendererPing.setMarginsColor(Color.argb(0, 255, 0, 0));
                            multiRendererPing.addSeriesRenderer(rendererPing);

                            //Download
                            final LinearLayout download = (LinearLayout) findViewById(R.id.download);
                            XYSeriesRenderer rendererDwl = new XYSeriesRenderer();
                            XYSeriesRenderer.FillOutsideLine fillDwl = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
                            rendererDwl.addFillOutsideLine(fillDwl);
                            rendererDwl.setDisplayChartValues(false);
                            rendererDwl.setShowLegendItem(false);
                            rendererDwl.setLineWidth(5);
                            final XYMultipleSeriesRenderer multiRendererDwl = new XYMultipleSeriesRenderer();
                            multiRendererDwl.setXLabels(0);
                            multiRendererDwl.setYLabels(0);
                            multiRendererDwl.setZoomEnabled(false);
                            multiRendererDwl.setPanEnabled(false, false);
                            multiRendererDwl.setZoomButtonsVisible(false);
                            multiRendererDwl.setMarginsColor(Color.argb(0, 255, 0, 0));

                            if (theme_color.equals("blue")) {
                                multiRendererDwl.setXAxisColor(getResources().getColor(R.color.colorBackgroundblue));
                                multiRendererDwl.setYAxisColor(getResources().getColor(R.color.colorBackgroundblue));
                                rendererDwl.setColor(getResources().getColor(R.color.colorBackgroundblue));
                            } else if (theme_color.equals("red")) {
                                multiRendererDwl.setXAxisColor(getResources().getColor(R.color.colorAccentRed));
                                multiRendererDwl.setYAxisColor(getResources().getColor(R.color.colorAccentRed));
                                rendererDwl.setColor(getResources().getColor(R.color.colorAccentRed));
                            } else if (theme_color.equals("purple")) {
                                multiRendererDwl.setXAxisColor(getResources().getColor(R.color.colorAccentPurple));
                                multiRendererDwl.setYAxisColor(getResources().getColor(R.color.colorAccentPurple));
                                rendererDwl.setColor(getResources().getColor(R.color.colorAccentPurple));
                            } else if (theme_color.equals("orange")) {
                                multiRendererDwl.setXAxisColor(getResources().getColor(R.color.colorAccentOrange));
                                multiRendererDwl.setYAxisColor(getResources().getColor(R.color.colorAccentOrange));
                                rendererDwl.setColor(getResources().getColor(R.color.colorAccentOrange));
                            } else if (theme_color.equals("black")) {
                                multiRendererDwl.setXAxisColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                                multiRendererDwl.setYAxisColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                                rendererDwl.setColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                            }
                            fillDwl.setColor(getResources().getColor(R.color.kitkatAccent));
                            multiRendererDwl.addSeriesRenderer(rendererDwl);

                            //Upload
                            final LinearLayout upload = (LinearLayout) findViewById(R.id.upload);
                            XYSeriesRenderer rendererUpl = new XYSeriesRenderer();
                            XYSeriesRenderer.FillOutsideLine fillUpl = new XYSeriesRenderer.FillOutsideLine(XYSeriesRenderer.FillOutsideLine.Type.BOUNDS_ALL);
                            rendererUpl.addFillOutsideLine(fillUpl);
                            rendererUpl.setDisplayChartValues(false);
                            rendererUpl.setShowLegendItem(false);
                            rendererUpl.setLineWidth(5);
                            final XYMultipleSeriesRenderer multiRendererUpl = new XYMultipleSeriesRenderer();
                            multiRendererUpl.setXLabels(0);
                            multiRendererUpl.setYLabels(0);
                            multiRendererUpl.setZoomEnabled(false);
                            multiRendererUpl.setPanEnabled(false, false);
                            multiRendererUpl.setZoomButtonsVisible(false);
                            multiRendererUpl.setMarginsColor(Color.argb(0, 255, 0, 0));
                            if (theme_color.equals("blue")) {
                                multiRendererUpl.setXAxisColor(getResources().getColor(R.color.colorBackgroundblue));
                                multiRendererUpl.setYAxisColor(getResources().getColor(R.color.colorBackgroundblue));
                                rendererUpl.setColor(getResources().getColor(R.color.colorBackgroundblue));
                            } else if (theme_color.equals("red")) {
                                multiRendererUpl.setXAxisColor(getResources().getColor(R.color.colorAccentRed));
                                multiRendererUpl.setYAxisColor(getResources().getColor(R.color.colorAccentRed));
                                rendererUpl.setColor(getResources().getColor(R.color.colorAccentRed));
                            } else if (theme_color.equals("purple")) {
                                multiRendererUpl.setXAxisColor(getResources().getColor(R.color.colorAccentPurple));
                                multiRendererUpl.setYAxisColor(getResources().getColor(R.color.colorAccentPurple));
                                rendererUpl.setColor(getResources().getColor(R.color.colorAccentPurple));
                            } else if (theme_color.equals("orange")) {
                                multiRendererUpl.setXAxisColor(getResources().getColor(R.color.colorAccentOrange));
                                multiRendererUpl.setYAxisColor(getResources().getColor(R.color.colorAccentOrange));
                                rendererUpl.setColor(getResources().getColor(R.color.colorAccentOrange));
                            } else if (theme_color.equals("black")) {
                                multiRendererUpl.setXAxisColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                                multiRendererUpl.setYAxisColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                                rendererUpl.setColor(getResources().getColor(R.color.colorPrimaryDarkBlack));
                            }
                            fillUpl.setColor(getResources().getColor(R.color.kitkatAccent));
                            multiRendererUpl.addSeriesRenderer(rendererUpl);
                            // Reset texts and charts
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Clears the previous results and charts before new samples
                                    // arrive, so a restarted test starts from empty views.
                                    ping_text.setText("0 ms");
                                    ping.removeAllViews();
                                    down_text.setText("0 Mbps");
                                    download.removeAllViews();
                                    upl_text.setText("0 Mbps");
                                    upload.removeAllViews();
                                }
                            });
                            // Lists for chart data
                            final List values_p = Collections.synchronizedList(new ArrayList<>());
                            // values_p, values_d and values_u are appended to on the worker and
                            // read by UI runnables, hence synchronized lists; each runnable copies
                            // one before iterating.
                            final List values_d = Collections.synchronizedList(new ArrayList<>());
                            final List values_u = Collections.synchronizedList(new ArrayList<>());
                            // Phase flags are locals of this run, so every click starts with all
                            // of them false.
                            Boolean pingStarted = false;

                            // The ping target is info entry 6 with any ":8080" removed.
                            final PingTester ping_test = new PingTester(hostInfo.get(6).replace(":8080", ""), 6);
                            // Download base is the URL with its last path segment cut off: for
                            // "a/b/c.php" the split yields "c.php", which is replaced by "",
                            // giving "a/b/".
                            final DownloadTester mDownloadTest = new DownloadTester(url.replace(url.split("/")[url.split("/").length - 1], ""));
                            // Upload goes to the full server URL.
                            final UploadTester mUploadTest = new UploadTester(url);

                            Boolean pingFinished = false;
                            Boolean downloadFinished = false;
                            Boolean uploadStarted = false;
                            Boolean downloadStarted = false;
                            Boolean uploadFinished = false;

                            // Each pass starts any phase whose predecessor has finished, reports
                            // the current sample or final value for each active phase, then
                            // refreshes the finished flags and sleeps. Because flags are refreshed
                            // after reporting, a final value is first posted on the pass after its
                            // tester finishes and is re-posted on every later pass; the loop
                            // breaks on the pass after the last flag is set.
                            while (true) {
                                if (!pingStarted) {
                                    ping_test.start();
                                    pingStarted = true;
                                }
                                // Download starts only after ping has finished and upload only
                                // after download, so the three phases never overlap.
                                if (pingFinished && !downloadStarted) {
                                    mDownloadTest.start();
                                    downloadStarted = true;
                                }
                                if (downloadFinished && !uploadStarted) {
                                    mUploadTest.start();
                                    uploadStarted = true;
                                }
                                //Ping
                                if (pingFinished) {
                                    // Just Output final ping value
                                    if (ping_test.getAvgRtt() == 0) {
                                        // An average of 0 counts as a failed ping: only a console
                                        // message is printed and the label keeps its last instant
                                        // value.
                                        System.out.println("Ping error...");
                                    } else {
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                ping_text.setText(dec.format(ping_test.getAvgRtt()) + " ms");
                                            }
                                        });
                                    }
                                } else {
                                    // While pinging, each pass records one instant RTT and redraws
                                    // the chart from all samples so far.
                                    values_p.add(ping_test.getInstantRtt());
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            ping_text.setText(dec.format(ping_test.getInstantRtt()) + " ms");
                                        }
                                    });
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            XYSeries series = new XYSeries("");
                                            series.setTitle("");
                                            // Snapshot of the synchronized list, so the loop walks
                                            // a fixed copy while the worker keeps appending.
                                            List new_list = new ArrayList<>(values_p);
                                            int indx = 0;
                                            for (Object pl : new_list) {
                                                // The x value is the sample index, so points are
                                                // evenly spaced whatever the real timing.
                                                series.add(indx++, (Double) pl);
                                            }
                                            XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
                                            mDataset.addSeries(series);
                                            GraphicalView mChart = ChartFactory.getLineChartView(getBaseContext(), mDataset, multiRendererPing);
                                            // A new chart view is built from the whole series for
                                            // every sample and inserted at index 0 of the
                                            // container.
                                            ping.addView(mChart, 0);
                                        }
                                    });
                                }
                                // Download
                                if (pingFinished) {
                                    // Download output starts only once ping has finished; it
                                    // follows the same final or instant split, with a final rate
                                    // of 0 treated as an error.
                                    if (downloadFinished) {
                                        // Just output final download value
                                        if (mDownloadTest.getFinalDownloadRate() == 0) {
                                            System.out.println("Download error...");
                                        } else {
                                            runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    down_text.setText(dec.format(mDownloadTest.getFinalDownloadRate()) + " Mbps");
                                                }
                                            });
                                        }
                                    } else {
                                        // Sampled once and reused for the chart point and the
                                        // needle angle; the text label in the runnable reads the
                                        // tester again when it runs.
                                        double cdwl = mDownloadTest.getInstantDownloadRate();
                                        values_d.add(cdwl);
                                        // currentAngle is computed on the worker thread and copied,
                                        // with previousAngle, before posting. previousAngle
                                        // is advanced right after posting.
                                        currentAngle = angleForSpeed(cdwl);
                                        final int fromAngle = previousAngle;
                                        final int toAngle = currentAngle;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Rotates around the image centre (0.5, 0.5 relative
                                                // to itself) over 100 ms, roughly one polling
                                                // interval, so consecutive sweeps join up.
                                                rAnim = new RotateAnimation(fromAngle, toAngle, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                                rAnim.setInterpolator(new LinearInterpolator());
                                                rAnim.setDuration(100);
                                                bar_speed.startAnimation(rAnim);
                                                down_text.setText(dec.format(mDownloadTest.getInstantDownloadRate()) + " Mbps");
                                            }
                                        });
                                        previousAngle = currentAngle;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                XYSeries series = new XYSeries("");
                                                series.setTitle("");
                                                List new_list = new ArrayList<>(values_d);
                                                int indx = 0;
                                                for (Object dl : new_list) {
                                                    series.add(indx++, (Double) dl);
                                                }
                                                XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
                                                mDataset.addSeries(series);
                                                GraphicalView mChart = ChartFactory.getLineChartView(getBaseContext(), mDataset, multiRendererDwl);
                                                download.addView(mChart, 0);
                                            }
                                        });
                                    }
                                }
                                // Upload
                                if (downloadFinished) {
                                    if (uploadFinished) {
                                        // Just output final upload value
                                        if (mUploadTest.getFinalUploadRate() == 0) {
                                            System.out.println("Upload error...");
                                        } else {
                                            runOnUiThread(new Runnable() {

                                                @Override
                                                public void run() {
                                                    upl_text.setText(dec.format(mUploadTest.getFinalUploadRate()) + " Mbps");
                                                }
                                            });
                                        }
                                    } else {
                                        // Upload uses the same needle and chart handling as
                                        // download; previousAngle still holds the last download
                                        // angle, so the first upload sweep starts from there.
                                        double cupl = mUploadTest.getInstantUploadRate();
                                        values_u.add(cupl);
                                        currentAngle = angleForSpeed(cupl);
                                        final int fromAngleUpl = previousAngle;
                                        final int toAngleUpl = currentAngle;
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                rAnim = new RotateAnimation(fromAngleUpl, toAngleUpl, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                                                rAnim.setInterpolator(new LinearInterpolator());
                                                rAnim.setDuration(100);
                                                bar_speed.startAnimation(rAnim);
                                                upl_text.setText(dec.format(mUploadTest.getInstantUploadRate()) + " Mbps");
                                            }
                                        });
                                        previousAngle = currentAngle;
                                        runOnUiThread(new Runnable() {

                                            @Override
                                            public void run() {
                                                XYSeries series = new XYSeries("");
                                                series.setTitle("");
                                                int indx = 0;
                                                List new_list = new ArrayList<>(values_u);
                                                for (Object dl : new_list) {
                                                    Double x;
                                                    // The first upload point is plotted as 0.0 whatever
                                                    // was measured, so this chart always starts at zero;
                                                    // later points use the stored samples.
                                                    if (indx == 0) {
                                                        x = 0.0;
                                                    } else {
                                                        x = (Double) dl;
                                                    }
                                                    series.add(indx++, x);
                                                }
                                                XYMultipleSeriesDataset mDataset = new XYMultipleSeriesDataset();
                                                mDataset.addSeries(series);
                                                GraphicalView mChart = ChartFactory.getLineChartView(getBaseContext(), mDataset, multiRendererUpl);
                                                upload.addView(mChart, 0);
                                            }
                                        });
                                    }
                                }

                                // Check if all tests are finished
                                if (pingFinished && downloadFinished && uploadFinished) {
                                    // All phases done: the button is re-enabled for another run
                                    // and the loop exits, ending the worker thread.
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            test_button.setEnabled(true);
                                            test_button.setText(getResources().getString(R.string.restart_test));
                                        }
                                    });
                                    break;
                                }

                                // Finished flags are sticky: once set, they stay true for the rest
                                // of the run.
                                if (ping_test.isFinished()) {
                                    pingFinished = true;
                                }
                                if (mDownloadTest.isFinished()) {
                                    downloadFinished = true;
                                }
                                if (mUploadTest.isFinished()) {
                                    uploadFinished = true;
                                }
                                // Poll slower while the ping test is running
                                if (pingStarted && !pingFinished) {
                                    try {
                                        Thread.sleep(300);
                                    } catch (InterruptedException e) {
                                    }
                                } else {
                                    try {
                                        Thread.sleep(100);
                                    } catch (InterruptedException e) {
                                    }
                                }
                            }
                        }
                    });

                    thread.start();
                } catch (Exception ex) {
                    // Only errors from creating or starting the thread reach here; exceptions
                    // thrown inside run() are not caught by this block.
                    Toast.makeText(context, ex.getMessage(), Toast.LENGTH_SHORT).show();
                }
            }
        } catch (
                Exception ignored) {
        }
    }

    /**
     * Maps a speed in Mbps to a needle angle in degrees with linear segments whose slopes shrink
     * as speed rises, so low speeds cover more of the dial: 0–1 covers 0–30°, above 1 up to 10
     * covers 36–90°, 10–30 covers 90–150°, 30–50 covers 150–180° and 50–100 covers 180–240°. The
     * int cast drops any fraction.
     */
    public int angleForSpeed(double downloadSpeed) {
        if (downloadSpeed <= 1) {
            return (int) (downloadSpeed * 30);
        } else if (downloadSpeed <= 10) {
            // Example: 1.5 gives (int) 9.0 + 30 = 39, and 10 gives 90.
            return (int) ((downloadSpeed) * 6) + 30;
        } else if (downloadSpeed <= 30) {
            // Example: 25 gives (int) (15 * 3) + 90 = 135.
            return (int) ((downloadSpeed - 10) * 3) + 90;
        } else if (downloadSpeed <= 50) {
            // Example: 40 gives (int) (10 * 1.5) + 150 = 165.
            return (int) ((downloadSpeed - 30) * 1.5) + 150;
        } else if (downloadSpeed <= 100) {
            // Example: 100 gives (int) (50 * 1.2) + 180 = 240, the largest angle returned.
            return (int) ((downloadSpeed - 50) * 1.2) + 180;
        }
        // Speeds above 100 fall through to 0, as does NaN, since every comparison with NaN is
        // false; negative speeds take the first branch and give a negative angle.
        return 0;
    }
}
