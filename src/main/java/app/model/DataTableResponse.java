package app.model;

import com.google.gson.JsonElement;
import com.google.gson.annotations.SerializedName;

/**
 * Reply of player_api.php action get_simple_data_table: the "epg_listings" rows, kept as a JSON
 * tree for the screen that shows them.
 */
public class DataTableResponse {

    @SerializedName("epg_listings")
    private JsonElement epgListings;

    public JsonElement getEpgListings() {
        return epgListings;
    }
}
