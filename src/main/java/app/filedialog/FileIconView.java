package app.filedialog;

import app.icons.ImageLoader;
import app.image.ImageFiles;

import java.io.File;

import javax.swing.Icon;
import javax.swing.filechooser.FileView;

/**
 * Shows image files in the file chooser with a small picture of themselves.
 */
class FileIconView extends FileView
{
	/**
	 * Returns a 16 pixel picture of an image file, <code>null</code> for other files.
	 */
	@Override
	public Icon getIcon(final File aFile)
	{
		return ImageFiles.isImage(aFile) ? ImageLoader.loadIcon(aFile.toString(), 16, 1) : null;
	}
}
