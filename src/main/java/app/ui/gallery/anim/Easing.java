package app.ui.gallery.anim;

/**
 * A bell curve over a position: 1 at the centre, falling towards 0 on both sides.
 */
public class Easing {
	private final double width;

	/**
	 * @param width how far from the centre the curve has fallen to about 0.6
	 */
	public Easing(double width) {
		this.width = width;
	}

	/**
	 * @return a value in [0, 1] for the given distance from the centre
	 */
	public double apply(double position) {
		double scaled = position / width;
		return Math.exp(-scaled * scaled / 2.0);
	}
}
