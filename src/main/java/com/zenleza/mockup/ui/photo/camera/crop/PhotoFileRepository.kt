/*
 * Implements PhotoProcessor by deleting a photo's full-size file and then its thumbnail; each
 * deletion logs and swallows its own error, so a failed first delete does not stop the second.
 */
package com.zenleza.mockup.ui.photo.camera.crop

import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import io.reactivex.rxjava3.core.Completable

class PhotoFileRepository : PhotoProcessor {

    // Deletes the file; errors are logged and then swallowed
    private fun deleteFileSilently(path: String): Completable = Completable
        .fromAction(DeleteFileAction(path))
        .doOnError(LogErrorConsumer)
        .onErrorComplete()

    /**
     * Nothing is deleted until the result is subscribed; andThen starts the thumbnail delete only
     * after the first completes.
     */
    override fun processPhoto(addressFile: PhotoFile): Completable =
        deleteFileSilently(addressFile.fullSizeFilePath)
            .andThen(deleteFileSilently(addressFile.thumbnailFilePath))

}
