package app.client.system;

/**
 * The operating system and the Java runtime.
 */
public class SystemInfo {
  private static final String OS = System.getProperty("os.name", "");

  /**
   * @return whether the system's own look and feel is the one to use (macOS)
   */
  public static boolean prefersSystemLookAndFeel() {
    return OS.startsWith("Mac");
  }

  /**
   * @return whether the platform's look and feel is the one to use (Windows)
   */
  public static boolean prefersPlatformLookAndFeel() {
    return OS.startsWith("Windows");
  }

  /**
   * @return the Java runtime's name and version
   */
  public static String describe() {
    return System.getProperty("java.vm.name") + " " + System.getProperty("java.version");
  }
}
