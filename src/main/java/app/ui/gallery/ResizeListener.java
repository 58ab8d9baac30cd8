/*
 * Each resize of the carousel flags it as needing layout and then asks for a repaint.
 */
package app.ui.gallery;

import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

class ResizeListener extends ComponentAdapter {
	private final CoverFlow carousel;

	ResizeListener(CoverFlow carousel) {
		this.carousel = carousel;
	}

	@Override
	public void componentResized(ComponentEvent event) {
		CoverFlow.setNeedsLayout(carousel, true);
		carousel.repaint();
	}
}
