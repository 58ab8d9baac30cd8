package app.image2;

public class ImageFlags {
  public static boolean active = false;
}
