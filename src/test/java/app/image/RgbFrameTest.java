/*
 * Checks that RgbFrame.read writes an ImageBuffer's pixels as R, G, B byte triples into rgbBytes.
 * Two setups are covered: an int-RGB image read into a preset, larger array, and, with
 * ImageFlags.active on, a 3-byte BGR image whose bytes fill an array of exactly three entries.
 */
package app.image;

import static org.junit.Assert.*;

import java.awt.image.BufferedImage;

import org.junit.Test;

public class RgbFrameTest {
	@Test
	public void readsRgbIntoReusedLargerBuffer() {
		RgbFrame frame = new RgbFrame();
		// The 30-byte array is larger than the 6 bytes that are needed. The test checks the
		// leading bytes of this array, with the seventh byte left at 0.
		frame.rgbBytes = new byte[30];
		frame.image = new ImageBuffer(2, 1, BufferedImage.TYPE_INT_RGB);
		frame.image.setRGB(0, 0, 0x010203);
		frame.image.setRGB(1, 0, 0x0A0B0C);
		frame.read(true);
		assertArrayEquals(new byte[] { 1, 2, 3, 10, 11, 12, 0 }, java.util.Arrays.copyOf(frame.rgbBytes, 7));
		frame.read(false);
		assertArrayEquals(new byte[] { 1, 2, 3, 10, 11, 12 }, java.util.Arrays.copyOf(frame.rgbBytes, 6));
	}

	@Test
	public void copiesBytePixelsWhileActive() {
		RgbFrame frame = new RgbFrame();
		frame.image = new ImageBuffer(1, 1, BufferedImage.TYPE_3BYTE_BGR);
		frame.image.setRGB(0, 0, 0x010203);
		// ImageFlags.active is static, so the finally block turns it off again for later tests.
		ImageFlags.active = true;
		try {
			frame.read(false);
		} finally {
			ImageFlags.active = false;
		}
		// The whole array equals three bytes, so with no preset array read leaves one of exactly
		// the image's size.
		assertArrayEquals(new byte[] { 1, 2, 3 }, frame.rgbBytes);
	}
}
