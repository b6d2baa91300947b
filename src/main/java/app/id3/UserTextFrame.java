package app.id3;

/**
 * User text frame (TXXX). See also {@link Id3Frame#id}.
 */
public final class UserTextFrame extends Id3Frame {
    public final String description;
    public final String value;

    public UserTextFrame(String description, String value) {
        // The ID is always "TXXX"; description labels the value.
        super("TXXX");
        this.description = description;
        this.value = value;
    }

}
