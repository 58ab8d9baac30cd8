/*
 * Reads stored preferences and command-line arguments at startup and applies them to the running
 * application: locale, tooltips, look and feel, Swing fonts, system properties and a one-time
 * first-run step. processArguments and initialize act on arguments and a stored flag. The apply
 * methods push PreferenceStore values into UIManager, ToolTipManager and AppBootstrap, and
 * printDiagnostics writes an environment report to standard error. All text used, including
 * preference keys, dialog text and console prefixes, comes from the strings table built when the
 * class loads, so each method refers to it by index. Apart from printDiagnostics using
 * resolvePath, no public method calls another, so their order is left to the caller.
 */
package app.startup;

import app.common.format.SizeFormatter;
import app.util.ErrorLog;
import app.common.os.Platform;
import app.format.PathUtils;
import app.common.time.OffsetFormatter;
import app.system.FeatureFlags;
import app.system.session.SessionControl;
import app.client.system.SystemInfo;
import app.core.data.store.files.jobs.cleanup.FileRemover;
import app.settings.PreferenceStore;
import app.core.support.OptionApplier;
import app.i18n.Messages;
import app.core.support.open.FileOpener;
import app.core.support.lookup.ConfigLookup;
import app.core.process.ProcessLauncher;
import app.setup.AppBootstrap;
import app.setup.LaunchState;
import app.text.Replacer;
import app.laf.LookAndFeelManager;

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

public class StartupConfigurator {

    /**
     * Text table indexed by position throughout the class; each entry passes through xorChars and
     * then xorString during class initialization, so changing the order or number of entries
     * shifts every index used below.
     */
    private static final String[] strings = {
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")), xorString(xorChars("")),
            xorString(xorChars(""))
    };
    /**
     * Rows used only by resolvePath: the first element, after a fixed prefix, is what a path must
     * equal ignoring case, and the second is the note appended when it does.
     */
    private static final String[][] pathReplacements = {
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))},
            {xorString(xorChars("")), xorString(xorChars(""))}
    };

    /**
     * The first-run block runs only while the stored flag is absent; the same key and value are
     * checked and then stored, so a later call skips it. The flag is written after the session
     * starts and before ProcessLauncher.launch, with LaunchState.begin and end bracketing the
     * steps.
     */
    public static void initialize() {
        if (!PreferenceStore.hasFlag(strings[125], strings[124])) {
            LaunchState.begin();
            SessionControl.start(Messages.formatOne(strings[127], strings[124]));
            PreferenceStore.store(strings[125], strings[124]);
            ProcessLauncher.launch(Messages.formatOne(strings[126], strings[124]), strings[128]);
            LaunchState.end();
        }
    }

    /**
     * Returns true when an argument was handled by a dialog, false otherwise, including after an
     * exception. The first loop acts only on the first argument ending with either suffix and
     * returns true whether or not the user confirmed; the second loop runs only when no such
     * argument exists and applies every option argument in order.
     */
    public static boolean processArguments(String[] args) {
        try {
            int i;
            for(i = 0; i < args.length; ++i) {

                // The lowercased argument is tested, so the argument's own case does not matter;
                // the removal suffix is checked before the open suffix.
                if (args[i].toLowerCase().endsWith(strings[11])) {
                    if(JOptionPane.showConfirmDialog(null, (new StringBuffer()).append(strings[7]).append(args[i]).append(strings[6]).toString(), strings[16], JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
                        // Removal runs only on an explicit Yes; choosing No or closing the dialog
                        // leaves the file in place.
                        FileRemover.remove(new File(args[i]), true);
                    }
                    return true;
                } else if (args[i].toLowerCase().endsWith(strings[9])) {
                    if(JOptionPane.showConfirmDialog(null, (new StringBuffer()).append(strings[7]).append(args[i]).append(strings[6]).toString(), strings[12], JOptionPane.YES_NO_OPTION)==JOptionPane.YES_OPTION) {
                        FileOpener.open(args[i]);
                    }
                    return true;
                }
            }
            for(i = 0; i < args.length; ++i) {
                // Each argument is echoed with its index to standard output before it is examined.
                System.out.println((new StringBuffer()).append(strings[17]).append(i).append(strings[19]).append(args[i]).toString());
                if(args[i].equalsIgnoreCase(strings[5])) {
                    ConfigLookup.enabled = true;
                    System.out.println(strings[13]);
                }

                String pair;
                // This prefix test is case-sensitive, unlike the bundle option below. An argument
                // without the expected separators makes substring throw, which ends the loop
                // through the catch and leaves later arguments unapplied.
                if (args[i].startsWith(strings[4]) || args[i].startsWith(strings[20])) {
                    pair = args[i].substring(args[i].indexOf("") + 1);
                    String key = pair.substring(0, pair.indexOf(""));
                    String value = pair.substring(pair.indexOf("") + 1);
                    System.out.println((new StringBuffer()).append(strings[2]).append(key).append(strings[21]).append(value).toString());
                    PreferenceStore.store(key, value);
                }

                // Sets the static SessionControl.enabled switch to false; nothing in this class
                // sets it back.
                if (args[i].equalsIgnoreCase(strings[3])) {
                    System.out.println(strings[18]);
                    SessionControl.enabled = false;
                }

                // The prefix is matched on the lowercased argument, while the bundle name and path
                // keep their original case because the substrings come from args[i].
                if (args[i].toLowerCase().startsWith(strings[15]) || args[i].toLowerCase().startsWith(strings[10])) {
                    pair = args[i].substring(args[i].indexOf("") + 1);
                    String bundleName = pair.substring(0, pair.indexOf(""));
                    String path = pair.substring(pair.indexOf("") + 1);
                    System.out.println((new StringBuffer()).append(strings[14]).append(bundleName).append(strings[21]).append(path).toString());
                    OptionApplier.apply(bundleName, path);
                }
            }
            return false;
        } catch (Exception e) {
            // The message always names args[0], whichever argument failed; args cannot be empty
            // here, because an empty array never enters either loop.
            ErrorLog.error(new StringBuffer().append(strings[8]).append(args[0]).toString(), e);
        }
        return false;
    }

    public static void applyLocale() {
        try {
            // Preferences are loaded and refreshed before any read in this method.
            PreferenceStore.load();
            PreferenceStore.refresh();
            String display;
            if (PreferenceStore.contains(strings[132])) {
                display = PreferenceStore.getString(strings[132]);
                // The locale value is split at its first space into language and country, so "en
                // US" gives new Locale("en", "US"), while a value with no space gives a
                // language-only Locale.
                if(display.indexOf(" ")!=-1) {
                    Messages.setLocale(new Locale(display.substring(0, display.indexOf(" ")), display.substring(display.indexOf(" ") + 1)));
                } else {
                    Messages.setLocale(new Locale(display));
                }
            }
            // Shares the try block with the locale steps, so if they throw, the tooltip setting is
            // skipped and only a warning is logged.
            ToolTipManager.sharedInstance().setEnabled(PreferenceStore.getBoolean(strings[130]));
        } catch (Exception e) {
            ErrorLog.warn(strings[131], e);
        }
    }

    public static void applySystemProperties() {
        // Does nothing unless the stored boolean is true. Host, port and optional credentials are
        // written with the same values to two separate groups of properties; the port falls back
        // to strings[39] when unset.
        if (PreferenceStore.getBoolean(strings[33])) {
            System.err.println(strings[32]);
            String host = PreferenceStore.getString(strings[25]);
            String port = PreferenceStore.getString(strings[24], strings[39]);
            String user = PreferenceStore.getString(strings[28]);
            String password = PreferenceStore.getString(strings[23]);
            // Only host and port are echoed; user and password never reach the console.
            System.err.println((new StringBuffer()).append(strings[27]).append(host).append("").append(port).toString());
            AppBootstrap.setProperty(strings[30], strings[22]);
            AppBootstrap.setProperty(strings[26], host);
            AppBootstrap.setProperty(strings[29], port);
            // Credentials are set only as a pair; if either is null, neither property of that
            // group is written.
            if (user!=null && password!=null) {
                AppBootstrap.setProperty(strings[35], user);
                AppBootstrap.setProperty(strings[40], password);
            }

            AppBootstrap.setProperty(strings[36], strings[22]);
            AppBootstrap.setProperty(strings[37], host);
            AppBootstrap.setProperty(strings[31], port);
            if (user!=null && password!=null) {
                AppBootstrap.setProperty(strings[38], user);
                AppBootstrap.setProperty(strings[34], password);
            }
        }
    }

    public static void applyFonts() {
        UIDefaults defaults = UIManager.getDefaults();
        // Every key in this list receives the same Font instance, built once from the stored
        // family (defaulting to strings[55]) and the stored size.
        String[] fontKeys = {strings[65], strings[67], strings[69], strings[70], strings[68], strings[46], strings[57], strings[47], strings[58], strings[60], strings[44], strings[49], strings[63], strings[78], strings[42], strings[77], strings[73], strings[72], strings[48], strings[56], strings[53], strings[71], strings[80], strings[62], strings[43], strings[66], strings[59], strings[74], strings[76]};
        Font font = new Font(PreferenceStore.getString(strings[41], strings[55]), Font.PLAIN, PreferenceStore.getInt(strings[75]));
        for(int i = 0; i < fontKeys.length; ++i) {
            defaults.put(fontKeys[i], font);
        }
        // One key gets a bold font one point larger, so a stored size of 12 gives 13.
        font = new Font(PreferenceStore.getString(strings[41], strings[55]), Font.BOLD, PreferenceStore.getInt(strings[75]) + 1);
        defaults.put(strings[64], font);
        // These five keys get strings[50] appended before use and a plain font sized by a separate
        // preference.
        String[] sizeFontKeys = {strings[51], strings[61], strings[79], strings[52], strings[54]};
        font = new Font(PreferenceStore.getString(strings[41], strings[55]), Font.PLAIN, PreferenceStore.getInt(strings[45]));
        for(int i = 0; i < sizeFontKeys.length; ++i) {
            defaults.put(new StringBuffer().append(sizeFontKeys[i]).append(strings[50]).toString(), font);
        }
    }

    public static void loadConfiguration() {
        // Look and feels are installed first so the stored name can be resolved. Any Throwable
        // from setLookAndFeel is printed and swallowed, so startup continues with the look and
        // feel already active.
        LookAndFeelManager.installLookAndFeels();
        try {
            LookAndFeelManager.setLookAndFeel(PreferenceStore.getString(strings[129]));
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public static void applyTooltipDelays() {
        // A dismiss delay of zero or less becomes Integer.MAX_VALUE, so the timer effectively
        // never hides a tooltip.
        int delay = PreferenceStore.getInt(strings[0]);
        if(delay <= 0) {
            delay = Integer.MAX_VALUE;
        }
        ToolTipManager.sharedInstance().setDismissDelay(delay);
        // Initial and reshow delays read the same preference but treat zero differently: a stored
        // 0 keeps the initial delay at 0 while the reshow delay becomes Integer.MAX_VALUE; a
        // stored -1 sets both to Integer.MAX_VALUE.
        delay = PreferenceStore.getInt(strings[1]);
        if(delay < 0) {
            delay = Integer.MAX_VALUE;
        }
        ToolTipManager.sharedInstance().setInitialDelay(delay);
        delay = PreferenceStore.getInt(strings[1]);
        if(delay <= 0) {
            delay = Integer.MAX_VALUE;
        }
        ToolTipManager.sharedInstance().setReshowDelay(delay);
    }

    public static void setDefaultProperties() {
        // Five fixed properties; the first three take strings[22], the same value
        // applySystemProperties writes.
        AppBootstrap.setProperty(strings[115], strings[22]);
        AppBootstrap.setProperty(strings[117], strings[22]);
        AppBootstrap.setProperty(strings[116], strings[22]);
        AppBootstrap.setProperty(strings[119], strings[113]);
        AppBootstrap.setProperty(strings[118], strings[114]);
    }

    public static void printDiagnostics() {
        String pathList;
        int i;
        String path;
        int len;
        // The report is written in a fixed order: platform, selected properties, working
        // directory, two sorted path lists, runtime and memory, time zone and lookup summary,
        // ending with a blank line.
        System.err.println(strings[92]);
        System.err.println((new StringBuffer()).append(strings[95]).append(Platform.describe()).toString());
        System.err.println((new StringBuffer()).append(strings[110]).append(AppBootstrap.getProperty(strings[104])).toString());
        System.err.println((new StringBuffer()).append(strings[109]).append(AppBootstrap.getProperty(strings[84])).toString());
        try {
            // If canonicalization fails, the working-directory line is silently omitted.
            System.err.println((new StringBuffer()).append(strings[93]).append(new File("").getCanonicalPath()).toString());
        } catch (IOException ioe) {}
        System.err.println((new StringBuffer()).append(strings[88]).append(AppBootstrap.getProperty(strings[96])).toString());
        pathList = AppBootstrap.getProperty(strings[91]);
        // The list is split with the separator held in another property, then sorted in natural
        // String order, so entries print alphabetically rather than in their listed order.
        String[] values = PathUtils.split(pathList, AppBootstrap.getProperty(strings[87]));
        Arrays.sort(values);
        len = values.length;
        boolean first = true;

        // Empty entries are skipped; the first listed entry gets its own prefix.
        for(i = 0; i < len; ++i) {
            path = values[i];
            int pathLen = path.length();
            if (pathLen != 0) {
                if (first) {
                    // Each entry goes through resolvePath, which may append notes and shorten
                    // known directory prefixes.
                    System.err.println((new StringBuffer()).append(strings[111]).append(resolvePath(path)).toString());
                    first = false;
                } else {
                    System.err.println((new StringBuffer()).append(strings[85]).append(resolvePath(path)).toString());
                }
            }
        }
        pathList = AppBootstrap.getProperty(strings[102]);
        values = PathUtils.split(pathList, AppBootstrap.getProperty(strings[87]));
        Arrays.sort(values);
        len = values.length;
        first = true;

        // Unlike the first list, empty entries are printed and values are shown without
        // resolvePath.
        for(i = 0; i < len; ++i) {
            if (first) {
                System.err.println((new StringBuffer()).append(strings[89]).append(values[i]).toString());
                first = false;
            } else {
                System.err.println((new StringBuffer()).append(strings[85]).append(values[i]).toString());
            }
        }
        System.err.println((new StringBuffer()).append(strings[90]).append(AppBootstrap.getProperty(strings[107])).append(" ").append(AppBootstrap.getProperty(strings[94])).append(strings[99]).append(AppBootstrap.getProperty(strings[103])).append("").toString());
        // The system-details line appears only when FeatureFlags.isEnabled returns true.
        if (FeatureFlags.isEnabled()) {
            System.err.println((new StringBuffer()).append(strings[98]).append(SystemInfo.describe()).toString());
        }
        System.err.println((new StringBuffer()).append(strings[86]).append(AppBootstrap.getProperty(strings[106])).append(strings[108]).append(AppBootstrap.getProperty(strings[101])).toString());
        // Maximum heap is formatted by SizeFormatter; the processor count is the number currently
        // available to the JVM.
        System.err.println((new StringBuffer()).append(strings[97]).append(SizeFormatter.format(Runtime.getRuntime().maxMemory())).append(strings[83]).append(Runtime.getRuntime().availableProcessors()).append(strings[112]).toString());
        TimeZone tz = TimeZone.getDefault();
        System.err.println((new StringBuffer()).append(strings[81]).append(tz.getDisplayName()).toString());
        System.err.println((new StringBuffer()).append(strings[105]).append(tz.useDaylightTime()).toString());
        // The raw offset ignores daylight saving; the line above reports separately whether the
        // zone uses it.
        System.err.println((new StringBuffer()).append(strings[82]).append(OffsetFormatter.format(tz.getRawOffset())).toString());
        System.err.println((new StringBuffer()).append(strings[100]).append(ConfigLookup.summary()).toString());
        System.err.println("");
    }

    /**
     * Every replacement row is checked without stopping at a match, so a later row is compared
     * against text already extended by an earlier one. The existence test uses the original path,
     * not the extended text. Two prefixes, the strings[84] property and the canonical working
     * directory, are then replaced with labels; any exception there is ignored and the text built
     * so far is returned.
     */
    private static String resolvePath(String path) {
        File fd = new File(path);
        String resolved = path;
        for (int i = 0; i < pathReplacements.length; ++i) {
            if (resolved.equalsIgnoreCase((new StringBuffer()).append(strings[123]).append(pathReplacements[i][0]).toString())) {
                resolved = (new StringBuffer()).append(resolved).append(strings[99]).append(pathReplacements[i][1]).append("").toString();
            }
        }
        if (!fd.isFile() && !fd.isDirectory()) {
            resolved = (new StringBuffer()).append(resolved).append(strings[121]).toString();
        }
        try {
            resolved = Replacer.replace(resolved, AppBootstrap.getProperty(strings[84]), strings[122]);
            resolved = Replacer.replace(resolved, new File("").getCanonicalPath().toString(), strings[120]);
        } catch (Exception rpe) {}
        return resolved;
    }

    // Masks the first char of single-character strings; other strings are returned as they are.
    private static char[] xorChars(String fixed) {
        // The array from toCharArray is returned and xorString changes it in place, so the
        // caller's String is never altered.
        char[] arr = fixed.toCharArray();
        int len;
        do {
            len = arr.length;
            if (len != 1) {
                return arr;
            }
        } while (len == 0);
        arr[0] ^= '\\';
        return arr;
    }

    // XORs every char with a five-value key cycled by position.
    private static String xorString(char[] arr) {
        // Applying this twice to the same array restores it, because XOR with the same key at each
        // position cancels; intern makes equal results share one instance.
        int len = arr.length;
        int i = 0;
        while (i < len) {
            // The key index cycles from 0 to 4, so positions 0 and 5 use the same key.
            int keyIndex = i % 5;
            char keyChar;
            switch(keyIndex) {
                case 0: keyChar = 31; break;
                case 1: keyChar = 21; break;
                case 2: keyChar = 37; break;
                case 3: keyChar = 28; break;
                default: keyChar = 92; break;
            }
            arr[i] = ((char)(arr[i] ^ keyChar));
            i++;
        }

        return new String(arr).intern();
    }
}
