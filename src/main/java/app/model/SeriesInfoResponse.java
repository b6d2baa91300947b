package app.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

import model.CastMember;

/**
 * Credits of one title from the cast-and-crew look-up: its cast list.
 */
public class SeriesInfoResponse {

    @SerializedName("cast")
    private List<CastMember> castList;

    public List<CastMember> getCastList() {
        return castList;
    }
}
