/*
 * Checks that StatusBar shows ProgressTracker's latest value and text while it is visible, and
 * that hovering the bar or clicking its button switches to the detail text. Reads that wait for
 * the bar to catch up with the tracker go through textAfterTick. Hover and click effects are read
 * right after the event is dispatched on the event thread.
 */
package app.ui.main;

import static org.junit.Assert.assertEquals;

import app.progress.ProgressTracker;

import java.awt.Component;
import java.awt.event.MouseEvent;

import javax.swing.JProgressBar;

import org.junit.Test;

public class StatusBarTest {
	/**
	 * Sends a synthetic mouse event with the given id at (0, 0) to the component, on the event
	 * thread, so its listeners have run before this returns.
	 */
	private static void mouse(final Component target, final int id) throws Exception {
		MainWindowTest.onEdt(() -> { target.dispatchEvent(new MouseEvent(target, id, 0, 0, 1, 1, 1, false)); return null; });
	}

	private static String textAfterTick(final JProgressBar bar) throws Exception {
		// Sleeps 800 ms so the bar can take in the tracker's latest update, then reads its text on
		// the event thread.
		Thread.sleep(800);
		return MainWindowTest.onEdt(() -> bar.getString());
	}

	@Test
	public void showsTheProgressWhileVisibleWithDetailsOnRequest() throws Exception {
		final StatusBar	 status = MainWindowTest.onEdt(() -> new StatusBar());
		// Child 0 is the progress bar; child 1, clicked below, is the details button.
		final JProgressBar	 bar = (JProgressBar) status.getComponent(0);

		ProgressTracker.update(40, "summary", "detail");
		MainWindowTest.onEdt(() -> { status.setVisible(true); return null; });
		assertEquals("summary", textAfterTick(bar));
		assertEquals(40, bar.getValue());
		// hovering the bar shows the details of a running job
		mouse(bar, MouseEvent.MOUSE_ENTERED);
		assertEquals("detail", bar.getString());
		mouse(bar, MouseEvent.MOUSE_EXITED);
		assertEquals("summary", bar.getString());
		// the button keeps the details on; a finished job has none
		mouse(status.getComponent(1), MouseEvent.MOUSE_CLICKED);
		assertEquals("detail", bar.getString());
		// The details stay pinned on, yet the finished job shows its summary "done" and not its
		// detail "none".
		ProgressTracker.update(100, "done", "none");
		assertEquals("done", textAfterTick(bar));
		// hidden, it stops updating
		MainWindowTest.onEdt(() -> { status.setVisible(false); return null; });
		// While the bar is hidden, neither 10 nor "later" should reach it: the value stays 100 and
		// the text stays "done".
		ProgressTracker.update(10, "later", "");
		assertEquals("done", textAfterTick(bar));
		assertEquals(100, bar.getValue());
	}
}
