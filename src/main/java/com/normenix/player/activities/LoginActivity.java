/*
 * Signs a user in to a server with a username, password and server URL, stores the account
 * details, and moves on to the next screen. onClick sends the login button to attemptLogin, which
 * validates the fields and then either authenticates directly or hands the credentials to
 * LoginPresenter, depending on AppState.multiUserEnabled. Both reply handlers require auth equal
 * to 1 and an active status, rebuild a stream base URL from the server's protocol and ports, and
 * write the account into AccountPrefs and AppSettings. The anyName field is state shared between
 * the two halves: attemptLogin fills it and onLoginResponse saves it with the user. FocusAnimator
 * restyles each input and button when its focus changes.
 */
package com.normenix.player.activities;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normenix.player.R;
import com.normenix.player.modelClass.UserAuthModelClass;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.database.BackdropDbHelper;
import app.database.FavouritesDbHelper;
import app.database.LiveDbHelper;
import app.database.MoviesDatabase;
import app.database.MultiUserDatabase;
import app.database.SavedUserStore;
import app.database.SeriesDatabase;
import app.data.EpgHelper;
import app.iptv.loader.AppState;
import app.iptv.loader.AppUtils;
import app.presenter.LoginPresenter;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.api.ApiService;
import app.view.LoginView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Login screen with two paths. In single-user mode, attemptLogin calls the API directly through
 * Retrofit and handles the reply itself. In multi-user mode, it hands off to LoginPresenter, and
 * the result comes back through onLoginResponse.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, LoginView {
    /**
     * Display name for a saved user. It is required only in multi-user mode, and attemptLogin
     * copies its text into anyName so that onLoginResponse can save it later.
     */
    @BindView(R.id.et_anyname)
    EditText et_anyname;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_username)
    EditText et_username;
    @BindView(R.id.et_url)
    EditText et_url;
    @BindView(R.id.website_link)
    TextView website_link;
    Button loginButton;
    @BindView(R.id.tv_appname)
    TextView tv_appname;
    @BindView(R.id.bt_list_user)
    Button bt_list_user;
    /**
     * Set by attemptLogin before any request is made, and read back in onLoginResponse. The saved
     * user therefore gets the name that was typed at the time of the attempt.
     */
    String anyName;
    /**
     * Its live and EPG tables are cleared by the reset task in attemptLogin when the returned
     * username differs from the stored one.
     */
    LiveDbHelper contentCache;
    ApiService apiService;
    Activity activity;
    Context context;
    LoginPresenter loginManager;
    /**
     * Copy of the URL field from the last attempt that passed validation. The single-user path
     * uses it as the Retrofit base URL, and the multi-user path passes it to the presenter.
     */
    String serverUrl = "";
    List<String> usernames;
    SavedUserStore userDb;
    /**
     * Used after a single-user login to look up, and if needed insert, the numeric id for a
     * username and host pair.
     */
    private MultiUserDatabase userStore;
    private FavouritesDbHelper settingsStore;
    /**
     * portalStore, playlistStore and categoryStore are all cleared by the reset task when a
     * different account logs in.
     */
    private SeriesDatabase portalStore;
    private BackdropDbHelper playlistStore;
    private MoviesDatabase categoryStore;

    /**
     * Marks the app type as "api" before opening MultiUserActivity. It then finishes, so the login
     * screen is not left under the user list, and the two animation resources fade between the
     * screens.
     */
    private void openMultiUserScreen() {
        AppSettings.setCurrentAppType("api", context);
        Intent intent = new Intent(this, MultiUserActivity.class);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_out, R.anim.fade_in);
        finish();
    }

    private boolean loading = false;

    /**
     * Dismisses the spinner first, so an error never sits under it. A non-empty msg is shown as it
     * is. An empty one falls back to a generic text, and AppState.showInvalidDetailMessage chooses
     * between the localized string and the fixed English sentence.
     */
    @Override
    public void showError(String msg) {
        AppUtils.dismissProgress();
        if (!msg.equals("")) {
            AppUtils.showToastIfNotEmpty(context, msg);
        } else {
            if (AppState.showInvalidDetailMessage) {
                Toast.makeText(this, getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
            } else
                AppUtils.showToastIfNotEmpty(context, "Your Account is invalid or has expired !");
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first problem, so only one field is
     * marked at a time. For example, with both username and password empty, only the username gets
     * an error. The any-name field counts only in multi-user mode. Anything thrown along the way
     * lands in the outer catch, which closes the spinner and shows a toast.
     */
    public void attemptLogin() {
        try {
            anyName = et_anyname.getText().toString();
            String username = et_username.getText().toString();
            String password = et_password.getText().toString();
            String url = et_url.getText().toString();
            if (AppState.multiUserEnabled && anyName.isEmpty()) {
                et_anyname.setError("*requried");
            } else if (username.isEmpty()) {
                et_username.setError("*requried");
            } else if (password.isEmpty()) {
                et_password.setError("*requried");
            } else if (url.isEmpty()) {
                et_url.setError("*requried");
            } else if (url.contains(" ")) {
                Toast.makeText(activity, "Please Remove whiteSpaces", Toast.LENGTH_SHORT).show();
            } else {
                // The spinner is shown only after the network check passes. The response, failure
                // and outer-catch paths each dismiss it.
                if (AppUtils.isNetworkAvailable(context)) {
                    AppUtils.showSpinnerDialog(this);
                    serverUrl = url;
                    // The typed credentials are saved before the request, whatever its outcome. In
                    // single-user mode, onCreate prefills the form from this pair on the next
                    // visit.
                    AccountPrefs.setLocalUsername(username, context);
                    AccountPrefs.setLocalPassword(password, context);
                    if (!AppState.multiUserEnabled) {
                        // Stores the typed URL for now. After a successful login it is overwritten
                        // with the URL rebuilt from the server's reply.
                        AccountPrefs.setUrl(serverUrl, context);
                        // A new client is built for each attempt and bound to the typed URL.
                        // Retrofit's builder throws for a URL it cannot parse, or for a base URL
                        // whose path does not end in a slash.
                        apiService = new Retrofit.Builder().baseUrl(serverUrl).addConverterFactory(GsonConverterFactory.create()).build().create(ApiService.class);
                        apiService.authenticate(username, password).enqueue(new Callback<UserAuthModelClass>() {
                            @Override
                            public void onResponse(Call<UserAuthModelClass> call, Response<UserAuthModelClass> response) {
                                // Retrofit delivers these callbacks on the main thread on Android,
                                // so toasts and starting activities are allowed here.
                                AppUtils.dismissProgress();
                                // Only 2xx replies reach this branch. Among the other codes, only
                                // 404, 301 and 302 produce a message; any other code just closes
                                // the spinner.
                                if (response.isSuccessful()) {
                                    // A login needs a user block with auth equal to 1 and a status
                                    // of Active in any letter case. Otherwise a toast is shown and
                                    // the form stays open.
                                    if (response.body().getUserInfo() != null && response.body().getUserInfo().getAuth().intValue() == 1) {
                                        if (response.body().getUserInfo().getStatus().equalsIgnoreCase("Active")) {
                                            AppSettings.setUserLogin("yes", context);
                                            // Host reported by the server, or null when the reply
                                            // has no server block. It serves both as the key for
                                            // the user-id lookup and as the base of the rebuilt
                                            // stream URL.
                                            String urlOnly = response.body().getServerInfo() != null ? response.body().getServerInfo().getUrl() : null;
                                            // Runs only when the returned username differs from
                                            // the stored one. Every catalogue status is reset to
                                            // "0" and the cached tables are cleared, so the import
                                            // screen fetches everything again.
                                            if (!response.body().getUserInfo().getUsername().equalsIgnoreCase(AccountPrefs.getUsername(context))) {
                                                // The comparison above relies on AccountPrefs still
                                                // holding the previous account's username. That is
                                                // why setUsername runs only further down, after this
                                                // check.
                                                AppSettings.setLiveCatStatus("0", context);
                                                AppSettings.setLiveDataStatus("0", context);
                                                AppSettings.setMovieCatStatus("0", context);
                                                AppSettings.setMovieDataStatus("0", context);
                                                AppSettings.setSeriesCatStatus("0", context);
                                                AppSettings.setSeriesDataStatus("0", context);
                                                // The table resets run on a single-thread executor,
                                                // off the main thread. Calling shutdown lets the
                                                // queued task finish but accepts no new ones.
                                                // Nothing waits for the task, so ImportActivity can
                                                // start while the reset is still running.
                                                ExecutorService resetExecutor = Executors.newSingleThreadExecutor();
                                                resetExecutor.execute(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        contentCache.resetLiveTables();
                                                        contentCache.resetEpgTable();
                                                        getCategoryStore().recreateTables();
                                                        getPortalStore().resetDatabase();
                                                        getPlaylistStore().recreate();
                                                    }
                                                });
                                                resetExecutor.shutdown();
                                                // Like the six statuses above, this is set on the
                                                // main thread right after the reset is queued, not
                                                // after it completes.
                                                AppSettings.setBackdropDataStatus("0", context);
                                            }
                                            // A result of zero or less means there is no row for
                                            // this username and host. The user is then inserted
                                            // and looked up again, and the id is stored only if
                                            // the second lookup returns a positive value.
                                            int userId = getUserStore().findUserId(response.body().getUserInfo().getUsername(), urlOnly);
                                            if (userId <= 0) {
                                                getUserStore().insertUser(response.body().getUserInfo().getUsername(), urlOnly);
                                                userId = getUserStore().findUserId(response.body().getUserInfo().getUsername(), urlOnly);
                                                if (userId > 0) {
                                                    AppSettings.setUserId(userId, context);
                                                }
                                            } else {
                                                AppSettings.setUserId(userId, context);
                                            }
                                            // All ports start empty. If the server gives no
                                            // protocol, only hphttps is filled, from the plain
                                            // port, and the switch below is skipped.
                                            String hmsdps = "";
                                            String hphttp = "";
                                            String hphttps = "";
                                            String rtmp = "";
                                            String serverProtocol = "";
                                            // rebuild the stream base url from the server's protocol and ports
                                            if (response.body().getServerInfo() != null) {
                                                // The three protocol-specific ports are read only
                                                // when a protocol is present. The plain port is read
                                                // separately so the no-protocol fallback still has a
                                                // value to append.
                                                if (response.body().getServerInfo().getServerProtocol() != null) {
                                                    serverProtocol = response.body().getServerInfo().getServerProtocol();
                                                    hmsdps = response.body().getServerInfo().getHttpsPort();
                                                    hphttp = response.body().getServerInfo().getPort();
                                                    rtmp = response.body().getServerInfo().getRtmpPort();
                                                }
                                                if (response.body().getServerInfo().getPort() != null) {
                                                    hphttps = response.body().getServerInfo().getPort();
                                                }
                                                if (serverProtocol != null && !serverProtocol.equalsIgnoreCase("")) {
                                                    switch (serverProtocol) {
                                                        case "http":
                                                            if (urlOnly != null && !urlOnly.startsWith("http://")) {
                                                                urlOnly = "http://" + urlOnly + ":" + hphttp;
                                                            } else {
                                                                urlOnly = "";
                                                            }
                                                            break;
                                                        case "rmtp":
                                                            if (urlOnly != null && !urlOnly.startsWith("rmtp://")) {
                                                                urlOnly = "rmtp://" + urlOnly + ":" + rtmp;
                                                            } else {
                                                                urlOnly = "";
                                                            }
                                                            break;
                                                        case "https":
                                                            if (urlOnly != null && !urlOnly.startsWith("https://")) {
                                                                urlOnly = "https://" + urlOnly + ":" + hmsdps;
                                                            } else {
                                                                urlOnly = "";
                                                            }
                                                            break;
                                                        default:
                                                            if (urlOnly != null && !urlOnly.startsWith("http://") && !urlOnly.startsWith("https://")) {
                                                                urlOnly = "http://" + urlOnly + ":" + hphttp;
                                                            } else {
                                                                urlOnly = "";
                                                            }
                                                            break;
                                                    }
                                                } else {
                                                    // With no protocol, the plain port is appended to
                                                    // the host as it is, so host "h" with port "80"
                                                    // becomes "h:80".
                                                    if (hphttps != null && !hphttps.equalsIgnoreCase("")) {
                                                        urlOnly = urlOnly + ":" + hphttps;
                                                    }
                                                }
                                            } else {
                                                // With no server block the stored URL ends up as
                                                // just "/".
                                                urlOnly = "";
                                            }
                                            AccountPrefs.setUrl(urlOnly + "/", context);
                                            // The username and password stored here are the ones
                                            // the server returned. The typed pair saved earlier is
                                            // kept separately as the local username and password.
                                            AccountPrefs.setUsername(response.body().getUserInfo().getUsername(), context);
                                            AccountPrefs.setPassword(response.body().getUserInfo().getPassword(), context);
                                            AccountPrefs.setMaxConnection(response.body().getUserInfo().getMaxConnections(), context);
                                            AccountPrefs.setStatus(response.body().getUserInfo().getStatus(), context);
                                            AccountPrefs.setActiveConnection(response.body().getUserInfo().getActiveConnections(), context);
                                            AccountPrefs.setExpDate(response.body().getUserInfo().getExpDate(), context);
                                            // The default format is written only when none is
                                            // stored yet, so an earlier choice survives a new
                                            // login.
                                            if (AccountPrefs.getAllowedFormat(context).equals("")) {
                                                AccountPrefs.setAllowedFormat(AppState.defaultAllowedFormat, context);
                                            }
                                            // Only the exact string "0" counts as not a trial. Any
                                            // other value stores "yes".
                                            if (response.body().getUserInfo().getIsTrial().equalsIgnoreCase("0")) {
                                                AccountPrefs.setIsTrail("No", context);
                                            } else {
                                                AccountPrefs.setIsTrail("yes", context);
                                            }
                                            AccountPrefs.setCreatedAt(response.body().getUserInfo().getCreatedAt(), context);
                                            Intent intent = new Intent(activity, ImportActivity.class);
                                            // NEW_TASK together with CLEAR_TASK empties the back
                                            // stack, so pressing Back on the import screen does
                                            // not return to the login form.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                            startActivity(intent);
                                            finish();
                                        } else {
                                            AppUtils.showToast(context, "Account Expire");
                                        }
                                    } else {
                                        Toast.makeText(activity, "InValid username and password", Toast.LENGTH_SHORT).show();
                                    }
                                } else if (response.code() == 404) {
                                    // A 404 reply is reported to the user as a wrong server URL.
                                    AppUtils.showToast(context, "Invalid Server URL");
                                } else if (response.code() == 301 || response.code() == 302) {
                                    // store the redirected base url and try again
                                    String urlChange = response.raw().header("Location");
                                    // Example: a Location of "SERVER/player_api.php?username=a"
                                    // splits into "SERVER" and the query part, and "SERVER"
                                    // becomes the new base URL.
                                    if (urlChange != null) {
                                        String[] urlParts = urlChange.split("/player_api.php");
                                        String redirectedUrl = urlParts[0];
                                        AccountPrefs.setUrl(redirectedUrl, context);
                                        // attemptLogin reads its input from the text fields again,
                                        // so the redirected URL is put into the URL field first.
                                        et_url.setText(redirectedUrl);
                                        // The recursive call repeats the whole flow against the
                                        // redirected address, including validation and the
                                        // spinner.
                                        attemptLogin();
                                    } else {
                                        AppUtils.showToast(context, "ERROR Code 301 || 302: Network error occured! Please try again");
                                    }
                                }
                            }

                            @Override
                            public void onFailure(Call<UserAuthModelClass> call, Throwable t) {
                                // Retrofit calls this for transport failures such as unresolved
                                // hosts or timeouts. HTTP error codes go to onResponse instead.
                                AppUtils.dismissProgress();
                                if (t != null) {
                                    try {
                                        String message = t.toString();
                                        // An unresolvable host shows up as
                                        // java.net.UnknownHostException in the throwable's text
                                        // and is reported as a bad server URL. Every other failure
                                        // gets the generic message.
                                        if (message != null && !message.isEmpty() && message.contains("java.net.UnknownHostException")) {
                                            AppUtils.showToast(context, "Invalid Server URL");
                                        } else {
                                            AppUtils.showToast(context, "Something went wrong, Please try again");
                                        }
                                    } catch (Exception e) {
                                        AppUtils.showToast(context, "Something went wrong, Please try again");
                                    }
                                }
                            }
                        });
                    } else {
                        try {
                            // The presenter answers through onLoginResponse or the error
                            // callbacks. The catch covers only exceptions thrown while the call is
                            // being started, and those are only logged.
                            loginManager.login(username, password, serverUrl);
                        } catch (Exception e) {
                            Log.e("TAG", e.toString());
                        }
                    }
                } else {
                    // No spinner was shown on this path, so there is nothing to dismiss.
                    AppUtils.showToast(context, "Please check Your Internet Connection");
                }
            }
        }catch (Exception e){
            Log.e("loginActivity",""+e);
            // Closes the spinner in case the exception happened after it was shown.
            AppUtils.dismissProgress();
            AppUtils.showToast(context, "Something went wrong, Please try again Please check Url");
        }
    }

    /**
     * Handles the presenter's reply. It uses anyName as captured by attemptLogin together with the
     * url the presenter passes back. It returns at once if context is null, which is the case
     * until onCreate has run.
     */
    @Override
    public void onLoginResponse(UserAuthModelClass userInfo, String action, String url) {
        if (context == null)
            return;

        AppUtils.dismissProgress();

        // A missing reply or a missing user block is passed to onMessage with the invalid-response
        // string, and nothing is stored.
        if (userInfo == null || userInfo.getUserInfo() == null) {
            onMessage(context.getResources().getString(R.string.invalid_server_response));
            return;
        }

        if (userInfo.getUserInfo().getAuth().intValue() == 1) {
            String status = userInfo.getUserInfo().getStatus();
            // This status check is case-sensitive, unlike the one in attemptLogin, so any other
            // spelling ends in the invalid-status toast.
            if (status.equals("Active")) {
                AppSettings.setUserLogin("yes", context);
                String username = userInfo.getUserInfo().getUsername();
                String password = userInfo.getUserInfo().getPassword();
                // Each server-block value falls back to null when the reply has no server block.
                String serverPort = userInfo.getServerInfo() != null ? userInfo.getServerInfo().getPort() : null;
                String serverUrl = userInfo.getServerInfo() != null ? userInfo.getServerInfo().getUrl() : null;
                String expDate = userInfo.getUserInfo().getExpDate();
                String isTrail = userInfo.getUserInfo().getIsTrial();
                String activeConnections = userInfo.getUserInfo().getActiveConnections();
                String createdAt = userInfo.getUserInfo().getCreatedAt();
                String maxConnections = userInfo.getUserInfo().getMaxConnections();
                String serverProtocol = "";
                String httpPort = "";
                String httpsPort = "";
                String rtmpPort = "";
                String timezone = userInfo.getServerInfo() != null ? userInfo.getServerInfo().getTimezone() : null;

                SharedPreferences sharedPreferences = context.getSharedPreferences("loginPrefs", MODE_PRIVATE);
                SharedPreferences.Editor editor = sharedPreferences.edit();

                // Writes the server-reported host onto the saved entry for the current user id.
                // This happens before the user-exists check below.
                SavedUserStore savedUserStore = new SavedUserStore(context);
                savedUserStore.updateUserPortal(AppSettings.getUserId(context), serverUrl);
                if (userInfo.getServerInfo() != null) {
                    serverProtocol = userInfo.getServerInfo().getServerProtocol();
                    httpPort = userInfo.getServerInfo().getPort();
                    httpsPort = userInfo.getServerInfo().getHttpsPort();
                    rtmpPort = userInfo.getServerInfo().getRtmpPort();
                }
                // In multi-user mode the user is added only if no saved entry matches the name,
                // credentials, both URLs and the "api" type. If one does match, a toast describes
                // the existing entry instead.
                if (AppState.multiUserEnabled) {
                    userDb = new SavedUserStore(context);
                    // A BadTokenException raised by these toasts is swallowed, so the rest of the
                    // login still completes.
                    try {
                        if (!userDb.userExists(anyName, username, password, url, "api", serverUrl)) {
                            userDb.addUser(anyName, username, password, url, serverUrl, AppState.loginType);
                            Toast.makeText(context, getResources().getString(R.string.user_added), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, getString(R.string.already_exist_with_name) + anyName + getString(R.string.username_with_cllon) + username + getString(R.string.and_portal) + serverUrl, Toast.LENGTH_SHORT).show();
                        }
                    } catch (WindowManager.BadTokenException ignored) {
                    }
                }
                // rebuild the stream base url from the server's protocol and ports
                String finalUrl = serverUrl;
                // Same rules as the single-user path, with one difference: finalUrl starts as the
                // raw host. So with a server block but neither protocol nor port, host "h" is
                // stored as "h/".
                if (userInfo.getServerInfo() != null) {
                    String serverPortProtocol = "";
                    if (userInfo.getServerInfo().getServerProtocol() != null) {
                        serverPortProtocol = userInfo.getServerInfo().getServerProtocol();
                    }
                    String plainPort = "";
                    if (userInfo.getServerInfo().getPort() != null) {
                        plainPort = userInfo.getServerInfo().getPort();
                    }
                    if (serverPortProtocol != null && !serverPortProtocol.equalsIgnoreCase("")) {
                        // The switch tests serverProtocol, which was read from the same field that
                        // serverPortProtocol checks. It therefore runs only when a non-empty
                        // protocol is present.
                        switch (serverProtocol) {
                            case "rmtp":
                                if (serverUrl != null && !serverUrl.startsWith("rmtp://")) {
                                    finalUrl = "rmtp://" + serverUrl + ":" + rtmpPort;
                                } else {
                                    finalUrl = "";
                                }
                                break;
                            case "https":
                                if (serverUrl != null && !serverUrl.startsWith("https://")) {
                                    finalUrl = "https://" + serverUrl + ":" + httpsPort;
                                } else {
                                    finalUrl = "";
                                }
                                break;
                            case "http":
                                if (serverUrl != null && !serverUrl.startsWith("http://")) {
                                    finalUrl = "http://" + serverUrl + ":" + httpPort;
                                } else {
                                    finalUrl = "";
                                }
                                break;
                            default:
                                if (serverUrl != null && !serverUrl.startsWith("http://") && !serverUrl.startsWith("https://")) {
                                    finalUrl = "http://" + serverUrl + ":" + httpPort;
                                } else {
                                    finalUrl = "";
                                }
                                break;
                        }
                    } else {
                        if (plainPort != null && !plainPort.equalsIgnoreCase("")) {
                            finalUrl = serverUrl + ":" + plainPort;
                        }
                    }
                } else {
                    finalUrl = "";
                }

                // Unlike the single-user path, this path also stores the plain port on its own.
                AccountPrefs.setUrl(finalUrl + "/", context);
                AccountPrefs.setPort(serverPort, context);
                AccountPrefs.setUsername(username, context);
                AccountPrefs.setPassword(password, context);
                AccountPrefs.setMaxConnection(maxConnections, context);
                AccountPrefs.setStatus(userInfo.getUserInfo().getStatus(), context);
                AccountPrefs.setActiveConnection(activeConnections, context);
                AccountPrefs.setExpDate(expDate, context);
                AccountPrefs.setCreatedAt(userInfo.getUserInfo().getCreatedAt(), context);
                if (AccountPrefs.getAllowedFormat(context).equals(""))
                    AccountPrefs.setAllowedFormat(AppState.defaultAllowedFormat, context);

                // Stores url, the URL the presenter passed back. This is separate from the derived
                // stream URL saved above.
                AppSettings.setServerUrl(this, url);

                // Goes back to the user list without task flags. The finish below removes the
                // login screen from the stack.
                startActivity(new Intent(context, MultiUserActivity.class));

                ((Activity) context).finish();
            } else {
                // The toast appends the actual status string to the localized prefix.
                Toast.makeText(context, context.getResources().getString(R.string.invalid_status) + status, Toast.LENGTH_SHORT).show();
            }
        } else {
            // An auth value other than 1 ends here, and nothing is stored.
            Toast.makeText(context, context.getResources().getString(R.string.invalid_details), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same handling as showError. A non-empty error is shown as given; an empty one gets a
     * generic text chosen by AppState.showInvalidDetailMessage.
     */
    @Override
    public void showUrlError(String error) {
        AppUtils.dismissProgress();
        if (!error.equals("")) {
            AppUtils.showToastIfNotEmpty(context, error);
        } else {
            if (AppState.showInvalidDetailMessage) {
                Toast.makeText(this, getResources().getString(R.string.invalid_detail), Toast.LENGTH_SHORT).show();
            } else
                AppUtils.showToastIfNotEmpty(context, "Your Account is invalid or has expired !");
        }
    }

    @Override
    public void onMessage(String error) {

    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Only the login button and the saved-user button register this listener, both in
        // onCreate. The login button runs attemptLogin and the saved-user button opens the user
        // list.
        int id = v.getId();
        switch (id) {
            case R.id.bt_login:
                attemptLogin();
                break;
            case R.id.bt_list_user:
                openMultiUserScreen();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters here: the theme is applied before setContentView, and ButterKnife.bind
        // must run before any bound view is touched.
        super.onCreate(savedInstanceState);
        AppUtils.applyThemeFromPrefs(this);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        activity = this;
        context = this;
        // The presenter receives this activity both as its context and as the LoginView it calls
        // back.
        loginManager = new LoginPresenter(this, this);
        // Styles the anchor and lets taps follow it. The click listener below opens the web_link
        // string resource instead, and any failure there is ignored.
        website_link.setLinkTextColor(getResources().getColor(R.color.white));
        website_link.setText(Html.fromHtml("<a href=\"https://media-player.example/\">www.media-player.example</a>"));
        website_link.setMovementMethod(LinkMovementMethod.getInstance());
        website_link.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // navigate to web link
                try {
                    String url = getResources().getString(R.string.web_link);
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    startActivity(i);
                } catch (Exception ignored) {
                }
            }
        });


        // Looked up by hand because this field has no @BindView.
        loginButton = (Button) findViewById(R.id.bt_login);
        loginButton.setOnClickListener(this);
        bt_list_user.setOnClickListener(this);
        // The stores are created here so that the reset task and the user-id lookup in
        // attemptLogin have them ready before any reply arrives.
        userStore = new MultiUserDatabase(context);
        usernames = new ArrayList<>();
        contentCache = new LiveDbHelper(context);
        categoryStore = new MoviesDatabase(context);
        portalStore = new SeriesDatabase(this);
        playlistStore = new BackdropDbHelper(context);
        settingsStore = new FavouritesDbHelper(context);
        // Typeface.createFromAsset throws if the asset is missing, which would stop onCreate at
        // this point.
        Typeface typeface = Typeface.createFromAsset(getAssets(), "Fonts/CanelaBarkBoldPersonal.ttf");
        tv_appname.setTypeface(typeface);
        // Only single-user mode prefills the form, using the local pair saved by the last attempt
        // and the stored user URL.
        if (!AppState.multiUserEnabled) {
            et_password.setText(AccountPrefs.getLocalPassword(context));
            et_username.setText(AccountPrefs.getLocalUsername(context));
            et_url.setText(AccountPrefs.getUserUrl(context));
        }
        // Each view gets its own FocusAnimator because an instance restyles only the view it was
        // built with.
        et_anyname.setOnFocusChangeListener(new FocusAnimator(et_anyname));
        et_password.setOnFocusChangeListener(new FocusAnimator(et_password));
        et_username.setOnFocusChangeListener(new FocusAnimator(et_username));
        et_url.setOnFocusChangeListener(new FocusAnimator(et_url));
        loginButton.setOnFocusChangeListener(new FocusAnimator(loginButton));
        bt_list_user.setOnFocusChangeListener(new FocusAnimator(bt_list_user));
        website_link.setOnFocusChangeListener(new FocusAnimator(website_link));

        et_anyname.requestFocus();
        et_username.setFocusableInTouchMode(true);
         {
            // The saved-user button is visible only when SavedUserStore holds at least one user.
            // Otherwise it is removed from the layout.
            if (new SavedUserStore(this).getSavedUsers().size() > 0) {
                bt_list_user.setVisibility(View.VISIBLE);
            } else {
                bt_list_user.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Restyles a single view on focus changes, and the view's tag picks the style. "4" and "5" get
     * the themed button background and turn the text of loginButton or bt_list_user white; on blur
     * they return to the plain button drawable with black text. "weblink" gets a selector
     * background that is cleared on blur. Any other view switches between the focused and normal
     * field shapes.
     */
    private class FocusAnimator implements View.OnFocusChangeListener {
        /*
         * ================================
         * CLASS VARIABLES
         * ================================
         */
        private final View target;

        /*
         * ================================
         * CONSTRUCTORS
         * ================================
         */
        public FocusAnimator(View target) {
            this.target = target;
        }

        private void animateScaleX(float scale) {
            // Animates scaleX to the given value over 150 ms. onFocusChange passes 1.0 in both
            // states, which undoes any earlier scaling.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleX",
                    scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void animateScaleY(float scale) {
            // Same as animateScaleX but for scaleY, also over 150 ms.
            ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(target, "scaleY",
                    scale);
            scaleXAnimator.setDuration(150);
            scaleXAnimator.start();
        }

        private void animateAlpha(boolean hasFocus) {
            if (hasFocus) {
                float alpha = 0.5f;
                if (hasFocus)
                    alpha = 0.6f;
                else
                    alpha = 0.5f;
                ObjectAnimator animator = ObjectAnimator.ofFloat(target, "alpha", alpha);
                animator.setDuration(150);
                animator.start();
            }
        }


        @Override
        @SuppressLint("ResourceType")
        public void onFocusChange(View view, boolean hasFocus) {
            if (hasFocus) {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                // The null check comes first because a view without a tag returns null from
                // getTag.
                if (target.getTag() != null && target.getTag().equals("4")) {
                    target.setBackgroundResource(R.drawable.button_acc_to_app_theme);
                    loginButton.setTextColor(getResources().getColor(R.color.colorWhite));
                } else if (target.getTag() != null && target.getTag().equals("5")) {
                    target.setBackgroundResource(R.drawable.button_acc_to_app_theme);
                    bt_list_user.setTextColor(getResources().getColor(R.color.colorWhite));
                } else if (target.getTag() != null && target.getTag().equals("weblink")) {
                    target.setBackgroundResource(R.drawable.selector_vod_layout);
                } else
                    target.setBackgroundResource(R.drawable.shape_login_fields_focused1);
            } else if (!hasFocus) {
                animateScaleX(1.0f);
                animateScaleY(1.0f);
                animateAlpha(hasFocus);
                if (target.getTag() != null && target.getTag().equals("4")) {
                    target.setBackground(getResources().getDrawable(R.drawable.button_drawable));
                    loginButton.setTextColor(getResources().getColor(R.color.colorBlack));
                } else if (target.getTag() != null && target.getTag().equals("5")) {
                    target.setBackground(getResources().getDrawable(R.drawable.button_drawable));
                    bt_list_user.setTextColor(getResources().getColor(R.color.colorBlack));
                } else if (target.getTag() != null && target.getTag().equals("weblink")) {
                    // Resource id 0 removes the background entirely.
                    target.setBackgroundResource(0);
                } else
                    target.setBackgroundResource(R.drawable.shape_login_fields1);
            }
        }
    }

    @Override
    protected void onPause() {
        // Hides the system UI again and re-applies the app language. Each stored code maps to a
        // language name, for example "de" to German. A code not listed returns early without
        // changing anything.
        super.onPause();
        EpgHelper.hideSystemUi(this);
        String lang = "";
        if (AppSettings.getLanguage(this).equalsIgnoreCase("en")) {
            lang = "English";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("pt")) {
            lang = "Portuguese";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("de")) {
            lang = "German";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("es")) {
            lang = "Spanish";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("fr")) {
            lang = "French";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("it")) {
            lang = "Italian";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("pl")) {
            lang = "Polish";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("ro")) {
            lang = "Romanian";
        } else if (AppSettings.getLanguage(this).equalsIgnoreCase("tr")) {
            lang = "Turkish";
        } else {
            return;
        }

        AppUtils.setAppLanguage(this, lang);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the root view kept in AppState always belongs to this
        // window.
        AppState.rootView = getWindow().getDecorView().getRootView();
        EpgHelper.hideSystemUi(this);
    }

    /**
     * This getter and the three below are how the response callback and the reset task reach the
     * stores created in onCreate.
     */
    private MultiUserDatabase getUserStore() {
        return userStore;
    }

    BackdropDbHelper getPlaylistStore() {
        return playlistStore;
    }

    MoviesDatabase getCategoryStore() {
        return categoryStore;
    }

    SeriesDatabase getPortalStore() {
        return portalStore;
    }
}
