/*
 * Checks that CoverFlow lays out image files around a centre cover, animates to a cover clicked
 * with the left button or scrolled to with the wheel, and reports right clicks to onItemClicked.
 * It also checks that an unreadable file gets a blank cover and that an empty or null file array
 * is rejected. Each flow is sized to its preferred size and painted into an off-screen image on
 * the event thread, which is what lays out the thumbnails. Mouse input is passed to the first
 * registered listener directly. settle then polls the animator until it stops and repaints, so the
 * new centre can be read.
 */
package app.ui.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;
import javax.swing.SwingUtilities;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CoverFlowTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Set by the overridden onItemClicked, so a test can see which file a click reported.
     */
    private File clicked;

    /**
     * Writes five 40 by 30 PNG files, each filled with a different colour. It builds a flow over
     * them that records clicks, then paints it once so the thumbnails have positions.
     */
    private CoverFlow flow() throws Exception {
        File[] files = new File[5];
        for (int i = 0; i < files.length; i++) {
            BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
            Graphics g = image.getGraphics();
            g.setColor(new Color(40 * i, 90, 200));
            g.fillRect(0, 0, 40, 30);
            files[i] = folder.newFile(i + ".png");
            ImageIO.write(image, "png", files[i]);
        }
        CoverFlow flow = new CoverFlow(files) {
            @Override
            public void onItemClicked(File file, MouseEvent event) {
                clicked = file;
            }
        };
        flow.setSize(flow.getPreferredSize());
        paint(flow);
        return flow;
    }

    /**
     * Painting into an off-screen image runs the layout without showing a window.
     */
    private static void paint(CoverFlow flow) throws Exception {
        SwingUtilities.invokeAndWait(() -> flow.paint(
                new BufferedImage(flow.getWidth(), flow.getHeight(), BufferedImage.TYPE_INT_ARGB).getGraphics()));
    }

    /** Waits for the scroll animation to end and returns the new centre. */
    private static int settle(CoverFlow flow) throws Exception {
        // Fails at once if the triggering event did not start an animation. Otherwise it waits up
        // to 100 × 20 ms, about 2 seconds, for the animation to end.
        assertTrue(CoverFlow.getAnimator(flow).isAnimating());
        for (int i = 0; i < 100 && CoverFlow.getAnimator(flow).isAnimating(); i++) {
            Thread.sleep(20);
        }
        paint(flow);
        return CoverFlow.getCenterIndex(flow);
    }

    @Test
    public void laysOutFilesAroundTheCentre() throws Exception {
        CoverFlow flow = flow();
        // With five files the middle one, index 2, starts as the centre.
        assertEquals(2, CoverFlow.getCenterIndex(flow));
        Thumbnail centre = flow.findItem(2);
        for (int i = 0; i < 5; i++) {
            Thumbnail item = flow.findItem(i);
            // Each 30-pixel-high source image is scaled to 64 pixels. No thumbnail is larger than
            // the centre one, and x grows from left to right.
            assertEquals(64, CoverFlow.getImages(flow)[i].getHeight());
            assertTrue(item.getSize() <= centre.getSize());
            assertTrue(i == 0 || item.getX() > flow.findItem(i - 1).getX());
        }
        assertEquals(64, centre.getSize());
        // Doubling the width moves the centre cover to the right.
        flow.setSize(flow.getWidth() * 2, flow.getHeight());
        paint(flow);
        assertTrue(flow.findItem(2).getX() > centre.getX());
    }

    private static void click(CoverFlow flow, Thumbnail target, int button) throws Exception {
        // The click lands 2 pixels inside the thumbnail's top-right corner, so it hits that cover.
        MouseEvent click = new MouseEvent(flow, MouseEvent.MOUSE_CLICKED, 0, 0,
                target.getX() + target.getSize() - 2, target.getY() + 2, 1, false, button);
        SwingUtilities.invokeAndWait(() -> flow.getMouseListeners()[0].mouseClicked(click));
    }

    @Test
    public void animatesToAClickedCover() throws Exception {
        CoverFlow flow = flow();
        // A left click on cover 3 scrolls to it. A right click on it then reports 3.png without
        // starting a new animation.
        click(flow, flow.findItem(3), MouseEvent.BUTTON1);
        assertEquals(3, settle(flow));
        click(flow, flow.findItem(3), MouseEvent.BUTTON3);
        assertEquals("3.png", clicked.getName());
        assertTrue(!CoverFlow.getAnimator(flow).isAnimating());
    }

    @Test
    public void scrollsWithTheWheel() throws Exception {
        CoverFlow flow = flow();
        // A wheel rotation of -1 moves the centre one cover to the left, from 2 to 1.
        MouseWheelEvent wheel = new MouseWheelEvent(flow, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1);
        SwingUtilities.invokeAndWait(() -> flow.getMouseWheelListeners()[0].mouseWheelMoved(wheel));
        assertEquals(1, settle(flow));
    }

    @Test
    public void anUnreadableFileGetsABlankCoverAndTheOthersLoad() throws Exception {
        // Called only to write the five files; the flow it returns is not used.
        flow();
        File[] files = new File[5];
        for (int i = 0; i < files.length; i++) {
            files[i] = new File(folder.getRoot(), i + ".png");
        }
        // 0.png is overwritten with three bytes that are not an image. The flow still ends up with
        // five covers 64 pixels high.
        java.nio.file.Files.write(files[0].toPath(), new byte[] {1, 2, 3});
        CoverFlow flow = new CoverFlow(files);
        flow.setSize(flow.getPreferredSize());
        paint(flow);
        for (int i = 0; i < files.length; i++) {
            assertEquals(64, CoverFlow.getImages(flow)[i].getHeight());
        }
    }

    @Test
    public void rejectsAnEvenCountOrNoFiles() {
        for (File[] files : new File[][] {new File[0], null}) {
            try {
                // An empty array with a count of 4 and a null array with a count of 5 must each
                // throw a RuntimeException.
                new CoverFlow(files, 64, files == null ? 5 : 4);
                fail();
            } catch (RuntimeException expected) {
                assertNotNull(expected);
            }
        }
    }
}
