package com.zenleza.mockup.ui.photo.camera.crop

import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import m.c.a.b.b

class PhotoFileRepository : PhotoProcessor {

    // Deletes the file; errors are logged and then swallowed
    private fun deleteFileSilently(path: String): b = b
        .u(DeleteFileAction(path))
        .o(LogErrorConsumer)
        .y()

    /**
     * Removes both the full-size file and the thumbnail; each deletion handles its own errors.
     */
    override fun processPhoto(addressFile: PhotoFile): b =
        deleteFileSilently(addressFile.fullSizeFilePath)
            .b(deleteFileSilently(addressFile.thumbnailFilePath))

}
