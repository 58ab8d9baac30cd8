package app.image;

import java.awt.Color;
import java.awt.image.RGBImageFilter;

/**
 * A filter to apply a correction on a buffered image
 */
public class HueFilter extends RGBImageFilter {
	private float hueShift;
	private float saturationShift;
	private float brightnessShift;
	private float[] hsb = new float[3];

	public HueFilter() {
		this(0, 0, 0);
	}

	/**
	 * Each parameter is a relative shift value.
	 * It can be negative or positive
	 *
	 * @param h shift applied to hue component
	 * @param s shift applied to saturation component
	 * @param b shift applied to brightness component
	 */
	public HueFilter(float h, float s, float b) {
		hueShift = h;
		saturationShift = s;
		brightnessShift = b;
		canFilterIndexColorModel = true;
	}

	/**
	 * It will change Hue, Saturation and Brightness
	 * component for each pixel.
	 */
	public int filterRGB(int x, int y, int rgba) {
		Color.RGBtoHSB((rgba >> 16) & 0xff, (rgba >> 8) & 0xff, (rgba >> 0) & 0xff, hsb);
		hsb[0] += hueShift;//0...1
		while (hsb[0] < 0.0F)
			hsb[0] += 1.0F;
		hsb[1] += saturationShift;//0...1
		hsb[1] = Math.max(hsb[1], 0);
		hsb[1] = Math.min(hsb[1], 1);
		hsb[2] += brightnessShift;//0...1
		hsb[2] = Math.max(hsb[2], 0);
		hsb[2] = Math.min(hsb[2], 1);
		int filteredRgb = Color.HSBtoRGB(hsb[0], hsb[1], hsb[2]);
		return (rgba & 0xFF000000) + (filteredRgb & 0x00FFFFFF);
	}
}
