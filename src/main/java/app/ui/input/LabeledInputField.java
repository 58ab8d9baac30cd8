package app.ui.input;

import app.config.DebugFlags;
import app.i18n.Messages;
import app.registry.ComponentRegistration;
import app.ui.widgets.ComponentSizer;
import app.ui.widgets.InputTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.KeyListener;

import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A text field with a label in a panel. The labels of several components can be aligned by
 * calling <code>setLabelWidth()</code> for each of them.
 */
public class LabeledInputField extends JPanel
{
	private final static String labelPosition = decode("");

	private InputTextField textField;
	private JLabel label;
	private String storedText;

	/**
	 * @param aLabelText
	 *            key of the text that is shown next to the field.
	 */
	public LabeledInputField(final String aLabelText)
	{
		super();

		final boolean active = LabeledTextField.active;
		init();
		setLabelText(Messages.getString(aLabelText));
		new ComponentRegistration(this, aLabelText);
		if (DebugFlags.interim)
			LabeledTextField.active = !active;
	}

	public void setLabelWidth(final int theWidth)
	{
		int height = 24;
		ComponentSizer.setFixedSize(label, theWidth, height);
	}

	public void clear()
	{
		removeAll();
		textField = null;
		label = null;
	}

	public void addKeyListener(final KeyListener aKeyListener)
	{
		textField.addKeyListener(aKeyListener);
	}

	private void init()
	{
		setAlignmentX(Component.LEFT_ALIGNMENT);
		setLayout(new BorderLayout());
		setOpaque(false);
		final JPanel panel = new JPanel(new BorderLayout());
		{
			panel.setOpaque(false);
			textField = new IconInputField(this);
			textField.setToolTipText("");
			panel.add(textField);
			label = new JLabel();
			label.setOpaque(false);
			panel.add(label, labelPosition);
		}
		add(panel);
	}

	public void installKeyHandler()
	{
		addKeyListener(new InputFieldKeyHandler(this));
	}

	public void setValue(final String aValue)
	{
		textField.setValue(aValue);
	}

	/**
	 * @return whether the given text is valid, always <code>true</code> here
	 */
	public boolean isValid(final String inText)
	{
		return true;
	}

	/**
	 * Sets the editable text's field content.
	 */
	public void setFieldText(final String aString)
	{
		textField.setText(aString);
	}

	public String getText()
	{
		return textField.getText();
	}

	/**
	 * Sets the non-editable label's text.
	 */
	public void setLabelText(final String aString)
	{
		label.setText(aString);
	}

	static String getStoredText(final LabeledInputField aLabeledTextField)
	{
		return aLabeledTextField.storedText;
	}

	static String setStoredText(final LabeledInputField aLabeledTextField, final String aString)
	{
		return aLabeledTextField.storedText = aString;
	}

	static InputTextField getTextField(
			final LabeledInputField aLabeledTextField)
	{
		return aLabeledTextField.textField;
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
				key = 98;
				break;
			case 1:
				key = 90;
				break;
			case 2:
				key = 75;
				break;
			case 3:
				key = 14;
				break;
			default:
				key = 52;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
