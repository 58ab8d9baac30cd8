package app.icons;

import app.image.ImageBuffer;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Reads images as icons.
 */
public class ImageLoader {
	/**
	 * @return the image as an icon, or null if it can't be read
	 */
	public static Icon loadIcon(String path) {
		ImageBuffer image = app.image.io.ImageLoader.load(path);
		return image == null ? null : image.toImageIcon();
	}

	/**
	 * @return the image scaled to fit a square of the given size, or null if it can't be read
	 */
	public static Icon loadIcon(String path, int size, int quality) {
		ImageBuffer image = app.image.io.ImageLoader.load(path);
		if (image == null) {
			return null;
		}
		double scale = (double) size / Math.max(image.getWidth(), image.getHeight());
		return new ImageIcon(image.scaleTo(Math.max(1, (int) (image.getWidth() * scale)),
				Math.max(1, (int) (image.getHeight() * scale)), quality));
	}
}
