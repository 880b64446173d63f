/*
 * Lifecycle and display contract for a view that saves and restores itself through an Android
 * Bundle, shows or hides dialogs keyed by ScopeId, and opens card, product, news and section
 * screens.
 */
package com.zenleza.mockup.cardnav;

import android.os.Bundle;

import com.zenleza.mockup.core.domain.model.common.Card;
import com.zenleza.mockup.scope.ScopeId;

import org.jetbrains.annotations.NotNull;

public interface StatefulView {
    void onStart();

    void showDialog(@NotNull ScopeId scopeId);

    void hideDialog(@NotNull ScopeId scopeId);

    void saveState(@NotNull Bundle bundle);

    void showCardStatus(@NotNull Card card);

    void showCardDetail();

    void showNewProduct();

    void onResume();

    void restoreState(@NotNull Bundle bundle);

    void showNewsAlert();

    void showSectionDetail();
}
