package base.resources;

import java.io.File;

/**
 * Finds the folders the program keeps its files in.
 */
public class ResourceLocator
{
	/**
	 * Returns the folder of the given name in the user's home folder, the home folder itself for
	 * an empty or <code>null</code> name. Never <code>null</code>; the folder may not exist.
	 */
	public static File locate(final String aName)
	{
		return new File(System.getProperty("user.home"), aName == null ? "" : aName);
	}
}
