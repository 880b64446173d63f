package com.pelvenia.pss.core.watermark;

import lombok.Value;

/**
 * Position of one pixel inside the bitmap.
 */
@Value
public class Pixel {
    private final int x;
    private final int y;
}
