/*
 * Carries one favourites entry that Gson parses from keys such as stream_id, name, cover and
 * category_id, and that can go through Java serialization. Besides the raw name it keeps
 * normalizedName: setName stores the name and then derives an accent-free lowercase copy through
 * stripAccents, so the two stay in step while names change only through setName. Gson writes
 * fields directly and does not call setName, so a parsed entry gets no normalizedName from its
 * name until setName or setNormalizedName runs.
 */
package com.normenix.player.modelClass;

import java.io.Serializable;
import java.text.Normalizer;
import java.util.regex.Pattern;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FavouritesDataModelClass implements Serializable {

    @Expose
    @SerializedName("num")
    private Integer num;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("stream_type")
    private String streamType;
    @Expose
    @SerializedName("stream_id")
    private Integer streamId;
    @Expose
    @SerializedName("stream_icon")
    private String streamIcon;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("rating")
    private String rating;

    @Expose
    @SerializedName("container_extension")
    private String containerExtension;
    @Expose
    @SerializedName("cover")
    private String cover;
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
     * The key here is releaseDate in camel case, not releasedate, so the JSON must use this exact
     * spelling to fill the field.
     */
    @Expose
    @SerializedName("releaseDate")
    private String releaseDate;
    @Expose
    @SerializedName("last_modified")
    private String lastModified;
    @Expose
    @SerializedName("youtube_trailer")
    private String youtubeTrailer;
    @Expose
    @SerializedName("backdrop_path")
    private String backdropPath;
    @Expose
    @SerializedName("episode_run_time")
    private String episodeRunTime;

    /**
     * favorite and recentWatch start at 0 and keep that value when the JSON omits these keys,
     * since Gson can use the implicit no-argument constructor.
     */
    @Expose
    @SerializedName("favorite")
    private int favorite = 0;

    @Expose
    @SerializedName("recentwatch")
    private int recentWatch = 0;


    /**
     * normalizedName has no JSON annotation; setName or setNormalizedName derives it from a name.
     */
    private String normalizedName;

    /**
     * tag is public and starts as ""; no method here reads or writes it.
     */
    public String tag = "";

    // Removes diacritics and lowercases the text
    private String stripAccents(String input) {
        // NFD splits an accented letter into its base letter plus combining marks, so the pattern
        // can drop only the marks: "Café" becomes "Cafe" and then "cafe" after lowercasing.
        String normalized = Normalizer.normalize(input, Normalizer.Form.NFD);
        Pattern p = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        String output = p.matcher(normalized).replaceAll("");
        return output.toLowerCase();
    }

    public void setLastModified(String lastModified) {
        this.lastModified = lastModified;
    }

    public void setName(String name) {
        this.name = name;
        // Normalization runs after the assignment, so a null name is stored first and then
        // stripAccents throws, leaving normalizedName at its previous value.
        setNormalizedName(name);
    }

    public void setNormalizedName(String name) {
        // Normalizes the argument rather than the stored name, so a direct call with other text
        // makes normalizedName differ from name; a null argument makes Normalizer.normalize throw
        // NullPointerException.
        this.normalizedName = stripAccents(name);
    }

    public void setNum(Integer num) {
        this.num = num;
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

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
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

    public String getCover() {
        return cover;
    }

    public String getDirector() {
        return director;
    }

    public String getGenre() {
        return genre;
    }

    public String getLastModified() {
        return lastModified;
    }

    public String getName() {
        return name;
    }

    public String getNormalizedName() {
        return normalizedName;
    }

    public Integer getNum() {
        return num;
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

    public String getStreamIcon() {
        return streamIcon;
    }

    public Integer getStreamId() {
        return streamId;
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

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setEpisodeRunTime(String episodeRunTime) {
        this.episodeRunTime = episodeRunTime;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setGenre(String genre) {
        this.genre = genre;
    }
}
