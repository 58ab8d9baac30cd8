/*
 * A Swing timer that fires about every 33 ms and moves the carousel's offset linearly from 0
 * toward minus the target's layout offset. When the time is up it makes the target the new center
 * and resets the offset to zero. animateTo may be called while the timer runs; it retargets and
 * restarts the clock.
 */
package app.ui.gallery;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

class ScrollAnimator implements ActionListener {
	private final CoverFlow carousel;
	private Timer timer;
	private double offset;
	private long startTime;
	private int targetIndex;

	ScrollAnimator(CoverFlow carousel) {
		this.carousel = carousel;
		this.timer = new Timer(33, this);
	}

	public void stop() {
		timer.stop();
	}

	public boolean isAnimating() {
		return timer.isRunning();
	}

	public void animateTo(Thumbnail thumb) {
		targetIndex = thumb.getIndex();
		offset = thumb.getOffset();
		startTime = System.currentTimeMillis();
		if (!timer.isRunning()) {
			timer.start();
		}
	}

	@Override
	public void actionPerformed(ActionEvent event) {
		long elapsed = System.currentTimeMillis() - startTime;

		// the scroll animation lasts 300 ms
		if (elapsed < CoverFlow.DURATION) {
			// Example with 5 visible items: a target two slots to the right has offset 0.8, so at
			// 150 ms the carousel offset is -0.4, halfway to the center.
			CoverFlow.setOffsetOf(carousel, -(elapsed / CoverFlow.DURATION) * offset);
		} else {
			stop();
			// Once the target is the center, its raw offset becomes 0, so zeroing the carousel
			// offset keeps it in the middle.
			CoverFlow.setCenterIndex(carousel, targetIndex);
			CoverFlow.setOffsetOf(carousel, 0.0);
		}
	}
}
