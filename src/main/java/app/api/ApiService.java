package app.api;

import com.google.gson.JsonElement;
import com.normenix.player.modelClass.LiveCategoriesModelClass;
import com.normenix.player.modelClass.LiveDataModelClass;
import com.normenix.player.modelClass.MovieCategriesModelClass;
import com.normenix.player.modelClass.MoviesDataModelClass;
import com.normenix.player.modelClass.SeriesCategoriesModelClass;
import com.normenix.player.modelClass.UserAuthModelClass;

import java.util.ArrayList;

import app.model.DataTableResponse;
import app.model.ImagesResponse;
import app.model.SeriesInfoResponse;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Retrofit interface of the IPTV server's Xtream-style player_api.php (relative to the server URL)
 * and of the cast-and-crew look-ups (relative to RetrofitClient.getRetrofit's base URL).
 */
public interface ApiService {

    /** Login with GET query parameters; the reply carries user_info and server_info. */
    @GET("player_api.php")
    Call<UserAuthModelClass> authenticate(@Query("username") String username, @Query("password") String password);

    /** Login as a form-encoded POST; the first argument is the Content-Type header. */
    @FormUrlEncoded
    @POST("player_api.php")
    Call<UserAuthModelClass> authenticate(@Header("Content-Type") String contentType, @Field("username") String username, @Field("password") String password);

    @GET("player_api.php")
    Call<ArrayList<LiveCategoriesModelClass>> getLiveCategories(@Query("username") String username, @Query("password") String password, @Query("action") String action);

    @GET("player_api.php")
    Call<ArrayList<LiveDataModelClass>> getLiveStreams(@Query("username") String username, @Query("password") String password, @Query("action") String action);

    @GET("player_api.php")
    Call<ArrayList<MovieCategriesModelClass>> getVodCategories(@Query("username") String username, @Query("password") String password, @Query("action") String action);

    @GET("player_api.php")
    Call<ArrayList<MoviesDataModelClass>> getVodStreams(@Query("username") String username, @Query("password") String password, @Query("action") String action);

    @GET("player_api.php")
    Call<ArrayList<SeriesCategoriesModelClass>> getSeriesCategories(@Query("username") String username, @Query("password") String password, @Query("action") String action);

    /** The series list, kept as a JSON tree (a top-level array) for the caller to walk. */
    @GET("player_api.php")
    Call<JsonElement> getSeries(@Query("username") String username, @Query("password") String password, @Query("action") String action);

    @GET("player_api.php")
    Call<JsonElement> getVodInfo(@Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("vod_id") int vodId);

    @GET("player_api.php")
    Call<JsonElement> getSeriesInfo(@Query("username") String username, @Query("password") String password, @Query("action") String action, @Query("series_id") int seriesId);

    @FormUrlEncoded
    @POST("player_api.php")
    Call<DataTableResponse> getDataTable(@Header("Content-Type") String contentType, @Field("username") String username, @Field("password") String password, @Field("action") String action, @Field("stream_id") int streamId);

    /** Cast-and-crew look-up: the credits of a title by its tmdb id. */
    @GET("3/movie/{id}/credits")
    Call<SeriesInfoResponse> getSeriesInfo(@Path("id") int id, @Query("api_key") String apiKey);

    /** Cast-and-crew look-up: one person, with the parts named in append_to_response. */
    @GET("3/person/{id}")
    Call<ImagesResponse> getImages(@Path("id") String id, @Query("api_key") String apiKey, @Query("append_to_response") String appendToResponse);
}
