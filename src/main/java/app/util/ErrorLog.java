/*
 * Every entry point funnels into log(message, e), which prints the message as a line on standard
 * error and then prints the throwable's stack trace.
 */
package app.util;

/**
 * Writes errors, with their stack traces, to the standard error stream.
 */
public class ErrorLog {
    public static void log(Throwable e) {
        log(null, e);
    }

    public static void log(String message, Throwable e) {
        // A null or empty message prints nothing, and a null throwable prints no trace, so
        // log(null, null) writes nothing at all.
        if (message != null && message.length() > 0) {
            System.err.println(message);
        }
        if (e != null) {
            e.printStackTrace();
        }
    }

    public static void error(String message) {
        log(message, null);
    }

    public static void error(String message, Throwable e) {
        log(message, e);
    }

    public static void warn(String message, Throwable e) {
        log(message, e);
    }

    public static void logError(String message, Throwable e) {
        log(message, e);
    }

    public static void report(Throwable e) {
        log(null, e);
    }
}
