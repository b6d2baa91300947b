/*
 * Holds two ints that Gson reads from the keys favorite and recentwatch, each 0 when its key is
 * absent.
 */
package com.normenix.player.modelClass;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentDataModelClass implements Serializable {


    @Expose
    @SerializedName("favorite")
    private int favorite = 0;

    @Expose
    @SerializedName("recentwatch")
    private int recentWatch = 0;
}
