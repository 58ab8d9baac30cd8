/*
 * Shows a horizontal carousel of image files, with one scaled image per file, the current item in
 * the middle and a counter above. Construction loads and scales every file once. Painting rebuilds
 * an array of Thumbnail layouts whenever needsLayout is set, draws them and records their hit
 * rectangles. Clicks and wheel events go to package-level listeners, which use the static
 * accessors below. A step or a click hands a target Thumbnail to ScrollAnimator, which drives
 * offset through setOffset and finally moves centerIndex.
 */
package app.ui.gallery;

import app.format.DigitGrouper;
import app.image.ImageBuffer;
import app.ui.gallery.anim.Easing;

import java.awt.Composite;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class CoverFlow extends JPanel {
	private static final String[] labels;

	// the string table is stored XOR-masked and decoded at class load
	static {
		String[] encoded = { "", "", "" };
		labels = new String[encoded.length];
		for (int n = 0; n < encoded.length; n++) {
			char[] chars = encoded[n].toCharArray();
			for (int i = 0; i < chars.length; i++) {
				int mask;
				switch (i % 5) {
					case 0:
						mask = 115;
						break;
					case 1:
						mask = 29;
						break;
					case 2:
						mask = 4;
						break;
					case 3:
						mask = 86;
						break;
					default:
						mask = 39;
						break;
				}
				chars[i] = (char) (chars[i] ^ mask);
			}
			labels[n] = new String(chars).intern();
		}
	}

	/**
	 * Scroll animation length in milliseconds, read by ScrollAnimator for every frame.
	 */
	static final double DURATION = 300.0;
	private static final Easing easing = new Easing(0.8);

	private File[] files;
	private ImageBuffer[] images;
	private Thumbnail[] items;
	private Rectangle[] bounds;
	private int itemSize;
	private int visibleCount;
	/**
	 * Index of the image shown in the middle when no animation is pending; loadImages starts it at
	 * images.length / 2.
	 */
	private int centerIndex;
	/**
	 * Target of the latest moveSelection step; while an animation still runs it is used instead of
	 * centerIndex, so quick repeated steps add up.
	 */
	private int selectedIndex;
	/**
	 * Shift added to every item's position in a layout space where -1 is the panel's left edge and
	 * 1 its right edge; it is zero at rest.
	 */
	private double offset;
	private boolean needsLayout = true;
	private ScrollAnimator animator = new ScrollAnimator(this);

	public CoverFlow(File[] files) {
		this(files, 64, 5);
	}

	public CoverFlow(File[] files, int itemSize, int visibleCount) {
		// An odd count leaves exactly one middle slot; for example 5 gives two items on each side.
		if (visibleCount % 2 != 1) {
			throw new RuntimeException(labels[0]);
		}
		if (files == null) {
			throw new RuntimeException(labels[1]);
		}

		this.files = files;
		this.itemSize = itemSize;
		this.visibleCount = visibleCount;

		// centerIndex is set by loadImages, so images and the center exist before any listener can
		// fire.
		loadImages();
		addListeners();
	}

	private void loadImages() {
		images = new ImageBuffer[files.length];
		for (int i = 0; i < files.length; i++) {
			try {
				images[i] = new ImageBuffer(files[i]).scaleTo(itemSize, itemSize, 2);
			} catch (Exception e) {
				e.printStackTrace();
				// A file that fails to load gets a blank ARGB buffer of the same size, so images
				// stays index-aligned with files.
				images[i] = new ImageBuffer(itemSize, itemSize, ImageBuffer.TYPE_INT_ARGB);
			}
		}
		// Seven files put the center at index 3, and six files do too.
		centerIndex = images.length / 2;
	}

	private void setOffset(double newOffset) {
		offset = newOffset;
		// Item positions depend on offset, so the next paint must redo the layout.
		needsLayout = true;
		repaint();
	}

	@Override
	public Dimension getPreferredSize() {
		// With the defaults 64 and 5 this is 320 by 138 pixels.
		return new Dimension(itemSize * visibleCount, itemSize * 2 + 10);
	}

	@Override
	public Dimension getMinimumSize() {
		return getPreferredSize();
	}

	@Override
	public boolean isOpaque() {
		return false;
	}

	@Override
	public boolean isFocusable() {
		return true;
	}

	@Override
	protected void paintComponent(Graphics g) {
		if (!isVisible()) {
			return;
		}

		super.paintComponent(g);

		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);

		Composite originalComposite = g2.getComposite();

		// Layout runs here rather than in setOffset because it needs the current width from
		// getWidth.
		if (needsLayout) {
			needsLayout = false;
			items = layoutItems();
		}

		// Shows the one-based center position and the total, joined by labels[2].
		String counterText = (centerIndex + 1)
				+ labels[2]
				+ images.length;

		FontMetrics metrics = g.getFontMetrics();
		int textWidth = SwingUtilities.computeStringWidth(metrics, counterText);
		int textX = (getWidth() - textWidth) / 2;

		// Baseline 10 puts the counter along the top edge, above the items.
		g.drawString(counterText, textX, 10);
		drawItems(g2, items);

		// Thumbnail.draw leaves an alpha composite on g2, so the original is put back.
		g2.setComposite(originalComposite);
	}

	private void drawItems(Graphics2D g2, Thumbnail[] layoutItems) {
		for (int i = 0; i < layoutItems.length; i++) {
			layoutItems[i].draw(g2);
		}

		// bounds is rebuilt on every paint in the same order as the items array, so hitTest can
		// return items[i] for bounds[i]; each rectangle is the item's square plus half its size
		// again below it.
		bounds = new Rectangle[layoutItems.length];
		for (int i = 0; i < bounds.length; i++) {
			bounds[i] = new Rectangle(
				layoutItems[i].getX(),
				layoutItems[i].getY(),
				layoutItems[i].getSize(),
				layoutItems[i].getSize() + layoutItems[i].getSize() / 2
			);
		}
	}

	private Thumbnail[] layoutItems() {
		int width = getWidth();
		// With 5 visible items the slots are 0.4 apart, so the center and two neighbours on each
		// side fall from -0.8 to 0.8.
		double spacing = 2.0 / visibleCount;
		List<Thumbnail> result = new ArrayList<>();

		// Every image is laid out, including those outside the panel; Thumbnail.draw skips those.
		for (int i = 0; i < images.length; i++) {
			double rawOffset = (i - centerIndex) * spacing;
			double adjusted = rawOffset + offset;
			// The eased value scales the size, lowers y, and is passed to Thumbnail as its alpha.
			double eased = easing.apply(adjusted);
			int size = (int) (itemSize * eased);
			// Example: width 320, itemSize 64, adjusted 0 and an eased value of 1 give size 64, x
			// = 160 - 32 = 128 and y = 32 - 16 + 10 = 26.
			double x = (adjusted + 1.0) * (width / 2.0) - size / 2;
			double y = size / 2 - itemSize / 4 + eased * 10;

			result.add(new Thumbnail(
				this,
				i,
				(int) x,
				(int) y,
				size,
				rawOffset,
				eased
			));
		}

		return result.toArray(new Thumbnail[result.size()]);
	}

	private void addListeners() {
		addComponentListener(new ResizeListener(this));

		addMouseListener(new ThumbClickListener(this));
		addMouseWheelListener(new WheelListener(this));
	}

	/**
	 * Does nothing here; ThumbClickListener calls it with the clicked item's file when the click
	 * is a popup trigger, so subclasses can override it.
	 */
	public void onItemClicked(File file, MouseEvent event) {
	}

	private void moveSelection(int step) {
		int candidate;

		// While animating, the step counts from the pending target rather than the old center, so
		// two quick steps move two items.
		if (animator.isAnimating()) {
			animator.stop();
			candidate = selectedIndex;
		} else {
			candidate = centerIndex;
		}

		// The candidate is bounded by 0 and images.length - 1 before the lookup.
		int clamped = DigitGrouper.clamp(candidate + step, 0, images.length - 1);
		Thumbnail target = findItem(clamped);
		// findItem gives null before the first layout, and the step is then dropped.
		if (target == null) {
			return;
		}

		selectedIndex = clamped;
		animator.animateTo(target);
	}

	public Thumbnail findItem(int index) {
		if (items == null) {
			return null;
		}

		for (int i = 0; i < items.length; i++) {
			// Matches on the index stored in each Thumbnail, not on array position.
			if (Thumbnail.indexOf(items[i]) == index) {
				return items[i];
			}
		}

		return null;
	}

	private Thumbnail hitTest(int x, int y) {
		// Checks in index order and returns the first rectangle containing the point; bounds is
		// filled by drawItems during paint.
		for (int i = 0; i < bounds.length; i++) {
			if (bounds[i].contains(x, y)) {
				return items[i];
			}
		}
		return null;
	}

	/**
	 * The package-level accessors from here on let the listener, animator and Thumbnail classes
	 * read and change private state.
	 */
	static boolean setNeedsLayout(CoverFlow carousel, boolean value) {
		carousel.needsLayout = value;
		return value;
	}

	static Thumbnail hitTestAt(CoverFlow carousel, int x, int y) {
		return carousel.hitTest(x, y);
	}

	static ScrollAnimator getAnimator(CoverFlow carousel) {
		return carousel.animator;
	}

	static Thumbnail[] getItems(CoverFlow carousel) {
		return carousel.items;
	}

	static int getCenterIndex(CoverFlow carousel) {
		return carousel.centerIndex;
	}

	static File[] getFiles(CoverFlow carousel) {
		return carousel.files;
	}

	static ImageBuffer[] getImages(CoverFlow carousel) {
		return carousel.images;
	}

	static void shiftSelection(CoverFlow carousel, int step) {
		carousel.moveSelection(step);
	}

	/**
	 * Does not request a new layout; ScrollAnimator follows it with setOffsetOf, which does.
	 */
	static int setCenterIndex(CoverFlow carousel, int value) {
		carousel.centerIndex = value;
		return value;
	}

	static void setOffsetOf(CoverFlow carousel, double value) {
		carousel.setOffset(value);
	}
}
