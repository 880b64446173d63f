/*
 * Contract to open an editor for an account, document type, photo type and enrollment type, or to
 * show document info for a type and photo type.
 */
package com.zenleza.mockup.document.progress;

import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType;
import com.zenleza.mockup.core.domain.model.common.DocumentType;

import org.jetbrains.annotations.NotNull;

public interface EditorView {

    void openEditor(@NotNull String accountId, @NotNull DocumentType type, @NotNull DocumentPhotoType photoType,
                    @NotNull com.zenleza.mockup.payment.enrollment.document.DocumentType enrollmentType);

    void showDocumentInfo(@NotNull DocumentType accountType, @NotNull DocumentPhotoType photoType);
}
