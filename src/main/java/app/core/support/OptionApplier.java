package app.core.support;

import app.core.support.lookup.ConfigLookup;

/**
 * Applies a resource option given on the command line: where the named resource is found.
 */
public class OptionApplier {
    public static void apply(String name, String path) {
        ConfigLookup.locations.put(name, path);
    }
}
