package app.image.ops;

import app.image.ImageBuffer;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;

/**
 * Operations that change the look of an image. Each returns a new image.
 */
public class ImageEffects {
	/**
	 * Surrounds the image by a band of the given size, color and opacity.
	 */
	public static ImageBuffer addBorder(ImageBuffer image, int size, Color color, float alpha) {
		ImageBuffer result = new ImageBuffer(image.getWidth() + 2 * size, image.getHeight() + 2 * size, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = result.createGraphics();
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC, alpha));
		g.setColor(color);
		g.fillRect(0, 0, result.getWidth(), result.getHeight());
		g.setComposite(AlphaComposite.Src);
		g.drawImage(image, size, size, null);
		g.dispose();
		return result;
	}

	/**
	 * Cuts away the fully transparent rows and columns around the image.
	 */
	public static ImageBuffer trim(ImageBuffer image) {
		int w = image.getWidth(), h = image.getHeight();
		int[] pixels = image.getPixels();
		int left = w, top = h, right = -1, bottom = -1;
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				if ((pixels[y * w + x] >>> 24) != 0) {
					left = Math.min(left, x);
					right = Math.max(right, x);
					top = Math.min(top, y);
					bottom = Math.max(bottom, y);
				}
			}
		}
		if (right < 0) {
			return ImageTransforms.copy(image);
		}
		return new ImageBuffer(image.getSubimage(left, top, right - left + 1, bottom - top + 1)).copy();
	}

	/**
	 * @return a copy with every pixel made opaque
	 */
	public static ImageBuffer fillAlpha(ImageBuffer image) {
		ImageBuffer result = ImageTransforms.copy(image);
		int[] pixels = result.getPixels();
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] |= 0xFF000000;
		}
		result.setPixels(pixels);
		return result;
	}

	/**
	 * Blurs the image by averaging each pixel with its neighbours.
	 *
	 * @param keepEdges leaves the border pixels as they are instead of clearing them
	 */
	public static ImageBuffer smooth(ImageBuffer image, boolean keepEdges) {
		float[] weights = new float[9];
		java.util.Arrays.fill(weights, 1f / 9);
		ConvolveOp op = new ConvolveOp(new Kernel(3, 3, weights), keepEdges ? ConvolveOp.EDGE_NO_OP : ConvolveOp.EDGE_ZERO_FILL, null);
		return new ImageBuffer(op.filter(ImageTransforms.copy(image), null));
	}
}
