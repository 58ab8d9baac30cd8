/*
 * Stand-in for Substance's watermark interface (see SubstanceLookAndFeel): only the called member.
 */
package org.jvnet.substance.watermark;

public interface SubstanceWatermark {
    boolean updateWatermarkImage();
}
