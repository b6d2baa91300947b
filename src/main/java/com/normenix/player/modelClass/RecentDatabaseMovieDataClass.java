/*
 * Holds one recently watched movie entry as a Serializable bean: ids, image, title, subtitle,
 * description, category and file extension, together with a playback duration, a position and a
 * sort order. Every field is filled and read only through plain setters and getters, with no
 * checks or derived values.
 */
package com.normenix.player.modelClass;

import java.io.Serializable;

public class RecentDatabaseMovieDataClass implements Serializable {

    private String imageUrl;
    private String title;
    private String subtitle;
    private String description;
    /**
     * Boxed, so it stays null until setStreamId is called; unboxing it into an int before then
     * throws NullPointerException.
     */
    private Integer streamId;

    private String categoryName;
    /**
     * Boxed like streamId, so it is null until set.
     */
    private Integer movieId;
    private String extension;

    /**
     * Both longs start at 0 until set; nothing in this class compares position with duration or
     * limits either one.
     */
    private long duration;
    private long position;

    /**
     * Plain int, 0 by default, returned unchanged by getSortOrder.
     */
    private int sortOrder;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDescription() {
        return description;
    }

    public long getDuration() {
        return duration;
    }

    public long getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    private int type;

    public Integer getStreamId() {
        return streamId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public Integer getMovieId() {
        return movieId;
    }

    public String getExtension() {
        return extension;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setImageUrl(String image_url) {
        this.imageUrl = image_url;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setDescription(String description) {
        this.description = description;
    }
    public void setType(int type) { this.type=type; }
    public void setDuration(long duration) {
        this.duration=duration;
    }

    public void setPosition(long position) {
        this.position=position;
    }

    public void setTitle(String title) {
        this.title=title;
    }

    public void setStreamId(Integer streamId) {
        this.streamId=streamId;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName=categoryName;
    }

    public void setMovieId(Integer movieId) {
        this.movieId=movieId;
    }

    public void setExtension(String extension) {
        this.extension=extension;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder=sortOrder;
    }
}
