/*
 * Holds the layout of one carousel item for a single paint: its image index, top-left position,
 * square size, unscrolled offset and alpha, all fixed at construction. draw paints the item's
 * image from CoverFlow with its reflection. CoverFlow and ScrollAnimator read the index and offset
 * to find and scroll to targets.
 */
package app.ui.gallery;

import app.image.ImageBuffer;

import java.awt.AlphaComposite;
import java.awt.Graphics2D;

class Thumbnail {
	private final CoverFlow carousel;
	private final int index;
	private final int x;
	private final int y;
	private final int size;
	private final double offset;
	private final double alpha;

	Thumbnail(
			CoverFlow carousel,
			int index,
			int x,
			int y,
			int size,
			double offset,
			double alpha
	) {
		this.carousel = carousel;
		this.index = index;
		this.x = x;
		this.y = y;
		this.size = size;
		this.offset = offset;
		this.alpha = alpha;
	}

	public void draw(Graphics2D g) {
		// Only the top-left corner is tested, so an item whose left edge is off the panel is not
		// drawn at all, while one that overhangs the right edge is.
		if (size <= 4) {
			return;
		}
		if (x < 0) {
			return;
		}
		if (y < 0) {
			return;
		}
		if (x >= carousel.getWidth()) {
			return;
		}
		if (y >= carousel.getHeight()) {
			return;
		}

		// alpha is the eased layout value, so the fading follows the item's size.
		g.setComposite(AlphaComposite.getInstance(AlphaComposite.SRC_OVER, (float) alpha));

		// The reflect result is drawn at the item position and its smoothed copy directly below
		// it; both are flushed after drawing, since they are rebuilt on every paint.
		ImageBuffer reflected = CoverFlow.getImages(carousel)[index].reflect(size, false);
		ImageBuffer smoothed = reflected.smooth();

		g.drawImage(reflected, x, y, null);
		g.drawImage(smoothed, x, y + reflected.getHeight(), null);

		reflected.flush();
		smoothed.flush();
	}

	public double getOffset() {
		return offset;
	}

	public int getIndex() {
		return index;
	}

	public int getSize() {
		return size;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	static int indexOf(Thumbnail thumb) {
		return thumb.index;
	}
}
