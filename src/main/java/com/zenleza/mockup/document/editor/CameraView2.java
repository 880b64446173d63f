/*
 * View contract that opens the camera for a document type, an enrollment document type and a photo
 * type, and handles a continue action.
 */
package com.zenleza.mockup.document.editor;

import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType;
import com.zenleza.mockup.core.domain.model.common.DocumentType;

import org.jetbrains.annotations.NotNull;

public interface CameraView2 {
    /**
     * The two DocumentType parameters are distinct types from different packages.
     */
    void openCamera(
            @NotNull DocumentType type,
            @NotNull com.zenleza.mockup.payment.enrollment.document.DocumentType documentType,
            @NotNull DocumentPhotoType photoType);

    void onContinue();
}
