/*
 * Checks that SupportedFileFilter lets folders and image files through and rejects other files.
 */
package app.filedialog;

import static org.junit.Assert.*;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class SupportedFileFilterTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void acceptsFoldersAndImagesOnly() throws Exception {
		SupportedFileFilter filter = new SupportedFileFilter();
		// A folder passes whatever its name, even one ending in .txt.
		assertTrue(filter.accept(tmp.newFolder("folder.txt")));
		// The file extension is matched without regard to letter case.
		assertTrue(filter.accept(tmp.newFile("photo.JPG")));
		assertTrue(filter.accept(tmp.newFile("a.png")));
		assertFalse(filter.accept(tmp.newFile("notes.txt")));
		// A file named png with no dot does not count as a PNG file.
		assertFalse(filter.accept(tmp.newFile("png")));
	}
}
