/*
 * Checks UrlCodec escaping and unescaping in both directions, and how it handles broken escapes
 * and null.
 */
package app.encoding;

import static org.junit.Assert.*;

import org.junit.Test;

public class UrlCodecTest {
	@Test
	public void escapesAndUnescapesBothWays() {
		// The space, the slash and the non-ASCII character are escaped, the last as its UTF-8
		// bytes. Letters and digits are kept as they are.
		assertEquals("a%20b%2Fc%C3%A9", UrlCodec.encode("a b/c\u00e9"));
		assertEquals("a b/c\u00e9", UrlCodec.decode("a%20b%2Fc%C3%A9"));
		assertEquals("plain09", UrlCodec.encode("plain09"));
		String text = "x=1&y=\ud83d\ude00 z";
		assertEquals(text, UrlCodec.decode(UrlCodec.encode(text)));
	}

	@Test
	public void keepsBrokenEscapes() {
		// A trailing % or an escape with invalid hex digits is kept literally, while the valid
		// escape next to it still decodes.
		assertEquals("100%", UrlCodec.decode("100%"));
		assertEquals("%zz!", UrlCodec.decode("%zz%21"));
		assertNull(UrlCodec.encode(null));
	}
}
