package app.client.dialog;

import javax.swing.JOptionPane;

/**
 * Tells the user of a problem.
 */
public class Notifier {
  public static void warn(final String message) {
    JOptionPane.showMessageDialog(null, message, null, JOptionPane.WARNING_MESSAGE);
  }
}
