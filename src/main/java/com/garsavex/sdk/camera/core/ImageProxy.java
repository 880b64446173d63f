package com.garsavex.sdk.camera.core;

import android.graphics.Rect;

import java.nio.ByteBuffer;

/** One camera frame: its size, format and pixel planes, closed when done with. */
public interface ImageProxy extends AutoCloseable {
    @Override
    void close();

    Rect getCropRect();

    void setCropRect(Rect cropRect);

    void setViewPortRect(Rect viewPortRect);

    int getFormat();

    int getHeight();

    int getWidth();

    PlaneProxy[] getPlanes();

    ImageInfo getImageInfo();

    /** One plane of a frame's pixels. */
    interface PlaneProxy {
        ByteBuffer getBuffer();

        int getRowStride();

        int getPixelStride();
    }
}
