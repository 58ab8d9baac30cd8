package app.ui.skin;

import app.resources.images.IconLoader;

import java.awt.Image;

import org.jvnet.substance.watermark.SubstanceWatermark;

/**
 * The watermark image named by the theme setting in the preferences.
 */
public class ThemeWatermark implements SubstanceWatermark {

    private final LookAndFeelManager manager;

    private Image image;

    public ThemeWatermark(LookAndFeelManager manager) {
        this.manager = manager;
    }

    /**
     * Reloads the image the theme setting names.
     *
     * @return whether there is an image
     */
    public boolean updateWatermarkImage() {
        String setting = LookAndFeelManager.themeSettingOf(manager);
        image = setting == null ? null : IconLoader.loadImage(setting);
        return image != null;
    }
}
