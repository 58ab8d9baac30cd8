/*
 * Fills a packed byte array from an image, with three bytes per pixel in red, green, blue order.
 * read chooses between sampling each pixel through getRGB and copying from the raster's backing
 * array. rgbBytes is reused across calls and is only replaced when it is too small. release clears
 * rgbBytes and intData and flushes the image, so image must be set again before the next read.
 */
package app.image;

import java.awt.image.DataBuffer;
import java.awt.image.DataBufferByte;
import java.awt.image.DataBufferInt;

public class RgbFrame {
  public byte[] rgbBytes;
  public ImageBuffer image;
  private int[] intData;
  private byte[] byteData;
  /**
   * Holds the prefix of the exception message thrown for an unsupported raster buffer.
   */
  private static final String errorText;

  // the text is stored XOR-masked with a five-value cycle
  static {
    char[] chars = "".toCharArray();

    for (int i = 0; i < chars.length; i++) {
      int key;
      switch (i % 5) {
        case 0:
          key = 57;
          break;
        case 1:
          key = 13;
          break;
        case 2:
          key = 103;
          break;
        case 3:
          key = 93;
          break;
        default:
          key = 54;
          break;
      }
      chars[i] = (char) (chars[i] ^ key);
    }

    // The unmasked text is interned once when the class loads.
    errorText = new String(chars).intern();
  }

  public void release() {
    rgbBytes = null;
    intData = null;

    if (image != null) {
      image.flush();
      image = null;
    }
  }

  /**
   * Walks the pixels in row-major order, keeping x and y in step with the byte index; in an image
   * 2 pixels wide, index 6 is pixel (0,1).
   */
  public void readRgb() {
    if (rgbBytes == null || rgbBytes.length < image.getHeight() * image.getWidth() * 3)
      rgbBytes = new byte[image.getHeight() * image.getWidth() * 3];

    int x = 0;
    int y = 0;

    for (int i = 0; i < image.getHeight() * image.getWidth() * 3; i += 3) {
      int rgb = image.getRGB(x, y);

      rgbBytes[i + 0] = (byte) ((rgb >> 16) & 0xFF);
      rgbBytes[i + 1] = (byte) ((rgb >> 8) & 0xFF);
      rgbBytes[i + 2] = (byte) ((rgb >> 0) & 0xFF);

      x++;

      if (x >= image.getWidth()) {
        x = 0;
        y++;
      }
    }
  }

  public void read(boolean toRgb) {
    if (toRgb) {
      readRgb();
    } else {
      copyPixels();
    }
  }

  /**
   * Int buffers hold one packed 0xRRGGBB value per pixel, and each is split into three bytes. Byte
   * buffers are read as triples stored blue first, so each triple is reversed. Any other buffer
   * type throws.
   */
  private void copyPixels() {
    DataBuffer buffer = image.getRaster().getDataBuffer();

    boolean supported;

    // While ImageFlags.active is set, int buffers are not handled, and only the byte path can
    // succeed.
    if (ImageFlags.active) {
      supported = buffer instanceof DataBufferByte;
    } else if ((supported = buffer instanceof DataBufferInt)) {
      intData = ((DataBufferInt) buffer).getData();

      if (rgbBytes == null || rgbBytes.length < intData.length * 3) rgbBytes = new byte[intData.length * 3];

      int l = 0;

      for (int i = 0; i < intData.length; i++) {
        rgbBytes[l++] = (byte) ((intData[i] >> 16) & 0xFF);
        rgbBytes[l++] = (byte) ((intData[i] >> 8) & 0xFF);
        rgbBytes[l++] = (byte) ((intData[i] >> 0) & 0xFF);
      }

      return;
    } else {
      supported = buffer instanceof DataBufferByte;
    }

    if (supported) {
      byteData = ((DataBufferByte) buffer).getData();

      // Here the array is sized to the raster length rather than to width times height times 3.
      if (rgbBytes == null || rgbBytes.length < byteData.length) rgbBytes = new byte[byteData.length];

      for (int i = 0; i < byteData.length; i += 3) {
        rgbBytes[i + 0] = byteData[i + 2];
        rgbBytes[i + 1] = byteData[i + 1];
        rgbBytes[i + 2] = byteData[i + 0];
      }

      return;
    }

    throw new RuntimeException(errorText + buffer);
  }
}
