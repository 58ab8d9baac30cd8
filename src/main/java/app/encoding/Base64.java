/*
 * Converts between text or bytes and Base64 text that uses the standard 64-character alphabet and
 * '=' padding. A static initializer builds the forward alphabet and a 256-entry reverse table.
 * decodeBytes feeds characters through a bit accumulator using that table; if decoding throws, it
 * trims trailing text and retries, or else returns the bytes of a fixed message. The public static
 * fallbackFlag is shared by all callers and, when true, makes decodeBytes skip padding handling
 * and the whole decode loop.
 */
package app.encoding;

import app.config.DebugFlags;
import app.util.Strings;

public class Base64 {
    /**
     * Holds 65 characters: the 64 Base64 digits plus '=' at index 64, which encode selects for
     * padding.
     */
    private static char[] alphabet;
    /**
     * Maps a character's low 8 bits to its 6-bit value, or -1 for any character outside the
     * alphabet, including '='.
     */
    private static byte[] decodeTable;
    public static boolean fallbackFlag = false;
    /**
     * Field initializers and static blocks run in textual order, so these entries are built before
     * the static block below and must not depend on alphabet or decodeTable.
     */
    private static final String[] messages = {decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars("")), decryptString(decryptChars(""))};

    static {
        alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=".toCharArray();

        decodeTable = new byte[256];
        // Filling with -1 first makes every byte not assigned below count as invalid, so
        // decodeBytes skips it.
        for (int i = 0; i < 256; i++) decodeTable[i] = -1;
        // For example 'C' (67) maps to 2, 'c' to 28 and '5' to 57.
        for (int i = (int) 'A'; i <= (int) 'Z'; i++) decodeTable[i] = (byte) (i - 'A');
        for (int i = (int) 'a'; i <= (int) 'z'; i++) decodeTable[i] = (byte) (26 + i - 'a');
        for (int i = (int) '0'; i <= (int) '9'; i++) decodeTable[i] = (byte) (52 + i - '0');
        decodeTable[(int) '+'] = 62;
        decodeTable[(int) '/'] = 63;
    }


    public static String encode(String string) {
        if (string == null) return null;
        // getBytes uses the JVM's default charset, so the output for non-ASCII text depends on
        // that setting.
        return encode(string.getBytes());
    }

    public static String decode(String string) {
        if (string == null) return null;
        try {
            return Strings.fromBytes(decodeBytes(string));
        } catch (Exception ex) {
            return null;
        }
    }


    /**
     * The loop body runs once: any array whose length is not exactly 1 is returned unchanged, and
     * a single character is XORed with '='.
     */
    private static char[] decryptChars(String str){
        char[] chars = str.toCharArray();
        do {
            if(chars.length != 1)
                return chars;
        } while(chars.length == 0);
        chars[0] = (char) (chars[0] ^ '=');
        return chars;
    }

    private static String decryptString(char[] letters) {
        int i = 0;
        if (letters.length > 0) do {
            // XORs each character in place with a key that repeats every five positions; the
            // caller's array is modified.
            letters[i] = (char) (letters[i] ^ (char) (i % 5 == 0 ? 89 : i % 5 == 1 ? 67 : i % 5 == 2 ? 23 : i % 5 == 3 ? 88 : 61));
            i++;
        } while(i < letters.length);

        return new String(letters).intern();
    }

    public static byte[] decodeBytes(String str) {

        try {
            char[] data = str.toCharArray();
            // Gives an upper bound of three bytes for every four characters, rounded up; for a
            // four-character input ending in '=', the bound drops from 3 to 2.
            int len = ((data.length + 3) / 4) * 3;
            if (data.length > 1 && !fallbackFlag && data[data.length - 1] == '=') --len;
            if (data.length > 2 && !fallbackFlag && data[data.length - 2] == '=') --len;

            byte[] out = new byte[len];

            int shift = 0;
            int accum = 0;
            int index = 0;

            // Each valid character adds 6 bits, and whenever 8 or more are pending the top 8 are
            // emitted, so four characters yield three bytes (pending bits go 6, 12→4, 10→2, 8→0).
            for (int ix = 0; ix < data.length && !fallbackFlag; ix++) {
                int value = decodeTable[data[ix] & 0xFF];
                if (value >= 0) {
                    accum <<= 6;
                    shift += 6;
                    accum |= value;
                    if (!fallbackFlag && shift >= 8) {
                        shift -= 8;
                        out[index++] = (byte) ((accum >> shift) & 0xff);
                    }
                }
            }

            // Characters that were skipped leave len as an overestimate, so the array is trimmed
            // to the count actually written.
            byte[] decodedBytes = new byte[index];
            System.arraycopy(out, 0, decodedBytes, 0, index);
            return decodedBytes;
        } catch (Exception ex) {
            if (!fallbackFlag && str.endsWith(messages[1])) {
                System.err.println(messages[0]);
                // Each retry removes characters, so the recursion ends.
                return decodeBytes(str.substring(0,str.length()-2));
            }

            if ( !fallbackFlag && str.endsWith("\n")) {
                System.err.println(messages[3]);
                return decodeBytes(str.substring(0,str.length()-1));
            }

            System.err.println(messages[2] + str + "");

            String message = messages[4];
            byte[] bytes = message.getBytes();
            // The flag is static, so toggling it changes the behaviour of every later call in
            // every thread.
            if (DebugFlags.enabled)
                fallbackFlag = !fallbackFlag;
            return bytes;
        }
    }

    public static String encode(byte[] octetString) {
        int bit6;
        int bit12;
        int bit18;
        // Output is four characters per started group of three bytes; for example, 5 bytes give 8
        // characters.
        char[] out = new char[((octetString.length + 2) / 3) * 4];

        for (int ix = 0, ox = 0; ix < octetString.length; ix += 3, ox += 4) {

            boolean hasSecond = false;
            boolean hasThird = false;

            // Packs up to three bytes into 24 bits, with zero bits standing in for bytes past the
            // end.
            int multiple = (0xff & (int) octetString[ix]);
            multiple <<= 8;
            if (ix + 1 < octetString.length) {
                hasSecond = true;
                multiple |= (0xff & (int) octetString[ix + 1]);
            }

            multiple <<= 8;
            if ((ix + 2) < octetString.length) {
                hasThird = true;
                multiple |= (0xff & (int) octetString[ix + 2]);
            }

            // 64 selects '=', so a one-byte tail ends in two '=' and a two-byte tail ends in one.
            bit6 = 64;
            if (hasThird) bit6 = multiple & 0x3f;
            multiple >>= 6;
            bit12 = 64;
            if (hasSecond) bit12 = multiple & 0x3f;
            multiple >>= 6;
            bit18 = multiple & 0x3f;
            int bit24 = multiple>>6 & 0x3f;

            // The four 6-bit groups are written right to left, lowest bits last.
            out[ox + 3] = alphabet[bit6];
            out[ox + 2] = alphabet[bit12];
            out[ox + 1] = alphabet[bit18];
            out[ox + 0] = alphabet[bit24];
        }

        return new String(out);
    }

}
