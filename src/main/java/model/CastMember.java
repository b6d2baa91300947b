package model;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a title's cast list: the person's id, name and portrait path.
 */
public class CastMember {

    @SerializedName("id")
    private Integer id;

    @SerializedName("name")
    private String name;

    @SerializedName("profile_path")
    private String profilePath;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getProfilePath() {
        return profilePath;
    }
}
