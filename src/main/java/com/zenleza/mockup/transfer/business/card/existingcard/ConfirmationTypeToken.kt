/*
 * Type token; its string form is the scope key for the stored confirmation result.
 */
package com.zenleza.mockup.transfer.business.card.existingcard

import com.zenleza.mockup.payment.dto.confirmation.ConfirmationResult
import com.google.gson.reflect.TypeToken

internal class ConfirmationTypeToken : TypeToken<ConfirmationResult>()
