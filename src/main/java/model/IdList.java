package model;

/**
 * Comma-separated stream ids of one favourites table, e.g. "12,40,7"; null when the table has
 * none for the user.
 */
public class IdList {

    private String ids;

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String asString() {
        return ids;
    }
}
