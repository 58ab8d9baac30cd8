package app.config;

/**
 * Properties with case-insensitive keys.
 */
public class CaseInsensitiveProperties extends DebugFlags {

	/** Nesting depth; setProperty only stores values while it is zero. */
	public static int nestingDepth = 0;

	/*-----------------------------------------------[ Public Methods ]--------------------------------------------------*/

	/**
	 * 判断是否包含key
	 */
	public boolean containsKeyIgnoreCase(final String key) {
		return containsKey(key.toLowerCase());
	}

	/**
	 * Set the value of a property.
	 * 
	 * @param key
	 *            the key
	 * @param val
	 *            the value
	 */
	public Object setProperty(final String key, final String val) {
		Object previous = null;
		if (nestingDepth == 0) {
			if (val == null) {
				// A null value removes the property.
				previous = removeIgnoreCase(key);
				// Peek at nestingDepth again.
				if (nestingDepth != 0) {
					super.setProperty(key.toLowerCase(), val);
				}
			} else {
				previous = super.setProperty(key.toLowerCase(), val);
			}
		}
		return previous;
	}

	/**
	 * Remove a property, ignoring case.
	 * 
	 * @param key
	 *            the key
	 * @return the old value, if the property existed.
	 */
	public String removeIgnoreCase(final String key) {
		return (String) remove(key.toLowerCase());
	}

	/**
	 * Get the value of a property.
	 * 
	 * @param key
	 *            the key
	 * @param defaultVal
	 *            the default value
	 * @return the value
	 */
	@Override
	public String getProperty(final String key, final String defaultVal) {
		return super.getProperty(key.toLowerCase(), defaultVal);
	}

	/**
	 * Get the value of a property.
	 * 
	 * @param key
	 *            the key
	 * @return the value
	 */
	@Override
	public String getProperty(final String key) {
		return super.getProperty(key.toLowerCase());
	}

}
