/*
 * Holds one process-wide list of live category models. getInstance creates the instance lazily
 * without locking. The list is returned as stored and stays null until setLiveCategories runs.
 */
package app.data;

import com.normenix.player.modelClass.LiveCategoriesModelClass;

import java.util.ArrayList;

public class LiveCategoryCache {
    private static LiveCategoryCache instance;
    private ArrayList<LiveCategoriesModelClass> liveCategories;

    private LiveCategoryCache() {}

    public static LiveCategoryCache getInstance() {
        if (instance == null) {
            instance = new LiveCategoryCache();
        }
        return instance;
    }

    public ArrayList<LiveCategoriesModelClass> getLiveCategories() {
        return liveCategories;
    }

    public void setLiveCategories(ArrayList<LiveCategoriesModelClass> liveCategories) {
        this.liveCategories = liveCategories;
    }
}
