package app.image.ops;

import app.image.ImageBuffer;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;

/**
 * Operations that change the size or geometry of an image. Each returns a new image.
 */
public class ImageTransforms {
	/**
	 * @param quality 0 nearest neighbour, 1 bilinear, 2 and above bicubic
	 */
	public static ImageBuffer scale(ImageBuffer image, int width, int height, int quality) {
		ImageBuffer result = new ImageBuffer(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		g.setRenderingHint(RenderingHints.KEY_INTERPOLATION, quality <= 0 ? RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR
				: quality == 1 ? RenderingHints.VALUE_INTERPOLATION_BILINEAR : RenderingHints.VALUE_INTERPOLATION_BICUBIC);
		g.drawImage(image, 0, 0, width, height, null);
		g.dispose();
		return result;
	}

	public static ImageBuffer copy(ImageBuffer image) {
		ImageBuffer result = new ImageBuffer(image.getWidth(), image.getHeight(), BufferedImage.TYPE_INT_ARGB);
		result.setPixels(image.getPixels());
		return result;
	}

	/**
	 * Scales to the given width and height; a side given as -1 follows from the other by the
	 * image's aspect ratio.
	 *
	 * @param aligned rounds the computed side to the nearest pixel instead of truncating it
	 */
	public static ImageBuffer resizeKeepRatio(ImageBuffer image, int width, int height, boolean aligned) {
		double ratio = (double) image.getWidth() / image.getHeight();
		double round = aligned ? 0.5 : 0;
		if (width < 0) {
			width = Math.max(1, (int) (height * ratio + round));
		} else if (height < 0) {
			height = Math.max(1, (int) (width / ratio + round));
		}
		return scale(image, width, height, 2);
	}

	/**
	 * Rotates clockwise by the given degrees; the result holds the whole rotated image.
	 */
	public static ImageBuffer rotate(ImageBuffer image, int degrees) {
		double angle = Math.toRadians(degrees);
		double sin = Math.abs(Math.sin(angle)), cos = Math.abs(Math.cos(angle));
		int w = image.getWidth(), h = image.getHeight();
		int width = (int) Math.round(w * cos + h * sin), height = (int) Math.round(w * sin + h * cos);
		ImageBuffer result = new ImageBuffer(width, height, BufferedImage.TYPE_INT_ARGB);
		AffineTransform transform = AffineTransform.getTranslateInstance(width / 2.0, height / 2.0);
		transform.rotate(angle);
		transform.translate(-w / 2.0, -h / 2.0);
		Graphics2D g = result.createGraphics();
		g.drawImage(image, transform, null);
		g.dispose();
		return result;
	}

	/**
	 * Keeps the centre of the image, of the given size.
	 */
	public static ImageBuffer crop(ImageBuffer image, int width, int height) {
		ImageBuffer result = new ImageBuffer(width, height, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		g.drawImage(image, (width - image.getWidth()) / 2, (height - image.getHeight()) / 2, null);
		g.dispose();
		return result;
	}

	/**
	 * @return the image with its mirror image, at most reflectionHeight pixels of it, below it,
	 *         or beside it on the right if vertical
	 */
	public static ImageBuffer reflect(ImageBuffer image, int reflectionHeight, boolean vertical) {
		int w = image.getWidth(), h = image.getHeight();
		int size = Math.min(reflectionHeight, vertical ? w : h);
		ImageBuffer result = new ImageBuffer(vertical ? w + size : w, vertical ? h : h + size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		g.drawImage(image, 0, 0, null);
		if (vertical) {
			g.drawImage(image, w, 0, w + size, h, w, 0, w - size, h, null);
		} else {
			g.drawImage(image, 0, h, w, h + size, 0, h, w, h - size, null);
		}
		g.dispose();
		return result;
	}
}
