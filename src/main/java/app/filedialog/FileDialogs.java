package app.filedialog;

import base.resources.ResourceLocator;
import app.settings.PreferenceStore;

import java.awt.FileDialog;
import java.awt.Frame;
import java.io.File;

import javax.swing.JFileChooser;

/**
 * Methods to display a file chooser dialog. The dialog can either be the operating system's
 * native file chooser dialog or a file chooser dialog that is part of Swing. This is
 * determined by a stored preference.<br>
 * <br>
 * Two file selection modes are offered:
 * <ol>
 * <li>Single file with each call.</li>
 * <li>Multiple files with one call.</li>
 * </ol>
 * <br>
 * <b>Warning</b>: When using the operating system's native file chooser dialog then the
 * accessory panel with the file preview is not shown!
 */
public class FileDialogs
{
	static public boolean nativeDialogs;

// Private constants ---------------------------------------------------------------------------

	static final private String[] labels = { xorToString(xorChars("")),
			xorToString(xorChars("")), xorToString(xorChars("")) };

// Private variables ---------------------------------------------------------------------------

	static private File lastDirectory;

	static
	{
		lastDirectory = ResourceLocator.locate(xorToString(xorChars("")));
	}

// Public static methods -----------------------------------------------------------------------

	/**
	 * Single files may be chosen and the name of the chosen file returned.
	 * 
	 * @return the user's selection, <code>null</code> if nothing was chosen
	 */
	static public File chooseFile()
	{
		return (File) openDialog(null, true);
	}

	/**
	 * Single files may be chosen and the name of the chosen file returned.
	 * 
	 * @return the user's selection, <code>null</code> if nothing was chosen
	 * @param aPanelLocationFile
	 *            file to initialize the files to offer
	 */
	static public File chooseFile(final File aPanelLocationFile)
	{
		return chooseFile(aPanelLocationFile.toString());
	}

	/**
	 * Single files may be chosen and the name of the chosen file returned.
	 * 
	 * @return the user's selection, <code>null</code> if nothing was chosen
	 * @param aPanelLocation
	 *            path to initialize the files to offer
	 */
	static public File chooseFile(final String aPanelLocation)
	{
		return (File) openDialog(aPanelLocation, true);
	}

// Private static methods ----------------------------------------------------------------------

	/**
	 * Shows either the native dialog or the Swing dialog, depending on the stored preference.
	 * 
	 * @return one single file or multiple files, or <code>null</code> if nothing was selected
	 * @param aPanelLocation
	 *            path to present the files initially; the last directory is used instead if
	 *            it is <code>null</code>, empty or does not exist
	 * @param aSingleSelection
	 *            if files are returned one by one
	 */
	static private Object openDialog(String aPanelLocation, final boolean aSingleSelection)
	{
		final String panelLocation;
		if (aPanelLocation == null || aPanelLocation.length() == 0 ||
				!new File(aPanelLocation).exists())
		{
			panelLocation = lastDirectory.exists() ? lastDirectory.toString() : "";
		}
		else
		{
			panelLocation = aPanelLocation;
		}

		if (PreferenceStore.hasFlag(labels[2], labels[0]))
		{
			final Frame owner = new Frame();
			final FileDialog chooser = new FileDialog(owner);

			chooser.setMode(FileDialog.LOAD);
			chooser.setDirectory(panelLocation);
			chooser.setVisible(true);
			owner.dispose();

			if (chooser.getFile() == null)
			{
				return null;
			}

			lastDirectory = new File(chooser.getDirectory());
			return new File(chooser.getDirectory(), chooser.getFile());
		}
		final JFileChooser chooser = new JFileChooser(panelLocation);
		chooser.setMultiSelectionEnabled(!aSingleSelection);
		chooser.addChoosableFileFilter(new SupportedFileFilter());
		final FilePreviewAccessory previewAccessory = new FilePreviewAccessory(chooser);
		chooser.setFileView(new FileIconView());
		chooser.setAccessory(previewAccessory);

		if (new File(panelLocation).isFile())
		{
			chooser.setSelectedFile(new File(panelLocation));
		}

		final int returnVal = chooser.showDialog(null, labels[1]);
		if (returnVal != JFileChooser.APPROVE_OPTION)
		{
			previewAccessory.clearPreview();
			return null;
		}

		if (aSingleSelection)
		{
			lastDirectory = chooser.getSelectedFile().getParentFile();
			previewAccessory.clearPreview();
			return chooser.getSelectedFile();
		}
		else
		{
			final File[] selectedFiles = chooser.getSelectedFiles();
			lastDirectory = selectedFiles[0].getParentFile();
			previewAccessory.clearPreview();
			return selectedFiles;
		}
	}

	/**
	 * Multiple files may be chosen and the names of the chosen files returned.
	 * 
	 * @return the user's selection, <code>null</code> if nothing was chosen
	 * @param aPanelLocationFile
	 *            file to initialize the files to offer
	 */
	static public File[] chooseFiles(final File aPanelLocationFile)
	{
		return chooseFiles(aPanelLocationFile.toString());
	}

	/**
	 * Multiple files may be chosen and the names of the chosen files returned.
	 * 
	 * @return the user's selection, <code>null</code> if nothing was chosen
	 * @param aPanelLocation
	 *            path to initialize the files to offer
	 */
	static public File[] chooseFiles(final String aPanelLocation)
	{
		final Object selection = openDialog(aPanelLocation, false);
		if (selection instanceof File)
			return new File[] { (File) selection };
		return selection instanceof File[] ? (File[]) selection : null;
	}

	/**
	 * First decoding step: a single character gets an extra mask.
	 */
	static private char[] xorChars(final String aString)
	{
		final char[] chars = aString.toCharArray();
		if (chars.length == 1)
		{
			chars[0] ^= 0x1e;
		}
		return chars;
	}

	/**
	 * Second decoding step: masks each character with a key cycling over five values.
	 */
	static private String xorToString(final char[] aString)
	{
		for (int j = 0; j < aString.length; j++)
		{
			final int k;
			switch (j % 5)
			{
			case 0:
				k = 0x2a;
				break;
			case 1:
				k = 0x1c;
				break;
			case 2:
				k = 0x4b;
				break;
			case 3:
				k = 0x2f;
				break;
			default:
				k = 0x1e;
				break;
			}
			aString[j] = (char) (aString[j] ^ k);
		}
		return new String(aString).intern();
	}
}
