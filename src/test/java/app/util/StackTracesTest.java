/*
 * Checks that StackTraces formats an exception as a header line plus one line per stack frame,
 * each with the given prefix, and that it returns null for a null throwable.
 */
package app.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class StackTracesTest {
	@Test
	public void writesOneLinePerFrameWithPrefix() {
		Exception e = new IllegalStateException("boom");
		String[] lines = StackTraces.formatStackTrace(e, "> ").split("\n");
		assertEquals("> java.lang.IllegalStateException: boom", lines[0]);
		// One header line plus one line per frame: with n frames, n + 1 lines.
		assertEquals(e.getStackTrace().length + 1, lines.length);
		assertTrue(lines[1].startsWith("> ") && lines[1].contains("StackTracesTest.writesOneLinePerFrameWithPrefix"));
		// Without a prefix, the text starts with the exception's toString and a newline.
		assertTrue(StackTraces.stackTraceToString(e).startsWith("java.lang.IllegalStateException: boom\n"));
		assertNull(StackTraces.stackTraceToString(null));
	}
}
