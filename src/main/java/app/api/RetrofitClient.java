package app.api;

import android.content.Context;

import app.database.AccountPrefs;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients of ApiService. The IPTV server's base URL is the one stored with the
 * account (AccountPrefs "url"); the cast-and-crew look-ups go to the URL of the system property
 * "cast.api.url", or to the same stored server URL when that property is not set.
 */
public class RetrofitClient {

    public static final String CAST_API_URL_PROPERTY = "cast.api.url";

    /** Base of the cast-and-crew photos; the system property "cast.image.url" points it elsewhere. */
    public static final String CAST_IMAGE_URL_PROPERTY = "cast.image.url";

    public static String castImageUrl() {
        return System.getProperty(CAST_IMAGE_URL_PROPERTY, "https://image.tmdb.org/t/p/w500/");
    }

    /**
     * Adds "http://" to a URL typed without a scheme and ends it with "/", so it can serve as a
     * Retrofit base URL. Null stays null.
     */
    public static String normalizeUrl(String url) {
        if (url == null) {
            return null;
        }
        url = url.trim();
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        if (!url.endsWith("/")) {
            url = url + "/";
        }
        return url;
    }

    /**
     * Client for a URL the user typed. Redirects are not followed, so the caller sees a 301/302
     * and can log in again at the redirected server. Returns null when the URL is not usable.
     */
    public static Retrofit createRetrofit(Context context, String url) {
        try {
            OkHttpClient okHttpClient = new OkHttpClient.Builder()
                    .followRedirects(false)
                    .followSslRedirects(false)
                    .build();
            return new Retrofit.Builder()
                    .baseUrl(url)
                    .client(okHttpClient)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }

    /** Client for the stored server URL of the logged-in account. */
    public static Retrofit getClient(Context context) {
        return getClient(context, null);
    }

    /** Client for url, such as a server a redirect named, or for the stored server URL when null. */
    public static Retrofit getClient(Context context, String url) {
        return new Retrofit.Builder()
                .baseUrl(normalizeUrl(url != null ? url : AccountPrefs.getUrl(context)))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
    }

    /** Client for player_api.php form requests at the stored server URL; null when it is not usable. */
    public static Retrofit getDataRetrofit(Context context) {
        return createRetrofit(context, normalizeUrl(AccountPrefs.getUrl(context)));
    }

    /** Client for the cast-and-crew look-ups; null when no usable base URL is set. */
    public static Retrofit getRetrofit(Context context) {
        String url = System.getProperty(CAST_API_URL_PROPERTY);
        if (url == null || url.trim().isEmpty()) {
            url = AccountPrefs.getUrl(context);
        }
        if (url == null || url.trim().isEmpty()) {
            return null;
        }
        try {
            return new Retrofit.Builder()
                    .baseUrl(normalizeUrl(url))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        } catch (Exception e) {
            return null;
        }
    }
}
