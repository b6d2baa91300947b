/*
 * Carries one movie or series entry that Gson parses from keys such as movie_series_id,
 * movie_series_image, container_extension and playlist_cat_id, and that can go through Java
 * serialization. It keeps no derived state: each setter stores one value as given and each getter
 * returns it, except getNum, whose int return type forces the null case to be handled.
 */
package com.normenix.player.modelClass;

import java.io.Serializable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MovieSeriesDataModelClass implements Serializable {


    /**
     * A missing num and an explicit 0 both read as 0 through getNum, so callers cannot tell them
     * apart.
     */
    @Expose
    @SerializedName("num")
    private Integer num;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("stream_type")
    private String streamType;
    /**
     * movie_series_id is a boxed Integer and its getter does no null handling, so unboxing
     * getMovieSeriesId() on an entry without this key throws NullPointerException.
     */
    @Expose
    @SerializedName("movie_series_id")
    private Integer movieSeriesId;
    @Expose
    @SerializedName("movie_series_image")
    private String movieSeriesImage;


    @Expose
    @SerializedName("container_extension")
    private String containerExtension;
    @Expose
    @SerializedName("plot")
    private String plot;
    @Expose
    @SerializedName("cast")
    private String cast;
    @Expose
    @SerializedName("director")
    private String director;
    @Expose
    @SerializedName("genre")
    private String genre;
    /**
     * releaseDate uses the camel-case JSON key, as in the favourites model, not the releasedate
     * key used by the detail and episode models.
     */
    @Expose
    @SerializedName("releaseDate")
    private String releaseDate;
    @Expose
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("backdrop_path")
    private String backdropPath;
    /**
     * youtube_trailer is kept as given; nothing here checks it or builds a link from it.
     */
    @Expose
    @SerializedName("youtube_trailer")
    private String youtubeTrailer;

    /**
     * playlist_cat_id and playlist_name are separate keys from categoryId below and are stored
     * independently of it.
     */
    @Expose
    @SerializedName("playlist_cat_id")
    private String playlistCatId;

    @Expose
    @SerializedName("playlist_name")
    private String playlistName;

    /**
     * This key is categoryId in camel case, whereas the other models here read category_id, so
     * JSON that carries category_id leaves this field null.
     */
    @Expose
    @SerializedName("categoryId")
    private String categoryId;

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setPlaylistCatId(String playlistCatId) {
        this.playlistCatId = playlistCatId;
    }

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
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

    public void setStreamType(String streamType) {
        this.streamType = streamType;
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

    public String getCategoryId() {
        return categoryId;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public Integer getMovieSeriesId() {
        return movieSeriesId;
    }

    public String getMovieSeriesImage() {
        return movieSeriesImage;
    }

    public String getName() {
        return name;
    }

    /**
     * Unboxes num into an int; a null num reads as 0.
     */
    public int getNum() {
        return num == null ? 0 : num;
    }

    public String getPlaylistCatId() {
        return playlistCatId;
    }

    public String getPlaylistName() {
        return playlistName;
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

    public String getStreamType() {
        return streamType;
    }


    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }


    public void setBackdropPath(String backdropPath) {
        this.backdropPath = backdropPath;
    }


    public void setCast(String cast) {
        this.cast = cast;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }


    public void setDirector(String director) {
        this.director = director;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }

    public void setMovieSeriesId(Integer movieSeriesId) {
        this.movieSeriesId = movieSeriesId;
    }

    public void setMovieSeriesImage(String movieSeriesImage) {
        this.movieSeriesImage = movieSeriesImage;
    }

    /**
     * setName only stores the name; unlike the live, movie and favourites models, this one keeps
     * no normalized copy.
     */
    public void setName(String name) {
        this.name = name;
    }


}
