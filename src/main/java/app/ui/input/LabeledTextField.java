package app.ui.input;

import app.config.DebugFlags;
import app.i18n.Messages;
import app.registry.ComponentRegistration;
import app.ui.widgets.ComponentSizer;
import app.ui.widgets.EchoTextField;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;
import java.awt.event.KeyListener;

import javax.swing.BoxLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * A text field with a label in a panel. The labels of several components can be aligned by
 * calling <code>setLabelWidth()</code> for each of them.
 */
public class LabeledTextField extends JPanel
{
	private final static String labelPosition = decode("");

	public static boolean active;

	private EchoTextField textField;
	private JLabel label;
	private String storedText;

	/**
	 * @param aLabelText
	 *            key of the text that is shown next to the field.
	 */
	public LabeledTextField(final String aLabelText)
	{
		super();

		final boolean debugEnabled = active;
		init();
		setLabelText(Messages.getString(aLabelText));
		new ComponentRegistration(this, aLabelText);
		if (debugEnabled)
			DebugFlags.interim = !DebugFlags.interim;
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

	/**
	 * Sets the character to be displayed instead of the actual input character (Useful to
	 * hide passwords).
	 */
	public void setEchoChar(final char anEchoCharacter)
	{
		textField.setEchoChar(anEchoCharacter);
	}

	public void addKeyListener(final KeyListener aKeyListener)
	{
		textField.addKeyListener(aKeyListener);
	}

	public void addActionListener(final ActionListener aActionListener)
	{
		textField.addActionListener(aActionListener);
	}

	private void init()
	{
		setAlignmentX(Component.LEFT_ALIGNMENT);
		setLayout(new BorderLayout());
		setOpaque(false);
		final JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		{
			panel.setOpaque(false);
			textField = new IconTextField(this);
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
		addKeyListener(new TextFieldKeyHandler(this));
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

	static String getStoredText(final LabeledTextField aLabeledTextField)
	{
		return aLabeledTextField.storedText;
	}

	static String setStoredText(final LabeledTextField aLabeledTextField, final String aString)
	{
		return aLabeledTextField.storedText = aString;
	}

	static EchoTextField getTextField(
			final LabeledTextField aLabeledTextField)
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
				key = 12;
				break;
			case 1:
				key = 109;
				break;
			case 2:
				key = 110;
				break;
			case 3:
				key = 50;
				break;
			default:
				key = 107;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
