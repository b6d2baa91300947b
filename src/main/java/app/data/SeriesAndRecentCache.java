/*
 * Holds two independent process-wide lists, series models and recent series models, behind one
 * lazily created singleton with no locking. Each getter returns its stored reference, null until
 * its own setter runs. Storing one list never replaces the other.
 */
package app.data;

import com.normenix.player.modelClass.RecentSeriesDataModelClass;
import com.normenix.player.modelClass.SeriesDataModelClass;

import java.util.ArrayList;

public class SeriesAndRecentCache {
    private static SeriesAndRecentCache instance;
    private ArrayList<SeriesDataModelClass> series;
    private ArrayList<RecentSeriesDataModelClass> recentSeries;

    private SeriesAndRecentCache() {}

    public static SeriesAndRecentCache getInstance() {
        if (instance == null) {
            instance = new SeriesAndRecentCache();
        }
        return instance;
    }

    public ArrayList<SeriesDataModelClass> getSeries() {
        return series;
    }

    public ArrayList<RecentSeriesDataModelClass> getRecentSeries() {
        return recentSeries;
    }

    public void setSeries(ArrayList<SeriesDataModelClass> series) {
        this.series = series;
    }

    public void setRecentSeries(ArrayList<RecentSeriesDataModelClass> recentSeries) {
        this.recentSeries = recentSeries;
    }
}
