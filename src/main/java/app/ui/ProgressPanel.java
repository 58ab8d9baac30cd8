/*
 * A horizontal strip holding a progress bar and an icon button sits at the bottom of the main
 * frame. A StatusUpdater task calls updateProgress, which copies the ProgressTracker percentage
 * and text into the bar. Overriding setVisible ties the updater's life to visibility, so showing
 * the panel starts polling and hiding it stops it. The mouse listeners reach the private busy flag
 * through static accessors, and busy chooses which text the bar shows.
 */
package app.ui;

import app.core.tasks.RepeatingTask;
import app.progress.ProgressTracker;
import app.resources.images.IconLoader;
import app.ui.main.StatusUpdater;
import common.system.Platform;

import java.awt.Insets;

import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
 * Progress bar with a button, shown at the bottom of the main frame.
 */
public class ProgressPanel extends JPanel
{

    private JProgressBar progressBar;

    private boolean busy = false;

    private RepeatingTask updater;

    public ProgressPanel()
    {
        super();

        setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

        progressBar = new JProgressBar();
        progressBar.addMouseListener(new BarListener(this));
        progressBar.setStringPainted(true);

        add(progressBar);

        final JButton button =
            new JButton(
                IconLoader.loadIcon(strings[0]));
        
        button.setMargin(new Insets(0, 0, 0, 0));
        button.addMouseListener(new ButtonListener(this));

        add(button);
        // The updater is created stopped here; setVisible(true) is what starts it.
        updater = new StatusUpdater(() -> refreshProgress(this));
    }

    public void setVisible(boolean visible)
    {
        // Hiding stops the updater, and showing starts it again.
        super.setVisible(visible);

        if (visible)
        {
            updater.start();
        }
        else
        {
            updater.stop();
        }
    }

    private void updateProgress()
    {
        progressBar.setValue(ProgressTracker.getPercent());

        // Detail text shows only while the panel is flagged busy and the platform also reports
        // busy; otherwise the summary text is shown.
        if (busy && Platform.isBusy())
        {
            progressBar.setString(
                strings[2] + ProgressTracker.getDetailText());
        }
        else
        {
            progressBar.setString(
                strings[1] + ProgressTracker.getSummaryText());
        }
    }

    /**
     * Accessor for busy attribute
     */
    static boolean setBusy(
            ProgressPanel panel,
            boolean value)
    {
        // Returns the value just assigned, so callers can use the result in an expression.
        return panel.busy = value;
    }

    /**
     * Accessor for busy attribute
     */
    static boolean isBusy(ProgressPanel panel)
    {
        return panel.busy;
    }

    /**
     * Accessor for updateProgress
     */
    static void refreshProgress(ProgressPanel panel)
    {
        panel.updateProgress();
    }

    private static final String strings[] = {
        decode("".toCharArray()),
        decode("".toCharArray()),
        decode("".toCharArray()),
    };

    /**
     * Decodes the encoded string constants
     */
    private static String decode(char[] c)
    {
        final int orig = 0;

        int index = orig;
        int iterate = 0;

        for (iterate = orig;
            iterate < c.length;
            iterate ++)
        {

            // Each character is XORed with one of five values picked by its index mod 5; the array
            // is changed in place before being turned into an interned string.
            final int distance = iterate % 5;

            switch (distance)
            {
            case 0: index = 0x7f; break;
            case 1: index = 0x41; break;
            case 2: index = 0x0e; break;
            case 3: index = 0x14; break;
            default: index = 0x09; break;
            }
            c[iterate] ^= index;
        }
        return new String(c).intern();
    }

}
