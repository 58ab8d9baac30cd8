/*
 * Checks ByteUtil writing and reading 32-bit values in little-endian order, both signed and
 * unsigned, at an offset.
 */
package app.format;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ByteUtilTest {
  @Test
  public void writesAndReadsLittleEndian() {
    byte[] bytes = ByteUtil.toBytes(0x12345678L);
    assertArrayEquals(new byte[] {0x78, 0x56, 0x34, 0x12}, bytes);
    assertEquals(0x12345678, ByteUtil.readInt32(bytes, 0));
    // Byte values above 0x7F appear as negative Java bytes, for example 0xFF as -1 and 0x80 as
    // -128.
    byte[] high = ByteUtil.toBytes(0xFF80FF7FL);
    assertArrayEquals(new byte[] {0x7F, -1, -128, -1}, high);
    // Offset 1 skips the leading 9. Read unsigned, the four bytes give back 0xFF80FF7F as a long.
    assertEquals(0xFF80FF7FL, ByteUtil.readUint32(new byte[] {9, 0x7F, -1, -128, -1}, 1));
    // The same bits read as a signed int give a negative number.
    assertEquals(-8323201, ByteUtil.readInt32(high, 0));
  }
}
