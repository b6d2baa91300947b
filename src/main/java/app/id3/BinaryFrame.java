package app.id3;

/**
 * Binary ID3 frame.
 */
public final class BinaryFrame extends Id3Frame {
    /**
     * The array is kept as passed, so later changes by the caller show through.
     */
    public final byte[] data;

    /**
     * @param id   frame ID.
     * @param data frame data.
     */
    public BinaryFrame(String id, byte[] data) {
        super(id);
        this.data = data;
    }
}
