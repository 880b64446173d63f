/*
 * Loads one page of News as an RxJava Single, given a page number, a page size and a non-null
 * NewType.
 */
package com.zenleza.mockup.more.news.data;

import com.zenleza.mockup.documents.model.NewType;
import com.zenleza.mockup.documents.model.NewsList;

import io.reactivex.rxjava3.core.Single;

import org.jetbrains.annotations.NotNull;

public interface DocumentSource {
    @NotNull Single<NewsList> loadDocuments(int page, int pageSize, @NotNull NewType type);
}
