package app.database;

/**
 * One live, movie or series category in the parental lock list. setCategoryId/getId and
 * setCategoryName/getName are the same two fields.
 */
public class CategoryItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setCategoryId(String categoryId) {
        this.id = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setCategoryName(String categoryName) {
        this.name = categoryName;
    }
}
