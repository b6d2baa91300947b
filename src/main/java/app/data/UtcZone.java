/*
 * Supplies the fixed zone ID "UTC", usable with TimeZone.getTimeZone.
 */
package app.data;

public class UtcZone {

    public static String getUtcId() {
        return "UTC";
    }
}
