/*
 * Holds one process-wide list of series models. The instance is created on first getInstance
 * without locking. The getter returns the stored reference, null until setSeries runs.
 */
package app.data;

import com.normenix.player.modelClass.SeriesDataModelClass;

import java.util.ArrayList;

public class SeriesDataCache {
    private static SeriesDataCache instance;
    private ArrayList<SeriesDataModelClass> series;

    private SeriesDataCache() {
    }

    public static SeriesDataCache getInstance() {
        if (instance == null) {
            instance = new SeriesDataCache();
        }
        return instance;
    }

    public ArrayList<SeriesDataModelClass> getSeries() {
        return series;
    }

    public void setSeries(ArrayList<SeriesDataModelClass> series) {
        this.series = series;
    }
}
