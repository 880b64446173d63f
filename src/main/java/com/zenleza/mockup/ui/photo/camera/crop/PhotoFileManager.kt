/*
 * Manages a "verification" folder under the app's files directory. It builds timestamped JPEG file
 * paths inside that folder. It deletes the folder with all its contents, either directly or on the
 * Rx io scheduler through ClearVerificationTask.
 */
package com.zenleza.mockup.ui.photo.camera.crop

import com.zenleza.mockup.core.utils.Preconditions
import com.zenleza.mockup.core.utils.ResourceUtils
import io.reactivex.rxjava3.schedulers.Schedulers
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object PhotoFileManager {

    private fun deleteRecursively(file: File) {
        if (file.isDirectory) {
            // Children go first because File.delete fails on a non-empty directory; listFiles can
            // return null when a directory cannot be read.
            for (child in Preconditions.requireNotNull(file.listFiles())) {
                deleteRecursively(child)
            }
        }
        file.delete()
    }

    fun createImageFile(): File {
        // With millisecond resolution, two calls in the same millisecond return the same File;
        // Locale.US keeps the digits ASCII.
        val sfd = SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US)
        val timestamp = sfd.format(Date())
        val imageFileName = "JPEG_$timestamp.jpg"
        val dir = File(ResourceUtils.appContext().filesDir, "verification")
        // The result is ignored; mkdirs also returns false when the folder already exists.
        dir.mkdirs()
        return File(dir, imageFileName)
    }

    fun clearVerificationDir() {
        deleteRecursively(File(ResourceUtils.appContext().filesDir, "verification"))
    }

    /**
     * Returns at once without waiting, and any failure is only logged by the task.
     */
    fun clearInBackground() {
        // Hands the cleanup task to a background scheduler
        Schedulers.io().scheduleDirect(ClearVerificationTask)
    }

}
