/*
 * Holds one movie or series category as a category_id and category_name pair that Gson parses; it
 * is serializable and has plain getters and setters.
 */
package com.normenix.player.modelClass;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MovieSeriesCategriesModelClass implements Serializable {



    /**
     * Unlike the live and movie category models, this one has no index field.
     */
    @Expose
    @SerializedName("category_id")
    private String categoryId;

    @Expose
    @SerializedName("category_name")
    private String categoryName;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }
}
