package app.config;

import java.util.Properties;

/**
 * Properties that also hold the program's debug switches; every switch is off.
 */
public class DebugFlags extends Properties {
    public static boolean enabled = false;
    public static boolean active = false;
    public static boolean interim = false;
    public static boolean toggled = false;
    public static boolean ENABLE_DEBUG = false;
}
