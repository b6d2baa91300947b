/*
 * Fetches a series' details and its images through Retrofit and hands the results to a
 * ContentView. Each load method first shows loading, then builds an ApiService from the Retrofit
 * instance that RetrofitClient supplies for the stored context, and enqueues an asynchronous call.
 * The callback hides loading and then passes either the parsed body or an error message to the
 * view. Both methods share the view and context set in the constructor.
 */
package app.presenter;

import android.content.Context;

import app.api.ApiService;
import app.api.RetrofitClient;
import app.view.ContentView;

import app.model.ImagesResponse;
import app.model.SeriesInfoResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class ContentPresenter {
    Context context;
    private ContentView view;

    public ContentPresenter(ContentView view, Context context) {
        this.view = view;
        this.context = context;
    }

    /**
     * The series id is sent as an int here, while loadImages takes its id as a String; both reach
     * ApiService unchanged.
     */
    public void loadSeriesDetails(int seriesId) {
        view.showLoading();
        Retrofit retrofit = RetrofitClient.getRetrofit(context);
        // When RetrofitClient returns null, no request is made and no callback runs.
        if (retrofit != null) {
            ApiService apiService = retrofit.create(ApiService.class);
            Call<SeriesInfoResponse> call = apiService.getSeriesInfo(seriesId, "YOUR_API_KEY");
            call.enqueue(new Callback<SeriesInfoResponse>() {
                @Override
                public void onResponse(Call<SeriesInfoResponse> call, Response<SeriesInfoResponse> response) {
                    view.hideLoading();
                    if (response.isSuccessful()) {
                        view.showSeriesInfo(response.body());
                    } else {
                        // Retrofit leaves body() null for non-2xx responses, so this branch
                        // reports "Invalid Request" for them.
                        if (response.body() == null) {
                            view.showError("Invalid Request");

                        }
                    }
                }

                @Override
                public void onFailure(Call<SeriesInfoResponse> call, Throwable t) {
                    view.hideLoading();
                    // Network and conversion failures arrive here, and the throwable's message is
                    // shown as it is.
                    view.showError(t.getMessage());
                }
            });
        }
    }

    public void loadImages(String seriesId) {
        view.showLoading();
        Retrofit retrofit = RetrofitClient.getRetrofit(context);
        if (retrofit != null) {
            ApiService apiService = retrofit.create(ApiService.class);
            // The third argument, "images", goes unchanged to getImages next to the id and key.
            Call<ImagesResponse> call = apiService.getImages(seriesId, "YOUR_API_KEY", "images");
            call.enqueue(new Callback<ImagesResponse>() {
                @Override
                public void onResponse(Call<ImagesResponse> call, Response<ImagesResponse> response) {
                    view.hideLoading();
                    if (response.isSuccessful()) {
                        view.showImages(response.body());
                    } else {
                        if (response.body() == null) {
                            view.showError("Invalid Request");
                        }
                    }
                }

                @Override
                public void onFailure(Call<ImagesResponse> call, Throwable t) {
                    view.hideLoading();
                    view.showError(t.getMessage());
                }
            });
        }
    }

}
