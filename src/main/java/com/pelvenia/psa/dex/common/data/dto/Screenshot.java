package com.pelvenia.psa.dex.common.data.dto;

/**
 * An encoded screen capture with the width and height it was taken at.
 */
public class Screenshot {

    private final int width;
    private final int height;
    private final byte[] bytes;

    public Screenshot(int width, int height, byte[] bytes) {
        this.width = width;
        this.height = height;
        this.bytes = bytes;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
