/*
 * Holds a message string and an integer seed, set in the constructor; with no setters, both stay
 * as constructed.
 */
package com.pelvenia.psa.dex.auth.core.watermark;

public class WatermarkParams {

    private String message;
    private int seed;

    public WatermarkParams(String message, int seed) {
        this.message = message;
        this.seed = seed;
    }

    public String getMessage() {
        return message;
    }

    public int getSeed() {
        return seed;
    }
}
