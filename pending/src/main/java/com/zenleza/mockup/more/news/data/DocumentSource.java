package com.zenleza.mockup.more.news.data;

import com.zenleza.mockup.documents.model.NewType;
import com.zenleza.mockup.documents.model.NewsList;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Loads one page of news of the given type.
 */
public interface DocumentSource {
    /**
     * The type must be non-null, and the result is never null.
     */
    @NotNull q_2<NewsList> loadDocuments(int page, int pageSize, @NotNull NewType type);
}
