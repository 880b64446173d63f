/*
 * Contract for showing a preview of a document type.
 */
package com.zenleza.mockup.document.pages;

import com.zenleza.mockup.document.DocumentType;

import org.jetbrains.annotations.NotNull;

public interface PreviewView {
    void showPreview(@NotNull DocumentType type);
}
