/*
 * Checks ImageBuffer and ImageLoader on a 4 x 2 sample image. The tests cover writing and loading
 * PNG files, scaling, cropping, rotating, reflecting, flipping, inverting and hue filtering. Each
 * case builds a fresh sample, because several operations change the image in place. The expected
 * pixels follow from the sample's layout: columns 0 and 1 are red, columns 2 and 3 are blue, and
 * pixel (0,0) has the value 0.
 */
package app.image;

import static org.junit.Assert.*;

import app.image.io.ImageLoader;

import java.awt.image.BufferedImage;
import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ImageBufferTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	/** 4 x 2 image: left half red, right half blue, top-left pixel transparent. */
	private static ImageBuffer sample() {
		ImageBuffer image = new ImageBuffer(4, 2, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < 4; x++) {
			for (int y = 0; y < 2; y++) {
				image.setRGB(x, y, x < 2 ? 0xFFFF0000 : 0xFF0000FF);
			}
		}
		// Set after the loop so it overrides the red at the top-left. The value 0 is fully
		// transparent.
		image.setRGB(0, 0, 0);
		return image;
	}

	@Test
	public void writesAndLoads() throws Exception {
		File file = new File(tmp.getRoot(), "sample.png");
		assertTrue(sample().writeTo(file));
		ImageBuffer loaded = ImageLoader.load(file.toString());
		// Comparing pixels shows that the PNG round trip also keeps the transparent pixel.
		assertTrue(loaded.samePixels(sample()));
		assertTrue(new ImageBuffer(file).samePixels(sample()));
		ImageBuffer scaled = ImageLoader.loadScaled(file.toString(), 8, 4);
		assertTrue(scaled.hasSize(8, 4));
		// Pixel (7,3) of the 8 x 4 scaled image falls in the blue half.
		assertEquals(0xFF0000FF, scaled.getRGB(7, 3));
		// A file that is not an image and a missing file both give null rather than an exception.
		assertNull(ImageLoader.load(tmp.newFile("not-an-image.png").toString()));
		assertNull(ImageLoader.load(new File(tmp.getRoot(), "missing.png").toString()));
	}

	@Test
	public void scalesCropsAndRotates() {
		// Doubles both sides. Column 3 is the last one scaled from red column 1, and column 4 the
		// first one from blue column 2.
		ImageBuffer scaled = sample().scaleTo(8, 4, 0);
		assertTrue(scaled.hasSize(8, 4));
		assertEquals(0xFFFF0000, scaled.getRGB(3, 3));
		assertEquals(0xFF0000FF, scaled.getRGB(4, 3));
		// A width of -1 is worked out from the height and the ratio: 4 x 2 scaled to height 4
		// gives width 8.
		assertTrue(sample().resizeKeepRatio(-1, 4, true).hasSize(8, 4));
		assertTrue(sample().hasDifferentSize(4, 3));
		// Keeps the middle columns: the offset is (4 - 2) / 2 = 1, so columns 1 and 2 become 0 and
		// 1, one red and one blue.
		ImageBuffer cropped = sample().crop(2, 2);
		assertTrue(cropped.hasSize(2, 2));
		assertEquals(0xFFFF0000, cropped.getRGB(0, 1));
		assertEquals(0xFF0000FF, cropped.getRGB(1, 1));
		// The turn is clockwise, with (x,y) moving to (1-y, x). So the transparent (0,0) lands at
		// (1,0), and the blue (3,1) lands at (0,3).
		ImageBuffer rotated = sample().rotate(90);
		assertTrue(rotated.hasSize(2, 4));
		assertEquals(0, rotated.getRGB(1, 0));
		assertEquals(0xFF0000FF, rotated.getRGB(0, 3));
	}

	@Test
	public void reflectsFlipsAndInverts() {
		// Adds one mirrored row below, giving height 3. Row 2 copies row 1.
		ImageBuffer reflected = sample().reflect(1, false);
		assertTrue(reflected.hasSize(4, 3));
		assertEquals(0xFFFF0000, reflected.getRGB(0, 2));
		assertEquals(sample().getRGB(3, 1), reflected.getRGB(3, 2));
		// Adds four mirrored columns to the right, giving width 8. Column 7 mirrors column 0, so
		// it holds the transparent pixel.
		ImageBuffer beside = sample().reflect(4, true);
		assertTrue(beside.hasSize(8, 2));
		assertEquals(0, beside.getRGB(7, 0));

		ImageBuffer flipped = sample();
		// Flips in place: column 3 becomes column 0, so the transparent pixel moves to (3,0).
		flipped.flipHorizontal();
		assertEquals(0xFF0000FF, flipped.getRGB(0, 0));
		assertEquals(0xFFFF0000, flipped.getRGB(2, 1));
		assertEquals(0, flipped.getRGB(3, 0));

		ImageBuffer inverted = sample();
		inverted.setRGB(1, 0, 0x80102030);
		inverted.invert();
		// Alpha 0x80 is kept and each color channel is inverted: 0x10 becomes 0xEF, 0x20 becomes
		// 0xDF, and 0x30 becomes 0xCF. In the same way, blue 0xFF0000FF becomes 0xFFFFFF00.
		assertEquals(0x80EFDFCF, inverted.getRGB(1, 0));
		assertEquals(0xFFFFFF00, inverted.getRGB(3, 1));
	}

	@Test
	public void hueFilterShiftsColors() {
		ImageBuffer image = sample();
		// Shifts the hue by a third of the circle. Red becomes green, and blue wraps past the end
		// of the circle to red.
		image.applyFilter(new HueFilter(1f / 3, 0, 0));
		assertEquals(0xFF00FF00, image.getRGB(1, 1));
		assertEquals(0xFFFF0000, image.getRGB(3, 1));
		// This filter turns the pixel at (3,1), now red, black.
		image.applyFilter(new HueFilter(0, 0, -1));
		assertEquals(0xFF000000, image.getRGB(3, 1));
	}
}
