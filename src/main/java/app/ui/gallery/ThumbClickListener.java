/*
 * Turns mouse clicks on the carousel into scrolling and item callbacks.
 */
package app.ui.gallery;

import app.ui.util.PopupUtils;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

class ThumbClickListener extends MouseAdapter {
	private final CoverFlow carousel;

	ThumbClickListener(CoverFlow carousel) {
		this.carousel = carousel;
	}

	@Override
	public void mouseClicked(MouseEvent event) {
		Thumbnail thumb = CoverFlow.hitTestAt(carousel, event.getX(), event.getY());
		boolean animating = CoverFlow.getAnimator(carousel).isAnimating();
		// A left click on a laid-out item while no animation runs scrolls that item to the center,
		// unless it is already there.
		boolean trigger = !animating
				&& CoverFlow.getItems(carousel) != null
				&& event.getButton() == MouseEvent.BUTTON1
				&& thumb != null;

		if (trigger) {
			if (thumb.getIndex() != CoverFlow.getCenterIndex(carousel)) {
				CoverFlow.getAnimator(carousel).animateTo(thumb);
			}
			trigger = PopupUtils.isPopupTrigger(event);
		} else {
			trigger = PopupUtils.isPopupTrigger(event);
		}

		// In both branches, onItemClicked is reached only when PopupUtils reports a popup trigger
		// and a thumbnail was hit.
		if (trigger && thumb != null) {
			carousel.onItemClicked(
				CoverFlow.getFiles(carousel)[thumb.getIndex()],
				event
			);
		}
	}
}
