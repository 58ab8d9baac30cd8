/*
 * Checks that a detached DetachablePanel paints a capture of the screen behind it. A full-screen
 * window striped with vertical lines every 2 px is shown first. The panel is detached and a
 * capture is started. The test waits for both the screenshot and the panel's window, then paints
 * the panel into an image. Two neighbouring pixels that differ prove the stripes were captured.
 */
package app.ui.overlay;

import static org.junit.Assert.*;

import app.platform.Screens;
import app.ui.main.MainWindowTest;

import java.awt.Graphics;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JWindow;

import org.junit.Test;

public class DetachablePanelTest {
	@Test
	public void aDetachedPanelShowsTheScreenBehindIt() throws Exception {
		JWindow back = MainWindowTest.onEdt(() -> {
			JWindow w = new JWindow();
			w.setContentPane(new JPanel() {
				protected void paintComponent(Graphics g) {
					super.paintComponent(g);
					// Lines sit on even x only, so columns 0 and 1 differ wherever the stripes
					// show through.
					for (int x = 0; x < getWidth(); x += 2) g.drawLine(x, 0, x, getHeight());
				}
			});
			w.setBounds(Screens.getScreenBounds());
			w.setVisible(true);
			return w;
		});
		DetachablePanel panel = MainWindowTest.onEdt(() -> { DetachablePanel p = new DetachablePanel(); p.detach(); return p; });
		panel.startCapture();
		// Polls every 50 ms, for at most 100 rounds or about 5 s, until the capture exists and the
		// detached window is showing.
		for (int i = 0; i < 100 && (panel.screenshot == null || !panel.window.isVisible()); i++) Thread.sleep(50);
		BufferedImage shown = MainWindowTest.onEdt(() -> {
			BufferedImage out = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_RGB);
			Graphics g = out.createGraphics();
			panel.paintComponent(g);
			g.dispose();
			// Reattaches the panel and disposes of the striped window before returning, so neither
			// outlives the test.
			panel.attach();
			back.dispose();
			return out;
		});
		assertNotEquals(shown.getRGB(0, 0), shown.getRGB(1, 0));
	}
}
