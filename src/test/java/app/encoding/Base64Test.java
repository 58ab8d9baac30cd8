/*
 * Checks Base64 encoding and decoding: padding, text with non-ASCII characters, input without
 * padding, ignored foreign characters, empty input and null.
 */
package app.encoding;

import static org.junit.Assert.*;

import org.junit.Test;

public class Base64Test {
	@Test
	public void encodesAndDecodesBothWays() {
		assertEquals("TWFu", Base64.encode("Man"));
		// Two input bytes give one padding character and one input byte gives two.
		assertEquals("TWE=", Base64.encode("Ma"));
		assertEquals("TQ==", Base64.encode("M"));
		assertEquals("Man", Base64.decode("TWFu"));
		assertEquals("Ma", Base64.decode("TWE="));
		String text = "any text, with \u00e9 and more";
		assertEquals(text, Base64.decode(Base64.encode(text)));
	}

	@Test
	public void decodesWithoutPaddingAndSkipsForeignCharacters() {
		// decodeBytes accepts input without padding: two characters give one byte and three give
		// two.
		assertArrayEquals("A".getBytes(), Base64.decodeBytes("QQ"));
		assertArrayEquals("AB".getBytes(), Base64.decodeBytes("QUI"));
		// The newline is skipped and the remaining four characters decode as usual.
		assertArrayEquals("Man".getBytes(), Base64.decodeBytes("TW\nFu"));
		assertEquals(0, Base64.decodeBytes("").length);
		assertNull(Base64.decode(null));
	}
}
