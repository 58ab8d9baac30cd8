package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Shows the detailed progress text while the mouse is over the progress bar.
 */
class BarListener extends MouseAdapter
{
    private final ProgressPanel panel;

    BarListener(ProgressPanel panel)
    {
        this.panel = panel;
    }

    public void mouseEntered(MouseEvent event)
    {
        ProgressPanel.setBusy(panel, true);
        ProgressPanel.refreshProgress(panel);
    }

    public void mouseExited(MouseEvent event)
    {
        ProgressPanel.setBusy(panel, false);
        ProgressPanel.refreshProgress(panel);
    }
}
