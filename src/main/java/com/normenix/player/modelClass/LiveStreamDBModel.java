/*
 * Holds one live stream record with the same fields as the parsed live entry but without JSON
 * annotations or Serializable, and here label and sortIndex have setters. setName keeps name and
 * normalizedName together by deriving the accent-free lowercase form through stripAccents, so
 * getNormalizedName reflects the current name only when setName was used.
 */
package com.normenix.player.modelClass;

import java.text.Normalizer;
import java.util.regex.Pattern;

public class LiveStreamDBModel {


    /**
     * The boxed Integer fields num, streamId, tvArchive and tvArchiveDuration stay null until set,
     * so unboxing their getters into int would throw NullPointerException.
     */
    private Integer num;
    private String name;
    private String streamType;
    private Integer streamId;
    private String streamIcon;
    private String epgChannelId;
    private String added;
    private String categoryId;
    private String customSid;
    private Integer tvArchive;
    private String directSource;
    private Integer tvArchiveDuration;

    private String label;

    /**
     * sortIndex is 0 until setSortIndex is called, so records never given an index all share 0.
     */
    private int sortIndex;

    private String normalizedName;

    /**
     * tag is public and starts as ""; no method here reads or writes it.
     */
    public String tag = "";

    // Removes diacritics and lowercases the text
    private String stripAccents(String input) {
        // NFD turns "Ça" into C, a combining cedilla and a; the pattern removes the mark, giving
        // "Ca", and lowercasing with the default locale gives "ca".
        String normalized = Normalizer.normalize(input, Normalizer.Form.NFD);
        Pattern p = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
        String output = p.matcher(normalized).replaceAll("");
        return output.toLowerCase();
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

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    public void setName(String name) {
        this.name = name;
        // Normalization runs after the assignment, so a null name is stored and then
        // Normalizer.normalize throws, leaving normalizedName at its old value.
        setNormalizedName(name);
    }

    public void setNormalizedName(String name) {
        this.normalizedName = stripAccents(name);
    }


    public void setNum(Integer num) {
        this.num = num;
    }


    public void setLabel(String label) {
        this.label = label;
    }
}
