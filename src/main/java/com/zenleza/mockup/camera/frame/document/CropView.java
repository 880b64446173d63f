/*
 * Contract for a view that shows a crop area for an optional image path, with an auto-crop flag,
 * rotation, height and non-null bounds, and reports readiness.
 */
package com.zenleza.mockup.camera.frame.document;

import android.graphics.Rect;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CropView {

    void showCropArea(
            @Nullable String path, boolean autoCrop, int rotation, int heightIntArea, @NotNull Rect bounds);

    boolean isReady();
}
