package app.image;

import java.io.File;
import java.util.Arrays;

import javax.imageio.ImageIO;

/**
 * Tells image files from other files.
 */
public class ImageFiles {
	/**
	 * @return true if the file's name ends with a suffix that an image reader decodes
	 */
	public static boolean isImage(File file) {
		String name = file.getName();
		int dot = name.lastIndexOf('.');
		return dot >= 0 && file.isFile()
				&& Arrays.asList(ImageIO.getReaderFileSuffixes()).contains(name.substring(dot + 1).toLowerCase());
	}
}
