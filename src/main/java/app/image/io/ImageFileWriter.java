package app.image.io;

import app.image.ImageBuffer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Writes images in PNG format.
 */
public class ImageFileWriter {
	/**
	 * @return false if the file could not be written
	 */
	public static boolean write(ImageBuffer image, File file) {
		try {
			return ImageIO.write(image, "png", file);
		} catch (IOException e) {
			return false;
		}
	}

	/**
	 * @return the image as the bytes of a PNG file
	 */
	public static byte[] toBytes(ImageBuffer image) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			return null;
		}
		return out.toByteArray();
	}
}
