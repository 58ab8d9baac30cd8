package app.ui.widgets;

import java.awt.Dimension;

import javax.swing.JComponent;

/**
 * Sizes components.
 */
public class ComponentSizer
{
	/**
	 * Gives the component the same minimum, preferred and maximum size.
	 */
	public static void setFixedSize(final JComponent aComponent, final int aWidth, final int aHeight)
	{
		final Dimension size = new Dimension(aWidth, aHeight);
		aComponent.setMinimumSize(size);
		aComponent.setPreferredSize(size);
		aComponent.setMaximumSize(size);
	}
}
