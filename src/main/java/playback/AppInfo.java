package playback;

/**
 * Hidden text fragments of the ijk players (base64, joined and decoded by the caller). Their
 * values are not known here and stay empty: nothing is made up or decoded.
 */
public class AppInfo {
    public static String encodedHead() {
        return "";
    }

    public static String encodedTail() {
        return "";
    }

    public static String getEncodedPrefix() {
        return "";
    }

    public static String getEncodedSuffix() {
        return "";
    }
}
