package app.image.key;

import app.config.DebugFlags;

public class FrameKey {
	public final int track;
	public final long start;
	public final int slot;
	public final long end;

	public FrameKey(int track, long start, int slot, long end) {
		this.track = track;
		this.start = start;
		this.slot = slot;
		this.end = end;
	}

	@Override
	public String toString() {
		String text = track + "-" + start + ";" + slot + "-" + end;
		if (verbose) {
			DebugFlags.toggled = !DebugFlags.toggled;
		}
		return text;
	}
	
	public static boolean verbose = false;
}
