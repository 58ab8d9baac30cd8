/*
 * Percent-encodes every character other than ASCII letters and digits as its UTF-8 bytes, and
 * decodes percent escapes back into text. encode passes each such character, together with a
 * following low surrogate when it is a high surrogate, through a writer into a reused byte buffer;
 * appendEscaped then writes each byte as %XX. decode gathers each run of consecutive escapes into
 * a buffer and converts the run as UTF-8 in one go, so multi-byte sequences become single
 * characters. Both methods return null for null input or an unexpected exception, and they return
 * the input object itself when nothing changed.
 */
package app.encoding;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

public class UrlCodec {

    public static final int SPACE = 0x20;

    // Character encoding used for the escaped bytes
    private static final String ENCODING = "UTF-8";

    public static String encode(String urlString) {
        if (urlString == null)
            return null;

        try {
            boolean foundNonAsciiChars = false;
            StringBuffer result = new StringBuffer(urlString.length());
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The writer is reused across consecutive escaped characters and is recreated after
            // any letter or digit.
            OutputStreamWriter writer = null;
            for (int i = 0; i < urlString.length();) {
                char ch = urlString.charAt(i);
                // Only ASCII letters and digits pass through, so space, '-', '.' and '_' are all
                // escaped; for example, "a b" becomes "a%20b".
                if ('a' <= ch && ch <= 'z') {
                    result.append(ch);
                    writer = null;
                } else if ('A' <= ch && ch <= 'Z') {
                    result.append(ch);
                    writer = null;
                } else if ('0' <= ch && ch <= '9') {
                    result.append(ch);
                    writer = null;
                } else {
                    try {
                        if (writer == null)
                            writer = new OutputStreamWriter(baos, ENCODING);
                        writer.write(ch);

                        // If this character represents the start of a Unicode
                        // surrogate pair, then pass the next char and continue on
                        if (ch >= 0xd800) {
                            if (ch <= 0xdbff) {
                                if ((i + 1) < urlString.length()) {
                                    int nextCh = urlString.charAt(i + 1);
                                    if (nextCh >= 0xdc00) {
                                        if (nextCh <= 0xdfff) {
                                            writer.write(nextCh);
                                            i++;
                                        }
                                    }
                                }
                            }
                        }

                        // Flushing forces the encoder to push its bytes into baos before
                        // toByteArray reads them.
                        writer.flush();
                    } catch (IOException e) {
                        // The character is dropped from the result; i is advanced here because
                        // continue skips the increment at the bottom of the loop.
                        baos.reset();
                        i++;
                        continue;
                    }
                    byte[] bytes = baos.toByteArray();
                    for (int j = 0; j < bytes.length; j++) {
                        // For example, 'é' becomes bytes C3 A9 and is written as "%C3%A9".
                        appendEscaped(result, bytes[j]);
                    }
                    baos.reset();
                    // This is set for any escaped character, including ASCII punctuation, so the
                    // rebuilt string is returned.
                    foundNonAsciiChars = true;
                }

                i++;
            }

            // avoid copying strings unnecessarily
            return foundNonAsciiChars ? result.toString() : urlString;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void appendEscaped(StringBuffer sb, byte b) {
        sb.append('%');
        // Masking after the shift removes sign extension from negative bytes: for 0xA9 (-87),
        // -87>>4 is -6, and -6 & 0x0f is 10, giving 'a', which becomes 'A'.
        char ch = Character.forDigit((b >> 4) & 0x0f, 16);
        // converting to use uppercase letter as part of
        // the hex value if ch is a letter.
        if (Character.isLetter(ch)) {
            ch -= 0x20;
        }
        sb.append(ch);
        ch = Character.forDigit(b & 0x0f, 16);
        if (Character.isLetter(ch)) {
            ch -= 0x20;
        }
        sb.append(ch);
    }

    public static String decode(String urlString) {
        if (urlString == null)
            return null;

        if (urlString.indexOf("") == -1)
            return urlString;

        try {
            boolean foundNonAsciiChars = false;
            StringBuffer result = new StringBuffer();
            int i = 0;

            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            char ch;
            // The loop tests chars for length and indexes, but reads escape text from urlString,
            // which holds the same characters.
            char[] chars = new char[urlString.length()];
            urlString.getChars(0, chars.length, chars, 0);

            while (i < chars.length) {
                ch = chars[i];
                switch (ch) {
                    case '%':
                        try {
                            // Consumes consecutive escapes as long as two characters follow each
                            // '%', parsing each pair as one hex byte; "%C3%A9" yields two bytes
                            // that become 'é' at the conversion below.
                            while (i + 2 < chars.length && ch == '%') {
                                baos.write((byte)
                                                Integer.parseInt(urlString.substring(i + 1, i + 3), 16));
                                i = i + 3;
                                if (i < chars.length)
                                    ch = urlString.charAt(i);
                            }
                            // A '%' with fewer than two characters after it is kept literally; for
                            // example, "50%" stays "50%" and "%41%" becomes "A%".
                            if (i < chars.length && ch == '%') {
                                baos.write('%');
                                i++;
                            }

                            // Malformed UTF-8 byte sequences are replaced with a substitute
                            // character rather than rejected.
                            result.append(baos.toString(ENCODING));
                            baos.reset();
                            foundNonAsciiChars = true;
                        } catch (NumberFormatException e) {
                            // i still points at the '%' whose pair failed to parse; bytes gathered
                            // so far are flushed, that '%' is kept, and scanning resumes after it,
                            // so "%zz" stays "%zz".
                            if (baos.size() > 0) {
                                result.append(baos.toString(ENCODING));
                                baos.reset();
                                foundNonAsciiChars = true;
                            }
                            result.append('%');
                            i++;
                        }
                        break;

                    default:
                        // Every other character is copied unchanged, so '+' is not turned into a
                        // space.
                        result.append(ch);
                        i++;
                }
            }

            // avoid copying strings unnecessarily
            return foundNonAsciiChars ? result.toString() : urlString;
        } catch (Exception e) { // Something unexpected went wrong
            e.printStackTrace();
            return null;
        }
    }


    private static String decryptString(char[] letters) {
        int i = 0;
        if (letters.length > 0) do {
            // XORs each character in place with a key that repeats every five positions, then
            // interns the result.
            letters[i] = (char) (letters[i] ^ (char) (i % 5 == 0 ? 42 : i % 5 == 1 ? 43 : i % 5 == 2 ? 39 : i % 5 == 3 ? 97 : 78));
            i++;
        } while(i < letters.length);

        return new String(letters).intern();
    }

}
