package app.image;

import app.image.io.ImageFileWriter;
import app.image.ops.ImageEffects;
import app.image.ops.ImageMerger;
import app.image.ops.ImageTransforms;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.RenderingHints;
import java.awt.Transparency;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.BufferedImageOp;
import java.awt.image.ColorModel;
import java.awt.image.RGBImageFilter;
import java.awt.image.RescaleOp;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;

/**
 * Convenience class to work with images
 */
public class ImageBuffer extends BufferedImage implements ImageSource {
	private static BufferedImageOp invertFilter;
	public static boolean skipChecks = false;

	public ImageBuffer(int width, int height, int type) {
		super(width, height, type);
	}

	/**
	 * @param file image file to read
	 * @throws java.io.IOException if the file can't be read
	 * @throws IllegalArgumentException if file is null
	 * @throws NullPointerException if no decoder recognizes the file's format
	 */
	public ImageBuffer(File file) throws IOException, IllegalArgumentException {
		this(ImageIO.read(file));
	}

	public ImageBuffer(Image image) {
		this(image.getWidth(null), image.getHeight(null), TYPE_INT_ARGB);
		drawImage(image);
	}

	public ImageBuffer(BufferedImage image) {
		super(image.getColorModel(), image.getRaster(), image.isAlphaPremultiplied(), null);
	}

	public Dimension getSize() {
		return new Dimension(getWidth(), getHeight());
	}

	public ImageIcon toImageIcon() {
		return new ImageIcon(this);
	}

	public Image toImage() {
		return this;
	}

	public Graphics2D createGraphics() {
		Graphics2D ig2d = super.createGraphics();
		ig2d.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
		ig2d.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
		ig2d.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		return ig2d;
	}

	public int getDataSize() {
		return getWidth() * getHeight() * (getTransparencyType() == Transparency.BITMASK ? 4 : 3);
	}

	//TODO:add support for semi transparent images
	public int getTransparencyType() {
		return (getColorModel().getTransparency() == Transparency.OPAQUE) ? Transparency.OPAQUE : Transparency.BITMASK;
	}

	public void copyFrom(ImageBuffer source) {
		copyFrom(source, false);
	}

	public void copyFrom(ImageBuffer source, boolean imagePaste) {
		ImageMerger.merge(this, source, imagePaste);
	}

	public void drawImage(Image image) {
		Graphics2D g2d = createGraphics();
		g2d.drawImage(image, 0, 0, null);
		g2d.dispose();
	}

	public boolean hasDifferentSize(int width, int height) {
		return width > 0 && height > 0 && (getHeight() != height || getWidth() != width);
	}

	/**
	 * Scale this image to a new image of the desired resolution.
	 *
	 * @param width
	 * @param height
	 * @param quality
	 * @return scaled image
	 */
	public ImageBuffer scaleTo(int width, int height, int quality) {
		return ImageTransforms.scale(this, width, height, quality);
	}

	/**
	 * Surround the image by a colored band
	 *
	 * @param size
	 * @param color
	 * @param alpha
	 * @return image with a border around
	 */
	public ImageBuffer addBorder(int size, Color color, float alpha) {
		return ImageEffects.addBorder(this, size, color, alpha);
	}

	public ImageBuffer copy() {
		return ImageTransforms.copy(this);
	}

	/**
	 * Resize the image to another aspect ratio.
	 *
	 * @param width
	 * @param height
	 * @param aligned
	 * @return image with new size
	 */
	public ImageBuffer resizeKeepRatio(int width, int height, boolean aligned) {
		return ImageTransforms.resizeKeepRatio(this, width, height, aligned);
	}

	public ImageBuffer trim() {
		return ImageEffects.trim(this);
	}

	public ImageBuffer fillAlpha() {
		return ImageEffects.fillAlpha(this);
	}

	public ImageBuffer rotate(int degrees) {
		return ImageTransforms.rotate(this, degrees);
	}

	/**
	 * Crop image / May be used to reduce size of an image and focus it.
	 *
	 * @param width
	 * @param height
	 * @return a new image which have same dimension as those given as parameters
	 */
	public ImageBuffer crop(int width, int height) {
		return ImageTransforms.crop(this, width, height);
	}

	/**
	 * Reflect/Mirror image
	 *
	 * @param reflectionHeight restrict height of the reflection
	 * @param vertical         not vertical means horizontal
	 * @return About the original image with reflected part around it
	 */
	public ImageBuffer reflect(int reflectionHeight, boolean vertical) {
		return ImageTransforms.reflect(this, reflectionHeight, vertical);
	}

	public ImageBuffer smooth() {
		return ImageEffects.smooth(this, true);
	}

	public void makeColorTransparent(Color color) {
		replaceColor(color, new Color(color.getRed(), color.getGreen(), color.getBlue(), 0));
	}

	public void replaceColor(Color from, Color to) {
		int oldColor = from.getRGB();
		int newColor = to.getRGB();
		for (int y = 0; y < getHeight(); y++) {
			for (int x = 0; x < getWidth(); x++) {
				if (getRGB(x, y) == oldColor) {
					setRGB(x, y, newColor);
				}
			}
		}
	}

	public void fadeAlpha(int amount) {
		int[] rgbData = getPixels();
		for (int i = 0; i < rgbData.length; i++) {
			int alpha = (rgbData[i] >> 24) & 0xff;
			int red = (rgbData[i] >> 16) & 0xff;
			int green = (rgbData[i] >> 8) & 0xff;
			int blue = (rgbData[i] >> 0) & 0xff;
			rgbData[i] = (Math.max(0, alpha - amount) << 24) + (red << 16) + (green << 8) + (blue << 0);
		}
		setPixels(rgbData);
	}

	public void fillTransparentPixels(Color color) {
		ColorModel slowColorModel = getColorModel();
		int colorValue = color.getRGB();
		for (int y = 0; y < getHeight(); y++) {
			for (int x = 0; x < getWidth(); x++) {
				int alpha = slowColorModel.getAlpha(getRaster().getDataElements(x, y, null));
				if (alpha == 0) {
					setRGB(x, y, colorValue);
				}
			}
		}
	}

	public Color getFirstOpaqueColor() {
		ColorModel slowColorModel = getColorModel();
		for (int y = 0; y < getHeight(); y++) {
			for (int x = 0; x < getWidth(); x++) {
				int alpha = slowColorModel.getAlpha(getRaster().getDataElements(x, y, null));
				if (alpha > 0) {
					return new Color(getRGB(x, y));
				}
			}
		}
		return null;
	}

	public boolean writeTo(File file) {
		return ImageFileWriter.write(this, file);
	}

	public byte[] toBytes() {
		return ImageFileWriter.toBytes(this);
	}

	/**
	 * Invert RGB colors on entire image
	 */
	public void invert() {
		if (invertFilter == null) {
			invertFilter = new RescaleOp(-1f, 255f, null);
		}
		invertFilter.filter(this, this);
	}

	/**
	 * « Mirror » this image.
	 */
	public void flipHorizontal() {
		AffineTransform transform = AffineTransform.getTranslateInstance(getWidth(), 0);
		transform.scale(-1, 1);
		Graphics2D g = this.createGraphics();
		g.setComposite(AlphaComposite.Src);
		g.drawImage(copy(), transform, null);
		g.dispose();
	}

	public int[] getPixels() {
		return this.getRGB(0, 0, getWidth(), getHeight(), null, 0, getWidth());
	}

	public void setPixels(int[] pixels) {
		this.setRGB(0, 0, getWidth(), getHeight(), pixels, 0, getWidth());
	}

	public boolean sameSize(ImageBuffer other) {
		return other != null && this.getWidth() == other.getWidth() && this.getHeight() == other.getHeight();
	}

	public boolean hasSize(int width, int height) {
		return this.getWidth() == width && this.getHeight() == height;
	}

	/**
	 * Compare data of provided image with this image.
	 * Flag as equal only if all pixels are at the same coordinates.
	 */
	public boolean samePixels(ImageBuffer other) {
		if (this.sameSize(other)) {
			int[] pixels1 = getPixels();
			int[] pixels2 = other.getPixels();
			if (pixels1.length != pixels2.length)
				return false;
			for (int i = 0; i < pixels1.length; i++) {
				if (pixels1[i] != pixels2[i])
					return false;
			}
			return true;
		}
		return false;
	}

	/**
	 * Apply a filter to this image, pixel by pixel.
	 *
	 * @param filter
	 */
	public void applyFilter(RGBImageFilter filter) {
		int tx, ty;
		int cx = getWidth(), cy = getHeight();
		int[] pixels = getPixels();
		int i = 0;
		for (ty = 0; ty < cy; ty++) {
			for (tx = 0; tx < cx; tx++) {
				pixels[i] = filter.filterRGB(tx, ty, pixels[i]);
				i++;
			}
		}
		setPixels(pixels);
	}

	/**
	 * Scale color components by the given factor
	 *
	 * @param alpha
	 */
	public void rescale(float alpha) {
		new RescaleOp(alpha, 0, null).filter(this, this);
	}
}
