package app.settings;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

/**
 * The program's preferences, kept between runs in a file in the user's home folder.
 */
public class PreferenceStore {
    private static final Properties values = new Properties();

    private static File file() {
        return new File(System.getProperty("user.home"), ".app-preferences.properties");
    }

    /**
     * Reads the stored preferences; a missing file leaves the store empty.
     */
    public static synchronized void load() {
        values.clear();
        File file = file();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                values.load(in);
            } catch (IOException e) {
                System.err.println(e);
            }
        }
    }

    /**
     * Writes the preferences in memory to the file, so that both hold the same.
     */
    public static synchronized void refresh() {
        try (OutputStream out = new FileOutputStream(file())) {
            values.store(out, null);
        } catch (IOException e) {
            System.err.println(e);
        }
    }

    public static boolean contains(String key) {
        return key != null && values.containsKey(key);
    }

    /**
     * Whether the value stored under the key equals the given value.
     */
    public static boolean hasFlag(String key, String value) {
        return contains(key) && values.getProperty(key).equals(value);
    }

    public static void store(String key, String value) {
        if (key != null && value != null) {
            values.setProperty(key, value);
        }
    }

    public static String getString(String key) {
        return key == null ? null : values.getProperty(key);
    }

    public static String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    public static boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key, "").trim());
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int defaultValue) {
        try {
            return Integer.parseInt(getString(key, "").trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static void setInt(String key, int value) {
        store(key, String.valueOf(value));
    }
}
