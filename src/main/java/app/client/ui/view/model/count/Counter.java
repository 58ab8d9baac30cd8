package app.client.ui.view.model.count;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts by key how often something was shown.
 */
public class Counter
{
    private static final Map<String, Integer> counts = new HashMap<>();

    /** Counts one more for the key and returns its total. */
    public static synchronized int count(String key)
    {
        return counts.merge(key, 1, Integer::sum);
    }
}
