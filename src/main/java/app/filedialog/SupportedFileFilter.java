package app.filedialog;

import app.image.ImageFiles;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filters all files except the supported images from each directory.
 */
final class SupportedFileFilter extends FileFilter
{
	private static final String description;

	static
	{
		description = decode("");
	}

	/**
	 * Returns <code>true</code> if files of this type should be presented by the file chooser.
	 */
	@Override
	public boolean accept(final File aFile)
	{
		return aFile.isDirectory() || ImageFiles.isImage(aFile);
	}

	/**
	 * Returns the label for this file type.
	 */
	@Override
	public String getDescription()
	{
		return description;
	}

	/**
	 * Masks each character with a key cycling over five values.
	 */
	private static String decode(final String aString)
	{
		final char[] chars = aString.toCharArray();
		for (int i = 0; i < chars.length; i++)
		{
			final int key;
			switch (i % 5)
			{
			case 0:
				key = 83;
				break;
			case 1:
				key = 109;
				break;
			case 2:
				key = 116;
				break;
			case 3:
				key = 127;
				break;
			default:
				key = 44;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
