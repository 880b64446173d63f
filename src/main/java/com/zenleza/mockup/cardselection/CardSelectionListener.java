/*
 * Callback contract for card selection: it receives the selected or removed balance, either
 * possibly null, and gives a non-null title.
 */
package com.zenleza.mockup.cardselection;

import com.zenleza.mockup.core.domain.model.common.Balance;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface CardSelectionListener {
    void setSelectedCard(@Nullable Balance balance);
    void onCardRemoved(@Nullable Balance balance);

    @NotNull
    String getCardTitle();
}
