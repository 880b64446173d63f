/*
 * View contract for an editor page that shows a document type with user and country data, clears
 * its contents, shows or hides pages by integer index, and supports progress and snackbars.
 */
package com.zenleza.mockup.document.editor;

import com.zenleza.mockup.base.ProgressView2;
import com.zenleza.mockup.contracts.SnackbarHost;
import com.zenleza.mockup.core.domain.model.common.Country2;
import com.zenleza.mockup.core.domain.model.common.User;
import com.zenleza.mockup.document.DocumentType;

import org.jetbrains.annotations.NotNull;

public interface EditorPageView extends ProgressView2, SnackbarHost {

    void showEditor(@NotNull DocumentType documentType, @NotNull User user, @NotNull Country2 country);

    void clearAll();

    void showPage(int index);

    void hidePage(int index);
}
