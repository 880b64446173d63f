/*
 * Sealed family of Stateful values in which each subclass carries a single piece of screen data,
 * such as balances, a currency, a hint, an enabled flag, texts or an amount, so a receiver can
 * branch on the subclass in a when expression.
 */
package com.zenleza.mockup.transfer.freelancer.vk

import com.zenleza.mockup.core.domain.model.common.Balance
import com.zenleza.mockup.core.domain.model.common.CurrencyCode
import com.zenleza.mockup.mvp.arch.state.Stateful

sealed class VkTransferState : Stateful {
    /**
     * A singleton with no data, so every use refers to the same instance.
     */
    object Empty : VkTransferState()
    class Balances(val balances: List<Balance>) : VkTransferState()

    class CurrencyState(val currency: CurrencyCode) : VkTransferState()
    class HintState(val hint: String?): VkTransferState()
    class EnabledState(val enabled: Boolean): VkTransferState()
    class TextState(val text: String): VkTransferState()
    class SubtitleState(val subtitle: String?): VkTransferState()
    class DescriptionState(val description: String?): VkTransferState()
    class MessageState(val message: String?): VkTransferState()
    class CurrencyFlagState(val currency: CurrencyCode, val flag: Boolean = false): VkTransferState()
    class TextAmountState(val text: String): VkTransferState()
    class AmountState(val amount: Double?): VkTransferState()
}
