/*
 * Callback told which non-null News item was selected.
 */
package com.zenleza.mockup.more.news.data;

import com.zenleza.mockup.documents.model.News;

import org.jetbrains.annotations.NotNull;

public interface DocumentSelectListener {
    void onDocumentSelected(@NotNull News news);
}
