/*
 * Contract for a consumer of News items, with reset, per-item add, an emptiness query and an int
 * progress setter.
 */
package com.zenleza.mockup.more.news.data;

import com.zenleza.mockup.documents.model.News;

import org.jetbrains.annotations.NotNull;

public interface DocumentCallback {
    void reset();

    void onDocumentAdded(@NotNull News news);

    boolean hasItems();

    void setProgress(int progress);
}
