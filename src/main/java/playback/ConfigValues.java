package playback;

/**
 * Hidden expected value of the ijk players' check (base64, decoded by the caller). Its value is
 * not known here and stays empty: no key is made.
 */
public class ConfigValues {
    public static String encodedValue() {
        return "";
    }

    public static String getEncodedValue() {
        return "";
    }
}
