/*
 * Serializable holder for a pair of strings and an int position, with plain getters and setters
 * and no rule linking the three.
 */
package com.normenix.player.modelClass;

import java.io.Serializable;

public class SwapModelClass implements Serializable {
    private String primaryValue;
    private String secondaryValue;
    /**
     * Primitive int, so it reads 0 until setPosition is called.
     */
    private int position;

    public String getPrimaryValue() {
        return primaryValue;
    }

    public String getSecondaryValue() {
        return secondaryValue;
    }

    public int getPosition() {
        return position;
    }

    public void setPrimaryValue(String primaryValue) {
        this.primaryValue=primaryValue;
    }

    public void setSecondaryValue(String secondaryValue) {
        this.secondaryValue=secondaryValue;
    }

    public void setPosition(int position) {
        this.position=position;
    }
}
