/*
 * Panel whose background is chosen by an integer mode: JPanel's own painting only, a solid color,
 * the image at imagePath scaled to the panel or tiled across it, or a horizontal two-color
 * gradient. Image modes keep the loaded ImageBuffer in cachedImage. Changing the path or the mode
 * flushes it, and releaseCachedImage frees it on request.
 */
package app.ui.overlay;

import app.image.ImageBuffer;
import app.image.io.ImageLoader;
import app.text.Replacer;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JPanel;

/**
    A panel that paints a solid color, a scaled or tiled image, or a
gradient as its background.
*/
public class ImagePanel
extends JPanel {
    public static final int
        MODE_BLANK=0,
        MODE_SOLID=1,
        MODE_SCALED=2,
        MODE_TILED=3,
        MODE_GRADIENT=4;
    /**
     * Values outside the MODE_ constants are accepted and paint like MODE_BLANK.
     */
    private int mode=MODE_BLANK;
    private ImageBuffer cachedImage=null;
    private String imagePath=null;
    private Color backgroundColor=Color.white;
    /**
     * Both stay null until setGradientColors is called. MODE_GRADIENT with null colors makes the
     * GradientPaint constructor throw, the catch below absorbs it, and no gradient is drawn.
     */
    private Color gradientStart, gradientEnd;


    /**
        Selects what image, if any, to paint onto the panel.
    */
    public void setImagePath(String path) {
        if (!Replacer.areEqual(
            this.imagePath, path)) {
            this.imagePath = path;
            if (this.cachedImage != null) {
                this.cachedImage.flush();
                this.cachedImage = null;
            }
            this.repaint();
        }
    }

    public String getImagePath() { return imagePath; }
    
    /** @param mode one of the MODE_ constants */
    public void setMode(int mode) { 
        // The cache is dropped only on a real change, because a scaled cache is sized to the panel
        // while a tiled one holds the image at its own size.
        if (mode != this.mode) {
            this.mode = mode;
            if (this.cachedImage != null) {
                this.cachedImage.flush();
                this.cachedImage = null;
            }
        }
    }
    
    public void setBackgroundColor(Color color) {
        backgroundColor = color;
    }
    
    public void setGradientColors(Color start, Color end) {
        this.gradientStart = start;
        this.gradientEnd = end;
    }
    
    public boolean isImageMode() {
        return ((mode == MODE_SCALED) || 
            (mode == MODE_TILED));
    }

    public void paintComponent(Graphics g) {
        try {
            super.paintComponent(g);
        } catch (NullPointerException npe) { 
        }
        try {
            if (this.isImageMode()) {
                if (this.imagePath != null) {
                    int width = this.getWidth();
                    int height = this.getHeight();
                    if (mode == MODE_SCALED) {
                        // A scaled cache is reused only while it matches the current size. After a
                        // resize, the image is reloaded at the new width and height.
                        if ((this.cachedImage != null) &&  
                            this.cachedImage.hasSize(width, height) ) {
                            g.drawImage(this.cachedImage, 0, 0, null);
                        } else {
                            this.cachedImage = ImageLoader.loadScaled(
                                this.imagePath, width, height);
                            g.drawImage(this.cachedImage, 0, 0, null);
                        }
                    }
                    if (mode == MODE_TILED) {
                        if (this.cachedImage == null) {
                            this.cachedImage = ImageLoader.load(
                                this.imagePath);
                        }
                        // Tiles start at the top-left and step by the image size, clipped at the
                        // right and bottom edges. A 100x50 image on a 250x120 panel is drawn at x
                        // 0, 100, 200 and y 0, 50, 100, nine times in all.
                        for (int x = 0; x < width; 
                            x += this.cachedImage.getWidth()) {
                            for (int y = 0; y < height;  
                                y += this.cachedImage.getHeight()) {
                                g.drawImage(this.cachedImage, x, y, null);
                            }
                        }
                    }
                }
            }
            if (mode == MODE_SOLID) {
                g.setColor(backgroundColor);
                g.fillRect(0, 0, this.getWidth(), this.getHeight());
            }
            if (mode == MODE_GRADIENT) {
                Graphics2D g2d = (Graphics2D)g;
                // The gradient runs from the left edge to the right edge at every height. The
                // cyclic flag only affects points beyond the panel width, which are never painted.
                GradientPaint paint = new GradientPaint(
                    0, 0, gradientStart, 
                    this.getWidth(), 0, gradientEnd, 
                    true);
                g2d.setPaint(paint);
                g2d.fillRect(0, 0, this.getWidth(), this.getHeight());
            }
        } catch (Exception e) {
        }
    }
    
    /**
    Releases the cached image.
    */
    public void releaseCachedImage() {
        if (this.cachedImage != null) {
            this.cachedImage.flush();
            this.cachedImage = null;
        }
    }
}
