/*
 * Pairs a document photo type with the file to upload for it.
 */
package com.zenleza.mockup.ui.photo.camera.file

import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType
import java.io.File

data class FileToSend(
    val documentFileType: DocumentPhotoType,
    val file: File
)
