/*
 * Carries one episode record: Gson fills the annotated fields from JSON keys such as id,
 * episode_num, season and container_extension, while streamPath, sessionKey and position have no
 * annotation and get their values through setters after parsing. Every method is a plain getter or
 * setter that reads or writes one field with no checks, so nulls and empty strings pass straight
 * through.
 */
package com.normenix.player.modelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EpisodeSessonModelClass {
    /**
     * title and the other public fields can also be written directly, bypassing the setters, so
     * each getter returns whatever was last stored by either route.
     */
    @Expose
    @SerializedName("title")
    public String title;
    @Expose
    @SerializedName("container_extension")
    private String containerExtension;
    /**
     * The JSON key id lands in episodeId and is kept as a String, so a numeric id is held as its
     * text rather than parsed.
     */
    @Expose
    @SerializedName("id")
    public String episodeId;
    @Expose
    @SerializedName("episode_num")
    public String episodeNum;
    /**
     * season is a boxed Integer, so it stays null when the JSON has no season key; unboxing
     * getSeason() into an int would then throw NullPointerException.
     */
    @Expose
    @SerializedName("season")
    private Integer season;
    @Expose
    @SerializedName("added")
    private String added;
    @Expose
    @SerializedName("rating")
    public String rating;
    @Expose
    @SerializedName("plot")
    public String plot;
    @Expose
    @SerializedName("duration")
    public String duration;
    @Expose
    @SerializedName("name")
    public String name;
    @Expose
    @SerializedName("releasedate")
    private String releaseDate;
    @Expose
    @SerializedName("movie_image")
    private String movieImage;
    String streamPath,sessionKey;
    /**
     * position is 0 until setPosition is called.
     */
    int position;

    public void setSeason(Integer season) {
        this.season = season;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getDuration() {
        return duration;
    }

    public String getEpisodeNum() {
        return episodeNum;
    }

    public String getEpisodeId() {
        return episodeId;
    }

    public String getStreamPath() {
        return streamPath;
    }

    public String getMovieImage() {
        return movieImage;
    }

    public String getName() {
        return name;
    }

    public String getPlot() {
        return plot;
    }

    public String getRating() {
        return rating;
    }

    public String getReleaseDate() {
        return releaseDate;
    }

    public Integer getSeason() {
        return season;
    }

    public int getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setEpisodeNum(String episodeNum) {
        this.episodeNum = episodeNum;
    }

    public void setEpisodeId(String episodeId) {
        this.episodeId = episodeId;
    }

    public void setStreamPath(String streamPath) {
        this.streamPath = streamPath;
    }

    public void setMovieImage(String movieImage) {
        this.movieImage = movieImage;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPlot(String plot) {
        this.plot = plot;
    }

    public void setRating(String rating) {
        this.rating = rating;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate = releaseDate;
    }
}
