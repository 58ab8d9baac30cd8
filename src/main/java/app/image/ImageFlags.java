/*
 * A single global switch, shared by all code and off until set.
 */
package app.image;

public class ImageFlags {
  public static boolean active = false;
}
