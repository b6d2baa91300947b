package app.model;

import com.google.gson.annotations.SerializedName;

/**
 * One person from the cast-and-crew look-up (the screen shows name, portrait, dates, place of
 * birth, gender, department and biography). Missing values stay null.
 */
public class ImagesResponse {

    @SerializedName("name")
    private String name;

    @SerializedName("profile_path")
    private String profilePath;

    @SerializedName("birthday")
    private String birthday;

    @SerializedName("deathday")
    private String deathday;

    @SerializedName("place_of_birth")
    private String placeOfBirth;

    @SerializedName("gender")
    private Integer gender;

    @SerializedName("known_for_department")
    private String knownFor;

    @SerializedName("biography")
    private String biography;

    @SerializedName("homepage")
    private String homepage;

    public String getName() {
        return name;
    }

    public String getProfilePath() {
        return profilePath;
    }

    public String getBirthday() {
        return birthday;
    }

    public String getDeathday() {
        return deathday;
    }

    public String getPlaceOfBirth() {
        return placeOfBirth;
    }

    public Integer getGender() {
        return gender;
    }

    public String getKnownFor() {
        return knownFor;
    }

    public String getBiography() {
        return biography;
    }

    public String getHomepage() {
        return homepage;
    }
}
