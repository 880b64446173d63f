/*
 * Callback told of a document change, given a News value that may be null.
 */
package com.zenleza.mockup.more.menu;

import com.zenleza.mockup.documents.model.News;

import org.jetbrains.annotations.Nullable;

public interface DocumentListener {
    void onDocumentChanged(@Nullable News news);
}
