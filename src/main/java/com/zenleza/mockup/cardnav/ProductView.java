/*
 * Callbacks that a product screen hands to its handler: incoming alerts and alert actions, terms
 * acceptance, item clicks and drags between wallet items, refresh, external card removal, card
 * state changes, notification dismissal and wallet number copying. Implementors react to these
 * events. DefaultArgs adds a static entry point for onProductItemClicked so that callers can leave
 * out the target argument by setting a bit in a mask.
 */
package com.zenleza.mockup.cardnav;

import com.zenleza.mockup.card.flow.ReducedCard;
import com.zenleza.mockup.core.domain.model.common.VoteStatus;
import com.zenleza.mockup.core.domain.model.common.Card;
import com.zenleza.mockup.core.domain.model.common.ExternalCard;
import com.zenleza.mockup.dashboard.home.WalletItem;
import com.zenleza.mockup.model.UserNotification;
import com.zenleza.mockup.screen.BaseScreen;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ProductView {
    void onAlertReceived(@NotNull BaseScreen baseScreen);

    void onTermsAccepted(@NotNull VoteStatus terms);

    void copyWalletNumber();

    void onCardDragged(@NotNull WalletItem from, @NotNull WalletItem walletItem);

    void onProductItemClicked(@NotNull WalletItem card, @Nullable Object target);

    void onRefresh();

    void onSeeAllCards();

    void onRemoveExternalCard(@NotNull ExternalCard externalCard);

    void onCardStateChanged(@NotNull ReducedCard reducedCard, @NotNull Card card);

    void onAlertAction(@NotNull BaseScreen alert);

    void onNotificationDismissed(@NotNull UserNotification notification);

    public static final class DefaultArgs {
        // Applies the default value of the optional target argument before delegating.
        public static void onProductItemClicked(ProductView productView, WalletItem walletItem, Object target, int mask, Object superCall) {
            // Only a null superCall is accepted. Any other value throws before the view is called.
            if (superCall != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: onProductItemClicked");
            }
            // Bit value 2 of mask marks target as omitted. With mask 2 the target becomes null
            // even if an object was passed. With mask 0 or 1 the caller's target is kept.
            if ((mask & 2) != 0) {
                target = null;
            }
            productView.onProductItemClicked(walletItem, target);
        }
    }
}
