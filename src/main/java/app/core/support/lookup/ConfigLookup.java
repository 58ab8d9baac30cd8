package app.core.support.lookup;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Map;
import java.util.TreeMap;

/**
 * Finds the program's resources: at the locations given on the command line, else on the class path.
 */
public class ConfigLookup {
    /**
     * Whether each lookup is reported.
     */
    public static boolean enabled;

    /**
     * Whether the program runs from its packaged resources (the class path) rather than from folders.
     */
    public static boolean packaged = true;

    /**
     * Resource locations by name.
     */
    public static final Map<String, String> locations = new TreeMap<String, String>();

    public static URL getResource(String name) {
        String path = locations.get(name);
        if (enabled) {
            System.out.println(name + " " + path);
        }
        try {
            if (path != null) {
                return new File(path).toURI().toURL();
            }
        } catch (MalformedURLException e) {
        }
        return ConfigLookup.class.getClassLoader().getResource(name);
    }

    /**
     * @return the resource locations set, and whether lookups are reported
     */
    public static String summary() {
        return locations + (enabled ? " +" : "");
    }
}
