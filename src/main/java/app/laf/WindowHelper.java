package app.laf;

import java.awt.Window;
import java.net.URL;

import javax.swing.UIManager;
import javax.swing.plaf.synth.SynthLookAndFeel;

/**
 * Window features and theme files of the platform's newer Swing.
 */
public class WindowHelper {

  public void setAlwaysOnTop(final Window window, final boolean alwaysOnTop) {
    window.setAlwaysOnTop(alwaysOnTop);
  }

  /**
   * @param opacity 0 (clear) to 255 (opaque)
   */
  public void setOpacity(final Window window, final int opacity) {
    try {
      window.setOpacity(opacity / 255f);
    } catch (final RuntimeException e) {
      System.err.println(e);
    }
  }

  /**
   * Sets the look and feel described by a theme file.
   */
  public boolean loadTheme(final URL url) {
    try {
      final SynthLookAndFeel laf = new SynthLookAndFeel();
      laf.load(url);
      UIManager.setLookAndFeel(laf);
      return true;
    } catch (final Exception e) {
      e.printStackTrace();
      return false;
    }
  }
}
