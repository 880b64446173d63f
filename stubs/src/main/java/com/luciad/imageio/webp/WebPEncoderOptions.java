package com.luciad.imageio.webp;

/**
 * Stand-in for the webp-imageio encoder options (not served on Maven Central): only the lossless
 * switch the SDK sets.
 */
public class WebPEncoderOptions {

    private boolean lossless;

    public void setLossless(boolean lossless) {
        this.lossless = lossless;
    }

    boolean isLossless() {
        return lossless;
    }
}
