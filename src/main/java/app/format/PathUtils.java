/*
 * Splits a separated list of paths into its non-empty parts, and joins a list back together with a
 * separator. Because split drops empty parts, joining its output does not always give back the
 * input.
 */
package app.format;

import java.util.ArrayList;
import java.util.List;

/**
 * Splits a list of paths at its separator and joins it again.
 */
public class PathUtils {
    public static String[] split(String paths, String separator) {
        // Null or empty input gives an empty array, not one empty part.
        if (paths == null || paths.length() == 0) {
            return new String[0];
        }
        if (separator == null || separator.length() == 0) {
            return new String[] {paths};
        }
        List parts = new ArrayList();
        int start = 0;
        int index;
        // Example: "a;;b;" with ";" gives a and b. The gap between the two separators, and the
        // empty text after the last one, are skipped.
        while ((index = paths.indexOf(separator, start)) != -1) {
            if (index > start) {
                parts.add(paths.substring(start, index));
            }
            start = index + separator.length();
        }
        if (start < paths.length()) {
            parts.add(paths.substring(start));
        }
        return (String[]) parts.toArray(new String[parts.size()]);
    }

    public static String join(List paths, String separator) {
        StringBuilder result = new StringBuilder();
        for (int i = 0; paths != null && i < paths.size(); i++) {
            // With a null separator the paths are joined with nothing between them; a null list
            // gives "".
            if (i > 0 && separator != null) {
                result.append(separator);
            }
            result.append(paths.get(i));
        }
        return result.toString();
    }
}
