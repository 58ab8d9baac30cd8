package app.ui.overlay;

import app.platform.Screens;

import java.awt.Robot;

/**
    Thread that takes the screenshot, and repaints the panel once the
screenshot has been taken.  The window is hidden meanwhile so that the
Robot doesn't capture the window itself.
*/
class ScreenshotThread
extends Thread {
    private final DetachablePanel owner;

    ScreenshotThread(DetachablePanel owner) {
        super();
        this.owner = owner;
    }

    public void run() {
        try {
            if (owner.window == null) return;
            owner.window.setVisible(false);
            owner.clearScreenshot();
            this.sleep(500);
            owner.screenshot = new Robot().
                createScreenCapture(Screens.getScreenBounds());
            this.sleep(500);
            owner.window.setVisible(true);
            owner.clearCroppedScreenshot();
            owner.repaint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    } 
}
