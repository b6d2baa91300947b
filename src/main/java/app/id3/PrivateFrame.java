/*
 * Holds an ID3 frame whose id is fixed to PRIV, with an owner string and raw bytes.
 */
package app.id3;

/**
 * PRIV frame.
 */
public final class PrivateFrame extends Id3Frame {
    public final String owner;
    public final byte[] privateData;

    public PrivateFrame(String owner, byte[] privateData) {
        super("PRIV");
        this.owner = owner;
        this.privateData = privateData;
    }

}
