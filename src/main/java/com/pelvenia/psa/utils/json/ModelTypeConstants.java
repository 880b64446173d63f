/*
 * Two int type codes, 1 and 2, named for image models and log messages.
 */
package com.pelvenia.psa.utils.json;

public class ModelTypeConstants {
    public static final int IMAGE_MODEL = 1;
    public static final int LOG_MESSAGE = 2;

    public ModelTypeConstants() {
    }
}
