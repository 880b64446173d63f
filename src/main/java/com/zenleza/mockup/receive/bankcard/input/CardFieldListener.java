/*
 * Reports the card string each time its field changes.
 */
package com.zenleza.mockup.receive.bankcard.input;

import org.jetbrains.annotations.NotNull;

public interface CardFieldListener {
    void onCardChanged(@NotNull String card);
}
