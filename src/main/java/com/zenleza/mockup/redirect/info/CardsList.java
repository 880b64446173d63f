/*
 * Gson model wrapping the JSON "cards" array of ExternalCard items; getCards returns null, not an
 * empty list, when the key is missing.
 */
package com.zenleza.mockup.redirect.info;

import com.zenleza.mockup.core.domain.model.common.ExternalCard;
import com.google.gson.annotations.SerializedName;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public final class CardsList {

    @SerializedName("cards")
    @Nullable
    private List<ExternalCard> cards;

    @Nullable
    public final List<ExternalCard> getCards() {
        return cards;
    }
}
