package app.common;

/**
 * Hidden expected value of the live ijk player's check (base64, decoded by the caller). Its value
 * is not known here and stays empty: no key is made.
 */
public class ConfigKeys {
    public static String encodedValue() {
        return "";
    }
}
