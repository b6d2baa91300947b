/*
 * Holds one series record parsed by Gson from keys such as series_id, name, cover and plot, plus a
 * normalizedName derived from the name for accent-insensitive comparison. The derived value is
 * computed only inside setName and updateNormalizedName; Gson fills fields by reflection without
 * calling setters, so after parsing normalizedName stays null until one of those two is called.
 * Every other accessor stores or returns its field unchanged.
 */
package com.normenix.player.modelClass;

import java.io.Serializable;
import java.text.Normalizer;
import java.util.regex.Pattern;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SeriesDataModelClass implements Serializable {


    @Expose
    @SerializedName("cast")
    private String cast;

    @Expose
    @SerializedName("genre")
    private String genre;

    @Expose
    @SerializedName("num")
    private int num;

    @Expose
    @SerializedName("category_id")
    private String categoryId;

    /**
     * Primitive int, so a missing series_id leaves 0 and a value that does not read as a number
     * makes Gson throw while parsing; num behaves the same way.
     */
    @Expose
    @SerializedName("series_id")
    private int seriesId;

    @Expose
    @SerializedName("cover")
    private String cover;
    @Expose
    @SerializedName("name")
    private String name;
    private String normalizedName;

    @Expose
    @SerializedName("rating")
    private String rating;

    @Expose
    @SerializedName("last_modified")
    private String lastModified;


    @Expose
    @SerializedName("backdrop_path")
    private String backdropPath;

    @Expose
    @SerializedName("plot")
    private String plot;

    @Expose
    @SerializedName("director")
    private String director;

    @Expose
    @SerializedName("youtube_trailer")
    private String youtubeTrailer;

    /**
     * Unlike the other keys this one is camelCase, so the JSON must spell it releaseDate exactly.
     */
    @Expose
    @SerializedName("releaseDate")
    private String releaseDate;
    @Expose
    @SerializedName("episode_run_time")
    private String episodeRunTime;

    /**
     * Decomposes to NFD so an accented letter becomes its base letter plus combining marks, strips
     * those marks with the regex, then lowercases in the default locale; for example Élan becomes
     * E, an acute mark and lan, then Elan, then elan. A null text makes Normalizer throw
     * NullPointerException.
     */
    private String normalize(String text) {
        String normalized = Normalizer.normalize(text, Normalizer.Form.NFD);
        String withoutDiacritics = Pattern.compile("\\p{InCombiningDiacriticalMarks}+").matcher(normalized).replaceAll("");
        return withoutDiacritics.toLowerCase();
    }

    public void setPlot(String plot) {
        this.plot=plot;
    }

    public void setRating(String rating) {
        this.rating=rating;
    }

    public void setReleaseDate(String releaseDate) {
        this.releaseDate=releaseDate;
    }

    public void setSeriesId(int seriesId) {
       this.seriesId=seriesId;
    }

    public void setYoutubeTrailer(String youtubeTrailer) {
        this.youtubeTrailer=youtubeTrailer;
    }

    public String getEpisodeRunTime() {
        return episodeRunTime;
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

    public int getNum() {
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

    public int getSeriesId() {
        return seriesId;
    }

    public String getYoutubeTrailer() {
        return youtubeTrailer;
    }

    public void setBackdropPath(String backdropPath) {
        this.backdropPath=backdropPath;
    }

    public void setCast(String cast) {
        this.cast=cast;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId=categoryId;
    }

    public void setCover(String cover) {
        this.cover=cover;
    }


    public void setDirector(String director) {
        this.director=director;
    }

    public void setGenre(String genre) {
        this.genre=genre;
    }

    public void setLastModified(String lastModified) {
        this.lastModified=lastModified;
    }

    /**
     * Sets name first and then recomputes normalizedName so the two stay in step; setName(null)
     * stores null and then throws from normalize.
     */
    public void setName(String name) {
        this.name=name;
        updateNormalizedName(name);
    }

    /**
     * Public so that code which filled name another way, such as through Gson, can derive
     * normalizedName afterwards; it leaves the name field itself untouched.
     */
    public void updateNormalizedName(String name) {
        this.normalizedName=normalize(name);
    }

    public void setNum(int num) {
        this.num=num;
    }
}
