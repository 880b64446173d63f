package com.zenleza.mockup.ui.photo.camera.crop

import com.zenleza.mockup.ui.photo.camera.file.PhotoFile
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class PhotoFilesTest {

    @Test
    fun retakeDeletesBothPhotoFilesAndAMissingFileDoesNotFail() {
        val full = File.createTempFile("photo", ".jpg")
        val thumb = File.createTempFile("thumb", ".jpg")

        PhotoFileRepository().processPhoto(PhotoFile(full.path, thumb.path)).blockingAwait()

        assertFalse(full.exists())
        assertFalse(thumb.exists())
        // Deleting again finds nothing and still completes.
        PhotoFileRepository().processPhoto(PhotoFile(full.path, thumb.path)).blockingAwait()
    }

    @Test
    fun photosAreMadeInTheVerificationFolderAndClearedWithIt() {
        val photo = PhotoFileManager.createImageFile()
        photo.writeText("jpeg")
        assertTrue(photo.parentFile!!.name == "verification" && photo.name.startsWith("JPEG_"))

        PhotoFileManager.clearVerificationDir()

        assertFalse(photo.exists())
        assertFalse(photo.parentFile!!.exists())
    }
}
