/*
 * Decodes one compressed frame into a DecoderState. Header bytes set the quality and mark whether
 * the frame depends on the previous one. The luma plane and then two chroma planes are rebuilt
 * from a bitstream read through BitReader. Each 8x8 block is either decoded from coefficients or
 * copied from the previous frame; luma blocks can also be copied from one of sixteen history
 * frames. rotateBuffers then stores the result, so frames must be passed in order on the same
 * state. Index and runtime errors are printed to stderr and give false. The missing-reference
 * Exception propagates to the caller.
 */
package app.image.codec;

import app.image.ByteUtil;

public class FrameDecoder {
  public static boolean decodeFrame(DecoderState state, byte[] bytes) throws Exception {
    try {
      // Quality is the int at byte offset 2, and scale is reset to -1 only when the quality
      // changes.
      if (state.quality != ByteUtil.readInt(bytes, 2)) {
        state.quality = ByteUtil.readInt(bytes, 2);
        state.scale = -1;
      }

      // A value of 1 in byte 12 marks a frame that needs previousPixels. Byte 16 is passed on as
      // qscale.
      boolean hasReference = bytes[12] == 1;

      // The bit reader is reset for each frame: position 0, 16 bits left and no word loaded, so no
      // bits carry over between frames.
      state.bytePosition = 0;

      state.bitsLeft = 16;
      state.wordLoaded = false;

      if (hasReference && state.previousPixels == null) {
        throw new Exception(messages[2]);
      }

      decodeBlocks(state, hasReference, bytes[16]);
      rotateBuffers(state);
    } catch (IndexOutOfBoundsException e) {
      System.err.println(messages[1]);
      e.printStackTrace();

      return false;
    } catch (RuntimeException e) {
      System.err.println(messages[0] + e.getMessage());

      return false;
    }

    return true;
  }

  /**
   * Both chroma planes, each chromaSize long from chromaOffset, are preset to 128 before luma and
   * chroma are decoded.
   */
  private static void decodeBlocks(DecoderState state, boolean hasReference, int qscale) throws Exception {
    for (int i = 0; i < state.chromaSize * 2; i++) {
      state.pixels[state.chromaOffset + i] = 128;
    }

    decodeRows(state, hasReference, qscale);
    decodeChroma(state, hasReference, qscale);
  }

  private static void decodeRows(DecoderState state, boolean hasReference, int qscale) throws Exception {
    // Luma is decoded only while the static DecoderState.mode is 0; otherwise the luma area keeps
    // its earlier contents.
    if (DecoderState.mode != 0) return;

    int rowOffset = 0;
    // One block row spans 8 pixel rows, so with width 320 rowOffset advances by 2560.
    int rowStep = state.width * 8;

    for (int blockY = 0; blockY < state.blockRows; blockY++) {
      int blockX = 0;
      int baseOffset = rowOffset;

      while (blockX < state.blockColumns) {
        // Frames without a reference read no flag bits, and every block is decoded from
        // coefficients.
        long sameAsPrevious = !hasReference ? 0 : BitReader.readBits(state, 1);

        if (sameAsPrevious == 0) {
          if (!hasReference || BitReader.readBits(state, 1) == 0) {
            BitReader.readCoefficients(state, qscale);
            BlockReader.decodeBlock(state, false);

            // The decoded 8x8 block is written row by row, moving one image width per row.
            int idx = 0;
            int rowStartIdx = 0;

            for (int y = 0; y < 8; y++) {
              int offset = baseOffset + rowStartIdx;

              for (int x = 0; x < 8; x++) {
                state.pixels[offset + x] = (short) ByteUtil.toPixel(state.block[idx++]);
              }

              rowStartIdx += state.width;
            }
          } else {
            // copy the block from one of the 16 stored frames
            int entryIdx = (int) ((state.historyIndex + BitReader.readBits(state, 4)) % 16);
            // The 4-bit value is an offset from historyIndex, taken modulo 16; historyIndex 14
            // plus 5 selects entry 3.
            short[] entry = state.history[entryIdx];

            // This is the same start as baseOffset, rebuilt as rowOffset plus blockX times 8.
            int rowStartIdx = rowOffset + (blockX << 3);
            int blockIdx = 0;

            for (int y = 0; y < 8; y++) {
              System.arraycopy(entry, rowStartIdx + blockIdx, state.pixels, baseOffset + blockIdx, 8);
              blockIdx += state.width;
            }
          }
        } else {
          // Copies the 8x8 block at the same position from the previous frame.
          int blockIdx = 0;

          for (int y = 0; y < 8; y++) {
            System.arraycopy(state.previousPixels, baseOffset + blockIdx, state.pixels, baseOffset + blockIdx, 8);
            blockIdx += state.width;
          }
        }

        baseOffset += 8;
        blockX++;
      }

      rowOffset += rowStep;
    }
  }

  /**
   * Chroma planes are chromaWidth wide, and each block row advances by 8 chroma rows.
   */
  private static void decodeChroma(DecoderState state, boolean hasReference, int qscale) throws Exception {
    int rowStep = state.chromaWidth * 8;

    for (int component = 0; component < 2; component++) {
      int plane = state.chromaOffset + (component == 1 ? state.chromaSize : 0);

      for (int blockY = 0; blockY < state.chromaBlockRows; blockY++) {
        int blockH = 8;
        int offset = plane;

        // Only in the last block row, when height is not a multiple of 16, is blockH set to 4;
        // height 360 gives 360 % 16 = 8, so 4 rows are copied there.
        if (blockY + 1 == state.chromaBlockRows) {
          if (state.height % 16 != 0) blockH = 4;
        }

        for (int blockX = 0; blockX < state.chromaBlockColumns; blockX++) {
          // Without a reference every block is decoded. With a reference, bit 1 means a coded
          // block and bit 0 means a copy from previousPixels.
          if ((hasReference ? BitReader.readBits(state, 1) : 1) == 1) {
            BitReader.readCoefficients(state, qscale);
            BlockReader.decodeBlock(state, true);

            int idx = 0;
            int row = 0;

            for (int y = 0; y < 8; y++) {
              for (int x = 0; x < 8; x++) {
                // Samples that would fall past the end of pixels are not written.
                if (offset + row + x < state.pixels.length) {
                  state.pixels[offset + row + x] = (short) ByteUtil.toPixel(state.block[idx++]);
                }
              }

              row += state.chromaWidth;
            }
          } else {
            int row = 0;

            for (int i = 0; i < blockH; i++) {
              System.arraycopy(state.previousPixels, offset + row, state.pixels, offset + row, 8);
              row += state.chromaWidth;
            }
          }

          offset += 8;
        }

        plane += rowStep;
      }
    }
  }

  /**
   * The decoded frame becomes previousPixels and is stored at historyIndex. The index then moves
   * down one and wraps from 0 to 15, so the newest entry sits at historyIndex + 1 modulo 16, and
   * history offset 1 selects the last frame.
   */
  public static void rotateBuffers(DecoderState state) {
    System.arraycopy(state.pixels, 0, state.previousPixels, 0, state.pixels.length);
    System.arraycopy(state.pixels, 0, state.history[state.historyIndex], 0, state.pixels.length);

    if (state.historyIndex == 0)
      state.historyIndex = 15;
    else
      state.historyIndex--;
  }

  /**
   * Index 0 prefixes runtime error messages, index 1 is printed on index errors, and index 2 is
   * the message for a missing reference.
   */
  private static final String[] messages;

  // the texts are stored XOR-masked with a five-value cycle
  static {
    String[] texts = new String[3];
    texts[0] = "";
    texts[1] = "";
    texts[2] = "";

    // Each text is unmasked in place and interned.
    for (int n = 0; n < texts.length; n++) {
      char[] chars = texts[n].toCharArray();

      for (int i = 0; i < chars.length; i++) {
        int key;
        switch (i % 5) {
          case 0:
            key = 117;
            break;
          case 1:
            key = 20;
            break;
          case 2:
            key = 19;
            break;
          case 3:
            key = 53;
            break;
          default:
            key = 77;
            break;
        }
        chars[i] = (char) (chars[i] ^ key);
      }

      texts[n] = new String(chars).intern();
    }

    messages = texts;
  }

}
