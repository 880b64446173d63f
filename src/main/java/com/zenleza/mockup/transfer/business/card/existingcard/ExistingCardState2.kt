/*
 * Models the existing-card screen's states as a sealed Stateful hierarchy, so a `when` over them
 * can be exhaustive; data-free states are singleton objects, and the others wrap one value.
 */
package com.zenleza.mockup.transfer.business.card.existingcard

import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.core.domain.model.common.ExternalCard
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class ExistingCardState2 : Stateful {

    /**
     * Being objects, these have a single shared instance each, so they compare equal to themselves
     * wherever they are emitted.
     */
    object LoadingState : ExistingCardState2()

    object ExistingCardsFound : ExistingCardState2()

    object EmptyState : ExistingCardState2()

    /**
     * A null amount is allowed; like the other classes here, this lacks the data modifier, so two
     * instances are equal only by identity.
     */
    class AmountState(val amount: Double?) : ExistingCardState2()

    class CardCurrenciesState(val cardCurrencies: List<CurrencyCode>) : ExistingCardState2()

    class TitleState(val title: String?) : ExistingCardState2()

    class SubtitleState(val subtitle: String?) : ExistingCardState2()

    class ExternalCardsListState(val externalCards: List<ExternalCard>) : ExistingCardState2()

    class ExternalCardState(val externalCard: ExternalCard) : ExistingCardState2()

    class HintState(val hint: String?) : ExistingCardState2()

    class CaptionState(val caption: String?) : ExistingCardState2()

    class VisibilityState(val visible: Boolean) : ExistingCardState2()

    class EnabledState(val enabled: Boolean) : ExistingCardState2()

    class TextState(val text: String) : ExistingCardState2()

    class ErrorState(val error: String) : ExistingCardState2()

}
