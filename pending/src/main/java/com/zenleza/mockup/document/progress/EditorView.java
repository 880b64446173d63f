package com.zenleza.mockup.document.progress;

import com.zenleza.mockup.core.domain.model.common.DocumentPhotoType;
import com.zenleza.mockup.core.domain.model.common.DocumentType;
import com.zenleza.mockup.identity.enrollment.document.model.IdentityDocumentType;

import org.jetbrains.annotations.NotNull;

public interface EditorView {

    /**
     * Takes both the account DocumentType and the enrollment IdentityDocumentType. All four
     * arguments are non-null.
     */
    void openEditor(@NotNull String accountId, @NotNull DocumentType type, @NotNull DocumentPhotoType photoType,
                    @NotNull IdentityDocumentType enrollmentType);

    void showDocumentInfo(@NotNull DocumentType accountType, @NotNull DocumentPhotoType photoType);
}
