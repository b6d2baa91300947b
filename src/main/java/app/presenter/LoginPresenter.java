package app.presenter;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import com.normenix.player.R;
import com.normenix.player.modelClass.UserAuthModelClass;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import app.api.ApiService;
import app.view.LoginView;
import app.api.RetrofitClient;

import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class LoginPresenter {
    private LoginView view;
    private Context context;

    /**
     * Each login call writes this before the callback reads it. A success therefore reports the
     * URL of the latest attempt, including a redirect retry.
     */
    private String serverUrl;

    public LoginPresenter(LoginView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * No loading state is shown. The caller gets onLoginResponse or showError from the callback,
     * or showUrlError when no client can be built.
     */
    public void login(String username, String password, String url) throws IOException {
        login(username, password, url, new HashSet<>());
    }

    private void login(String username, String password, String url, Set<String> triedUrls) throws IOException {
        serverUrl = RetrofitClient.normalizeUrl(url);
        triedUrls.add(serverUrl);
        Retrofit retrofit = RetrofitClient.createRetrofit(context, serverUrl);
        try{
            if (retrofit!=null) {
                ApiService apiService = retrofit.create(ApiService.class);
                Call<UserAuthModelClass> call = apiService.authenticate("application/x-www-form-urlencoded", username, password);
                call.enqueue(new Callback<UserAuthModelClass>() {
                    @Override
                    public void onResponse(Call<UserAuthModelClass> call, Response<UserAuthModelClass> response) {
                        Log.e("login", response.toString());
                        if (response.isSuccessful()) {
                            view.onLoginResponse(response.body(), "validateLogin", serverUrl);
                        }else {
                            if (response.code() == 404){
                                view.showError(context.getResources().getString(R.string.invalid_server_url));
                            }else if (response.code() == 301 || response.code() == 302){
                                // api redirected to another url, check the redirected url and try to login again with newly redirected link
                                okhttp3.Response rawResponse = response.raw();

                                String responseBody = "ERROR Code 301 || 302: Network error occured! Please try again";
                                String redirectedUrl = rawResponse.header("Location");
                                //  if redirected url is not null then we try to split it to extract the config url by removing rest of the part
                                if (redirectedUrl!=null){
                                    // Keeps everything before the first "/player_api.php". If the
                                    // Location value lacks it, the whole value becomes the new
                                    // server URL.
                                    String[] parts = redirectedUrl.split("/player_api.php");
                                    String newServerUrl = parts[0];
                                    // The credentials go again only to the same host, and never
                                    // from https down to plain http; any other redirect ends in
                                    // the error below.
                                    HttpUrl from = call.request().url();
                                    HttpUrl to = HttpUrl.parse(RetrofitClient.normalizeUrl(newServerUrl));
                                    boolean sameServer = to == null || (to.host().equals(from.host()) && (to.isHttps() || !from.isHttps()));
                                    // now trying to login again with new url
                                    if (sameServer && !triedUrls.contains(RetrofitClient.normalizeUrl(newServerUrl))) {
                                    try {
                                        // The retry normalizes the new URL and reports its own
                                        // outcome. Returning here stops the generic redirect error
                                        // from also showing. A further redirect to a URL not yet
                                        // tried recurses again.
                                        login(username, password, newServerUrl, triedUrls);
                                        return;
                                    } catch (IOException e) {
                                        e.printStackTrace();
                                    }
                                    }
                                }
                                view.showError(responseBody);
                            }
                            else{
                                // For non-2xx responses body() is null, so every other status ends
                                // here.
                                if (response.body() == null) {
                                    view.showError("No Response from server");
                                }
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserAuthModelClass> call, Throwable t) {
                        view.showError(context.getResources().getString(R.string.network_error_connection));
                    }
                });
            }
            else if (retrofit==null){
                if (context!=null){
                    view.showUrlError(context.getResources().getString(R.string.url_not_working));
                }
            }
        }catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }


}
