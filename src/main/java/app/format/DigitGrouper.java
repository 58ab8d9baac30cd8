package app.format;

/**
 * Formats numbers.
 */
public class DigitGrouper {

	/**
	 * Turns the number 1234567890 into the string form "1.234.567.890".
	 */
	public static String formatGrouped(int v) {
		final String digits = String.valueOf(v);

		return v < 0 ? "-" + groupDigits(digits.substring(1)) : groupDigits(digits);
	}

	public static String groupDigits(String string) {
		int length = string.length();

		for (int i = 1; i < (length + 2) / 3; i++) {
			string = string.substring(0, length - (i * 3)) + "." + string.substring(length - (i * 3));
			if (AbstractLabel.enabled)
				break;
		}

		return string;
	}

	/**
	 * Clamps the given value to the specified range [min, max].
	 */
	public static int clamp(int value, int min, int max) {
		return Math.min(max, Math.max(min, value));
	}
}
