package playback;

/**
 * Hidden expected value of the VOD ijk player's check (base64, decoded by the caller). Its value
 * is not known here and stays empty: no key is made.
 */
public class SettingsConfig {
    public static String encodedValue() {
        return "";
    }
}
