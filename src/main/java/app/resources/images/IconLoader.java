package app.resources.images;

import java.awt.Image;
import java.awt.image.BufferedImage;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Loads the program's icons from the class path; a missing icon is a blank placeholder.
 */
public class IconLoader {
    public static Image loadImage(String name) {
        URL url = name == null || name.length() == 0 ? null : IconLoader.class.getResource(name);
        return url != null ? new ImageIcon(url).getImage() : new BufferedImage(16, 16, BufferedImage.TYPE_INT_ARGB);
    }

    public static Icon loadIcon(String name) {
        return new ImageIcon(loadImage(name));
    }
}
