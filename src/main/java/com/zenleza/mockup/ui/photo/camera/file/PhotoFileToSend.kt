/*
 * Pairs a full-size photo path with the document photo type it belongs to.
 */
package com.zenleza.mockup.ui.photo.camera.file

import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType

data class PhotoFileToSend(
    val fullSizeFilePath: String,
    val documentFileType: DocumentPhotoType)
