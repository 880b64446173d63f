/*
 * Models the outcome of a card request as a sealed set of cases: Success carries the card and
 * invoice with no message, while every other case carries a message and a null card.
 */
package com.zenleza.mockup.cardsync

import com.zenleza.mockup.core.domain.model.common.Card
import com.zenleza.mockup.core.domain.model.common.InvoiceInfo

sealed class CardResult(message: String?, detail: Card?) {

    class Success(detail: Card?, val info: InvoiceInfo?) : CardResult(null, detail)

    class Generic(message: String?) : CardResult(message, null)

    class Locked(message: String?) : CardResult(message, null)

    class Suspended(message: String?) : CardResult(message, null)

    class InvalidInput(message: String?) : CardResult(message, null)

    class Unavailable(message: String?) : CardResult(message, null)

    class LimitExceeded(message: String?) : CardResult(message, null)

    class Rejected(message: String?) : CardResult(message, null)

    class WrongPin(message: String?) : CardResult(message, null)

    class NetworkError(message: String?) : CardResult(message, null)

    /**
     * Copied from the constructor parameter, so every failure case exposes its message here and
     * Success always exposes null.
     */
    val message: String? = message

    val detail: Card? = detail

}
