/*
 * Any action event sent here closes the popup of the gallery given at construction; the event is
 * ignored.
 */
package app.ui.gallery;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Closes the gallery.
 */
class CloseListener implements ActionListener {
	private final PopupGallery gallery;

	CloseListener(PopupGallery gallery) {
		this.gallery = gallery;
	}

	public void actionPerformed(ActionEvent e) {
		gallery.closePopup();
	}
}
