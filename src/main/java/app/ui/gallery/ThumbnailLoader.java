package app.ui.gallery;

/**
 * Loads the thumbnails of a full gallery in the background.
 */
class ThumbnailLoader extends Thread {
	private final PopupGallery gallery;

	ThumbnailLoader(PopupGallery gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		gallery.loadAll();
		gallery.revalidate();
		gallery.repaint();
	}
}
