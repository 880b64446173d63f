/*
 * Maps a template's payment method to the screen that opens it: internal payments go to the
 * friend-transfer screen and WebMoney transfers to the WebMoney screen. A null type or any other
 * method yields null.
 */
package com.zenleza.mockup.transfer.business.templates

import com.zenleza.mockup.navigation4.ScreenType
import com.zenleza.mockup.template.PaymentMethod
import com.zenleza.mockup.template.PaymentTemplate2

class TransferTypeMapper {

    fun mapTransferType(details: PaymentTemplate2): ScreenType? {
        return details.type?.let { type ->

            when (type) {
                PaymentMethod.INTERNAL_PAYMENT -> ScreenType.TRANSFER_TO_FRIEND
                PaymentMethod.TRANSFER_TO_WEBMONEY -> ScreenType.TRANSFER_TO_WEBMONEY
                else -> null
            }
        }
    }
}
