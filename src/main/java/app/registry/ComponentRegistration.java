package app.registry;

import java.awt.Component;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * Registers a component under the key of the text it shows.
 */
public class ComponentRegistration
{
	private static final Map<Component, String> keys = new WeakHashMap<Component, String>();

	public ComponentRegistration(final Component aComponent, final String aKey)
	{
		synchronized (keys)
		{
			keys.put(aComponent, aKey);
		}
	}
}
