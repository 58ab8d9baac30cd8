package app.ui;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * A click on the progress panel's button switches between the summary and the detailed progress text.
 */
class ButtonListener extends MouseAdapter
{
    private final ProgressPanel panel;

    ButtonListener(ProgressPanel panel)
    {
        this.panel = panel;
    }

    public void mouseClicked(MouseEvent event)
    {
        ProgressPanel.setBusy(panel, !ProgressPanel.isBusy(panel));
        ProgressPanel.refreshProgress(panel);
    }
}
