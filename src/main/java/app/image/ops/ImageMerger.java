package app.image.ops;

import app.image.ImageBuffer;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;

/**
 * Copies one image into another.
 */
public class ImageMerger {
	/**
	 * @param imagePaste draws the source over the target; otherwise the source's pixels replace
	 *            the target's, transparency included
	 */
	public static void merge(ImageBuffer target, ImageBuffer source, boolean imagePaste) {
		Graphics2D g = target.createGraphics();
		if (!imagePaste) {
			g.setComposite(AlphaComposite.Src);
		}
		g.drawImage(source, 0, 0, null);
		g.dispose();
	}
}
