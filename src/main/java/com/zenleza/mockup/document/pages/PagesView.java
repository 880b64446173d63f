/*
 * View contract that lists document types, shows country details, and supports progress display
 * and snackbars.
 */
package com.zenleza.mockup.document.pages;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.core.domain.model.common.Country2;
import com.zenleza.mockup.document.DocumentType;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface PagesView extends ProgressView2, SnackbarHost {

    void showPages(@NotNull List<DocumentType> documents);

    void showDetails(@NotNull Country2 country);
}
