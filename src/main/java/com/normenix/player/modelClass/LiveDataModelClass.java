/*
 * Carries one live stream entry that Gson parses from keys such as stream_id, epg_channel_id,
 * tv_archive and direct_source, and that can go through Java serialization. setName stores the
 * name and derives normalizedName, an accent-free lowercase copy, through stripAccents. Gson fills
 * fields directly and does not call setName, so normalizedName follows name only when names are
 * set through setName. label and sortIndex have no JSON key and are only read by methods here,
 * starting as null and 0.
 */
package com.normenix.player.modelClass;

import java.io.Serializable;
import java.text.Normalizer;
import java.util.regex.Pattern;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class LiveDataModelClass implements Serializable {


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
    @SerializedName("epg_channel_id")
    private String epgChannelId;
    @Expose
    @SerializedName("added")
    private String added;
    @Expose
    @SerializedName("category_id")
    private String categoryId;
    @Expose
    @SerializedName("custom_sid")
    private String customSid;
    /**
     * tv_archive and tv_archive_duration are boxed Integers, so either getter can return null when
     * its key is missing from the JSON.
     */
    @Expose
    @SerializedName("tv_archive")
    private Integer tvArchive;
    @Expose
    @SerializedName("direct_source")
    private String directSource;
    @Expose
    @SerializedName("tv_archive_duration")
    private Integer tvArchiveDuration;

    private String label;
    private int sortIndex;
    private String normalizedName;

    /**
     * tag is public and starts as ""; no method here reads or writes it.
     */
    public String tag = "";

    // Removes diacritics and lowercases the text
    private String stripAccents(String input) {
        // NFD turns accents into separate combining marks that the pattern strips, so "Télé Ñ"
        // becomes "Tele N" and then "tele n"; a null input makes Normalizer.normalize throw
        // NullPointerException.
        String normalized = Normalizer.normalize(input, Normalizer.Form.NFD);
        Pattern p = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        String output = p.matcher(normalized).replaceAll("");
        // Lowercasing uses the default locale.
        return output.toLowerCase();
    }

    public void setStreamType(String streamType) {
        this.streamType = streamType;
    }

    public void setTvArchive(Integer tvArchive) {
        this.tvArchive = tvArchive;
    }

    public void setTvArchiveDuration(Integer tvArchiveDuration) {
        this.tvArchiveDuration = tvArchiveDuration;
    }

    public String getAdded() {
        return added;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getCustomSid() {
        return customSid;
    }

    public String getDirectSource() {
        return directSource;
    }

    public String getEpgChannelId() {
        return epgChannelId;
    }

    public int getSortIndex() {
        return sortIndex;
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

    public String getLabel() {
        return label;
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

    public Integer getTvArchive() {
        return tvArchive;
    }

    public Integer getTvArchiveDuration() {
        return tvArchiveDuration;
    }

    public void setAdded(String added) {
        this.added = added;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCustomSid(String customSid) {
        this.customSid = customSid;
    }

    public void setDirectSource(String directSource) {
        this.directSource = directSource;
    }

    public void setEpgChannelId(String epgChannelId) {
        this.epgChannelId = epgChannelId;
    }

    public void setName(String name) {
        this.name = name;
        // Normalization runs after the assignment, so a null name is stored while normalizedName
        // keeps its previous value because stripAccents throws.
        setNormalizedName(name);
    }

    public void setNormalizedName(String name) {
        this.normalizedName = stripAccents(name);
    }

    public void setNum(Integer num) {
        this.num = num;
    }

    public void setStreamIcon(String streamIcon) {
        this.streamIcon = streamIcon;
    }

    public void setStreamId(Integer streamId) {
        this.streamId = streamId;
    }


}
