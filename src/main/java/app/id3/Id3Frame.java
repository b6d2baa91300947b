package app.id3;

/**
 * Represents ID3 frame. Known ID3 tag frame types are represented by its subclasses.
 */
public abstract class Id3Frame {
    /**
     * Subclasses either fix the ID, as "PRIV" or "TXXX", or take it from the caller.
     */
    public final String id;

    public Id3Frame(String id) {
        this.id = id;
    }

}
