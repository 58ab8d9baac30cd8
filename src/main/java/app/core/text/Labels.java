package app.core.text;

/**
 * Letter labels for numbered items: 0 is A, 25 is Z, 26 is AA.
 */
public class Labels
{
    public static String forIndex(int index)
    {
        String label = "";
        for (int i = index + 1; i > 0; i = (i - 1) / 26)
            label = (char)('A' + (i - 1) % 26) + label;
        return label;
    }
}
