/*
 * Checks that ProgressPanel's bar shows the tracker's detail text only while a job is running,
 * either on hover or after its button is clicked, and otherwise shows the summary. ProgressTracker
 * holds shared static progress, so the @After method resets it, and each test starts from an idle
 * tracker.
 */
package app.ui;

import static org.junit.Assert.assertEquals;

import app.progress.ProgressTracker;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JProgressBar;

import org.junit.After;
import org.junit.Test;

public class ProgressPanelTest {
    @After
    public void reset() {
        // Clears the shared progress so later tests don't see this test's job at 50 or 100.
        ProgressTracker.update(0, "", "");
    }

    /**
     * Sends a mouse event straight to one component, with no window needed. Entering, leaving or
     * clicking is chosen by id.
     */
    private static void mouse(Component c, int id) {
        c.dispatchEvent(new MouseEvent(c, id, 0, 0, 1, 1, 1, false));
    }

    @Test
    public void hoverAndButtonShowTheDetailOnlyWhileAJobRuns() {
        ProgressTracker.update(50, "summary", "detail");
        ProgressPanel panel = new ProgressPanel();
        JProgressBar bar = (JProgressBar) panel.getComponent(0);
        Component button = panel.getComponent(1);

        mouse(bar, MouseEvent.MOUSE_ENTERED);
        assertEquals(50, bar.getValue());
        assertEquals("detail", bar.getString());
        mouse(bar, MouseEvent.MOUSE_EXITED);
        assertEquals("summary", bar.getString());

        // At 50 the job is still running, so a click on the button switches the bar to the detail
        // text.
        mouse(button, MouseEvent.MOUSE_CLICKED);
        assertEquals("detail", bar.getString());
        // Once the job reaches 100, clicking the button leaves the summary in place, however many
        // times it is clicked.
        ProgressTracker.update(100, "done", "detail");
        mouse(button, MouseEvent.MOUSE_CLICKED);
        assertEquals("done", bar.getString());
        mouse(button, MouseEvent.MOUSE_CLICKED);
        assertEquals("done", bar.getString());
    }
}
