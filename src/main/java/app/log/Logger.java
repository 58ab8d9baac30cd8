package app.log;

/**
 * Writes tagged messages to the standard error stream.
 */
public class Logger {
    public static void log(String tag, String message) {
        System.err.println(tag + ": " + message);
    }
}
