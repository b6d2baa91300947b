/*
 * Holds one recently watched series entry. Six fields carry @Expose with @SerializedName keys, so
 * a Gson instance built to honour @Expose reads and writes only those, mapping keys such as
 * movie_image to imageUrl and id to seriesId. The rest, such as rating, episodeCount,
 * lastModified, season and playlistUrl, are filled only through setters. Unlike the other model
 * classes here it does not implement Serializable, and every accessor just stores or returns a
 * field.
 */
package com.normenix.player.modelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecentSeriesDataModelClass {

    @Expose
    @SerializedName("added")
    private String addedDate;

    @Expose
    @SerializedName("movie_image")
    private String imageUrl;

    /**
     * Kept as a String although the key is id, so numeric and non-numeric ids both pass through
     * unchanged; being public, it can also be read without getSeriesId.
     */
    @Expose
    @SerializedName("id")
    public String seriesId;

    /**
     * Stored as the raw string from the duration key; nothing here parses it into a number.
     */
    @Expose
    @SerializedName("duration")
    public String duration;


    @Expose
    @SerializedName("container_extension")
    private String containerExtension;

    @Expose
    @SerializedName("title")
    public String title;

    public String genre;
    private String rating;

    private int episodeCount;
    /**
     * Primitive long, 0 until setLastModified is called.
     */
    private long lastModified;

    /**
     * The fields from here down have package access, so classes in this package can read or write
     * them directly as well as through the accessors.
     */
    int sortIndex;

    String directory;

    String playlistUrl;
    int season;
    String categoryId;
    String backdropPath;

    public void setLastModified(long lastModified) {
        this.lastModified=lastModified;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex=sortIndex;
    }

    public void setPlaylistUrl(String playlistUrl) {
        this.playlistUrl=playlistUrl;
    }

    public void setTitle(String title) {
        this.title=title;
    }

    public void setEpisodeCount(int episodeCount) {
        this.episodeCount=episodeCount;
    }

    public String getAddedDate() {
        return addedDate;
    }

    public String getRating() {
        return rating;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getDuration() {
        return duration;
    }

    public int getSeason() {
        return season;
    }

    public String getDirectory() {
        return directory;
    }

    public String getSeriesId() {
        return seriesId;
    }

    public String getGenre() {
        return genre;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public long getLastModified() {
        return lastModified;
    }

    public int getSortIndex() {
        return sortIndex;
    }

    public String getPlaylistUrl() {
        return playlistUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getEpisodeCount() {
        return episodeCount;
    }

    public void setAddedDate(String addedDate) {
       this.addedDate=addedDate;
    }

    public void setRating(String rating) {
        this.rating=rating;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension=containerExtension;
    }

    public void setDuration(String duration) {
        this.duration=duration;
    }

    public void setSeason(int season) {
        this.season=season;
    }

    public void setDirectory(String directory) {
        this.directory=directory;
    }

    public void setSeriesId(String seriesId) {
       this.seriesId=seriesId;
    }

    public void setGenre(String genre) {
        this.genre=genre;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId=categoryId;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath=backdropPath;
    }
}
