package app.image;

import java.awt.Image;

import javax.swing.ImageIcon;

/**
 * An image that can be shown, whatever it was read from.
 */
public interface ImageSource {
	int getWidth();

	int getHeight();

	ImageIcon toImageIcon();

	Image toImage();
}
