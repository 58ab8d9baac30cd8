/*
 * Checks ZipArchiver on a temporary folder tree. Entries are named relative to the base path with
 * forward slashes, files keep their sizes and content, only files get entries, and archiving onto
 * an existing file throws IOException.
 */
package app.archive;

import static org.junit.Assert.*;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipArchiverTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Test
	public void zipsFolderTreeWithRelativeNames() throws Exception {
		File root = tmp.newFolder("root");
		// Two nested folders, so the entry name for the deeper file must carry both folder levels.
		new File(root, "sub/deeper").mkdirs();
		Files.write(new File(root, "a.txt").toPath(), "alpha".getBytes());
		Files.write(new File(root, "sub/deeper/b.txt").toPath(), new byte[3000]);
		ZipArchiver archiver = new ZipArchiver();
		// With the base path set to root, entry names leave out the root folder's own path.
		archiver.setBasePath(root.getAbsolutePath());
		File zip = new File(tmp.getRoot(), "out.zip");
		archiver.archiveToFile(root, zip);

		Map<String, Long> entries = new HashMap<>();
		try (ZipFile file = new ZipFile(zip)) {
			for (ZipEntry e : java.util.Collections.list(file.entries())) {
				entries.put(e.getName(), e.getSize());
			}
			assertEquals("alpha", new String(file.getInputStream(file.getEntry("a.txt")).readAllBytes()));
		}
		assertEquals(Long.valueOf(5), entries.get("a.txt"));
		assertEquals(Long.valueOf(3000), entries.get("sub/deeper/b.txt"));
		// Exactly two entries, so the folders sub and deeper get no entries of their own.
		assertEquals(2, entries.size());
	}

	@Test(expected = IOException.class)
	public void refusesToOverwriteExistingArchive() throws Exception {
		File root = tmp.newFolder("r");
		// newFile creates the target file beforehand, so archiving must refuse it.
		new ZipArchiver().archiveToFile(root, tmp.newFile("exists.zip"));
	}
}
