/*
 * Converts internal option names to localized display text and back. names lists the canonical
 * names, aliases pairs a name in its first column, matched case-insensitively, with a message key,
 * and labels holds a default name and a fallback key. localizeName passes a name through
 * lookupAlias and then Messages.getString, and findName reverses this by localizing each name in
 * turn. The constants are decoded in the static block by the same two-step XOR as LabelTable, with
 * other keys.
 */
package app.ui.options.labels;

import app.i18n.Messages;

public class NameTable {
    public static final String[] names;
    private static final String[][] aliases;
    private static final String[] labels;
    public static boolean enabled;

    static {
        labels = new String[]{toText(toXorChars("")), toText(toXorChars(""))};
        names = new String[]{labels[0], toText(toXorChars("")), toText(toXorChars("")), toText(toXorChars("")), toText(toXorChars("")), toText(toXorChars("")), toText(toXorChars("")), toText(toXorChars("")), toText(toXorChars(""))};
        aliases = new String[][]{
                {labels[0], toText(toXorChars(""))},
                {toText(toXorChars("")), toText(toXorChars(""))},
                {toText(toXorChars("")), toText(toXorChars(""))},
                {toText(toXorChars("")), toText(toXorChars(""))},
                {toText(toXorChars("")), toText(toXorChars(""))},
                {toText(toXorChars("")), toText(toXorChars(""))},
                {toText(toXorChars("")), toText(toXorChars(""))},
                {toText(toXorChars("")), toText(toXorChars(""))},
                {toText(toXorChars("")), toText(toXorChars(""))}};
    }

    /**
     * The search ignores case and returns the first matching position in names, or -1.
     */
    public static int indexOfName(String name) {
        for (int i = 0; i < names.length; ++i) {
            if (!names[i].equalsIgnoreCase(name)) continue;
            return i;
        }
        return -1;
    }

    /**
     * Compares the exact localized text, with case, and returns the canonical name. Returns null
     * when no name localizes to value.
     */
    public static String findName(String value) {
        for (int i = 0; i < names.length; ++i) {
            if (!NameTable.localizeName(names[i]).equals(value)) continue;
            return names[i];
        }
        return null;
    }

    public static String localizeName(String name) {
        // A null name falls back to labels[0], which is also the first entry of names and of
        // aliases.
        if (name == null) {
            name = labels[0];
        }
        return Messages.getString(NameTable.lookupAlias(name));
    }

    public static String lookupAlias(String lookup) {
        // When enabled is true, the loop returns aliases[0][0] on its first pass without
        // comparing.
        boolean flag = enabled;
        for (int i = 0; i < aliases.length; ++i) {
            if (flag) {
                return aliases[i][0];
            }
            if (aliases[i][0].equalsIgnoreCase(lookup)) {
                return aliases[i][1];
            }
        }
        // This fallback key is used when no alias row matches.
        return labels[1];
    }

    // First decoding step for the encoded string constants.
    private static char[] toXorChars(String raw) {
        char[] buf = raw.toCharArray();
        if (buf.length != 1) {
            return buf;
        }
        buf[0] = (char) (buf[0] ^ 10);
        return buf;
    }

    // Second decoding step: XORs every char with a rotating key.
    private static String toText(char[] codes) {
        char[] ops = {'e', 'w', '6', '\u001e', '\n'};
        int idx = 0;
        while (idx < codes.length) {
            codes[idx] = (char) (codes[idx] ^ ops[idx % 5]);
            idx++;
        }
        return new String(codes).intern();
    }
}
