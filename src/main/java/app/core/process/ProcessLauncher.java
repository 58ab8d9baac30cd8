package app.core.process;

import javax.swing.JOptionPane;

/**
 * Shows the notice of a job the program starts (the first-run message).
 */
public class ProcessLauncher {
    public static void launch(String message, String title) {
        JOptionPane.showMessageDialog(null, message, title, JOptionPane.INFORMATION_MESSAGE);
    }
}
