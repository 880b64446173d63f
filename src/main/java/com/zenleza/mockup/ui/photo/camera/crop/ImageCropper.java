package com.zenleza.mockup.ui.photo.camera.crop;

import android.graphics.Bitmap;
import android.graphics.Rect;

import java.io.File;

import kotlin.Pair;

import io.reactivex.rxjava3.core.Single;

import com.zenleza.mockup.ui.photo.camera.file.PhotoFile;

import org.jetbrains.annotations.NotNull;

/**
 * Pair order matters: the first element is the sample Bitmap and the second the PhotoFile, so
 * callers read them by position.
 */
public interface ImageCropper {
    /**
     * Crop image
     * @param file file to crop
     * @return sample bitmap and target dimensions file
     */
    @NotNull
    Single<Pair<Bitmap, PhotoFile>> cropImage(@NotNull File file, @NotNull Rect sample, @NotNull Rect fileCropDimens);
}
