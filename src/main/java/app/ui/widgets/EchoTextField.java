package app.ui.widgets;

import javax.swing.JPasswordField;

/**
 * A text field that shows its text until an echo character is set to hide it (useful for passwords).
 */
public class EchoTextField extends JPasswordField
{
	public EchoTextField()
	{
		super();
		setEchoChar((char) 0);
	}

	public void setValue(final String aValue)
	{
		setText(aValue);
	}
}
