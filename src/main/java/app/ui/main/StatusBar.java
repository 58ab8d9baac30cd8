/*
 * Shows a progress bar and an icon button side by side in a horizontal row. A repeating updater
 * task calls refreshProgressBar, which calls updateProgress. The active flag, read and set through
 * package-level static accessors, chooses between the detail and the summary progress text.
 * setVisible starts or stops the updater together with the panel's visibility.
 */
package app.ui.main;

import app.core.tasks.RepeatingTask;
import app.progress.ProgressTracker;
import app.resources.images.IconLoader;
import common.system.Platform;
import common.system.flags.RuntimeFlags;

import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * The status bar.
 */
public class StatusBar
	extends JPanel {
	private JProgressBar		 progressBar;

	/**
	 * Selects which progress text is shown.
	 */
	private boolean			 active = false;

	private RepeatingTask			 updater;

	private static final String[]	strings = new String[] { decode(""), decode(""), decode("") };

	/**
	 * Create new status bar.
	 */
	public StatusBar() {
		//
		// Set layout
		//
		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));
		//
		// Create progress bar
		//
		progressBar = new JProgressBar();

		progressBar.addMouseListener(new ProgressMouseHandler(this));
		// Without string painting, the text set in updateProgress would not be drawn on the bar.
		progressBar.setStringPainted(true);

		add(progressBar);

		final JButton time = new JButton(IconLoader.loadIcon(strings[0]));

		time.setMargin(new Insets(0, 0, 0, 0));
		time.addMouseListener(new ButtonMouseHandler(this));

		add(time);
		//
		// Create the updater
		//
		updater = new StatusUpdater(() -> refreshProgressBar(this));

		if (MainWindow.mode != 0) {
			RuntimeFlags.inverted = !RuntimeFlags.inverted;
		}
	}

	/**
	 * In mode 0 this shows or hides the panel and starts the updater only when shown. In any other
	 * mode the panel's visibility is left unchanged and the updater is stopped.
	 */
	public void setVisible(final boolean visible) {
		if (MainWindow.mode == 0) {
			super.setVisible(visible);

			if (visible) {	    updater.start();
				return;
			}
		}

		updater.stop();
	}

	private void updateProgress() {
		progressBar.setValue(ProgressTracker.getPercent());

		// Detail text needs all three conditions, mode 0, active set and the platform busy; if any
		// one fails, the summary text is shown.
		if (MainWindow.mode == 0 && active == true && Platform.isBusy()) {
			progressBar.setString(strings[1] + ProgressTracker.getDetailText());
		} else {
			progressBar.setString(strings[2] + ProgressTracker.getSummaryText());
		}
	}

	/**
	 * Returns the value just assigned.
	 */
	static boolean setActive(final StatusBar statusBar, final boolean active) { return statusBar.active = active; }

	static boolean isActive(final StatusBar statusBar) { return statusBar.active; }

	static void refreshProgressBar(final StatusBar statusBar) { statusBar.updateProgress(); }

	/**
	 * Restores a masked string constant.
	 */
	private static String decode(final String text) {
		// Each character is XORed with a key picked by its index mod 5, and the result is
		// interned.
		final char[] chars = text.toCharArray();

		for (int i = 0; i < chars.length; i++) {
			final int key;

			switch (i % 5) {
				case 0:
					key = 96;
					break;
				case 1:
					key = 93;
					break;
				case 2:
					key = 101;
					break;
				case 3:
					key = 22;
					break;
				default:
					key = 113;
					break;
			}

			chars[i] = (char) (chars[i] ^ key);
		}

		return new String(chars).intern();
	}

}
