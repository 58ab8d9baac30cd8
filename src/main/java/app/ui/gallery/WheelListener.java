/*
 * Each wheel move shifts the carousel's selection by the rotation count: negative when rolled up,
 * positive when rolled down.
 */
package app.ui.gallery;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

class WheelListener implements MouseWheelListener {
	private final CoverFlow carousel;

	WheelListener(CoverFlow carousel) {
		this.carousel = carousel;
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent event) {
		CoverFlow.shiftSelection(carousel, event.getWheelRotation());
	}
}
