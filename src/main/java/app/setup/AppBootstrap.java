/*
 * Reads the user's preferences and command-line arguments at startup and applies them to the
 * running program: locale, tooltips, look and feel, Swing fonts and JVM system properties. It also
 * prints an environment report to standard error. Every text constant comes from the shared
 * strings table, built once when the class loads, so methods refer to keys and labels only by
 * index. Each public method works on its own, but the preference-based methods read
 * PreferenceStore, which applyLocale loads and refreshes first. The getProperty and setProperty
 * wrappers sit under all system-property access and skip empty keys and null values.
 */
package app.setup;

import app.common.os.Platform;
import app.system.FeatureFlags;
import app.core.process.ProcessLauncher;
import app.text.Replacer;

import app.settings.PreferenceStore;
import app.i18n.Messages;
import app.system.session.SessionControl;
import app.util.ErrorLog;
import app.core.data.store.files.jobs.cleanup.FileRemover;
import app.core.support.open.FileOpener;
import app.core.support.lookup.ConfigLookup;
import app.core.support.OptionApplier;
import app.laf.LookAndFeelManager;
import app.format.PathUtils;
import app.common.format.SizeFormatter;
import app.common.time.OffsetFormatter;
import app.client.system.SystemInfo;

import java.awt.Font;
import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Locale;
import java.util.TimeZone;

import javax.swing.JOptionPane;
import javax.swing.ToolTipManager;
import javax.swing.UIDefaults;
import javax.swing.UIManager;

public class AppBootstrap {
    /**
     * Text table built once during class initialisation, before any static method can run. Every
     * label, preference key and property name in the class is read from it by a fixed index, so
     * reordering or removing an entry shifts every later index.
     */
    private static final String[] strings = {decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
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
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")), decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars("")),
            decodeString(toXorChars(""))};

    /**
     * Decodes in place by XOR-ing each character with one of five values, chosen by position
     * modulo 5. Position 6, for example, uses 6 % 5 = 1, the second value. XOR undoes itself, so
     * the same routine both encodes and decodes. The result is interned, so equal entries share
     * one String instance.
     */
    private static String decodeString(char[] data) {
        int key = 0;
        for (int i = 0; i < data.length; i++) {
            data[i] ^= switch (key++ % 5) {
                case 0 -> 110;
                case 1 -> 98;
                case 2 -> 127;
                case 3 -> 78;
                default -> 16;
            };
        }

        return new String(data).intern();
    }

    /**
     * For a one-character input only, the character is first XOR-ed with 0x10. decodeString then
     * XORs it again with the position-0 value, so such entries carry both masks.
     */
    private static char[] toXorChars(String s) {
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x10;
        }
        return chars;
    }

    /**
     * Runs its body only while the flag at strings[110]/strings[114] is absent from
     * PreferenceStore. The flag is stored before the launch, so if the launch throws, the step is
     * still marked as done and is not retried on the next start. LaunchState.begin and end bracket
     * the whole step.
     */
    public static void initialize() {
        if (!PreferenceStore.hasFlag(strings[110], strings[114])) {
            LaunchState.begin();
            SessionControl.start(Messages.formatOne(strings[112], strings[114]));
            PreferenceStore.store(strings[110], strings[114]);
            String jobName = Messages.formatOne(strings[113], strings[114]);
            ProcessLauncher.launch(jobName, strings[111]);
            LaunchState.end();
        }
    }

    /**
     * Processes arguments in two passes. The first pass looks for a file argument by its
     * lower-cased suffix. The first match shows a yes/no dialog and returns true whatever the
     * answer, so later arguments and the second pass are skipped. Otherwise the second pass
     * handles switches and key/value options and the method returns false. Any exception stops
     * processing of the remaining arguments and is logged together with the first argument.
     */
    public static boolean handleArguments(String[] args) {
        try {
            for (int i = 0; i < args.length; ++i) {
                if (args[i].toLowerCase().endsWith(strings[12])) {
                    int reply = JOptionPane.showConfirmDialog(null, strings[1] + args[i] + strings[10], strings[14], JOptionPane.YES_NO_OPTION);
                    if (reply == JOptionPane.YES_OPTION) {
                        File file = new File(args[i]);
                        // Runs only on a YES answer; closing the dialog or answering NO leaves the
                        // file untouched.
                        FileRemover.remove(file, true);
                    }
                    return true;
                } else if (args[i].toLowerCase().endsWith(strings[16])) {
                    int reply = JOptionPane.showConfirmDialog(null, strings[1] + args[i] + strings[10], strings[5], JOptionPane.YES_NO_OPTION);
                    if (reply == JOptionPane.YES_OPTION) {
                        FileOpener.open(args[i]);
                    }
                    return true;
                }
            }

            for (int i = 0; i < args.length; ++i) {
                // The checks below are independent ifs, so one argument can trigger several of
                // them. Each argument is echoed with its index first.
                System.out.println(strings[18] + i + strings[2] + args[i]);
                if (args[i].equalsIgnoreCase(strings[9])) {
                    ConfigLookup.enabled = true;
                    System.out.println(strings[11]);
                }
                if (args[i].startsWith(strings[19]) || args[i].startsWith(strings[3])) {
                    // Splits the argument on a separator into key and value and writes the pair
                    // straight into PreferenceStore. Whether it persists depends on
                    // PreferenceStore.
                    String substr = args[i].substring(args[i].indexOf("") + 1);
                    String key = substr.substring(0, substr.indexOf(""));
                    String val = substr.substring(substr.indexOf("") + 1);
                    System.out.println(strings[6] + key + strings[0] + val);
                    PreferenceStore.store(key, val);
                }
                if (args[i].equalsIgnoreCase(strings[17])) {
                    System.out.println(strings[15]);
                    SessionControl.enabled = false;
                }
                // Only arguments with one of these two lower-cased prefixes reach OptionApplier;
                // the continue skips just this last step, since the earlier checks have already
                // run.
                if (!args[i].toLowerCase().startsWith(strings[8]) && !args[i].toLowerCase().startsWith(strings[13])) {
                    continue;
                }
                String substr = args[i].substring(args[i].indexOf("") + 1);
                String key = substr.substring(0, substr.indexOf(""));
                String val = substr.substring(substr.indexOf("") + 1);
                System.out.println(strings[4] + key + strings[0] + val);
                OptionApplier.apply(key, val);
            }
        } catch (Exception e) {
            ErrorLog.log(strings[7] + args[0], e);
        }
        return false;
    }

    /**
     * PreferenceStore is loaded and refreshed here, so the other preference-based methods should
     * run after this one. Any exception is logged and leaves the current locale and tooltip state
     * as they were.
     */
    public static void applyLocale() {
        try {
            PreferenceStore.load();
            PreferenceStore.refresh();
            String key = strings[107];
            if (PreferenceStore.contains(key)) {
                String lang = PreferenceStore.getString(key);
                // A value with a space becomes Locale(language, country). For example "en US"
                // gives Locale("en", "US"); a value without a space sets the language only.
                if (lang.indexOf(" ") != -1) {
                    String loc = lang.substring(0, lang.indexOf(" "));
                    String scr = lang.substring(lang.indexOf(" ") + 1);
                    Messages.setLocale(new Locale(loc, scr));
                } else {
                    Messages.setLocale(new Locale(lang));
                }
            }
            ToolTipManager.sharedInstance().setEnabled(PreferenceStore.getBoolean(strings[108]));
        } catch (Exception e) {
            ErrorLog.logError(strings[109], e);
        }
    }

    /**
     * Does nothing unless the boolean preference at strings[123] is set. It then copies one host,
     * port and optional credential set into two parallel groups of system properties. The port
     * falls back to strings[124] when unset.
     */
    public static void applySystemProperties() {
        if (PreferenceStore.getBoolean(strings[123])) {
            System.err.println(strings[122]);
            String host = PreferenceStore.getString(strings[128]);
            String port = PreferenceStore.getString(strings[126], strings[124]);
            String user = PreferenceStore.getString(strings[120]);
            String pass = PreferenceStore.getString(strings[116]);
            // Echoes host and port to standard error; the password is not printed.
            System.err.println(strings[121] + host + "" + port);
            setProperty(strings[130], strings[23]);
            setProperty(strings[125], host);
            setProperty(strings[115], port);
            // Credentials are set only when both user and password are present. A lone user name
            // leaves both credential properties unset.
            if (user != null && pass != null) {
                setProperty(strings[117], user);
                setProperty(strings[129], pass);
            }
            setProperty(strings[118], strings[23]);
            setProperty(strings[119], host);
            setProperty(strings[127], port);
            if (user != null && pass != null) {
                setProperty(strings[132], user);
                setProperty(strings[131], pass);
            }
        }
    }

    /**
     * Overwrites Swing UIDefaults entries. Components created earlier keep their fonts until their
     * UI is updated, so this must run before windows are built.
     */
    public static void applyUiFonts() {
        UIDefaults defaults = UIManager.getDefaults();
        String[] fontKeys = {
            strings[83], strings[91], strings[94], strings[69],
            strings[103], strings[98], strings[80],
            strings[82], strings[75], strings[88], strings[97],
            strings[96], strings[106], strings[78], strings[99],
            strings[84], strings[95], strings[77],
            strings[102], strings[93], strings[90], strings[101], strings[86], strings[76],
            strings[105], strings[79], strings[81], strings[85], strings[72]
        };
        // The plain font (29 keys) and the bold font share the same family and base size. A size
        // preference of 12, for example, gives plain 12 and bold 13.
        String fontName = PreferenceStore.getString(strings[73], strings[70]);
        int fontSize = PreferenceStore.getInt(strings[74]);
        Font font = new Font(fontName, Font.PLAIN, fontSize);
        for (String key : fontKeys) {
            defaults.put(key, font);
        }
        Font largeFont = new Font(PreferenceStore.getString(strings[73], strings[70]), Font.BOLD, PreferenceStore.getInt(strings[74]) + 1);
        defaults.put(strings[100], largeFont);
        String[] smallFontKeys = {
            strings[87], strings[68], strings[67], strings[89], strings[71]
        };
        // The small font takes its size from a separate preference (strings[104]). Its keys are
        // the five base names with the suffix strings[92] appended, not the names alone.
        Font smallFont = new Font(PreferenceStore.getString(strings[73], strings[70]), Font.PLAIN, PreferenceStore.getInt(strings[104]));
        for (String key : smallFontKeys) {
            defaults.put(key + strings[92], smallFont);
        }
    }

    /**
     * The look and feels must be installed before one can be selected by name. Any Throwable from
     * the selection is printed and startup continues with whatever look and feel is already
     * active.
     */
    public static void loadSettingsFile() {
        LookAndFeelManager.installLookAndFeels();
        try {
            LookAndFeelManager.setLookAndFeel(PreferenceStore.getString(strings[22]));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void applyTooltipDelays() {
        // A dismiss delay of 0 or less becomes Integer.MAX_VALUE, so the tooltip stays until the
        // pointer leaves.
        int dismissDelay = PreferenceStore.getInt(strings[21]);
        if (dismissDelay <= 0) {
            dismissDelay = Integer.MAX_VALUE;
        }
        ToolTipManager.sharedInstance().setDismissDelay(dismissDelay);

        // A negative initial delay becomes Integer.MAX_VALUE, which in practice never shows the
        // tooltip. Zero is kept and shows it at once.
        int initialDelay = PreferenceStore.getInt(strings[20]);
        if (initialDelay < 0) {
            initialDelay = Integer.MAX_VALUE;
        }
        ToolTipManager.sharedInstance().setInitialDelay(initialDelay);

        // Reads the same preference as the initial delay, but also treats 0 as Integer.MAX_VALUE.
        // A stored 0 therefore gives an initial delay of 0 and a reshow delay of
        // Integer.MAX_VALUE.
        int reshowDelay = PreferenceStore.getInt(strings[20]);
        if (reshowDelay <= 0) {
            reshowDelay = Integer.MAX_VALUE;
        }
        ToolTipManager.sharedInstance().setReshowDelay(reshowDelay);
    }

    /**
     * Sets five fixed system properties, three of them to the same value strings[23] that
     * applySystemProperties also uses. Empty keys and null values are skipped by setProperty.
     */
    public static void setDefaultProperties() {
        setProperty(strings[26], strings[23]);
        setProperty(strings[25], strings[23]);
        setProperty(strings[28], strings[23]);
        setProperty(strings[24], strings[27]);
        setProperty(strings[29], strings[30]);
    }

    /**
     * Eighteen pairs: normalizePath compares the first element, behind the prefix strings[36],
     * against a path, and on a match appends the second.
     */
    private static final String[][] pathAliases = {
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
        { decodeString(toXorChars("")), decodeString(toXorChars("")) },
    };

    /**
     * Builds the path label for the diagnostics report. The File is created before any alias is
     * appended, so the existence test below checks the original path. Each alias comparison uses
     * the path as extended by earlier matches.
     */
    private static String normalizePath(String path) {
        File f = new File(path);
        for (int i = 0; i < pathAliases.length; ++i) {
            if (path.equalsIgnoreCase(strings[36] + pathAliases[i][0])) {
                path = path + strings[31] + pathAliases[i][1] + "";
            }
        }
        // Paths that are neither an existing file nor a directory are marked with the suffix
        // strings[35].
        if (!f.isFile() && !f.isDirectory()) {
            path = path + strings[35];
        }
        try {
            // Replaces the value of property strings[33] and then the canonical working directory
            // with short placeholders. If either step throws, the path is returned as built so
            // far.
            path = Replacer.replace(path, getProperty(strings[33]), strings[34]);
            path = Replacer.replace(path, new File("").getCanonicalPath().toString(), strings[32]);
        } catch (Exception e) {}
        return path;
    }

    /**
     * Writes a report to standard error. It always prints the header, platform, a few properties,
     * the working directory and the time-zone lines at the end. LaunchState.brief chooses between
     * the full listing of two sorted path lists and a shortened form.
     */
    public static void printDiagnostics() {
        boolean brief = LaunchState.brief;
        System.err.println(strings[57]);
        System.err.println(strings[39] + Platform.describe());
        System.err.println(strings[46] + getProperty(strings[52]));
        System.err.println(strings[64] + getProperty(strings[33]));
        try {
            System.err.println(strings[43] + new File("").getCanonicalPath());
        } catch (IOException e) {}
        System.err.println(strings[55] + getProperty(strings[58]));
        String[] paths = PathUtils.split(getProperty(strings[59]), getProperty(strings[56]));
        Arrays.sort(paths);
        boolean first = true;
        int start = 0;
        // In full mode the first list is printed through normalizePath, skipping empty entries.
        // The first non-empty entry gets its own label and the rest get strings[48].
        if (brief && paths.length > 0) {
            // with brief set, the first list is kept and the second pass starts at its first entry's length
            start = paths[0].length();
        } else {
            for (int i = 0; i < paths.length; ++i) {
                if (paths[i].length() == 0) {
                    continue;
                }
                if (first) {
                    System.err.println(strings[40] + normalizePath(paths[i]));
                    first = false;
                } else {
                    System.err.println(strings[48] + normalizePath(paths[i]));
                }
            }
            paths = PathUtils.split(getProperty(strings[42]), getProperty(strings[56]));
            Arrays.sort(paths);
            first = true;
        }
        if (brief) {
            // The branch depends on whether the first entry's length is less than the number of
            // paths. For example, a first entry of length 3 with 5 paths prints the system and
            // memory lines; with 2 paths it prints the single property line instead.
            if (start < paths.length) {
                // first is still true in brief mode, so the system description is always printed
                // on this branch; full mode prints it only when FeatureFlags is enabled.
                if (first) {
                    System.err.println(strings[63] + SystemInfo.describe());
                }
                System.err.println(strings[62] + getProperty(strings[61]) + strings[41] + getProperty(strings[47]));
                System.err.println(strings[45] + SizeFormatter.format(Runtime.getRuntime().maxMemory()) + strings[60] + Runtime.getRuntime().availableProcessors() + strings[66]);
            } else {
                System.err.println(strings[51] + getProperty(strings[38]) + " " + getProperty(strings[44]) + strings[31] + getProperty(strings[65]) + "");
            }
        } else {
            // The second list is printed raw, not through normalizePath, and empty entries are not
            // skipped.
            for (int i = start; i < paths.length; ++i) {
                if (first) {
                    System.err.println(strings[49] + paths[i]);
                    first = false;
                } else {
                    System.err.println(strings[48] + paths[i]);
                }
            }
            System.err.println(strings[51] + getProperty(strings[38]) + " " + getProperty(strings[44]) + strings[31] + getProperty(strings[65]) + "");
            if (FeatureFlags.isEnabled()) {
                System.err.println(strings[63] + SystemInfo.describe());
            }
            System.err.println(strings[62] + getProperty(strings[61]) + strings[41] + getProperty(strings[47]));
            // maxMemory is in bytes and is passed through SizeFormatter; availableProcessors gives
            // the processor count seen by the JVM.
            System.err.println(strings[45] + SizeFormatter.format(Runtime.getRuntime().maxMemory()) + strings[60] + Runtime.getRuntime().availableProcessors() + strings[66]);
        }
        // Reports the default zone's display name, whether it uses daylight time, and its raw
        // offset in milliseconds formatted by OffsetFormatter. The raw offset excludes any
        // daylight adjustment.
        TimeZone tz = TimeZone.getDefault();
        System.err.println(strings[53] + tz.getDisplayName());
        System.err.println(strings[37] + tz.useDaylightTime());
        System.err.println(strings[54] + OffsetFormatter.format(tz.getRawOffset()));
        System.err.println(strings[50] + ConfigLookup.summary());
        System.err.println("");
    }

    /**
     * An emptied key is skipped: it reads as unset.
     */
    public static String getProperty(String key) {
        // System.getProperty throws IllegalArgumentException for an empty key, so the guard turns
        // that case into null. A null key still fails on key.length().
        return key.length() == 0 ? null : System.getProperty(key);
    }

    /**
     * Silently skips empty keys and null values, which System.setProperty would reject with an
     * exception. Callers can therefore pass unset preferences straight through, and those
     * properties stay unset.
     */
    public static void setProperty(String key, String value) {
        if (key.length() != 0 && value != null) {
            System.setProperty(key, value);
        }
    }
}
