package app.text;

/**
 * String tests and replaces; every member takes "" and null.
 */
public class Replacer {
    public static boolean areEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Replaces every occurrence of find in s with replacement; an empty or null find leaves s as it is.
     */
    public static String replace(String s, String find, String replacement) {
        if (s == null || find == null || find.length() == 0) {
            return s;
        }
        StringBuilder result = new StringBuilder();
        int start = 0;
        int index;
        while ((index = s.indexOf(find, start)) != -1) {
            result.append(s, start, index).append(replacement == null ? "" : replacement);
            start = index + find.length();
        }
        return result.append(s.substring(start)).toString();
    }

    public static String removeAll(String s, String find) {
        return replace(s, find, "");
    }

    /**
     * The path as shown to a user: its separators turned into the platform's.
     */
    public static String displayPath(String path) {
        return path == null ? "" : path.replace('/', java.io.File.separatorChar);
    }
}
