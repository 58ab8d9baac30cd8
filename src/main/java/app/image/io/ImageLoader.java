package app.image.io;

import app.image.FileImage;
import app.image.ImageBuffer;

/**
 * Reads images from files or resources.
 */
public class ImageLoader {
	/**
	 * @return the image, or null if it can't be read
	 */
	public static ImageBuffer load(String path) {
		try {
			return new ImageBuffer(new FileImage(path).toImageIcon().getImage());
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * @return the image scaled to the given size, or null if it can't be read
	 */
	public static ImageBuffer loadScaled(String path, int width, int height) {
		ImageBuffer image = load(path);
		return image == null ? null : image.scaleTo(width, height, 2);
	}
}
