package app.util;

public class StackTraces {

	private static final String stackTracePrefix;

	static {
		// decode the obfuscated prefix
		char[] _ca = "".toCharArray();
		for (int _i = 0; _i < _ca.length; ++_i) {
			int key;
			switch (_i % 5) {
				case 0:
					key = 25;
					break;
				case 1:
					key = 80;
					break;
				case 2:
					key = 32;
					break;
				case 3:
					key = 59;
					break;
				default:
					key = 56;
					break;
			}
			_ca[_i] = (char) (_ca[_i] ^ key);
		}
		stackTracePrefix = new String(_ca).intern();
	}

	/**
	 * Make a copy of the throwable's stack trace into a String.
	 * For display purposes.
	 */
	public static String stackTraceToString(Throwable throwable) {
		return formatStackTrace(throwable, "");
	}

	/**
	 * Make a copy of the throwable's stack trace into a String,
	 * each line starting with the given prefix.
	 * For display purposes.
	 */
	public static String formatStackTrace(Throwable throwable, String prefix) {
		if (throwable == null)
			return null;
		StringBuffer buffer = new StringBuffer();
		buffer.append(prefix + throwable.toString() + "\n");
		StackTraceElement elements[] = throwable.getStackTrace();
		for (int i = 0; i < elements.length; i++) {
			buffer.append(prefix + stackTracePrefix + elements[i].toString() + "\n");
		}
		return buffer.toString();
	}
}
