/*
 * Finds which Substance themes, look and feels and color schemes can be loaded, and switches the
 * Swing look and feel and theme by short name while keeping one watermark installed. Every string
 * constant comes from decodeString(toXorChars(...)) and is built during class initialization:
 * first the shared encodedStrings table, then the three candidate lists. Each list keeps only the
 * names whose full class name, built by the matching wrap method, loads through Class.forName. An
 * instance installs a gradient painter and a ThemeWatermark when it is built, and setLookAndFeel
 * and setTheme reinstall that watermark after each switch.
 */
package app.ui.skin;

import app.util.ErrorLog;
import app.settings.PreferenceStore;
import app.text.Replacer;

import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JTabbedPane;
import javax.swing.UIManager;

import org.jvnet.substance.SubstanceLookAndFeel;
import org.jvnet.substance.watermark.SubstanceWatermark;

/**
 * Provides common functionalities for theme and look and feel
 */
public class LookAndFeelManager {

    /**
     * Shared constants, read by index in the rest of the class: suffix and prefix pairs for the
     * wrap methods (0 and 1, 2 and 3, 8 and 7), the preference key (4), the preference entry (5),
     * the gradient painter name (6) and the tab client property (9). It must stay declared above
     * the static blocks, since static initializers run in textual order and those blocks call the
     * wrap methods; below them, the wrap methods would read a null array and class initialization
     * would fail.
     */
    private static final String[] encodedStrings = new String[] {
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars("")),
        decodeString(toXorChars(""))
    };

    /**
     * Substance themes whose classes are available
     */
    public static final String[] availableThemes;
    static {
        String[] possibleThemes = new String[] {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))
        };

        // The list keeps short names, not full class names, so they can be passed back to
        // setTheme. Class.forName also initializes each class it loads, and any Throwable, whether
        // a missing class or a failing initializer, drops only that candidate.
        List<String> newList = new ArrayList();
        for (int i = 0; i < possibleThemes.length; i++) {
            String fullName = wrapThemeName(possibleThemes[i]);
            try {
                Class.forName(fullName);
                newList.add(possibleThemes[i]);
            } catch (Throwable e) {
            }
        }

        // Natural String order is case-sensitive, and the first element after sorting is the name
        // setTheme falls back to for null.
        Collections.sort(newList);
        availableThemes = newList.toArray(new String[0]);
    }

    /**
     * Substance look and feels whose classes are available
     */
    public static final String[] availableLookAndFeels;
    static {
        String[] possibleLAFs = new String[] {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))
        };

        // Same probe as for themes, using the look and feel prefix and suffix; the first sorted
        // entry becomes the fallback of setLookAndFeel.
        List<String> newList = new ArrayList();
        for (int i = 0; i < possibleLAFs.length; i++) {
            String fullName = wrapLookAndFeelName(possibleLAFs[i]);
            try {
                Class.forName(fullName);
                newList.add(possibleLAFs[i]);
            } catch (Throwable e) {
            }
        }

        Collections.sort(newList);
        availableLookAndFeels = newList.toArray(new String[0]);
    }

    /**
     * Substance schemes whose classes are available
     */
    public static final String[] availableSchemes;
    static {
        String[] possibleSchemes = new String[] {
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))
        };

        // Same probe again, using the scheme prefix at index 7 and suffix at index 8.
        List<String> newList = new ArrayList();
        for (int i = 0; i < possibleSchemes.length; i++) {
            String fullName = wrapSchemeName(possibleSchemes[i]);
            try {
                Class.forName(fullName);
                newList.add(possibleSchemes[i]);
            } catch (Throwable e) {
            }
        }

        Collections.sort(newList);
        availableSchemes = newList.toArray(new String[0]);
    }

    private SubstanceLookAndFeel lookAndFeel = null;
    /**
     * Created once by the constructor and installed again by setLookAndFeel and setTheme, so every
     * switch keeps this same watermark object.
     */
    private SubstanceWatermark watermark = null;

    /**
     * Creates a new instance of LookAndFeelManager
     */
    public LookAndFeelManager() {
        // Both settings are static Substance state, so each new manager replaces the gradient
        // painter and watermark installed by an earlier one.
        SubstanceLookAndFeel.setCurrentGradientPainter(encodedStrings[6]);

        watermark = new ThemeWatermark(this);
        SubstanceLookAndFeel.setCurrentWatermark(watermark);
    }

    /**
     * The full class name is encodedStrings[3], then the short name after Replacer.removeAll with
     * a space argument, then encodedStrings[2]; the other two wrap methods follow this pattern
     * with their own index pairs.
     */
    private static String wrapThemeName(String shortName) {
        return new StringBuffer().append(encodedStrings[3]).
                append(Replacer.removeAll(shortName, " ")).append(encodedStrings[2]).toString();
    }

    private static String wrapLookAndFeelName(String shortName) {
        return new StringBuffer().append(encodedStrings[1]).
                append(Replacer.removeAll(shortName, " ")).append(encodedStrings[0]).toString();
    }

    private static String wrapSchemeName(String shortName) {
        return new StringBuffer().append(encodedStrings[7]).
                append(Replacer.removeAll(shortName, " ")).append(encodedStrings[8]).toString();
    }

    /**
     * Sets the look and feel with the given name, falling back to the first
     * available one when no name is given
     * @param lafName
     * name of the look and feel
     * @return
     * whether the look and feel has been successfully set
     */
    public boolean setLookAndFeel(String lafName) {
        // A null name falls back to the first sorted available look and feel.
        if (lafName == null) {
            lafName = availableLookAndFeels[0];
        }
        try {
            UIManager.setLookAndFeel(wrapLookAndFeelName(lafName));
            // Runs only after the switch succeeds, putting this manager's watermark back in place.
            SubstanceLookAndFeel.setCurrentWatermark(watermark);
            return true;
        } catch (Throwable e) {
            // Failures are reported through ErrorLog and become a false result.
            ErrorLog.report(e);
        }
        return false;
    }

    /**
     * Redraws the image of the current watermark
     */
    public void refreshWatermark() {
        // Acts on whichever watermark Substance currently holds, which is this manager's only
        // while nothing else has replaced it.
        SubstanceLookAndFeel.getCurrentWatermark().updateWatermarkImage();
    }

    /**
     * Changes current theme to be the one specified.
     *
     * @param themeName
     *            name of the theme to be set
     * @return whether the theme has been successfully set
     */
    public boolean setTheme(String themeName) {

        // Without the bypassed flag of app.laf.LookAndFeelManager, a default Substance look and
        // feel is installed first and the short name becomes a full class name. With the flag set,
        // themeName is passed on as given, possibly null.
        if (!app.laf.LookAndFeelManager.bypassed) {
            if (themeName == null) {
                themeName = availableThemes[0];
            }
            try {
                UIManager.setLookAndFeel(new SubstanceLookAndFeel());
                themeName = wrapThemeName(themeName);
            } catch (Throwable e) {
                return false;
            }
        }

        try {
            // Any failure here yields false without being logged, unlike in setLookAndFeel.
            SubstanceLookAndFeel.setCurrentTheme(themeName);
            SubstanceLookAndFeel.setCurrentWatermark(watermark);
            return true;
        } catch (Throwable e) {
        }

        return false;
    }

    /**
     * Looks up a value in a preferences store entry made of lines of
     * space-separated key and value
     *
     * @return
     *          the value found, or null
     */
    private String readThemeSetting() {
        boolean bypassed = app.laf.LookAndFeelManager.bypassed;

        // The entry holds lines of key, space, value. For the text "a 1\nK x y\n", where K matches
        // encodedStrings[4] ignoring case, the first line fails the match and is cut off, and the
        // second returns "x y", everything after its first space.
        String keyValuePairs = PreferenceStore.getString(encodedStrings[5], "");
        // Only newline-terminated lines are examined, so text after the last newline is never
        // read.
        while (keyValuePairs.indexOf("\n") != -1) {
            String singleSet = keyValuePairs.substring(0, keyValuePairs.indexOf("\n"));
            boolean found = singleSet.substring(0, singleSet.indexOf(" ")).equalsIgnoreCase(encodedStrings[4]);
            if (!bypassed) {
                if (found) {
                    return singleSet.substring(singleSet.indexOf(" ") + 1);
                }
                keyValuePairs = keyValuePairs.substring(keyValuePairs.indexOf("\n") + 1);
            }
            // With the flag set, the first line is tested but never returned before the loop
            // breaks, so the result is null.
            if (bypassed) {
                break;
            }
        }

        return null;
    }

    /**
     * This method registers an action listener for the tab close buttons.
     *
     * @param tabs tabbed pane
     * @param appl action listener
     */
    public void addTabCloseListener(JTabbedPane tabs, ActionListener appl) {
        // The client property is set before the Substance listener is registered, and
        // TabCloseListener receives both this manager and the caller's listener.
        tabs.putClientProperty(encodedStrings[9], Boolean.TRUE);
        SubstanceLookAndFeel.registerTabCloseChangeListener(tabs, new TabCloseListener(this, appl));
    }

    /**
     * Gives code in this package read access to the private preference lookup.
     */
    static String themeSettingOf(LookAndFeelManager manager) {
        return manager.readThemeSetting();
    }

    // Single-character strings get their only char XORed once more.
    private static char[] toXorChars(String s) {
        // Arrays of any length other than one come back unchanged. A single char is XORed with 28,
        // so the value 65 becomes 93, and decodeString then XORs it again with 50.
        char[] chars = s.toCharArray();
        int length;
        do {
            length = chars.length;
            if (length != 1) {
                return chars;
            }
        } while (length == 0);
        chars[0] ^= 28;
        return chars;
    }

    // XORs every char with a repeating five-value key.
    private static String decodeString(char[] chars) {
        int i = 0;
        while (i < chars.length) {
            // The mask repeats every five positions: index 7 gives 7 % 5 = 2 and so mask 120, and
            // index 10 gives 0 and so mask 50.
            int mod = i % 5;
            int mask =
                    mod == 0 ? 50 :
                    mod == 1 ? 18 :
                    mod == 2 ? 120 :
                    mod == 3 ? 97 :
                    28;
            chars[i] ^= mask;
            i++;
        }
        // The decoded text is interned, so equal constants share one String instance.
        return new String(chars).intern();
    }

}
