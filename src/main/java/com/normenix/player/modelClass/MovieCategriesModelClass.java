/*
 * Holds one movie category that Gson parses from category_name and category_id, plus an index with
 * no annotation that defaults to 0.
 */
package com.normenix.player.modelClass;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MovieCategriesModelClass implements Serializable {
    @Expose
    @SerializedName("category_name")
    private String categoryName;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    /**
     * index changes only through setIndex.
     */
    private int index;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * getCategoryTitle returns the same categoryName field as getCategoryName; there is no
     * separate title.
     */
    public String getCategoryTitle() {
        return categoryName;
    }

    public int getIndex() {
        return index;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
