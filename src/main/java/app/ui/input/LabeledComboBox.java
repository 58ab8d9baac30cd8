/*
 * Panel that puts a translated label and a JComboBox in one horizontal BoxLayout row and forwards
 * most calls to the wrapped box. The constructor runs init before passing the panel and its title
 * key to a new ComponentRegistration. By the time any other method runs, label and comboBox
 * already exist. The editor-related methods cast the editor component to JTextComponent.
 */
package app.ui.input;

import app.i18n.Messages;
import app.registry.ComponentRegistration;
import app.ui.widgets.ComponentSizer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;

import javax.swing.BoxLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;
import javax.swing.text.JTextComponent;

/**
 * Contains a combo box in a panel having a label and a far-left alignment handling.
 */
public class LabeledComboBox extends JPanel
{
	/**
	 * Layout constraint used when the label is added to the inner panel. It is decoded once at
	 * class load.
	 */
	private static final String labelPosition = decode("");

	private JLabel label;
	private JComboBox comboBox;

	/**
	 * @param aContent
	 *            items to present
	 */
	public LabeledComboBox(final String[] aContent, String aTitle)
	{
		// init must come first because it creates label and comboBox, which every other method
		// uses.
		init(aContent, aTitle);

		new ComponentRegistration(this, aTitle);
	}

	/**
	 * @param aTitle
	 *            title to show as a label
	 */
	public LabeledComboBox(final String aTitle)
	{
		// A null content array makes init build an empty combo box.
		this(null, aTitle);
	}

	public void setEditable(final boolean anIsEditable)
	{
		comboBox.setEditable(anIsEditable);
	}

	public void addItemListener(final ItemListener anItemListener)
	{
		comboBox.addItemListener(anItemListener);
	}

	/**
	 * The listener is attached to the editor's text component, so it receives keys typed into an
	 * editable box.
	 */
	public void addKeyListener(final KeyListener aKeyListener)
	{
		((JTextComponent) comboBox.getEditor().getEditorComponent()).addKeyListener(aKeyListener);
	}

	public String getEditorText()
	{
		final JTextComponent editorComponent =
				(JTextComponent) comboBox.getEditor().getEditorComponent();
		// This is the editor's current text, which can differ from getSelectedItem while the user
		// is typing.
		return editorComponent.getText();
	}

	public int getItemCount()
	{
		return comboBox.getItemCount();
	}

	public void clear()
	{
		comboBox.removeAllItems();
	}

	public Object getItemAt(final int i)
	{
		return comboBox.getItemAt(i);
	}

	@Override
	public void setEnabled(final boolean isEnabled)
	{
		// The combo box is switched along with the panel, so the inner box follows the panel's
		// state.
		super.setEnabled(isEnabled);
		comboBox.setEnabled(isEnabled);
	}

	public void setComboWidth(final int aWidth)
	{
		// The height stays at 24 pixels; only the width is chosen by the caller.
		int height = 24;
		ComponentSizer.setFixedSize(comboBox, aWidth, height);
	}

	public void setLabelWidth(final int aWidth)
	{
		int height = 24;
		// Giving several panels the same label width lines up their combo boxes.
		ComponentSizer.setFixedSize(label, aWidth, height);
	}

	private void init(final String[] aContent, String aTitle)
	{
		setAlignmentX(Component.LEFT_ALIGNMENT);
		setLayout(new BorderLayout());
		setOpaque(false);
		final JPanel panel = new JPanel();
		panel.setLayout(new BoxLayout(panel, BoxLayout.LINE_AXIS));
		label = new JLabel(Messages.getString(aTitle));
		panel.add(label, labelPosition);
		comboBox = aContent == null ? new JComboBox() : new JComboBox(aContent);
		panel.add(comboBox);
		add(panel);
	}

	/**
	 * @return the currently selected item, <code>null</code> if no item is selected
	 */
	public Object getSelectedItem()
	{
		return comboBox.getSelectedItem();
	}

	public String getSelectedText()
	{
		// Unlike getSelectedItem, a missing selection comes back as the text "null".
		return String.valueOf(comboBox.getSelectedItem());
	}

	/**
	 * @return the index of the current selection
	 */
	public int getSelectedIndex()
	{
		return comboBox.getSelectedIndex();
	}

	/**
	 * @return <code>true</code> if an item exists in the combo box
	 */
	public boolean containsItem(Object anItem2)
	{
		// A null item returns false without scanning. Otherwise equals decides, so an equal but
		// distinct object counts as found.
		if (anItem2 != null)
		{
			for (int i = 0; i < comboBox.getItemCount(); i++)
			{
				if (anItem2.equals(comboBox.getItemAt(i)))
				{
					return true;
				}
			}
		}
		return false;
	}

	/**
	 * @param anItem
	 *            item to select
	 */
	public void setSelectedItem(final Object anItem)
	{
		comboBox.setSelectedItem(anItem);
	}

	/**
	 * @param anIndex
	 *            index to select
	 */
	public void setSelectedIndex(final int anIndex)
	{
		comboBox.setSelectedIndex(anIndex);
	}

	public void addItem(final Object anItem2)
	{
		// Inserting at index getItemCount appends the item at the end.
		comboBox.insertItemAt(anItem2, comboBox.getItemCount());
	}

	public void setRenderer(final ListCellRenderer aListCellRenderer)
	{
		comboBox.setRenderer(aListCellRenderer);
	}

	/**
	 * Masks each character with a key cycling over five values.
	 */
	private static String decode(final String aString)
	{
		final char[] chars = aString.toCharArray();
		// Each character is XORed with a key chosen by index mod 5, so index 5 reuses key 52.
		for (int i = 0; i < chars.length; i++)
		{
			final int key;
			switch (i % 5)
			{
			case 0:
				key = 52;
				break;
			case 1:
				key = 39;
				break;
			case 2:
				key = 102;
				break;
			case 3:
				key = 49;
				break;
			default:
				key = 57;
				break;
			}
			chars[i] = (char) (chars[i] ^ key);
		}
		return new String(chars).intern();
	}
}
