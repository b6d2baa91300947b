/*
 * Carries the detail fields of one movie, which Gson parses from keys such as tmdb_id,
 * releasedate, cast, actors, description and cover_big. Every method reads or writes one field
 * with no checks or conversion, and index has no JSON key, so it stays 0 until setIndex runs.
 */
package com.normenix.player.modelClass;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MovieDetialModelClass {

    @Expose
    @SerializedName("movie_image")
    private String movieImage;
    /**
     * tmdb_id is kept as a String, so a numeric id from the JSON is held as text rather than
     * parsed.
     */
    @Expose
    @SerializedName("tmdb_id")
    private String tmdbId;
    /**
     * The key is releasedate in lower case, unlike releaseDate in the favourites and series
     * models, so each model matches only its own spelling.
     */
    @Expose
    @SerializedName("releasedate")
    private String releaseDate;
    @Expose
    @SerializedName("youtube_trailer")
    private String youtubeTrailer;
    @Expose
    @SerializedName("director")
    private String director;
    /**
     * actors and cast come from two separate JSON keys and are stored independently; nothing here
     * copies one into the other.
     */
    @Expose
    @SerializedName("actors")
    private String actors;
    @Expose
    @SerializedName("cast")
    private String cast;
    /**
     * description and plot are likewise separate keys with separate fields.
     */
    @Expose
    @SerializedName("description")
    private String description;
    @Expose
    @SerializedName("plot")
    private String plot;
    @Expose
    @SerializedName("genre")
    private String genre;
    @Expose
    @SerializedName("backdrop_path")
    private String backdropPath;
    /**
     * duration and rating are plain strings that hold whatever text the JSON gives; nothing here
     * parses them into numbers.
     */
    @Expose
    @SerializedName("duration")
    private String duration;
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("cover_big")
    private String coverBig;

    int index;

    public void setTmdbId(String tmdbId) {
        this.tmdbId = tmdbId;
    }

    public void setYoutubeTrailer(String youtubeTrailer) {
        this.youtubeTrailer = youtubeTrailer;
    }

    public String getBackdropPath() {
        return backdropPath;
    }

    public String getCast() {
        return cast;
    }

    public String getCoverBig() {
        return coverBig;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public String getDuration() {
        return duration;
    }

    public String getGenre() {
        return genre;
    }

    public int getIndex() {
        return index;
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

    public String getTmdbId() {
        return tmdbId;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public void setActors(String actors) {
        this.actors = actors;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }

    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setCoverBig(String coverBig) {
        this.coverBig = coverBig;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setMovieImage(String movieImage) {
        this.movieImage = movieImage;
    }

    public void setIndex(int index) {
        this.index = index;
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
