package app.util;

import java.nio.charset.StandardCharsets;

/**
 * Turns text into bytes and back, as UTF-8.
 */
public class Strings {
    public static String fromBytes(byte[] bytes) {
        return bytes == null ? null : new String(bytes, StandardCharsets.UTF_8);
    }

    public static byte[] toBytes(String text) {
        return text == null ? new byte[0] : text.getBytes(StandardCharsets.UTF_8);
    }
}
