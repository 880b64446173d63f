/*
 * Maps a Card to an integer fee code.
 */
package com.zenleza.mockup.card.access2;

import com.zenleza.mockup.core.domain.model.common.Card;

import org.jetbrains.annotations.NotNull;

public interface FeeProvider {
    int getFeeCode(@NotNull Card card);
}
