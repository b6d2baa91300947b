/*
 * Loads a data table for one category and hands it to a DataTableView. loadDataTable shows
 * loading, then sends a form-encoded request with the content type, the method, a fixed action
 * name and the category id. On success it passes the body to the view. Six category and movie
 * strings go to the view with the body. They are never part of the request.
 */
package app.presenter;

import android.content.Context;

import app.api.ApiService;
import app.api.RetrofitClient;

import app.view.DataTableView;

import app.model.DataTableResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class DataTablePresenter {
    private DataTableView view;
    private Context context;

    public DataTablePresenter(DataTableView view, Context context) {
        this.view = view;
        this.context = context;
    }

    public void loadDataTable(String contentType, String method, int categoryId, String movieStreamingUrl, String categoryName, String categoryImageUrl, String categoryDescription, String movieRating, String streamingStatus) {
        view.showLoading();
        // This request gets its client from getDataRetrofit rather than getRetrofit, and a null
        // client skips the request.
        Retrofit retrofit = RetrofitClient.getDataRetrofit(context);
        if (retrofit != null) {
            ApiService apiService = retrofit.create(ApiService.class);
            Call<DataTableResponse> call = apiService.getDataTable("application/x-www-form-urlencoded", contentType, method, "get_simple_data_table", categoryId);
            call.enqueue(new Callback<DataTableResponse>() {
                @Override
                public void onResponse(Call<DataTableResponse> call, Response<DataTableResponse> response) {
                    view.hideLoading();
                    if (response.isSuccessful()) {
                        // The anonymous callback captures the extra arguments, so they reach the
                        // view only after the response arrives.
                        view.showDataTable(response.body(), movieStreamingUrl, categoryName, categoryImageUrl, categoryDescription, movieRating, streamingStatus);
                    } else {
                        if (response.body() == null) {
                            view.showError("Invalid Request");
                        }
                    }
                }


                @Override
                public void onFailure(Call<DataTableResponse> call, Throwable t) {
                    view.hideLoading();
                    view.showError(t.getMessage());
                }
            });
        }
    }
}
