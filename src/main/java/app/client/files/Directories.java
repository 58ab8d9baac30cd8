package app.client.files;

import java.io.File;

/**
 * Folders the program keeps its files in.
 */
public class Directories {
  /**
   * @return the named folder in the user's home folder
   * @param create whether to create the folder when it is missing
   */
  public static File locate(final String name, final boolean create) {
    final File dir = new File(System.getProperty("user.home"), name);
    if (create) dir.mkdirs();
    return dir;
  }

  /**
   * @return the named folder in the program's working folder
   */
  public static File locateFallback(final String name) {
    return new File(name).getAbsoluteFile();
  }
}
