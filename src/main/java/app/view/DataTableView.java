package app.view;

import app.model.DataTableResponse;

/**
 * What DataTablePresenter reports to its screen: loading state, an error text, or the data table
 * with the values the caller handed in.
 */
public interface DataTableView {

    void showLoading();

    void hideLoading();

    void showError(String error);

    void showDataTable(DataTableResponse dataTable, String movieStreamingUrl, String categoryName, String categoryImageUrl, String categoryDescription, String movieRating, String streamingStatus);
}
