/*
 * Keeps one message bundle per locale and answers key lookups for the UI. The static initializer
 * builds the locale-to-bundle map, either by scanning a directory or from one packaged resource,
 * then picks the JVM default locale if a bundle exists for it and the default locale otherwise.
 * Lookups search the current bundle, then the default bundle, then the runtime overrides map, and
 * the format helpers feed the result to MessageFormat. setLocale swaps the current bundle, records
 * the choice in PreferenceStore and refreshes the main window; the public state field switches
 * several of those steps off.
 */
package app.i18n;

import app.util.ErrorLog;
import app.core.support.lookup.ConfigLookup;
import app.settings.PreferenceStore;
import app.ui.main.MainWindow;

import java.io.File;
import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

public class Messages {

    /**
     * Directory whose entries are each tried as a bundle file when the code is not packaged.
     */
    public static final File baseDirectory;
    private static LocaleBundle currentBundle;
    
    public static Locale currentLocale;
    
    private static Locale defaultLocale;
    
    /**
     * Locale to LocaleBundle; a bundle is put here unloaded and loaded on first use by getBundle.
     */
    private static HashMap bundles;
    
    /**
     * Key-to-text entries added at runtime by addOverride; consulted only after both bundles miss.
     */
    private static HashMap overrides;
    
    /**
     * Zero gives the normal setLocale path; any other value skips its equality check, the JVM
     * default change, the preference write and the null check on the main window.
     */
    public static int state;
    
    /**
     * Filled once in the static block and then read only by index.
     */
    private static final String[] encodedStrings = new String[15];

    static {
        encodedStrings[0] = xorDecode(toXorChars(""));
        
        encodedStrings[1] = xorDecode(toXorChars(""));
        
        encodedStrings[2] = xorDecode(toXorChars(""));
        
        encodedStrings[3] = xorDecode(toXorChars(""));
        
        encodedStrings[4] = xorDecode(toXorChars(""));
        
        encodedStrings[5] = xorDecode(toXorChars(""));
        
        encodedStrings[6] = xorDecode(toXorChars(""));
        
        encodedStrings[7] = xorDecode(toXorChars(""));
        
        encodedStrings[8] = xorDecode(toXorChars(""));
        
        encodedStrings[9] = xorDecode(toXorChars(""));
        
        encodedStrings[10] = xorDecode(toXorChars(""));
        
        encodedStrings[11] = xorDecode(toXorChars(""));
        
        encodedStrings[12] = xorDecode(toXorChars(""));
        
        encodedStrings[13] = xorDecode(toXorChars(""));
        
        encodedStrings[14] = xorDecode(toXorChars(""));
        // The string table must be filled first, since this path comes from entry 13.
        baseDirectory = new File(encodedStrings[13]);
        currentBundle = null;
        currentLocale = Locale.ENGLISH;
        defaultLocale = Locale.ENGLISH;
        bundles = new HashMap();
        overrides = new HashMap();
        if (!ConfigLookup.packaged) {
            loadBundles();
        } else {
            bundles.put(defaultLocale, new LocaleBundle(defaultLocale, ConfigLookup.getResource(encodedStrings[14])));
        }
        // The JVM default wins only if a bundle was found for it; otherwise the default locale is
        // used.
        currentLocale = Locale.getDefault();
        if (!bundles.containsKey(currentLocale)) {
            currentLocale = defaultLocale;
        }
        if (!bundles.containsKey(defaultLocale)) {
            ErrorLog.error(xorDecode(toXorChars("")));
        }
        // getBundle also loads the bundle's contents, so the class starts with a ready bundle.
        currentBundle = getBundle(currentLocale);
    }

    private static void loadBundles() {
        File currentDirectory = baseDirectory;
        File[] listFiles = currentDirectory.listFiles();
        // listFiles gives null when the path is not a readable directory; the error is logged and
        // no bundles are added.
        if (listFiles == null) {
            ErrorLog.error(encodedStrings[5]);
            return;
        }
        for (int i = 0; i < listFiles.length; i++) {
            loadBundle(listFiles[i]);
        }
    }

    /**
     * The first file found for a locale is kept and later duplicates are ignored; a file whose URL
     * cannot be formed is skipped without a message.
     */
    private static void loadBundle(File file) {
        Locale locale = parseLocale(file.getName());
        if (locale != null && !bundles.containsKey(locale)) {
            try {
                bundles.put(locale, new LocaleBundle(locale, file));
            } catch (MalformedURLException ex) {
            }
        }
    }

    public static Locale parseLocale(String name) {
        // Either recognised suffix is cut by a fixed four characters; the rest splits at the first
        // separator into language and country, or is a language only.
        if (name.endsWith(encodedStrings[4]) || name.endsWith(encodedStrings[3])) {
            name = name.substring(0, name.length() - 4);
        }
        if (name.indexOf("") == -1) {
            return new Locale(name);
        }
        return new Locale(name.substring(0, name.indexOf("")), name.substring(name.indexOf("") + 1));
    }

    public static String getBundleName() {
        return currentBundle.getName();
    }

    public static Locale[] getAvailableLocales() {
        // Order follows HashMap iteration, so callers should not rely on it.
        return (Locale[]) bundles.keySet().toArray(new Locale[0]);
    }

    public static synchronized void setLocale(Locale newLocale) {
        LocaleBundle bundle;
        
        // Reselecting the current locale does nothing, and only this path changes the JVM default
        // locale.
        if (state == 0) {
            if (newLocale.equals(currentLocale)) {
                return;
            }
            Locale.setDefault(newLocale);
        }
        LocaleBundle bundle2 = getBundle(newLocale);
        currentLocale = newLocale;
        bundle = bundle2;
        if (state == 0) {
            if (bundle2 == null) {
                bundle = getDefaultBundle();
            } else {
                bundle = bundle2;
            }
        }
        currentBundle = bundle;
        if (state == 0) {
            if (currentLocale != null) {
                // Stored as language, a space, then country, so a country-less locale ends with a
                // trailing space.
                PreferenceStore.store(encodedStrings[9], new StringBuffer().append(currentLocale.getLanguage()).append(" ").append(currentLocale.getCountry()).toString());
            }
        }

        MainWindow currentInstance = MainWindow.instance;
        if (state == 0) {
            if (currentInstance == null) {
                return;
            }
            currentInstance = MainWindow.instance;
        }
        // Redraws the window so visible text picks up the new bundle.
        currentInstance.updateUI();
    }

    public static Locale getLocale() {
        return currentLocale;
    }

    public static LocaleBundle getDefaultBundle() {
        return getBundle(defaultLocale);
    }

    public static boolean hasLocale(Locale locale) {
        // Linear scan using equals, which gives the same answer as a key check on the map.
        for (Locale available : (Set<Locale>) bundles.keySet()) {
            if (available.equals(locale)) {
                return true;
            }
        }
        return false;
    }

    public static LocaleBundle getBundle(Locale locale) {
        LocaleBundle localeBundle = (LocaleBundle) bundles.get(locale);
        if (localeBundle == null) {
            // The default locale is compared by reference; if its bundle is missing the process
            // exits with status 1, so a call with any other missing locale returns the default
            // bundle.
            if (locale == defaultLocale) {
                System.err.println(encodedStrings[1]);
                System.exit(1);
            }
            System.err.println(new StringBuffer().append(encodedStrings[0]).append(locale).append(encodedStrings[2]).toString());
            return getDefaultBundle();
        }
        // Loading is deferred until a bundle is first requested and happens once per bundle.
        if (!localeBundle.isLoaded()) {
            localeBundle.load();
        }
        return localeBundle;
    }

    public static String getString(String key) {
        return lookup(key, true);
    }
    
    // Replaces every embedded key reference with the message it names.
    public static String resolveReferences(String s) {
        int j = 0;
        int i;
        // Each match moves j one past the marker, and the text after a replacement is searched
        // again, so inserted messages that contain references are expanded too. Because getString
        // is strict, an unknown key inserts the text null, which is what StringBuffer.append does
        // with a null string.
        while ((i = s.indexOf(encodedStrings[12], j)) != -1) {
            j = i + 1;
            int k = s.indexOf("", j);
            if (k != -1) {
                String key = s.substring(s.indexOf("", i) + 1, k);
                s = new StringBuffer().append(s.substring(0, i)).append(getString(key)).append(s.substring(k + 1)).toString();
            }
        }
        return s;
    }

    public static boolean hasKey(String key) {
        if (currentBundle == null) {
            System.err.println(encodedStrings[8]);
            return false;
        }
        if (key == null) {
            return false;
        }
        if (key.length() == 0) {
            return false;
        }
        // Same three-source order as lookup, so hasKey is true exactly when lookup would find
        // text.
        return currentBundle.containsKey(key) || getDefaultBundle().containsKey(key) || overrides.containsKey(key);
    }

    public static String lookup(String key, boolean strict) {
        if (currentBundle == null) {
            System.err.println(encodedStrings[8]);
            return null;
        }
        if (key == null) {
            return null;
        }
        // An empty key gives empty text rather than null or a placeholder.
        if (key.length() == 0) {
            return "";
        }
        // The current bundle shadows the default, and both shadow overrides; an override for a key
        // already in a bundle is never returned.
        if (currentBundle.containsKey(key)) {
            return currentBundle.getProperty(key);
        }
        if (getDefaultBundle().containsKey(key)) {
            return getDefaultBundle().getProperty(key);
        }
        if (overrides.containsKey(key)) {
            return (String) overrides.get(key);
        }
        // With strict set, a missing key gives null; getString always asks for this.
        if (strict) {
            return null;
        }
        // Keys with the reserved prefix miss silently; all others are logged, and either way the
        // key comes back wrapped so the gap shows on screen.
        if (!key.startsWith(encodedStrings[6])) {
            System.err.println(new StringBuffer().append(encodedStrings[7]).append(key).toString());
        }
        return new StringBuffer().append("").append(key).append("").toString();
    }
    
    public static void addOverride(String key, String value) {
        overrides.put(key, value);
    }
    
    public static String format(String key, Object[] param) {
        try {
            String message = getString(key);
            // A missing key gives null, not the placeholder text.
            if (message == null) {
                return null;
            }
            return MessageFormat.format(message, param);
        } catch (Exception ex) {
            System.err.println(new StringBuffer().append(encodedStrings[10]).append(key).toString());
            ex.printStackTrace();
            return encodedStrings[11];
        }
    }

    public static String formatInt(String key, int param) {
        return formatOne(key, String.valueOf(param));
    }

    public static String formatOne(String key, String param) {
        return format(key, new String[]{param});
    }

    public static String formatTwo(String key, String param1, String param2) {
        // With a null second value only one argument is passed, so a pattern that uses {1} keeps
        // that placeholder as literal text.
        return param2 == null ? format(key, new String[]{param1}) : format(key, new String[]{param1, param2});
    }

    public static String formatThree(String key, String param1, String param2, String param3) {
        return format(key, new String[]{param1, param2, param3});
    }

    public static String formatFour(String key, String param1, String param2, String param3, String param4) {
        return format(key, new String[]{param1, param2, param3, param4});
    }

    public static String formatFive(String key, String param1, String param2, String param3, String param4, String param5) {
        return format(key, new String[]{param1, param2, param3, param4, param5});
    }

    public static String formatSix(String key, String param1, String param2, String param3, String param4, String param5, String param6) {
        return format(key, new String[]{param1, param2, param3, param4, param5, param6});
    }

    // Single-character strings carry an extra mask on their first character.
    private static char[] toXorChars(String input) {
        char[] charArray = input.toCharArray();
        // The loop runs at most once: a one-character input gets its first character XORed with
        // 0x2f and then breaks out, while any other length skips the loop.
        while (charArray.length == 1) {
            if (charArray.length != 0) {
                charArray[0] ^= 0x2f;
                break;
            }
        }
        return charArray;
    }

    /**
     * Each character is XORed in place with one of five masks chosen by its index mod 5, so index
     * 5 uses the same mask as index 0; the result is interned.
     */
    private static String xorDecode(char[] charArray) {
        int i = 0;
        while (i < charArray.length) {
            switch (i % 5) {
                case 0: {
                    charArray[i] = (char) (charArray[i] ^ 78);
                    break;
                }
                case 1: {
                    charArray[i] = (char) (charArray[i] ^ 19);
                    break;
                }
                case 2: {
                    charArray[i] = (char) (charArray[i] ^ 95);
                    break;
                }
                case 3: {
                    charArray[i] = (char) (charArray[i] ^ 48);
                    break;
                }
                default:
                    charArray[i] = (char) (charArray[i] ^ 47);
                    break;
            }
            i++;
        }
        return new String(charArray).intern();
    }
}
