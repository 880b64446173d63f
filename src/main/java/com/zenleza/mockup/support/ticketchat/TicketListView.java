/*
 * Declares a document list display contract with progress toggling, error and message output, a
 * titled list, a single document and a title.
 */
package com.zenleza.mockup.support.ticketchat;

import com.zenleza.mockup.document2.DocumentModel;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface TicketListView {
    void hideProgress();

    void showError(@NotNull String e2);

    void showItem(@NotNull DocumentModel model);

    void showItems(@NotNull String header, @NotNull List<DocumentModel> documents);

    /**
     * The title is passed as an int and the subtitle as a string.
     */
    void showMessage(int title, @NotNull String subtitle);

    void showProgress();

    void showTitle(@NotNull String title);
}
