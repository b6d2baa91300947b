/*
 * Holds one series category read by Gson from category_id and category_name, plus a sortOrder that
 * has no JSON key and is set locally.
 */
package com.normenix.player.modelClass;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeriesCategoriesModelClass implements Serializable {

    @Expose
    @SerializedName("category_id")
    private String categoryId;

    @Expose
    @SerializedName("category_name")
    private String categoryName;

    /**
     * Plain int, 0 until setSortOrder is called.
     */
    private int sortOrder;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    /**
     * Returns the same categoryName field as getCategoryName, so both change together through
     * setCategoryName.
     */
    public String getDisplayName() {
        return categoryName;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId=categoryId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName=categoryName;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder=sortOrder;
    }
}
