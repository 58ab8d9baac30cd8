/*
 * Checks CaseInsensitiveProperties: lookups by key in any letter case, defaults for missing keys,
 * storing while debug output is on, and removal of a key by setting its value to null.
 */
package app.config;

import static org.junit.Assert.*;

import org.junit.Test;

public class CaseInsensitivePropertiesTest {
	@Test
	public void findsPropertiesInAnyCase() {
		CaseInsensitiveProperties props = new CaseInsensitiveProperties();
		props.setProperty("Color", "red");
		assertEquals("red", props.getProperty("COLOR"));
		assertEquals("red", props.getProperty("color", "blue"));
		assertTrue(props.containsKeyIgnoreCase("cOLOR"));
		assertEquals("blue", props.getProperty("size", "blue"));
	}

	@Test
	public void keepsStoringWithDebugOn() {
		CaseInsensitiveProperties props = new CaseInsensitiveProperties();
		// ENABLE_DEBUG is static state, so the finally block turns it off again for later tests.
		DebugFlags.ENABLE_DEBUG = true;
		try {
			props.setProperty("a", "1");
			props.setProperty("b", "2");
		} finally {
			DebugFlags.ENABLE_DEBUG = false;
		}
		assertEquals("2", props.getProperty("b"));
	}

	@Test
	public void nullValueRemovesTheProperty() {
		CaseInsensitiveProperties props = new CaseInsensitiveProperties();
		props.setProperty("KEY", "v");
		// A null value under a differently cased key removes KEY. After that, removeIgnoreCase
		// finds nothing and returns null.
		props.setProperty("key", null);
		assertFalse(props.containsKeyIgnoreCase("Key"));
		assertNull(props.removeIgnoreCase("Key"));
	}
}
