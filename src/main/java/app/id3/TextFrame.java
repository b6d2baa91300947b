package app.id3;

/**
 * Text frame holding a single value.
 */
public final class TextFrame extends Id3Frame {
    public final String value;

    /**
     * The argument named description is stored as value; no separate description is kept.
     */
    public TextFrame(String id, String description) {
        super(id);
        this.value = description;
    }

}
