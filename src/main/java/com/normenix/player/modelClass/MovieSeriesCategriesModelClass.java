package com.normenix.player.modelClass;

import java.io.Serializable;

import ya.a_2;
import ya.c_2;

/**
 * Holds only an id and a name, with no index field; both stay null until set.
 */
public class MovieSeriesCategriesModelClass implements Serializable {



    @a_2
    @c_2("category_id")
    private String categoryId;

    @a_2
    @c_2("category_name")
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
