/*
 * Unchecked error for places outside the image, overlapping places, or places too small to
 * watermark.
 */
package com.pelvenia.pss.core.watermark;

public class WatermarkException extends RuntimeException {

    public WatermarkException(String message) {
        super(message);
    }
}
