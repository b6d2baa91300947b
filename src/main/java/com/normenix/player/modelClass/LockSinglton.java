/*
 * Keeps one lazily created, shared list of strings: getInstance builds the instance on its first
 * call and returns the same one afterwards, and getItems hands out that live list, so any change
 * is seen by all callers.
 */
package com.normenix.player.modelClass;

import java.util.ArrayList;
import java.util.List;

public class LockSinglton {
    private static LockSinglton instance;
    private List<String> items;

    private LockSinglton() {
        items = new ArrayList<>();
    }

    public static LockSinglton getInstance() {
        if (instance == null) {
            instance = new LockSinglton();
        }
        return instance;
    }

    public List<String> getItems() {
        return items;
    }

    public void addItem(String item) {
        items.add(item);
    }
}
