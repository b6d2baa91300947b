package util;

/**
 * Hidden expected value of the series ijk player's check (base64, decoded by the caller). Its
 * value is not known here and stays empty: no key is made.
 */
public class AppSettings {
    public static String getEncodedValue() {
        return "";
    }
}
