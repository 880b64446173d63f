package com.zenleza.mockup.restoreaccess.additionalfields

import com.zenleza.mockup.cards.PasswordRestoreResponse
import com.zenleza.mockup.mvp.arch.MvpContract

/**
 * Represents possible state changes for the additional fields screen.
 */
sealed class AdditionalFieldsUpdate : MvpContract.Stateful {

    /**
     * @param description the password recovery form description.
     */
    class HintUpdate(val description: String) : AdditionalFieldsUpdate()

    /**
     * When zipCode is true, the form shows one post code field from the first additional field.
     * Otherwise it shows the card number and expiry fields.
     */
    class ResponseUpdate(val zipCode: Boolean, val response: PasswordRestoreResponse) : AdditionalFieldsUpdate()

}
