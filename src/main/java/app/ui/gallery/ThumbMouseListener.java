/*
 * One instance can serve many thumbnails. Each handler casts the event source to ImageLabel, so it
 * must be attached only to ImageLabel components.
 */
package app.ui.gallery;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

/**
 * Highlights the thumbnail under the mouse; a click selects its image.
 */
class ThumbMouseListener extends MouseAdapter {
	private final PopupGallery gallery;

	ThumbMouseListener(PopupGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void mouseEntered(MouseEvent e) {
		((ImageLabel) e.getSource()).setBorder(PopupGallery.getHighlightBorder());
	}

	@Override
	public void mouseExited(MouseEvent e) {
		((ImageLabel) e.getSource()).setBorder(PopupGallery.getDefaultBorder());
	}

	@Override
	public void mouseClicked(MouseEvent e) {
		// The clicked label's own path is what the gallery receives as the selection.
		gallery.onSelect(((ImageLabel) e.getSource()).getPath());
	}
}
