/*
 * Holds one process-wide list of series category models. Unlike the other caches, it accepts any
 * List implementation. getInstance creates the instance lazily without locking. The list stays
 * null until setSeriesCategories runs.
 */
package app.data;

import com.normenix.player.modelClass.SeriesCategoriesModelClass;

import java.util.List;

public class SeriesCategoryCache {
    private static SeriesCategoryCache instance;
    private List<SeriesCategoriesModelClass> seriesCategories;

    private SeriesCategoryCache() {}

    public static SeriesCategoryCache getInstance() {
        if (instance == null) {
            instance = new SeriesCategoryCache();
        }
        return instance;
    }

    public List<SeriesCategoriesModelClass> getSeriesCategories() {
        return seriesCategories;
    }

    public void setSeriesCategories(List<SeriesCategoriesModelClass> seriesCategories) {
        this.seriesCategories = seriesCategories;
    }
}
