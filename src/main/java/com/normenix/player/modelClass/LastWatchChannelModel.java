/*
 * Plain holder for the last played live channel and the account it was played under, filled and
 * read by its database helper. Several accessor pairs are aliases that share one field, so
 * whichever setter runs last wins: setCatId("5") and then setCategoryId("9") make getCatId return
 * "9". The same goes for catName, and for baseUrl, which setBaseUrl and setServerUrl both write
 * and getBaseUrl and getUrl both read.
 */
package com.normenix.player.modelClass;

/**
 * Row of LiveDbHelper's iptv_last_watched_channel table: the last live channel played, with the
 * account it was played under. catId/categoryId, catName/categoryName and baseUrl/serverUrl/url
 * name the same fields.
 */
public class LastWatchChannelModel {
    /**
     * Backing field for both the catId and the categoryId accessors.
     */
    private String catId;
    private String catName;
    private String streamId;
    /**
     * Server address, written by setBaseUrl or setServerUrl and returned by getBaseUrl and getUrl.
     */
    private String baseUrl;
    private String username;
    private String password;
    /**
     * Written only through setPort.
     */
    private String port;

    public String getCatId() {
        return catId;
    }

    public void setCatId(String catId) {
        this.catId = catId;
    }

    public String getCategoryId() {
        return catId;
    }

    public void setCategoryId(String categoryId) {
        this.catId = categoryId;
    }

    public String getCatName() {
        return catName;
    }

    public void setCatName(String catName) {
        this.catName = catName;
    }

    public String getCategoryName() {
        return catName;
    }

    public void setCategoryName(String categoryName) {
        this.catName = categoryName;
    }

    public String getStreamId() {
        return streamId;
    }

    public void setStreamId(String streamId) {
        this.streamId = streamId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    public void setServerUrl(String serverUrl) {
        this.baseUrl = serverUrl;
    }

    public String getUrl() {
        return baseUrl;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(String port) {
        this.port = port;
    }
}
