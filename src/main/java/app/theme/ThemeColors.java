package app.theme;

import java.awt.Color;

/**
 * The colours the program's own controls are drawn in.
 */
public class ThemeColors {
    public static final Color accent = new Color(0x3875D7);
    public static final Color backgroundColor = Color.WHITE;
}
