package app.common.os;

import java.awt.Toolkit;

/**
 * The operating system.
 */
public class Platform {
  private static final String OS = System.getProperty("os.name", "");

  /**
   * @return whether the Metal look and feel is the one to use (Linux)
   */
  public static boolean isMetalPlatform() {
    return OS.startsWith("Linux");
  }

  /**
   * @return whether the Metal look and feel is the one to use on another Unix
   */
  public static boolean isAltMetalPlatform() {
    return !isMetalPlatform() && !OS.startsWith("Mac") && !OS.startsWith("Windows");
  }

  public static boolean supportsAlwaysOnTop() {
    return Toolkit.getDefaultToolkit().isAlwaysOnTopSupported();
  }

  /**
   * @return the operating system's name, version and architecture
   */
  public static String describe() {
    return OS + " " + System.getProperty("os.version") + " " + System.getProperty("os.arch");
  }
}
