package com.zenleza.mockup.ui.photo.camera.crop;

import com.zenleza.mockup.ui.photo.camera.file.PhotoFile;

import org.jetbrains.annotations.NotNull;

/**
 * PhotoProcessor is component responsible to process {@link PhotoFile}
 */
public interface PhotoProcessor {
    /**
     * @param file a photo
     */
    @NotNull
    io.reactivex.rxjava3.core.Completable processPhoto(@NotNull PhotoFile file);
}
