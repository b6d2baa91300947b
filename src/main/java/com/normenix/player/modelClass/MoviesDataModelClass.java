/*
 * Carries one movie entry that Gson parses from keys such as stream_id, container_extension,
 * direct_source and playlist_cat_id, and that can go through Java serialization. It also holds
 * local state with no JSON key: resume seconds, first and last seen times, a sort index and a
 * normalized name. setName stores the name and derives normalizedName, an accent-free lowercase
 * copy, through stripAccents. Gson fills fields directly, so parsed entries lack normalizedName
 * until setName or setNormalizedName runs.
 */
package com.normenix.player.modelClass;

import java.io.Serializable;
import java.text.Normalizer;
import java.util.regex.Pattern;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class MoviesDataModelClass implements Serializable {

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
    @SerializedName("rating")
    private String rating;
    @Expose
    @SerializedName("added")
    private String added;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("container_extension")
    private String containerExtension;
    @Expose
    @SerializedName("direct_source")
    private String directSource;
    @Expose
    @SerializedName("playlist_cat_id")
    private String playlistCatId;

    @Expose
    @SerializedName("playlist_name")
    private String playlistName;

    /**
     * favorite and recentWatch start at 0 and keep that value when the JSON omits these keys,
     * since Gson can use the class's implicit no-argument constructor.
     */
    @Expose
    @SerializedName("favorite")
    private int favorite = 0;

    @Expose
    @SerializedName("recentwatch")
    private int recentWatch = 0;
    /**
     * resumeSeconds, lastSeen and firstSeen have no annotation, so Gson's expose-only mode skips
     * them and they start at 0.
     */
    private int resumeSeconds;

    /**
     * lastSeen and firstSeen are longs, and their setters store whatever value callers pass
     * without checking it.
     */
    private long lastSeen;
    private long firstSeen;

    private String normalizedName;

    public void setPlaylistName(String playlistName) {
        this.playlistName = playlistName;
    }

    public void setRating(String rating) {
        this.rating = rating;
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

    /**
     * sortIndex is declared between methods but is an ordinary instance field, 0 until
     * setSortIndex runs.
     */
    private int sortIndex;

    // Removes diacritics and lowercases the text
    private String stripAccents(String input) {
        // NFD splits "Élan" into E, a combining acute and "lan"; the pattern removes the mark and
        // lowercasing gives "elan", while a null input throws NullPointerException.
        String normalized = Normalizer.normalize(input, Normalizer.Form.NFD);
        Pattern p = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        String output = p.matcher(normalized).replaceAll("");
        return output.toLowerCase();
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public String getAdded() {
        return added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getContainerExtension() {
        return containerExtension;
    }

    public String getDirectSource() {
        return directSource;
    }

    public long getLastSeen() {
        return lastSeen;
    }

    public long getFirstSeen() {
        return firstSeen;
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

    public String getPlaylistCatId() {
        return playlistCatId;
    }

    public String getRating() {
        return rating;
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

    public int getSortIndex() {
        return sortIndex;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setContainerExtension(String containerExtension) {
        this.containerExtension = containerExtension;
    }

    public void setResumeSeconds(int resumeSeconds) {
        this.resumeSeconds = resumeSeconds;
    }

    public void setLastSeen(long lastSeen) {
        this.lastSeen = lastSeen;
    }

    public void setFirstSeen(long firstSeen) {
        this.firstSeen = firstSeen;
    }

    public void setName(String name) {
        this.name = name;
        // Normalization runs after the assignment, so a null name is stored and then stripAccents
        // throws, leaving normalizedName unchanged.
        setNormalizedName(name);
    }

    public void setNormalizedName(String name) {
        // Normalizes the argument rather than the stored name, so a direct call with other text
        // makes normalizedName differ from name.
        this.normalizedName = stripAccents(name);
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setPlaylistCatId(String playlistCatId) {
        this.playlistCatId = playlistCatId;
    }
}
