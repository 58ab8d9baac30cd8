/*
 * Checks how MediaLocator splits a URI into host, major and minor numbers, and that it refuses
 * malformed URIs with IllegalArgumentException.
 */
package media.player;

import static org.junit.Assert.*;

import org.junit.Test;

public class MediaLocatorTest {
	private static MediaLocator parse(String uri) {
		return new MediaLocator(new MediaPlayer(), uri);
	}

	@Test
	public void parsesHostMajorAndMinor() {
		// A leading "//" is dropped. Only the first three parts are used: host camera, major 5,
		// minor 7; "rest" is ignored.
		MediaLocator locator = parse("//camera/5/7/rest");
		assertEquals("camera", locator.host);
		assertEquals(5, locator.majorNumber);
		assertEquals(7, locator.minorNumber);
		locator = parse("camera/3");
		assertEquals(3, locator.majorNumber);
		// With no minor part the minor number defaults to 1.
		assertEquals(1, locator.minorNumber);
	}

	@Test
	public void rejectsMissingOrBadParts() {
		// Each case has to throw. fail raises an AssertionError, which this catch does not
		// swallow.
		for (String uri : new String[] { null, "", "/", "camera", "camera/", "camera/x", "camera/3/y" }) {
			try {
				parse(uri);
				fail(uri);
			} catch (IllegalArgumentException expected) {
			}
		}
	}
}
