package com.normenix.player.modelClass;

import java.io.Serializable;

import ya.a_2;
import ya.c_2;

/**
 * Holds only two int fields, each starting at 0.
 */
public class RecentDataModelClass implements Serializable {


    @a_2
    @c_2("favorite")
    private int favorite = 0;

    @a_2
    @c_2("recentwatch")
    private int recentWatch = 0;
}
