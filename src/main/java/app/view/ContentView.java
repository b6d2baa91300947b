package app.view;

import app.model.ImagesResponse;
import app.model.SeriesInfoResponse;

/**
 * What ContentPresenter reports to its screen while it looks up the cast of a title
 * (showSeriesInfo) or one cast member (showImages).
 */
public interface ContentView {

    void showLoading();

    void hideLoading();

    void showError(String error);

    void showSeriesInfo(SeriesInfoResponse seriesInfo);

    void showImages(ImagesResponse images);
}
