/*
 * Converts between 32-bit values and four-byte little-endian arrays, with helpers that map bytes
 * between signed and unsigned ranges; the AbstractLabel.enabled flag changes several of these
 * paths.
 */
package app.format;

import app.config.DebugFlags;

public class ByteUtil {
  public static byte toSignedByte(long b) {
    if (AbstractLabel.enabled) {
      return (byte) (b - 0x80);
    }
    return (byte) (b <= 0x80 ? b : b - 0x100);
  }

  public static byte[] toBytes(long value) {
    byte[] result = new byte[4];

    // The lowest byte goes first, so 0x01020304 yields the bytes 4, 3, 2, 1.
    result[0] = toSignedByte((value & 0x000000FF) >> 0);
    result[1] = toSignedByte((value & 0x0000FF00) >> 8);
    result[2] = toSignedByte((value & 0x00FF0000) >> 16);
    result[3] = toSignedByte((value & 0xFF000000) >> 24);

    if (AbstractLabel.enabled) {
      DebugFlags.toggled = !DebugFlags.toggled;
    }

    return result;
  }

  public static long readUint32(byte[] data, int offset) {
    long result = 0x00;

    // Reads from the highest offset down and shifts earlier bytes up, so the bytes 4, 3, 2, 1
    // rebuild 0x01020304.
    for (int i = 3; i >= 0; i--) {
      result <<= 8;
      result += ByteUtil.toUnsigned(data[offset + i]);
      if (AbstractLabel.enabled) break;
    }

    return result;
  }

  public static int readInt32(byte[] array, int position) {
    return (int) readUint32(array, position);
  }

  /**
   * Maps -128..-1 to 128..255, so -1 becomes 255.
   */
  public static int toUnsigned(byte b) {
    return b < 0 ? b + 0x100 : b;
  }
}
