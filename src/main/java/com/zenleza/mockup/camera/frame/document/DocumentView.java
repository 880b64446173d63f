/*
 * Contract for a view that shows a document for a given photo type and document type, with an
 * auto-crop flag, and can also host snackbars.
 */
package com.zenleza.mockup.camera.frame.document;

import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType;
import com.zenleza.mockup.core.domain.model.common.DocumentType;

import org.jetbrains.annotations.NotNull;

public interface DocumentView extends SnackbarHost {
    void showDocument(@NotNull DocumentPhotoType type, @NotNull DocumentType document, boolean autoCrop);
}
