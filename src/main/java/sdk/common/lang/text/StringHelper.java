/*
 * Returns a new StringBuilder seeded with the given string.
 */
package sdk.common.lang.text;

public class StringHelper {

    public static StringBuilder builder(String str) {
        return new StringBuilder(str);
    }
}
