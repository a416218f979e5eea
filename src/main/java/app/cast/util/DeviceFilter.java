/*
 * Reports whether an object is null.
 */
package app.cast.util;

public class DeviceFilter {
    public static boolean isNull(Object object) {
        return object == null;
    }
}
