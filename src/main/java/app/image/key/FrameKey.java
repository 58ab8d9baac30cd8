/*
 * Immutable pair of a code and a suffix, each with its bit length. toString gives length-value
 * pairs such as 3-5;2-1 and flips DebugFlags.toggled when verbose is set.
 */
package app.image.key;

import app.config.DebugFlags;

public class FrameKey {
	public final int codeLength;
	public final long code;
	public final int suffixLength;
	public final long suffix;

	public FrameKey(int codeLength, long code, int suffixLength, long suffix) {
		this.codeLength = codeLength;
		this.code = code;
		this.suffixLength = suffixLength;
		this.suffix = suffix;
	}

	@Override
	public String toString() {
		String text = codeLength + "-" + code + ";" + suffixLength + "-" + suffix;
		if (verbose) {
			DebugFlags.toggled = !DebugFlags.toggled;
		}
		return text;
	}
	
	public static boolean verbose = false;
}
