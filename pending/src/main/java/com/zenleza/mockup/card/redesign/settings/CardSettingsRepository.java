package com.zenleza.mockup.card.redesign.settings;

import com.zenleza.mockup.core.domain.model.common.Card;

import m.c.a.b.q_2;

import org.jetbrains.annotations.NotNull;

/**
 * Card settings queries and the block action; every method needs a non-null Card.
 */
public interface CardSettingsRepository {
    @NotNull
    m.c.a.b.b blockCard(@NotNull Card card);

    /**
     * The label also depends on the given currency.
     */
    @NotNull
    q_2<String> getCardLabel(@NotNull Card card, @NotNull String currency);

    @NotNull
    q_2<String> getCardNumber(@NotNull Card card);

    @NotNull
    q_2<String> getStatusText(@NotNull Card card);

    @NotNull
    q_2<Boolean> isBlockAllowed(@NotNull Card card);
}
