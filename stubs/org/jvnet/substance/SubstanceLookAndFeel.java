/*
 * Stand-in for the Substance look and feel (org.jvnet.substance, 3.x/4.x API), which no registry
 * serves: only the members the program calls. It looks like Metal; watermarks, themes and gradient
 * painters are only recorded, tab close listeners only registered.
 */
package org.jvnet.substance;

import javax.swing.JTabbedPane;
import javax.swing.plaf.metal.MetalLookAndFeel;

import org.jvnet.substance.tabbed.TabCloseListener;
import org.jvnet.substance.watermark.SubstanceWatermark;

public class SubstanceLookAndFeel extends MetalLookAndFeel {

    private static SubstanceWatermark watermark;

    private static String theme;

    private static String gradientPainter;

    public static void setCurrentWatermark(SubstanceWatermark currentWatermark) {
        watermark = currentWatermark;
    }

    public static SubstanceWatermark getCurrentWatermark() {
        return watermark;
    }

    public static boolean setCurrentTheme(String themeClassName) {
        theme = themeClassName;
        return true;
    }

    public static void setCurrentGradientPainter(String painterClassName) {
        gradientPainter = painterClassName;
    }

    public static void registerTabCloseChangeListener(JTabbedPane tabbedPane, TabCloseListener listener) {
        tabbedPane.putClientProperty(TabCloseListener.class, listener);
    }
}
