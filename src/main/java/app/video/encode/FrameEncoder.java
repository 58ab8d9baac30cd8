/*
 * Encodes one video frame, writes its bit stream through BitWriter and returns a 20-byte header.
 * finishFrame first sets small luma differences to the previous frame's values. It then codes the
 * luma blocks and the two chroma planes, and stores the result as both the reference and an entry
 * in a 16-slot history ring. Each 8x8 block is either copied from an earlier frame when its PSNR
 * clears a threshold, or transformed, quantized and written as run-length codes. Calls on one
 * state must be sequential, since frameCount, historyIndex and the reference carry over between
 * frames.
 */
package app.video.encode;

import app.core.settings.Settings;
import app.format.DigitGrouper;
import app.image.ByteUtil;
import app.image.FrameWriter;
import app.image.key.FrameKey;

public class FrameEncoder {

    private static final String lookupKey = "".intern();
    /**
     * Minimum PSNR in dB for reusing a luma block; with blockPsnr's integer MSE, MSE 41 gives
     * about 32.0 dB and passes, while 42 gives about 31.9 and fails.
     */
    private static final float LUMA_THRESHOLD = 32.0f;
    /**
     * Chroma needs a higher PSNR: MSE 16 gives about 36.1 dB and passes, MSE 17 gives about 35.8
     * and fails.
     */
    private static final float CHROMA_THRESHOLD = 36.0f;
    private static final float LN_10 = (float) Math.log(10.0f);
    /**
     * Natural log of 255 squared, the peak term, so blockPsnr can form 10*log10(255²/mse) from
     * natural logs divided by LN_10.
     */
    private static final double LN_PEAK_SQUARED = Math.log(255.0 * 255.0);

    /**
     * Allocates scratch on first use, then resets the bit counters and rereads quality before
     * every frame. The first frame (frameCount 0) has no reference, so all its blocks are intra
     * coded with no mode bits. The returned array holds only the header. The coded blocks go into
     * the state through BitWriter, followed by 32 zero bits.
     */
    public static byte[] encodeFrame(EncoderState state) {
        if (state.scratch == null) {
            state.scratch = new long[16384];
        }

        state.bitCount = 0;
        state.bitIndex = 0;
        state.quality = readQuality();

        boolean hasReference = state.frameCount != 0;
        byte[] output = new byte[20];

        ByteUtil.writeShort(output, 0, 256);
        // Quality is stored in thousandths, so 4.5 becomes 4500.
        ByteUtil.writeShort(output, 2, (int)(state.quality * 1000.0));
        ByteUtil.writeShort(output, 4, state.width);
        ByteUtil.writeShort(output, 6, state.height);
        // Flag telling whether this frame may copy from earlier frames; bytes 8 to 11 and 17 to 19
        // stay zero.
        ByteUtil.writeInt(output, 12, (long)(hasReference ? 1 : 0));
        output[16] = (byte)state.qscale;

        FrameWriter.write(state);
        finishFrame(state, hasReference);
        BitWriter.write(state, 0L, 32);

        // Incremented only after encoding, so during finishFrame it counts the frames stored
        // before this one, which bounds the history search.
        state.frameCount++;
        return output;
    }

    /**
     * Passes the setting, with 45 as the fallback argument, through DigitGrouper.parseIntRange
     * with bounds 0 and 80, then divides by ten, so 45 yields 4.5. transformBlock later scales
     * coefficients by 1 / (10 - quality).
     */
    private static double readQuality() {
        return DigitGrouper.parseIntRange(Settings.getInt(lookupKey, 45), 0, 80) / 10.0;
    }

    /**
     * Walks luma 8x8 blocks row by row. With a reference, each block first gets mode bits: 1
     * copies the previous frame's block, 0 1 plus a 4-bit index copies an older history frame, and
     * 0 0 precedes intra coding. Copied blocks overwrite current, so current then holds exactly
     * the referenced pixels.
     */
    private static void encodeMacroblocks(EncoderState state, boolean hasReference) {
        // After a block row, blockOffset has crossed one pixel row (when mbCols*8 equals width);
        // seven more rows land on the next block row.
        int stride = state.width * 7;
        int blockOffset = 0;
        int[] coeffs = new int[64];

        for (int mbY = 0; mbY < state.mbRows; mbY++) {
            for (int mbX = 0; mbX < state.mbCols; mbX++) {
                int refOffset = 0;
                short[] refData = null;

                if (hasReference && !state.intraOnly) {
                    double psnr = blockPsnr(state.current, state.reference, state.width, 8, blockOffset, false);
                    if (psnr > LUMA_THRESHOLD) {
                        BitWriter.write(state, 1L, 1);
                        refData = state.reference;
                        refOffset = blockOffset;
                    } else {
                        int bestRef = 0;
                        double bestScore = 0.0;
                        // History depth counts back from the newest stored frame: only
                        // frameCount-1 slots are searched, capped at 15 so the index fits in 4
                        // bits.
                        int maxHistory = state.frameCount - 1;
                        if (maxHistory > 15) {
                            maxHistory = 15;
                        }

                        for (int i = 1; i <= maxHistory; i++) {
                            // historyIndex points at the next slot to fill and moves downward, so
                            // +1 is the newest stored frame; after storing into slot 5 the index
                            // is 4, and i=1 reads slot 5.
                            short[] candidate = state.history[(state.historyIndex + i) % 16];
                            double score = blockPsnr(candidate, state.current, state.width, 8, blockOffset, false);
                            // Keeps the best frame above the threshold; on equal scores the nearer
                            // frame stays.
                            if (score > LUMA_THRESHOLD && score > bestScore) {
                                bestRef = i;
                                bestScore = score;
                            }
                        }

                        if (bestRef != 0) {
                            BitWriter.write(state, 0L, 1);
                            BitWriter.write(state, 1L, 1);
                            BitWriter.write(state, bestRef, 4);
                            refData = state.history[(state.historyIndex + bestRef) % 16];
                            refOffset = blockOffset;
                        }
                    }
                }

                if (refData == null) {
                    if (hasReference) {
                        BitWriter.write(state, 0L, 1);
                        BitWriter.write(state, 0L, 1);
                    }
                    // Intra path: the block is transformed straight from current at the luma
                    // width.
                    transformBlock(coeffs, state.current, blockOffset, state.width, state.qscale, state.quality);
                    writeCoefficients(state, coeffs, state.qscale);
                } else {
                    int srcOffset = refOffset;
                    int dstOffset = blockOffset;
                    for (int row = 0; row < 8; row++) {
                        System.arraycopy(refData, srcOffset, state.current, dstOffset, 8);
                        srcOffset += state.width;
                        dstOffset += state.width;
                    }
                }

                blockOffset += 8;
            }
            blockOffset += stride;
        }
    }

    /**
     * Codes the two chroma planes, each starting at chromaOffset plus planeOffset times the plane
     * number. With a reference, a 0 bit marks a block copied from the reference and 1 marks a
     * coded block; there is no history search here.
     */
    private static void encodeSubsampledBlocks(EncoderState state, boolean hasReference) {
        // After a row, blockOffset sits at the last block's start, so +8 reaches the next pixel
        // row (when blockCols*8 equals chromaStride) and seven strides more reach the next block
        // row.
        int stride = 7 * state.chromaStride + 8;
        short[] block8x8 = new short[64];
        int[] coeffs = new int[64];

        for (int plane = 0; plane < 2; plane++) {
            int blockOffset = state.chromaOffset + state.planeOffset * plane;

            for (int y = 0; y < state.blockRows; y++) {
                int activeRows = 8;
                // At height 120 the last chroma block row has only four pixel rows. The PSNR, the
                // copy and the gather below all read only those rows.
                if (y + 1 == state.blockRows && state.height == 120) {
                    activeRows = 4;
                }
                if (y != 0) {
                    blockOffset += stride;
                }

                for (int x = 0; x < state.blockCols; x++) {
                    if (x != 0) {
                        blockOffset += 8;
                    }

                    if (hasReference && !state.intraOnly) {
                        double psnr = blockPsnr(state.reference, state.current, state.chromaStride, activeRows, blockOffset, true);
                        if (psnr > CHROMA_THRESHOLD) {
                            BitWriter.write(state, 0L, 1);
                            int srcPtr = blockOffset;
                            int rows = activeRows;
                            while (rows-- > 0) {
                                System.arraycopy(state.reference, srcPtr, state.current, srcPtr, 8);
                                srcPtr += state.chromaStride;
                            }
                            continue;
                        }
                    }
                    if (hasReference) {
                        BitWriter.write(state, 1L, 1);
                    }

                    int srcPtr = blockOffset;
                    int dstPtr = 0;
                    for (int row = 0; row < 8; row++) {
                        System.arraycopy(state.current, srcPtr, block8x8, dstPtr, 8);
                        // Stops advancing at the last active row, so a 4-row block repeats its
                        // fourth row into rows 4 to 7 before the transform.
                        if (row < activeRows - 1) {
                            srcPtr += state.chromaStride;
                        }
                        dstPtr += 8;
                    }

                    transformBlock(coeffs, block8x8, 0, 8, state.qscale, state.quality);
                    writeCoefficients(state, coeffs, state.qscale);
                }
            }
        }
    }

    /**
     * Must run before the block passes: pixels below chromaOffset that differ from the reference
     * by at most 6 take the reference value, so near-static areas reach a higher PSNR and get
     * copied. Afterwards current, with its copied blocks, becomes both the new reference and a
     * history entry.
     */
    private static void finishFrame(EncoderState state, boolean hasReference) {
        if (hasReference && !state.intraOnly) {
            for (int i = 0; i < state.chromaOffset; i++) {
                int diff = state.reference[i] - state.current[i];
                if (diff > -7 && diff < 7) {
                    state.current[i] = state.reference[i];
                }
            }
        }

        encodeMacroblocks(state, hasReference);
        encodeSubsampledBlocks(state, hasReference);

        if (state.history[state.historyIndex] == null) {
            state.history[state.historyIndex] = new short[state.current.length];
        }

        System.arraycopy(state.current, 0, state.history[state.historyIndex], 0, state.current.length);
        System.arraycopy(state.current, 0, state.reference, 0, state.current.length);

        // The ring fills downward and wraps from 0 to 15, which is why readers add i to
        // historyIndex to look back.
        if (--state.historyIndex < 0) {
            state.historyIndex = 15;
        }
    }

    /**
     * Returns the PSNR of one 8-wide block. The integer sum of squared differences is shifted
     * right by 6, or by 5 for a 4-row chroma block, so any sum below 64 counts as zero error and
     * returns 100. Example: a sum of 1024 gives MSE 16 and 10*log10(65025/16), about 36.1 dB.
     */
    private static double blockPsnr(short[] a, short[] b, int stride, int rows, int offset, boolean subsampled) {
        int squaredError = 0;
        for (int y = 0; y < rows; y++) {
            for (int x = 0; x < 8; x++) {
                int delta = b[offset + x] - a[offset + x];
                if (delta != 0) {
                    squaredError += delta * delta;
                }
            }
            offset += stride;
        }

        int divisor = 64;
        if (subsampled && rows != 8) {
            divisor = 32;
        }
        int mse = squaredError >> (divisor == 64 ? 6 : 5);
        if (mse == 0) {
            return 100.0;
        }
        return 10.0 * (LN_PEAK_SQUARED - Math.log(mse)) / (double)LN_10;
    }

    /**
     * Writes the DC value in 8 bits, then scans zigzag positions 1 to qscale-1 while counting zero
     * runs. Each nonzero value is coded by the table entry for its preceding run and its bit
     * length. A negative value takes 1 off the code, or off the suffix when the entry has one.
     * Scanning stops after 15 consecutive zeros or at an entry without a code. When the scan ends
     * on zeros, the 4-bit value 10 follows.
     */
    public static void writeCoefficients(EncoderState state, int[] coeffs, int qscale) {
        int runLength = 0;
        BitWriter.write(state, coeffs[0], 8);

        for (int i = 1; i < qscale && runLength <= 14; i++) {
            int value = coeffs[Tables.ZIGZAG[i]];
            if (value == 0) {
                runLength++;
                continue;
            }

            value = DigitGrouper.parseIntRange(value, -128, 128);
            int bits = ByteUtil.bitLength(value);
            FrameKey entry = Tables.KEYS[runLength][bits - 1];
            if (entry.codeLength <= 0) {
                break;
            }

            BitWriter.write(state, entry.code - (value < 0 && entry.suffixLength <= 0 ? 1 : 0), entry.codeLength);
            if (entry.suffixLength > 0) {
                BitWriter.write(state, entry.suffix - (value < 0 && entry.suffixLength > 0 ? 1 : 0), entry.suffixLength);
            }
            runLength = 0;
        }

        if (runLength > 0) {
            BitWriter.write(state, 10L, 4);
        }
    }

    /**
     * Fixed-point 8x8 forward transform in two passes; multipliers are scaled by 1024 and the
     * shifts undo them. The DC ends as the block mean: a flat block of 100 gives row sums of 800
     * and a column result of (16 + 6400) >> 5 = 200, halved below to 100. Zigzag positions 3 to
     * qscale-1 are then quantized and every position from qscale on is cleared.
     */
    public static void transformBlock(int[] output, short[] block, int blockOffset, int stride, int qscale, double quality) {
        int srcPtr = blockOffset;
        int dstPtr = 0;

        // Horizontal pass: only the first six coefficients of each row are written.
        for (int row = 0; row < 8; row++) {
            int tmp0 = block[srcPtr + 0] + block[srcPtr + 7];
            int tmp1 = block[srcPtr + 1] + block[srcPtr + 6];
            int tmp2 = block[srcPtr + 2] + block[srcPtr + 5];
            int tmp3 = block[srcPtr + 3] + block[srcPtr + 4];
            int tmp4 = block[srcPtr + 0] - block[srcPtr + 7];
            int tmp5 = block[srcPtr + 1] - block[srcPtr + 6];
            int tmp6 = block[srcPtr + 2] - block[srcPtr + 5];
            int tmp7 = block[srcPtr + 3] - block[srcPtr + 4];

            int tmp10 = (tmp4 + tmp7) * 851;
            int tmp11 = (tmp5 + tmp6) * 1004;
            int tmp12 = tmp10 - tmp4 * 282;
            int tmp13 = tmp11 - tmp5 * 804;
            int tmp14 = tmp11 - tmp6 * 1204;
            int tmp15 = tmp10 - tmp7 * 1420;

            output[dstPtr + 0] = tmp0 + tmp1 + tmp2 + tmp3;
            output[dstPtr + 1] = tmp12 + tmp13 + tmp14 + tmp15 >> 10;
            output[dstPtr + 2] = (tmp0 - tmp3) * 1337 + (tmp1 - tmp2) * 554 >> 10;
            output[dstPtr + 3] = (tmp15 - tmp13) * 181 >> 17;
            output[dstPtr + 4] = tmp0 - tmp1 - tmp2 + tmp3;
            output[dstPtr + 5] = (tmp12 - tmp14) * 181 >> 17;

            srcPtr += stride;
            dstPtr += 8;
        }

        // Vertical pass over the first six columns; column n keeps rows 0 to 6 - n.
        for (int col = 0; col < 6; col++) {
            int tmp0 = output[col + 0] + output[col + 56];
            int tmp1 = output[col + 8] + output[col + 48];
            int tmp2 = output[col + 16] + output[col + 40];
            int tmp3 = output[col + 24] + output[col + 32];
            int tmp4 = output[col + 0] - output[col + 56];
            int tmp5 = output[col + 8] - output[col + 48];
            int tmp6 = output[col + 16] - output[col + 40];
            int tmp7 = output[col + 24] - output[col + 32];

            int tmp10 = (tmp4 + tmp7) * 851;
            int tmp11 = (tmp5 + tmp6) * 1004;
            int tmp12 = tmp10 - tmp4 * 282;
            int tmp13 = tmp11 - tmp5 * 804;
            int tmp14 = tmp11 - tmp6 * 1204;
            int tmp15 = tmp10 - tmp7 * 1420;
            int tmp20 = (tmp0 + tmp1 - tmp2 - tmp3) * 554;

            for (int i = 0; i < 7 - col; i++) {
                switch (i) {
                    case 0:
                        output[0 + col] = 16 + tmp0 + tmp1 + tmp2 + tmp3 >> 5;
                        break;
                    case 1:
                        output[8 + col] = 16384 + tmp12 + tmp13 + tmp14 + tmp15 >> 15;
                        break;
                    case 2:
                        output[16 + col] = 16384 + (tmp0 - tmp3) * 783 + tmp20 >> 15;
                        break;
                    case 3:
                        output[24 + col] = 8192 + (tmp15 - tmp13 >> 8) * 181 >> 14;
                        break;
                    case 4:
                        output[32 + col] = 16 + tmp0 - tmp1 - tmp2 + tmp3 >> 5;
                        break;
                    case 5:
                        output[40 + col] = 8192 + (tmp12 - tmp14 >> 8) * 181 >> 14;
                        break;
                    case 6:
                        output[48 + col] = 16384 - (tmp1 - tmp2) * 1891 + tmp20 >> 15;
                        break;
                }
            }
        }

        // Extra scaling for the DC and the first vertical and horizontal AC terms. output[6] is
        // cleared because the horizontal pass writes only columns 0 to 5.
        output[0] /= 2;
        output[8] /= 4;
        output[1] /= 4;
        output[6] = 0;

        int start = qscale;
        if (start > 3) {
            // Quality 4.5 scales by 1/5.5. A fraction of at least 0.6 rounds away from zero and
            // anything less truncates, so 20 becomes 3.64 and then 4, while 19 becomes 3.45 and
            // then 3. Positions 0 to 2 are never scaled.
            double divisor = 1.0 / (10.0 - quality);
            for (int i = 3; i < start; i++) {
                double value = (double)output[Tables.ZIGZAG[i]] * divisor;
                double fraction = value - (int)value;
                if (fraction >= 0.6) {
                    value += 1.0;
                } else if (fraction <= -0.6) {
                    value -= 1.0;
                }
                output[Tables.ZIGZAG[i]] = (int)value;
            }
        }

        for (int i = start; i < Tables.ZIGZAG.length; i++) {
            output[Tables.ZIGZAG[i]] = 0;
        }
    }
}
