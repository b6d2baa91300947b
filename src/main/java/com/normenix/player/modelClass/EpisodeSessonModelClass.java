package com.normenix.player.modelClass;

import ya.a_2;
import ya.c_2;

/**
 * Plain holder for one episode entry; string and Integer fields stay null until set, and position
 * defaults to 0.
 */
public class EpisodeSessonModelClass {
    /**
     * Public fields like this one can be written directly and bypass their setters, so setters
     * must not hold logic that readers depend on.
     */
    @a_2
    @c_2("title")
    public String title;
    @a_2
    @c_2("container_extension")
    private String containerExtension;
    @a_2
    @c_2("id")
    public String episodeId;
    @a_2
    @c_2("episode_num")
    public String episodeNum;
    /**
     * Boxed Integer, so a missing season stays null and getSeason returns null rather than 0.
     */
    @a_2
    @c_2("season")
    private Integer season;
    @a_2
    @c_2("added")
    private String added;
    @a_2
    @c_2("rating")
    public String rating;
    @a_2
    @c_2("plot")
    public String plot;
    @a_2
    @c_2("duration")
    public String duration;
    @a_2
    @c_2("name")
    public String name;
    @a_2
    @c_2("releasedate")
    private String releaseDate;
    @a_2
    @c_2("movie_image")
    private String movieImage;
    /**
     * These three carry no annotations, unlike the fields above, and this class assigns them only
     * in their setters.
     */
    String streamPath,sessionKey;
    /**
     * Primitive int, so an unset position reads as 0, never null.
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
