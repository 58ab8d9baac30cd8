package common.system.flags;

/**
 * Flags switched while the program runs.
 */
public class RuntimeFlags {
	public static boolean	 inverted;
}
