/*
 * Fetches IPTV catalogue data from a player_api.php-style server through Retrofit and passes the
 * results to the listener the caller supplied. The data covers live and movie stream lists, their
 * categories, series lists and categories, series episodes and movie details. Each public method
 * checks connectivity, builds an ApiService, enqueues one asynchronous call with a fixed action
 * name, and reports either a parsed list or an error message from the response callback. Replies
 * that arrive as a raw JsonElement are converted to org.json objects and copied key by key into
 * model objects. A 301 or 302 reply makes the same method run again with a base cut from the
 * Location header. The stored username and password are read once at construction and reused by
 * most calls.
 */
package app.iptv.loader;

import android.content.Context;
import android.util.Log;

import com.normenix.player.modelClass.EpisodeSessonModelClass;
import com.normenix.player.modelClass.LiveCategoriesModelClass;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.MovieCategriesModelClass;
import com.normenix.player.modelClass.MovieDetialModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.SeriesCategoriesModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;

import app.database.AccountPrefs;
import app.database.AppSettings;
import app.data.EpisodeSessionCache;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import listener.ImportListener;
import listener.MovieDetailListener;
import callbacks.EpisodeCallback;
import app.api.ApiService;
import app.api.RetrofitClient;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ContentFetcher {

    /**
     * Used for connectivity checks, toasts, building the Retrofit client and reading preferences.
     * Only the two movie-info methods test it for null before using it; every other method
     * dereferences it directly.
     */
    private Context context;
    /**
     * Copied from AccountPrefs in every constructor and never refreshed, so a change to the stored
     * account is not seen by the methods that use these fields. Only loadLiveCategories and
     * loadMovieCategories read AccountPrefs again on each call.
     */
    private String username = "";
    private String password = "";
    /**
     * Exactly one of the three listener fields is set, by whichever constructor ran, and the other
     * two stay null. loadSeriesEpisodes reports here and loadMovieInfo reports to
     * movieDetailCallback. Every other method reports to listCallback, so each method must be
     * called on an instance built with the matching listener.
     */
    private EpisodeCallback seriesCallback;
    private MovieDetailListener movieDetailCallback;
    private ImportListener listCallback;


    /**
     * Builds a fetcher for loadSeriesEpisodes. The credentials are read from preferences here,
     * once, for the life of the instance.
     */
    public ContentFetcher(Context context, EpisodeCallback seriesCallback) {
        this.context = context;
        this.seriesCallback = seriesCallback;
        username = AccountPrefs.getUsername(context);
        password = AccountPrefs.getPassword(context);
    }

    /**
     * Builds a fetcher for loadMovieInfo, which is the only method that reports to
     * movieDetailCallback.
     */
    public ContentFetcher(Context context, MovieDetailListener movieDetialListener) {
        this.context = context;
        this.movieDetailCallback = movieDetialListener;
        username = AccountPrefs.getUsername(context);
        password = AccountPrefs.getPassword(context);
    }

    /**
     * Builds a fetcher for the list loaders and loadMovieInfoForStream, all of which report
     * through listCallback.
     */
    public ContentFetcher(Context context, ImportListener listCallback) {
        this.context = context;
        this.listCallback = listCallback;
        username = AccountPrefs.getUsername(context);
        password = AccountPrefs.getPassword(context);
    }


    /**
     * Requests the live stream list with action get_live_streams against url and passes the
     * deserialized list to onLiveStreamsLoaded. Several cases end in onLiveStreamsError: no
     * network, an exception while building or enqueuing the call, a null body, a non-2xx code
     * other than a redirect, and a transport failure. Offline and build exceptions are reported
     * before this method returns; everything else is reported later from the Retrofit callback.
     */
    public void loadLiveStreams(String url) {
        try {
            if (AppUtils.isNetworkAvailable(context)) {
                // The service is built per call from the url argument, which is what lets the
                // redirect branch aim the next request at a different base.
                ApiService apiService = RetrofitClient.getClient(context, url).create(ApiService.class);
                Call<ArrayList<LiveDataModelClass>> liveStreamCall = apiService.getLiveStreams(username, password, "get_live_streams");
                // enqueue returns at once. The surrounding try/catch therefore covers only
                // building and enqueuing the call, so an exception thrown later inside onResponse
                // or onFailure is not turned into onLiveStreamsError.
                liveStreamCall.enqueue(new Callback<ArrayList<LiveDataModelClass>>() {
                    @Override
                    public void onResponse(Call<ArrayList<LiveDataModelClass>> call, Response<ArrayList<LiveDataModelClass>> response) {
                        // isSuccessful is true only for 2xx codes, so a 301 or 302 fails this test
                        // and is handled by the next branch.
                        if (response.isSuccessful()) {
                            // Retrofit gives a null body for 204 and 205 replies. Such a reply is
                            // reported as an error rather than as an empty list.
                            if (response.body() != null) {
                                listCallback.onLiveStreamsLoaded(response.body());
                            } else {
                                listCallback.onLiveStreamsError("Movie downloads Failed");
                            }
                        } else if (response.code() == 301 || response.code() == 302) {
                            // A 301 or 302 reaches onResponse here and is not treated as success.
                            // The method then calls itself with the base taken from the Location
                            // header, and that call's request goes to it (a null url means the
                            // stored server). Each redirect sends another request, and nothing
                            // limits the number of repeats.
                            String newUrl = response.raw().header("Location");
                            // If the redirect carries no Location header, neither listener method
                            // is called for this request.
                            if (newUrl != null) {
                                // split takes a regex, and the piece before the first match is
                                // kept. A Location of the form base +
                                // "/player_api.php?username=..." yields just base. When the path
                                // does not occur, split returns the whole Location and it is used
                                // unchanged as the new base.
                                String[] newUrlSplit = newUrl.split("/player_api.php");
                                String urlString = newUrlSplit[0];
                                loadLiveStreams(urlString);
                            }
                        } else {
                            listCallback.onLiveStreamsError("Movie downloads Failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<LiveDataModelClass>> call, Throwable t) {
                        // Retrofit reports transport errors here, such as no connection or a
                        // timeout, and also a body the converter could not turn into the list
                        // type.
                        listCallback.onLiveStreamsError("Failed");
                    }
                });
            } else {
                // The offline case is synchronous: the toast shows and the error callback fires
                // before loadLiveStreams returns.
                AppUtils.showToast(context, "Please check Your Internet Connection");
                listCallback.onLiveStreamsError("Failed");
            }
        } catch (Exception e) {
            // Reached only for exceptions thrown while creating the client, the service or the
            // call, or while enqueuing it.
            listCallback.onLiveStreamsError("Failed");
        }
    }


    /**
     * Follows the same flow as loadLiveStreams but with action get_vod_streams. It delivers the
     * list to onMovieStreamsLoaded, and every failure path, including offline and build
     * exceptions, ends in onMovieStreamsError.
     */
    public void loadMovieStreams(String url) {
        try {
            if (AppUtils.isNetworkAvailable(context)) {
                ApiService apiService = RetrofitClient.getClient(context, url).create(ApiService.class);
                Call<ArrayList<MoviesDataModelClass>> movieStreamCall = apiService.getVodStreams(username, password, "get_vod_streams");
                movieStreamCall.enqueue(new Callback<ArrayList<MoviesDataModelClass>>() {
                    @Override
                    public void onResponse(Call<ArrayList<MoviesDataModelClass>> call, Response<ArrayList<MoviesDataModelClass>> response) {
                        if (response.isSuccessful()) {
                            // A 2xx reply with a null body is reported as an error instead of an
                            // empty list.
                            if (response.body() != null) {
                                listCallback.onMovieStreamsLoaded(response.body());
                            } else {
                                listCallback.onMovieStreamsError("Movie downloads Failed");
                            }
                        } else if (response.code() == 301 || response.code() == 302) {
                            // A redirect starts a fresh loadMovieStreams with the cut base; if the
                            // header is absent, no listener method fires for this request.
                            String newUrl = response.raw().header("Location");
                            if (newUrl != null) {
                                String[] newUrlSplit = newUrl.split("/player_api.php");
                                String urlString = newUrlSplit[0];
                                loadMovieStreams(urlString);
                            }
                        } else {
                            listCallback.onMovieStreamsError("Movie downloads Failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<MoviesDataModelClass>> call, Throwable t) {
                        // Conversion failures of the body land here as well as network failures,
                        // both with the same message.
                        listCallback.onMovieStreamsError("Failed");
                    }
                });
            } else {
                AppUtils.showToast(context, "Please check Your Internet Connection");
                listCallback.onMovieStreamsError("Failed");
            }
        } catch (Exception e) {
            listCallback.onMovieStreamsError("Failed");
        }
    }

    /**
     * Fetches live categories with get_live_categories. Unlike the stream loaders, it reads
     * username and password from AccountPrefs at call time instead of using the fields copied at
     * construction, so it follows an account change made after this fetcher was built.
     */
    public void loadLiveCategories(String url) {
        try {
            if (AppUtils.isNetworkAvailable(context)) {
                ApiService apiService = RetrofitClient.getClient(context, url).create(ApiService.class);
                Call<ArrayList<LiveCategoriesModelClass>> liveCategoriesCall = apiService.getLiveCategories(AccountPrefs.getUsername(context), AccountPrefs.getPassword(context), "get_live_categories");
                liveCategoriesCall.enqueue(new Callback<ArrayList<LiveCategoriesModelClass>>() {
                    @Override
                    public void onResponse(Call<ArrayList<LiveCategoriesModelClass>> call, Response<ArrayList<LiveCategoriesModelClass>> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                // The status flag is written as "1" only for a 2xx reply with a
                                // body, and only after onLiveCategoriesLoaded returns. An
                                // exception thrown by the listener would therefore leave the flag
                                // unchanged.
                                listCallback.onLiveCategoriesLoaded(response.body());
                                AppSettings.setLiveCatStatus("1", context);
                            } else {
                                listCallback.onLiveCategoriesError("Failed");
                            }
                        } else if (response.code() == 301 || response.code() == 302) {
                            String newUrl = response.raw().header("Location");
                            if (newUrl != null) {
                                String[] newUrlSplit = newUrl.split("/player_api.php");
                                String urlString = newUrlSplit[0];
                                // The recursive call re-reads the credentials from AccountPrefs,
                                // so it uses the stored account as it is at redirect time.
                                loadLiveCategories(urlString);
                            }
                        } else {
                            listCallback.onLiveCategoriesError("Movie downloads Failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<LiveCategoriesModelClass>> call, Throwable t) {
                        // Transport and conversion failures both end here, and the live category
                        // status flag is not touched.
                        listCallback.onLiveCategoriesError("Failed");
                    }
                });
            } else {
                AppUtils.showToast(context, "Please check Your Internet Connection");
                listCallback.onLiveCategoriesError("Failed");
            }
        } catch (Exception e) {
            listCallback.onLiveCategoriesError("Failed");
        }
    }


    /**
     * Mirrors loadLiveCategories for action get_vod_categories and reads the credentials from
     * AccountPrefs on each call. On a 2xx reply with a body it notifies onMovieCategoriesLoaded
     * and then sets the movie category status flag to "1"; every other outcome ends in
     * onMovieCategoriesError.
     */
    public void loadMovieCategories(String url) {
        try {
            if (AppUtils.isNetworkAvailable(context)) {
                ApiService apiService = RetrofitClient.getClient(context, url).create(ApiService.class);
                Call<ArrayList<MovieCategriesModelClass>> movieCategoriesCall = apiService.getVodCategories(AccountPrefs.getUsername(context), AccountPrefs.getPassword(context), "get_vod_categories");
                movieCategoriesCall.enqueue(new Callback<ArrayList<MovieCategriesModelClass>>() {
                    @Override
                    public void onResponse(Call<ArrayList<MovieCategriesModelClass>> call, Response<ArrayList<MovieCategriesModelClass>> response) {
                        if (response.isSuccessful()) {
                            if (response.body() != null) {
                                listCallback.onMovieCategoriesLoaded(response.body());
                                AppSettings.setMovieCatStatus("1", context);
                            } else {
                                listCallback.onMovieCategoriesError("Failed");
                            }
                        } else if (response.code() == 301 || response.code() == 302) {
                            String newUrl = response.raw().header("Location");
                            if (newUrl != null) {
                                String[] newUrlSplit = newUrl.split("/player_api.php");
                                String urlString = newUrlSplit[0];
                                // A redirect repeats the whole request, including the fresh
                                // credential read, against the base cut from Location.
                                loadMovieCategories(urlString);
                            }
                        } else {
                            listCallback.onMovieCategoriesError("Movie downloads Failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<MovieCategriesModelClass>> call, Throwable t) {
                        listCallback.onMovieCategoriesError("Failed");
                    }
                });
            } else {
                AppUtils.showToast(context, "Please check Your Internet Connection");
                listCallback.onMovieCategoriesError("Failed");
            }
        } catch (Exception e) {
            listCallback.onMovieCategoriesError("Failed");
        }
    }

    /**
     * Fetches get_series_info, passing position as the last argument, and flattens every season's
     * episodes into one list. The list is stored in the EpisodeSessionCache singleton and then
     * given to seriesCallback.onEpisodesLoaded. Two shapes are accepted: episodes as an object
     * keyed by season with array values, or, through the catch path, episodes as an array of
     * arrays. No try/catch wraps the synchronous part, so an exception while building the call
     * reaches the caller.
     */
    public void loadSeriesEpisodes(int position, String baseUrl, String sessionKey, String streamPath) {
        // The callback captures this single list. Both parse paths append to this same instance,
        // and it is the object handed to the cache and the listener.
        ArrayList<EpisodeSessonModelClass> episodeList = new ArrayList<>();
        if (AppUtils.isNetworkAvailable(context)) {
            if (baseUrl == null) {
                AccountPrefs.getUrl(context);
            }
            ApiService apiService = RetrofitClient.getClient(context).create(ApiService.class);
            Call<JsonElement> seriesEpisodesCall = apiService.getSeriesInfo(username, password, "get_series_info", position);
            seriesEpisodesCall.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    if (response.isSuccessful()) {
                        if (response.body() != null) {
                            // Gson writes the JsonElement back to text so that org.json can parse
                            // it, because the two libraries use separate tree types.
                            String bodyJson = new Gson().toJson(response.body());
                            try {
                                JSONObject jsonRootObject = new JSONObject(bodyJson);
                                String cover = "";
                                // cover is read from the top-level info object and later copied
                                // into every episode model; it stays the empty string when info or
                                // cover is absent. The cast to String throws if cover holds a
                                // number or JSON null, and that exception sends control to the
                                // catch path below.
                                if (jsonRootObject.has("info")) {
                                    JSONObject info = jsonRootObject.getJSONObject("info");
                                    if (info != null) {
                                        if (info.has("cover")) {
                                            cover = (String) info.get("cover");
                                        }
                                    }
                                }
                                // getJSONObject throws a JSONException when episodes is an array,
                                // and that is how the array-of-arrays form reaches the fallback in
                                // the catch block. When the key is missing altogether, onNoData is
                                // reported instead and no list is delivered.
                                if (jsonRootObject.has("episodes")) {
                                    JSONObject episodeData = jsonRootObject.getJSONObject("episodes");
                                    if (episodeData != null) {
                                        // Each key is one season bucket, and values that are not
                                        // arrays are skipped. For episodes {"1":[a,b],"2":[c]} the
                                        // loop builds three models: a and b, then c, in whatever
                                        // order keys() returns the season keys.
                                        for (Iterator<String> iterator = episodeData.keys(); iterator.hasNext(); ) {
                                            String key = iterator.next();
                                            if (episodeData.get(key) instanceof JSONArray) {
                                                JSONArray jsonArray = new JSONArray(episodeData.get(key).toString());
                                                int jsonArraySize = jsonArray.length();
                                                for (int i2 = 0; i2 < jsonArraySize; i2++) {
                                                    JSONObject episodeObj = jsonArray.getJSONObject(i2);
                                                    EpisodeSessonModelClass episodeModel = new EpisodeSessonModelClass();
                                                    // These values come from the caller rather than the
                                                    // episode. position and sessionKey are stamped on
                                                    // every model. streamPath is stored as the name
                                                    // until an info.name replaces it, and the series
                                                    // cover from above is stored through setStreamPath.
                                                    episodeModel.setPosition(position);
                                                    episodeModel.setSessionKey(sessionKey);
                                                    episodeModel.setName(streamPath);
                                                    episodeModel.setStreamPath(cover);
                                                    if (episodeObj.has("id")) {
                                                        episodeModel.setEpisodeId(episodeObj.getString("id"));
                                                    }
                                                    if (episodeObj.has("episode_num")) {
                                                        episodeModel.setEpisodeNum(episodeObj.getString("episode_num"));
                                                    }
                                                    if (episodeObj.has("title")) {
                                                        episodeModel.setTitle(episodeObj.getString("title"));
                                                    }
                                                    if (episodeObj.has("container_extension")) {
                                                        episodeModel.setContainerExtension(episodeObj.getString("container_extension"));
                                                    }
                                                    if (episodeObj.has("added")) {
                                                        episodeModel.setAdded(episodeObj.getString("added"));
                                                    }
                                                    if (episodeObj.has("season")) {
                                                        // getInt accepts a number or a numeric string. Any
                                                        // other season value throws, which abandons this
                                                        // whole pass and moves control to the fallback
                                                        // below.
                                                        episodeModel.setSeason(episodeObj.getInt("season"));
                                                    }
                                                    if (episodeObj.has("info")) {
                                                        // optJSONObject returns null when info is not an
                                                        // object, so an info of another type is skipped
                                                        // instead of failing the parse.
                                                        JSONObject episodeInfo = episodeObj.optJSONObject("info");
                                                        if (episodeInfo != null) {
                                                            if (episodeInfo.has("movie_image")) {
                                                                episodeModel.setMovieImage(episodeInfo.getString("movie_image"));
                                                            }
                                                            if (episodeInfo.has("plot")) {
                                                                episodeModel.setPlot(episodeInfo.getString("plot"));
                                                            }
                                                            if (episodeInfo.has("releasedate")) {
                                                                episodeModel.setReleaseDate(episodeInfo.getString("releasedate"));
                                                            }
                                                            if (episodeInfo.has("rating")) {
                                                                episodeModel.setRating(episodeInfo.getString("rating"));
                                                            }
                                                            if (episodeInfo.has("name")) {
                                                                // A name inside info overwrites the streamPath value
                                                                // set earlier on the same model.
                                                                episodeModel.setName(episodeInfo.getString("name"));
                                                            }
                                                            if (episodeInfo.has("duration")) {
                                                                episodeModel.setDuration(episodeInfo.getString("duration"));
                                                            }
                                                        }
                                                    }
                                                    episodeList.add(episodeModel);
                                                }
                                            }
                                        }
                                        // The cache is filled before the listener runs, so code
                                        // inside onEpisodesLoaded can read the same list back from
                                        // EpisodeSessionCache. A runtime exception thrown by the
                                        // listener is caught by the catch block below.
                                        EpisodeSessionCache.getInstance().setEpisodes(episodeList);
                                        seriesCallback.onEpisodesLoaded(episodeList);
                                    }
                                } else {
                                    // A body without an episodes key counts as an empty series and
                                    // is reported through onNoData, not onError.
                                    seriesCallback.onNoData("No data available of this series ");
                                }

                            } catch (Exception e) {
                                // Fallback: "episodes" given as an array of arrays
                                try {
                                    // Runs after any exception in the first pass, not only after
                                    // the array form, and parses bodyJson again from the start. If
                                    // episodes is an object or missing, getJSONArray throws and
                                    // the error is reported through onError.
                                    JSONObject jsonRootObject = new JSONObject(bodyJson);
                                    JSONArray jsonArray = jsonRootObject.getJSONArray("episodes");
                                    if (jsonArray != null) {
                                        for (int i3 = 0; i3 < jsonArray.length(); i3++) {
                                            // Each outer element must be one season's array; an
                                            // element that is not an array makes the JSONArray
                                            // constructor throw, which ends in onError. For
                                            // [[a,b],[c]] three models result, in array order.
                                            JSONArray jsonArray1 = new JSONArray(jsonArray.get(i3).toString());
                                            int jsonArraySize1 = jsonArray1.length();
                                            for (int j = 0; j < jsonArraySize1; j++) {
                                                JSONObject episodeObj1 = jsonArray1.getJSONObject(j);
                                                EpisodeSessonModelClass episodeModel1 = new EpisodeSessonModelClass();
                                                if (episodeObj1.has("id")) {
                                                    episodeModel1.setEpisodeId(episodeObj1.getString("id"));
                                                }
                                                if (episodeObj1.has("title")) {
                                                    episodeModel1.setTitle(episodeObj1.getString("title"));
                                                }
                                                if (episodeObj1.has("container_extension")) {
                                                    episodeModel1.setContainerExtension(episodeObj1.getString("container_extension"));
                                                }
                                                if (episodeObj1.has("added")) {
                                                    episodeModel1.setAdded(episodeObj1.getString("added"));
                                                }
                                                if (episodeObj1.has("season")) {
                                                    episodeModel1.setSeason(episodeObj1.getInt("season"));
                                                }
                                                if (episodeObj1.has("info")) {
                                                    // As in the first pass, an info value that is not an
                                                    // object is skipped instead of aborting the parse.
                                                    JSONObject info1 = episodeObj1.optJSONObject("info");
                                                    if (info1 != null) {
                                                        if (info1.has("movie_image")) {
                                                            episodeModel1.setMovieImage(info1.getString("movie_image"));
                                                        }
                                                        if (info1.has("plot")) {
                                                            episodeModel1.setPlot(info1.getString("plot"));
                                                        }
                                                        if (info1.has("releasedate")) {
                                                            episodeModel1.setReleaseDate(info1.getString("releasedate"));
                                                        }
                                                        if (info1.has("rating")) {
                                                            episodeModel1.setRating(info1.getString("rating"));
                                                        }
                                                        if (info1.has("name")) {
                                                            episodeModel1.setName(info1.getString("name"));
                                                        }
                                                        if (info1.has("duration")) {
                                                            episodeModel1.setDuration(info1.getString("duration"));
                                                        }
                                                    }
                                                }
                                                episodeList.add(episodeModel1);
                                            }
                                        }
                                        // Same ordering as the first pass: the cache is updated
                                        // first, then the listener is notified.
                                        EpisodeSessionCache.getInstance().setEpisodes(episodeList);
                                        seriesCallback.onEpisodesLoaded(episodeList);
                                    }
                                } catch (Exception e2) {
                                    // Any failure here is reported with the same generic message,
                                    // whether it came from the episodes container or from a single
                                    // episode's fields.
                                    seriesCallback.onError("Something went wrong, Please try again");
                                }
                            }
                        } else {
                            // A 2xx reply with a null body is reported as no data rather than as
                            // an error.
                            seriesCallback.onNoData("No data");
                        }
                    } else if (response.code() == 301 || response.code() == 302) {
                        String newUrl = response.raw().header("Location");
                        if (newUrl != null) {
                            String[] newUrlSplit = newUrl.split("/player_api.php");
                            String urlString = newUrlSplit[0];
                            // The redirect repeats the request with the same position, sessionKey
                            // and streamPath, so the rebuilt models carry the same caller values.
                            loadSeriesEpisodes(position, urlString, sessionKey, streamPath);
                        }
                    } else {
                        seriesCallback.onError("Network error occured! Please try again");
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // Transport and conversion failures end here. The cache is left as it was
                    // before this call.
                    seriesCallback.onError("Something went wrong, Please try again");
                }
            });
        } else {
            AppUtils.showToast(context, "Please check Your Internet Connection");
            // Offline is reported synchronously, after the toast, before this method returns.
            seriesCallback.onError("Network error occurred! Please check your internet connection");
        }
    }

    /**
     * Fetches get_vod_info for position and builds one MovieDetialModelClass from the info object,
     * then delivers it as a one-element list to movieDetailCallback.onLoaded. Each of these ends
     * in onError: a null context, no network, a build exception, a missing or non-object info, a
     * JSONException while copying, a null body, a non-redirect error code, or a transport failure.
     */
    public void loadMovieInfo(int position, String url) {
        try {
            Context context = this.context;
            if (context != null) {
                if (AppUtils.isNetworkAvailable(context)) {
                    ApiService apiService = RetrofitClient.getClient(this.context).create(ApiService.class);
                    Call<JsonElement> movieInfoCall = apiService.getVodInfo(username, password, "get_vod_info", position);
                    movieInfoCall.enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    // Declared outside the try so the log line after it can print
                                    // it. It stays null when the body text fails to parse as an
                                    // object.
                                    JSONObject jsonRootObject = null;
                                    String bodyJson = new Gson().toJson(response.body());
                                    try {
                                        jsonRootObject = new JSONObject(bodyJson);
                                        // has followed by optJSONObject means an info that is
                                        // present but is not an object yields null, which is
                                        // reported as onError("Failed").
                                        if (jsonRootObject.has("info")) {
                                            JSONObject info = jsonRootObject.optJSONObject("info");
                                            if (info != null) {
                                                MovieDetialModelClass movieDetialModelClass = new MovieDetialModelClass();
                                                // Each field is copied only when its key exists, so
                                                // a key missing from info leaves the model's default
                                                // for that field.
                                                if (info.has("director")) {
                                                    movieDetialModelClass.setDirector(info.getString("director"));
                                                }
                                                if (info.has("plot")) {
                                                    movieDetialModelClass.setPlot(info.getString("plot"));
                                                }
                                                if (info.has("cast")) {
                                                    movieDetialModelClass.setCast(info.getString("cast"));
                                                }
                                                if (info.has("rating")) {
                                                    movieDetialModelClass.setRating(info.getString("rating"));
                                                }
                                                if (info.has("releasedate")) {
                                                    movieDetialModelClass.setReleaseDate(info.getString("releasedate"));
                                                }
                                                if (info.has("duration")) {
                                                    movieDetialModelClass.setDuration(info.getString("duration"));
                                                }
                                                if (info.has("description")) {
                                                    movieDetialModelClass.setDescription(info.getString("description"));
                                                }
                                                if (info.has("movie_image")) {
                                                    movieDetialModelClass.setMovieImage(info.getString("movie_image"));
                                                }
                                                if (info.has("genre")) {
                                                    movieDetialModelClass.setGenre(info.getString("genre"));
                                                }
                                                if (info.has("cover_big")) {
                                                    movieDetialModelClass.setCoverBig(info.getString("cover_big"));
                                                }
                                                if (info.has("actors")) {
                                                    movieDetialModelClass.setActors(info.getString("actors"));
                                                }
                                                if (info.has("youtube_trailer")) {
                                                    movieDetialModelClass.setYoutubeTrailer(info.getString("youtube_trailer"));
                                                }
                                                if (info.has("director")) {
                                                    movieDetialModelClass.setDirector(info.getString("director"));
                                                }
                                                if (info.has("tmdb_id")) {
                                                    movieDetialModelClass.setTmdbId(info.getString("tmdb_id"));
                                                }
                                                // backdrop_path may be an object, an array or a
                                                // single value. The first two are flattened into one
                                                // comma-separated string. An object
                                                // {"a":"x","b":"y"} gives "x,y" in the order keys()
                                                // yields, an array ["x","y","z"] gives "x,y,z", and
                                                // any other value is stored through getString.
                                                if (info.has("backdrop_path")) {
                                                    StringBuilder stringBuilder = null;
                                                    JSONObject backdropObject = info.optJSONObject("backdrop_path");
                                                    if (backdropObject != null) {
                                                        StringBuilder backdropOStringBuilder = new StringBuilder();
                                                        for (Iterator<String> keys = backdropObject.keys(); keys.hasNext(); ) {
                                                            backdropOStringBuilder.append(backdropObject.get(keys.next()));
                                                            // The comma is appended only while another key
                                                            // follows, so no trailing comma is produced; a
                                                            // one-entry object gives just its value.
                                                            if (keys.hasNext()) backdropOStringBuilder.append(",");
                                                        }
                                                        stringBuilder = backdropOStringBuilder;
                                                        movieDetialModelClass.setBackdropPath(stringBuilder.toString());
                                                    } else {
                                                        JSONArray backdropPathArray = info.optJSONArray("backdrop_path");
                                                        if (backdropPathArray != null) {
                                                            StringBuilder backdropPathStringBuilder = new StringBuilder();
                                                            for (int j = 0; j < backdropPathArray.length(); j++) {
                                                                // The last element is written without a comma. An
                                                                // empty array skips the loop and stores the empty
                                                                // string.
                                                                if (j == backdropPathArray.length() - 1) {
                                                                    backdropPathStringBuilder.append(backdropPathArray.get(j));
                                                                } else {
                                                                    backdropPathStringBuilder.append(backdropPathArray.get(j));
                                                                    backdropPathStringBuilder.append(",");
                                                                }
                                                            }
                                                            stringBuilder = backdropPathStringBuilder;
                                                            movieDetialModelClass.setBackdropPath(stringBuilder.toString());
                                                        } else if (info.has("backdrop_path")) {
                                                            String backdropPath = info.getString("backdrop_path");
                                                            movieDetialModelClass.setBackdropPath(backdropPath);
                                                        }
                                                    }
                                                }
                                                // The list holds this single model and is handed
                                                // straight to the listener from the Retrofit
                                                // callback.
                                                ArrayList<MovieDetialModelClass> infoList = new ArrayList<>();
                                                infoList.add(movieDetialModelClass);
                                                movieDetailCallback.onLoaded(infoList);
                                            } else {
                                                movieDetailCallback.onError("Failed");
                                            }
                                        } else {
                                            movieDetailCallback.onError("Failed");
                                        }

                                    } catch (JSONException e) {
                                        // Only JSONException is caught here; it comes from the
                                        // initial parse or from any getString, and the partly
                                        // filled model is dropped. Other runtime exceptions are
                                        // not caught at this level.
                                        e.printStackTrace();
                                        movieDetailCallback.onError("Failed");
                                    }
                                    // Runs after the try whatever the outcome, so a body that
                                    // failed to parse is logged as null.
                                    Log.e("Commonapi", "json object" + jsonRootObject);
                                } else {
                                    // A null body is reported with an empty message, which differs
                                    // from the "Failed" text used for the parse errors above.
                                    movieDetailCallback.onError("");
                                }
                            } else if (response.code() == 301 || response.code() == 302) {
                                String newUrl = response.raw().header("Location");
                                if (newUrl != null) {
                                    String[] newUrlSplit = newUrl.split("/player_api.php");
                                    String urlString = newUrlSplit[0];
                                    // The redirect repeats the request with the same position.
                                    loadMovieInfo(position, urlString);
                                }
                            } else {
                                movieDetailCallback.onError("");
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            movieDetailCallback.onError("failed");
                        }
                    });
                    // Returning here keeps the onError below from firing after a call has been
                    // enqueued. That line is reached only when context is null or the device is
                    // offline.
                    return;
                } else {
                    AppUtils.showToast(this.context, "Please check Your Internet Connection");
                }
            }
            movieDetailCallback.onError("failed");
        } catch (Exception e) {
            movieDetailCallback.onError("failed");
        }
    }

    /**
     * Runs the same request and parsing as loadMovieInfo but reports through listCallback, and the
     * model's index is set from the index argument. That lets a listener match each reply to its
     * caller's index even when several replies arrive out of order. It copies the same info fields
     * except description and tmdb_id, and every failure is reported as onMovieInfoError("Failed").
     */
    public void loadMovieInfoForStream(int position, String baseUrl, int index) {
        try {
            if (context != null) {
                if (AppUtils.isNetworkAvailable(context)) {
                    ApiService apiService = RetrofitClient.getClient(context).create(ApiService.class);
                    Call<JsonElement> movieInfoCall = apiService.getVodInfo(username, password, "get_vod_info", position);
                    movieInfoCall.enqueue(new Callback<JsonElement>() {
                        @Override
                        public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                            if (response.isSuccessful()) {
                                if (response.body() != null) {
                                    JSONObject jsonRootObject = null;
                                    String bodyJson = new Gson().toJson(response.body());
                                    try {
                                        jsonRootObject = new JSONObject(bodyJson);
                                        if (jsonRootObject.has("info")) {
                                            JSONObject info = jsonRootObject.optJSONObject("info");
                                            if (info != null) {
                                                MovieDetialModelClass movieDetialModelClass = new MovieDetialModelClass();
                                                if (info.has("director")) {
                                                    movieDetialModelClass.setDirector(info.getString("director"));
                                                }
                                                if (info.has("plot")) {
                                                    movieDetialModelClass.setPlot(info.getString("plot"));
                                                }
                                                if (info.has("cast")) {
                                                    movieDetialModelClass.setCast(info.getString("cast"));
                                                }
                                                if (info.has("rating")) {
                                                    movieDetialModelClass.setRating(info.getString("rating"));
                                                }
                                                if (info.has("releasedate")) {
                                                    movieDetialModelClass.setReleaseDate(info.getString("releasedate"));
                                                }
                                                if (info.has("duration")) {
                                                    movieDetialModelClass.setDuration(info.getString("duration"));
                                                }
                                                if (info.has("movie_image")) {
                                                    movieDetialModelClass.setMovieImage(info.getString("movie_image"));
                                                }
                                                if (info.has("genre")) {
                                                    movieDetialModelClass.setGenre(info.getString("genre"));
                                                }
                                                if (info.has("cover_big")) {
                                                    movieDetialModelClass.setCoverBig(info.getString("cover_big"));
                                                }
                                                if (info.has("actors")) {
                                                    movieDetialModelClass.setActors(info.getString("actors"));
                                                }
                                                if (info.has("youtube_trailer")) {
                                                    movieDetialModelClass.setYoutubeTrailer(info.getString("youtube_trailer"));
                                                }
                                                // Same three-way flattening of backdrop_path as in
                                                // loadMovieInfo: object values or array elements are
                                                // joined with commas, and any other value is stored
                                                // as a string.
                                                if (info.has("backdrop_path")) {
                                                    StringBuilder stringBuilder = null;
                                                    JSONObject backdropObject = info.optJSONObject("backdrop_path");
                                                    if (backdropObject != null) {
                                                        StringBuilder backdropOStringBuilder = new StringBuilder();
                                                        for (Iterator<String> keys = backdropObject.keys(); keys.hasNext(); ) {
                                                            backdropOStringBuilder.append(backdropObject.get(keys.next()));
                                                            if (keys.hasNext()) backdropOStringBuilder.append(",");
                                                        }
                                                        stringBuilder = backdropOStringBuilder;
                                                        movieDetialModelClass.setBackdropPath(stringBuilder.toString());
                                                    } else {
                                                        JSONArray backdropPathArray = info.optJSONArray("backdrop_path");
                                                        if (backdropPathArray != null) {
                                                            StringBuilder backdropPathStringBuilder = new StringBuilder();
                                                            for (int j = 0; j < backdropPathArray.length(); j++) {
                                                                if (j == backdropPathArray.length() - 1) {
                                                                    backdropPathStringBuilder.append(backdropPathArray.get(j));
                                                                } else {
                                                                    backdropPathStringBuilder.append(backdropPathArray.get(j));
                                                                    backdropPathStringBuilder.append(",");
                                                                }
                                                            }
                                                            stringBuilder = backdropPathStringBuilder;
                                                            movieDetialModelClass.setBackdropPath(stringBuilder.toString());
                                                        } else if (info.has("backdrop_path")) {
                                                            String backdropPath = info.getString("backdrop_path");
                                                            movieDetialModelClass.setBackdropPath(backdropPath);
                                                        }
                                                    }
                                                }
                                                // index comes from the caller, not the response, and
                                                // is set only on the success path; error callbacks
                                                // carry no index.
                                                movieDetialModelClass.setIndex(index);
                                                ArrayList<MovieDetialModelClass> infoList = new ArrayList<>();
                                                infoList.add(movieDetialModelClass);
                                                listCallback.onMovieInfoLoaded(infoList);
                                            } else {
                                                listCallback.onMovieInfoError("Failed");
                                            }
                                        } else {
                                            listCallback.onMovieInfoError("Failed");
                                        }

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        listCallback.onMovieInfoError("Failed");
                                    }
                                    Log.e("Commonapi", "json object" + jsonRootObject);
                                } else {
                                    listCallback.onMovieInfoError("Failed");
                                }
                            } else if (response.code() == 301 || response.code() == 302) {
                                String newUrl = response.raw().header("Location");
                                if (newUrl != null) {
                                    String[] newUrlSplit = newUrl.split("/player_api.php");
                                    String urlString = newUrlSplit[0];
                                    // The redirect passes the same position and index, so the
                                    // eventual model still carries the caller's index.
                                    loadMovieInfoForStream(position, urlString, index);
                                }
                            } else {
                                listCallback.onMovieInfoError("Failed");
                            }
                        }

                        @Override
                        public void onFailure(Call<JsonElement> call, Throwable t) {
                            listCallback.onMovieInfoError("Failed");
                        }
                    });
                    return;
                } else {
                    AppUtils.showToast(context, "Please check Your Internet Connection");
                }
            }
            // Reached only when context is null or the device is offline, because a successful
            // enqueue returns above.
            listCallback.onMovieInfoError("Failed");
        } catch (Exception e) {
            listCallback.onMovieInfoError("Failed");
        }
    }

    /**
     * Fetches series categories with get_series_categories and delivers them to
     * onSeriesCategoriesLoaded. Unlike the other list loaders, success and a non-null body are
     * tested together. A 2xx reply with a null body therefore falls to the redirect test, fails
     * it, and is reported as an error.
     */
    public void loadSeriesCategories(String baseUrl) {
        try {
            if (AppUtils.isNetworkAvailable(context)) {
                ApiService apiService = RetrofitClient.getClient(context, baseUrl).create(ApiService.class);
                Call<ArrayList<SeriesCategoriesModelClass>> seriesCategoriesCall = apiService.getSeriesCategories(username, password, "get_series_categories");
                seriesCategoriesCall.enqueue(new Callback<ArrayList<SeriesCategoriesModelClass>>() {
                    @Override
                    public void onResponse(Call<ArrayList<SeriesCategoriesModelClass>> call, Response<ArrayList<SeriesCategoriesModelClass>> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            listCallback.onSeriesCategoriesLoaded(response.body());
                        } else if (response.code() == 301 || response.code() == 302) {
                            String newUrl = response.raw().header("Location");
                            if (newUrl != null) {
                                String[] newUrlSplit = newUrl.split("/player_api.php");
                                String urlString = newUrlSplit[0];
                                // The redirect repeats the request with the same stored
                                // credentials against the base cut from Location.
                                loadSeriesCategories(urlString);
                            }
                        } else {
                            listCallback.onSeriesCategoriesError("Movie downloads Failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<ArrayList<SeriesCategoriesModelClass>> call, Throwable t) {
                        // Transport and conversion failures end here, with a message different
                        // from the non-2xx branch.
                        listCallback.onSeriesCategoriesError("Series category downloads Failed");
                    }
                });
            } else {
                AppUtils.showToast(context, "Please check Your Internet Connection");
                // Offline is reported before this method returns, after the toast.
                listCallback.onSeriesCategoriesError("Network error occurred! Please check your internet connection");
            }
        } catch (Exception e) {
            listCallback.onSeriesCategoriesError("Series category downloads Failed");
        }
    }

    /**
     * Fetches get_series and builds one SeriesDataModelClass per entry. Parse and HTTP failures,
     * and offline, are reported through onSeriesError. No try/catch surrounds the synchronous part.
     */
    public void loadSeries(String url) {
        if (AppUtils.isNetworkAvailable(context)) {
            ApiService apiService = RetrofitClient.getClient(context, url).create(ApiService.class);
            Call<JsonElement> seriesDataCall = apiService.getSeries(username, password, "get_series");
            seriesDataCall.enqueue(new Callback<JsonElement>() {
                @Override
                public void onResponse(Call<JsonElement> call, Response<JsonElement> response) {
                    // The body must be a JSON array of series objects. A top-level object makes
                    // the JSONArray constructor throw, and the whole result is then reported as
                    // onSeriesError.
                    if (response.isSuccessful() && response.body() != null) {
                        String bodyJson = new Gson().toJson(response.body());
                        // Entries are collected here and delivered only after every element has
                        // been parsed. One bad entry, such as a non-numeric num or series_id or an
                        // element that is not an object, discards the entire list.
                        ArrayList<SeriesDataModelClass> dataList = new ArrayList<>();
                        try {
                            JSONArray jsonArray = new JSONArray(bodyJson);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                SeriesDataModelClass model = new SeriesDataModelClass();
                                JSONObject jsonRootObject = jsonArray.getJSONObject(i);
                                if (jsonRootObject.has("num")) {
                                    // getInt accepts a number or a numeric string; anything else
                                    // throws and ends the whole parse.
                                    model.setNum(jsonRootObject.getInt("num"));
                                }
                                if (jsonRootObject.has("name")) {
                                    model.setName(jsonRootObject.getString("name"));
                                }
                                if (jsonRootObject.has("series_id")) {
                                    model.setSeriesId(jsonRootObject.getInt("series_id"));
                                }
                                if (jsonRootObject.has("cover")) {
                                    model.setCover(jsonRootObject.getString("cover"));
                                }
                                if (jsonRootObject.has("cover")) {
                                    model.setCover(jsonRootObject.getString("cover"));
                                }
                                if (jsonRootObject.has("plot")) {
                                    model.setPlot(jsonRootObject.getString("plot"));
                                }
                                if (jsonRootObject.has("cast")) {
                                    model.setCast(jsonRootObject.getString("cast"));
                                }
                                if (jsonRootObject.has("director")) {
                                    model.setDirector(jsonRootObject.getString("director"));
                                }
                                if (jsonRootObject.has("genre")) {
                                    model.setGenre(jsonRootObject.getString("genre"));
                                }
                                if (jsonRootObject.has("releaseDate")) {
                                    model.setReleaseDate(jsonRootObject.getString("releaseDate"));
                                }
                                if (jsonRootObject.has("last_modified")) {
                                    model.setLastModified(jsonRootObject.getString("last_modified"));
                                }
                                if (jsonRootObject.has("rating")) {
                                    model.setRating(jsonRootObject.getString("rating"));
                                }
                                if (jsonRootObject.has("youtube_trailer")) {
                                    model.setYoutubeTrailer(jsonRootObject.getString("youtube_trailer"));
                                }
                                if (jsonRootObject.has("category_id")) {
                                    model.setCategoryId(jsonRootObject.getString("category_id"));
                                }
                                // The same three-way flattening as the movie-info methods applies:
                                // object values or array elements are joined with commas in order,
                                // and any other value is stored as a string.
                                if (jsonRootObject.has("backdrop_path")) {
                                    StringBuilder stringBuilder = null;
                                    JSONObject backdropObject = jsonRootObject.optJSONObject("backdrop_path");
                                    if (backdropObject != null) {
                                        StringBuilder backdropOStringBuilder = new StringBuilder();
                                        for (Iterator<String> keys = backdropObject.keys(); keys.hasNext(); ) {
                                            backdropOStringBuilder.append(backdropObject.get(keys.next()));
                                            if (keys.hasNext()) backdropOStringBuilder.append(",");
                                        }
                                        stringBuilder = backdropOStringBuilder;
                                        model.setBackdropPath(stringBuilder.toString());
                                    } else {
                                        JSONArray backdropPathArray = jsonRootObject.optJSONArray("backdrop_path");
                                        if (backdropPathArray != null) {
                                            StringBuilder backdropPathStringBuilder = new StringBuilder();
                                            for (int k = 0; k < backdropPathArray.length(); k++) {
                                                if (k == backdropPathArray.length() - 1) {
                                                    backdropPathStringBuilder.append(backdropPathArray.get(k));
                                                } else {
                                                    backdropPathStringBuilder.append(backdropPathArray.get(k));
                                                    backdropPathStringBuilder.append(",");
                                                }
                                            }
                                            stringBuilder = backdropPathStringBuilder;
                                            model.setBackdropPath(stringBuilder.toString());
                                        } else {
                                            if (jsonRootObject.has("backdrop_path")) {
                                                String backdropPath = jsonRootObject.getString("backdrop_path");
                                                model.setBackdropPath(backdropPath);
                                            }
                                        }
                                    }
                                }
                                // Every array element yields one model, even an element with none
                                // of the known keys; such a model keeps its defaults.
                                dataList.add(model);
                            }
                            // onSeriesLoaded is called inside the try, so a runtime exception
                            // thrown by the listener is caught as well and is also reported
                            // through onSeriesError.
                            listCallback.onSeriesLoaded(dataList);
                        } catch (Exception e) {
                            listCallback.onSeriesError("Series Data download Failed by exception");
                        }
                    } else if (response.code() == 301 || response.code() == 302) {
                        String newUrl = response.raw().header("Location");
                        if (newUrl != null) {
                            String[] newUrlSplit = newUrl.split("/player_api.php");
                            String urlString = newUrlSplit[0];
                            // The redirect starts a fresh loadSeries against the cut base. A
                            // missing Location header ends the request without any listener call.
                            loadSeries(urlString);
                        }
                    } else {
                        listCallback.onSeriesError("Network error occured! Please try again");
                    }
                }

                @Override
                public void onFailure(Call<JsonElement> call, Throwable t) {
                    // Transport and conversion failures share the message used for non-redirect
                    // error codes.
                    listCallback.onSeriesError("Network error occured! Please try again");
                }
            });
        } else {
            // The offline message passed to onSeriesError repeats the toast text, and both are
            // issued before this method returns.
            AppUtils.showToast(context, "Please check Your Internet Connection");
            listCallback.onSeriesError("Please check Your Internet Connection");
        }
    }
}
