/*
 * Holds label strings built when the class loads, a map from further keys to those labels, and a
 * classifier that turns a label into a numeric type code. Each constant is decoded by toXorChars
 * and then toText, which undo a character-wise XOR and intern the result. The static block must
 * run after the field initializers above it, because the map stores references to fields such as
 * twoTypeLabel that are set there. typeOf reads NameTable.enabled to choose its path.
 */
package app.ui.options.labels;

import java.util.HashMap;

public class LabelTable {
    public static final String twoTypeAltLabel = toText(toXorChars(""));
    public static final String oneTypeLabel = toText(toXorChars(""));
    public static final String twoTypeLabel = toText(toXorChars(""));
    public static final String threeTypeAltLabel = toText(toXorChars(""));
    public static final String threeTypeLabel = toText(toXorChars(""));
    public static final String selfMappedAltLabel;
    public static final String selfMappedLabel;
    public static final String zeroTypeLabel;
    public static final String otherLabel;
    public static final String spareLabel = toText(toXorChars(""));
    public static final String threeTypeExtraLabel;
    /**
     * Raw map from key strings to label constants. Its last two entries map a label to itself, so
     * lookupValue returns such a label unchanged.
     */
    private static HashMap labelMap;

    static {
        selfMappedAltLabel = toText(toXorChars(""));
        selfMappedLabel = toText(toXorChars(""));
        zeroTypeLabel = toText(toXorChars(""));
        otherLabel = toText(toXorChars(""));
        threeTypeExtraLabel = toText(toXorChars(""));
        labelMap = new HashMap();
        labelMap.put(toText(toXorChars("")), twoTypeLabel);
        labelMap.put(toText(toXorChars("")), oneTypeLabel);
        labelMap.put(toText(toXorChars("")), threeTypeExtraLabel);
        labelMap.put(toText(toXorChars("")), twoTypeAltLabel);
        labelMap.put(toText(toXorChars("")), threeTypeLabel);
        labelMap.put(toText(toXorChars("")), otherLabel);
        labelMap.put(toText(toXorChars("")), zeroTypeLabel);
        labelMap.put(toText(toXorChars("")), threeTypeAltLabel);
        labelMap.put(selfMappedLabel, selfMappedLabel);
        labelMap.put(selfMappedAltLabel, selfMappedAltLabel);
    }

    /**
     * Returns the label mapped to labelValue, or null for any key not put in the static block.
     * Matching is exact and case-sensitive, unlike typeOf.
     */
    public static String lookupValue(String labelValue) {
        return (String) labelMap.get(labelValue);
    }

    // Maps a label to its type code; unknown labels give 100.
    public static int typeOf(String strType) {
        // While this flag is true, every branch below is skipped and the result is n from the
        // first comparison alone.
        boolean bl = NameTable.enabled;

        int n = strType.equalsIgnoreCase(zeroTypeLabel) ? 1 : 0;
        if (!bl) {
            if (n != 0) {
                return 0;
            }
            n = strType.equalsIgnoreCase(oneTypeLabel) ? 1 : 0;
        }
        if (!bl) {
            if (n != 0) {
                return 1;
            }
            n = strType.equalsIgnoreCase(twoTypeLabel) ? 1 : 0;
        }
        // A label and its alternate share one code: the two-type label or its alternate give 2,
        // and the three-type label, its alternate or the extra label give 3. A null strType throws
        // NullPointerException at the first comparison.
        if (!bl) {
            if (n == 0 && !strType.equalsIgnoreCase(twoTypeAltLabel)) {
                if (!bl) {
                    n = strType.equalsIgnoreCase(threeTypeLabel) ? 1 : 0;
                }
                if (!bl) {
                    if (n == 0 && !strType.equalsIgnoreCase(threeTypeAltLabel)) {
                        if (!bl) {
                            n = strType.equalsIgnoreCase(threeTypeExtraLabel) ? 1 : 0;
                        }
                        if (!bl) {
                            if (n != 0) {
                                return 3;
                            }
                            return 100;
                        }
                    } else {
                        return 3;
                    }
                }
            } else {
                return 2;
            }
        }
        return n;
    }

    // First decoding step for the encoded string constants.
    private static char[] toXorChars(String raw) {
        // A one-char input has that char XORed with 97. Input of any other length is returned as
        // its char array unchanged for toText.
        char[] buf = raw.toCharArray();
        if (buf.length != 1) {
            return buf;
        }
        buf[0] = (char) (buf[0] ^ 97);
        return buf;
    }

    // Second decoding step: XORs every char with a rotating key.
    private static String toText(char[] codes) {
        // Char i is XORed with ops[i % 5], so index 7 uses ops[2]. The array is changed in place,
        // and interning lets equal labels share one instance.
        char[] ops = {'<', 'x', 'B', 'z', 'a'};
        int idx = 0;
        while (idx < codes.length) {
            codes[idx] = (char) (codes[idx] ^ ops[idx % 5]);
            idx++;
        }
        return new String(codes).intern();
    }
}
