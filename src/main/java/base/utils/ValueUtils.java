/*
 * Checks text for emptiness: true for null or zero-length text, while whitespace such as " "
 * counts as not empty.
 */
package base.utils;

public class ValueUtils {
    public static boolean isEmpty(CharSequence value) {
        return value == null || value.length() == 0;
    }
}
