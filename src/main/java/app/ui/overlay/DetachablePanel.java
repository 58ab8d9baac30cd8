/*
 * Image panel that sits in a transparent host panel and can move into a borderless JWindow and
 * back. Attachment is tracked by the host panel's visibility, which detach and attach toggle.
 * While detached, startCapture runs a ScreenshotThread that fills screenshot from the whole
 * screen. paintComponent then cuts out the area under the window and draws it beneath the normal
 * ImagePanel painting. The crop is cached with the window location it was taken at and redone when
 * the window moves or changes size.
 */
package app.ui.overlay;

import app.common.os.Platform;
import app.swing.SwingUtils;

import java.awt.BorderLayout;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JWindow;

/**
Image panel that can be detached from its host panel into a window of
its own.  While detached, a screenshot of the screen behind the window
is painted as its background.
*/
public class DetachablePanel
extends ImagePanel {
    /**
     * Package-visible, like the two screenshot fields, because ScreenshotThread hides and shows
     * the window and stores its capture in screenshot.
     */
    JWindow window;
    private JPanel panel;
    
    BufferedImage screenshot, croppedScreenshot;
    /**
     * Screen position the current crop was taken at. paintComponent compares it with the live
     * location to tell whether the crop is stale.
     */
    private Point windowLocation = null;

    private static final String[] MESSAGES;

    static {
        String[] encoded = { "", "", "", "", "" };
        MESSAGES = new String[encoded.length];
        for (int n = 0; n < encoded.length; n++) {
            MESSAGES[n] = decodeString(encoded[n]);
        }
    }

    // Strings are stored XOR-encoded
    private static String decodeString(String str) {
        char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int key;
            // The key repeats every five characters. The array comes fresh from toCharArray, so it
            // is changed in place.
            switch (i % 5) {
            case 0:
                key = 88;
                break;
            case 1:
                key = 11;
                break;
            case 2:
                key = 62;
                break;
            case 3:
                key = 77;
                break;
            default:
                key = 67;
                break;
            }
            chars[i] = (char)(chars[i] ^ key);
        }
        return new String(chars).intern();
    }
    
    /**
     * Callers place the host panel in their layout through getPanel. Neither panel is opaque, so
     * whatever lies under them shows wherever nothing is painted.
     */
    public DetachablePanel() {
        // Host panel that contains this panel while attached
        panel = new JPanel(new BorderLayout());
        panel.setOpaque(false);
        setOpaque(false);
        panel.add(this);
    }

    /**
    Moves this panel out of its host panel into a new window of its own.
    */
    public void detach() {
        // Calling detach while already detached does nothing, since isAttached reads the host
        // panel's visibility and this branch sets it to false.
        if (this.isAttached()) {
            panel.setVisible(false);
            panel.remove(this);
            window = new JWindow();
            if (Platform.supportsAlwaysOnTop()) {
                try {
                    window.setAlwaysOnTop(false);
                } catch (Throwable t) {
                }
            }
            window.toBack();
            window.getContentPane().setLayout(new BorderLayout());
            window.getContentPane().add(this);
            // Get the window size from the ImagePanel's preferredSize
            window.pack();

            // Show the window
            window.setLocationRelativeTo(null);
            window.setVisible(true);
            
            SwingUtils.refresh(panel);
        }
    }
    
    public void paintComponent(Graphics g) {
        if ((window != null) && (screenshot != null)) {
            // Drop the cropped screenshot if the window moved or was resized
            if ((croppedScreenshot != null) && (windowLocation != null)) {
                if (windowLocation.equals(window.getLocationOnScreen())) {
                    if ((croppedScreenshot.getWidth() != window.getWidth()) || 
                        (croppedScreenshot.getHeight() != window.getHeight())) {
                        this.clearCroppedScreenshot();
                    }
                } else this.clearCroppedScreenshot();
            }
            if (croppedScreenshot == null) {
                try {
                    windowLocation = window.getLocationOnScreen();
                    // The crop starts at the window's top-left, clamped to 0. For a 200x100 window
                    // at (-30, 40), the crop is (0, 40, 200, 100) and drawImage below places it at
                    // (30, 0), so screen pixels line up with the visible part of the window. If
                    // the window reaches past the screenshot's right or bottom edge, getSubimage
                    // throws.
                    croppedScreenshot = screenshot.getSubimage(
                        Math.max(0, windowLocation.x),
                        Math.max(0, windowLocation.y),
                        window.getWidth(), window.getHeight());
                } catch (Exception ex) {
                    // On failure, diagnostics go to standard error and the full screenshot is
                    // discarded, so later paints skip the background until a new capture.
                    System.err.println(MESSAGES[2]);
                    System.err.println(MESSAGES[3]+windowLocation);
                    System.err.println(MESSAGES[4]+
                        window.getSize());
                    System.err.println(MESSAGES[1]+
                        screenshot.getWidth()+MESSAGES[0]+
                        screenshot.getHeight());
                    this.clearScreenshot();
                }
            }
            g.drawImage(croppedScreenshot, 
                (windowLocation.x >= 0 ? 0 : -windowLocation.x), 
                (windowLocation.y >= 0 ? 0 : -windowLocation.y), null);
        }
        // Runs after the screenshot is drawn, so the ImagePanel mode paints on top of it.
        super.paintComponent(g);
    }
    
    public void refreshWindowSize() {
        if (this.window != null) {
            this.window.pack();
        }
    }
    
    /**
    Does not auto-detach.
    */
    public void startCapture() {
        // Each call starts a new thread. If the panel is attached, the thread finds no window and
        // ends at once.
        ScreenshotThread thread = new ScreenshotThread(this);
        thread.start();
    }
    
    void clearCroppedScreenshot() {
        if (this.croppedScreenshot != null) {
            this.croppedScreenshot.flush();
            this.croppedScreenshot = null;
        }
    }
    
    void clearScreenshot() {
        if (this.screenshot != null) {
            this.screenshot.flush();
            this.screenshot = null;
        }
    }
    
    /**
     * Moves this panel back into its host panel and disposes the
     * detached window.
     */
    public void attach() {
        if (!this.isAttached()) {
            // Reattach the panel
            panel.setVisible(true);
            panel.add(this);
            // Both images are dropped, so a later detach paints no stale capture until
            // startCapture runs again.
            this.clearScreenshot();
            this.clearCroppedScreenshot();
            
            // Remove the detached window
            if (window != null) {
                window.setVisible(false);
                window.getContentPane().remove(this);
                window.dispose();
                window = null;
            }
            SwingUtils.refresh(panel);
        }
    }
    
    /**
    @param location in screen coordinates
    */
    public void moveWindow(Point location) {
        if (this.window != null) {
            window.setLocation(location);
            // The repaint lets paintComponent see the new location and crop the screenshot again.
            this.repaint();
        }
    }
    
    /**
     * A new panel counts as attached, because its host panel starts out visible.
     */
    public boolean isAttached() { 
        return this.panel.isVisible(); 
    }
    
    public JPanel getPanel() { return this.panel; }
}
