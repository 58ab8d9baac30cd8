package app.view.frame.base;

import java.awt.Dimension;

import javax.swing.BoxLayout;
import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * Base of the program's windows: its content pane stacks what is added from top to bottom, whatever
 * the constraint, and the window never gets smaller than a usable size.
 */
public class BaseWindow
	extends JFrame {
	public BaseWindow() {
		final JPanel	 contentPane = (JPanel) getContentPane();

		contentPane.setLayout(new BoxLayout(contentPane, BoxLayout.Y_AXIS));

		setMinimumSize(new Dimension(640, 480));
	}
}
