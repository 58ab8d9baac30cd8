/*
 * Paints ImagePanel in its solid, gradient, tiled and scaled modes into a 20 × 10 image and checks
 * chosen pixels. The tile is a 2 × 2 PNG written to a temporary folder, with only its top-left
 * pixel set to opaque green.
 */
package app.ui.overlay;

import static org.junit.Assert.*;

import app.image.ImageBuffer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImagePanelTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static BufferedImage paint(ImagePanel panel) {
		// Sizing the panel to match the image makes the fill, gradient and scaled modes cover
		// exactly these 20 × 10 pixels.
		panel.setSize(20, 10);
		BufferedImage out = new BufferedImage(20, 10, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		panel.paintComponent(g);
		g.dispose();
		return out;
	}

	@Test
	public void paintsItsBackground() throws Exception {
		ImagePanel panel = new ImagePanel();
		panel.setMode(ImagePanel.MODE_SOLID);
		panel.setBackgroundColor(Color.red);
		assertEquals(0xFFFF0000, paint(panel).getRGB(5, 5));

		panel.setMode(ImagePanel.MODE_GRADIENT);
		panel.setGradientColors(Color.black, Color.white);
		BufferedImage gradient = paint(panel);
		// The blue channel grows from left to right, so the gradient runs from black at x = 1
		// toward white at x = 18.
		assertTrue((gradient.getRGB(1, 5) & 0xFF) < (gradient.getRGB(18, 5) & 0xFF));

		ImageBuffer tile = new ImageBuffer(2, 2, BufferedImage.TYPE_INT_ARGB);
		// Only (0, 0) is set; the other three pixels of the new ARGB image stay fully transparent.
		tile.setRGB(0, 0, 0xFF00FF00);
		File file = new File(tmp.getRoot(), "tile.png");
		tile.writeTo(file);
		panel.setImagePath(file.toString());
		panel.setMode(ImagePanel.MODE_TILED);
		BufferedImage tiled = paint(panel);
		// Tiles repeat every 2 px from the origin, so (18, 8) is a tile's top-left green pixel. At
		// (19, 9) the transparent tile pixel lets the panel background show.
		assertEquals(0xFF00FF00, tiled.getRGB(18, 8));
		assertEquals(panel.getBackground().getRGB(), tiled.getRGB(19, 9));
		panel.setMode(ImagePanel.MODE_SCALED);
		// Scaled to 20 × 10, the green top-left pixel covers (0..9, 0..4), so (2, 2) is green.
		assertEquals(0xFF00FF00, paint(panel).getRGB(2, 2));
	}
}
