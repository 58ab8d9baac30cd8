package app.filedialog;

import app.image.ImageBuffer;
import app.image.io.ImageLoader;

import java.awt.Dimension;
import java.awt.Graphics;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;

import javax.swing.JComponent;
import javax.swing.JFileChooser;

/**
 * Provides a preview image when a file is selected in the file chooser.
 */
class FilePreviewAccessory extends JComponent implements PropertyChangeListener
{
	private static final String propertyName = decode("");

	private ImageBuffer preview = null;
	private File selectedFile = null;

	/**
	 * Constructor.
	 */
	public FilePreviewAccessory(final JFileChooser aFileChooser)
	{
		super();

		setPreferredSize(new Dimension(100, 50));

		aFileChooser.addPropertyChangeListener(this);
	}

	/**
	 * Clears the image being displayed.
	 */
	public void clearPreview()
	{
		if (preview != null)
		{
			preview.flush();
			preview = null;
		}
	}

	/**
	 * Reads and pre-processes the selected image.
	 */
	public void updatePreview()
	{
		if (selectedFile == null)
			return;
		clearPreview();
		preview = ImageLoader.load(selectedFile.toString());
		if (preview == null)
			return;
		// scales down to at most 130 x 80 pixels
		if (preview.getWidth() > 130)
		{
			preview = preview.resizeKeepRatio(130, -1, true);
		}
		if (preview.getHeight() > 80)
		{
			preview = preview.resizeKeepRatio(-1, 80, true);
		}
	}

	/**
	 * Reacts to a new image file being selected and repaints.
	 */
	@Override
	public void propertyChange(final PropertyChangeEvent aPropertyChangeEvent)
	{
		if (aPropertyChangeEvent.getPropertyName().equals(propertyName))
		{
			selectedFile = (File) aPropertyChangeEvent.getNewValue();
			if (isShowing())
			{
				updatePreview();
				repaint();
			}
		}
	}

	/**
	 * Paints the preview image with offsets.
	 */
	@Override
	public void paintComponent(final Graphics aGraphics)
	{
		if (preview == null)
			updatePreview();
		if (preview != null)
		{
			final int offsetX = (getWidth() - preview.getWidth()) / 2;
			final int offsetY = Math.max((getHeight() - preview.getHeight()) / 2, 0);
			aGraphics.drawImage(preview, Math.max(offsetX, 5), offsetY, null);
		}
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
				key = 124;
				break;
			case 1:
				key = 32;
				break;
			case 2:
				key = 5;
				break;
			case 3:
				key = 99;
				break;
			default:
				key = 47;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
