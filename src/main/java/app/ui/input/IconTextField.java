/*
 * Text field that paints a warning icon near its right edge when its owning LabeledTextField has
 * stored text that the owner's isValid rejects. It also shows a formatted tooltip over the same
 * spot. Both paint and getToolTipText read the stored text through LabeledTextField's static
 * accessor, so the marker follows whatever the owner last stored.
 */
package app.ui.input;

import app.i18n.Messages;
import app.ui.widgets.EchoTextField;
import app.resources.images.IconLoader;
import app.text.Replacer;

import java.awt.Graphics;
import java.awt.Image;
import java.awt.event.MouseEvent;

/**
 * Text field that marks an invalid stored text of its owner with an icon at the right border.
 */
class IconTextField extends EchoTextField
{
	private final static String[] strings;

	/**
	 * Both strings are decoded at class load, before the instance initializer of icon reads
	 * strings[0].
	 */
	static
	{
		final String[] strings_ = new String[2];
		strings_[0] = decode("");
		strings_[1] = decode("");
		strings = strings_;
	}

	private final LabeledTextField owner;

	private Image icon = IconLoader.loadImage(strings[0]);

	IconTextField(final LabeledTextField aTextBlock)
	{
		super();
		owner = aTextBlock;
	}

	@Override
	public void paint(final Graphics aGraphics)
	{
		super.paint(aGraphics);
		// With no stored text there is nothing to check, so no icon is drawn.
		if (LabeledTextField.getStoredText(owner) == null)
			return;
		if (!owner.isValid(LabeledTextField.getStoredText(owner)))
		{
			// A field 200 pixels wide gets the icon at x=180, y=4.
			aGraphics.drawImage(icon, getWidth() - 20, 4, null);
		}
	}

	@Override
	public String getToolTipText(final MouseEvent aMouseEvent)
	{
		// Only the last 20 pixels answer, matching the icon's area. On a 200-pixel field, x=185
		// qualifies and x=180 does not.
		if (aMouseEvent.getX() > getWidth() - 20)
		{
			if (LabeledTextField.getStoredText(owner) == null)
				return null;
			if (!owner.isValid(LabeledTextField.getStoredText(owner)))
				return Messages.formatOne(
						strings[1], Replacer.displayPath(LabeledTextField.getStoredText(owner)));
		}
		return null;
	}

	/**
	 * Masks each character with a key cycling over five values.
	 */
	private static String decode(final String aString)
	{
		final char[] chars = aString.toCharArray();
		// Each character is XORed with a key picked by index mod 5, so index 5 reuses key 51.
		for (int i = 0; i < chars.length; i++)
		{
			final int key;
			switch (i % 5)
			{
			case 0:
				key = 51;
				break;
			case 1:
				key = 119;
				break;
			case 2:
				key = 10;
				break;
			case 3:
				key = 42;
				break;
			default:
				key = 72;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
