/*
 * Decides where the app goes after a one-second splash screen, based on the stored login state,
 * saved users, network availability and a fresh authentication against the stored server. onCreate
 * lays out the screen and posts a delayed task. In multi-user mode that task sends logged-out
 * users to MultiUserActivity or RoutingActivity; in single-user mode it sends them to
 * LoginActivity. For logged-in users it calls authenticate through Retrofit and writes the
 * returned account and server details into AccountPrefs, and routeAfterDelay then uses
 * daysSinceDate to choose between a full data reimport and the dashboard. onResume reapplies the
 * stored interface language each time the screen comes back to the foreground.
 */
package com.normenix.player.activities;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.modelClass.UserAuthModelClass;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.BackdropDbHelper;
import app.database.LiveDbHelper;
import app.database.MoviesDatabase;
import app.database.SavedUserStore;
import app.database.SeriesDatabase;

import app.data.EpgHelper;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class SplashActivity extends AppCompatActivity {

    /**
     * Looked up with findViewById in onCreate rather than bound by ButterKnife; nothing else in
     * this class reads it afterwards.
     */
    VideoView videoView;
    /**
     * Delay in milliseconds before the routing task posted in onCreate runs, so 1000 gives a
     * one-second splash.
     */
    private int splashDelayMillis = 1000;
    /**
     * Package-private rather than private so the generated SplashActivity_ViewBinding can assign
     * it directly during ButterKnife.bind.
     */
    @BindView(R.id.text)
    TextView appname;
    @BindView(R.id.img)
    ImageView logo;

    /**
     * Rebuilt for each authentication attempt from the server URL in use, so it points at the
     * server whose credentials are being checked.
     */
    ApiService apiService;
    /**
     * Builds today's date as a dd/MM/yyyy string by passing Date.toString through formatDate,
     * which gives the same pattern that daysSinceDate parses.
     */
    public static String currentDate() {
        Date now = Calendar.getInstance().getTime();
        String formattedDate = now.toString();
        return formatDate(formattedDate);
    }

    /**
     * Expects the Date.toString layout (weekday, month name, day, time, zone, year) and parses it
     * with Locale.US so that English day and month names match on any device. The output uses the
     * device default locale. On a ParseException the stack trace is printed and an empty string is
     * returned, so any later parse of the result fails.
     */
    public static String formatDate(String stringDate) {
        DateFormat inputFormat = new SimpleDateFormat("EEE MMM dd HH:mm:ss z yyyy", Locale.US);
        Date date = null;
        try {
            date = inputFormat.parse(stringDate);
            DateFormat dfmt = new SimpleDateFormat("dd/MM/yyyy");
            return dfmt.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Called only after a successful authentication with an active status. Compares the stored
     * reload interval in days with the days elapsed since the last data update. With an interval
     * of 1 and an update 2 days ago, 1 <= 2 triggers a reimport; an interval of 3 with the same 2
     * days opens NewDashboardActivity. A reimport happens only while network is available.
     */
    private void routeAfterDelay() {
        if (AppSettings.getDataLoadedDateShift(this) <= daysSinceDate(AppSettings.getDataUpdateDate(this))) {
            // Update Data

            if (AppUtils.isNetworkAvailable(SplashActivity.this)) {
                // Setting every category, data, backdrop and EPG status to "0" keeps the stored
                // statuses in step with the tables emptied below.
                AppSettings.setLiveCatStatus("0", this);
                AppSettings.setLiveDataStatus("0", this);
                AppSettings.setMovieCatStatus("0", this);
                AppSettings.setMovieDataStatus("0", this);
                AppSettings.setSeriesCatStatus("0", this);
                AppSettings.setSeriesDataStatus("0", this);
                AppSettings.setBackdropDataStatus("0", this);
                AppSettings.setEpgApiStatus("0", this);

                // The helpers are created on the main thread, but their wipe calls run on a single
                // background thread so the main thread is not blocked; startActivity below does
                // not wait for the wipe to finish.
                LiveDbHelper liveDbHelper = new LiveDbHelper(this);
                MoviesDatabase moviesDatabase = new MoviesDatabase(this);
                SeriesDatabase seriesDatabase = new SeriesDatabase(this);
                BackdropDbHelper backdropDbHelper = new BackdropDbHelper(this);
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                executorService.execute(new Runnable() {
                    @Override
                    public void run() {
                        liveDbHelper.resetLiveTables();
                        liveDbHelper.resetEpgTable();
                        moviesDatabase.recreateTables();
                        seriesDatabase.resetDatabase();
                        backdropDbHelper.recreate();
                    }
                });

                // ImportActivity receives AppState.importAction as the intent action. finish
                // removes the splash from the back stack, so pressing back does not return here.
                Intent intent = new Intent(this, ImportActivity.class);
                intent.setAction(AppState.importAction);
                startActivity(intent);
                finish();
            }
        } else {
            // The data is still within its reload interval, so it is kept and the dashboard opens
            // directly.
            Intent intent = new Intent(SplashActivity.this, NewDashboardActivity.class);
            startActivity(intent);
        }

    }

    /**
     * Returns the whole number of days between today and a dd/MM/yyyy date. Both dates are
     * reformatted and reparsed with the same pattern, so each one is midnight of its day and the
     * time of day drops out. Any failure, such as a null or unparseable input or an empty string
     * from currentDate, is swallowed and yields 0.
     */
    public Long daysSinceDate(String inputStartDate) {
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy", Locale.US);
            Date date = sdf.parse(currentDate());
            String currentDate = sdf.format(date);
            String maximumDate = sdf.format(sdf.parse(inputStartDate));
            Date cDate = sdf.parse(currentDate);
            Date mDate = sdf.parse(maximumDate);
            // Math.abs makes a stored date 7 days in the future count as 7 days, the same as one 7
            // days in the past.
            long diff = Math.abs(cDate.getTime() - mDate.getTime());
            // 86,400,000 ms per day, rounded to the nearest whole day so a daylight saving hour
            // does not drop a day, for example 259,200,000 ms / 86,400,000 = 3 days.
            long diffDays = Math.round(diff / (24.0 * 60 * 60 * 1000));
            Log.e("HERE", "HERE: " +diffDays );
            return diffDays;
        } catch (Exception e1) {
        }
        // With any positive reload interval, the check interval <= 0 is false, so a date that
        // cannot be parsed sends routeAfterDelay to the dashboard.
        return (long) 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so anything it sets on the activity is already in place when
        // the layout is inflated.
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_splash);
        // Must follow setContentView, because the binding looks up R.id.text and R.id.img in the
        // inflated layout and fails when either is missing.
        ButterKnife.bind(this);

        videoView = findViewById(R.id.videoView);

        // Apply custom font to the app name
        Typeface customTypeface = Typeface.createFromAsset(getAssets(), "Fonts/CanelaBarkBoldPersonal.ttf");
        appname.setTypeface(customTypeface);

        // Handle autoplay setting
        if (AppSettings.isAutoPlay(this)) {
            AppSettings.setAutoPlay(true, this);
        }

        // Delay before routing
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Every synchronous routing step runs inside this try. The Retrofit callbacks
                // below run later on the main thread, so exceptions thrown inside them are not
                // caught here.
                try {
                    // AppState.multiUserEnabled selects the flow: the multi-user flow falls back
                    // to the saved-user picker or RoutingActivity, and the single-user flow falls
                    // back to LoginActivity.
                    if (AppState.multiUserEnabled) {
                        SavedUserStore savedUserStore = new SavedUserStore(SplashActivity.this);
                        // Raw list of saved accounts. Only its size is read, to choose
                        // MultiUserActivity when at least one account is saved. The callbacks
                        // below can capture it because it is never reassigned.
                        ArrayList userDataModelClasses = savedUserStore.getSavedUsers();

                        // Check if user is not logged in
                        if (AppSettings.getUserLogin(getApplicationContext()).equalsIgnoreCase("no")) {
                            // A null list and an empty list are treated alike and lead to
                            // RoutingActivity.
                            if (userDataModelClasses != null && userDataModelClasses.size() > 0) {
                                Intent intent = new Intent(SplashActivity.this, MultiUserActivity.class);
                                startActivity(intent);
                                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                            } else {
                                Intent intent = new Intent(SplashActivity.this, RoutingActivity.class);
                                startActivity(intent);
                            }
                            // finish and return end the task here, so authentication is never
                            // started for a logged-out user.
                            finish();
                            return;
                        }

                        // If network available, authenticate
                        if (AppUtils.isNetworkAvailable(SplashActivity.this)) {
                            // The spinner stays up until a callback or the outer catch dismisses
                            // it; every exit after this point calls AppUtils.dismissProgress
                            // first.
                            AppUtils.showSpinnerDialog(SplashActivity.this);
                            String userName = AccountPrefs.getUsername(SplashActivity.this);
                            String password = AccountPrefs.getPassword(SplashActivity.this);
                            String url = AppSettings.getServerUrl(SplashActivity.this);

                            if (url == null || !url.matches("^https?://.+/")) {
                                AppUtils.dismissProgress();
                                // Same fallback as for a logged-out user: the saved-user picker
                                // when accounts exist, RoutingActivity otherwise.
                                startActivity(new Intent(SplashActivity.this, userDataModelClasses != null && userDataModelClasses.size() > 0 ? MultiUserActivity.class : RoutingActivity.class));
                                finish();
                                return; // invalid URL, exit
                            }

                            // Built from the validated server URL in AppSettings, not from
                            // AccountPrefs.getUrl, which the single-user flow uses.
                            Retrofit retrofitCific = new Retrofit.Builder()
                                    .baseUrl(url)
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();

                            apiService = retrofitCific.create(ApiService.class);

                            // Sends the stored username and password to the authenticate endpoint.
                            // enqueue runs the request off the main thread and reports the outcome
                            // to one of the two callback methods.
                            Call<UserAuthModelClass> call = apiService.authenticate(userName, password);
                            call.enqueue(new Callback<UserAuthModelClass>() {
                                @Override
                                public void onResponse(Call<UserAuthModelClass> call, Response<UserAuthModelClass> response) {
                                    // Dismissed first so the spinner is gone before any toast or
                                    // new screen appears.
                                    AppUtils.dismissProgress();

                                    // Three checks in order: an HTTP success code, auth equal to 1
                                    // in the user info, and a status of "Active" ignoring case.
                                    // Each failed check shows a toast and falls back to
                                    // MultiUserActivity or RoutingActivity.
                                    if (response.isSuccessful()) {
                                        if (response.body().getUserInfo() != null && response.body().getUserInfo().getAuth() == 1) {
                                            if (response.body().getUserInfo().getStatus().equalsIgnoreCase("Active")) {
                                                // Rebuilt from the server info in the response,
                                                // replacing the URL that was just used for the
                                                // request.
                                                String url = "";

                                                // Server info fields are read here only when server
                                                // info is present.
                                                String domain = response.body().getServerInfo() != null ? response.body().getServerInfo().getUrl() : null;
                                                response.body().getUserInfo().getUsername().equalsIgnoreCase(AccountPrefs.getUsername(SplashActivity.this));
                                                String httpsPort = response.body().getServerInfo() != null ? response.body().getServerInfo().getHttpsPort() : null;
                                                String port = response.body().getServerInfo() != null ? response.body().getServerInfo().getPort() : null;
                                                String rtmpPort = response.body().getServerInfo() != null ? response.body().getServerInfo().getRtmpPort() : null;
                                                if (response.body().getServerInfo() != null) response.body().getServerInfo().getTimeNow();

                                                // Stays empty unless the server reports a protocol;
                                                // an empty value sends the build to the port-only or
                                                // domain-only branch.
                                                String selectedProtocol = "";

                                                if (response.body().getServerInfo() != null) {
                                                    if (response.body().getServerInfo().getServerProtocol() != null)
                                                        selectedProtocol = response.body().getServerInfo().getServerProtocol();

                                                    if (response.body().getServerInfo().getPort() != null)
                                                        port = response.body().getServerInfo().getPort();
                                                }

                                                if (selectedProtocol != null && !selectedProtocol.equalsIgnoreCase("")) {
                                                    switch (selectedProtocol) {
                                                        case "http":
                                                            if (domain != null && !domain.startsWith("http://")) {
                                                                url = "http://" + domain + ":" + port;
                                                            }
                                                            break;
                                                        case "https":
                                                            if (domain != null && !domain.startsWith("https://")) {
                                                                url = "https://" + domain + ":" + httpsPort;
                                                            }
                                                            break;
                                                        case "rmtp":
                                                            if (domain != null && !domain.startsWith("rmtp://")) {
                                                                url = "rmtp://" + domain + ":" + rtmpPort;
                                                            }
                                                            break;
                                                        default:
                                                            if (domain != null && !domain.startsWith("http://") && !domain.startsWith("https://")) {
                                                                url = "http://" + domain + ":" + port;
                                                            }
                                                    }
                                                } else if (port != null && !port.equalsIgnoreCase("")) {
                                                    url = domain + ":" + port;
                                                } else {
                                                    url = domain;
                                                }

                                                AccountPrefs.setUrl(url + "/", SplashActivity.this);
                                                // The account details from the response overwrite
                                                // the stored ones, so later reads see the server's
                                                // current username, expiry, trial flag, status and
                                                // connection counts.
                                                AccountPrefs.setUsername(response.body().getUserInfo().getUsername(), SplashActivity.this);
                                                AccountPrefs.setExpDate(response.body().getUserInfo().getExpDate(), SplashActivity.this);
                                                AccountPrefs.setIsTrail(response.body().getUserInfo().getIsTrial(), SplashActivity.this);
                                                AccountPrefs.setStatus(response.body().getUserInfo().getStatus(), SplashActivity.this);
                                                AccountPrefs.setActiveConnection(response.body().getUserInfo().getActiveConnections(), SplashActivity.this);
                                                AccountPrefs.setMaxConnection(response.body().getUserInfo().getMaxConnections(), SplashActivity.this);

                                                // routeAfterDelay now chooses between reimport and
                                                // dashboard. The return skips the shared transition
                                                // and finish at the end of onResponse;
                                                // routeAfterDelay finishes the splash only when it
                                                // starts an import.
                                                routeAfterDelay();
                                                return;

                                            } else {
                                                // Any status other than "Active" ignoring case ends
                                                // up here.
                                                AppUtils.showToast(SplashActivity.this, "Account Expire");
                                                if (userDataModelClasses != null && userDataModelClasses.size() > 0) {
                                                    Intent intent = new Intent(SplashActivity.this, MultiUserActivity.class);
                                                    startActivity(intent);
                                                } else {
                                                    Intent intent = new Intent(SplashActivity.this, RoutingActivity.class);
                                                    startActivity(intent);
                                                }
                                            }
                                        } else {
                                            // Reached when the body has no user info or auth is
                                            // not 1.
                                            Toast.makeText(SplashActivity.this, "Existing credentials are not working", Toast.LENGTH_SHORT).show();
                                            if (userDataModelClasses != null && !userDataModelClasses.isEmpty()) {
                                                Intent intent = new Intent(SplashActivity.this, MultiUserActivity.class);
                                                startActivity(intent);
                                            }else {
                                                Intent intent = new Intent(SplashActivity.this, RoutingActivity.class);
                                                startActivity(intent);
                                            }

                                        }
                                    } else {
                                        // A response outside the 2xx range lands here, with the
                                        // same message and fallback as rejected credentials.
                                        Toast.makeText(SplashActivity.this, "Existing credentials are not working", Toast.LENGTH_SHORT).show();
                                        if (userDataModelClasses != null && userDataModelClasses.size() > 0) {
                                            Intent intent = new Intent(SplashActivity.this, MultiUserActivity.class);
                                            startActivity(intent);
                                        } else {
                                            Intent intent = new Intent(SplashActivity.this, RoutingActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                    // Shared by every path of onResponse that did not return
                                    // early, so each fallback screen opens with a fade and the
                                    // splash is removed.
                                    overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                                    finish();
                                }

                                // Retrofit calls this for network errors or a response that could
                                // not be converted; the exception text decides which toast is
                                // shown.
                                @Override
                                public void onFailure(Call<UserAuthModelClass> call, Throwable t) {
                                    AppUtils.dismissProgress();
                                    if (t != null) {
                                        try {
                                            String message = t.toString();
                                            // Matching the class name in toString identifies a
                                            // failed host lookup, such as a server name that does
                                            // not resolve, and shows "Invalid Server URL"; any
                                            // other error gets the generic message.
                                            if (message != null && !message.isEmpty() && message.contains("java.net.UnknownHostException")) {
                                                AppUtils.showToast(SplashActivity.this, "Invalid Server URL");
                                            } else {
                                                AppUtils.showToast(SplashActivity.this, "Something went wrong, Please try again");
                                            }

                                            if (userDataModelClasses != null && userDataModelClasses.size() > 0) {
                                                Intent intent = new Intent(SplashActivity.this, MultiUserActivity.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                                            } else {
                                                Intent intent = new Intent(SplashActivity.this, RoutingActivity.class);
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                                            }
                                            finish();

                                        } catch (Exception e) {
                                            // Any exception while showing the toast or starting
                                            // the next screen still leads to the same fallback.
                                            AppUtils.showToast(SplashActivity.this, "Something went wrong, Please try again");
                                            if (userDataModelClasses != null && userDataModelClasses.size() > 0) {
                                                Intent intent = new Intent(SplashActivity.this, MultiUserActivity.class);
                                                startActivity(intent);
                                            } else {
                                                Intent intent = new Intent(SplashActivity.this, RoutingActivity.class);
                                                startActivity(intent);
                                            }
                                            overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
                                            finish();
                                        }
                                    }
                                }
                            });
                            // Returns so the no-network toast below is not shown while the request
                            // is in flight.
                            return;
                        }
                    } else {
                        // If user not logged in
                        if (AppSettings.getUserLogin(getApplicationContext()).equalsIgnoreCase("no")) {
                            // In single-user mode a logged-out user goes straight to
                            // LoginActivity.
                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                            return;
                        }

                        // If network available, authenticate (similar code but to LoginActivity on failure)
                        if (AppUtils.isNetworkAvailable(SplashActivity.this)) {
                            AppUtils.showSpinnerDialog(SplashActivity.this);
                            // Unlike the multi-user flow, this URL is not checked first. If
                            // Retrofit's builder rejects it, the exception reaches the outer
                            // catch, which dismisses the spinner and opens LoginActivity.
                            String baseUrl = AccountPrefs.getUrl(SplashActivity.this);
                            String userName = AccountPrefs.getUsername(SplashActivity.this);
                            String password = AccountPrefs.getPassword(SplashActivity.this);

                            Retrofit retrofit = new Retrofit.Builder()
                                    .baseUrl(baseUrl)
                                    .addConverterFactory(GsonConverterFactory.create())
                                    .build();

                            apiService = retrofit.create(ApiService.class);
                            Call<UserAuthModelClass> call = apiService.authenticate(userName, password);
                            call.enqueue(new Callback<UserAuthModelClass>() {
                                @Override
                                public void onResponse(Call<UserAuthModelClass> call, Response<UserAuthModelClass> response) {
                                    AppUtils.dismissProgress();
                                    if (response.isSuccessful()) {
                                        if (response.body().getUserInfo() != null && response.body().getUserInfo().getAuth() == 1) {
                                            if (response.body().getUserInfo().getStatus().equalsIgnoreCase("Active")) {
                                                // Stays empty, and is stored as a bare slash, unless
                                                // server info is present, because the URL is rebuilt
                                                // only inside the block below.
                                                String url = "";
                                                response.body().getUserInfo().getUsername().equalsIgnoreCase(AccountPrefs.getUsername(SplashActivity.this));
                                                String domain = response.body().getServerInfo() != null ? response.body().getServerInfo().getUrl() : null;
                                                String httpsPort = "", port = "", rtmpPort = "";

                                                if (response.body().getServerInfo() != null) {
                                                    httpsPort = response.body().getServerInfo().getHttpsPort();
                                                    port = response.body().getServerInfo().getPort();
                                                    rtmpPort = response.body().getServerInfo().getRtmpPort();
                                                    // The protocol defaults to an empty string, so the
                                                    // same rules as in the multi-user flow apply: switch
                                                    // on a known protocol, else domain plus port, else
                                                    // domain alone.
                                                    String selectedProtocol = response.body().getServerInfo().getServerProtocol() != null ? response.body().getServerInfo().getServerProtocol() : "";
                                                    if (response.body().getServerInfo().getPort() != null)
                                                        port = response.body().getServerInfo().getPort();

                                                    if (selectedProtocol != null && !selectedProtocol.equalsIgnoreCase("")) {
                                                        switch (selectedProtocol) {
                                                            case "http":
                                                                if (domain != null && !domain.startsWith("http://"))
                                                                    url = "http://" + domain + ":" + port;
                                                                break;
                                                            case "https":
                                                                if (domain != null && !domain.startsWith("https://"))
                                                                    url = "https://" + domain + ":" + httpsPort;
                                                                break;
                                                            case "rmtp":
                                                                if (domain != null && !domain.startsWith("rmtp://"))
                                                                    url = "rmtp://" + domain + ":" + rtmpPort;
                                                                break;
                                                            default:
                                                                if (domain != null && !domain.startsWith("http://") && !domain.startsWith("https://"))
                                                                    url = "http://" + domain + ":" + port;
                                                        }
                                                    } else if (port != null && !port.equalsIgnoreCase("")) {
                                                        url = domain + ":" + port;
                                                    } else {
                                                        url = domain;
                                                    }
                                                }

                                                // Stored the same way as in the multi-user flow;
                                                // routeAfterDelay then picks reimport or dashboard.
                                                AccountPrefs.setUrl(url + "/", SplashActivity.this);
                                                AccountPrefs.setUsername(response.body().getUserInfo().getUsername(), SplashActivity.this);
                                                AccountPrefs.setExpDate(response.body().getUserInfo().getExpDate(), SplashActivity.this);
                                                AccountPrefs.setIsTrail(response.body().getUserInfo().getIsTrial(), SplashActivity.this);
                                                AccountPrefs.setStatus(response.body().getUserInfo().getStatus(), SplashActivity.this);
                                                AccountPrefs.setActiveConnection(response.body().getUserInfo().getActiveConnections(), SplashActivity.this);
                                                AccountPrefs.setMaxConnection(response.body().getUserInfo().getMaxConnections(), SplashActivity.this);

                                                routeAfterDelay();
                                            } else {
                                                // In single-user mode every rejection, whether an
                                                // inactive status, failed auth or an HTTP error,
                                                // opens LoginActivity.
                                                AppUtils.showToast(SplashActivity.this, "Account Expire");
                                                Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                                startActivity(intent);
                                            }
                                        } else {
                                            // Shown when the user info is missing or auth is not
                                            // 1; a non-2xx response below gets the same message.
                                            Toast.makeText(SplashActivity.this, "Existing testline is not working", Toast.LENGTH_SHORT).show();
                                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    } else {
                                        Toast.makeText(SplashActivity.this, "Existing testline is not working", Toast.LENGTH_SHORT).show();
                                        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                        startActivity(intent);
                                    }
                                }

                                @Override
                                public void onFailure(Call<UserAuthModelClass> call, Throwable t) {
                                    AppUtils.dismissProgress();
                                    if (t != null) {
                                        try {
                                            String message = t.toString();
                                            // Same host-lookup check as in the multi-user flow;
                                            // either way LoginActivity opens next.
                                            if (message != null && !message.isEmpty() && message.contains("java.net.UnknownHostException"))
                                                AppUtils.showToast(SplashActivity.this, "Invalid Server URL");
                                            else
                                                AppUtils.showToast(SplashActivity.this, "Something went wrong, Please try again");
                                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        } catch (Exception e) {
                                            AppUtils.showToast(SplashActivity.this, "Something went wrong, Please try again");
                                            Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                        }
                                    }
                                }
                            });
                            // As in the multi-user flow, keeps the no-network toast from showing
                            // while the request runs.
                            return;
                        }
                    }

                    // Reached only when no network connection is available
                    AppUtils.showToast(SplashActivity.this, "Please check Your Internet Connection");

                } catch (Exception ignored) {
                    // Exceptions thrown before a request is queued, such as a base URL that
                    // Retrofit refuses, land here. The spinner is dismissed, and only single-user
                    // mode opens LoginActivity.
                    AppUtils.dismissProgress();
                    if (!AppState.multiUserEnabled) {
                        startActivity(new Intent(SplashActivity.this, LoginActivity.class));
                    }
                }
            }
        }, splashDelayMillis);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stores this screen's root view in the shared AppState.rootView each time the screen
        // comes to the foreground.
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);
        // Maps the stored language code, compared ignoring case, to the name that
        // AppUtils.setAppLanguage takes: "pt" becomes "Portuguese" and "AR" becomes "Arabic". A
        // code outside these ten returns early without calling setAppLanguage.
        String selectedLanguage;
        if (AppSettings.getLanguage(this).equalsIgnoreCase("en")) {
            selectedLanguage = "English";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("pt")) {
            selectedLanguage = "Portuguese";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("de")) {
            selectedLanguage = "German";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("es")) {
            selectedLanguage = "Spanish";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("fr")) {
            selectedLanguage = "French";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("it")) {
            selectedLanguage = "Italian";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("pl")) {
            selectedLanguage = "Polish";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("ro")) {
            selectedLanguage = "Romanian";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("tr")) {
            selectedLanguage = "Turkish";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("ar")) {
            selectedLanguage = "Arabic";
        } else {
            return;
        }
        AppUtils.setAppLanguage(this, selectedLanguage);
    }
}
