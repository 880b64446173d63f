/*
 * Presenter contract that adds showing or hiding an empty state and showing a currency name.
 */
package com.zenleza.mockup.cardorder;

import com.zenleza.mockup.base.ScreenPresenter;

import org.jetbrains.annotations.NotNull;

public interface CardOrderDisplay extends ScreenPresenter {
    void hideEmptyState();

    void showCurrencyName(@NotNull String str);

    void showEmptyState();
}
