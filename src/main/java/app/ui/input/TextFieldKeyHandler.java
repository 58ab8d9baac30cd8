package app.ui.input;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Stores the typed text of a {@link LabeledTextField} and repaints its field, so the invalid-value icon follows.
 */
class TextFieldKeyHandler extends KeyAdapter
{
	private final LabeledTextField owner;

	TextFieldKeyHandler(final LabeledTextField aLabeledTextField)
	{
		owner = aLabeledTextField;
	}

	@Override
	public void keyReleased(final KeyEvent aKeyEvent)
	{
		LabeledTextField.setStoredText(owner, owner.getText());
		LabeledTextField.getTextField(owner).repaint();
	}
}
